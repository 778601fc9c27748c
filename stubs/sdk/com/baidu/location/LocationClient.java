// Stand-in for the location SDK's client (com.baidu.location, not on Maven Central). It takes the
// device's last known position from Android's LocationManager (GPS, else network) and, when the
// options ask for an address, the address from Android's Geocoder. Coordinates are passed on as
// the platform gives them (no datum shift for the coordinate type asked for). Each request is
// answered on the client's own thread; without a position the answer is locType 62.
package com.baidu.location;

import android.content.Context;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LocationClient {
    private final Context context;
    private final List<BDAbstractLocationListener> listeners = new CopyOnWriteArrayList<>();
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private LocationClientOption option = new LocationClientOption();
    private volatile boolean started;

    public LocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) { listeners.add(listener); }

    public void setLocOption(LocationClientOption option) { this.option = option; }

    public LocationClientOption getLocOption() { return option; }

    public boolean isStarted() { return started; }

    public void start() {
        started = true;
        requestLocation();
    }

    /** Asks for a new fix; 0 when asked, 1 when the client is not started. */
    public int requestLocation() {
        if (!started) return 1;
        worker.execute(() -> {
            BDLocation location = locate();
            if (started) for (BDAbstractLocationListener l : listeners) l.onReceiveLocation(location);
        });
        return 0;
    }

    public void stop() {
        started = false;
        worker.shutdown();
    }

    private BDLocation locate() {
        BDLocation result = new BDLocation();
        try {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            Location last = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (last == null) last = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if (last == null) return result;
            result.latitude = last.getLatitude();
            result.longitude = last.getLongitude();
            result.radius = last.getAccuracy();
            result.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(last.getTime()));
            // Every fix gets 61, network-provider ones included, unlike the SDK, which gives
            // network positioning 161.
            result.locType = BDLocation.TypeGpsLocation;
            if (option.needAddress && Geocoder.isPresent()) {
                List<android.location.Address> found = new Geocoder(context, Locale.CHINA)
                        .getFromLocation(last.getLatitude(), last.getLongitude(), 1);
                if (found != null && !found.isEmpty()) {
                    android.location.Address a = found.get(0);
                    result.address = new Address(a.getAddressLine(0), a.getAdminArea(), a.getLocality(), a.getSubLocality());
                }
            }
        } catch (Exception e) {
            // no permission or no geocoder answer: what was found so far is answered
        }
        return result;
    }
}
