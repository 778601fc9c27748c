/*
 * Routes each button on the unlock page to its action by the index given at construction. Index 0
 * closes the activity, 1 opens book details, 2 unlocks for free, 3 plays a reward ad, 4 opens the
 * VIP dialog, and 5 fetches the coin balance; any other index does nothing. owner must be an
 * UnlockFragment, because onClick casts it without a check.
 */
package cn.dalreria.android.comic.reader

import android.view.View
import app.logging.EventLogger
import cn.dalreria.android.comic.main.vip.PayVipDialog
import com.alibaba.android.arouter.launcher.ARouter

class UnlockClickListener(
        private val index: Int,
        private val owner: Any
) : View.OnClickListener {

    override fun onClick(v: View) {
        val fr = owner as UnlockFragment
        when (index) {
            0 -> {
                val activity = fr.activity
                activity?.finish()
                EventLogger.instance.log("", null)
            }
            1 -> {
                val u = UnlockFragment.getUnlockInfo(fr)
                ARouter.getInstance().build("/book/detail")
                    .withLong("bookID", u.bookId)
                        .withString("bookName", u.bookName)
                        .navigation()
            }
            2 -> {
                val u = UnlockFragment.getUnlockInfo(fr)
                UnlockFragment.getViewModel(fr).unlock(u.bookId, u.chapterId, false)
            }
            3 -> {
                fr.showRewardAd()
                // Counts this ad view for the book. That count feeds the even/odd choice
                // UnlockFragment.initView makes on the next visit.
                BookManager.incrementAdTimes(UnlockFragment.getUnlockInfo(fr).bookId)
            }
            4 -> {
                val fm = fr.childFragmentManager
                PayVipDialog().show(fm, "")
                val u = UnlockFragment.getUnlockInfo(fr)
                EventLogger.instance.log(
                        "阅读器-解锁页-点击开通会员",
                        mapOf(
                                "bookId" to u.bookId,
                                "bookName" to (u.bookName ?: ""),
                                "chapterId" to u.chapterId,
                                "chapterName" to (u.chapterName ?: "")
                        )
                )
            }
            5 -> {
                fr.progressDialog.show()
                // The dialog stays up until UnlockFragment's coinInfo observer or its onError
                // dismisses it.
                UnlockFragment.getViewModel(fr).getCoin()
            }
        }
    }
}
