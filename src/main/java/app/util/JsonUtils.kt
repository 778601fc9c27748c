/*
 * Parses with Gson, building the Map<String, T> type at runtime because generic types are erased;
 * a null parse result, such as for the literal null, also becomes an empty map.
 */
package app.util

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

object JsonUtils {
    /**
     * A JSON object as a map whose values are of [cls]; empty for a null or blank text.
     */
    @JvmStatic
    fun <T> parseMap(json: String?, cls: Class<T>): Map<String, T> {
        if (json.isNullOrBlank()) return emptyMap()
        val type = TypeToken.getParameterized(Map::class.java, String::class.java, cls).type
        return Gson().fromJson<Map<String, T>>(json, type) ?: emptyMap()
    }
}
