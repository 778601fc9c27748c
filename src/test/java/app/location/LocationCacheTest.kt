/*
 * Follows a location from the device to outgoing requests. Robolectric's shadow LocationManager
 * supplies a GPS position, and the shadow Geocoder below turns any position into one fixed
 * address. LocationCache is polled until it holds the result. SdkConfig.appendParams must then add
 * the city name, city code and longitude to a request URL.
 */
package app.location

import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import app.info.SdkConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.net.URLDecoder
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [LocationCacheTest.BeijingGeocoder::class])
class LocationCacheTest {

    /** The device's geocoder: every position lies in Beijing's Chaoyang district. */
    @Implements(Geocoder::class)
    class BeijingGeocoder {
        @Implementation
        fun getFromLocation(latitude: Double, longitude: Double, maxResults: Int): List<Address> =
            listOf(Address(Locale.CHINA).apply {
                adminArea = "北京市"; locality = "北京市"; subLocality = "朝阳区"; setAddressLine(0, "北京市朝阳区")
            })

        /**
         * isPresent is static on Geocoder, so the shadow must offer it as a JvmStatic companion
         * function; returning true lets callers go on to geocode.
         */
        companion object {
            @JvmStatic
            @Implementation
            fun isPresent() = true
        }
    }

    @Test
    fun aFixGetsItsCityCodeFromTheAssetAndReachesEveryRequest() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(
            Location(LocationManager.GPS_PROVIDER).apply { latitude = 39.92; longitude = 116.44; accuracy = 25f; time = 1_000L }
        )
        // The cache must start empty, which proves the value read later comes from the simulated
        // position.
        assertNull(LocationCache.getCachedLocation())
        val end = System.currentTimeMillis() + 10_000
        var info = LocationCache.getCachedLocation()
        // Polls every 20 ms for up to ten seconds, running the main looper so the position and its
        // geocoding can be delivered. A timeout leaves info null and fails at the non-null
        // assertion.
        while (info == null && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
            info = LocationCache.getCachedLocation()
        }
        assertEquals("北京市", info!!.cityName)
        // This code is not part of the geocoder's address, so it must come from a lookup of the
        // city in an asset.
        assertEquals("110000", info.cityCode)
        assertEquals("朝阳区", info.district)
        assertEquals(116.44, info.longitude, 1e-9)

        val url = StringBuilder("http://api.sample-one.example/book/hot?size=6").also { SdkConfig.appendParams(it, null) }
        // Decoding first lets the check match the parameters as plain text.
        val query = URLDecoder.decode(url.toString(), "UTF-8")
        assertTrue(query, query.contains("_cityName=北京市") && query.contains("_gpsCity=110000") && query.contains("_longitude=116.44"))
    }
}
