/*
 * Orders phone-book entries by a sort key that is chosen once, at construction.
 */
package comparators

import phonebook.PhoneBookEntry

/**
 * Orders contacts: mode 3 by name (ignoring case), then number; any other mode by their position
 * in the watch's phone book.
 */
class ContactComparator(private val mode: Int) : Comparator<PhoneBookEntry> {
    /**
     * Example in mode 3: "anna" and "Anna" tie on the lowercased name, so their phone numbers
     * decide the order.
     */
    override fun compare(a: PhoneBookEntry, b: PhoneBookEntry): Int =
        if (mode == 3) compareValuesBy(a, b, { it.name.lowercase() }, { it.phone })
        else compareValues(a.position, b.position)
}
