// Stand-in for the location SDK's fix (com.baidu.location, not on Maven Central). locType follows
// the SDK's codes as the app reads them: 61 a fix, 62 no basis for a fix.
package com.baidu.location;

public class BDLocation {
    public static final int TypeGpsLocation = 61;
    public static final int TypeCriteriaException = 62;

    double latitude;
    double longitude;
    float radius;
    int locType = TypeCriteriaException;
    String time;
    Address address = new Address(null, null, null, null);

    public double getLatitude() { return latitude; }

    public double getLongitude() { return longitude; }

    public float getRadius() { return radius; }

    public int getLocType() { return locType; }

    public String getTime() { return time; }

    public Address getAddress() { return address; }
}
