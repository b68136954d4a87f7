/*
 * Holds the behaviour that all static scopes share: no companion descriptor, recordName ignoring
 * every call, and function contexts built with an empty last argument.
 */
package app.scope

import app.descriptors.CompanionDescriptor
import app.descriptors.FunctionDescriptor
import app.descriptors.TypeSubstitutor
import app.storage.StorageManager
import app.utils.Name

/**
 * Base scope for static members; it has no dispatch receiver.
 */
abstract class AbstractStaticScope(storage: StorageManager, parent: ScopeBase)
    : ScopeBase(storage, parent) {

    final override val companionDescriptor: CompanionDescriptor? get() =
        null

    override fun recordName(name: Name, location: ArrayList<Any>?) {
        // no-op
    }

    /**
     * Final, so no subclass can pass anything but an empty list as the context's last argument.
     */
    final override fun createFunctionContext(
        method: FunctionDescriptor,
        location: ArrayList<Any>?,
        substitutor: TypeSubstitutor,
        params: List<Any>,
    ) = FunctionContext(substitutor, params, location, emptyList())
}
