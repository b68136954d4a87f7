/*
 * Walks a class hierarchy and takes members from the first static scope found on each branch,
 * adding them to a set the caller passes in. collectResult does nothing, so that set is the only
 * output.
 */
package app.scope

import app.descriptors.ClassDescriptor
import app.descriptors.MemberScope
import app.utils.ResultCollector

class ScopeCollector(
    private val topDescriptor: ClassDescriptor,
    private val result: MutableSet<Any>,
    private val extractor: (MemberScope) -> Collection<Any>
) : ResultCollector<ClassDescriptor>() {

    // Collects from the first static scope found on each branch and stops descending there
    override fun beforeChildren(current: ClassDescriptor): Boolean {
        // The top descriptor is never extracted from; returning true only lets the walk go on to
        // its children.
        return if (current !== topDescriptor) {
            val memberScope = current.staticScope
            // A class whose static scope is not an AbstractStaticScope is passed over, and its
            // branch is searched further down.
            if (memberScope !is AbstractStaticScope) return true

            val collection = extractor(memberScope)
            result.addAll(collection)

            false
        } else {
            true
        }
    }

    override fun collectResult() {
        // no-op
    }
}
