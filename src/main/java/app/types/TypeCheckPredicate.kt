/*
 * A function object that accepts exactly those types whose type key is a
 * ShopNewsTransactionRunnable.
 */
package app.types

import special.ShopNewsTransactionRunnable
import types.substitution.UnwrappedType

internal object TypeCheckPredicate : (UnwrappedType) -> Boolean {
    override fun invoke(type: UnwrappedType) = type.typeKey() is ShopNewsTransactionRunnable
}
