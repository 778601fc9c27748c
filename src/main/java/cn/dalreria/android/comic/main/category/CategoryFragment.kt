/*
 * Shows one page of categories. The parent tab fragment passes an array of models in the
 * arguments, and only models with a positive bookCount reach the adapter before it is attached to
 * the list.
 */
package cn.dalreria.android.comic.main.category

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import cn.peldavex.easy.ui.BaseFragment
import cn.dalreria.android.comic.free.R

class CategoryFragment : BaseFragment() {

    override fun getLayoutResId2() = R.layout.ics__f_category

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val recyclerView = requireView().findViewById<RecyclerView>(
            R.id.recyclerView
        )
        val adapter = CategoryAdapter()
        // With no arguments the adapter stays empty. The key must match the one
        // CategoryTabFragment writes.
        arguments?.let {
            // A missing array becomes an empty list. Each element is cast to CategoryModel, so any
            // other type would throw.
            val categoryList = it.getParcelableArray(
                "ex|category_list",
            )?.map { item -> item as CategoryModel }.orEmpty()
            adapter.dataList.clear()
            adapter.dataList.addAll(
                categoryList.filter { item ->
                    item.bookCount > 0
                },
            )
            adapter.notifyDataSetChanged()
        }
        recyclerView.adapter = adapter
    }
}
