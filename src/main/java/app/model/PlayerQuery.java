/*
 * Runs one background job for the player screen and returns its result as an Object. Kinds 0 to 2
 * read intent extras with defaults, 3 opens a play session with a POST to the channel's play
 * endpoint, 4 loads recent chat into a ChatFeed, and any other kind fetches channel info. Kinds 3
 * to 5 read the activity's slug value and the shared ImageLoader.apiClient. PlayerRefreshTask runs
 * kinds 4 and 5 through ImageLoader.runAsync. Anything thrown inside is rethrown unchanged through
 * sneakyThrow, so invoke declares no checked exceptions.
 */
package app.model;

import app.api.ApiClient;
import util.JsonUtil;

import com.solvirel.castgate.tv.PlayerActivity;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;
import java.util.Objects;

import kotlin.jvm.functions.Function0;

import org.json.JSONArray;
import org.json.JSONObject;

// The player screen's background work; kind picks which.
public final class PlayerQuery implements Function0<Object> {
    public final int kind;
    public final PlayerActivity activity;

    public PlayerQuery(PlayerActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        try {
            switch (this.kind) {
                case 0: {
                    PlayerActivity activity = this.activity;
                    String slug = activity.getIntent().getStringExtra("slug");
                    if (slug == null) {
                        // A missing extra becomes an empty string, so callers never receive null.
                        slug = "";
                    }
                    return slug;
                }
                case 1: {
                    PlayerActivity activity = this.activity;
                    String item = activity.getIntent().getStringExtra("item");
                    if (item == null) {
                        item = "";
                    }
                    return item;
                }
                case 2: {
                    PlayerActivity activity = this.activity;
                    String mode = activity.getIntent().getStringExtra("mode");
                    if (mode == null) {
                        // A missing mode extra gives "live" rather than an empty string.
                        return "live";
                    }
                    return mode;
                }
                case 3: {
                    PlayerActivity activity = this.activity;
                    ApiClient api = ImageLoader.apiClient;
                    String slug = (String) activity.slug.getValue();
                    // The item id is sent only for vod media; otherwise it stays empty and no item
                    // parameter is added below.
                    String item = Objects.equals(activity.getMediaType(), "vod") ? (String) activity.streamId.getValue() : "";
                    Objects.requireNonNull(api);
                    Objects.requireNonNull(slug, "slug");
                    Objects.requireNonNull(item, "itemId");
                    // Encoding keeps characters such as '/' or '?' inside the one path segment,
                    // e.g. slug "a/b" becomes "a%2Fb".
                    String encodedSlug = URLEncoder.encode(slug, "UTF-8");
                    StringBuilder sb = new StringBuilder();
                    sb.append(api.baseUrl);
                    sb.append("/api/v1/channels/");
                    sb.append(encodedSlug);
                    sb.append("/play");
                    String url = sb.toString();
                    Map params;
                    // With item "42" the body parameters are {item=42}; with an empty item the map
                    // is empty.
                    if (item.length() == 0) {
                        params = Collections.emptyMap();
                    } else {
                        params = Collections.singletonMap("item", item);
                    }
                    JSONObject requestJson = api.requestJson("POST", url, params);
                    JsonUtil.checkOk(requestJson);
                    String sid = JsonUtil.getString(requestJson, "sid");
                    String streamKind = JsonUtil.getString(requestJson, "kind");
                    String streamUrl = JsonUtil.getString(requestJson, "url");
                    String dvr = JsonUtil.getString(requestJson, "dvr");
                    String ping = JsonUtil.getString(requestJson, "ping");
                    String bye = JsonUtil.getString(requestJson, "bye");
                    int requestedSeconds = requestJson.optInt("ping_seconds", 20);
                    // Clamps the ping interval to 1..60 seconds and uses 20 when the field is
                    // absent: 0 gives 1, 90 gives 60 and 30 stays 30.
                    int pingSeconds = requestedSeconds < 1 ? 1 : requestedSeconds > 60 ? 60 : requestedSeconds;
                    PlaySession playSession = new PlaySession(sid, streamKind, streamUrl, dvr, ping, bye, pingSeconds);
                    // A session is returned only when both sid and url are non-empty; the other
                    // fields may be empty. Otherwise an ApiException with code 0 is thrown.
                    if (!(sid.length() == 0) && !(streamUrl.length() == 0)) {
                        return playSession;
                    }
                    throw new ApiException(0, "server", "The server sent an incomplete answer.");
                }
                case 4: {
                    PlayerActivity activity = this.activity;
                    ApiClient api = ImageLoader.apiClient;
                    String slug = (String) activity.slug.getValue();
                    Objects.requireNonNull(api);
                    Objects.requireNonNull(slug, "slug");
                    String encodedSlug = URLEncoder.encode(slug, "UTF-8");
                    StringBuilder sb = new StringBuilder();
                    sb.append(api.baseUrl);
                    sb.append("/c/");
                    sb.append(encodedSlug);
                    sb.append("/chat.json?n=8");
                    JSONObject response = ApiClient.getJson(api, sb.toString());
                    JsonUtil.checkOk(response);
                    JSONArray msgs = response.optJSONArray("msgs");
                    // A missing msgs array counts as empty, which yields a ChatFeed with no lines.
                    if (msgs == null) {
                        msgs = new JSONArray();
                    }
                    ArrayList lines = new ArrayList();
                    for (int i = 0; i < msgs.length(); i++) {
                        JSONObject entry = msgs.optJSONObject(i);
                        ChatLine chatLine = null;
                        if (entry != null) {
                            String name = entry.isNull("name") ? "" : entry.optString("name", "");
                            // The "tr" field wins when non-empty; otherwise "text" is used, so
                            // {"tr":"","text":"hi"} gives "hi". Null or missing fields become "".
                            String text = entry.isNull("tr") ? "" : entry.optString("tr", "");
                            if (text.length() == 0) {
                                text = entry.isNull("text") ? "" : entry.optString("text", "");
                            }
                            chatLine = new ChatLine(name, text, entry.optBoolean("mod", false));
                        }
                        // Entries that are not JSON objects are skipped, so the list can be
                        // shorter than msgs.
                        if (chatLine != null) {
                            lines.add(chatLine);
                        }
                    }
                    // The on and open flags default to false when the answer leaves them out.
                    return new ChatFeed(response.optBoolean("on", false), response.optBoolean("open", false), lines);
                }
                default: {
                    PlayerActivity activity = this.activity;
                    ApiClient api = ImageLoader.apiClient;
                    // The slug goes to fetchChannel as read, without the URL encoding used by
                    // kinds 3 and 4.
                    return api.fetchChannel((String) activity.slug.getValue());
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions (URLEncoder) without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased at runtime, so the original throwable leaves unwrapped; the
        // RuntimeException return type lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
