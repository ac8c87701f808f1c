package configuration

import android.content.Context
import javax.inject.Inject
import resources.StringResources

/**
 * The app's configuration, held in string resources: an empty publisher name or URL means the
 * app's own defaults apply.
 */
class ConfigurationRepository @Inject constructor(private val context: Context) {

    fun publisherName(): String = context.getString(StringResources.publisher_name)

    fun privacyPolicyUrl(): String = context.getString(StringResources.custom_privacy_policy_url)

    fun termsOfServiceUrl(): String = context.getString(StringResources.terms_and_conditions_url)
}
