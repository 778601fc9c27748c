/*
 * A title-bar activity whose onCreate, unlike the immersive variants, is not final. The inner
 * layout is appended to the root LinearLayout, and then initTitleBar sets the title and back
 * action. loadFragment puts a fragment into that same root. Views come from an id cache that
 * retries ids not found.
 */
package cn.peldavex.easy.ui

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.CallSuper
import androidx.annotation.IdRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import app.res.LayoutIds
import app.res.ViewIds

/**
 * 标题栏Activity超类
 */
abstract class BaseTitleActivity : BaseActivity() {

    /**
     * Zero means no inner layout is added.
     */
    open fun getInnerLayoutResId() = 0

    final override fun getLayoutResId() = LayoutIds.easy__ui_activity_with_title

    open fun getTitleText(): CharSequence {
        return ""
    }

    @CallSuper
    open fun initTitleBar(savedInstanceState: Bundle?) {
        (getViewById(ViewIds.titleView)!! as TextView).apply {
            text = getTitleText()
        }
        (getViewById(ViewIds.actionBack)!! as AppCompatImageView).setOnClickListener { onBackPressed() }
    }

    fun setTitleText(text: CharSequence?) {
        (getViewById(ViewIds.titleView)!! as TextView).apply {
            this.text = text
        }
    }

    /**
     * replace removes fragments already in the root container, but not views added to it by
     * inflation.
     */
    fun loadFragment(fragment: Fragment) {
        // commit() runs asynchronously, so `fragment` is not attached when this returns. Committing after
        // state is saved throws.
        supportFragmentManager.beginTransaction().replace(ViewIds.root, fragment).commit()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (getInnerLayoutResId() > 0) {
            // With a non-null root, View.inflate attaches the layout as the last child and applies
            // its layout_ attributes.
            View.inflate(this, getInnerLayoutResId(), getViewById(ViewIds.root) as LinearLayout)
        }
        // Runs after the inner layout is added, so initTitleBar overrides can reach views inside
        // it.
        initTitleBar(savedInstanceState)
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
