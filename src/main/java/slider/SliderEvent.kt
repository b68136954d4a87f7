package slider

/** A move of a slider: its position and whether the user made it. */
class SliderEvent(val progress: Int, val fromUser: Boolean)
