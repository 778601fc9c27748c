/*
 * Reads app.info.SdkConfig.extraParams on every access rather than holding a map of its own.
 */
package app.base.core.config.sdk

/**
 * The ad module's view of the common request params: the same map as app.info.SdkConfig.extraParams.
 */
object SdkConfig {
    val sdkParams: MutableMap<String, String>
        get() = app.info.SdkConfig.extraParams
}
