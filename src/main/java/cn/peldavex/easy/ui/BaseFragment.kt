/*
 * A base fragment that inflates a layout chosen through a chain of id hooks and keeps the root in
 * contentView. Views found by id are cached in a map until onDestroyView clears it and calls
 * clearViews for subclass caches.
 */
package cn.peldavex.easy.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment

/**
 * fragment超类
 */
abstract class BaseFragment : Fragment() {

    /**
     * Set in onCreateView; reading it earlier throws.
     */
    lateinit var contentView: View

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The container is not attached here because the fragment manager adds the view itself.
        return inflater.inflate(layoutResId(), container, false).also {
            contentView = it
        }
    }

    /** Subclasses name their layout under one of these hooks; each falls through to the next. */
    @LayoutRes
    open fun layoutResId(): Int = layoutResId2()

    open fun layoutResId2(): Int = getLayoutResId2()

    open fun getLayoutResId2(): Int = getLayoutResId()

    open fun getLayoutResId(): Int = getLayoutId()

    /**
     * If no hook is overridden, inflating id 0 throws.
     */
    open fun getLayoutId(): Int = 0

    /** The views found so far, by id. */
    private val cachedViews = HashMap<Int, View>()

    /**
     * Only found views are cached; a miss is looked up again next time.
     */
    open fun findCachedView(id: Int): View? =
        cachedViews[id] ?: view?.findViewById<View>(id)?.also { cachedViews[id] = it }

    fun findCachedViewById(id: Int): View = findCachedView(id)!!

    open fun clearViews() {}

    /**
     * Clearing stops lookups on a recreated view from returning views of the old one.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        cachedViews.clear()
        clearViews()
    }
}
