/*
 * Runs one location request and hands the outcome back through shared arrays and a latch. run
 * creates a client, publishes it in clients[0], registers a listener, sets address lookup and
 * gcj02 coordinates, then starts the client. The listener retries fixes whose longitude or
 * latitude is not above 1.0 up to five times, at least 1.1 seconds apart; on a usable fix it
 * builds a LocationInfo, caches it and stores it in results[0]. finish clears clients[0], stops
 * the client and counts down the latch, so a waiting caller wakes on success, on giving up or on a
 * criteria error.
 */
package app.location

import android.text.TextUtils
import cn.peldavex.easy.AppContext
import com.baidu.location.BDAbstractLocationListener
import com.baidu.location.BDLocation
import com.baidu.location.LocationClient
import com.baidu.location.LocationClientOption
import java.util.concurrent.CountDownLatch

/**
 * Single-slot arrays shared with the caller: clients[0] holds the running client until finish, and
 * results[0] receives the location, or stays as it was when no fix is usable.
 */
class LocationTask(
    private val clients: Array<LocationClient?>,
    private val results: Array<LocationInfo?>,
    private val latch: CountDownLatch
) : Runnable {

    override fun run() {
        val client = LocationClient(AppContext.instance.application)
        clients[0] = client
        val listener = object : BDAbstractLocationListener() {
            private var retryCount: Long = 0
            private var lastTime: Long = 0
            override fun onReceiveLocation(location: BDLocation?) {
                if (location == null || !(location.longitude > 1.0 && location.latitude > 1.0)) {
                    // A criteria error ends the request at once, with no retries.
                    if (location?.locType == BDLocation.TypeCriteriaException) {
                        finish()
                        return
                    }
                    if (retryCount < 5) {
                        retryCount++
                        val currTime = System.currentTimeMillis()
                        // Keeps requests at least 1100 ms apart: if the last one was 300 ms ago
                        // the callback sleeps 800 ms; lastTime keeps the time from before the
                        // sleep.
                        val diff = 1100L - (currTime - lastTime)
                        if (diff > 0) {
                            try {
                                Thread.sleep(diff)
                            } catch (e: InterruptedException) {
                                e.printStackTrace()
                            }
                        }
                        lastTime = currTime
                        client.requestLocation()

                    } else {
                        // After five retries the request ends and results[0] is not written.
                        finish()
                    }
                    return
                }
                val info = LocationInfo().apply {
                    val place = location.address
                    address = place.address
                    if (!TextUtils.isEmpty(place.city)) {
                        // For cities ending in 直辖县级行政单位, the district is used as cityName.
                        // cityCode is still looked up from the city.
                        if (place.city.endsWith("直辖县级行政单位")) {
                            cityName = place.district
                        }
                        else {
                            cityName = place.city
                        }
                    }
                    else cityName = place.city
                    cityCode = CityLookup.lookupCityCode(place.city)
                    district = place.district
                    latitude = location.latitude
                    longitude = location.longitude
                    province = place.province
                    radius = location.radius.toDouble()
                    resultTime = location.time
                }
                LocationCache.updateCache(info, true)
                results[0] = info
                finish()
            }

            private fun finish(){
                // Slot cleared and client stopped before the latch is released, so a woken caller
                // already sees the cleared slot and any stored result.
                clients[0]=null
                client.stop()
                latch.countDown()
            }
        }
        // The listener is registered before the option is set and the client started.
        client.registerLocationListener(listener)
        val clientOption = LocationClientOption()
        clientOption.setProdName("demoapp")
        clientOption.setIsNeedAddress(true)
        val coordType = "gcj02".toLowerCase()
        // Only gcj02, bd09 or bd09ll are assigned; any other value leaves the option's default.
        if (coordType.equals("gcj02") || coordType.equals("bd09") || coordType.equals(
                "bd09ll"
            )
        ) {
            clientOption.setCoorType(coordType)
        }
        // Wi-Fi cache timeout given in milliseconds: 300000 ms, five minutes.
        clientOption.setWifiCacheTimeOut(300000)
        clientOption.setOpenGps(true)
        client.locOption = clientOption
        // Started only after locOption is assigned, so the first request uses these options.
        client.start()
    }
}
