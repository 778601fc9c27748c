/*
 * Reads Android build properties by calling the hidden android.os.SystemProperties.get(String)
 * through reflection, with each Type mapped to one property key. Any failure, a missing property
 * or an empty value all come back as an empty string. Callers get no exception, but they cannot
 * tell a failure from an unset property.
 */
package cn.peldavex.easy.utils

import android.text.TextUtils

class OSInfoGetter private constructor() {
    companion object {
        @JvmStatic
        fun newInstance(): OSInfoGetter {
            return OSInfoGetter()
        }
    }

    /**
     * Values are raw strings; SDK_INT, for example, yields the API level as text such as "30", not
     * as an Int.
     */
    fun getOSBuildProperty(key: Type): String {
        when (key) {
            Type.DISPLAY -> return getOS("ro.build.display.id")
            Type.MANUFACTURER -> return getOS("ro.product.manufacturer")
            Type.MODEL -> return getOS("ro.product.model")
            Type.SDK_INT -> return getOS("ro.build.version.sdk")
            Type.VRELEASE -> return getOS("ro.build.version.release")
        }
    }

    private fun getOS(propertyName: String): String {
        try {
            return getAndroidOsSystemProperties(propertyName)
        } catch (e: Exception) {
        }
        return ""
    }

    @Throws(Exception::class)
    private fun getAndroidOsSystemProperties(propertyName: String): String {
        var result = ""
        val localProperty: String?
        try {
            val systemPropertyClass = Class.forName("android.os.SystemProperties")
            // The static method ignores its receiver. A null result fails the cast and is caught,
            // which gives an empty string.
            localProperty = systemPropertyClass.getDeclaredMethod(
                "get",
                String::class.java
            ).invoke(systemPropertyClass, propertyName) as String
            result = if (!TextUtils.isEmpty(localProperty)) {
                localProperty
            } else {
                ""
            }
        } catch (e: Exception) {
        }
        return result
    }

    enum class Type {
        DISPLAY, MODEL, MANUFACTURER, SDK_INT, VRELEASE
    }

}
