/*
 * A plain enum without data; its users decide which constant applies.
 */
package app.map.explorer

/**
 * State of the locate button for the selected device: Hidden when it cannot be located, Default
 * when it can, Requesting while a locate runs, Error when the last locate failed.
 */
enum class SendState {
    Hidden,
    Default,
    Requesting,
    Error
}
