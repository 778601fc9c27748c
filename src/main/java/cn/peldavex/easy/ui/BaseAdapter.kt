/*
 * A paging RecyclerView adapter base. onCreateViewHolder caches a LayoutInflater from the first
 * parent and wraps the subclass's createItemView result in a BaseViewHolder. onBindViewHolder
 * passes the paged item down the bindItem, convertItem, convert chain, so a subclass overrides
 * whichever level it needs.
 */
package cn.peldavex.easy.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import cn.peldavex.easy.bean.BaseBean

/**
 * 统一适配器-可分页
 */
abstract class BaseAdapter<T : BaseBean>(
    diffCallBack: DiffUtil.ItemCallback<T>
) : PagedListAdapter<T, RecyclerView.ViewHolder>(diffCallBack) {

    /**
     * Set in the first onCreateViewHolder. inflateView before that point throws, so call it from
     * within createItemView.
     */
    var layoutInflater: LayoutInflater? = null

    abstract fun createItemView(parent: ViewGroup, viewType: Int): View

    /** Subclasses bind an item under one of these names; each falls through to the next. */
    open fun bindItem(
        holder: BaseViewHolder,
        position: Int,
        item: T?
    ) = convertItem(holder, position, item)

    open fun convertItem(holder: BaseViewHolder, position: Int, item: T?) = convert(holder, position, item)

    open fun convert(holder: BaseViewHolder, position: Int, item: T?) {}

    fun inflateView(@LayoutRes resId: Int, parent: ViewGroup): View {
        return layoutInflater!!.inflate(resId, parent, false)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Holds because onCreateViewHolder only creates BaseViewHolder instances.
        holder as BaseViewHolder
        // getItem returns null for a placeholder that has not loaded yet, so every level of the
        // chain must accept a null item.
        bindItem(holder, position, getItem(position))
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        if (layoutInflater == null) {
            layoutInflater = LayoutInflater.from(parent.context)
        }
        return BaseViewHolder(createItemView(parent, viewType))
    }
}
