/*
 * Drives MainActivity under Robolectric against the StubServer prepared by backend(). The tests
 * cover bottom-tab switching, the first-run permission request and agreement dialog, and the
 * back-to-exit path. Each test calls backend() before building the activity, so the agreement flag
 * and permissions are set in advance. After clicks and new intents the main looper is idled so
 * that posted work runs before the assertions. Started activities are read through nextStarted(),
 * and process-wide state in BookManager and shared preferences is checked after destroy.
 */
package cn.dalreria.android.comic.main

import android.content.Intent
import android.os.Looper
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.widget.ViewPager2
import app.comic.model.ResIds
import app.res.ViewIds
import cn.dalreria.android.comic.dialog.CommAlertDialog
import cn.dalreria.android.comic.free.R
import cn.dalreria.android.comic.reader.BookManager
import cn.dalreria.android.comic.webview.WebViewActivity
import cn.peldavex.easy.AppContext
import cn.peldavex.easy.ui.widget.tablayout.CommonTabLayout
import m.a.a.ui.span.ClickableTextSpan
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    /**
     * True when the decor view's system UI flags include the light status bar bit; tab 1 expects
     * it set and tab 2 expects it cleared.
     */
    private fun lightStatusBar(main: MainActivity) =
        main.window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR != 0

    @Test
    fun aTabClickShowsItsPageAndATabIndexIntentSwitchesTheTab() {
        backend()
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = controller.get()
        val tabs = main.findViewById<CommonTabLayout>(R.id.bottomTab)
        val pager = main.findViewById<ViewPager2>(R.id.mainPager)
        // The bottom bar must hold exactly three tabs in this order, read from each tab's title
        // TextView.
        assertEquals(listOf("书城", "书架", "我的"), (0 until tabs.childCount).map {
            tabs.getChildAt(it).findViewById<TextView>(ViewIds.tv_tab_title).text.toString()
        })

        tabs.getChildAt(1).performClick()
        // Idling runs the work the click posted, so pager.currentItem reflects the click.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, pager.currentItem)
        assertTrue(lightStatusBar(main))

        // newIntent delivers the extra to the existing activity instead of creating a new one; an
        // index of 2 must move both the pager and the tab layout to the third tab.
        controller.newIntent(Intent(main, MainActivity::class.java).putExtra("ex|tab_index", 2))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, pager.currentItem)
        assertEquals(2, tabs.currentTab)
        assertFalse(lightStatusBar(main))
    }

    @Test
    fun firstRunAsksForPermissionsAndForTheAgreementUntilAgreed() {
        // With agreed = false the flag is stored as false and no permissions are granted, so the
        // first-run path runs.
        backend(agreed = false)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The activity must request permissions with request code 77; Robolectric shows the system
        // prompt as a started REQUEST_PERMISSIONS activity.
        assertEquals(77, shadowOf(main).lastRequestedPermission.requestCode)
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", nextStarted().action)
        // The agreement dialog is added as a fragment only once the looper runs, so exactly one
        // CommAlertDialog is expected afterwards.
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = main.supportFragmentManager.fragments.filterIsInstance<CommAlertDialog>().single()
        val message = dialog.dialog!!.findViewById<TextView>(ResIds.dialog_content).text as Spanned
        // Each protocol title must carry one colour span and one clickable span at its first
        // character, and clicking that span must start WebViewActivity.
        for (part in listOf("《用户协议》", "《隐私协议》")) {
            val at = message.indexOf(part)
            assertEquals(0xFFEB5D2A.toInt(), message.getSpans(at, at + 1, ForegroundColorSpan::class.java).single().foregroundColor)
            message.getSpans(at, at + 1, ClickableTextSpan::class.java).single().onClick(View(main))
            assertEquals(WebViewActivity::class.java.name, nextStarted().component!!.className)
        }

        // The positive button must store the flag as true in sp_comic and remove the dialog.
        dialog.dialog!!.findViewById<View>(ResIds.positive_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(AppContext.getSp("sp_comic").getBoolean("sp|show_user_protocol_dialog", false))
        assertFalse(dialog.isAdded)

        // A second activity built after agreeing reads the stored true flag, so it must not add
        // the dialog.
        val again = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(again.supportFragmentManager.fragments.none { it is CommAlertDialog })
    }

    @Test
    fun aOneButtonAlertShowsTheLabelItIsGiven() {
        // A plain FragmentActivity hosts the dialog, so neither MainActivity nor backend() is
        // needed here.
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Each single-button mode has its own confirm button id, and each must show positiveText
        // exactly as given.
        for ((mode, button) in listOf(CommAlertDialog.ButtonMode.SINGLE_BUTTON to R.id.dialog_confirm_button,
                CommAlertDialog.ButtonMode.BIG_SINGLE_BUTTON to R.id.big_dialog_confirm_button)) {
            val alert = CommAlertDialog().apply { params = CommAlertDialog.DialogParams().apply { buttonMode = mode; positiveText = "知道了" } }
            alert.show(host.supportFragmentManager, null)
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals("知道了", alert.dialog!!.findViewById<TextView>(button).text.toString())
        }
    }

    @Test
    fun backTwiceLeavesAndLeavingClearsTheProcessWideState() {
        backend()
        // A splash ad id is stored first so the test can see destroy remove it.
        val advert = AppContext.getSharedPreferences("sp|advert")
        advert.edit().putString("lastSplashAdId", "18").apply()
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = controller.get()

        // The first back press only shows the exit toast and keeps the activity. The second press,
        // made straight after, finishes it.
        main.onBackPressed()
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast())
        assertFalse(main.isFinishing)
        main.onBackPressed()
        assertTrue(main.isFinishing)

        // Both BookManager maps get an entry just before destroy. Destroy must empty them, drop
        // every listener and clear lastSplashAdId, because these outlive the activity.
        BookManager.readBooks.put(1L, true)
        BookManager.shelfBooks.put(1L, true)
        controller.pause().stop().destroy()
        assertTrue(BookManager.listeners.isEmpty())
        assertEquals(0, BookManager.readBooks.size())
        assertEquals(0, BookManager.shelfBooks.size())
        assertNull(advert.getString("lastSplashAdId", null))
    }
}
