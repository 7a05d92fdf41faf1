/*
 * Init listener that acts only when the login SDK reports result code 1022 and leaves every shared
 * object untouched for any other code. It points the login core's prefetch results at a do-nothing
 * listener and seeds the shared PreFetchCallback with the core's context and authn helper. When
 * DeviceUtils reports the context available, it then posts step 2 and checks a fixed list of
 * network and phone permissions.
 */
package app.auth;

import android.content.Context;
import android.os.SystemClock;

import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import sdk.onekey.login.core.LoginCore;
import sdk.onekey.login.listener.InitListener;
import cucc.prefetch.PreFetchCallback;
import app.util.DeviceUtils;

import java.util.Objects;

public final class AuthInitializer implements InitListener {
    public static final AuthInitializer INSTANCE = new AuthInitializer();

    @Override
    public final void onResult(int code, String message) {
        if (code == 1022) {
            OneKeyLoginManager loginManager = OneKeyLoginManager.getInstance();
            // Throws NullPointerException here if the manager singleton is null, before any shared
            // state is changed.
            Objects.requireNonNull(loginManager);
            LoginCore loginCore = LoginCore.getInstance();
            // From here on, prefetch results go to a listener that ignores them.
            loginCore.prefetchListener = NoopResultCallback.INSTANCE;
            PreFetchCallback preFetchCallback = PreFetchCallback.getInstance();
            Context context = loginCore.context;
            preFetchCallback.context = context;
            preFetchCallback.authnHelper = loginCore.authnHelper;
            // The retry counter restarts at zero each time this branch runs.
            preFetchCallback.retryCount = 0;
            if (DeviceUtils.isAvailable(context)) {
                // Two clocks are passed: uptimeMillis is monotonic since boot, while
                // currentTimeMillis is wall-clock time.
                loginCore.postStep(2, null, SystemClock.uptimeMillis(), System.currentTimeMillis());
                String[] permissions = {"android.permission.ACCESS_NETWORK_STATE", "android.permission.ACCESS_WIFI_STATE", "android.permission.CHANGE_NETWORK_STATE", "android.permission.CHANGE_WIFI_STATE", "android.permission.READ_PHONE_STATE"};
                Context permissionContext = loginCore.context;
                for (int index = 0; index < permissions.length; index++) {
                    try {
                        DeviceUtils.checkPermission(permissionContext, permissions[index]);
                    } catch (Exception e) {
                        // The first permission whose check throws ends the method, and the
                        // remaining names are not checked.
                        return;
                    }
                }
            }
        }
    }
}
