/*
 * Appends a fixed set of app, device, network and location query parameters to a URL held in a
 * StringBuilder. appendParams collects values into an insertion-ordered map, lets extraParams and
 * then the caller's map override them, lets parameters already in the URL override all of those,
 * and writes the rebuilt URL back into the same builder. getNetworkInfo supplies the active
 * network behind the _network value, and location keys are added only when LocationCache returns a
 * location.
 */
package app.info

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import android.text.TextUtils
import app.R
import app.location.LocationCache
import app.util.DeviceIdentifier
import cn.peldavex.easy.AppContext
import n.e.c.b.d0.c
import org.json.JSONException
import org.json.JSONObject
import java.io.File

object SdkConfig {
    /**
     * Shared values added on every appendParams call; they replace built-in keys of the same name
     * but are in turn replaced by the per-call map and by the URL's own parameters.
     */
    val extraParams = mutableMapOf<String, String>()

    fun appendParams(stringBuilder: StringBuilder, param: Map<String, String>?) {
        // An empty builder is left untouched and none of the values below are gathered.
        if (stringBuilder.isEmpty()) {
            return
        }
        var baseUrl = stringBuilder.toString()
        val queryParams = mutableMapOf<String, String?>()
        val displayMetrics = AppContext.instance.displayMetrics
        queryParams["_platform"] = "android"
        val appName = try {
            AppContext.instance.application.getString(R.string.app_name)
        } catch (e: Exception) {
            ""
        }
        queryParams["_appName"] = appName
        queryParams["_pkgName"] = AppContext.instance.application.packageName ?: ""
        val sourceDir: String? = try {
            AppContext.instance.application.applicationInfo?.sourceDir
        } catch (e: Throwable) {
            null
        }
        // Stays null, so _vendor is null and later sent empty, when sourceDir is empty, c.r0
        // returns null or its text fails to parse as a JSON object.
        var channelInfo: n.g.a.a.a? = null
        if (!TextUtils.isEmpty(sourceDir)) {
            val source = File(sourceDir)
            var data: HashMap<String, String>? = null
            try {
                val content = c.r0(source)
                if (content != null) {
                    val json = JSONObject(content)
                    val iterator = json.keys()
                    val map = HashMap<String, String>()
                    while (iterator.hasNext()) {
                        val key = iterator.next().toString()
                        val value = json.getString(key)
                        map[key] = value
                    }
                    data = map
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            data?.let { extras ->
                val channel = extras.get("channel")
                extras.remove("channel")
                channelInfo = n.g.a.a.a(channel, extras)
            }
        }
        queryParams["_vendor"] = channelInfo?.a
        queryParams["_version"] = AppContext.instance.versionName
        queryParams["_firstTime"] = AppContext.instance.installDate
        // Read from the prefs key "lc", defaulting to 0 when nothing was stored.
        queryParams["_launch"] = AppContext.instance.prefs.getInt("lc", 0).toString()
        queryParams["_system"] = try {
            Build.DISPLAY
        } catch (e: Exception) {
            ""
        }
        queryParams["_device"] = try {
            Build.MODEL
        } catch (e: Exception) {
            ""
        }
        queryParams["_manufacturer"] = try {
            Build.MANUFACTURER
        } catch (e: Exception) {
            ""
        }
        queryParams["_productCategory"] = AppContext.instance.getResString(R.string.product_category)
        queryParams["_systemVersion"] = try {
            Build.VERSION.RELEASE.toString()
        } catch (e: Exception) {
            ""
        }
        queryParams["_apiLevel"] = try {
            Build.VERSION.SDK_INT.toString()
        } catch (e: Exception) {
            ""
        }

        val deviceId = try {
            val telephonyManager = AppContext.instance.application.getSystemService(Context.TELEPHONY_SERVICE)
                    as TelephonyManager
            telephonyManager.deviceId
        } catch (e: Exception) {
            null
        }
        // When the telephony call throws or returns null or empty, the fixed value "777" is sent
        // instead.
        queryParams["_imei"] = if (TextUtils.isEmpty(deviceId)) "777" else deviceId
        queryParams["_androidId"] = Settings.Secure.getString(AppContext.instance.application.contentResolver, Settings.Secure.ANDROID_ID)
        // Locked on DeviceIdentifier so concurrent callers don't run getDeviceId at the same time.
        queryParams["_appUser"] = synchronized(DeviceIdentifier) { DeviceIdentifier.getDeviceId(AppContext.instance.application) }
        queryParams["_screenDpi"] = displayMetrics.density.toString()
        queryParams["_screenWidth"] = displayMetrics.widthPixels.toString()
        queryParams["_screenHeight"] = displayMetrics.heightPixels.toString()

        val state: String
        var networkInfo = getNetworkInfo()
        // With no active or no connected network the state is unknown; otherwise a second lookup
        // replaces networkInfo, and that fresher result's type picks wifi or not_wifi, or unknown
        // if it comes back null.
        if (networkInfo == null || !networkInfo.isConnected || getNetworkInfo()?.also { networkInfo = it } == null) {
            state = "unknown"
        } else {
            state = if (networkInfo?.type == ConnectivityManager.TYPE_WIFI) "wifi" else "not_wifi"
        }
        queryParams["_network"] = state
        val locationInfo = LocationCache.getCachedLocation()
        if (locationInfo != null) {
            queryParams["_gpsType"] = "gcj"
            queryParams["_cityName"] = locationInfo.cityName
            queryParams["_gpsCity"] = locationInfo.cityCode.let {
                // Both null and the text "null" in any letter case become an empty city code.
                if (it == null || it.equals("null", ignoreCase = true)) "" else it
            }
            queryParams["_longitude"] = locationInfo.longitude.toString()
            queryParams["_latitude"] = locationInfo.latitude.toString()
        }
        // Later writes win: if extraParams holds _network=x and param holds _network=y, y is what
        // goes out.
        for ((key, value) in extraParams) {
            queryParams[key] = value
        }
        if (param != null) {
            for ((key, value) in param) {
                queryParams[key] = value
            }
        }
        if (baseUrl.isNotEmpty() && queryParams.isNotEmpty()) {
            val uri = Uri.parse(baseUrl)
            for (key in uri.queryParameterNames) {
                queryParams[key] = uri.getQueryParameter(key)
            }
            // The URL is rebuilt from scheme, authority and path only. Every query parameter is
            // then appended again from queryParams.
            val newBuilder = Uri.Builder().scheme(uri.scheme).authority(uri.authority).path(uri.path)
            // A missing value goes out empty, not as the text "null".
            for ((key, value) in queryParams) {
                newBuilder.appendQueryParameter(key, value ?: "")
            }
            baseUrl = newBuilder.toString()
        }
        // The caller's builder is cleared and refilled, so it carries the result out.
        stringBuilder.delete(0, stringBuilder.length).append(baseUrl)
    }

    /**
     * Returns null when the connectivity service is missing or no network is active.
     */
    fun getNetworkInfo(): NetworkInfo? {
        val manager = AppContext.instance.application.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        return manager?.activeNetworkInfo
    }
}
