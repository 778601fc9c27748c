/*
 * Gives a fragment a view model scoped to itself and a fixed setup order once the view exists. The
 * view model is fetched and registered as a lifecycle observer, then initData, initView,
 * observeViewModel and initListener run in that order. Errors posted by the view model reach
 * onError while the view is alive, and one cancelable loading dialog is shared through three
 * properties.
 */
package cn.peldavex.easy.ui

import android.os.Bundle
import android.view.View
import androidx.annotation.CallSuper
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import m.a.a.ui.dialog.LoadingDialog
import cn.peldavex.easy.http.HttpError
import cn.peldavex.easy.vm.BaseViewModel

abstract class BaseVMFragment<VM : BaseViewModel> : BaseFragment() {
    lateinit var mViewModel: VM

    val viewModel: VM
        get() = mViewModel

    @JvmName("viewModelFn")
    fun getViewModel(): VM = mViewModel

    abstract fun getViewModelClass(): Class<VM>


    open fun initListener() {}
    open fun initData() {}
    open fun initView() {}
    open fun initialize() {}


    @CallSuper
    open fun observeViewModel() {
        // Bound to viewLifecycleOwner, so the observer goes away with the view and each re-created
        // view adds a new one; null errors are skipped.
        mViewModel.errorLiveData.observe(viewLifecycleOwner, Observer {error->
            error?.let {
                onError(error)
            }
        })
    }

    open fun onError(error: HttpError) {}

    override fun onDestroyView() {
        super.onDestroyView()
        clearViews()
    }

    override fun clearViews() {
    }

    override fun onDestroy() {
        lifecycle.removeObserver(mViewModel)
        if (loading.isShowing) {
            loading.dismiss()
        }
        super.onDestroy()
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs before the init hooks so they can use mViewModel; ViewModelProvider(this) hands
        // back the same instance when the view is built again for this fragment.
        mViewModel = ViewModelProvider(this).get(getViewModelClass())
        lifecycle.addObserver(mViewModel)
        initData()
        initView()
        observeViewModel()
        initListener()
    }

    val loading by lazy { LoadingDialog(requireContext()).apply {
        setCancelable(true)
    } }

    val loadingDialog: LoadingDialog
        get() = loading

    val progressDialog: LoadingDialog
        get() = loading

}
