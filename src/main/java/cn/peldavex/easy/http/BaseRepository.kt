package cn.peldavex.easy.http

import cn.peldavex.easy.bean.ArrayBean
import cn.peldavex.easy.bean.BaseBean

open class BaseRepository {
    /**
     * 请求结果为布尔值
     */
    suspend fun apiCallBoolean(function: suspend () -> ApiResponse<Boolean>): Boolean {
        // Only data is returned; code, success and message are not checked here.
        return function().data
    }

    /**
     * 请求结果为单个对象
     */
    suspend fun <T : BaseBean> apiCallData(function: suspend () -> ApiResponse<T?>): T? {
        // A null data passes straight through as null.
        return function().data
    }

    /**
     * 请求结果为对象列表
     */
    suspend fun <T : BaseBean> apiCallDataList(function: suspend () -> ApiResponse<ArrayBean<T>>): List<T> {
        return function().data.itemList
    }

    /**
     * 直接返回对象列表
     */
    suspend fun <T : BaseBean> apiCallDataListDirect(function: suspend () -> ApiResponse<List<T>>): List<T> {
        return function().data
    }
}
