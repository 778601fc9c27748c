/*
 * Sends feedback through BookRepository inside launchIO and publishes the returned Boolean in
 * result, which the fragment observes; a null contact is sent as an empty string.
 */
package cn.dalreria.android.comic.main.my.feedback

import androidx.lifecycle.MutableLiveData
import cn.peldavex.easy.vm.BaseViewModel
import cn.dalreria.android.comic.reader.repository.BookRepository

class FeedbackViewModel : BaseViewModel() {
  val result: MutableLiveData<Boolean> = MutableLiveData()

  fun submitFeedback(content: String, contact: String?) {
    launchOnUI {
      result.value = launchIO {
        BookRepository.instance.feedback(content, contact ?: "")
      }
    }
  }
}
