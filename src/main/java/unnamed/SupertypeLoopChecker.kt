/*
 * Defines a check that takes a type constructor's supertypes, a neighbor lookup and a
 * loop-reporting callback, and returns a collection of supertypes.
 */
package unnamed

interface SupertypeLoopChecker {
    fun checkSupertypes(
            currentTypeConstructor: TypeConstructor,
            superTypes: Collection<Layer>,
            neighbors: ((TypeConstructor) -> Iterable<Layer>),
            reportLoop: ((Layer) -> Unit)
    ): Collection<Layer>
    
    // Performs no loop detection and returns the supertypes unchanged.
    object PassThroughLoopChecker : SupertypeLoopChecker {
        override fun checkSupertypes(currentTypeConstructor: TypeConstructor, superTypes: Collection<Layer>, neighbors: (TypeConstructor) -> Iterable<Layer>, reportLoop: (Layer) -> Unit): Collection<Layer> {
            // Returns the same instance; neighbors and reportLoop are never invoked.
            return superTypes
        }
    }
}
