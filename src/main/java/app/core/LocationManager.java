package app.core;

import app.location.model.LocationCallback;
import app.location.model.LocationClient;
import app.location.model.LocationResult;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.List;

/**
 * Shares a single location client between all callers and queues callbacks until the next result
 * arrives.
 */
public final class LocationManager implements LocationCallback {
    public static LocationClient locationClient;
    public static LocationResult lastLocation;
    public static final LocationManager INSTANCE = new LocationManager();
    public static List<Function1<? super LocationResult, Unit>> successCallbacks = new ArrayList<>();
    public static List<Function1<? super Throwable, Unit>> failureCallbacks = new ArrayList<>();

    @Override
    public void onLocationChanged(LocationResult locationResult) {
        List list;
        // A result counts as success only when it is non-null and its errorCode is 0. On success
        // it is cached, so later requests are answered from the cache.
        if (locationResult != null && locationResult.errorCode == 0) {
            lastLocation = locationResult;
            for (Function1<? super LocationResult, Unit> callback : successCallbacks) {
                callback.invoke(locationResult);
            }
            list = successCallbacks;
        } else {
            for (Function1<? super Throwable, Unit> callback : failureCallbacks) {
                callback.invoke(new Throwable("位置信息获取失败"));
            }
            list = failureCallbacks;
        }
        // Only the list that was notified is cleared, so the other list keeps its entries from
        // earlier requests. locationClient must already be set or this line fails.
        list.clear();
        LocationClient locationClient2 = locationClient;
        locationClient2.stopLocation();
    }

    public final void requestLocation(Function1<? super LocationResult, Unit> success, Function1<? super Throwable, Unit> failure) {
        successCallbacks.add(success);
        failureCallbacks.add(failure);
        LocationResult locationResult = lastLocation;
        // A cached location answers right away without starting the client, so a request never
        // gets a fresh fix once one is cached.
        if (locationResult != null) {
            onLocationChanged(locationResult);
            return;
        }
        LocationClient locationClient2 = locationClient;
        locationClient2.startLocation();
    }
}
