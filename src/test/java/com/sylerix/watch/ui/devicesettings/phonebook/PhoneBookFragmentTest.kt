/*
 * Robolectric tests of the phone book list and details screens, opened through WatchMenu and
 * checked against BackendStandIn's "phonebook" and "device" records. One test goes through the
 * validation errors, adds a contact, renames it and deletes it. The other fills the list to the
 * watch's limit of 20, reloads it, and switches the phone book off. Screens are swapped by
 * navigation, so the details screen is fetched again from menu.screen after each return to the
 * list.
 */
package com.sylerix.watch.ui.devicesettings.phonebook

import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog
import backend.BackendStandIn
import com.sylerix.watch.R
import com.sylerix.watch.ui.devicesettings.WatchMenu
import com.sylerix.watch.ui.devicesettings.phonebook.details.PhoneBookDetailsFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import testing.AppHarness
import testing.AppHarness.idleUntil

@RunWith(RobolectricTestRunner::class)
class PhoneBookFragmentTest {

    /** Add a contact (an empty name, then an empty number is refused), rename it, then delete it after confirming. */
    @Test
    fun addEditAndDeleteAContact() {
        AppHarness.freshStart()
        val menu = WatchMenu(R.string.phonebook_title)
        // This lambda re-reads the records on every call.
        val entries = { BackendStandIn.records("phonebook") }
        menu.click(menu.activity.getString(R.string.add_entry))
        idleUntil("details") { menu.screen is PhoneBookDetailsFragment }
        var details = menu.screen as PhoneBookDetailsFragment
        // Country code 49 plus the national number 15123456789 is expected to be stored as
        // "+4915123456789".
        details.binding.countryPicker.setCountryForPhoneCode(49)
        details.binding.phoneEdit.setText("15123456789")
        details.binding.phoneBookAddBtn.performClick()
        idleUntil { true }
        // The name is checked first: a valid number with an empty name still gets the name error.
        assertEquals(details.getString(R.string.phone_book_name_empty), details.binding.nameLayout.error)
        details.binding.nameEdit.setText("Grandma")
        details.binding.phoneEdit.setText("")
        details.binding.phoneBookAddBtn.performClick()
        // With a name given, an empty number now gets its own error on the phone field.
        assertEquals(details.getString(R.string.phone_book_number_empty), details.binding.phoneLayout.error)
        details.binding.phoneEdit.setText("15123456789") // the same button adds the corrected form
        details.binding.phoneBookAddBtn.performClick()
        idleUntil("the contact on the stand-in") { entries().size == 1 }
        // The stored number is "+", the country code and the national digits joined, with nothing
        // between them.
        assertEquals(listOf("Grandma", "+4915123456789"), entries().single().let { listOf(it["name"], it["phoneNumber"]) })
        idleUntil("back on the list with the contact") { menu.screen is PhoneBookFragment && "Grandma" in menu.texts() }
        // rename it
        menu.click("Grandma")
        // The details screen loads the contact asynchronously, so the test waits until the name
        // field shows it before editing.
        idleUntil("the contact loaded") { (menu.screen as? PhoneBookDetailsFragment)?.binding?.nameEdit?.text.toString() == "Grandma" }
        // A new details screen was created for this visit, so the old reference would point to a
        // finished fragment.
        details = menu.screen as PhoneBookDetailsFragment
        details.binding.nameEdit.setText("Granny")
        details.binding.save.performClick()
        idleUntil("renamed on the stand-in") { entries().single()["name"] == "Granny" }
        // delete it after confirming
        idleUntil("back on the list") { menu.screen is PhoneBookFragment && "Granny" in menu.texts() }
        menu.click("Granny")
        idleUntil("the contact loaded") { (menu.screen as? PhoneBookDetailsFragment)?.binding?.nameEdit?.text.toString() == "Granny" }
        (menu.screen as PhoneBookDetailsFragment).binding.phoneBookDeleteBtn.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleUntil("deleted on the stand-in") { entries().isEmpty() }
        idleUntil("back on the empty list") { menu.screen is PhoneBookFragment && "Granny" !in menu.texts() }
    }

    /** The list stops offering "add" at the watch's limit; reload fetches again; the phone book is switched off. */
    @Test
    fun listCappedReloadedAndSwitchedOff() {
        AppHarness.freshStart()
        // Each seeded contact gets a distinct name, number and orderPos from its index, and no
        // avatar.
        val seed = { i: Int -> BackendStandIn.seedRecord("phonebook", mapOf("deviceId" to AppHarness.deviceId,
            "name" to "C$i", "phoneNumber" to "+4915100000$i", "orderPos" to i, "avatarPath" to null)) }
        repeat(19) { seed(it) }
        val menu = WatchMenu(R.string.phonebook_title)
        val screen = menu.screen as PhoneBookFragment
        val rows = { screen.binding.recyclerViewPhonebook.adapter!!.itemCount }
        // 19 contacts plus the add row make 20 rows; canReload must be true before the reload
        // button is used.
        idleUntil("19 contacts and the add row, the watch known for a reload") { rows() == 20 && screen.viewModel.canReload }
        // The 20th contact is added only on BackendStandIn, so the list shows it only after a
        // reload.
        seed(19)
        // fragment_button_right is the reload button; clicking it fetches the list again.
        screen.requireView().findViewById<View>(R.id.fragment_button_right).performClick()
        // 20 rows that are all contacts mean the add row is gone at 20 contacts.
        idleUntil("20 contacts, no add row (limit 20)") { rows() == 20 && screen.entryAdapter.items.size == 20 }
        screen.binding.phoneSwitch.performClick()
        // The switch alone changes nothing on the server; save sends it, and it lands in the
        // device record's settings map.
        screen.binding.save.performClick()
        idleUntil("switched off on the stand-in") {
            (BackendStandIn.records("device").single()["settings"] as Map<*, *>)["isPhonebookActive"] == false
        }
    }
}
