package app.location.model;

/**
 * Options of a location request.
 */
public class LocationOption {

    public enum LocationMode {
        /**
         * The only mode there is.
         */
        Hight_Accuracy
    }
}
