package images

import android.net.Uri

/** The cover image's address as the model that Coil's AsyncImage loads. */
fun String.toImageModel(): Any = Uri.parse(this)
