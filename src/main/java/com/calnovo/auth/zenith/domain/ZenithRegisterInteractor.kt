package com.calnovo.auth.zenith.domain

import com.calnovo.stub.AccountServer
import javax.inject.Inject
import user.UserManagerRepository

class ZenithRegisterInteractor @Inject constructor(
    private val server: AccountServer,
    private val userManagerRepository: UserManagerRepository,
) : CredentialsValidator {

    fun passwordsMatch(password: String, confirmPassword: String): Boolean = password == confirmPassword

    /** Creates the account, with [accountId] as its account number when one is given, and keeps its user. */
    fun register(email: String, password: String, termsAccepted: Boolean, accountId: String) {
        val userId = server.register(email, password, termsAccepted, accountId.ifEmpty { null })
        userManagerRepository.setUser(userId = userId, email = email)
    }
}
