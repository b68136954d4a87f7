/*
 * Plain mutable holder; both fields stay -1 until a value is saved.
 */
package policy

/**
 * What FirebaseService changes for an SOS alarm: the do-not-disturb priority categories and the
 * alarm-stream volume from before the alarm. -1 in either field means nothing to restore.
 */
class PolicyState {
    var previousPriority: Int = -1
    var previousVolume: Int = -1
}
