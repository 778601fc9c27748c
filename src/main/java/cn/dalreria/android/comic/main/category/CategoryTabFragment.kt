/*
 * Tab host for the category screen. It starts with no tabs, shows a loading dialog and asks the
 * view model for the category tree. When the tree arrives it builds the tabs, each a
 * CategoryFragment given one top-level node's children under the shared argument key.
 */
package cn.dalreria.android.comic.main.category

import android.os.Bundle
import app.paging.FragmentInfo
import app.logging.EventLogger
import cn.peldavex.easy.ui.TabFragment
import cn.dalreria.android.comic.free.R

class CategoryTabFragment : TabFragment<CategoryViewModel>() {

    override fun getLayoutResId2() = R.layout.ics__common_f_tab
    override fun getViewModelClass() = CategoryViewModel::class.java

    /**
     * Empty at first. Real tabs are supplied later through setTabs in the observer.
     */
    override fun getTabs(): List<FragmentInfo> =
        emptyList()

    override fun initView() {
        super.initView()
        contentView.setBackgroundResource(R.color.ics__color_white)
    }

    override fun isTabDividerVisible() = false

    override fun initListener() {
        loadingDialog.show()
        viewModel.getCategory()
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // Every emission dismisses the dialog and rebuilds the tabs from the root node's children.
        viewModel.category.observe(this) { data ->
            loadingDialog.dismiss()
            // Only the first two top-level categories become tabs
            val tabs = ArrayList<FragmentInfo>(2)
            // A null childList passes an empty list to setTabs. For root children X, Y and Z, only
            // X and Y become tabs, and a null name gives an empty title.
            data.childList?.forEachIndexed { index, categoryModel ->
                if (index <= 1) {
                    tabs.add(
                        FragmentInfo(
                            categoryModel.name ?: "",
                            CategoryFragment::class.java,
                            Bundle().apply {
                                // A child whose childList is null stores a null array, which
                                // CategoryFragment reads as an empty list.
                                putParcelableArray(
                                    "ex|category_list",
                                    categoryModel.childList?.toTypedArray(),
                                )
                            },
                        ),
                    )
                }
            }
            setTabs(tabs)
        }
    }

    override fun onTabPageSelected(position: Int) {
        // Looks up the selected page's title by position in the adapter and logs it with the event
        // name.
        EventLogger.log("分类页-点击${adapter.pages[position].title}", null)
    }
}
