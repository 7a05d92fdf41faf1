/*
 * A process-wide location hub in which all state is static. setup creates the client with INSTANCE
 * as its listener, and requestLocation queues a success and a failure callback. onLocationChanged
 * answers every queued pair, empties both queues and stops the client. Once a good fix is stored
 * in lastLocation, later requests are answered at once from it without starting the client.
 */
package app.core;

import android.content.Context;

import app.location.model.LocationCallback;
import app.location.model.LocationClient;
import app.location.model.LocationResult;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.List;

public final class LocationManager implements LocationCallback {
    public static LocationClient locationClient;
    public static LocationResult lastLocation;
    public static final LocationManager INSTANCE = new LocationManager();
    public static List<Function1<? super LocationResult, Unit>> successCallbacks = new ArrayList<>();
    public static List<Function1<? super Throwable, Unit>> failureCallbacks = new ArrayList<>();

    /**
     * Creates the shared client. The key is the AMap service's; Android's location service needs
     * none.
     */
    public static void setup(Context context, String key) {
        locationClient = new LocationClient(context);
        locationClient.setLocationListener(INSTANCE);
    }

    public static LocationResult getLastLocation() {
        return lastLocation;
    }

    @Override
    public void onLocationChanged(LocationResult locationResult) {
        // Only a non-null result with errorCode 0 counts as success and is cached. Anything else,
        // null included, fails every waiting request with the same message.
        if (locationResult != null && locationResult.errorCode == 0) {
            lastLocation = locationResult;
            for (Function1<? super LocationResult, Unit> callback : successCallbacks) {
                callback.invoke(locationResult);
            }
        } else {
            for (Function1<? super Throwable, Unit> callback : failureCallbacks) {
                callback.invoke(new Throwable("位置信息获取失败"));
            }
        }
        // Both lists are cleared, so each waiting request is answered once. locationClient must
        // already be set or the last line fails.
        successCallbacks.clear();
        failureCallbacks.clear();
        locationClient.stopLocation();
    }

    public static void requestLocation(Function1<? super LocationResult, Unit> success, Function1<? super Throwable, Unit> failure) {
        successCallbacks.add(success);
        failureCallbacks.add(failure);
        // lastLocation is never cleared here, so after the first good fix every later request gets
        // that same fix back.
        LocationResult locationResult = lastLocation;
        if (locationResult != null) {
            // Answers right away on the calling thread, and the clearing and stopLocation in
            // onLocationChanged still run.
            INSTANCE.onLocationChanged(locationResult);
            return;
        }
        // When no fix is cached, setup must have run first, or locationClient is null here.
        locationClient.startLocation();
    }
}
