/*
 * Reads string resources through the given context, for callers that hold no Context.
 */
package resources

import android.content.Context
import androidx.annotation.StringRes
import javax.inject.Inject

class ResourcesRepository @Inject constructor(private val context: Context) {

    fun getString(@StringRes id: Int): String = context.getString(id)
}
