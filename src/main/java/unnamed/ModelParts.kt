package unnamed

// Types that the interfaces and models of this package name, with no member that a caller uses.

/** What a Descriptor carries. */
class DescriptorPayload

/** What an EventCallback is told of. */
class CallbackEvent

/** The base that LegacyBase keeps. */
open class SupportBase

/** How an InAppComponent is styled. */
class ComponentStyle

/** A key that a TypedQuery resolves to a value of type T. */
class TypedKey<T>

/** An item of a tree: a leaf, or a TreeNode. */
interface TreeItem

/** The layout style of a TreeNode. */
class NodeStyle

/** The push-token state of a DeviceAddResponse. */
class TokenState

/** A listener of a value. */
interface ValueListener

/** A change of a value, as a ValueChangeListener is told of it. */
class ValueChange

/** Creates the gift list's adapter for a GiftPager. */
class GiftAdapterFactory
