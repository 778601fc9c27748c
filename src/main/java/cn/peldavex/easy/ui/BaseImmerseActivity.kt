/*
 * An activity with a fixed layout that draws under a transparent status bar. Its final onCreate
 * runs the base setup, clears the status bar, and inserts the subclass's inner layout at index 0
 * of the root FrameLayout so it sits beneath the other children. It then calls initContent. The
 * status bar text is light.
 */
package cn.peldavex.easy.ui

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.CallSuper
import androidx.annotation.IdRes
import app.res.LayoutIds
import app.res.ViewIds

/**
 * 沉浸式基础Activity
 */
abstract class BaseImmerseActivity : BaseActivity() {

    open fun getInnerLayoutResId() = 0

    final override fun getLayoutResId() = LayoutIds.easy__ui_activity_immerse

    @CallSuper
    open fun initContent(savedInstanceState: Bundle?) {
    }

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        makeStatusBarTransparent()
        if (getInnerLayoutResId() > 0) {
            // With no parent given, the layout_ attributes on the inner layout's root are not
            // applied.
            val inflateView = View.inflate(this, getInnerLayoutResId(), null)
            (getViewById(ViewIds.root) as FrameLayout).addView(inflateView, 0)
        }
        initContent(savedInstanceState)
    }

    override fun shouldLightStatusBar(): Boolean {
        return false
    }

    /**
     * A null result is stored but treated as missing, so an unfound id is looked up again on each
     * call.
     */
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
