/*
 * Holds a current item counter that starts at initItem(), which is 1 unless overridden.
 */
package cn.peldavex.easy.bean

open class ItemBean : BaseBean {
    var currentItem: Long = initItem()

    open fun initItem() = 1L

}
