package cn.peldavex.easy.http

import cn.peldavex.easy.bean.ArrayBean
import cn.peldavex.easy.bean.BaseBean

/**
 * The helpers run their call on [service], so a caller may write either
 * `apiCallData { getApi().getCoin() }` or, from outside, `repository.apiCallData { getCoin() }`.
 */
abstract class BaseRepository<Api> {
    /** The Retrofit service the helpers' calls run on. */
    protected abstract val service: Api

    /**
     * 请求结果为布尔值
     */
    suspend fun apiCallBoolean(function: suspend Api.() -> ApiResponse<Boolean>): Boolean {
        // Only data is returned; code, success and message are not checked here.
        return service.function().data
    }

    /**
     * 请求结果为单个对象
     */
    suspend fun <T> apiCallData(function: suspend Api.() -> ApiResponse<T>): T {
        // A null data passes straight through as null.
        return service.function().data
    }

    /**
     * 请求结果为对象列表
     */
    suspend fun <T : BaseBean> apiCallDataList(function: suspend Api.() -> ApiResponse<ArrayBean<T>>): List<T> {
        return service.function().data.itemList
    }

    /**
     * 直接返回对象列表
     */
    suspend fun <T : BaseBean> apiCallDataListDirect(function: suspend Api.() -> ApiResponse<List<T>>): List<T> {
        return service.function().data
    }

    /**
     * 请求是否成功 (the envelope's success flag)
     */
    suspend fun apiCallSucceed(function: suspend Api.() -> ApiResponse<*>): Boolean {
        return service.function().success
    }

    /**
     * 请求结果的 data
     */
    suspend fun <T> execute(function: suspend Api.() -> ApiResponse<T>): T {
        return service.function().data
    }
}
