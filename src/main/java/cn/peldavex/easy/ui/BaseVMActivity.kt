/*
 * A base activity that owns a ViewModel of getViewModelClass. Its final onCreate gets the view
 * model and attaches it to this lifecycle before the base setup. It then calls initViews,
 * initContent, the error observer, and finally loadData. Errors reach onError only when non-null,
 * and the observer is detached in onDestroy.
 */
package cn.peldavex.easy.ui

import android.os.Bundle
import androidx.annotation.CallSuper
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import cn.peldavex.easy.http.HttpError
import cn.peldavex.easy.vm.BaseViewModel

/**
 * ViewModel的基础Activity超类
 */
abstract class BaseVMActivity<VM : BaseViewModel> : BaseActivity() {

    lateinit var mViewModel: VM

    val viewModel: VM
        get() = mViewModel

    @JvmName("viewModelFn")
    fun getViewModel(): VM = mViewModel

    abstract fun getViewModelClass(): Class<VM>

    final override fun onCreate(savedInstanceState: Bundle?) {
        // Obtained before super.onCreate, so it exists while the base class injects extras and
        // sets the layout.
        mViewModel = ViewModelProvider(this).get(getViewModelClass()).also {
            lifecycle.addObserver(it)
        }
        super.onCreate(savedInstanceState)
        initViews()
        initContent(savedInstanceState)
        observeError()
        // Runs last, once views and the error observer are in place.
        loadData()
    }

    override fun onDestroy() {
        lifecycle.removeObserver(mViewModel)
        super.onDestroy()
    }

    @CallSuper
    open fun observeError() {
        mViewModel.errorLiveData.observe(this, Observer {
            // A null value on the error LiveData is skipped.
            it ?: return@Observer
            onError(it)
        })
    }

    open fun onError(e: HttpError) {}

    open fun loadData() {}

    open fun initViews() {}

    open fun initContent(savedInstanceState: Bundle?) {}

    /**
     * Made final so subclasses cannot change how the layout is set.
     */
    final override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)
    }
}
