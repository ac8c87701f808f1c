package lc

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import coil.compose.AsyncImage

@Suppress("ClassName")
object c_2 {

    /** Draws the image of [imageModel], loaded by the image loader. */
    @Composable
    fun b(imageModel: Any, modifier: Modifier = Modifier, contentScale: ContentScale = ContentScale.Fit) {
        AsyncImage(model = imageModel, contentDescription = null, modifier = modifier, contentScale = contentScale)
    }
}
