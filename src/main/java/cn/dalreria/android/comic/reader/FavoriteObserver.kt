package cn.dalreria.android.comic.reader

import androidx.lifecycle.Observer

import cn.peldavex.easy.ktx.toast

// index 0 observes the add-to-shelf result, index 1 the remove-from-shelf result
internal class FavoriteObserver(
    private val activity: FastReadActivity,
    private val index: Int
) :
    Observer<Boolean> {
    /**
     * The loading dialog is dismissed whatever the result. Only success flips the like row and
     * notifies BookManager listeners; a failure undoes the shelfBooks change made on the click.
     * Indexes other than 0 and 1 do nothing.
     */
    override fun onChanged(result: Boolean) {
        when (index) {
            0 -> {
                FastReadActivity.getLoadingDialog(activity).dismiss()
                if (result) {
                    activity.toast("收藏成功")
                    activity.adapter?.updateLastItemLike(true)
                    BookManager.notifyListeners(BookManager.BooKAction.ADD_SHELF)
                } else {
                    activity.toast("收藏失败")
                    activity.book?.also { BookManager.shelfBooks.remove(it.id) }
                }
            }
            1 -> {
                FastReadActivity.getLoadingDialog(activity).dismiss()
                if (result) {
                    activity.toast("移除收藏成功")
                    activity.adapter?.updateLastItemLike(false)
                    BookManager.notifyListeners(BookManager.BooKAction.REMOVE_SHELF)
                } else {
                    activity.toast("移除收藏失败")
                    activity.book?.also { BookManager.shelfBooks.put(it.id, true) }
                }
            }
        }
    }

}
