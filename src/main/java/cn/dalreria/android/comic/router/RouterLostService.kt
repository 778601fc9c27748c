/*
 * Degrade service that ARouter calls when a route cannot be found. It shows a toast naming the URI
 * of the missing postcard.
 */
package cn.dalreria.android.comic.router

import android.content.Context
import app.util.UiUtils
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.facade.service.DegradeService

/**
 * 路由线上丢失服务
 */
@Route(path = "/miss/you")
class RouterLostService : DegradeService {
    override fun onLost(context: Context?, postcard: Postcard?) {
        // If the postcard is null, the toast text reads "null" where the URI would be.
        val url = "I miss you ${postcard?.uri}"
        UiUtils.showToast(url)
    }

    override fun init(context: Context?) {
        // nothing
    }

}
