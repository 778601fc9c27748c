/*
 * Shows the page a reader sees on a locked chapter and offers several ways to unlock it: a feed ad
 * with a timed free-unlock button, a reward video, VIP, or coins. initData reads the title and
 * unlockInfo from the arguments. initView wires each button to UnlockClickListener by index and
 * picks the ad branch. observeViewModel dismisses progressDialog on each ReaderViewModel result,
 * then either hands the unlocked chapters to the parent ReaderFragment or opens recharge. The
 * VipState listener retries the unlock whenever VIP status changes; initView registers it and
 * onDestroyView removes it.
 */
package cn.dalreria.android.comic.reader

import android.os.CountDownTimer
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.edit
import androidx.core.widget.ContentLoadingProgressBar
import androidx.lifecycle.Observer
import app.advert.AdConfig
import app.advert.FlowAdLoader
import app.advert.RewardAdLoader
import app.advert.SessionHolder
import app.base.lib.comic.common.getTodayUnlockCount
import app.logging.EventLogger
import app.vip.ui.VipListener
import app.vip.ui.VipState
import app.base.lib.comic.reader.UnlockAdListener
import app.base.lib.comic.reader.UnlockCountDownTimer
import app.reader.ui.UnlockFragmentListener
import cn.peldavex.easy.AppContext
import cn.peldavex.easy.http.HttpError
import cn.peldavex.easy.ktx.dpToPx
import cn.peldavex.easy.ktx.getStatusBarHeight
import cn.peldavex.easy.ktx.start
import cn.peldavex.easy.ui.BaseVMFragment
import cn.dalreria.android.advert.ad.AdView
import cn.dalreria.android.comic.free.R
import cn.dalreria.android.comic.reader.model.GoodsBean
import cn.dalreria.android.comic.reader.model.UnlockInfoBean
import cn.dalreria.android.comic.reader.vm.ReaderViewModel
import cn.dalreria.android.comic.recharge.RechargeActivity

//解锁页面
class UnlockFragment: BaseVMFragment<ReaderViewModel>() {
    /**
     * Calls unlock with only the book and chapter ids, unlike the free and coin paths, which pass
     * a third argument.
     */
    private val reloadListener = object : VipListener {
        override fun onVipStateChanged() {
            viewModel.unlock(unlockInfo.bookId, unlockInfo.chapterId)
        }
    }
    /**
     * Assigned only in initData from the arguments. If the arguments are null, the run block is
     * skipped and any later read throws. A missing KEY_U parcel fails at once on the !!.
     */
    private lateinit var unlockInfo: UnlockInfoBean
    private lateinit var title: String
    /**
     * Holds the timer started in the feed-ad branch. onDestroyView cancels it so it does not keep
     * running after the view is destroyed.
     */
    internal var countDownTimer: CountDownTimer? = null

    override fun layoutResId2(): Int = R.layout.ics__unlock_for_free

    override fun onDestroyView() {
        VipState.listeners -= reloadListener
        countDownTimer?.cancel()
        super.onDestroyView()
    }

    override fun initData() {
        requireView().findViewById<ConstraintLayout>(R.id.root)
                .setPadding(0, activity!!.getStatusBarHeight(), 0, 0)
        arguments?.run {
            title = getString(KEY_TITLE, "")
            unlockInfo = getParcelable(KEY_U)!!
        }
    }

    override fun initView() {
        VipState.listeners += reloadListener
        requireView().findViewById<ImageView>(R.id.back).setOnClickListener(UnlockClickListener(0, this))
        requireView().findViewById<ImageView>(R.id.details).setOnClickListener(UnlockClickListener(1, this))
        requireView().findViewById<TextView>(R.id.currentChapter).apply {
            text = title
        }

        // every second visit after the first offers a reward video instead of the feed ad
        val times = BookManager.getAdTimes(unlockInfo.bookId)
        // Traced through: a times value of 0, 1 or 3 gives 2 (feed ad), while 2 or 4 gives 1
        // (reward button).
        val randNumber = if (times > 1 && times % 2 == 0) 1 else 2
        when (randNumber) {
            2 -> {
                val display = AppContext.instance.displayMetrics
                // Converts pixels to dp; for example, 1080 px at density 3 gives 360 dp.
                val displayWidth = (display.widthPixels / display.density).toInt()
                val displayHeight = 279

                val config = AdConfig()
                config.spaceId = "20"
                config.params = null
                config.expectWidthDp = displayWidth
                config.expectHeightDp = displayHeight
                config.splashPlaceholderResId = 0

                val im = SessionHolder.instance
                val adView = requireView().findViewById<AdView>(R.id.adView)
                val listener = UnlockFragmentListener(this)
                im.checkConfig(config)
                im.loadAd(config, FlowAdLoader(config, adView, listener), listener)

                EventLogger.instance.log(
                        "",
                        mapOf(
                                "bookId" to unlockInfo.bookId,
                                "bookName" to (unlockInfo.bookName ?: ""),
                                "chapterId" to unlockInfo.chapterId,
                                "chapterName" to (unlockInfo.chapterName ?: ""),
                                "remaining" to 10 - getTodayUnlockCount()
                        )
                )

                requireView().findViewById<Button>(R.id.continueRead).setOnClickListener(UnlockClickListener(2, this))
                // The 4000 ms timer with 1000 ms ticks gets the continueRead button, whose click
                // was just set to the free unlock (index 2).
                countDownTimer = UnlockCountDownTimer(requireView().findViewById<Button>(R.id.continueRead), 4000L, 1000L).start()
                // Incrementing here means each feed-ad visit advances the count that the next
                // visit's branch choice reads.
                BookManager.incrementAdTimes(unlockInfo.bookId)
            }
            else -> {
                requireView().findViewById<AdView>(R.id.adView).visibility = View.GONE
                requireView().findViewById<ContentLoadingProgressBar>(R.id.loadingProgressBar).visibility = View.GONE
                requireView().findViewById<Button>(R.id.continueRead).apply {
                    text = "看广告免费看本话"
                    // Enabled directly, because this branch starts no countdown timer for the
                    // button.
                    isEnabled = true
                }
                requireView().findViewById<Button>(R.id.continueRead).setOnClickListener(UnlockClickListener(3, this))
            }
        }
        requireView().findViewById<Button>(R.id.joinVip).setOnClickListener(UnlockClickListener(4, this))
        requireView().findViewById<Button>(R.id.unlockByCoin).setOnClickListener(UnlockClickListener(5, this))
        requireView().findViewById<CheckBox>(R.id.autoUnlock).apply {
            isChecked = AppContext.getSharedPreferences("sp_comic").getBoolean("sp|auto_unlock_next_chapter", false)
            // Writes the choice back under the same key as soon as the box toggles, so the stored
            // value matches the checkbox.
            setOnCheckedChangeListener { _, checked ->
                AppContext.getSharedPreferences("sp_comic").edit { putBoolean("sp|auto_unlock_next_chapter", checked) }
            }
        }
        EventLogger.instance.log(
                "",
                mapOf(
                        "bookId" to unlockInfo.bookId,
                        "bookName" to (unlockInfo.bookName ?: ""),
                        "chapterId" to unlockInfo.chapterId,
                        "chapterName" to (unlockInfo.chapterName ?: "")
                )
        )
    }

    internal fun showRewardAd() {
        val display = AppContext.instance.displayMetrics
        val displayWidth = (display.widthPixels / display.density).toInt()
        // Requests a square ad as wide as the screen in dp.
        val displayHeight = displayWidth

        val config = AdConfig()
        config.spaceId = "21"
        config.params = null
        config.expectWidthDp = displayWidth
        config.expectHeightDp = displayHeight
        config.splashPlaceholderResId = 0

        // Shown before the load starts. Within this class, only the view model observers and
        // onError dismiss it.
        progressDialog.show()

        val im = SessionHolder.instance
        val listener = UnlockAdListener(this)
        im.checkConfig(config)
        im.loadAd(config, RewardAdLoader(config, listener), listener)
        EventLogger.instance.log(
                "",
                mapOf(
                        "bookId" to unlockInfo.bookId,
                        "bookName" to (unlockInfo.bookName ?: ""),
                        "chapterId" to unlockInfo.chapterId,
                        "chapterName" to (unlockInfo.chapterName ?: ""),
                        "remaining" to 10 - getTodayUnlockCount()
                )
        )
    }

    override fun observeViewModel() {
        super.observeViewModel()
        viewModel.unlockGoods.observe(this, Observer { it: GoodsBean ->
            progressDialog.dismiss()
            (parentFragment as ReaderFragment).applyUnlockedChapters(it.unlock)
        })
        viewModel.coinInfo.observe(this, Observer {
            progressDialog.dismiss()
            // Equal credit counts as enough. Credit 30 against an unlockCredit of 30 unlocks with
            // coins, while 29 opens RechargeActivity with unlockInfo and the close-self flag.
            if (it.credit >= unlockInfo.unlockCredit) {
                viewModel.unlock(unlockInfo.bookId, unlockInfo.chapterId, true)
            } else {
                requireContext().start<RechargeActivity>(
                    RechargeActivity.KEY_CLOSE_SELF to true, RechargeActivity.KEY_UNLOCK_INFO to unlockInfo)
            }
        })
    }

    /**
     * Only dismisses the progress dialog and leaves the page unchanged.
     */
    override fun onError(error: HttpError) {
        progressDialog.dismiss()
    }

    override fun getViewModelClass(): Class<ReaderViewModel> = ReaderViewModel::class.java

    companion object {
        const val KEY_TITLE = "key_title"
        const val KEY_U = "key_u"

        /**
         * Accessors that let UnlockClickListener read the private unlockInfo and the fragment's
         * viewModel.
         */
        internal fun getUnlockInfo(fragment: UnlockFragment): UnlockInfoBean = fragment.unlockInfo

        internal fun getViewModel(fragment: UnlockFragment): ReaderViewModel = fragment.viewModel
    }

}
