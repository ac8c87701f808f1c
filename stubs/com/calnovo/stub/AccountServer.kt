/*
 * STAND-IN for the publisher's account (sign-in) server, which is not rebuilt here. It keeps the
 * accounts registered through it in memory (the app starts with none) and answers the app's
 * sign-in requests from them. A test may set an account's state and switch the server offline.
 */
package com.calnovo.stub

import com.calnovo.core.domain.exception.CalnovoException

class AccountServer {

    enum class AccountState { ACTIVE, BLOCKED, BLOCKED_BY_ADMIN, DEVICE_LIMIT }

    enum class LoginStatus { OK, INVALID_CREDENTIALS, USER_BLOCKED, USER_BLOCKED_BY_ADMIN, DEVICE_LIMIT_REACHED }

    /** The answer to a login: the user's id and email when [status] is OK. */
    class LoginResponse(val status: LoginStatus, val userId: String? = null, val email: String? = null, val maxDevices: Int = 0)

    private class Account(
        val id: String,
        val email: String,
        val password: String?,
        val accountNumber: String?,
        val optIn: Boolean,
    ) {
        var state = AccountState.ACTIVE
        var maxDevices = 0
    }

    private val accounts = mutableMapOf<String, Account>()

    /** When set, every request fails as the network would. */
    @Volatile
    var offline = false

    /** The emails that a password reset was requested for, oldest first. */
    val passwordResetRequests: List<String> get() = synchronized(this) { resetRequests.toList() }
    private val resetRequests = mutableListOf<String>()

    @Synchronized
    fun setAccountState(email: String, state: AccountState, maxDevices: Int = 0) {
        val account = accounts.getValue(email)
        account.state = state
        account.maxDevices = maxDevices
    }

    /** Creates an account and returns its user id; an email already registered is refused. */
    @Synchronized
    fun register(email: String, password: String, optIn: Boolean, accountNumber: String?): String {
        checkOnline()
        if (email in accounts) throw CalnovoException.ApiError(409, "An account with this email already exists")
        val account = Account("user-${accounts.size + 1}", email, password, accountNumber, optIn)
        accounts[email] = account
        return account.id
    }

    @Synchronized
    fun login(email: String, password: String): LoginResponse {
        checkOnline()
        val account = accounts[email]
        if (account?.password == null || account.password != password) return LoginResponse(LoginStatus.INVALID_CREDENTIALS)
        return answer(account)
    }

    /** Signs in with an identity that [provider] vouched for, creating the account on its first use. */
    @Synchronized
    fun loginWithProvider(provider: String, email: String): LoginResponse {
        checkOnline()
        val account = accounts.getOrPut(email) { Account("$provider-${accounts.size + 1}", email, null, null, false) }
        return answer(account)
    }

    @Synchronized
    fun requestPasswordReset(email: String) {
        checkOnline()
        if (email !in accounts) throw CalnovoException.ApiError(404, "No account with this email")
        resetRequests += email
    }

    /** The email of the account with this email or account number, if there is one. */
    @Synchronized
    fun findAccount(email: String?, accountNumber: String?): String? {
        checkOnline()
        return accounts.values.firstOrNull {
            (email != null && it.email == email) || (accountNumber != null && it.accountNumber == accountNumber)
        }?.email
    }

    private fun answer(account: Account): LoginResponse = when (account.state) {
        AccountState.ACTIVE -> LoginResponse(LoginStatus.OK, account.id, account.email)
        AccountState.BLOCKED -> LoginResponse(LoginStatus.USER_BLOCKED)
        AccountState.BLOCKED_BY_ADMIN -> LoginResponse(LoginStatus.USER_BLOCKED_BY_ADMIN)
        AccountState.DEVICE_LIMIT -> LoginResponse(LoginStatus.DEVICE_LIMIT_REACHED, maxDevices = account.maxDevices)
    }

    private fun checkOnline() {
        if (offline) throw CalnovoException.ConnectivityError()
    }

    companion object {
        /** The one server that the app talks to. */
        val shared = AccountServer()
    }
}
