/*
 * Declares a lookup of contributed descriptors filtered by kind and name, which accepts all by
 * default, and a lookup of one classifier by name.
 */
package unnamed

interface ContributedDescriptorProvider {
    fun getContributedDescriptors(
        kindFilter: DescriptorKindFilter = DescriptorKindFilter.ALL,
        nameFilter: Function1<Name, Boolean> = MemberScopes.ALL_NAME_FILTER
    ): Collection<DeclarationDescriptor>

    fun getContributedClassifier(name: Name, location: LookupLocation): ClassifierDescriptor?
}
