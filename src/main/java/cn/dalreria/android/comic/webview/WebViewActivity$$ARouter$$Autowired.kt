package cn.dalreria.android.comic.webview

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import n.a.a.a.b.a

/**
 * 由AutoWired注解生成的
 * */
class `WebViewActivity$$ARouter$$Autowired` : ISyringe {

    @JvmField
    var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = a.c().f(SerializationService::class.java)
        val t = target as WebViewActivity
        t.title = target.intent.getStringExtra("title")
        t.url = target.intent.getStringExtra("url")
    }
}
