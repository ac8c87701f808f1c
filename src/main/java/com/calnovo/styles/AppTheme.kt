/*
 * Defines the app's fixed text styles and colours as one object, read directly as
 * AppTheme.typography, AppTheme.colors and AppTheme.content rather than through a Compose theme.
 * They are constants, so they do not follow dark mode or any enclosing MaterialTheme.
 */
package com.calnovo.styles

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/** The app's one theme: its text styles and colours. */
object AppTheme {
    val typography = Typography()
    val colors = Colors()
    val content = ContentColors()
}

/** The same theme, under the name that the issue screens use. */
typealias CalnovoTheme = AppTheme

/**
 * Each call builds a new TextStyle. Only caption sets a colour, so every other style takes its
 * colour from the Text's color argument or the ambient default.
 */
class Typography internal constructor() {
    fun headline() = TextStyle(fontSize = 24.sp, lineHeight = 30.sp, fontWeight = FontWeight.Bold)
    fun h1() = TextStyle(fontSize = 26.sp, lineHeight = 32.sp, fontWeight = FontWeight.Bold)
    fun h2_regular() = TextStyle(fontSize = 18.sp, lineHeight = 24.sp)
    fun title() = TextStyle(fontSize = 18.sp, lineHeight = 24.sp, fontWeight = FontWeight.SemiBold)
    fun subtitle() = TextStyle(fontSize = 16.sp, lineHeight = 22.sp, fontWeight = FontWeight.Medium)
    fun body() = TextStyle(fontSize = 15.sp, lineHeight = 21.sp)
    fun body1() = TextStyle(fontSize = 16.sp, lineHeight = 22.sp)
    fun body2() = TextStyle(fontSize = 14.sp, lineHeight = 20.sp)
    fun caption() = TextStyle(fontSize = 12.sp, lineHeight = 16.sp, color = Color(0xFF5F6368))
    fun overline() = TextStyle(fontSize = 10.sp, lineHeight = 14.sp)
}

class Colors internal constructor() {
    val link = Color(0xFF1565C0)
    val divider = Color(0xFFBDBDBD)

    /** The base colour of loading placeholders. */
    fun shimmerBackground() = Color(0xFFE0E0E0)
}

/**
 * Holds the default text colour under primary.
 */
class ContentColors internal constructor() {
    val primary = Color(0xFF212121)
}
