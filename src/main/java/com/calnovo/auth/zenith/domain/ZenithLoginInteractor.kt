/*
 * Logs users in against the account server and turns each server status into a LoginResult,
 * storing the user in UserManagerRepository only on success. Password and provider logins share
 * one path, while password reset and account lookup pass straight through. The calls are plain
 * blocking functions; GoogleAuthProvider runs them on io.
 */
package com.calnovo.auth.zenith.domain

import com.calnovo.stub.AccountServer
import com.calnovo.stub.AccountServer.LoginStatus
import javax.inject.Inject
import user.UserManagerRepository

class ZenithLoginInteractor @Inject constructor(
    private val server: AccountServer,
    private val userManagerRepository: UserManagerRepository,
) : CredentialsValidator {

    /**
     * Every outcome a login can have; only Success means a user was stored.
     */
    sealed class LoginResult {
        data object Success : LoginResult()
        data object InvalidCredentials : LoginResult()
        data object UserBlocked : LoginResult()
        data object UserBlockedByAdmin : LoginResult()
        data class DeviceLimitReached(val maxDevices: Int) : LoginResult()
        data class Failure(val error: Throwable) : LoginResult()
    }

    /** Logs in with email and password; on success the user is kept in UserManagerRepository. */
    fun login(email: String, password: String): LoginResult = loginWith { server.login(email, password) }

    /** Logs in with an identity that [provider] vouched for. */
    fun loginWithProvider(provider: String, email: String): LoginResult =
        loginWith { server.loginWithProvider(provider, email) }

    /**
     * Not wrapped, so its exceptions reach the caller.
     */
    fun requestPasswordReset(email: String) = server.requestPasswordReset(email)

    /** The email of the account that holds this email or account number, if any. */
    fun findAccountEmail(email: String? = null, accountNumber: String? = null): String? =
        server.findAccount(email, accountNumber)

    private fun loginWith(request: () -> AccountServer.LoginResponse): LoginResult {
        // Any Exception from the request becomes Failure, so a failing request returns a result
        // instead of throwing.
        val response = try {
            request()
        } catch (e: Exception) {
            return LoginResult.Failure(e)
        }
        return when (response.status) {
            LoginStatus.OK -> {
                // The !! makes userId and email required on an OK response.
                userManagerRepository.setUser(userId = response.userId!!, email = response.email!!)
                LoginResult.Success
            }
            LoginStatus.INVALID_CREDENTIALS -> LoginResult.InvalidCredentials
            LoginStatus.USER_BLOCKED -> LoginResult.UserBlocked
            LoginStatus.USER_BLOCKED_BY_ADMIN -> LoginResult.UserBlockedByAdmin
            LoginStatus.DEVICE_LIMIT_REACHED -> LoginResult.DeviceLimitReached(response.maxDevices)
        }
    }
}
