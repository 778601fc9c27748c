/*
 * A non-paging RecyclerView adapter base over an ArrayList. setData swaps in the caller's list and
 * replaceData copies into the current one. Holders are always BaseViewHolder around
 * createItemView's view, and binding passes the item and its view type to bindItem.
 */
package cn.peldavex.easy.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import cn.peldavex.easy.bean.BaseBean

/**
 * 统一适配器
 */
abstract class BaseRecyclerAdapter<T : BaseBean> : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var dataList: ArrayList<T> = arrayListOf()

    /** The shown list, under the name the search pages use. */
    val items: ArrayList<T>
        get() = dataList

    /** Shows [list] itself (not a copy), so a later change to it is the adapter's data too. */
    fun setData(list: ArrayList<T>) {
        dataList = list
        notifyDataSetChanged()
    }

    /**
     * Set in the first onCreateViewHolder; inflateView only works from there on.
     */
    var layoutInflater: LayoutInflater? = null

    abstract fun createItemView(parent: ViewGroup, viewType: Int): View

    abstract fun bindItem(
        holder: BaseViewHolder,
        position: Int,
        item: T,
        viewType: Int
    )

    fun inflateView(@LayoutRes resId: Int, parent: ViewGroup): View {
        return layoutInflater!!.inflate(resId, parent, false)
    }

    /**
     * Clears the list in place, which also empties a list given earlier to setData. Passing the
     * adapter's own list leaves it empty, because it is cleared before it is copied from.
     */
    fun replaceData(items: List<T>) {
        dataList.clear()
        dataList.addAll(items)
        notifyDataSetChanged()
    }

    override fun getItemCount() = dataList.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as BaseViewHolder
        val item = dataList[position]
        // The view type is 0 unless getItemViewType is overridden.
        bindItem(holder, position, item, getItemViewType(position))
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
