/*
 * Talks to the server's JSON API over HttpURLConnection and turns its answers into the app's
 * models. requestRaw sends one request and returns its status and body. requestJson parses that
 * body and raises an ApiException for a non-2xx status or a body that does not parse. getJson is
 * the GET form of requestJson; fetch, fetchChannel and Backend.fetchArchive call it with URLs
 * built on baseUrl. Fields are read with JsonUtil.getString and the opt getters, so a missing key
 * gives "", 0 or false instead of an exception.
 */
package app.api

import app.callback.PlayerCallbacks
import app.model.ApiException
import app.model.ChannelInfo
import app.model.ChannelItem
import app.model.UpNextItem

import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

import org.json.JSONArray
import org.json.JSONObject

import util.JsonUtil

/** The server's API at [server]: channels, channel info, and raw and JSON requests. */
class ApiClient(@JvmField val server: String, @JvmField val userAgent: String) {

    /**
     * The server with its trailing slashes cut: "s/" becomes "s", so every path added as
     * "/api/v1/..." joins with exactly one slash.
     */
    @JvmField
    val baseUrl: String = server.trimEnd('/')

    /** The channels whose name or slug contains [query]; all of them for "". */
    fun fetch(query: String): List<ChannelItem> {
        // The query is form encoded as UTF-8, so spaces become "+"; an empty query sends "q=" with
        // nothing after it.
        val json = getJson(this, "$baseUrl/api/v1/channels?q=" + URLEncoder.encode(query, "UTF-8"))
        // A missing "channels" array gives an empty list, and entries that are not objects are
        // skipped.
        return objects(json.optJSONArray("channels")).map {
            ChannelItem(
                JsonUtil.getString(it, "slug"), JsonUtil.getString(it, "name"), JsonUtil.getString(it, "accent"),
                JsonUtil.getString(it, "logo"), it.optBoolean("live"), JsonUtil.getString(it, "title")
            )
        }
    }

    /** Setup's check of a server when no channel is named: its channel list. */
    fun fetchDefault(query: String): List<ChannelItem> = fetch(query)

    fun fetchChannel(slug: String): ChannelInfo {
        val json = getJson(this, "$baseUrl/api/v1/channels/" + URLEncoder.encode(slug, "UTF-8"))
        // getJSONObject throws a JSONException when "channel" is absent, unlike the opt getters
        // used for every field inside it.
        val c = json.getJSONObject("channel")
        fun s(key: String) = JsonUtil.getString(c, key)
        val categories = c.optJSONArray("categories") ?: JSONArray()
        val upNext = objects(c.optJSONArray("upNext")).map {
            UpNextItem(JsonUtil.getString(it, "title"), it.optLong("start"), it.optBoolean("live"), JsonUtil.getString(it, "slot"))
        }
        // The arguments are positional, so they must keep ChannelInfo's parameter order; a missing
        // long reads as 0 and a missing flag as false.
        return ChannelInfo(
            s("slug"), s("name"), s("logo"), c.optBoolean("live"), s("title"), s("about"), s("giveUrl"), s("page"),
            (0 until categories.length()).map { categories.optString(it) }, c.optBoolean("dvr"), c.optBoolean("privateEvent"),
            s("nextTitle"), c.optLong("nextStart"), s("accent"), s("notice"), s("nowPlaying"), c.optBoolean("chat"),
            s("nowTitle"), c.optLong("nowEnd"), s("nowSlot"), upNext
        )
    }

    /** Sends the request and returns its status and body, whatever the status. */
    fun requestRaw(method: String, url: String, params: Map<*, *>?): Pair<Int, String> {
        val connection = URL(url).openConnection() as HttpURLConnection
        try {
            connection.requestMethod = method
            connection.setRequestProperty("User-Agent", userAgent)
            // Connecting may take up to 10 s and each read up to 15 s; past either limit the call
            // throws.
            connection.connectTimeout = 10_000
            connection.readTimeout = 15_000
            val encode = PlayerCallbacks(18, null)
            // Each entry is made a string by the kind-18 PlayerCallbacks, and the strings are
            // joined with "&"; null params give an empty form.
            val form = params.orEmpty().entries.joinToString("&") { encode(it) as String }
            // Only a non-empty form makes a request body, so GET requests through getJson send
            // none.
            if (form.isNotEmpty()) {
                connection.doOutput = true
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
                connection.outputStream.use { it.write(form.toByteArray()) }
            }
            // Reading the status sends the request and waits for the answer.
            val status = connection.responseCode
            // A status of 400 or more is read from the error stream, which can be null, so the
            // body falls back to "".
            val stream = if (status < 400) connection.inputStream else connection.errorStream
            val body = stream?.use { String(it.readBytes()) } ?: ""
            return Pair(status, body)
        } finally {
            // Runs on every path, a thrown timeout included, so the connection is always released.
            connection.disconnect()
        }
    }

    /** The answer as JSON; a failed status becomes an ApiException with the server's message. */
    fun requestJson(method: String, url: String, params: Map<*, *>?): JSONObject {
        val (status, body) = requestRaw(method, url, params)
        // A body that is empty or is not a JSON object gives null here instead of an exception.
        val json = try {
            JSONObject(body)
        } catch (e: org.json.JSONException) {
            null
        }
        // A 200 with an unparsable body and a 502 without an "error" field both fail with "The
        // server answered" and their status. A 404 whose JSON has "error" uses that text.
        if (status !in 200..299 || json == null) {
            val message = json?.let { JsonUtil.getString(it, "error") }.orEmpty()
            throw ApiException(status, body, message.ifEmpty { "The server answered $status." })
        }
        return json
    }

    companion object {
        @JvmStatic
        fun getJson(api: ApiClient, url: String): JSONObject = api.requestJson("GET", url, null)

        /** The objects of a JSON array; none for a missing one. */
        internal fun objects(array: JSONArray?): List<JSONObject> =
            if (array == null) emptyList() else (0 until array.length()).mapNotNull { array.optJSONObject(it) }
    }
}
