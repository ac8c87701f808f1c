package com.calnovo.core.domain.exception

/** The failures of the app's services, as ErrorHandler sorts them. */
sealed class CalnovoException(message: String) : Exception(message) {

    /** The service answered with an error of its own. */
    class ApiError(val code: Int, message: String) : CalnovoException(message)

    /** The service could not be reached. */
    class ConnectivityError : CalnovoException("No connection")

    /** The request failed at the HTTP level. */
    class HttpError(val code: Int) : CalnovoException("HTTP error $code")
}
