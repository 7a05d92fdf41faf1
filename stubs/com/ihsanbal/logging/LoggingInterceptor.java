// Stand-in for ihsanbal's com.ihsanbal.logging.LoggingInterceptor: an OkHttp interceptor that logs
// each request (method, URL) and its response (code, time taken) to logcat, unless the level is NONE.
package com.ihsanbal.logging;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class LoggingInterceptor implements Interceptor {
    private static final String TAG = "LoggingI";
    private final Level level;

    private LoggingInterceptor(Level level) {
        this.level = level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (level == Level.NONE) {
            return chain.proceed(request);
        }
        Log.i(TAG, "--> " + request.method() + " " + request.url());
        long start = System.nanoTime();
        Response response = chain.proceed(request);
        Log.i(TAG, "<-- " + response.code() + " " + request.url() + " ("
                + (System.nanoTime() - start) / 1_000_000 + " ms)");
        return response;
    }

    public static final class Builder {
        private Level level = Level.BASIC;

        public Builder setLevel(Level level) {
            this.level = level;
            return this;
        }

        public LoggingInterceptor build() {
            return new LoggingInterceptor(level);
        }
    }
}
