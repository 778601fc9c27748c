/*
 * Exercises the account side of the app under Robolectric: the my page, phone login with its
 * agreement check and countdown, and WeChat login through the entry activity. It also covers
 * logout and account close, a profile update racing logout, feedback, the about page and the web
 * page. Each test starts logged out with the recorder as the only account listener, so events
 * holds only that test's callbacks. VIP listeners are cleared before and after for the same
 * reason. Server effects are checked through the StubServer's recorded requests and feedback, and
 * UI effects through toasts, visibility and started intents.
 */
package cn.dalreria.android.comic.main.my

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import cn.dalreria.android.comic.main.backend
import cn.dalreria.android.comic.main.loginByPhone
import cn.dalreria.android.comic.main.nextStarted
import cn.dalreria.android.comic.main.waitUntil
import app.vip.ui.VipState
import cn.dalreria.android.comic.free.R
import cn.dalreria.android.comic.free.wxapi.WXEntryActivity
import cn.dalreria.android.comic.main.my.feedback.FeedbackActivity
import cn.dalreria.android.comic.webview.WebViewActivity
import cn.peldavex.easy.account.AccountManager
import cn.peldavex.easy.account.User
import cn.peldavex.easy.ui.fixspan.QMUISpanTouchFixCheckedTextView
import com.tencent.mm.opensdk.channel.MMessageActV2
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import m.a.a.account.callback.AccountCallback
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubs.server.StubServer

/** Issue 8: the my page, sign-in (phone and WeChat), session, profile, feedback, about, web page. */
// The WeChat SDK's classes carry no stack map frames (made for Android's dex); Robolectric's
// instrumentation rewrites them with frames so that the JVM's verifier accepts them.
@Config(instrumentedPackages = ["com.tencent.mm.opensdk"])
@RunWith(RobolectricTestRunner::class)
class AccountJobsTest {
    /**
     * Set in setUp from backend(); it supplies verify codes and WeChat codes and records each
     * request the app sends.
     */
    private lateinit var server: StubServer
    private val events = mutableListOf<String>()
    /**
     * Appends one fixed label per callback, and the assertions compare those labels. Which
     * callback the account manager invokes therefore decides the label, whatever the callback's
     * name says.
     */
    private val recorder = object : AccountCallback {
        override fun onStart() { events += "logout" }
        override fun onDismiss() { events += "start" }
        override fun onComplete() { events += "cancel" }
        override fun onFailure(msg: String?) { events += "failure:$msg" }
        override fun onUserChanged(user: User?) { events += "login" }
    }

    @Before
    fun setUp() {
        server = backend()
        // Listeners and login state are process-wide, so both are reset before each test to keep
        // earlier tests from leaking in.
        AccountManager.clearAccountListeners()
        VipState.listeners.clear()
        if (AccountManager.isLoggedIn()) AccountManager.logout()
        AccountManager.addAccountListener(recorder)
    }

    @After
    fun tearDown() {
        AccountManager.clearAccountListeners()
        VipState.listeners.clear()
    }

    private fun app() = RuntimeEnvironment.getApplication()

    /**
     * Adds the fragment to the content of a plain activity and commits now, so the fragment's view
     * exists when this returns.
     */
    private fun host(fragment: Fragment): FragmentActivity {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return activity
    }

    @Test
    fun myPageShowsTheLoggedOutUserAndOpensLoginOrProfile() {
        val fragment = MyFragment()
        val activity = host(fragment)
        val root = fragment.requireView()
        assertEquals("点击登录", root.findViewById<TextView>(R.id.userName).text.toString())
        // The VIP action text depends on the view model's permissions, so wait for them to load
        // before reading it.
        waitUntil("the permissions") { fragment.viewModel.permissions.value != null }
        assertEquals("开通会员", root.findViewById<TextView>(R.id.vipAction).text.toString())

        root.findViewById<View>(R.id.userLayout).performClick()
        // While logged out, tapping the user area opens the verify-code login.
        assertEquals(LoginByVerifyCodeActivity::class.java.name, nextStarted().component!!.className)

        loginByPhone("13800000001")
        // The page updates from an account listener on another thread's answer, so wait until the
        // name matches the signed-in nickname.
        waitUntil("the my page to show the user") { root.findViewById<TextView>(R.id.userName).text.toString() == AccountManager.currentUser!!.nickname }
        root.findViewById<View>(R.id.userLayout).performClick()
        val profile = nextStarted()
        assertEquals(UserActivity::class.java.name, profile.component!!.className)
        // Once logged in, the same tap opens UserActivity with the user passed as a serializable
        // extra.
        assertNotNull(profile.getSerializableExtra("ex|user"))
        root.findViewById<View>(R.id.feedback).performClick()
        assertEquals(FeedbackActivity::class.java.name, nextStarted().component!!.className)
        activity.finish()
    }

    @Test
    fun aLoginWhileTheMyPageHasNoViewShowsOnItsReturnAndItsRemovalLeavesNoListener() {
        val fragment = MyFragment()
        val fragments = host(fragment).supportFragmentManager
        // Detaching destroys the view, so the login happens while the page has none. Attaching
        // rebuilds the view, which must then show the new nickname.
        fragments.beginTransaction().detach(fragment).commitNow()
        loginByPhone("13800000006")
        fragments.beginTransaction().attach(fragment).commitNow()
        assertEquals(AccountManager.currentUser!!.nickname, fragment.requireView().findViewById<TextView>(R.id.userName).text.toString())
        fragments.beginTransaction().remove(fragment).commitNow()
        // Removing the fragment must leave no VIP listener behind.
        assertTrue(VipState.listeners.isEmpty())
    }

    @Test
    fun phoneLoginNeedsAgreementSendsCodeWithCountdownAndLogsIn() {
        val activity = Robolectric.buildActivity(LoginByVerifyCodeActivity::class.java).setup().get()
        val phone = "13800000002"
        // Login is refused until the agreement box is checked, then refused again for the empty
        // phone number.
        activity.findViewById<View>(R.id.login).performClick()
        assertEquals("请阅读并同意《用户协议》和《隐私协议》，再进行登录操作", ShadowToast.getTextOfLatestToast())
        activity.findViewById<QMUISpanTouchFixCheckedTextView>(R.id.agreeProtocol).performClick()
        activity.findViewById<View>(R.id.login).performClick()
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast())

        activity.findViewById<EditText>(R.id.phoneNumber).setText(phone)
        // A valid phone sends a code. The countdown appears, the send button turns invisible
        // rather than gone, and focus moves to the code field.
        activity.findViewById<View>(R.id.sendVerifyCode).performClick()
        val countdown = activity.findViewById<TextView>(R.id.retryCountdown)
        waitUntil("the countdown") { countdown.visibility == View.VISIBLE }
        assertEquals(View.INVISIBLE, activity.findViewById<View>(R.id.sendVerifyCode).visibility)
        assertTrue(activity.findViewById<EditText>(R.id.verifyCode).hasFocus())

        // The right code logs in, closes the page, and stores the user's auth token under
        // authToken in the account prefs.
        activity.findViewById<EditText>(R.id.verifyCode).setText(server.verifyCode(phone))
        activity.findViewById<View>(R.id.login).performClick()
        waitUntil("the login page to close") { activity.isFinishing }
        assertTrue(AccountManager.isLoggedIn())
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast())
        assertEquals(AccountManager.currentUser!!.authToken, AccountManager.getPrefs().getString("authToken", null))
    }

    @Test
    fun aWrongCodeShowsTheServersMessageAndABadPhoneStartsNoCountdown() {
        host(MyFragment())
        val activity = Robolectric.buildActivity(LoginByVerifyCodeActivity::class.java).setup().get()
        // Setting the box checked directly skips the agreement toast.
        activity.findViewById<QMUISpanTouchFixCheckedTextView>(R.id.agreeProtocol).isChecked = true
        activity.findViewById<EditText>(R.id.phoneNumber).setText("123")
        activity.findViewById<View>(R.id.sendVerifyCode).performClick()
        // The phone 123 makes the code request fail. After the loading dialog closes, the test
        // sleeps and idles so that late posts run, and the send button must still be visible with
        // no countdown.
        waitUntil("the failed request") { !activity.loadingDialog.isShowing }
        Thread.sleep(300)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.sendVerifyCode).visibility)

        activity.findViewById<EditText>(R.id.phoneNumber).setText("13800000003")
        activity.findViewById<EditText>(R.id.verifyCode).setText("000000x")
        activity.findViewById<View>(R.id.login).performClick()
        // A wrong code must reach listeners as a failure carrying the server's message and show
        // the same message as a toast. The user stays logged out and the page stays open.
        waitUntil("the failure") { events.any { it.startsWith("failure") } }
        assertEquals("failure:验证码错误", events.last())
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast())
        assertTrue(!AccountManager.isLoggedIn() && !activity.isFinishing)
    }

    @Test
    fun weChatLoginGoesThroughTheEntryActivityAndReportsCancel() {
        val activity = host(MyFragment())
        val dialog = LoginDialog()
        dialog.show(activity.supportFragmentManager, "login")
        shadowOf(android.os.Looper.getMainLooper()).idle()
        dialog.agreementProtocol.isChecked = true
        // With the agreement box checked, the WeChat button is tried on a device without the
        // WeChat app, so the request fails with that message.
        dialog.requireView().findViewById<View>(R.id.loginByWechat).performClick()
        // no WeChat app on this device: the request is refused
        assertEquals("failure:您还未安装微信客户端！", events.last())

        // A user-cancel answer must end in cancel. An OK answer with a server-issued code must end
        // in start then login and give the user a WeChat open id.
        answerAsWeChat(BaseResp.ErrCode.ERR_USER_CANCEL, null)
        assertEquals("cancel", events.last())
        answerAsWeChat(BaseResp.ErrCode.ERR_OK, server.issueWechatCode())
        waitUntil("the WeChat login") { "login" in events }
        assertEquals(listOf("start", "login"), events.takeLast(2))
        assertNotNull(AccountManager.currentUser!!.weixinOpenId)
    }

    /** Plays WeChat's answer to the auth request, as the WeChat app sends it through the SDK. */
    private fun answerAsWeChat(errCode: Int, code: String?) {
        // The response is packed as the SDK reads it: the response bundle plus a token, and
        // content naming the app id, addressed to this package.
        val resp = SendAuth.Resp().apply { this.errCode = errCode; this.code = code; state = "login" }
        val args = MMessageActV2.Args().apply {
            targetPkgName = app().packageName
            token = "com.tencent.mm.openapi.token"
            content = "weixin://sendresp?appid=" + AccountManager.WX_APP_ID
            bundle = Bundle().also { resp.toBundle(it); it.putString("wx_token_key", "com.tencent.mm.openapi.token") }
        }
        MMessageActV2.send(app(), args)
        // The SDK delivers the answer as a started WXEntryActivity. Creating that activity from
        // the intent handles the answer and must finish it at once.
        val intent = nextStarted()
        assertEquals(WXEntryActivity::class.java.name, intent.component!!.className)
        val entry = Robolectric.buildActivity(WXEntryActivity::class.java, intent).create().get()
        assertTrue(entry.isFinishing)
    }

    @Test
    fun profileLogoutTellsTheServerAndCloseAccountClosesIt() {
        loginByPhone("13800000005")
        var user = AccountManager.currentUser!!
        var intent = android.content.Intent(app(), UserActivity::class.java).putExtra("ex|user", user)
        var activity = Robolectric.buildActivity(UserActivity::class.java, intent).setup().get()
        assertEquals(user.nickname, activity.findViewById<TextView>(R.id.nickname).text.toString())
        // Logout finishes the profile page and clears the local token at once. The server is told
        // in the background with the old token, hence the wait.
        activity.findViewById<View>(R.id.logout).performClick()
        assertTrue(activity.isFinishing && !AccountManager.isLoggedIn())
        assertEquals("logout", events.last())
        assertNull(AccountManager.getPrefs().getString("authToken", null))
        waitUntil("the server logout") { server.requests().any { it["path"] == "account/logout" && it["authToken"] == user.authToken } }

        // Signing in again gives a fresh user and token for the close-account step, which must
        // also log out and reach the server with that token.
        loginByPhone("13800000005")
        user = AccountManager.currentUser!!
        intent = android.content.Intent(app(), UserActivity::class.java).putExtra("ex|user", user)
        activity = Robolectric.buildActivity(UserActivity::class.java, intent).setup().get()
        activity.findViewById<View>(R.id.closeAccount).performClick()
        assertTrue(!AccountManager.isLoggedIn())
        waitUntil("the account close") { server.requests().any { it["path"] == "account/close" && it["authToken"] == user.authToken } }
    }

    @Test
    fun aProfileUpdateAnsweredAfterLogoutStillReportsItsResult() {
        loginByPhone("13800000006")
        var result: Boolean? = null
        // The update callback reports success as a Boolean, and it stays null until the answer
        // arrives.
        AccountManager.updateUserInfo(null, "漫友", "MALE") { result = it }
        // the user logs out once the server has the request, before its answer reaches the main thread
        val end = System.currentTimeMillis() + 10_000
        // Main-looper tasks run one at a time only until the server has recorded the update, so
        // its answer is still pending when logout happens. After ten seconds the test goes on
        // regardless.
        while (server.requests().none { it["path"] == "account/update" } && System.currentTimeMillis() < end) {
            shadowOf(android.os.Looper.getMainLooper()).runOneTask()
            Thread.sleep(10)
        }
        AccountManager.logout()
        waitUntil("the update's result") { result != null }
        // The pending update must still report true, and the logout must keep the token cleared.
        assertEquals(true, result)
        assertNull(AccountManager.getPrefs().getString("authToken", null))
    }

    @Test
    fun feedbackNeedsAnItemCountsWordsAndIsSent() {
        val activity = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        activity.findViewById<View>(R.id.submit).performClick()
        // Submitting with no type checked and no text typed is refused with a toast.
        assertEquals("请至少填写一项", ShadowToast.getTextOfLatestToast())

        val types = activity.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycleView)
        // Measuring and laying out the list by hand creates its CheckBox children so the first
        // type can be clicked.
        types.measure(0, 0); types.layout(0, 0, 1080, 1920)
        val firstType = (types.getChildAt(0) as android.widget.CheckBox)
        firstType.performClick()
        activity.findViewById<EditText>(R.id.feedback).setText("看不了")
        // The counter shows typed characters against a limit of 200, so the three characters of
        // 看不了 give 3/200.
        assertEquals("3/200", activity.findViewById<TextView>(R.id.wordsCount).text.toString())
        activity.findViewById<EditText>(R.id.contact).setText("qq 1")
        activity.findViewById<View>(R.id.submit).performClick()
        waitUntil("the feedback to be sent") { activity.isFinishing }
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast())
        val sent = server.feedback().last()
        // The sent content is the checked type's text, a comma, then the typed text. The contact
        // is sent exactly as typed.
        assertEquals(firstType.text.toString() + ",看不了", sent.get("content").asString)
        assertEquals("qq 1", sent.get("contact").asString)
    }

    @Test
    fun aboutShowsTheVersionAndOpensTheAgreementPages() {
        val activity = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        // The version text must contain the app's version name 1.0.0.
        assertTrue(activity.findViewById<TextView>(R.id.appVersion).text.contains("1.0.0"))
        activity.findViewById<View>(R.id.protocol).performClick()
        val privacy = nextStarted()
        assertEquals(WebViewActivity::class.java.name, privacy.component!!.className)
        // Each agreement link opens WebViewActivity with the url extra taken from its string
        // resource: protocol opens the privacy page and userProtocol the user page.
        assertEquals(app().getString(R.string.url_privacy_protocol), privacy.getStringExtra("url"))
        activity.findViewById<View>(R.id.userProtocol).performClick()
        assertEquals(app().getString(R.string.url_user_protocol), nextStarted().getStringExtra("url"))
    }

    @Test
    fun theWebPageShowsTheUrlInItsWebView() {
        val intent = android.content.Intent(app(), WebViewActivity::class.java)
            .putExtra("url", "https://www.sample-one.example/agreement/user.html").putExtra("title", "用户协议")
        val activity = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val container = activity.findViewById<android.view.ViewGroup>(R.id.container)
        // The activity adds the web view to the container at runtime as its first child. The
        // shadow records the last URL loaded, which must equal the url extra, and the title extra
        // fills the title view.
        val webView = container.getChildAt(0) as app.comic.model.web.view.ComicWebView
        assertEquals("https://www.sample-one.example/agreement/user.html", shadowOf(webView).lastLoadedUrl)
        assertEquals("用户协议", activity.findViewById<TextView>(app.res.ViewIds.titleView).text.toString())
    }
}
