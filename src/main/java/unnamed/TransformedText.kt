/*
 * Pairs transformed text with its offset mapping, with value equality, a matching hash and a
 * readable string built from both fields.
 */
package unnamed

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping

/**
 * Transformed text and [OffsetMapping]
 */
class TransformedText(val text: AnnotatedString, val offsetMapping: OffsetMapping) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TransformedText) return false

        // offsetMapping is compared with its own type's equals, which is identity unless that type
        // overrides it.
        if (text != other.text) return false
        if (offsetMapping != other.offsetMapping) return false

        return true
    }

    override fun hashCode(): Int {
        var result = text.hashCode()
        result = 31 * result + offsetMapping.hashCode()
        return result
    }

    override fun toString(): String {
        return "TransformedText(text=$text, offsetMapping=$offsetMapping)"
    }
}
