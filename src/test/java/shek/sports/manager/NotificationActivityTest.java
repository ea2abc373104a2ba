/*
 * Checks the notification list against the notifications that ManagerServer seeds, all of which
 * belong to manager 1. The manager id is placed in Constant.uId before the screen is built. Each
 * helper call idles the looper so the fetched list is in the adapter before the assertions run.
 */
package shek.sports.manager;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import shek.sports.manager.Utils.Constant;

@RunWith(RobolectricTestRunner.class)
public class NotificationActivityTest {

    @Rule
    public StandIn standIn = new StandIn();

    private static NotificationActivity notificationsOf(String managerId) {
        // The id must be set before setup, because the screen is expected to fetch that manager's
        // notifications as it is created.
        Constant.uId = managerId;
        NotificationActivity notifications = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        return notifications;
    }

    @Test
    public void listsTheManagersNotificationsAndOpensATappedBooking() {
        NotificationActivity notifications = notificationsOf("1");
        assertEquals(3, notifications.lvNoti.getAdapter().getCount());
        assertEquals(View.GONE, notifications.tvNfcMSg.getVisibility());

        // Tapping position 1, the second row, should start the booking screen with that
        // notification's booking id, which is 2 in the seeded data.
        notifications.lvNoti.performItemClick(null, 1, 1);
        Intent booking = shadowOf(notifications).getNextStartedActivity();
        assertEquals(BookingDetailActivity.class.getName(), booking.getComponent().getClassName());
        assertEquals("2", booking.getStringExtra("courtbookid"));
    }

    @Test
    public void theRowsButtonDeletesItsNotification() {
        NotificationActivity notifications = notificationsOf("1");
        // getView is called directly to get a bound row, whose delete button reaches the
        // activity's onDeleteNotification. After the reply, the first notification is gone and the
        // one with id 2 is first.
        View row = notifications.lvNoti.getAdapter().getView(0, null, notifications.lvNoti);
        row.findViewById(R.id.btnDelete).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(2, notifications.nfcArr.size());
        assertEquals("2", notifications.nfcArr.get(0).getNfcID());
    }

    @Test
    public void aManagerWithNoneSeesTheMessage() {
        // Manager 2 has no notifications, so the server's failure reply is expected to leave the
        // list empty and show the message view.
        NotificationActivity notifications = notificationsOf("2");
        assertEquals(0, notifications.lvNoti.getAdapter().getCount());
        assertEquals(View.VISIBLE, notifications.tvNfcMSg.getVisibility());
    }
}
