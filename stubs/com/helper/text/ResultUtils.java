package com.helper.text;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the one-key login SDK's result helpers, with the names the code uses: g = wall time
 * of the last auth page request.
 */
public final class ResultUtils {
    public static long g = 0L;

    /** Start-up step of the SDK; the stand-in has nothing to prepare. */
    public static void A(Context context) {
    }

    /** Start-up step of the SDK; the stand-in has nothing to prepare. */
    public static void d(Context context) {
    }

    public static boolean isValid(String text) {
        return text != null && !text.trim().isEmpty();
    }

    /** The result JSON handed to the listeners. */
    public static String buildResult(int code, String message, String detail) {
        try {
            return new JSONObject().put("code", code).put("message", message).put("detail", detail)
                    .toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
