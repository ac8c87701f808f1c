package images

import android.net.Uri

/** The cover image's address as the model that lc.c_2.b loads. */
fun String.toImageModel(): Any = Uri.parse(this)
