/*
 * Maps a city name to a city code using a JSON array of city records read from the asset
 * data/city. lookupCityCode loads that table lazily under a lock on its first call, then tries an
 * exact name match, then a prefix match, and finally accepts the name itself if it is numeric.
 * readAsset and readStream turn the asset into text, giving null or an empty string on failure.
 */
package app.location

import android.app.Application
import cn.peldavex.easy.AppContext
import cn.peldavex.easy.ktx.closeSafety
import cn.peldavex.easy.location.CityInfo
import com.google.gson.Gson
import com.google.gson.JsonParser
import timber.log.Timber
import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader

object CityLookup {
    private val cityCodes = mutableMapOf<String, String?>()

    /**
     * Read and set under the lock; once true, later calls skip reading the asset.
     */
    @Volatile
    private var cityLoaded: Boolean = false

    @JvmStatic
    fun lookupCityCode(cityName: String?): String? {
        // A null name gives an empty string, whereas an unmatched name gives null.
        if (cityName == null) {
            return ""
        }
        synchronized(CityLookup) {
            if (!cityLoaded) {
                try {
                    val cityJson = readAsset(AppContext.instance.application, "data/city")
                    val cities = try {
                        JsonParser().parse(cityJson).asJsonArray.map {
                            Gson().fromJson(it, CityInfo::class.java)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        emptyList<CityInfo>()
                    }
                    for (city in cities) {
                        // Records without a name are skipped; a repeated name keeps the code of
                        // the last such record.
                        city.name?.let { cityCodes[it] = city.code }
                    }
                    cityLoaded = true
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        var cityCode = cityCodes.get(cityName)
        // 查不到时, 取 cityName 以其名称开头的最后一个城市的编码
        if (cityCode == null) {
            val map = mutableMapOf<String?, String?>()
            // Example: with entries "Chang" → 1 then "Changsha" → 2, input "Changsha City" matches
            // both and, since the map keeps table order, ends with 2.
            for (entry in cityCodes) {
                if (cityName.orEmpty().startsWith(entry.key)) {
                    map.put(entry.key, entry.value)
                }
            }
            for (entry in map) {
                cityCode = entry.value
            }
        }
        if (cityCode == null || cityCode.isEmpty()) {
            // A numeric name such as "110000" is taken as the code itself when no match gave a
            // non-empty one.
            if (cityName.toIntOrNull() != null) {
                cityCode = cityName
            }
        }
        return cityCode
    }

    fun readAsset(application: Application?, fileNameNoExt: String): String? {
        var input: InputStream? = null
        try {
            // A null application yields a null stream, which readStream turns into ""; an open
            // failure is logged and null is returned.
            input = application?.assets?.open(fileNameNoExt)
            return readStream(input)
        } catch (e: Exception) {
            Timber.e(e)
        } finally {
            input?.closeSafety()
        }
        return null
    }

    fun readStream(inStream: InputStream?): String {
        if (inStream == null) {
            return ""
        }
        val outStream = StringBuilder()
        try {
            // Decoded as UTF-8 in 1024-char chunks; a read error is logged and the text read so
            // far is returned.
            val reader = BufferedReader(InputStreamReader(inStream, "UTF-8"))
            val buffer = CharArray(1024)
            var length: Int = -1
            while ((reader.read(buffer).also { length = it }) != -1) {
                outStream.append(buffer, 0, length)
            }
        } catch (e: Exception) {
            Timber.e(e)
        }
        return outStream.toString()
    }
}
