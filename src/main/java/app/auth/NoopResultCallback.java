/*
 * A prefetch listener whose onResult ignores both the code and the message; AuthInitializer
 * installs INSTANCE.
 */
package app.auth;

import sdk.onekey.login.listener.PrefetchListener;

public final class NoopResultCallback implements PrefetchListener {
    public static final NoopResultCallback INSTANCE = new NoopResultCallback();

    @Override
    public final void onResult(int code, String message) {
    }
}
