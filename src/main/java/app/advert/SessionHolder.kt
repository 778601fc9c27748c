/*
 * Central entry point for the ad module's calls. Accessing the object first sets the sdkVersion
 * entry in SdkConfig. register adds a lifecycle callback to the app's listener list. loadAd
 * fetches the ad space for a config's spaceId asynchronously, and Callback sends a parsed body to
 * the AdSpaceCallback and anything else to the optional AdListener as an error. checkConfig
 * rejects bad configs by throwing, and destroy clears AdSdkHolder's sdkInit flag.
 */
package app.advert

import android.text.TextUtils
import app.base.core.config.sdk.SdkConfig
import m.b.a.a.api.ApiClient
import cn.peldavex.easy.AppContext
import cn.peldavex.easy.http.ApiResponse
import cn.dalreria.android.advert.ad.AdError
import cn.dalreria.android.advert.bean.AdvertSpace
import com.google.gson.Gson
import retrofit2.Call
import retrofit2.Response
import timber.log.Timber

/**
 * 广告 SDK 入口：注册应用监听、请求广告位数据并校验广告配置。
 */
object SessionHolder {
    @JvmField
    val instance = this

    init {
        // Kotlin runs an object's init block once, on first access, so this entry is in place
        // before any member of SessionHolder runs.
        SdkConfig.sdkParams["sdkVersion"] = "1.0.1"
    }

    /**
     * 注册应用监听器 [SplashAdPolicy.lifecycleCallbacks]。
     */
    fun register() {
        AppContext.listeners.add(SplashAdPolicy.lifecycleCallbacks)
    }

    /**
     * 请求广告数据
     *
     * 调用广告服务接口获取广告位信息，失败时通过 listener 回调错误。
     * @param adConfig 广告配置
     * @param callback 广告配置加载回调
     * @param listener 广告状态监听
     */
    fun loadAd(
        adConfig: AdConfig,
        callback: AdSpaceCallback,
        listener: AdListener?
    ) {
        ApiClient.instance.service.getAdvertSpace(adConfig.spaceId)
            .enqueue(Callback(callback, listener))
    }

    /**
     * 广告请求回调类，用于处理 [AdvertSpace] 请求结果。
     */
    private class Callback(
        private val callback: AdSpaceCallback,
        private val listener: AdListener?
    ) : retrofit2.Callback<ApiResponse<AdvertSpace>> {

        /**
         * 处理接口响应数据
         */
        override fun onResponse(call: Call<ApiResponse<AdvertSpace>>, response: Response<ApiResponse<AdvertSpace>>) {
            // Retrofit gives a null body for non-2xx responses, so only successful responses reach
            // callback.load; their data may still be null, and the listener hears nothing on
            // success.
            response.body()?.run {
                callback.load(data)
            } ?: let {
                if (listener != null) {
                    // This default is kept when there is no error body or it fails to parse as
                    // ApiResponse JSON.
                    var message: String? = AdError.AD_SERVICE_ERROR.message
                    if (response.errorBody() != null) {
                        try {
                            // The error body is read as UTF-8 and parsed for its own message; any
                            // read or parse exception is caught and leaves the default message.
                            message = Gson().fromJson(
                                String(response.errorBody()!!.bytes(), Charsets.UTF_8),
                                ApiResponse::class.java
                            ).message
                            Timber.d(message + "")
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    // The reported code is always AD_SERVICE_ERROR, whatever the HTTP status was.
                    listener.onError(AdError.AD_SERVICE_ERROR.code, message)
                }
            }
        }

        /**
         * 处理接口请求失败
         */
        override fun onFailure(call: Call<ApiResponse<AdvertSpace>>, throwable: Throwable) {
            // Transport failures also report AD_SERVICE_ERROR; the throwable's message may be
            // null.
            listener?.onError(AdError.AD_SERVICE_ERROR.code, throwable.message)
        }
    }

    /**
     * Clears the ad module's singletons: the ad SDK is set up again on the next load.
     */
    fun destroy() {
        // This flag is the only state this method changes.
        AdSdkHolder.instance.sdkInit = false
    }

    /**
     * 校验广告配置信息是否合法
     *
     * @param adConfig 广告配置
     */
    fun checkConfig(adConfig: AdConfig?) {
        // Null and empty spaceId are both rejected, so loadAd never sends an empty id when callers
        // check first.
        if (adConfig == null || TextUtils.isEmpty(adConfig.spaceId)) {
            throw IllegalArgumentException("adConfig and it's spaceId must not be null.")
        }
    }
}
