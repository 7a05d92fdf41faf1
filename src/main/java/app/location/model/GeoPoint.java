/*
 * Holds a point as latitude and longitude and moves it through Android Parcels. The two-argument
 * constructor clamps latitude to -90..90 and longitude to -180..180. The Parcel constructor and
 * writeToParcel must use the same field order, longitude then latitude, because CREATOR rebuilds
 * points through that constructor. equals compares both fields exactly, and hashCode is derived
 * from their sum.
 */
package app.location.model;

import android.os.Parcel;
import android.os.Parcelable;

public class GeoPoint implements Parcelable {
    //经度
    public double longitude = 0;
    //纬度
    public double latitude = 0;

    public GeoPoint() {
    }

    /**
     * Latitude comes first here, although longitude is declared first. Out-of-range values are
     * clamped, not rejected: for example, (95, -200) stores latitude 90 and longitude -180.
     */
    public GeoPoint(double lat, double lon) {
        if (lon > 180) {
            lon = 180;
        }
        if (lon < (-180)) {
            lon = -180;
        }
        if (lat > 90) {
            lat = 90;
        }
        if (lat < (-90)) {
            lat = -90;
        }
        this.longitude = lon;
        this.latitude = lat;
    }

    /**
     * 从Parcel中读取经度和纬度。
     *
     * @param parcel 包含GeoPoint数据的Parcel
     */
    public GeoPoint(Parcel parcel) {
        // Reads in the same order writeToParcel writes; swapping either side would swap the
        // coordinates.
        longitude = parcel.readDouble();
        latitude = parcel.readDouble();
    }

    /**
     * 获取该 Parcelable 实例的编码描述信息。
     *
     * @return 返回0
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * 判断两个GeoPoint是否相等。
     *
     * @param o 待比较的GeoPoint。
     * @return true表示两个GeoPoint相等，否则为false。
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof GeoPoint) {
            GeoPoint p = (GeoPoint) o;
            if (latitude != p.latitude) {
                return false;
            } else if (longitude != p.longitude) {
                return false;
            } else {
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * 获得该GeoPoint的hash code。
     *
     * @return 该 GeoPoint 的 hash code。
     */
    @Override
    public int hashCode() {
        // The sum is scaled by 1E6 and truncated, so latitude 30.5 with longitude 120.25 gives
        // 150750000. Points with equal sums collide, and equals then tells them apart.
        return Double.valueOf((this.latitude + this.longitude) * 1E6).intValue();
    }

    /**
     * 将GeoPoint打包到一个Parcel中。
     *
     * @param dest  需要将GeoPoint打包到的Parcel。
     * @param flags 附加标志。
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(longitude);
        dest.writeDouble(latitude);
    }

    /**
     * 获取用来解编GeoPoint的一个Parcelable.Creator对象
     */
    public static final Creator<GeoPoint> CREATOR = new Creator<GeoPoint>() {
        // Unparceling goes through the Parcel constructor, so values read back are not clamped.
        @Override
        public GeoPoint createFromParcel(Parcel in) {
            return new GeoPoint(in);
        }

        @Override
        public GeoPoint[] newArray(int size) {
            return new GeoPoint[size];
        }
    };
}
