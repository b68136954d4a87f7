package app.types

import special.ShopNewsTransactionRunnable
import types.substitution.TypeKey
import types.substitution.TypeMapperBase
import types.substitution.TypeResult
import types.substitution.TypeResultImpl

internal class SpecialTypeMapper : TypeMapperBase() {
    /**
     * Maps only the special keys: a wildcard result is replaced by a new result for its type,
     * any other result is returned unchanged
     */
    override fun get(key: TypeKey): TypeResult? {
        // Any other key gets no mapping from here; null is returned for it.
        if (key !is ShopNewsTransactionRunnable) return null

        // A wildcard result is rebuilt around the same type.
        return if (key.typeResult().isWildcard()) {
            TypeResultImpl(3, key.typeResult().type())
        } else {
            key.typeResult()
        }
    }
}
