// Stand-in for the location SDK's request options (com.baidu.location, not on Maven Central).
package com.baidu.location;

public class LocationClientOption {
    String prodName;
    String coorType = "gcj02";
    boolean needAddress;
    /**
     * Unread here; the SDK uses it to allow GPS fixes.
     */
    boolean openGps;
    int wifiCacheTimeOut;

    public void setProdName(String prodName) { this.prodName = prodName; }

    public void setCoorType(String coorType) { this.coorType = coorType; }

    public void setIsNeedAddress(boolean needAddress) { this.needAddress = needAddress; }

    public void setOpenGps(boolean openGps) { this.openGps = openGps; }

    public void setWifiCacheTimeOut(int timeOutMs) { this.wifiCacheTimeOut = timeOutMs; }
}
