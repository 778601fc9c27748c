/*
 * Serialization service registered with ARouter at /book/json. It converts between JSON strings
 * and objects with Gson, using the date format yyyy-MM-dd HH:mm:ss.
 */
package cn.dalreria.android.comic.router

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.facade.service.SerializationService
import java.lang.reflect.Type
import com.google.gson.GsonBuilder

/**
 * Json解析服务
 *
 * **/
@Route(path = "/book/json")
class JsonServiceImpl : SerializationService {

    override fun init(context: Context?) {
        // nothing
    }

    override fun <T : Any?> json2Object(input: String?, clazz: Class<T>?): T? {
        // A null string or a null class returns null and never reaches Gson.
        if (input == null || clazz == null) {
            return null
        }
        // A new Gson is built on every call, with the same date format used when writing JSON.
        return GsonBuilder()
            .setDateFormat("yyyy-MM-dd HH:mm:ss")
            .create()
            .fromJson(input, clazz)
    }

    override fun object2Json(instance: Any?): String {
        return GsonBuilder()
            .setDateFormat("yyyy-MM-dd HH:mm:ss")
            .create()
            .toJson(instance)
    }

    override fun <T : Any?> parseObject(input: String?, clazz: Type?): T? {
        return null
    }

}
