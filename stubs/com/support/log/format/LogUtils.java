package com.support.log.format;

import com.helper.text.ResultUtils;

/**
 * Stand-in for the one-key login SDK's error message helpers.
 */
public final class LogUtils {

    public static StringBuilder startMessage(String text) {
        return new StringBuilder(text);
    }

    /** The result JSON for an exception: the started message followed by the exception. */
    public static String buildErrorMessage(Throwable error, StringBuilder message, int code, String name) {
        return ResultUtils.buildResult(code, name, message.append(error).toString());
    }
}
