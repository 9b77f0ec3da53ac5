/*
 * Gives short names in this package to the descriptor, type, name and storage classes that
 * kotlin-reflect bundles under its internal impl packages, plus one filter lambda shared through
 * an object.
 */
package unnamed

// The Kotlin compiler's descriptor types, as kotlin-reflect ships them.
typealias KotlinBuiltIns = kotlin.reflect.jvm.internal.impl.builtins.KotlinBuiltIns
typealias LockBasedStorageManager = kotlin.reflect.jvm.internal.impl.storage.LockBasedStorageManager
typealias ConstantValue<T> = kotlin.reflect.jvm.internal.impl.resolve.constants.ConstantValue<T>
typealias ModuleDescriptor = kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor
typealias SimpleType = kotlin.reflect.jvm.internal.impl.types.SimpleType
typealias TypeConstructor = kotlin.reflect.jvm.internal.impl.types.TypeConstructor
typealias DescriptorKindFilter = kotlin.reflect.jvm.internal.impl.resolve.scopes.DescriptorKindFilter
/**
 * Inside this package, Name means the descriptor name type unless a file imports another Name
 * explicitly.
 */
typealias Name = kotlin.reflect.jvm.internal.impl.name.Name
typealias DeclarationDescriptor = kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor
typealias ClassifierDescriptor = kotlin.reflect.jvm.internal.impl.descriptors.ClassifierDescriptor
typealias LookupLocation = kotlin.reflect.jvm.internal.impl.incremental.components.LookupLocation

object MemberScopes {
    /** Accepts every name. */
    val ALL_NAME_FILTER: (Name) -> Boolean = { true }
}
