/*
 * Fills a WebViewActivity's title and url from its intent extras, after first fetching ARouter's
 * SerializationService.
 */
package cn.dalreria.android.comic.webview

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

/**
 * 由AutoWired注解生成的
 * */
class `WebViewActivity$$ARouter$$Autowired` : ISyringe {

    @JvmField
    var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast throws ClassCastException if target is not a WebViewActivity.
        val t = target as WebViewActivity
        t.title = target.intent.getStringExtra("title")
        t.url = target.intent.getStringExtra("url")
    }
}
