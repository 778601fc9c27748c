/*
 * Empty abstract base that binds a view model to a PagingBean type.
 */
package cn.peldavex.easy.vm

import cn.peldavex.easy.bean.PagingBean

abstract class PagingViewModel<T : PagingBean> : BaseViewModel() {

}
