/*
 * Reacts to the flow ad on the unlock fragment. Showing or failing hides the loading spinner, a
 * failure also cancels the fragment's countdown timer, and clicks do nothing.
 */
package app.reader.ui

import android.view.View
import app.advert.FlowAdListener
import cn.dalreria.android.comic.reader.UnlockFragment
import kotlinx.android.synthetic.main.ics__fragment_unlock.*

class UnlockFragmentListener(private val fragment: UnlockFragment) : FlowAdListener {

    override fun onError(code: Int, message: String?) {
        fragment.loadingProgressBar.visibility = View.INVISIBLE
        fragment.countDownTimer?.cancel()
    }

    override fun onShow() {
        fragment.loadingProgressBar.visibility = View.INVISIBLE
    }

    override fun onClick() {
    }

}
