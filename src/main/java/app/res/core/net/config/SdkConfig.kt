/*
 * Holds no map of its own and reads app.info.SdkConfig.extraParams on every access.
 */
package app.res.core.net.config

/**
 * The account module's view of the common request params: the same map as
 * app.info.SdkConfig.extraParams.
 */
object SdkConfig {
    val values: MutableMap<String, String>
        get() = app.info.SdkConfig.extraParams
}
