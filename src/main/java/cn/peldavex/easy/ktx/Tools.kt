/*
 * Extension helpers for Android UI and formatting: closing a stream while ignoring IOException,
 * converting dp to pixels, reading manifest meta-data, joining strings, setting TextView
 * drawables, formatting byte sizes and showing toasts. The time helpers form a chain: formatTime
 * builds hh:mm:ss from the Int second helpers, each of which pads with zeroize. The Long variants
 * first truncate milliseconds to whole seconds and then delegate to those same Int versions.
 */
package cn.peldavex.easy.ktx

import android.content.Context
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.TypedValue
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment

import cn.peldavex.easy.AppContext

import java.io.Closeable
import java.io.IOException
import java.text.DateFormat
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 关闭流（安全）
 */
fun Closeable?.closeSafety() {
    // A null receiver is skipped. Only IOException is swallowed, so other exceptions still reach
    // the caller.
    try {
        this?.close()
    } catch (e: IOException) {
    }
}

/**
 * 将dp转换为px
 */
fun Int.dpToPx(): Int {
    val resources = AppContext.application.resources
    // The conversion uses the application's display density, and toInt truncates. For example, 15
    // dp at density 1.5 gives 22.5, which becomes 22.
    val px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, toFloat(), resources.displayMetrics)
    return px.toInt()
}

/**
 * 格式化当前时间
 * @param pattern 格式
 */
fun DateFormat.formatNow(pattern: String): String {
    // The result depends only on pattern and Locale.CHINA, because a new formatter is built on
    // each call.
    val sdf = SimpleDateFormat(pattern, Locale.CHINA)
    return sdf.format(Date())
}

/**
 * 格式化为时间
 */
fun Int.formatTime(): String {
    // For example, 3725 s gives hours 1 → "01", minutes 3725/60=62, 62%60=2 → "02", and seconds 5
    // → "05", so the result is "01:02:05". Hours are not wrapped.
    return "${this.toHourZeroize()}:${this.toMinuteZeroize()}:${this.toSecondZeroize()}"
}

/**
 * 获取Meta信息
 */
fun Context.getMetaBundle(): Bundle? {
    var info: Bundle? = null
    try {
        // Without GET_META_DATA the metaData field is not filled. Any exception, such as a missing
        // package, leaves the result null.
        val appInfo = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA)
        info = appInfo.metaData
    } catch (_: Exception) {
    }
    return info
}

/**
 * 获取Meta信息
 * @param key 键值
 */
fun Context.getMetaData(key: String?): String? {
    val info = getMetaBundle()
    // The result is null when the bundle is absent or the key has no string value.
    return info?.getString(key)
}

fun Array<String>.linkWith(with: String): String {
    if (isEmpty()) return ""
    if (size == 1) return this[0]
    var ret = ""
    forEach {
        ret += "${it}${with}"
    }
    // For example, ["a","b"] with "," builds "a,b,", and dropping the final separator leaves
    // "a,b".
    return ret.substring(0, ret.length - with.length)
}

/**
 * 设置 TextView 底部的 Drawable
 * @param drawable Drawable
 */
fun TextView.setBottomDrawable(drawable: Drawable?) {
    setCompoundDrawablesWithIntrinsicBounds(null, null, null, drawable)
}

/**
 * 设置 TextView 右边的 Drawable
 * @param drawable Drawable
 */
fun TextView.setRightDrawable(drawable: Drawable?) {
    setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
}

/**
 * 设置 TextView 顶部的 Drawable
 * @param drawable Drawable
 */
fun TextView.setTopDrawable(drawable: Drawable?) {
    setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null)
}

/**
 * 将字节转为磁盘大小
 */
fun Long.toDiskSize(): String {
    val dff = DecimalFormat("0.00")
    return when {
        // Integer division selects the unit. For example, 1536 / 1024 = 1, so the result is "1.50
        // KB   ".
        this / 1024 / 1024 / 1024 >= 1 -> "${dff.format(toDouble() / (1024 * 1024 * 1024))} GB   "
        this / 1024 / 1024 >= 1 -> "${dff.format(toDouble() / (1024 * 1024))} MB   "
        this / 1024 >= 1 -> "${dff.format(toDouble() / 1024)} KB   "
        else -> "${this} B   "
    }
}

/**
 * 将秒转化为小时
 */
fun Int.toHourZeroize(): String {
    return (this / 60 / 60).zeroize()
}

/**
 * 将字节转为MB
 */
fun Long.toMB(): String {
    val dff = DecimalFormat("0.00")
    return "${dff.format(toDouble() / (1024 * 1024))}MB"
}

/**
 * 将秒转化为分钟
 */
fun Int.toMinute(): String {
    return (this / 60).toString()
}

/**
 * 将秒转化为分钟（补零）
 */
fun Int.toMinuteZeroize(): String {
    return (this / 60 % 60).zeroize()
}

/**
 * 将毫秒转化为秒
 */
fun Long.toSecond(): Long {
    return this / 1000
}

/**
 * 将秒转化为秒（补零）
 */
fun Int.toSecondZeroize(): String {
    return (this % 60).zeroize()
}

/**
 * 显示 [Toast] 弹窗
 * @param message 消息
 */
fun Context.toast(message: CharSequence?) {
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
}

/**
 * 将数字前面补一个零
 */
fun Int.zeroize(): String {
    return if (this > 9) this.toString() else "0${this}"
}

/**
 * 将毫秒转化为小时（补零）
 */
fun Long.toHourZeroize(): String {
    // For example, 3,725,999 ms truncates to 3725 s, which gives "01".
    return this.toSecond().toInt().toHourZeroize()
}

/**
 * 将毫秒转化为分钟（补零）
 */
fun Long.toMinuteZeroize(): String {
    return this.toSecond().toInt().toMinuteZeroize()
}

/**
 * 将毫秒转化为秒（补零）
 */
fun Long.toSecondZeroize(): String {
    return this.toSecond().toInt().toSecondZeroize()
}

/**
 * 显示 [Toast] 弹窗
 * @param message 消息
 */
fun Fragment.toast(message: CharSequence?) {
    // A fragment no longer attached (an answer that comes after leaving its page) shows nothing.
    Toast.makeText(context ?: return, message, Toast.LENGTH_SHORT).show()
}

infix fun List<String>?.linkWith(with: String): String {
    // A null list is treated the same as an empty one.
    if (isNullOrEmpty()) return ""
    if (size == 1) return this[0]
    var ret = ""
    forEach {
        ret += "${it}${with}"
    }
    return ret.substring(0, ret.length - with.length)
}

fun Array<Long>.linkWith(with: String): String {
    if (isEmpty()) return ""
    if (size == 1) return this[0].toString()
    var ret = ""
    forEach {
        ret += "${it}${with}"
    }
    return ret.substring(0, ret.length - with.length)
}
