package cn.peldavex.easy.vm

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cn.peldavex.easy.http.ApiException
import cn.peldavex.easy.http.HttpError
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * ViewModel的基类
 */
abstract class BaseViewModel : ViewModel(), LifecycleObserver {

    // 错误数据，View 通过 errorLiveData 观察
    private val errorData = MutableLiveData<HttpError>()
    val errorLiveData: LiveData<HttpError> = errorData

    // 在 IO 线程执行 block 并返回其结果
    suspend fun <T> launchIO(block: suspend CoroutineScope.() -> T): T {
        return block
            .run { withContext(Dispatchers.IO) { block() } }
    }

    // 在 viewModelScope 中执行 block，异常由 tryCatch 统一处理
    fun launchOnUI(
        block: suspend CoroutineScope.() -> Unit,
    ) {
        // Passing true means cancellation is caught, posts a -1 error and is not rethrown.
        viewModelScope
            .run { launch { tryCatch(block, {}, {}, true) } }
    }

    // 在 viewModelScope 中执行 tryBlock，并带有 catch 和 finally 处理
    internal fun launchOnUITryCatch(
        tryBlock: suspend CoroutineScope.() -> Unit,
        catchBlock: suspend CoroutineScope.(Throwable?) -> Unit,
        finallyBlock: suspend CoroutineScope.() -> Unit,
        handleCancellationExceptionManually: Boolean,
    ) {
        viewModelScope.launch {
            tryCatch(tryBlock, catchBlock, finallyBlock, handleCancellationExceptionManually)
        }
    }

    // 同上，catch 和 finally 为空
    internal fun launchOnUITryCatch(
        tryBlock: suspend CoroutineScope.() -> Unit,
        handleCancellationExceptionManually: Boolean,
    ) {
        viewModelScope.launch {
            tryCatch(tryBlock, {}, {}, handleCancellationExceptionManually)
        }
    }

    // 执行 tryBlock，出错时发布 HttpError 并调用 catchBlock，最后总是调用 finallyBlock
    suspend fun tryCatch(
        tryBlock: suspend CoroutineScope.() -> Unit,
        catchBlock: suspend CoroutineScope.(Throwable?) -> Unit,
        finallyBlock: suspend CoroutineScope.() -> Unit,
        handleCancellationExceptionManually: Boolean,
    ) {
        // coroutineScope returns only after coroutines launched from tryBlock finish; tryBlock runs in
        // its own scope, so a failed child is rethrown inside the try and handled like its own throw.
        coroutineScope {
            try {
                coroutineScope(tryBlock)
            } catch (e: Throwable) {
                // Kotlin coroutines' CancellationException is this same Java class, so coroutine
                // cancellation matches here. It is rethrown unless the caller chooses to handle
                // it.
                if (e is CancellationException && !handleCancellationExceptionManually) {
                    throw e
                } else {
                    if (e is ApiException) {
                        // LiveData.value may only be set on the main thread, so tryCatch must run
                        // there, as it does under viewModelScope.
                        errorData.value = HttpError(e.code, e.message ?: "")
                    } else {
                        // Any other throwable is reported as code -1, including cancellation when
                        // it is handled manually.
                        errorData.value = HttpError(-1, "网络连接失败")
                    }
                    catchBlock(e)
                }
            } finally {
                finallyBlock()
            }
        }
    }

}
