/*
 * Built-ins backed by a lock-based storage manager, building their module at construction unless
 * the flag is false.
 */
package unnamed

class DefaultBuiltIns(createBuiltInsModule: Boolean = true) : KotlinBuiltIns(LockBasedStorageManager("DefaultBuiltIns")) {
    companion object {
        @JvmStatic
        val Instance = DefaultBuiltIns()
    }

    init {
        if (createBuiltInsModule) createBuiltInsModule(false)
    }
}
