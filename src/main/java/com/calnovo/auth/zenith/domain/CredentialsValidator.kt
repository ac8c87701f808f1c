package com.calnovo.auth.zenith.domain

import android.util.Patterns

/** The email and password rules that the login and the register forms share. */
interface CredentialsValidator {

    fun isValidEmail(email: String): Boolean = Patterns.EMAIL_ADDRESS.matcher(email).matches()

    /** Whether [password] matches [validationRules], a regular expression. */
    fun isValidPassword(password: String, validationRules: String): Boolean = Regex(validationRules).matches(password)
}
