/*
 * Key whose equality and hash come from its target, optional label and kind.
 */
package app.keys

import app.model.Kind
import app.model.Target

data class CompositeKey(
    val target: Target,
    val label: String?,
    val kind: Kind
) : Key()
