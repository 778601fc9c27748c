/*
 * Lists recharge amounts and the coin balance loaded through RechargeViewModel, and lets the user
 * pick an amount and a payment platform before starting a recharge order. The rechargeResult
 * observer handles three cases. An already-paid order is reported at once. A WeChat order is
 * opened in a RechargeWebView. Any other platform goes to PayManager. For the web view path, payId
 * and pendingWebResume record the attempt so the next onResume queries the order status once. The
 * orderStatus observer then decides success. Unlock info taken from the arguments is only added to
 * logged events.
 */
package cn.dalreria.android.comic.recharge

import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.CheckedTextView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer

import cn.peldavex.easy.http.HttpError
import cn.peldavex.easy.ktx.toColorful
import cn.peldavex.easy.ktx.toast
import cn.peldavex.easy.ui.BaseVMFragment
import cn.dalreria.android.comic.free.R
import cn.dalreria.android.comic.reader.model.UnlockInfoBean
import cn.dalreria.android.comic.recharge.bean.CoinBean
import cn.dalreria.android.comic.recharge.bean.OrderStatus
import cn.dalreria.android.comic.recharge.bean.RechargeAmountBean
import cn.dalreria.android.comic.recharge.bean.RechargeResultBean
import cn.dalreria.android.comic.recharge.record.RechargeRecordActivity
import cn.dalreria.android.comic.recharge.view.RechargeAmountView
import cn.dalreria.android.comic.recharge.view.RechargeItemView
import cn.dalreria.android.pay.PayPlatform
import cn.dalreria.android.pay.PayRequest

import app.logging.EventLogger
import app.comic.client.feature.recharge.DialogListeners
import app.comic.client.feature.recharge.PayResultCallback
import app.comic.client.feature.recharge.PaySuccessChecker
import app.comic.client.feature.recharge.view.RechargeWebView
import app.pay.PayManager
import app.util.UiUtils

import org.json.JSONObject

/**
 *
 * 用于拉取支付宝、微信支付方式
 *
 */
class RechargeFragment : BaseVMFragment<RechargeViewModel>() {

    // 支付成功后是否退出
    private var closeSelf = false

    // 当前选中充值面额
    private var selectedAmount: RechargeAmountBean? = null

    // 当前支付平台
    private var payPlatform: PayPlatform = PayPlatform.WEIXIN_WAP_PAY

    /**
     * Null when the screen was opened without unlock info; read only to add book and chapter
     * fields to logged events.
     */
    private var unlockInfo: UnlockInfoBean? = null

    // 临时webview
    private var webView: RechargeWebView? = null

    // 微信支付单号，返回页面时查询支付状态
    private var payId: String? = null
    /**
     * Set after a payment page is loaded and cleared on the next onResume, so the order query runs
     * once per web payment attempt rather than on every resume.
     */
    private var pendingWebResume: Boolean = false

    init {
        EventLogger.log("", null)
    }

    override fun getViewModelClass(): Class<RechargeViewModel> {
        return RechargeViewModel::class.java
    }

    /**
     * Starts both network loads here; their results arrive through the observers registered in
     * observeViewModel.
     */
    override fun initListener() {
        viewModel.listRechargeAmount()
        viewModel.userBookCoin()
    }

    /**
     * Missing arguments leave closeSelf false and unlockInfo null.
     */
    override fun initData() {
        arguments?.let {
            closeSelf = it.getBoolean(RechargeActivity.KEY_CLOSE_SELF, false)
            unlockInfo = it.getParcelable(RechargeActivity.KEY_UNLOCK_INFO)
        }
    }

    override fun initView() {

        // 客服
        requireView().findViewById<TextView>(R.id.customerService).setOnClickListener {
            AlertDialog.Builder(context!!)
                .setMessage("${getString(R.string.text_qq)}")
                .setNegativeButton("", DialogListeners.cancelListener)
                .show()
        }

        // 购买消费记录
        requireView().findViewById<TextView>(R.id.rechargeRecord).setOnClickListener {
            startActivity(Intent(requireContext(), RechargeRecordActivity::class.java))
        }

        // 充值金额选择
        requireView().findViewById<RechargeAmountView>(R.id.rechargeLayout)
            .setOnItemCheckedListener(object : RechargeAmountView.OnItemCheckedListener {
                override fun onItemChecked(
                    view: RechargeItemView?,
                    position: Int,
                    isCheck: Boolean
                ) {
                    // The bean comes from the tag set in the rechargeAmounts observer; a null view
                    // yields null. Only the checked case is logged.
                    selectedAmount = view?.tag as RechargeAmountBean?
                    if (isCheck) {
                        EventLogger.log(
                            "",
                            mapOf("cent" to selectedAmount?.money.toString())
                        )
                    }
                }
            })

        // 充值
        requireView().findViewById<Button>(R.id.btnRecharge).setOnClickListener {
            // Nothing happens until an amount has been selected. The loading dialog shown here is
            // dismissed by the rechargeResult observer or by onError.
            selectedAmount?.let {
                // loading
                loadingDialog.show()
                viewModel.recharge(
                    it.planId,
                    payPlatform.name
                )
                // Builds the same event fields as reportResult, minus the result flag.
                val params = HashMap<String, Any?>()
                unlockInfo?.let {
                    params.put("bookId", it.bookId)
                    params.put("bookName", it.bookName)
                    params.put("chapterId", it.chapterId)
                    params.put("chapterName", it.chapterName)
                }

                params.put(
                    "payType",
                    if (payPlatform == PayPlatform.WEIXIN_WAP_PAY) "weixin" else "alipay"
                )
                params.put("cent", selectedAmount?.money.toString())
                EventLogger.log("", params)
            }
        }

        // 支付宝
        requireView().findViewById<CheckedTextView>(R.id.payByAli).setOnClickListener {
            // The two payment options act as a radio pair: each click sets payPlatform and
            // unchecks the other view. The default is WEIXIN_WAP_PAY.
            payPlatform = PayPlatform.ALI_MOBILE_PAY
            requireView().findViewById<CheckedTextView>(R.id.payByAli).isChecked = true
            requireView().findViewById<CheckedTextView>(R.id.payByWx).isChecked = false
        }

        // 微信
        requireView().findViewById<CheckedTextView>(R.id.payByWx).setOnClickListener {
            payPlatform = PayPlatform.WEIXIN_WAP_PAY
            requireView().findViewById<CheckedTextView>(R.id.payByWx).isChecked = true
            requireView().findViewById<CheckedTextView>(R.id.payByAli).isChecked = false
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()

        // 充值列表
        viewModel.rechargeAmounts.observe(this, object : Observer<List<RechargeAmountBean>> {
            override fun onChanged(t: List<RechargeAmountBean>) {
                val rechargeLayout: RechargeAmountView =
                    requireView().findViewById(R.id.rechargeLayout)
                // Loops over the layout's fixed children rather than the list. Children beyond the
                // list are made INVISIBLE, which keeps their space, and list items beyond the
                // child count are not shown. With 6 children and 4 items, children 4 and 5 are
                // hidden.
                for (i in 0 until rechargeLayout.childCount) {
                    val child = rechargeLayout.getChildAt(i) as RechargeItemView
                    if (i >= t.size) {
                        child.visibility = View.INVISIBLE
                        continue
                    }
                    val item: RechargeAmountBean = t[i]
                    child.tvPrice.text = "${item.yuan}"
                    // With credit 600 and bonus 100, the coin text reads "600+100" and the reward
                    // reads "1元", because the bonus is divided by 100. A bonus of 0 or less shows
                    // only the credit and hides the reward.
                    if (item.bonus > 0) {
                        child.tvCoinCount.text = "${item.credit}+${item.bonus}"
                    } else {
                        child.tvCoinCount.text = "${item.credit}"
                    }
                    if (item.bonus <= 0) {
                        child.tvReward.visibility = View.GONE
                    } else {
                        child.tvReward.text = "${item.bonus / 100}元"
                    }
                    // The label is only ever made visible here, so a non-recommended item relies
                    // on the layout's initial visibility.
                    if (item.isTagRecommend) {
                        child.ivRecommendLabel.visibility = View.VISIBLE
                    }

                    // The tag is what onItemChecked reads back as the selected amount.
                    child.tag = item

                    // 默认选择一个
                    if (t[i].isSelected) {
                        // The preselection passes false, where a user click passes true.
                        rechargeLayout.selectItem(child, i, false)
                    }

                    child.setOnClickListener {
                        // Each listener captures its own i, so a click selects the matching index.
                        rechargeLayout.selectItem(it as RechargeItemView, i, true)
                    }
                }
            }
        })

        // 信用币
        viewModel.coin.observe(this, object : Observer<CoinBean?> {

            override fun onChanged(coinBean: CoinBean?) {
                if (coinBean != null) {
                    requireView().findViewById<TextView>(R.id.userAmount).apply {
                        // The balance number is highlighted inside the text. A null CoinBean shows
                        // placeholder text instead of an old value.
                        val l = "" + coinBean.credit + ""
                        text = l.toColorful(coinBean.credit.toString(), "", 16)
                    }
                } else {
                    requireView().findViewById<TextView>(R.id.userAmount)
                        .apply {
                            text = "".toColorful(
                                "",
                                "",
                                16
                            )
                        }
                }
                // Dismissed here as well, because userBookCoin is also called after a paid result
                // while the dialog may be showing.
                loadingDialog.dismiss()
            }
        })

        // 充值结果
        viewModel.rechargeResult.observe(this, object : Observer<RechargeResultBean?> {
            override fun onChanged(result: RechargeResultBean?) {
                // Dismissed before the null check, so the dialog closes even when no result
                // arrives.
                loadingDialog.dismiss()
                if (result == null) {
                    return
                }

                // An already-paid order refreshes the balance and logs success directly, without
                // handlePaySuccess, so closeSelf is not applied on this path.
                if (result.isPaid) {
                    toast("")
                    viewModel.userBookCoin()
                    reportResult(true)
                } else {
                    // payInfo is parsed as JSON to get the page URL. A parse or missing-field
                    // exception only shows a toast. The return keeps this path away from
                    // PayManager.
                    if (payPlatform == PayPlatform.WEIXIN_WAP_PAY) {
                        // 特殊，微信需要在 webview 里打开
                        val payId: String?
                        try {
                            payId = result.payId
                            openInWebView(
                                JSONObject(result.payInfo)
                                    .getString(""),
                                payId
                            )
                        } catch (e: Exception) {
                            toast("")
                        }
                        return
                    }

                    // Other platforms pay through PayManager, with a PayResultCallback holding
                    // this fragment and the order result.
                    PayManager
                        .pay(
                            activity, PayRequest(
                                result.payInfo,
                                payPlatform
                            ), PayResultCallback(
                                this@RechargeFragment,
                                result
                            )
                        )
                }
            }
        })
        viewModel.orderStatus.observe(this, object : Observer<OrderStatus> {
            override fun onChanged(status: OrderStatus) {
                // Only the exact status "PAID" counts as success; any other status just tells the
                // user the payment may be delayed.
                if (status.status == "PAID") {
                    handlePaySuccess()
                } else {
                    toast("支付可能会有延迟，请您稍后查询")
                }
            }
        })
    }

    /**
     * Network errors from the view model end any loading state, so the dialog does not stay open
     * after a failed request.
     */
    override fun onError(ex: HttpError) {
        toast(ex.message)
        loadingDialog.dismiss()
    }

    override fun getLayoutResId(): Int {
        return R.layout.ics__f_recharge
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the lazily created payment web view together with the fragment.
        webView?.destroy()
        webView = null
        EventLogger.log("", null)
    }

    /**
     * Keeps the loading dialog up after success. With closeSelf set, the activity finishes.
     * Otherwise a PaySuccessChecker for this fragment is posted to the main handler after 3000 ms.
     */
    private fun handlePaySuccess() {
        toast("")
        loadingDialog.show()
        // 退出
        if (closeSelf) {
            activity?.finish()
        } else {
            UiUtils.mainHandler.postDelayed(
                PaySuccessChecker(
                    this@RechargeFragment
                ), 3000L
            )
        }
        reportResult(true)
    }

    /**
     * Public, so code outside this class can log a payment outcome. When no amount is selected,
     * cent becomes the string "null", because calling toString on a null value returns that text.
     */
    fun reportResult(result: Boolean) {
        val params = HashMap<String, Any?>()
        unlockInfo?.let {
            params.put("bookId", it.bookId)
            params.put("bookName", it.bookName)
            params.put("chapterId", it.chapterId)
            params.put("chapterName", it.chapterName)
        }
        params.put(
            "payType",
            if (payPlatform == PayPlatform.WEIXIN_WAP_PAY) "weixin" else "alipay"
        )
        params.put("cent", selectedAmount?.money.toString())
        params.put("result", result)
        EventLogger.log("", params)
    }

    /**
     * The web view is created once and reused for later attempts. Storing payId and setting
     * pendingWebResume arms the status query for the next onResume.
     */
    private fun openInWebView(url: String?, payId: String?) {
        this.payId = payId
        val headers: MutableMap<String, String> = java.util.HashMap()
        headers["Referer"] = ""
        if (webView == null) {
            webView = RechargeWebView(requireContext())
        }
        webView?.loadUrl(url, headers)
        pendingWebResume = true
    }

    /**
     * If payId is null, the flag is still cleared and no query or loading dialog is started.
     */
    override fun onResume() {
        super.onResume()
        if (pendingWebResume) {
            payId?.let {
                loadingDialog.show()
                viewModel.queryOrderStatus(it)
            }

            pendingWebResume = false
        }
    }
}
