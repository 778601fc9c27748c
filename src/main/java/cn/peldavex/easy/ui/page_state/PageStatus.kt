/*
 * Names the states PageStatusLayout stores in its pageStatus property.
 */
package cn.peldavex.easy.ui.page_state

enum class PageStatus {
    IDEL,
    LOADING,
    ERROR,
    NET_ERROR,
    EMPTY,
}
