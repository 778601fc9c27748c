/*
 * A title-bar activity drawn under a transparent status bar. Its final onCreate pushes the title
 * bar down by the status bar height and puts the inner layout at index 0 of the root FrameLayout.
 * It then calls initViews, followed by initTitleBar, which sets the title from getTitleText and
 * makes the back icon call onBackPressed. Views come from an id cache that retries ids not found.
 */
package cn.peldavex.easy.ui

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.CallSuper
import androidx.annotation.IdRes
import androidx.appcompat.widget.AppCompatImageView
import app.res.LayoutIds
import app.res.ViewIds

/**
 * 带状态栏占位的沉浸式标题栏Activity超类
 */
abstract class BaseImmerseTitleActivity : BaseActivity() {

    open fun getInnerLayoutResId() = 0

    final override fun getLayoutResId() = LayoutIds.easy__ui_activity_with_title_immerse

    open fun initViews() {
    }

    open fun getTitleText(): CharSequence {
        return ""
    }

    @CallSuper
    open fun initTitleBar() {
        (getViewById(ViewIds.titleView) as TextView).apply {
            text = getTitleText()
        }
        (getViewById(ViewIds.actionBack)!! as AppCompatImageView).setOnClickListener { onBackPressed() }
    }

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        makeStatusBarTransparent()
        // The top margin of the bar equals the status bar height, so the bar sits just below the
        // transparent status bar.
        getViewById(ViewIds.titleBar)!!.apply {
            (layoutParams as ViewGroup.MarginLayoutParams).apply {
                topMargin = getStatusBarHeight()
            }
        }
        if (getInnerLayoutResId() > 0) {
            val inflateView = View.inflate(this, getInnerLayoutResId(), null)
            (getViewById(ViewIds.root)!! as FrameLayout).addView(inflateView, 0)
        }
        // initViews runs before initTitleBar, so getTitleText can use state that initViews
        // prepares.
        initViews()
        initTitleBar()
    }

    override fun shouldLightStatusBar(): Boolean {
        return false
    }

    private var viewCache: HashMap<Int, View?>? = null

    open fun getViewById(@IdRes id: Int): View? {
        if (viewCache == null) {
            viewCache = hashMapOf()
        }
        var v = viewCache!![id]
        if (v == null) {
            v = findViewById(id)
            viewCache!![id] = v
        }
        return v
    }
}
