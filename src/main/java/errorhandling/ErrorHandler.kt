/*
 * Routes a CalnovoException to the callback for its subtype, so callers handle each kind without
 * casting. Only ApiError passes data on, its code and message, with a null message sent as an
 * empty string.
 */
package errorhandling

import com.calnovo.core.domain.exception.CalnovoException

object ErrorHandler {

    /** Hands [exception] to the callback of its kind. */
    fun handle(
        exception: CalnovoException,
        onApiError: (code: Int, message: String) -> Unit,
        onConnectivityError: () -> Unit,
        onHttpError: () -> Unit,
    ) {
        when (exception) {
            is CalnovoException.ApiError -> onApiError(exception.code, exception.message.orEmpty())
            is CalnovoException.ConnectivityError -> onConnectivityError()
            is CalnovoException.HttpError -> onHttpError()
        }
    }
}
