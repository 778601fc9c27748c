/*
 * On account start and on any user change, including a null user, it sends the same ADD_SHELF
 * action to BookManager's listeners.
 */
package cn.dalreria.android.comic.main

import cn.peldavex.easy.account.User
import cn.dalreria.android.comic.reader.BookManager
import m.a.a.account.callback.AccountCallback

class ShelfAccountListener : AccountCallback {

    override fun onStart() {
        BookManager.notifyListeners(BookManager.BooKAction.ADD_SHELF)
    }

    override fun onUserChanged(user: User?) {
        BookManager.notifyListeners(BookManager.BooKAction.ADD_SHELF)
    }
}
