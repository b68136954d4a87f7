package app.utils

/** Kinds of the foot-prints markers. */
object MarkerKind {
    /**
     * A marker's place in a day's track; the ordinal picks its colour (start blue, selected
     * yellow, between orange-red, end green).
     */
    enum class MarkerPosition { Start, Selected, Normal, End }
}
