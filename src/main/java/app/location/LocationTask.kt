package app.location

import android.text.TextUtils
import cn.peldavex.easy.AppContext
import com.baidu.location.LocationClientOption
import java.util.concurrent.CountDownLatch
import n.d.c.c
import n.d.c.d
import n.d.c.g

class LocationTask(
    private val clients: Array<g?>,
    private val results: Array<LocationInfo?>,
    private val latch: CountDownLatch
) : Runnable {

    override fun run() {
        val client = g(AppContext.instance.application)
        // clients[0] exposes the running client to the caller until finish clears it.
        clients[0] = client
        val listener = object : c() {
            private var retryCount: Long = 0
            private var lastTime: Long = 0
            override fun a(location: d?) {
                // The fix is accepted only when both values later stored as longitude and latitude
                // exceed 1.0.
                if (location == null || !(location.g > 1.0 && location.f > 1.0)) {
                    // Result code 62 ends the task at once, without retrying.
                    if (location?.d == 62) {
                        finish()
                        return
                    }
                    // Up to 5 retries, then the task gives up. lastTime starts at 0, so the first
                    // retry does not sleep. Later retries are spaced at least 1100 ms after the
                    // previous one's start.
                    if (retryCount < 5) {
                        retryCount++
                        val currTime = System.currentTimeMillis()
                        val diff = 1100L - (currTime - lastTime)
                        if (diff > 0) {
                            try {
                                Thread.sleep(diff)
                            } catch (e: InterruptedException) {
                                e.printStackTrace()
                            }
                        }
                        lastTime = currTime
                        if (client.g_2 != null && client.i != null) {
                            if (client.j_2 != null && client.j_2.size >= 1 || client.k != null && client.k.size >= 1) {
                                // A new request is posted only if at least 1000 ms have passed
                                // since client.a.
                                if (System.currentTimeMillis() - client.a >= 1000) {
                                    client.n_3 = true
                                    val msg = client.h.obtainMessage(4)
                                    msg.arg1 = 0
                                    msg.sendToTarget()
                                }
                            }
                        }

                    } else {
                        finish()
                    }
                    return
                }
                val info = LocationInfo().apply {
                    location.run {
                        address = x.i
                        if (!TextUtils.isEmpty(x.d)) {
                            // For districts ending in 直辖县级行政单位, x.f is used as cityName. cityCode
                            // is still looked up from x.d.
                            if (x.d.endsWith("直辖县级行政单位")) {
                                cityName = x.f
                            }
                            else {
                                cityName = x.d
                            }
                        }
                        else cityName = x.d
                        cityCode = CityLookup.lookupCityCode(x.d)
                        district = x.f
                        latitude = location.f
                        longitude = location.g
                        province = x.c
                        radius = m.toDouble()
                        resultTime = e
                    }
                }
                // results[0] is set only on success. On failure the caller sees null after the
                // latch opens.
                LocationCache.updateCache(info, true)
                results[0] = info
                finish()
            }

            // Every exit path goes through finish, so the latch is counted down exactly once per
            // fix or give-up.
            private fun finish(){
                clients[0]=null
                client.e()
                latch.countDown()
            }
        }
        // The listener is posted before the option and final messages, and the handler processes
        // them in posting order.
        client.h.obtainMessage(1300,listener).apply {
            sendToTarget()
        }
        val clientOption = LocationClientOption()
        clientOption.f = "demoapp"
        clientOption.b = "all"
        var coordType = "gcj02".toLowerCase()
        // Only gcj02, bd09 or bd09ll are assigned; any other value leaves clientOption.a unset
        // here.
        if (coordType.equals("gcj02") || coordType.equals("bd09") || coordType.equals(
                "bd09ll"
            )
        ) {
            clientOption.a = coordType
        }
        clientOption.A = 300000
        clientOption.c= true
        if (clientOption.w > 0) {
            clientOption.d = 0
            clientOption.h = true
        }
        client.d = LocationClientOption(clientOption)
        client.h.obtainMessage(3).apply {
            obj = clientOption
            sendToTarget()
        }
        client.u = false
        client.h.obtainMessage(1).apply {
            sendToTarget()
        }
    }
}
