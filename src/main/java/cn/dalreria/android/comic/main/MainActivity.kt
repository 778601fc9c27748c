/*
 * Hosts the app's three main pages in a ViewPager2 that is driven by a bottom tab bar. Tab
 * selection moves the pager, and page changes move the tab bar back and set the status bar text
 * colour. During setup it registers the shelf account listener, requests three permissions and,
 * until a stored flag is true, shows the agreement dialog. onDestroy undoes the callback and the
 * listener and clears the shared reader, shelf and ad state.
 */
package cn.dalreria.android.comic.main

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import cn.peldavex.easy.AppContext
import cn.peldavex.easy.account.AccountManager
import cn.peldavex.easy.ktx.start
import cn.peldavex.easy.ktx.toColorful
import cn.peldavex.easy.ktx.toast
import cn.peldavex.easy.ui.BaseImmerseActivity
import cn.dalreria.android.comic.dialog.CommAlertDialog
import cn.dalreria.android.comic.free.R
import cn.dalreria.android.comic.main.my.MyFragment
import cn.dalreria.android.comic.main.shelf.BookShelfFragment
import cn.dalreria.android.comic.reader.BookManager
import kotlinx.android.synthetic.main.ics__a__main.*
import app.advert.SessionHolder
import app.advert.SplashAdPolicy
import app.comic.model.BottomTabModel
import app.comic.ui.PrivacyPolicySpan
import app.comic.ui.ProtocolAgreeListener
import app.comic.ui.UserAgreementSpan
import lib.comic.app.home.support.shelf.cache.ShelfStore
import app.ui.tabs.model.OnTabSelectListener
import pub.devrel.easypermissions.EasyPermissions

class MainActivity : BaseImmerseActivity(), EasyPermissions.PermissionCallbacks {

    /**
     * Set only when the adapter creates page 0, so the page callback can notify that fragment; it
     * stays null until then.
     */
    private var channelFragment: ChannelTabFragment? = null
    /**
     * Starts at 0, so the first back press always exceeds the 2000 ms window and only shows the
     * toast.
     */
    private var lastBackPressTime: Long = 0

    override fun getInnerLayoutResId() = R.layout.ics__a__main

    override fun initContent(savedInstanceState: Bundle?) {
        // The tab order must match the adapter positions: 0 channel, 1 shelf, 2 my.
        with(bottomTab) {
            setTabData(
                arrayListOf(
                    BottomTabModel(
                        R.drawable.ics__bottom_tab_store,
                        R.drawable.ics__bottom_tab_store_selected, "书城"
                    ),
                    BottomTabModel(
                        R.drawable.ics__bottom_tab_shelf,
                        R.drawable.ics__bottom_tab_shelf_selected, "书架"
                    ),
                    BottomTabModel(
                        R.drawable.ics__bottom_tab_my,
                        R.drawable.ics__bottom_tab_my_selected, "我的"
                    )
                )
            )
            setOnTabSelectListener(object : OnTabSelectListener {
                override fun onTabSelect(position: Int) {
                    mainPager.setCurrentItem(position, false)
                }

                override fun onTabReselect(position: Int) {}
            })
        }
        with(mainPager) {
            // Swiping is off, so pages change only through the tab bar or a tab index passed in an
            // intent.
            isUserInputEnabled = false
            adapter = mainAdapter
            registerOnPageChangeCallback(pageChangeCallback)
        }
        // The same listener instance stays registered until onDestroy clears all account
        // listeners.
        AccountManager.addAccountListener(shelfListener)
        // 申请定位、存储、电话状态权限
        if (!EasyPermissions.hasPermissions(this, *permissions)) {
            // The request uses an empty rationale, and both permission callbacks below are empty,
            // so the result is not acted on.
            EasyPermissions.requestPermissions(this, "", 77, *permissions)
        }
        //需要弹窗用户协议
        AppContext.getSp("sp_comic").also { sp ->
            if (!sp.getBoolean("sp|show_user_protocol_dialog", false)) {
                // Builds the dialog message from the string resource, passing the two agreement
                // titles with a colour, a size and one span each.
                val protocol = getString(R.string.text_first_in_protocol_dialog_content).toColorful(
                    arrayOf("《用户协议》", "《隐私协议》"), "#EB5D2A", 16, arrayOf(
                        UserAgreementSpan(),
                        PrivacyPolicySpan()
                    )
                )
                val params = CommAlertDialog.DialogParams().apply {
                    buttonMode = CommAlertDialog.ButtonMode.DOUBLE_BUTTONS
                    title = getString(R.string.text_first_in_protocol_dialog_title)
                    message = protocol
                    negativeText = getString(R.string.text_first_in_protocol_dialog_think)
                    positiveText = getString(R.string.text_first_in_protocol_dialog_agree)
                    // With touch-outside dismissal off, the dialog closes only through its
                    // buttons.
                    cancelTouchOutside = false
                    listener = ProtocolAgreeListener()
                }
                CommAlertDialog().apply {
                    this.params = params
                    // The dialog is shown on whatever activity AppContext reports as current, and
                    // only the show call is inside the try.
                    val currentActivity = AppContext.currentActivity() as FragmentActivity
                    try {
                        show(
                            currentActivity.supportFragmentManager,
                            ""
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    override fun onBackPressed() {
        // Example: the first press at 10000 ms shows the toast and stores 10000; a press at 11500
        // is 1500 ms later, within 2000, so the activity exits.
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            lastBackPressTime = System.currentTimeMillis()
            toast("再按一次退出")
        } else super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The safe call covers a pager reference that may already be null during teardown.
        mainPager?.unregisterOnPageChangeCallback(pageChangeCallback)
        // 清除所有单利对象
        SessionHolder.destroy()
        // 清除广告单利状态
        SplashAdPolicy.saveSplashAdId(null)
        // 清除账号监听
        AccountManager.clearAccountListeners()
        // 清除书架
        BookManager.clear()
        ShelfStore.clear()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent != null) {
            // -1 means no tab was requested; otherwise both the tab bar and the pager move without
            // animation.
            val tabIndex: Int = intent.getIntExtra("ex|tab_index", -1)
            if (tabIndex != -1) {
                bottomTab.currentTab = tabIndex
                mainPager.setCurrentItem(tabIndex, false)
            }
        }
    }

    /**
     * Falls back to an empty string if reading the tab bar throws.
     */
    fun getCurrentTabName() = try {
        bottomTab.currentTabName
    } catch (e: Exception) {
        ""
    }

    /**
     * Shelf (page 1) has a light header and takes dark status-bar text; My (page 2) takes light text.
     */
    private fun updateStatusBar(dark: Boolean) {
        setStatusBarTextDark(dark)
    }

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
    }

    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
    }

    companion object {
        @JvmField
        var permissions = arrayOf(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE
        )

        fun start(context: Context?, tabIndex: Int) {
            // Puts the tab index under the same key that onNewIntent reads.
            context?.start<MainActivity>(("ex|tab_index" to tabIndex))
        }
    }

    /**
     * Lazy, so the adapter is built on its first access in initContent.
     */
    private val mainAdapter by lazy {
        MainAdapter(this)
    }

    inner class MainAdapter(fragmentActivity: FragmentActivity) :
        FragmentStateAdapter(fragmentActivity) {

        /**
         * Fixed at three pages, one for each tab.
         */
        override fun getItemCount() = 3

        override fun createFragment(position: Int): Fragment {
            return when (position) {
                0 -> {
                    // Keeps a reference to the created fragment so that onPageSelected can call
                    // it.
                    ChannelTabFragment().also { channelFragment = it }
                }
                1 -> BookShelfFragment()
                else -> MyFragment()
            }
        }
    }

    /**
     * One instance, so the listener added in initContent is the same object for its whole
     * lifetime.
     */
    private val shelfListener: ShelfAccountListener = ShelfAccountListener()

    private val pageChangeCallback: ViewPager2.OnPageChangeCallback =
        object : ViewPager2.OnPageChangeCallback() {
            // Keeps the tab bar in step with the pager. Page 0 hands status bar handling to the
            // channel fragment, page 1 gets dark text and page 2 gets light text.
            override fun onPageSelected(position: Int) {
                bottomTab.currentTab = position
                if (position == 0) {
                    channelFragment?.onTabSelected()
                } else {
                    updateStatusBar(position == 1)
                }
            }
        }
}
