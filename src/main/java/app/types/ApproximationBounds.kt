package app.types

/**
 * Represents the approximation bounds for a type
 * @param T The type of the bounds
 * @param lower The lower bound
 * @param upper The upper bound
 */
internal data class ApproximationBounds<out T>(val lower: T, val upper: T)
