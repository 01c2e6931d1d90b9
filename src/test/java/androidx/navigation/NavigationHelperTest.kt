/*
 * Checks how NavigationHelper derives property names from accessor names, and the message
 * checkEntryNotNull gives for a null key. The name helper wraps the method name as an identifier
 * and unwraps the result, with flags 4 by default.
 */
package androidx.navigation

import kotlin.reflect.jvm.internal.impl.name.Name
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class NavigationHelperTest {
    private fun name(method: String, prefix: String, replacement: String? = null, flags: Int = 4) =
        NavigationHelper.propertyNameFromAccessor(Name.identifier(method), prefix, replacement, flags)?.asString()

    @Test
    fun propertyNamesFromAccessorNames() {
        // In a run of capitals after the prefix, all but the last are lowercased, so URLValue
        // gives urlValue.
        assertEquals("urlValue", name("getURLValue", "get"))
        assertEquals("url", name("getURL", "get"))
        assertEquals("name", name("getName", "get"))
        assertEquals("setName", name("getName", "get", "set"))
        // Bit 8 ignores the replacement prefix; without bit 4 the name is kept.
        assertEquals("name", name("getName", "get", "set", 12))
        assertEquals("isOpen", name("isOpen", "is", flags = 0))
        // The letter after the prefix is lowercase here, so no property is derived.
        assertNull(name("issue", "is"))
        // A bare prefix leaves nothing to name.
        assertNull(name("get", "get"))
        val error = runCatching { NavigationHelper.checkEntryNotNull(null, 1) }.exceptionOrNull()
        assertEquals("null key in entry: null=1", error!!.message)
    }
}
