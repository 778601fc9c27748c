/*
 * Empty ViewModel type that RankListFragment supplies through getViewModelClass.
 */
package cn.dalreria.android.comic.main.rank

import cn.peldavex.easy.vm.BaseViewModel

class RankViewModel : BaseViewModel()
