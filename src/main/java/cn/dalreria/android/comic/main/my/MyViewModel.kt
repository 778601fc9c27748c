/*
 * An empty view model that adds nothing to BaseViewModel.
 */
package cn.dalreria.android.comic.main.my

import cn.peldavex.easy.vm.BaseViewModel

class MyViewModel: BaseViewModel() {

}
