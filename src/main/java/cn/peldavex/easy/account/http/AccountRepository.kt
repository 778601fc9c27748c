/*
 * Declares the account endpoints as suspend Retrofit POST calls with query parameters and wraps
 * them in a repository whose service comes from ComicsClient. Calls with a Boolean result go
 * through apiCallBoolean, and the two logins, which return a User, go through execute; both
 * helpers come from BaseRepository.
 */
package cn.peldavex.easy.account.http

import cn.dalreria.android.comic.reader.http.ComicsClient
import cn.peldavex.easy.account.User
import cn.peldavex.easy.http.ApiResponse
import cn.peldavex.easy.http.BaseRepository
import retrofit2.http.POST
import retrofit2.http.Query

/** Account calls on the app's server. A logged-in caller is known by the authToken common param. */
interface AccountApi {
    @POST("account/verify-code")
    suspend fun requireVerifyCode(@Query("phone") phone: String): ApiResponse<Boolean>

    @POST("account/login/phone")
    suspend fun loginByPhoneNumber(@Query("phone") phone: String, @Query("code") code: String): ApiResponse<User>

    @POST("account/login/wechat")
    suspend fun loginByWechat(@Query("appId") appId: String, @Query("code") code: String): ApiResponse<User>

    /**
     * avatar may be null; Retrofit leaves a null query value out of the URL.
     */
    @POST("account/update")
    suspend fun updateUserInfo(@Query("avatar") avatar: String?, @Query("nickname") nickname: String, @Query("gender") gender: String): ApiResponse<Boolean>

    @POST("account/logout")
    suspend fun logout(@Query("authToken") authToken: String): ApiResponse<Boolean>

    @POST("account/close")
    suspend fun closeAccount(@Query("authToken") authToken: String): ApiResponse<Boolean>
}

class AccountRepository : BaseRepository<AccountApi>() {
    /**
     * Built on first use, so the base URL in effect at that moment stays for this repository's
     * lifetime; getApi and service return this same instance.
     */
    private val apiLazy: AccountApi by lazy { ComicsClient.createService(AccountApi::class.java, ComicsClient.baseUrl()) }

    fun getApi(): AccountApi = apiLazy

    override val service get() = apiLazy

    suspend fun requireVerifyCode(phone: String) = apiCallBoolean { getApi().requireVerifyCode(phone) }

    suspend fun loginByPhoneNumber(phone: String, code: String) = execute { getApi().loginByPhoneNumber(phone, code) }

    suspend fun loginByWechat(appId: String, code: String) = execute { getApi().loginByWechat(appId, code) }

    suspend fun updateUserInfo(avatar: String?, nickname: String, gender: String) =
        apiCallBoolean { getApi().updateUserInfo(avatar, nickname, gender) }
}
