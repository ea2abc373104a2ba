/*
 * Checks the booking detail screen against the bookings that ManagerServer seeds. A screen is
 * opened either by booking id or by court, date and slot extras. Each open idles the main looper
 * so the server reply reaches the views before the assertions run. A booking counts as verified
 * when the ticket number field is filled and locked and the verify button is hidden.
 */
package shek.sports.manager;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BookingDetailActivityTest {

    /**
     * A fresh server for each test matters here: the OTP test marks a booking verified in the
     * server's memory, and that change would otherwise carry into other tests.
     */
    @Rule
    public StandIn standIn = new StandIn();

    private static BookingDetailActivity open(Intent intent) {
        BookingDetailActivity booking = Robolectric.buildActivity(BookingDetailActivity.class, intent).setup().get();
        // StandIn makes AsyncTasks run inline, so the background work finishes during setup;
        // idling the looper then runs the result callbacks that fill the views.
        shadowOf(getMainLooper()).idle();
        return booking;
    }

    private static BookingDetailActivity byId(String courtbookid) {
        return open(new Intent().putExtra("courtbookid", courtbookid));
    }

    /**
     * A verified booking shows its ticket number as the OTP field's text, makes that field not
     * focusable, and hides the verify button.
     */
    private static void assertVerified(BookingDetailActivity booking, String ticketNo) {
        assertEquals(ticketNo, booking.edtRegno.getText().toString());
        assertFalse(booking.edtRegno.isFocusable());
        assertEquals(View.GONE, booking.btnVerify.getVisibility());
    }

    @Test
    public void byIdShowsTheBooking() {
        BookingDetailActivity booking = byId("1");
        assertEquals("Asha Rao", booking.tvName.getText().toString());
        assertEquals("Badminton", booking.tvSportName.getText().toString());
        assertEquals("Court 1", booking.tvCourtName.getText().toString());
        assertEquals("2026-12-20", booking.tvDate.getText().toString());
        assertEquals("10:00 - 11:00", booking.tvTimeSlot.getText().toString());
        assertEquals("₹400", booking.tvAmount.getText().toString());
        assertEquals("", booking.edtRegno.getText().toString());
        assertEquals(View.VISIBLE, booking.btnVerify.getVisibility());
    }

    @Test
    public void bySlotShowsThatSlotsVerifiedBooking() {
        // Court id 2, that date and slot id 5 match only the second seeded booking, which is
        // seeded as already verified, so the screen should open in the verified state.
        BookingDetailActivity booking = open(new Intent()
                .putExtra("Courtid", "2").putExtra("Date", "2026-12-21").putExtra("slotid", "5"));
        assertEquals("Vikram Shah", booking.tvName.getText().toString());
        assertEquals("Tennis", booking.tvSportName.getText().toString());
        assertVerified(booking, "234242");
    }

    @Test
    public void onlyTheTicketNumberVerifiesTheOtp() {
        // Id 99 matches no booking. With the field empty, the invalid-OTP toast is expected
        // straight from the click, with no looper idle in between.
        byId("99").btnVerify.performClick();
        assertEquals("Invalid OTP", ShadowToast.getTextOfLatestToast());

        BookingDetailActivity booking = byId("3");
        // A wrong code leaves the button visible. The third booking's own ticket number is
        // accepted, and reopening that booking afterwards shows it verified because the server
        // kept the change.
        booking.edtRegno.setText("111111");
        booking.btnVerify.performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals("Invalid OTP", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, booking.btnVerify.getVisibility());

        booking.edtRegno.setText("907731");
        booking.btnVerify.performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals("OTP Verified Successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, booking.btnVerify.getVisibility());
        assertVerified(byId("3"), "907731");
    }
}
