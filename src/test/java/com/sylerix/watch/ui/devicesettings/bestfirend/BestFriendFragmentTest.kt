/*
 * Tests the best-friend screen reached through WatchMenu, whose state follows the single
 * friendship record on BackendStandIn: no friend, request sent, request received, or friends. The
 * tests check which buttons are shown to tell which state the screen is in. Each action is
 * confirmed first on the record and then on the screen. A seeded incoming request appears only
 * after the screen is left and opened again, so each time a fresh fragment and binding are taken.
 */
package com.sylerix.watch.ui.devicesettings.bestfirend

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import androidx.appcompat.app.AlertDialog
import backend.BackendStandIn
import com.sylerix.watch.R
import com.sylerix.watch.ui.devicesettings.WatchMenu
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testing.AppHarness
import testing.AppHarness.idleUntil

@RunWith(RobolectricTestRunner::class)
class BestFriendFragmentTest {

    /**
     * Presses the positive button of the most recent appcompat dialog.
     */
    private fun confirm() =
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

    /** Send a request by code and withdraw it; then accept an incoming one and end the friendship. */
    @Test
    fun requestWithdrawAcceptAndEnd() {
        AppHarness.freshStart()
        val menu = WatchMenu(R.string.bestfriend_title)
        val screen = menu.screen as BestFriendFragment
        val b = screen.binding
        // singleOrNull gives null both when no record exists and when there is more than one.
        val friendship = { BackendStandIn.records("friendship").singleOrNull() }
        // The add button being shown means the screen is in its no-friend state.
        idleUntil("no friend yet") { b.addButton.isShown }
        b.secondaryField.setText("987654321098765")
        b.addButton.performClick()
        idleUntil("request on the stand-in") { friendship()?.get("friendRegistrationCode") == "987654321098765" }
        idleUntil("shown as sent") { b.cancelRequest.isShown }
        // The sent title is expected as the first text anywhere in the window.
        assertEquals(screen.getString(R.string.bestfriend_request_sent_title), AppHarness.texts(menu.activity.window.decorView).first())
        b.cancelRequest.performClick()
        confirm()
        idleUntil("request withdrawn") { friendship() == null }
        idleUntil("no friend again") { b.addButton.isShown }
        // another watch asks; the screen opened again shows the request, which is accepted
        BackendStandIn.seedFriendRequest(AppHarness.deviceId, "Ben", "987654321098765")
        // Goes back to the menu, so the click below opens a new screen that loads the seeded
        // request.
        menu.host.navController.popBackStack()
        menu.click(screen.getString(R.string.bestfriend_title))
        idleUntil("the screen again") { menu.screen is BestFriendFragment }
        // The old binding belongs to the fragment that was left, so the new one is read.
        val again = (menu.screen as BestFriendFragment).binding
        // In the received state, the primary field holds the requester's name and the add button
        // accepts.
        idleUntil("shown as received") { again.rejectButton.isShown && again.primaryField.text.toString() == "Ben" }
        again.addButton.performClick()
        // Accepting keeps the record and changes its status.
        idleUntil("accepted on the stand-in") { friendship()?.get("status") == "ACCEPTED" }
        idleUntil("shown as friends") { again.cancelFriendship.isShown }
        // end the friendship after confirming
        again.cancelFriendship.performClick()
        confirm()
        idleUntil("friendship ended") { friendship() == null }
    }

    /** The friend's code scanned with the camera lands in the code field; an incoming request is rejected. */
    @Test
    fun scanACodeAndRejectARequest() {
        AppHarness.freshStart()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val menu = WatchMenu(R.string.bestfriend_title)
        val b = (menu.screen as BestFriendFragment).binding
        idleUntil("no friend yet") { b.addButton.isShown }
        // The included layout's action button starts the scanner as an activity for result.
        b.includedLayout.actionButton.performClick()
        val scan = shadowOf(menu.activity).nextStartedActivityForResult
        // The scanner's result comes back in the SCAN_RESULT extra.
        shadowOf(menu.activity).receiveResult(scan.intent, Activity.RESULT_OK, Intent().putExtra("SCAN_RESULT", "111122223333444"))
        idleUntil("the scanned code") { b.secondaryField.text.toString() == "111122223333444" }
        // a request from another watch, seen when the screen is opened again, is rejected
        BackendStandIn.seedFriendRequest(AppHarness.deviceId, "Ben", "987654321098765")
        menu.host.navController.popBackStack()
        menu.click(menu.activity.getString(R.string.bestfriend_title))
        idleUntil("the screen again") { menu.screen is BestFriendFragment }
        val again = (menu.screen as BestFriendFragment).binding
        idleUntil("shown as received") { again.rejectButton.isShown }
        again.rejectButton.performClick()
        // Rejecting deletes the record rather than changing its status.
        idleUntil("rejected on the stand-in") { BackendStandIn.records("friendship").isEmpty() }
        // the name field, locked while the request was shown, takes a name again
        idleUntil("no friend again") { again.addButton.isShown && again.primaryField.isEnabled }
    }
}
