/*
 * Both properties read content as VisibleLayer; other or disabled content yields null or false.
 */
package unnamed

val Layer.enabledLayer: VisibleLayer?
    get() = (this.content as? VisibleLayer)?.takeIf { it.enabled() }

val Layer.isLayerEnabled: Boolean
    get() = (this.content as? VisibleLayer)?.enabled() ?: false
