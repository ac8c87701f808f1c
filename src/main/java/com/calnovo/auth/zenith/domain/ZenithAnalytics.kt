/*
 * Turns each action on the sign-in and register screens into one named analytics event, adding the
 * source screen as source_screen where the caller passes it.
 */
package com.calnovo.auth.zenith.domain

import com.calnovo.stub.AnalyticsService
import javax.inject.Inject

/** The sign-in screens' events, handed to the analytics service. */
class ZenithAnalytics @Inject constructor(private val service: AnalyticsService) {

    fun trackScreenViewed() = service.logEvent("login_screen_viewed")

    fun trackLoginClicked(sourceScreen: String) = service.logEvent("login_clicked", mapOf(SOURCE to sourceScreen))

    /**
     * Besides the source, it sends the signed-in email as user_email, passing null through when
     * there is none.
     */
    fun trackLoginSuccess(sourceScreen: String, userEmail: String?) =
        service.logEvent("login_success", mapOf(SOURCE to sourceScreen, "user_email" to userEmail))

    /**
     * One of three events with no parameters, with the two screen views.
     */
    fun trackDeviceLimitReached() = service.logEvent("device_limit_reached")

    fun trackForgotPasswordClicked(sourceScreen: String) =
        service.logEvent("forgot_password_clicked", mapOf(SOURCE to sourceScreen))

    fun trackRegisterScreen() = service.logEvent("register_screen_viewed")

    fun trackRegisterClicked(sourceScreen: String) = service.logEvent("register_clicked", mapOf(SOURCE to sourceScreen))

    /**
     * Sends the new user's id as user_id next to the source.
     */
    fun trackRegistrationSuccess(sourceScreen: String, userId: String?) =
        service.logEvent("registration_success", mapOf(SOURCE to sourceScreen, "user_id" to userId))

    fun trackTermsClicked(sourceScreen: String) = service.logEvent("terms_clicked", mapOf(SOURCE to sourceScreen))

    fun trackPrivacyPolicyClicked(sourceScreen: String) =
        service.logEvent("privacy_policy_clicked", mapOf(SOURCE to sourceScreen))

    /**
     * The key shared by every event that carries the source screen.
     */
    private companion object {
        const val SOURCE = "source_screen"
    }
}
