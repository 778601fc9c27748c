/*
 * Lets the user pick a VIP product and a payment platform, then pays for it. onCreate creates the
 * loading dialog and the view model and registers observers. onCreateDialog then inflates
 * rootView, wires the buttons and requests the product list, so rootView exists before any product
 * data arrives. The pay button creates an order. For WeChat WAP, the order URL opens in a
 * PayWebView, and onResume asks the server for the order status once the user returns. Other
 * platforms go through PayManager with a callback. Both success paths end in onPaymentSuccess.
 */
package cn.dalreria.android.comic.main.vip

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import m.a.a.ui.dialog.LoadingDialog
import app.logging.EventLogger
import app.vip.ui.VipProductView
import app.vip.ui.VipState
import app.comic.base.module.widget.web.PayWebView
import app.comic.base.pay.core.PayListener
import app.pay.PayManager
import cn.peldavex.easy.ktx.dpToPx
import cn.peldavex.easy.ktx.toast
import cn.dalreria.android.comic.free.R
import cn.dalreria.android.comic.main.my.vip.Product
import cn.dalreria.android.comic.recharge.RechargeViewModel
import cn.dalreria.android.pay.PayPlatform
import cn.dalreria.android.pay.PayRequest
import kotlinx.android.synthetic.main.ics__vip_dialog_pay.view.*
import org.json.JSONObject

class PayVipDialog : DialogFragment() {
    /**
     * Assigned in onCreateDialog; the observers registered in onCreate read it and only fire after
     * listVipProduct is called there.
     */
    lateinit var rootView: View
    /**
     * ProductClickListener reads this on every tap, so a product marked selected must have
     * assigned it before the first tap.
     */
    lateinit var selectedGoodsView: VipProductView
    /**
     * Filled from the list's preselected product or by a tap; while null, the pay button creates
     * no order.
     */
    var selectedProduct: Product? = null
    /**
     * Changed only by selectPayPlatform.
     */
    var payPlatform = PayPlatform.WEIXIN_WAP_PAY
    lateinit var viewModel: RechargeViewModel
    /**
     * Set once the WAP page is loaded; onResume reads it once and clears it.
     */
    private var waitingForPayReturn: Boolean = false
    /**
     * Created on the first WeChat order and reused for later ones.
     */
    private var webView: PayWebView? = null
    lateinit var loadingDialog: LoadingDialog
    /**
     * Order number of the latest WeChat WAP order, which onResume queries.
     */
    private var pendingOrderNumber: String? = null
    /**
     * view is the dialog's root view. The method sets both check boxes and both indicators, so
     * exactly one platform shows as chosen.
     */
    fun selectPayPlatform(view: View, isWeiXinPay: Boolean) {
        payPlatform = if (isWeiXinPay) PayPlatform.WEIXIN_WAP_PAY else PayPlatform.ALI_MOBILE_PAY
        view.aliPay.isChecked = !isWeiXinPay
        view.wxPay.isChecked = isWeiXinPay
        view.wx.visibility = if (isWeiXinPay) View.VISIBLE else View.INVISIBLE
        view.ali.visibility = if (isWeiXinPay) View.INVISIBLE else View.VISIBLE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        loadingDialog = LoadingDialog(requireContext())
        // The view model is scoped to this dialog, and as a lifecycle observer it receives the
        // dialog's lifecycle events.
        viewModel = ViewModelProvider(this).get(RechargeViewModel::class.java)
        lifecycle.addObserver(viewModel)
        viewModel.vipProducts.observe(this, androidx.lifecycle.Observer { list ->
            rootView.goodsContainer.removeAllViews()
            list.forEachIndexed { index, product ->
                VipProductView(context!!).apply {
                    // Each row is 60dp tall, and every row after the first gets a 10dp top gap, so
                    // three products take 3*60 + 2*10 = 200dp.
                    val lp = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, dpToPx(60))
                    if (index > 0) lp.topMargin = dpToPx(10)
                    setProductInfo(product)
                    // When several products are flagged selected, the last one in the list wins.
                    if (product.selected) {
                        selectedProduct = product
                        selectedGoodsView = this
                    }
                    setOnClickListener(ProductClickListener(this, product, this@PayVipDialog))
                    // Inside apply, a bare rootView would be the product view's own View.rootView.
                    this@PayVipDialog.rootView.goodsContainer.addView(this, lp)
                }
            }
        })
        viewModel.createdOrder.observe(this, androidx.lifecycle.Observer {
            // The branch uses the platform chosen when the order arrives.
            if (payPlatform == PayPlatform.WEIXIN_WAP_PAY) {
                try {
                    pendingOrderNumber = it.orderNumber
                    // content is a JSON string; if it is malformed or lacks this key, the
                    // exception goes to the catch below.
                    val content = JSONObject(it.content).getString("mwebUrl")
                    // The page is requested with a Referer header along with the URL.
                    val headers = hashMapOf("Referer" to "http://pay.comic.example/")
                    if (webView == null) {
                        webView = PayWebView(context)
                    }
                    webView?.loadUrl(content, headers)
                    // Set after the page load starts, so returning to the app triggers the status
                    // query in onResume.
                    waitingForPayReturn = true
                    loadingDialog.dismiss()
                } catch (e: Exception) {
                    loadingDialog.dismiss()
                    toast("获取支付信息失败")
                }
            } else {
                loadingDialog.dismiss()
                // Order content is handed over unchanged; the result comes back through the
                // listener.
                PayManager.pay(activity, PayRequest(it.content, PayPlatform.valueOf(payPlatform.name)), object : PayListener {
                override fun onSuccess() {
                    // Success takes the same path as a server-reported PAID status.
                    onPaymentSuccess(this@PayVipDialog)
                }

                override fun onFailed(code: Int, message: String?) {
                    // context?. skips the toast when the fragment is detached.
                    context?.toast("支付失败，原因为: $code:$message")
                }

                override fun onCancel() {
                    context?.toast("支付被取消")
                }
            })
            }
        })
        // A failed request (order, status or products) ends the wait.
        viewModel.errorLiveData.observe(this, Observer {
            loadingDialog.dismiss()
            toast(it.message)
        })
        viewModel.orderStatus.observe(this, Observer {
            loadingDialog.dismiss()
            // Only the status "PAID" counts as success; any other status gets a possible-delay
            // message.
            if ("PAID" == it.status) onPaymentSuccess(this) else toast("支付可能会有延迟，请您稍后查询")
        })
        EventLogger.log("会员支付页-展示", null)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Throws if the fragment is not attached.
        val context = context!!
        val dialog = Dialog(context, R.style.Base_Dialog)
        // Inflated without a parent; its size comes from the window attributes set below.
        rootView = LayoutInflater.from(context).inflate(R.layout.ics__vip_dialog_pay, null)
        rootView.close.setOnClickListener(PayDialogClickListener(R.id.close, this))
        rootView.wxPay.setOnClickListener(PayDialogClickListener(R.id.wxPay, this))
        rootView.aliPay.setOnClickListener(PayDialogClickListener(R.id.aliPay, this))
        rootView.pay.setOnClickListener(PayDialogClickListener(R.id.pay, this))

        dialog.setContentView(rootView)
        // Padding is removed and the window spans the full screen, anchored to the bottom.
        dialog.window?.apply {
            decorView.setPadding(0, 0, 0, 0)
            val layoutParams = WindowManager.LayoutParams()
            layoutParams.width = resources.displayMetrics.widthPixels
            layoutParams.height = resources.displayMetrics.heightPixels
            layoutParams.gravity = Gravity.BOTTOM
            attributes = layoutParams
        }
        // Fetched here, after rootView exists, so the product observer can fill goodsContainer.
        viewModel.listVipProduct()
        return dialog
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismisses the loading dialog if it is still showing when the fragment dies.
        if (loadingDialog.isShowing) loadingDialog.dismiss()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        // Logged on every dismissal, including close and successful payment.
        EventLogger.log("会员支付页-点击返回", null)
    }

    override fun onResume() {
        super.onResume()
        // Back from the WeChat pay page: ask the server for the order's state
        if (waitingForPayReturn) {
            // With no order number, only the flag is cleared.
            pendingOrderNumber?.let {
                loadingDialog.show()
                viewModel.queryOrderStatus(it)
            }
            // Cleared so later resumes don't query again.
            waitingForPayReturn = false
        }
    }

    companion object {
        @JvmStatic
        fun onPaymentSuccess(dialog: PayVipDialog) {
            if (VipState.permission?.permission == "vip")
                dialog.toast("已为您成功续费会员")
            else
                dialog.toast("已为您成功开通会员")
            VipState.listeners.forEach { it.onVipStateChanged() }
            EventLogger.log("会员支付页-支付成功", null)
            dialog.dismiss()
        }
    }

    /**
     * Dispatches on the id it was created with, not on v.id.
     */
    private class PayDialogClickListener(private val id: Int, private val dialog: PayVipDialog) :
        View.OnClickListener {
        override fun onClick(v: View) {
            when (id) {
                R.id.wxPay -> {
                    // v.rootView is the dialog's root, where the synthetic lookups in
                    // selectPayPlatform find the platform views.
                    dialog.selectPayPlatform(v.rootView, true)
                }
                R.id.aliPay -> dialog.selectPayPlatform(v.rootView, false)
                R.id.close -> dialog.dismiss()
                R.id.pay -> {
                    // The loading dialog stays up until the createdOrder or errorLiveData observer
                    // dismisses it.
                    dialog.loadingDialog.show()
                    dialog.selectedProduct?.let { dialog.viewModel.createOrder(it, dialog.payPlatform) }
                }
            }
        }

    }

    /**
     * Marks the tapped row selected and the previous one unselected, then records both as the new
     * selection.
     */
    private class ProductClickListener(
        private val goodsView: VipProductView,
        private val product: Product,
        private val dialog: PayVipDialog
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            goodsView.selectChanged(true)
            dialog.selectedGoodsView.selectChanged(false)
            dialog.selectedGoodsView = goodsView
            dialog.selectedProduct = product
        }

    }
}
