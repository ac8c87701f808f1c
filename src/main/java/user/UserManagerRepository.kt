/*
 * Keeps the signed-in user's id and email and a validation-required flag in the private "user"
 * preferences file, which all instances share.
 */
package user

import android.content.Context
import javax.inject.Inject

/** The signed-in user, kept in the app's preferences so that every screen sees the same one. */
class UserManagerRepository @Inject constructor(context: Context) {

    private val preferences = context.getSharedPreferences("user", Context.MODE_PRIVATE)

    fun setUser(userId: String, email: String) {
        // Both keys go in one apply, so the id and email change together; reads see them at once,
        // though the disk write is asynchronous.
        preferences.edit().putString(KEY_USER_ID, userId).putString(KEY_EMAIL, email).apply()
    }

    fun currentUserId(): String? = preferences.getString(KEY_USER_ID, null)

    fun getUserEmail(): String? = preferences.getString(KEY_EMAIL, null)

    fun setValidationRequired(isValidationRequired: Boolean) {
        preferences.edit().putBoolean(KEY_VALIDATION_REQUIRED, isValidationRequired).apply()
    }

    private companion object {
        const val KEY_USER_ID = "user_id"
        const val KEY_EMAIL = "email"
        const val KEY_VALIDATION_REQUIRED = "validation_required"
    }
}
