/*
 * Serializable bean that reports its starting page number through initPage.
 */
package cn.peldavex.easy.bean

interface PagingBean : BaseBean {
    fun initPage(): Int
}
