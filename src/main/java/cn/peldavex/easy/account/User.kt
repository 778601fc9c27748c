/*
 * A serializable account record; fromPrefs rebuilds it from a preferences file, and a missing or
 * empty authToken means logged out, so no User exists without a token.
 */
package cn.peldavex.easy.account

import android.content.SharedPreferences
import java.io.Serializable

/**
 * 登录用户（登录接口返回，保存在本地配置 easy__auth_user 中）
 */
class User(
    val authToken: String,
    val shiwenUserId: String? = null,
    var nickname: String? = null,
    var avatar: String? = null,
    var gender: String? = null,
    val mobilePhone: String? = null,
    val weixinAppId: String? = null,
    val weixinOpenId: String? = null
) : Serializable {

    companion object {
        /**
         * 从本地配置恢复用户，未保存登录凭证时返回 null
         */
        fun fromPrefs(prefs: SharedPreferences): User? {
            val authToken = prefs.getString("authToken", null)
            if (authToken.isNullOrEmpty()) {
                return null
            }
            // Three keys differ from the field names: phone, wxAppId and wxOpenId fill
            // mobilePhone, weixinAppId and weixinOpenId; any missing key leaves its field null.
            return User(
                authToken,
                prefs.getString("shiwenUserId", null),
                prefs.getString("nickname", null),
                prefs.getString("avatar", null),
                prefs.getString("gender", null),
                prefs.getString("phone", null),
                prefs.getString("wxAppId", null),
                prefs.getString("wxOpenId", null)
            )
        }
    }
}
