/*
 * Lets the user pick books from the shelf and remove them. The book array arrives in the fragment
 * arguments and is copied into the adapter in initView. From then on, each book's isChecked flag
 * in the adapter list is the selection state. Item clicks and the select-all button flip those
 * flags and call refreshButtons. Delete sends the checked ids to the view model, and the
 * deleteResult observer removes those books locally and finishes the activity once none are left.
 */
package cn.dalreria.android.comic.main.shelf

import androidx.lifecycle.Observer
import app.logging.EventLogger
import cn.peldavex.easy.ktx.dpToPx
import cn.peldavex.easy.ktx.linkWith
import cn.peldavex.easy.ktx.toast
import cn.peldavex.easy.ui.BaseVMFragment
import cn.peldavex.easy.ui.widget.GridSpacesItemDecoration
import cn.dalreria.android.comic.free.R
import cn.dalreria.android.comic.reader.BookManager
import cn.dalreria.android.comic.reader.model.MyBook
import kotlinx.android.synthetic.main.ics__f_shelf_edit.*

class EditShelfFragment : BaseVMFragment<ShelfViewModel>() {
    @Suppress("unchecked_cast")
    lateinit var bookList: Array<MyBook>
    // Lazy so the click callback can refer to shelfAdapter itself; a tap flips that book's flag,
    // redraws the whole list and updates both button labels.
    private val shelfAdapter: EditShelfAdapter by lazy {
        EditShelfAdapter {
            it.isChecked = !it.isChecked
            shelfAdapter.notifyDataSetChanged()
            refreshButtons()
        }
    }

    private fun refreshButtons() {
        val selectedCount = selectedCount
        btnDelete.text = getString(R.string.ics__text_delete_num, selectedCount)
        // With 3 books and all 3 checked, the button offers cancel; an empty list gives 0 >= 0 and
        // also shows the cancel text.
        if (selectedCount >= shelfAdapter.dataList.size) btnSelectAll.text = getString(R.string.ics__text_cancel_select_all) else btnSelectAll.text = getString(R.string.ics__text_select_all)
    }

    override fun layoutResId() = R.layout.ics__f_shelf_edit
    override fun initData() {
        arguments?.apply {
            // Throws if the arguments lack the array, and the cast fails for any element that is
            // not a MyBook.
            bookList = getParcelableArray("ex|book_list")!!.map { it as MyBook }.toTypedArray()
        }
    }


    override fun initView() {
        recyclerView.addItemDecoration(GridSpacesItemDecoration(dpToPx(15), true))
        recyclerView.apply {
            shelfAdapter.replaceData(bookList.toList())
            adapter = shelfAdapter
        }
        btnSelectAll.setOnClickListener {
            // The mode is read from the button's current label, so the label must stay in step
            // with what refreshButtons writes.
            val selectAll = btnSelectAll.text.toString() == getString(R.string.ics__text_select_all)
            shelfAdapter.dataList.forEach { it.isChecked = selectAll }
            shelfAdapter.notifyDataSetChanged()
            btnSelectAll.text = if (selectAll) getString(R.string.ics__text_cancel_select_all) else getString(R.string.ics__text_select_all)
            refreshButtons()
            EventLogger.onEvent("", null)
        }
        btnDelete.setOnClickListener {
            // Nothing is sent when no book is checked, so the loading dialog only opens for a real
            // request.
            if (selectedCount > 0) {
                loadingDialog.show()
                // The checked book ids are passed as one string joined by linkWith with a comma
                // separator.
                val bookIds = shelfAdapter.dataList.filter { it.isChecked }.map { it.bookId }.toTypedArray()
                viewModel.deleteBooks(bookIds.linkWith(","))
                EventLogger.onEvent("", null)
            }
        }
    }

    override fun getViewModelClass(): Class<ShelfViewModel> =
        ShelfViewModel::class.java

    override fun observeViewModel() {
        super.observeViewModel()
        viewModel.deleteResult.observe(this, Observer { success ->
            loadingDialog.dismiss()
            // On failure the dialog is closed but the list and the selection are kept.
            if (success) {
                // Removing through the iterator lets the checked books drop out of the list while
                // it is being walked.
                val iterator = shelfAdapter.dataList.iterator()
                while (iterator.hasNext()) {
                    if (iterator.next().isChecked) iterator.remove()
                }

                shelfAdapter.notifyDataSetChanged()
                BookManager.notifyListeners(BookManager.BooKAction.REMOVE_SHELF)
                toast("取消收藏成功")

                // 如果书架空了，去掉编辑模式
                if (shelfAdapter.dataList.isNullOrEmpty()) activity?.finish() else refreshButtons()
            }
        })
    }

    private val selectedCount: Int
        get() = shelfAdapter.dataList.filter { it.isChecked }.size

}
