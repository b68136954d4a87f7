package common

/**
 * State of a detail screen's entry: just created (not saved yet), an existing entry as loaded,
 * or an existing entry with unsaved changes.
 */
enum class EditState { NEW_CREATED, EDIT_EXISTING, EDIT_EXISTING_W_CHANGES }
