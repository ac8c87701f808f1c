package com.calnovo.app.base.presentation.components

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration

/** A part of a text, [text], that opens something when tapped. */
data class LegalTextLink(
    val text: String,
    val onClick: () -> Unit,
)

/** Draws [text] with the text of each of [links] inside it as a link in [linkColor]. */
@Composable
fun HyperLinkText(
    text: String,
    links: List<LegalTextLink>,
    modifier: Modifier = Modifier,
    style: TextStyle = TextStyle.Default,
    linkColor: Color = Color.Unspecified,
) {
    val linkStyles = TextLinkStyles(SpanStyle(color = linkColor, textDecoration = TextDecoration.Underline))
    val annotated = buildAnnotatedString {
        append(text)
        links.forEach { link ->
            val start = text.indexOf(link.text)
            if (start >= 0) {
                addLink(LinkAnnotation.Clickable(link.text, linkStyles) { link.onClick() }, start, start + link.text.length)
            }
        }
    }
    Text(text = annotated, modifier = modifier, style = style)
}
