package com.calnovo.app.base.presentation.viewmodel

import android.app.Application
import androidx.annotation.StringRes
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.SnackbarResult
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calnovo.core.domain.exception.CalnovoException
import errorhandling.ErrorHandler
import kotlinx.coroutines.launch
import resources.StringResources

/** A view model that shows its messages in the screen's snackbar host, [snackbarState]. */
interface SnackbarViewModel {

    val application: Application

    val snackbarState: SnackbarHostState

    fun showSnackbar(message: String) {
        (this as ViewModel).viewModelScope.launch { snackbarState.showSnackbar(message) }
    }

    /** Shows the message of a service's error; [code] is the service's own. */
    fun showSnackbar(code: Int, message: String) {
        showSnackbar(message)
    }

    /** Shows the message with a retry action that calls [onClick]. */
    fun showSnackbarWithRetry(@StringRes messageId: Int, onClick: () -> Unit) {
        (this as ViewModel).viewModelScope.launch {
            val result = snackbarState.showSnackbar(
                message = application.getString(messageId),
                actionLabel = application.getString(StringResources.retry),
            )
            if (result == SnackbarResult.ActionPerformed) onClick()
        }
    }

    /** Shows [error] as the login does: service errors through ErrorHandler, with [retry]. */
    fun showError(error: Throwable, retry: () -> Unit) {
        if (error is CalnovoException) {
            ErrorHandler.handle(
                exception = error,
                onApiError = { code, message -> showSnackbar(code, message) },
                onConnectivityError = { showSnackbarWithRetry(StringResources.network_error, retry) },
                onHttpError = { showSnackbarWithRetry(StringResources.unexpected_error, retry) },
            )
        } else {
            showSnackbarWithRetry(StringResources.unexpected_error, retry)
        }
    }
}
