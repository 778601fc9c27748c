/*
 * Tests VIP purchase from MyFragment's pay dialog, coin recharge in RechargeActivity, both record
 * pages, and delivery of WeChat pay results. All of it runs against the stub server, which reports
 * an order unpaid until markPaid gets its order number. Setup and teardown clear AccountManager
 * and VipState listeners and the cached permission, and log out, because that state outlives a
 * single test. A WeChat payment is followed through the URL the dialog's PayWebView last loaded.
 * Alipay answers are simulated by running PayResultRunnable, which reaches whatever
 * PayManager.callback holds. Requests are checked in the server's log, each a map of parameters
 * including "path".
 */
package cn.dalreria.android.comic.main.vip

import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.CheckedTextView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import cn.dalreria.android.comic.main.backend
import cn.dalreria.android.comic.main.loginByPhone
import cn.dalreria.android.comic.main.nextStarted
import cn.dalreria.android.comic.main.waitUntil
import app.comic.base.module.widget.web.PayWebView
import app.pay.PayCallback
import app.pay.PayManager
import app.pay.PayResultRunnable
import app.pay.alipay.PayResult
import app.vip.ui.VipProductView
import app.vip.ui.VipState
import cn.dalreria.android.comic.free.R
import cn.dalreria.android.comic.free.wxapi.WXPayEntryActivity
import cn.dalreria.android.comic.main.my.MyFragment
import cn.dalreria.android.comic.recharge.RechargeActivity
import cn.dalreria.android.comic.recharge.record.RechargeRecordActivity
import cn.peldavex.easy.account.AccountManager
import com.tencent.mm.opensdk.channel.MMessageActV2
import com.tencent.mm.opensdk.modelpay.PayResp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import stubs.server.StubServer
import java.time.Duration

/** Issue 9: VIP purchase, coin recharge, their records, the WeChat pay result. Billing answers unpaid until the test marks an order paid. */
// The WeChat SDK's classes carry no stack map frames (made for Android's dex); Robolectric's
// instrumentation rewrites them with frames so that the JVM's verifier accepts them.
@Config(instrumentedPackages = ["com.tencent.mm.opensdk"])
@RunWith(RobolectricTestRunner::class)
class PayJobsTest {
    /**
     * Assigned in setUp before every test, so helpers can read the request log.
     */
    private lateinit var server: StubServer

    @Before
    fun setUp() {
        server = backend()
        AccountManager.clearAccountListeners()
        VipState.listeners.clear()
        VipState.permission = null
        // Logs out only when logged in, so each test starts anonymous unless it calls
        // loginByPhone.
        if (AccountManager.isLoggedIn()) AccountManager.logout()
    }

    @After
    fun tearDown() {
        AccountManager.clearAccountListeners()
        VipState.listeners.clear()
    }

    private fun app() = RuntimeEnvironment.getApplication()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun paths() = server.requests().map { it["path"] }

    /**
     * Hosts MyFragment in a bare FragmentActivity, taps its VIP area to open PayVipDialog as a
     * child fragment, and waits until two products show. The controller is returned so tests can
     * pause and resume the host.
     */
    private fun openVipDialog(): Triple<ActivityController<FragmentActivity>, MyFragment, PayVipDialog> {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val my = MyFragment()
        controller.get().supportFragmentManager.beginTransaction().add(android.R.id.content, my).commitNow()
        my.requireView().findViewById<View>(R.id.vipLayout).performClick()
        idle()
        val dialog = my.childFragmentManager.fragments.filterIsInstance<PayVipDialog>().single()
        // The two product views are the month product and the year product.
        waitUntil("the products") { dialog.rootView.findViewById<ViewGroupLike>(R.id.goodsContainer).childCount == 2 }
        return Triple(controller, my, dialog)
    }

    @Test
    fun vipByWeChatStaysUnpaidUntilTheOrderIsPaidThenTheMyPageRenews() {
        loginByPhone("13900000001")
        val (controller, my, dialog) = openVipDialog()
        val goods = dialog.rootView.findViewById<ViewGroupLike>(R.id.goodsContainer)
        val month = goods.getChildAt(0) as VipProductView
        val year = goods.getChildAt(1) as VipProductView
        // The first product starts out selected, and selecting the year product clears it.
        assertTrue(month.findViewById<CheckedTextView>(R.id.checkText).isChecked)
        year.performClick()
        assertTrue(year.findViewById<CheckedTextView>(R.id.checkText).isChecked)
        assertFalse(month.findViewById<CheckedTextView>(R.id.checkText).isChecked)
        // Switching back to the month product makes the order use vip30.
        month.performClick()

        payByWeChat(dialog)
        // Pausing and resuming imitates coming back from the pay page. While the order is still
        // unpaid, the status toast that follows is the delay notice.
        controller.pause().resume()
        waitUntil("the order status") { ShadowToast.getTextOfLatestToast() == "支付可能会有延迟，请您稍后查询" }
        assertFalse(dialog.loadingDialog.isShowing)
        // The last order/create request has to carry the month product's identity vip30.
        assertEquals(server.requests().last { it["path"] == "order/create" }["productIdentity"], "vip30")

        // Marks the order paid and waits until the My page's VIP card changes to the renew action.
        payUntilTheVipCardRenews(controller, my, dialog)
        assertEquals("畅读会员已开通", my.requireView().findViewById<TextView>(R.id.title).text.toString())

        val records = Robolectric.buildActivity(VipRechargeRecordActivity::class.java).setup().get()
        val list = records.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerView)
        waitUntil("the VIP records") { list.adapter?.itemCount == 1 }
        // The RecyclerView creates children only when laid out, so it is measured and laid out at
        // 1080 by 1920 before row 0 is read.
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        // The record shows the stub price of the month product, 15元.
        assertEquals("15元", list.getChildAt(0).findViewById<TextView>(R.id.coinCount).text.toString())
    }

    @Test
    fun aVipBoughtBeforeLoginIsKeptAtLogin() {
        // No login here, so the VIP is bought anonymously and must carry over once the user logs
        // in.
        val (controller, my, dialog) = openVipDialog()
        payUntilTheVipCardRenews(controller, my, dialog)

        loginByPhone("13900000002")
        // only a logged-in VIP gets the small crown
        waitUntil("the VIP card after login") { my.requireView().findViewById<View>(R.id.smallCrown).visibility == View.VISIBLE }
        assertEquals("畅读会员已开通", my.requireView().findViewById<TextView>(R.id.title).text.toString())
        // The tips must read a date range, for example 有效期：2020.01.01-2020.02.01, as digits in the
        // form yyyy.MM.dd-yyyy.MM.dd.
        assertTrue(my.requireView().findViewById<TextView>(R.id.vipTips).text.matches(Regex("有效期：\\d{4}\\.\\d{2}\\.\\d{2}-\\d{4}\\.\\d{2}\\.\\d{2}")))
    }

    /** Pays by WeChat, the order marked paid, until the My page's VIP card shows the renewal. */
    private fun payUntilTheVipCardRenews(controller: ActivityController<FragmentActivity>, my: MyFragment, dialog: PayVipDialog) {
        // Marks paid the order number taken from the pay page URL, then resumes the host so the
        // dialog asks for the status again.
        server.markPaid(payByWeChat(dialog))
        controller.pause().resume()
        waitUntil("the paid order") { ShadowToast.getTextOfLatestToast() == "已为您成功开通会员" }
        // Advances the main looper's clock by two seconds so that delayed posts run before the VIP
        // card is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        waitUntil("the renewed VIP card") { my.requireView().findViewById<TextView>(R.id.vipAction).text.toString() == "续费" }
    }

    /** Pays with WeChat's web pay: the order's pay page opens off-screen; returns the order number. */
    private fun payByWeChat(dialog: PayVipDialog): String {
        // The request count is taken before the tap, so the wait below only ends on a new order
        // request.
        val requests = server.requests().size
        dialog.rootView.findViewById<View>(R.id.pay).performClick()
        // The loading dialog must also be gone, which means the order answer has been handled.
        waitUntil("the order") { server.requests().size > requests && !dialog.loadingDialog.isShowing }
        val payPage = Uri.parse(payWebViewUrl(dialog))
        // The pay page path is /pay/h5, and its order query parameter is the order number that
        // markPaid needs; the !! fails if it is missing.
        assertEquals("/pay/h5", payPage.path)
        return payPage.getQueryParameter("order")!!
    }

    private fun payWebViewUrl(dialog: PayVipDialog): String {
        // The webView field is private, so it is read by reflection; the shadow's lastLoadedUrl
        // records the loaded URL without any network.
        val field = PayVipDialog::class.java.getDeclaredField("webView").apply { isAccessible = true }
        return shadowOf(field.get(dialog) as PayWebView).lastLoadedUrl
    }

    @Test
    fun vipByAlipayGoesThroughPayManagerAndItsResultCodes() {
        val (_, _, dialog) = openVipDialog()
        dialog.rootView.findViewById<View>(R.id.aliPay).performClick()
        dialog.rootView.findViewById<View>(R.id.pay).performClick()
        // A set callback shows that PayManager has started the Alipay payment.
        waitUntil("the Alipay order") { PayManager.callback != null && !dialog.loadingDialog.isShowing }
        assertEquals("ALIPAY_MOBILE", server.requests().last { it["path"] == "order/create" }["payMode"])
        // Alipay's answers, as its SDK hands them back
        PayResultRunnable(PayResult(mapOf("resultStatus" to "6001")), null).run()
        // Status 6001 gives the cancelled toast.
        assertEquals("支付被取消", ShadowToast.getTextOfLatestToast())
        PayResultRunnable(PayResult(mapOf("resultStatus" to "4000")), null).run()
        // Status 4000 gives the failure toast with code -1 and a null message.
        assertEquals("支付失败，原因为: -1:null", ShadowToast.getTextOfLatestToast())
        // The dialog stays added after both answers.
        assertTrue(dialog.isAdded)
    }

    @Test
    fun coinRechargeShowsPlansAndBalanceAndIsPaidOnlyWhenTheOrderIs() {
        val controller = Robolectric.buildActivity(RechargeActivity::class.java).setup()
        val activity = controller.get()
        idle()
        val amounts = activity.findViewById<ViewGroupLike>(R.id.rechargeLayout)
        // The plans have loaded once the second slot's price reads 30.
        waitUntil("the plans") { (amounts.getChildAt(1).findViewById<TextView>(R.id.price)).text.toString() == "30" }
        // The second plan starts selected, and the sixth slot is invisible.
        assertTrue(amounts.getChildAt(1).isSelected)
        assertEquals(View.INVISIBLE, amounts.getChildAt(5).visibility)
        val balance = activity.findViewById<TextView>(R.id.userAmount)
        waitUntil("the balance") { balance.text.isNotEmpty() }
        // The balance text is kept to check that an unpaid answer leaves it unchanged and a paid
        // one changes it.
        val before = balance.text.toString()

        activity.findViewById<View>(R.id.payByAli).performClick()
        activity.findViewById<View>(R.id.btnRecharge).performClick()
        // The recharge sets a callback of its own type, which tells it apart from the VIP
        // dialog's.
        waitUntil("the recharge order") { PayManager.callback is app.comic.client.feature.recharge.PayResultCallback }
        // The recharge sends payType ALI_MOBILE_PAY, whereas the VIP order sends payMode
        // ALIPAY_MOBILE.
        assertEquals("ALI_MOBILE_PAY", server.requests().last { it["path"] == "recharge" }["payType"])
        // 9000 is a success status from Alipay, but the app still asks the server, which answers
        // unpaid.
        PayResultRunnable(PayResult(mapOf("resultStatus" to "9000")), null).run()
        // the real Alipay SDK started by the recharge answers on its own thread and may toast after this one
        waitUntil("the unpaid status") { ShadowToast.showedToast("支付可能会有延迟，请您稍后查询") }
        assertEquals(before, balance.text.toString())

        // The order number comes from the last status query, which belongs to this recharge.
        val order = server.requests().last { it["path"] == "order/status" }["orderNumber"]
        server.markPaid(order)
        // A second success answer makes the page query the status again, and now the order is
        // paid.
        PayResultRunnable(PayResult(mapOf("resultStatus" to "9000")), null).run()
        // the server's request log spans the whole run: an earlier test's late status query is not this order's
        waitUntil("the paid status") { server.requests().count { it["path"] == "order/status" && it["orderNumber"] == order } == 2 }
        // Lets delayed main-thread work run for three seconds of looper time before the balance is
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        waitUntil("the new balance") { balance.text.toString() != before }

        activity.findViewById<View>(R.id.rechargeRecord).performClick()
        // The records page is only recorded as started, so it is built here from the same intent.
        val intent = nextStarted()
        assertEquals(RechargeRecordActivity::class.java.name, intent.component!!.className)
        val records = Robolectric.buildActivity(RechargeRecordActivity::class.java, intent).setup().get()
        idle()
        val list = records.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerView)
        waitUntil("the recharge records") { list.adapter?.itemCount == 1 }
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        // The single record shows the 30元 plan that was paid.
        assertEquals("30元", list.getChildAt(0).findViewById<TextView>(R.id.coinCount).text.toString())
    }

    @Test
    fun aPayAnswerAfterTheRechargePageIsLeftShowsNothing() {
        // Clears any callback an earlier test left, so the wait below only ends on this page's
        // callback.
        PayManager.callback = null
        val controller = Robolectric.buildActivity(RechargeActivity::class.java).setup()
        val activity = controller.get()
        val amounts = activity.findViewById<ViewGroupLike>(R.id.rechargeLayout)
        waitUntil("the plans") { (amounts.getChildAt(1).findViewById<TextView>(R.id.price)).text.toString() == "30" }
        activity.findViewById<View>(R.id.payByAli).performClick()
        activity.findViewById<View>(R.id.btnRecharge).performClick()
        waitUntil("the recharge order") { PayManager.callback is app.comic.client.feature.recharge.PayResultCallback }
        // Destroys the recharge page while its callback is still held by PayManager.
        controller.pause().stop().destroy()
        val shown = ShadowToast.shownToastCount()
        PayResultRunnable(PayResult(mapOf("resultStatus" to "6001")), null).run()
        // The late cancel answer must show no toast, so the toast count stays unchanged.
        assertEquals(shown, ShadowToast.shownToastCount())
    }

    @Test
    fun theWeChatPayResultReachesPayManagersCallback() {
        val results = mutableListOf<String>()
        // Records each result, so the order in which the WeChat codes arrive can be compared.
        PayManager.callback = object : PayCallback {
            override fun onSuccess() { results += "success" }
            override fun onFailure() { results += "failure" }
            override fun onCancel() { results += "cancel" }
        }
        // The codes 0, -2 and -1 must arrive as success, cancel and failure, in that order.
        for (code in intArrayOf(0, -2, -1)) {
            val resp = PayResp().apply { errCode = code; prepayId = "prepay" }
            // MMessageActV2.send starts an activity, which Robolectric records, aimed at the app's
            // wxapi.WXPayEntryActivity.
            MMessageActV2.send(app(), MMessageActV2.Args().apply {
                targetPkgName = app().packageName
                targetClassName = app().packageName + ".wxapi.WXPayEntryActivity"
                content = "weixin://sendresp"
                // resp.toBundle writes the PayResp fields, including errCode, into the Bundle that
                // the entry activity reads.
                bundle = Bundle().also { resp.toBundle(it); it.putString("wx_token_key", "com.tencent.mm.openapi.token") }
            })
            val intent = nextStarted()
            // Only create() runs, and the entry activity has already finished by then after
            // passing the result on.
            val entry = Robolectric.buildActivity(WXPayEntryActivity::class.java, intent).create().get()
            assertTrue(entry.isFinishing)
        }
        assertEquals(listOf("success", "cancel", "failure"), results)
    }
}

/**
 * Private to this file, and used wherever the tests look up a ViewGroup for its children.
 */
private typealias ViewGroupLike = android.view.ViewGroup
