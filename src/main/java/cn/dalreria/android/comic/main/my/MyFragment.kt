/*
 * Builds the profile tab: a user header, a VIP membership card and six tappable entries that open
 * other screens or dialogs. Account events from AccountManager and VIP signals from VipState lead
 * to a listPermission call on the RechargeViewModel. Its permissions LiveData is observed here and
 * drives both updateVipView and the shared VipState.permission. A single loading dialog is shown
 * when a login or VIP change begins, and it is hidden by the account callbacks or by the next
 * permissions result. The user header is redrawn by updateUserView, which needs the view and so is
 * also run from initView.
 */
package cn.dalreria.android.comic.main.my

import android.app.AlertDialog
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.CallSuper
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.Observer
import m.a.a.account.callback.AccountCallback
import app.login.verifycode.DialogListeners
import app.login.verifycode.LoginDialogListener
import app.logging.EventLogger
import app.util.UiUtils
import app.vip.ui.VipListener
import app.vip.ui.VipState
import cn.peldavex.easy.account.AccountManager
import cn.peldavex.easy.account.User
import cn.peldavex.easy.ktx.toast
import cn.peldavex.easy.ui.BaseVMFragment
import cn.peldavex.easy.ui.widget.RoundedImageView
import cn.dalreria.android.comic.free.R
import cn.dalreria.android.comic.main.my.vip.Permission
import cn.dalreria.android.comic.recharge.RechargeViewModel
import com.noober.background.view.BLTextView
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import cn.dalreria.android.comic.main.my.feedback.FeedbackActivity
import cn.dalreria.android.comic.main.shelf.ReadHistoryActivity
import cn.dalreria.android.comic.main.vip.PayVipDialog
import cn.dalreria.android.comic.main.vip.VipRechargeRecordActivity

/**
 * Shows account and VIP membership state. Both listeners are registered at construction and
 * removed at destroy; while there is no view, the user view is left for initView to fill.
 */
class MyFragment : BaseVMFragment<RechargeViewModel>() {
  /**
   * Registered from construction until onDestroy, so its callbacks can arrive before initView or
   * after the view is gone.
   */
  private val accountListener = object : AccountCallback {
    override fun onStart() {
      // Sent on logout: the view is reset to the logged-out look and permissions are fetched again.
      MyFragment.bindUser(this@MyFragment, null)
      MyFragment.loadPermissions(this@MyFragment)
    }

    override fun onDismiss() {
      // Sent when a login flow starts. The loading dialog shown here is dismissed by onFailure,
      // onComplete, onUserChanged or the permissions observer.
      loadingDialog.show()
    }

    // Hides the loading dialog first, then toasts the given message or, when it is null, a fixed
    // fallback text.
    override fun onFailure(message: String?) {
      dismissLoading()
      if (message != null) {
        toast(message)
      } else {
        toast("登录失败")
      }
    }

    // Only redraws the header; it neither hides the loading dialog nor requests permissions.
    override fun onSuccess(user: User?) {
      MyFragment.bindUser(this@MyFragment, user)
    }

    @CallSuper
    override fun onComplete() {
      dismissLoading()
    }

    // Redraws the header directly and requests permissions again; the permissions observer hides
    // the dialog once more when that result arrives.
    override fun onUserChanged(user: User?) {
      dismissLoading()
      updateUserView(user)
      loadPermissions(this@MyFragment)
    }

    // Shared by the callbacks that end a login attempt.
    private fun dismissLoading() {
      loadingDialog.dismiss()
    }
  }
  /**
   * On a VIP change, shows the loading dialog and requests permissions after a 2000 ms delay on
   * the main handler; the observer then hides the dialog. Inside this lambda, this is the
   * fragment, so loadPermissions receives MyFragment.
   */
  private val vipListener = VipListener {
    loadingDialog.show()
    val task = Runnable { loadPermissions(this) }
    UiUtils.mainHandler.postDelayed(task, 2000)
  }

  /**
   * Each instance registers at construction; onDestroy must remove both listeners, or the
   * registries keep calling into a destroyed fragment.
   */
  init {
    AccountManager.addAccountListener(accountListener)
    VipState.listeners.add(vipListener)
  }

  /**
   * RechargeViewModel provides listPermission and the permissions LiveData observed in
   * observeViewModel.
   */
  override fun getViewModelClass(): Class<RechargeViewModel> {
    return RechargeViewModel::class.java
  }

  override fun layoutResId2(): Int {
    return R.layout.ics__f_my
  }

  /**
   * Indexes 0 to 5 must match the branches of ItemClickListener.onClick. The header is drawn here
   * because updateUserView ignores calls made while there was no view.
   */
  override fun initView() {
    requireView().findViewById<TextView>(R.id.rechargeRecord)
      .setOnClickListener(ItemClickListener(0, this))
    requireView().findViewById<TextView>(R.id.feedback)
      .setOnClickListener(ItemClickListener(1, this))
    requireView().findViewById<TextView>(R.id.readHistory)
      .setOnClickListener(ItemClickListener(2, this))
    requireView().findViewById<TextView>(R.id.about)
      .setOnClickListener(ItemClickListener(3, this))
    requireView().findViewById<View>(R.id.userLayout)
      .setOnClickListener(ItemClickListener(4, this))
    updateUserView(AccountManager.currentUser)
    requireView().findViewById<View>(R.id.vipLayout)
      .setOnClickListener(ItemClickListener(5, this))
  }

  /**
   * Issues the first permissions request; its result reaches the observer set up in
   * observeViewModel.
   */
  override fun initListener() {
    val model = getViewModel()
    model.listPermission()
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }

  /**
   * Undoes the registrations made in init.
   */
  override fun onDestroy() {
    super.onDestroy()
    AccountManager.removeAccountListener(accountListener)
    VipState.listeners.remove(vipListener)
  }

  /**
   * Observed with the fragment as lifecycle owner. Every emission hides the loading dialog. A null
   * or empty list shows the non-VIP card; otherwise only the first Permission is used, so a list
   * of three is judged by its first entry alone.
   */
  override fun observeViewModel() {
    super.observeViewModel()
    getViewModel().permissions.observe(this, Observer {
      loadingDialog.dismiss()
      if (it.isNullOrEmpty()) {
        MyFragment.updateVipView(this, null)
      } else {
        MyFragment.updateVipView(this, it[0])
      }
    })
  }

  /**
   * One listener class serves all six entries and picks the action by index. Entries that need a
   * context do nothing once owner.context is null.
   */
  private class ItemClickListener(
    private val index: Int,
    private val owner: MyFragment
  ) : View.OnClickListener {
    override fun onClick(view: View?) {
      when (index) {
        // The recharge record and read history screens are started with FLAG_ACTIVITY_NEW_TASK;
        // feedback and about are not.
        0 -> {
          owner.context?.let {
            val intent = Intent(it, VipRechargeRecordActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            it.startActivity(intent)
          }
        }

        1 -> {
          owner.context?.let {
            it.startActivity(Intent(it, FeedbackActivity::class.java))
          }
        }

        2 -> {
          owner.context?.let {
            val intent = Intent(it, ReadHistoryActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            it.startActivity(intent)
          }
        }

        3 -> {
          //关于
          owner.context?.let {
            it.startActivity(Intent(it, AboutActivity::class.java))
          }
        }

        4 -> {
          //编辑资料
          if (AccountManager.isLoggedIn()) {
            AccountManager.currentUser?.let { user ->
              owner.context?.let {
                val intent = Intent(it, UserActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.putExtra("ex|user", user)
                it.startActivity(intent)
              }
            }
            EventLogger.instance.log("我的-已登录-点击编辑", null)
          } else {
            LoginByVerifyCodeActivity.start(owner.context)
            EventLogger.instance.log("我的-未登录-点击登录", null)
          }
        }

        // The dialog is attached to the child fragment manager with an empty tag.
        5 -> {
          //会员信息
          PayVipDialog()
            .show(owner.childFragmentManager, "")
        }
      }
    }
  }

  /**
   * Does nothing without the fragment's view; initView shows the current user once it exists. The
   * constraint layout follows AccountManager.isLoggedIn(), not the user argument.
   */
  fun updateUserView(user: User?) {
    if (view == null) return
    // Shows the nickname when it is non-empty. Otherwise a null user gets a login prompt, and a
    // user with no nickname (for example "") gets a generic name.
    requireView().findViewById<TextView>(R.id.userName).text =
      if (!user?.nickname.isNullOrEmpty()) user?.nickname else if (user == null) "点击登录" else "手机漫友"
    // The second argument is the default head for a null user and the logged-in head otherwise.
    requireView().findViewById<RoundedImageView>(R.id.avatar)
      .loadUrl(user?.avatar, if (user == null) R.drawable.ics__head_default else R.drawable.ics__head_login)
    // Cloning the current constraints keeps every other constraint and changes only the bottom
    // link of userName.
    val constraintSet = ConstraintSet()
    val layout: ConstraintLayout = requireView().findViewById(R.id.cl)
    constraintSet.clone(layout)
    // Logged in: the name's bottom is pinned to the avatar's bottom, and tips becomes INVISIBLE,
    // so it keeps its space. Logged out: that bottom constraint is cleared and tips is shown.
    if (AccountManager.isLoggedIn()) {
      constraintSet.connect(R.id.userName, ConstraintSet.BOTTOM, R.id.avatar, ConstraintSet.BOTTOM, 0)
      constraintSet.applyTo(layout)
      requireView().findViewById<TextView>(R.id.tips).visibility = View.INVISIBLE
    } else {
      constraintSet.clear(R.id.userName, ConstraintSet.BOTTOM)
      constraintSet.applyTo(layout)
      requireView().findViewById<TextView>(R.id.tips).visibility = View.VISIBLE
    }
  }

  companion object {

    private fun bindUser(fragment: MyFragment, user: User?) {
      fragment.updateUserView(user)
    }

    /**
     * Same request as initListener; the outcome arrives through the permissions observer.
     */
    private fun loadPermissions(fragment: MyFragment) {
      val model = fragment.getViewModel()
      model.listPermission()
    }

    /**
     * Needs the view, because requireView throws if it is absent. Sets the shared
     * VipState.permission as well as the card.
     */
    private fun updateVipView(fragment: MyFragment, permission: Permission?) {
      val rootView = fragment.requireView()
      // Only a Permission whose permission string equals vip counts as membership; a null or any
      // other value takes the non-VIP branch.
      if (permission != null && permission.permission == "vip") {
        //VIP
        VipState.permission = permission
        rootView.findViewById<ImageView>(R.id.crown).visibility = View.VISIBLE
        rootView.findViewById<ImageView>(R.id.discounts).visibility = View.INVISIBLE
        rootView.findViewById<BLTextView>(R.id.vipAction).text = "续费"
        rootView.findViewById<TextView>(R.id.title).text = "畅读会员已开通"
        // startTime and endTime are read as epoch milliseconds and formatted in the device's
        // default time zone; Locale.CHINA only sets the formatting symbols.
        val formatStartTime = SimpleDateFormat("yyyy.MM.dd", Locale.CHINA)
          .format(Date(permission.startTime))
        val formatEndTime = SimpleDateFormat("yyyy.MM.dd", Locale.CHINA)
          .format(Date(permission.endTime))
        rootView.findViewById<TextView>(R.id.vipTips).text = "有效期：$formatStartTime-$formatEndTime"
        // A VIP permission seen while logged out raises a login prompt; smallCrown is shown only
        // for logged-in users.
        if (!AccountManager.isLoggedIn()) {
          AlertDialog.Builder(fragment.context)
            .setTitle("温馨提示")
            .setMessage("检测到您已开通会员\n请及时登录以保障您的权益")
            .setPositiveButton("登录", LoginDialogListener(fragment))
            .setNegativeButton("取消", DialogListeners.INSTANCE)
            .create()
            .show()
        } else {
          rootView.findViewById<ImageView>(R.id.smallCrown).visibility = View.VISIBLE
        }
      } else {
        //非VIP
        VipState.permission = null
        rootView.findViewById<ImageView>(R.id.discounts).visibility = View.VISIBLE
        rootView.findViewById<ImageView>(R.id.crown).visibility = View.GONE
        // smallCrown is hidden only when logged in; while logged out it keeps its current
        // visibility.
        if (AccountManager.isLoggedIn()) {
          rootView.findViewById<ImageView>(R.id.smallCrown).visibility = View.INVISIBLE
        }
        rootView.findViewById<BLTextView>(R.id.vipAction).text = "开通会员"
        rootView.findViewById<TextView>(R.id.title).text = "会员畅读"
        rootView.findViewById<TextView>(R.id.vipTips).text = "免广告畅读所有漫画"
      }
    }
  }
}
