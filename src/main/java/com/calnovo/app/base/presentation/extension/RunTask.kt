package com.calnovo.app.base.presentation.extension

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calnovo.core.presentation.coroutine.CoroutineDispatchers
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Runs [request] on the io dispatcher, then hands its result to [onResult], or what it threw to
 * [onError], back in the view model's scope.
 */
fun <T> ViewModel.runTask(
    request: suspend () -> T,
    onResult: (T) -> Unit,
    onError: (Throwable) -> Unit,
    coroutineDispatchers: CoroutineDispatchers,
): Job = viewModelScope.launch {
    val result = try {
        withContext(coroutineDispatchers.io) { request() }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        onError(e)
        return@launch
    }
    onResult(result)
}
