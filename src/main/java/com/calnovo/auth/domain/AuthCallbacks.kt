package com.calnovo.auth.domain

/** What an external sign-in provider drives on the screen that shows it. */
interface AuthCallbacks {
    val sourceScreen: String
    var isLoading: Boolean
    var isDeviceLimitError: Boolean
    var maxDevices: Int

    /** The user is signed in. */
    fun loginSuccess()
}
