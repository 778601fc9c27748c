/*
 * One feedback option; isSelect is a mutable flag kept outside the constructor.
 */
package cn.dalreria.android.comic.main.my.feedback

import cn.peldavex.easy.bean.BaseBean

/**
 * 反馈类型选项
 */
class FeedbackTypeMode(val name: String) : BaseBean {
    var isSelect: Boolean = false
}
