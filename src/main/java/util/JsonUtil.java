/*
 * Helpers for org.json answers: a check of the "ok" flag, and a string getter that treats an
 * absent key and a JSON null alike.
 */
package util;

import app.model.ApiException;

import org.json.JSONObject;

public final class JsonUtil {
    /** Throws the server's message unless the answer says ok. */
    public static void checkOk(JSONObject json) throws ApiException {
        // A missing "ok" counts as false, and the exception's status is 0 because no HTTP status
        // is known here.
        if (!json.optBoolean("ok", false)) {
            throw new ApiException(0, json.toString(), getString(json, "error"));
        }
    }

    /** The string at key; "" when it is missing or null. */
    public static String getString(JSONObject json, String key) {
        // isNull is true for an absent key too, so a JSON null never comes back as the text
        // "null".
        return json.isNull(key) ? "" : json.optString(key, "");
    }
}
