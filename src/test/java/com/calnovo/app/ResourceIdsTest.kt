/*
 * Uses reflection to check that the ids held in Drawables and BoolResourceIds match the ids of the
 * same names in the two R classes, and that drawable ids rise in name order.
 */
package com.calnovo.app

import androidx.test.ext.junit.runners.AndroidJUnit4
import app.res.Drawables
import app.resources.BoolResourceIds
import com.calnovo.testing.app
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class ResourceIdsTest {

    /**
     * A class that cannot be loaded yields an empty map, so a missing R class contributes no
     * checks rather than an error.
     */
    private fun ids(holder: String): Map<String, Int> = runCatching { Class.forName(holder) }
        .map { type -> type.fields.associate { it.name to it.getInt(null) } }
        .getOrDefault(emptyMap())

    @Test
    fun shippedResourcesHaveTheIdsOfTheHolderClasses() {
        val drawables = ids(Drawables::class.java.name)
        val bools = ids(BoolResourceIds::class.java.name)
        var checked = 0
        for (r in listOf("com.militarytrader.R", "com.calnovo.sdk.R")) {
            for ((holder, type) in listOf(drawables to "drawable", bools to "bool")) {
                ids("$r\$$type").filterKeys { it in holder }.forEach { (name, id) ->
                    assertEquals("$r.$type.$name", holder[name], id)
                    checked++
                }
            }
        }
        // At least twelve names must have matched across both R classes and both kinds, so empty
        // reflection results cannot pass silently.
        assertTrue(checked >= 2 * 6)
        listOf(Drawables.ic_arrow_down, Drawables.ic_arrow_right, Drawables.ic_toolbar_logo).forEach {
            assertNotNull(app.getDrawable(it))
        }
    }

    @Test
    fun drawableIdsRiseWithTheNamesAndNeverRepeat() {
        val values = ids(Drawables::class.java.name).toSortedMap().values.toList()
        // Values are taken in name order, so equality with their sorted, distinct copy means each
        // id is larger than the one before.
        assertEquals(values.sorted().distinct(), values)
    }
}
