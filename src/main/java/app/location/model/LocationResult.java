package app.location.model;

import android.location.Location;

/**
 * A location fix as LocationClient hands it on. An errorCode other than 0 marks a request that got
 * no fix; such a result carries no position.
 */
public class LocationResult extends Location {
    /**
     * 0 marks a real fix; LocationClient sets 12 or 13 otherwise.
     */
    public int errorCode = 0;
    public int fixType = 0;
    public int sourceId = 0;

    public LocationResult(Location fix) {
        // The fix's fields are copied by Location's copy constructor.
        super(fix);
    }

    public LocationResult(String provider, int errorCode) {
        // With only a provider, the result has no coordinates set.
        super(provider);
        this.errorCode = errorCode;
    }
}
