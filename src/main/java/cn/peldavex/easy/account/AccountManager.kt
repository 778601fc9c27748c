/*
 * Keeps the single signed-in account for the app and tells registered listeners about sign-in,
 * sign-out, profile and failure events. A user is restored from preferences when the object is
 * first used. WeChat sign-in runs wxLogin, then wechatListener, then loginWithWechatCode, then the
 * repository, saveUserPrefs and login; phone sign-in runs loginByPhoneNumber through the same
 * save-then-login pair. Every state change ends in notifyListeners, which reaches listeners
 * directly on the main thread and posts to the main handler from any other thread. currentUser and
 * the authToken entry in SdkConfig.values are set together in login and cleared together in
 * logout.
 */
package cn.peldavex.easy.account

import android.content.SharedPreferences
import androidx.core.content.edit
import m.a.a.account.AccountActionRunnable
import m.a.a.account.callback.AccountCallback
import m.a.a.account.callback.AuthCallback
import app.res.core.net.config.SdkConfig
import app.util.UiUtils
import cn.peldavex.easy.AppContext
import cn.peldavex.easy.account.http.AccountRepository
import cn.peldavex.easy.http.ApiException
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 账户管理
 */
object AccountManager {

    /**
     * Returns this same object, so instance and AccountManager share one state.
     */
    val instance get() = this

    /**
     * 操作结果回调
     */
    fun interface ResultCallback {
        /**
         * 操作结果通知
         *
         * @param result 成功/失败
         */
        fun onResult(result: Boolean)
    }

    /**
     * 登录/登出动作
     */
    enum class Action {
        /**
         * 开始
         */
        START,

        /**
         * 登录
         */
        LOGIN,

        /**
         * 退出登录
         */
        LOGOUT,

        /**
         * 取消
         */
        CANCEL,

        /**
         * 更新
         */
        UPDATE,

        /**
         * 失败
         */
        FAILURE
    }

    /**
     * 账户事件监听器
     */
    private val accountListenerList = HashSet<AccountCallback>()

    /**
     * 账户仓储库
     */
    private val repository: AccountRepository by lazy {
        // Built on first use; Kotlin's default lazy mode builds it once even under concurrent
        // access.
        AccountRepository()
    }

    /**
     * 当前用户
     */
    var currentUser: User? = null

    /**
     * 从本地配置恢复登录用户
     */
    init {
        // This block must stay below accountListenerList and currentUser, as Kotlin runs
        // initializers top to bottom and login needs both. No listener can be registered before
        // this block finishes, so the LOGIN notice sent here reaches nobody.
        val user = User.fromPrefs(getPrefs())
        if (user != null) {
            login(user)
        }
    }

    /**
     * 微信登录监听
     */
    val wechatListener = object : AuthCallback {
        // START goes out before the network exchange of the code begins; LOGIN or FAILURE follows
        // from loginWithWechatCode.
        override fun onAuthSuccess(appId: String, code: String) {
            notifyListeners(Action.START)
            loginWithWechatCode(appId, code)
        }

        override fun onAuthError(code: Int, message: String) {
            notifyListeners(Action.FAILURE, err = message)
        }

        override fun onCancel() {
            notifyListeners(Action.CANCEL)
        }
    }

    /**
     * 微信应用ID
     */
    const val WX_APP_ID = "YOUR_WX_APP_ID"

    /**
     * 微信开放平台接口，授权结果由 WXBridgeActivity 接收
     */
    val wxApi: IWXAPI by lazy {
        WXAPIFactory.createWXAPI(AppContext.instance.application, WX_APP_ID, true).apply {
            registerApp(WX_APP_ID)
        }
    }

    /**
     * 发起微信授权登录，结果经 WXBridgeActivity 回到 wechatListener
     */
    fun wxLogin() {
        // With no WeChat client, listeners get FAILURE with a message and no request is sent.
        if (!wxApi.isWXAppInstalled) {
            notifyListeners(Action.FAILURE, err = "您还未安装微信客户端！")
            return
        }
        val req = SendAuth.Req()
        req.scope = "snsapi_userinfo"
        req.state = "login"
        wxApi.sendReq(req)
    }

    /**
     * 根据微信授权码登录
     *
     * @param appId 微信应用ID
     * @param code 授权码
     */
    private fun loginWithWechatCode(appId: String, code: String) {
        // The launch uses the default dispatcher, so saveUserPrefs and login run off the main
        // thread and notifyListeners posts to the main handler. Any exception, including from
        // saving, becomes one FAILURE with a fixed message.
        GlobalScope.launch {
            try {
                val user = withContext(Dispatchers.IO) {
                    repository.loginByWechat(appId, code)
                }
                saveUserPrefs(user)
                login(user)
            } catch (e: Exception) {
                e.printStackTrace()
                notifyListeners(Action.FAILURE, err = "登录失败")
            }
        }
    }

    /**
     * 获取用户配置
     */
    fun getPrefs(): SharedPreferences {
        // This one preference file is shared by the init restore, saveUserPrefs and logout.
        return AppContext.instance.getPreferences("easy__auth_user")
    }

    /**
     * 是否已登录
     */
    fun isLoggedIn(): Boolean {
        return currentUser != null
    }

    /**
     * 保存用户配置
     */
    private fun saveUserPrefs(user: User) {
        // The eight keys written here are the same eight that logout removes, so a change to one
        // list must be made in the other. The androidx edit helper applies the changes
        // asynchronously by default.
        getPrefs().edit {
            putString("authToken", user.authToken)
            putString("shiwenUserId", user.shiwenUserId)
            putString("nickname", user.nickname)
            putString("avatar", user.avatar)
            putString("gender", user.gender)
            putString("phone", user.mobilePhone)
            putString("wxAppId", user.weixinAppId)
            putString("wxOpenId", user.weixinOpenId)
        }
    }

    /**
     * 注销
     *
     * @param closeAccount 是否注销账号
     */
    fun logout(closeAccount: Boolean = false) {
        // The token is read before the keys are cleared, because the server call below still needs
        // it.
        val prefs = getPrefs()
        val authToken = prefs.getString("authToken", "")
        prefs.edit {
            remove("authToken")
            remove("shiwenUserId")
            remove("nickname")
            remove("avatar")
            remove("gender")
            remove("phone")
            remove("wxAppId")
            remove("wxOpenId")
        }
        // Local state is cleared and LOGOUT is sent before the server call starts, so the app is
        // signed out even if that call fails. Errors from the call are only printed.
        currentUser = null
        SdkConfig.values.remove("authToken")
        notifyListeners(Action.LOGOUT)
        GlobalScope.launch {
            withContext(Dispatchers.IO) {
                if (authToken != null) {
                    try {
                        if (closeAccount) {
                            repository.getApi().closeAccount(authToken)
                        } else {
                            repository.getApi().logout(authToken)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    /**
     * 登录
     */
    fun login(user: User) {
        // Sets the in-memory user and the token used by SdkConfig, but does not write preferences;
        // the sign-in paths call saveUserPrefs first.
        currentUser = user
        SdkConfig.values["authToken"] = user.authToken
        notifyListeners(Action.LOGIN, user)
    }

    /**
     * 发起请求手机验证码
     *
     * @param phoneNumber 要登录的手机号
     * @param actionResult 请求结果
     */
    fun getPhoneVerifyCode(phoneNumber: String, actionResult: ResultCallback) {
        // The callback always runs on the main thread through a post, with false when the request
        // throws.
        GlobalScope.launch {
            try {
                // 调用接口请求验证码
                val success = withContext(Dispatchers.IO) {
                    repository.requireVerifyCode(phoneNumber)
                }
                UiUtils.mainHandler.post {
                    actionResult.onResult(success)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                UiUtils.mainHandler.post {
                    actionResult.onResult(false)
                }
            }
        }
    }

    /**
     * 根据手机号码登录
     *
     * @param phoneNumber 要登录的手机号
     * @param code 校验码
     */
    fun loginByPhoneNumber(phoneNumber: String, code: String) {
        // The whole body runs on the IO dispatcher, so the listener notices are posted. The
        // FAILURE message is kept only for ApiException; any other exception sends null.
        GlobalScope.launch {
            withContext(Dispatchers.IO) {
                try {
                    repository.loginByPhoneNumber(phoneNumber, code).let { user ->
                        saveUserPrefs(user)
                        login(user)
                        UiUtils.showToast("登录成功")
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    notifyListeners(Action.FAILURE, err = if (e is ApiException) e.message else null)
                }
            }
        }
    }

    /**
     * 更新用户信息
     *
     * @param avatar 头像，为空时不修改
     * @param nickname 昵称
     * @param gender 性别
     * @param actionResult 更新结果
     */
    fun updateUserInfo(avatar: String?, nickname: String, gender: String, actionResult: ResultCallback) {
        // Running on the main dispatcher keeps the change to currentUser, the UPDATE notice and
        // actionResult on the main thread; only the request moves to IO, where any exception
        // becomes false.
        GlobalScope.launch(Dispatchers.Main) {
            val success = withContext(Dispatchers.IO) {
                try {
                    repository.updateUserInfo(avatar, nickname, gender)
                } catch (e: Exception) {
                    false
                }
            }
            if (success) {
                // 更新用户信息 (a logout while the request ran leaves no user to update)
                currentUser?.apply {
                    // A null avatar leaves the current one unchanged, while nickname and gender
                    // are always replaced.
                    avatar?.let { this.avatar = it }
                    this.gender = gender
                    this.nickname = nickname
                    saveUserPrefs(this)
                    notifyListeners(Action.UPDATE, this)
                }
            }
            // actionResult runs even when success is true but no user remains to update.
            actionResult.onResult(success)
        }
    }

    /**
     * 发送登录/注销结果通知
     *
     * @param action 操作类型
     * @param user 相关用户
     * @param err 操作为失败的错误消息
     */
    private fun notifyListeners(action: Action, user: User? = null, err: String? = "") {
        // Listeners are called directly on the main thread; from any other thread each one gets
        // its own posted AccountActionRunnable. A copy taken under the lock is walked, as add and
        // remove change the set under that lock from any thread.
        synchronized(accountListenerList) { accountListenerList.toList() }.forEach { listener ->
            if (UiUtils.isMainThread()) {
                // 如在UI主线程则直接通知
                dispatchToListener(action, user, err, listener)
            } else {
                // 在非UI线程上，UI线程消息队列转发
                UiUtils.mainHandler.post(AccountActionRunnable(action, user, err, listener))
            }
        }
    }

    /**
     * 添加登录/注销事件监听器
     *
     * @param listener 回调对象
     */
    fun addAccountListener(listener: AccountCallback) {
        // A HashSet drops duplicates, so adding the same listener twice still gives one call per
        // event.
        synchronized(accountListenerList) {
            accountListenerList.add(listener)
        }
    }

    /**
     * 移除登录/注销事件监听器
     *
     * @param listener 回调对象
     */
    fun removeAccountListener(listener: AccountCallback) {
        synchronized(accountListenerList) {
            accountListenerList.remove(listener)
        }
    }

    /**
     * 清除全部登录/注销事件监听器
     */
    fun clearAccountListeners() {
        synchronized(accountListenerList) {
            accountListenerList.clear()
        }
    }

    /**
     * 将登录/注销结果回调分发到目标监听器，需在UI主线程上调用
     *
     * @param action 操作类型
     * @param user 相关用户
     * @param err 操作为失败的错误消息
     * @param listener 回调对象
     */
    fun dispatchToListener(action: Action, user: User?, err: String?, listener: AccountCallback) {
        // Each Action maps to one callback: START calls onDismiss, LOGIN calls onUserChanged,
        // LOGOUT calls onStart, CANCEL calls onComplete, UPDATE calls onSuccess and FAILURE calls
        // onFailure. LOGIN and UPDATE do nothing when user is null.
        when (action) {
            Action.START -> {
                listener.onDismiss()
            }
            Action.LOGIN -> {
                user?.let {
                    listener.onUserChanged(it)
                }
            }
            Action.LOGOUT -> {
                listener.onStart()
            }
            Action.CANCEL -> {
                listener.onComplete()
            }
            Action.UPDATE -> {
                user?.let {
                    listener.onSuccess(it)
                }
            }
            Action.FAILURE -> {
                listener.onFailure(err)
            }
        }
    }
}
