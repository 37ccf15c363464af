/*
 * Fetches one page of a channel's archive through ApiClient.getJson and maps each item to a
 * VideoItem, with the total count kept for paging.
 */
package app.api

import app.model.ArchiveResult
import app.model.VideoItem

import java.net.URLEncoder

import util.JsonUtil

object Backend {
    /** One page of a channel's videos, of one category when [category] is given. */
    @JvmStatic
    fun fetchArchive(api: ApiClient, slug: String, category: String?, offset: Int, limit: Int): ArchiveResult {
        // Offset 10 and limit 10 give ".../archive?offset=10&limit=10"; the category parameter is
        // added only when it is non-null.
        var url = api.baseUrl + "/api/v1/channels/" + URLEncoder.encode(slug, "UTF-8") + "/archive?offset=$offset&limit=$limit"
        if (category != null) url += "&category=" + URLEncoder.encode(category, "UTF-8")
        val json = ApiClient.getJson(api, url)
        val items = ApiClient.objects(json.optJSONArray("items")).map {
            fun s(key: String) = JsonUtil.getString(it, key)
            VideoItem(s("videoId"), s("title"), s("category"), s("speaker"), s("series"), s("description"), it.optLong("date"), it.optInt("seconds"), s("thumb"))
        }
        // A missing total reads as 0, and the items are copied into an ArrayList.
        return ArchiveResult(json.optInt("total"), ArrayList(items))
    }
}
