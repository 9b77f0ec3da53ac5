/*
 * Wraps android.os.Trace, where beginSection always returns null and endSection ignores its token.
 */
package unnamed

import android.os.Trace

object TraceSections {

    fun beginSection(name: String): Any? {
        Trace.beginSection(name)
        return null
    }

    fun endSection(token: Any?) {
        Trace.endSection()
    }
}
