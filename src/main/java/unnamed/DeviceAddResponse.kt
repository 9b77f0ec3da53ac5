/*
 * Holds the outcome of adding a device, with an optional token state.
 */
package unnamed

class DeviceAddResponse(
    val isSuccess:Boolean,
    val tokenState: TokenState?
) {
    override fun toString(): String {
        return "DeviceAddResponse(isSuccess=$isSuccess, tokenState=$tokenState)"
    }
}
