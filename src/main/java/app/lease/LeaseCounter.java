/*
 * Holds one public mutable int count, starting at zero, unsynchronized.
 */
package app.lease;

public final class LeaseCounter {
    public int count;

    public LeaseCounter() {}

    public LeaseCounter(int value) {}
}
