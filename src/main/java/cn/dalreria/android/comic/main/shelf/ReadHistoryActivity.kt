/*
 * Hosts the reading history list and adds a tappable text view on the right of the title bar. A
 * tap opens a confirmation dialog. The dialog's positive button gets a ReadHistoryConfirmListener
 * built with the same fragment instance that is on screen, and the negative button uses the shared
 * DialogDismissListener.
 */
package cn.dalreria.android.comic.main.shelf

import android.app.AlertDialog
import android.os.Bundle
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import app.comic.core.base.ui.listener.DialogDismissListener
import app.comic.core.base.ui.listener.ReadHistoryConfirmListener
import cn.peldavex.easy.ktx.clickWithTrigger
import cn.peldavex.easy.ktx.dpToPx
import cn.peldavex.easy.ui.BaseTitleActivity
import kotlinx.android.synthetic.main.easy__ui_activity_with_title.*

class ReadHistoryActivity : BaseTitleActivity() {
    override fun getTitleText(): CharSequence = ""

    override fun initTitleBar(state: Bundle?) {
        super.initTitleBar(state)

        val fragment = ReadHistoryFragment()
        // The fragment is created before the title view, so the loaded list and the dialog
        // listener share this one instance.
        loadFragment(fragment)

        TextView(this).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setText("")
            clickWithTrigger {
                showConfirmDialog(fragment)
            }
            (titleBar as RelativeLayout).addView(this, RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                addRule(RelativeLayout.CENTER_VERTICAL)
                rightMargin = dpToPx(15)
            })
        }
    }

    private fun showConfirmDialog(fragment: ReadHistoryFragment) {
        AlertDialog.Builder(this).setMessage("")
        .setPositiveButton("", ReadHistoryConfirmListener(fragment))
        .setNegativeButton("", DialogDismissListener.instance)
        .show()
    }
}
