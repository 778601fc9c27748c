/*
 * Hosts an EditShelfFragment and hands it the book list received from the shelf screen.
 */
package cn.dalreria.android.comic.main.shelf

import android.os.Bundle
import cn.peldavex.easy.ui.BaseVMTitleActivity
import cn.dalreria.android.comic.free.R
import cn.dalreria.android.comic.reader.model.MyBook

class EditShelfActivity : BaseVMTitleActivity<ShelfViewModel>() {


    override fun getViewModelClass(): Class<ShelfViewModel> = ShelfViewModel::class.java

    override fun getTitleText(): CharSequence = ""

    override fun initContent(savedInstanceState: Bundle?) {
        super.initContent(savedInstanceState)
        // The caller must supply this extra. If it is missing, the !! throws and the screen fails
        // to open.
        val items = intent.getParcelableArrayListExtra<MyBook>("ex|book_list")!!
        supportFragmentManager.beginTransaction().replace(
            R.id.root, EditShelfFragment().apply {
                arguments = Bundle().apply {
                    // The list is repackaged as a parcelable array under the same key, not as an
                    // ArrayList.
                    putParcelableArray("ex|book_list", items.toTypedArray())
                }
            }
        ).commit()
    }


}
