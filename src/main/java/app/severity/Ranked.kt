/*
 * Gives subclasses a final compareTo, so no subclass can redefine how its instances are ordered.
 */
package app.severity

abstract class Ranked : Comparable<Ranked> {
    final override fun compareTo(other: Ranked): Int = Severity.ERROR.compareTo(Severity.ERROR)
}
