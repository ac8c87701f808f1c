package com.calnovo.testing

import android.app.Activity
import android.content.Intent
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.printToString
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

/**
 * README command (2), not a test of the suite: starts the activity named by -Dscreen under
 * Robolectric with the -Dextras "key=value,..." (strings; "key:int=12" and "key:bool=true" for
 * other types) and prints what it shows, each window's semantics tree.
 */
@RunWith(AndroidJUnit4::class)
class ShowScreen {

    @get:Rule
    val rule = createEmptyComposeRule()

    @Test
    fun show() {
        val intent = Intent(app, Class.forName(System.getProperty("screen")!!))
        System.getProperty("extras").orEmpty().split(',').filter { '=' in it }.forEach {
            val (key, value) = it.split('=', limit = 2)
            when {
                key.endsWith(":int") -> intent.putExtra(key.removeSuffix(":int"), value.toInt())
                key.endsWith(":bool") -> intent.putExtra(key.removeSuffix(":bool"), value.toBoolean())
                else -> intent.putExtra(key, value)
            }
        }
        ActivityScenario.launch<Activity>(intent).use {
            rule.waitForIdle()
            val roots = rule.onAllNodes(isRoot())
            repeat(roots.fetchSemanticsNodes().size) { println(roots[it].printToString()) }
        }
    }
}
