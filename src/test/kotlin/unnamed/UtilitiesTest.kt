/*
 * Plain JUnit tests, without Robolectric, of small helpers: a set hash, a comparator-based set,
 * pairOf, a history stack with a reset hook, and the toString of two data classes.
 */
package unnamed

import org.junit.Assert.*
import org.junit.Test

class UtilitiesTest {

    @Test
    fun setHashTreeSetAndPair() {
        // A set's hashCode is the sum of its element hashes, with null counted as 0. Int.MAX_VALUE
        // makes that sum overflow, so computeSetHash must wrap exactly as HashSet does.
        val set = hashSetOf<Any?>(Int.MAX_VALUE, "a", null)
        assertEquals(set.hashCode(), HashUtils.computeSetHash(set))
        val byLength = ComparatorTreeSet<String>(compareBy { it.length })
        assertTrue(byLength.add("ab"))
        // "cd" has the same length as "ab", so the comparator calls them equal and the set rejects
        // it.
        assertFalse(byLength.add("cd"))
        assertEquals(listOf("ab"), byLength.toList())
        assertEquals("a" to 1, pairOf("a", 1))
    }

    @Test
    fun historyStackPushPopAndClear() {
        val seenOnReset = mutableListOf<String>()
        val stack = object : HistoryStack<String>("start") {
            // onReset records current as it is when the hook runs; after clear it is "start", so
            // the base value is restored before the hook is called.
            override fun onReset() { seenOnReset += current }
        }
        stack.push("a")
        stack.push("b")
        stack.pop()
        assertEquals("a", stack.current)
        stack.clear()
        assertEquals("start", stack.current)
        assertEquals(listOf("start"), seenOnReset)
        // Once only the starting value is left, pop throws IllegalStateException instead of
        // emptying the stack.
        assertThrows(IllegalStateException::class.java) { stack.pop() }
    }

    @Test
    fun networkConfigDefaultsAndDeviceResponseText() {
        val config = NetworkRequestConfig.createDefault()
        assertTrue(config.getShouldCacheConnection())
        val security = DataSecurityConfig()
        config.setNetworkDataSecurityConfig(security)
        assertSame(security, config.getNetworkDataSecurityConfig())
        assertTrue(config.toString().startsWith("NetworkRequestConfig(networkDataSecurityConfig=$security, "))
        val state = TokenState()
        assertEquals("DeviceAddResponse(isSuccess=true, tokenState=$state)", DeviceAddResponse(true, state).toString())
        assertEquals("DeviceAddResponse(isSuccess=false, tokenState=null)", DeviceAddResponse(false, null).toString())
    }
}
