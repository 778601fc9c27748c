/*
 * Fetches the channel list through a new MainRepository instance in a viewModelScope coroutine and
 * publishes it to the inherited mutableLiveData, so each listChannel call replaces the previous
 * value.
 */
package cn.dalreria.android.comic.main.vm

import androidx.lifecycle.viewModelScope
import cn.peldavex.easy.vm.SingleDataViewModel
import cn.dalreria.android.comic.main.MainRepository
import cn.dalreria.android.comic.main.model.ChannelModel
import kotlinx.coroutines.launch

class ChannelTabViewModel : SingleDataViewModel<List<ChannelModel>>() {

    fun listChannel() {
        viewModelScope.launch {
            mutableLiveData.value = launchIO {
                MainRepository().listChannels()
            }
        }
    }
}
