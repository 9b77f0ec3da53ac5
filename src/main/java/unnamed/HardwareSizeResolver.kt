/*
 * Reports every size valid, and hardware allowed, exactly when allowHardware is true.
 */
package unnamed

import coil.size.Size

internal class HardwareSizeResolver(private val allowHardware: Boolean) : SizeResolver() {
    override fun isValid(size: Size) = allowHardware
    override fun isHardwareAllowed() = allowHardware
}
