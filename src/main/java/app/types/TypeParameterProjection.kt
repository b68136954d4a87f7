package app.types

import descriptors.TypeParameter
import types.substitution.CoroutineScope

/**
 * Represents the projection for a given type parameter
 */
internal class TypeParameterProjection(
    /**
     * The type parameter whose projection this is
     */
    val typeParameter: TypeParameter,
    /**
     * The in projection
     */
    val inProjection: CoroutineScope,
    /**
     * The out projection
     */
    val outProjection: CoroutineScope
)
