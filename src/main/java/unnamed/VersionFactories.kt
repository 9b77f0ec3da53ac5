package unnamed

/** Chooses the factory for the running SDK; the base always gives a BaseFactory. */
open class BaseVersionFactory {
    open fun createFactory(): BaseFactory = BaseFactory()
}

open class BaseFactory

/** The factory for SDK 34 and up. */
class CompatFactory : BaseFactory()
