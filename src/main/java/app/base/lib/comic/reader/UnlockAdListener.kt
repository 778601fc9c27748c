/*
 * Drives the unlock page during a reward video. The progress dialog closes once the video is
 * ready, shown or failed. A reward counts the unlock against today's quota, then asks the view
 * model to unlock the chapter.
 */
package app.base.lib.comic.reader

import app.advert.RewardAdListener
import app.comic.ui.recordUnlockByAd
import cn.dalreria.android.comic.reader.UnlockFragment
import cn.peldavex.easy.ktx.toast

/** The unlock page's reward video: the reward unlocks the chapter and counts against today's quota. */
class UnlockAdListener(private val fragment: UnlockFragment) : RewardAdListener {

    override fun onVideoReady() {
        fragment.progressDialog.dismiss()
    }

    override fun onVideoClose() {}

    override fun onReward() {
        // The quota is counted before the unlock request starts, so it counts even when that
        // request fails.
        recordUnlockByAd()
        val info = UnlockFragment.getUnlockInfo(fragment)
        fragment.progressDialog.show()
        UnlockFragment.getViewModel(fragment).unlock(info.bookId, info.chapterId, false)
    }

    override fun onShow() {
        fragment.progressDialog.dismiss()
    }

    override fun onClick() {}

    override fun onError(code: Int, msg: String?) {
        fragment.progressDialog.dismiss()
        fragment.toast(msg)
    }
}
