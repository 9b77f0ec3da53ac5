package unnamed

import android.os.Bundle

/** Puts a value by its type: text, whole or decimal number, flag, or a list of texts; null as null text. */
fun Bundle.putValue(key: String, value: Any?) {
    when (value) {
        is Int -> putInt(key, value)
        is Long -> putLong(key, value)
        is Double -> putDouble(key, value)
        is Boolean -> putBoolean(key, value)
        is List<*> -> putStringArrayList(key, ArrayList(value.map { it?.toString() }))
        else -> putString(key, value?.toString())
    }
}
