/*
 * A paged book list whose loading behaviour all comes from PagingViewModel.
 */
package cn.dalreria.android.comic.main.vm

import cn.peldavex.easy.vm.PagingViewModel
import cn.dalreria.android.comic.main.model.Book

class TopicBookViewModel : PagingViewModel<Book>()
