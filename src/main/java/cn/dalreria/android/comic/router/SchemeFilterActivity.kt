/*
 * Receives an externally launched intent and hands its data URI to ARouter for navigation. The
 * activity closes itself once the target is reached.
 */
package cn.dalreria.android.comic.router

import android.os.Bundle
import cn.peldavex.easy.ui.BaseActivity
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.NavCallback
import com.alibaba.android.arouter.launcher.ARouter

/**
 * Scheme过滤页
 * 拿到外部唤起时的参数后，重新交给路由组件处理跳转
 */
class SchemeFilterActivity : BaseActivity() {

    override fun getLayoutResId() = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ARouter.getInstance()
            .build(intent.data)
            .navigation(
                this,
                object : NavCallback() {

                    // Only arrival finishes the activity. The other NavCallback outcomes keep
                    // their default empty handling, so the activity stays open if the route is
                    // lost or interrupted.
                    override fun onArrival(postcard: Postcard?) {
                        finish()
                    }
                }
            )
    }
}
