/*
 * Tests the app LocationManager's queue of waiting callers against Robolectric's shadow of the
 * system location service. setUp resets the static state (the last location and both callback
 * lists) and calls setup again, since static fields outlive a test in the same JVM. Each success
 * or failure lambda appends "name value" to calls, so the order and number of answers can be
 * checked. The tests check that one fix, or one failure, answers every queued caller exactly once
 * and leaves both lists empty.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import app.location.model.LocationResult;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LocationManagerTest {
    private android.location.LocationManager system;
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        system = (android.location.LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // GPS is enabled by default; the failure test turns it off along with the network
        // provider.
        shadowOf(system).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
        // Without this reset, callers queued by an earlier test could be answered here and appear
        // in calls.
        LocationManager.lastLocation = null;
        LocationManager.successCallbacks.clear();
        LocationManager.failureCallbacks.clear();
        LocationManager.setup(app, "key");
    }

    private Function1<LocationResult, Unit> success(String name) {
        // Records the name and the latitude of the result, for example "s1 30.5".
        return result -> {
            calls.add(name + " " + result.getLatitude());
            return Unit.INSTANCE;
        };
    }

    private Function1<Throwable, Unit> failure(String name) {
        return error -> {
            calls.add(name + " " + error.getMessage());
            return Unit.INSTANCE;
        };
    }

    private void simulateFix(double latitude, double longitude) {
        Location fix = new Location(android.location.LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setTime(System.currentTimeMillis());
        // The shadow hands the fix to the registered listeners; idling the main looper then runs
        // any callbacks posted to it before the assertions.
        shadowOf(system).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aFixAnswersEveryWaitingCallerOnce() {
        LocationManager.requestLocation(success("s1"), failure("f1"));
        // The static form and the INSTANCE form both queue into the same callback lists.
        LocationManager.INSTANCE.requestLocation(success("s2"), failure("f2"));

        simulateFix(30.5, 114.3);
        // a later failed attempt must not reach callers that were already answered
        LocationManager.INSTANCE.onLocationChanged(null);

        // Exactly two entries: each success ran once and the null update reached no failure
        // callback.
        assertEquals(List.of("s1 30.5", "s2 30.5"), calls);
        assertEquals(30.5, LocationManager.getLastLocation().getLatitude(), 0.0);
        assertTrue(LocationManager.successCallbacks.isEmpty());
        assertTrue(LocationManager.failureCallbacks.isEmpty());
    }

    @Test
    public void aFailureAnswersEveryWaitingCallerOnce() {
        shadowOf(system).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, false);
        // With both providers off, both requests fail, and their entries come before s3 in calls.
        shadowOf(system).setProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER, false);
        LocationManager.requestLocation(success("s1"), failure("f1"));
        LocationManager.requestLocation(success("s2"), failure("f2"));

        // a later fix must not reach callers that were already answered
        shadowOf(system).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
        // Queued after GPS is back on, only this caller receives the fix; s1 and s2 do not run
        // again.
        LocationManager.requestLocation(success("s3"), failure("f3"));
        simulateFix(30.5, 114.3);

        assertEquals(List.of("f1 位置信息获取失败", "f2 位置信息获取失败", "s3 30.5"), calls);
        assertTrue(LocationManager.successCallbacks.isEmpty());
        assertTrue(LocationManager.failureCallbacks.isEmpty());
    }
}
