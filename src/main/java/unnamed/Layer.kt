package unnamed

/** A layer and what it shows (LayerUtils.kt); SupertypeLoopChecker.kt names it too. */
class Layer(val content: Any?)

/** Layer content that can be switched on and off. */
interface VisibleLayer {
    fun enabled(): Boolean
}
