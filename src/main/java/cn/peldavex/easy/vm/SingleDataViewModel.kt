/*
 * Holds one observable value: owners set mutableLiveData, and observers read liveData.
 */
package cn.peldavex.easy.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

abstract class SingleDataViewModel<T> : BaseViewModel() {
    val mutableLiveData = MutableLiveData<T>()
    val liveData: LiveData<T>
        get() = mutableLiveData
}
