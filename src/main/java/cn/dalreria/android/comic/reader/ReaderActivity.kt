/*
 * Hosts the reading screen: it takes the ReadingBook passed under the extra key "ex|coll_book" and
 * shows it in a new ReaderFragment inside fragmentContainer. A new intent that carries a book
 * replaces that fragment, while one without a book leaves the current fragment in place. Back
 * first closes the fragment's right-hand drawer if it is open. onResume goes full screen with
 * hidden navigation unless the fragment reports its bars or its unlock view as showing.
 */
package cn.dalreria.android.comic.reader

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import androidx.drawerlayout.widget.DrawerLayout
import cn.peldavex.easy.ui.BaseActivity
import cn.dalreria.android.comic.free.R
import cn.dalreria.android.comic.reader.model.ReadingBook

class ReaderActivity : BaseActivity() {

    /**
     * Set in onCreate and replaced in onNewIntent; onBackPressed and onResume read it, so it must
     * be assigned before either of them runs.
     */
    lateinit var readerFragment: ReaderFragment

    override fun getLayoutResId(): Int =
        R.layout.ics__a_reader

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        makeStatusBarTransparent()
        // The non-null assertion throws if the activity is started without the book extra.
        val readingBook = intent.getParcelableExtra<ReadingBook>("ex|coll_book")!!
        readerFragment = ReaderFragment().apply {
            arguments = Bundle().apply { putParcelable("ex|coll_book", readingBook) }
        }
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.fragmentContainer, readerFragment)
            .commit()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent != null) {
            val readingBook = intent.getParcelableExtra<ReadingBook>("ex|coll_book")
            if (readingBook != null) {
                readerFragment = ReaderFragment().apply {
                    arguments = Bundle().apply { putParcelable("ex|coll_book", readingBook) }
                }
                supportFragmentManager
                    .beginTransaction()
                    .replace(R.id.fragmentContainer, readerFragment)
                    .commit()
            }
        }
    }

    override fun onBackPressed() {
        // The drawer is found inside the fragment's view, so requireView throws if the fragment
        // has no view yet.
        if (readerFragment.requireView().findViewById<DrawerLayout>(R.id.drawerLayout).isDrawerOpen(Gravity.RIGHT)) {
            readerFragment.requireView().findViewById<DrawerLayout>(R.id.drawerLayout).closeDrawer(Gravity.RIGHT)
            return
        }
        super.onBackPressed()
    }

    override fun onResume() {
        super.onResume()
        if (!readerFragment.isBarsVisible() && !readerFragment.unlockShowing) {
            window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN

            )
            window.decorView.systemUiVisibility =
                window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY

        }
    }

    override fun shouldLightStatusBar(): Boolean {
        return true
    }
}
