/*
 * Receives each new LocationResult through its one callback method.
 */
package app.location.model;

public interface LocationCallback {

    void onLocationChanged(LocationResult result);

}
