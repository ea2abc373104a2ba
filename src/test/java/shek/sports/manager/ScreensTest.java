/*
 * Checks navigation without the StandIn rule: the splash choosing its next screen from the saved
 * login flag, the two home buttons, and the time slot screen's date, court selection and up
 * button. Screens are built directly with Robolectric, and the intents they start are read from
 * their shadows.
 */
package shek.sports.manager;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import shek.sports.manager.Utils.Constant;
import shek.sports.manager.Utils.Utils;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    private static String nextScreen(Activity activity) {
        // When nothing was started, getNextStartedActivity returns null, and this line then fails
        // with NullPointerException instead of an assertion message.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    private static SplashActivity splashAfterTimer() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The looper is advanced two simulated seconds so the splash's delayed step runs, after
        // which the splash must be finishing.
        shadowOf(getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        assertTrue(splash.isFinishing());
        return splash;
    }

    @Test
    public void splashOpensLoginWhenLoggedOutAndHomeWhenLoggedIn() {
        assertEquals(LoginActivity.class.getName(), nextScreen(splashAfterTimer()));

        // commit writes synchronously, so the second splash reads the flag. That splash is
        // expected to copy the saved id, 7, into Constant.uId.
        RuntimeEnvironment.getApplication().getSharedPreferences(Utils.prefName, Context.MODE_PRIVATE).edit()
                .putBoolean(Utils.isLogin, true).putString(Utils.userId, "7").commit();
        assertEquals(MainActivity.class.getName(), nextScreen(splashAfterTimer()));
        assertEquals("7", Constant.uId);
    }

    @Test
    public void homeButtonsOpenNotificationsAndTimeSlots() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.btnNotification).performClick();
        assertEquals(NotificationActivity.class.getName(), nextScreen(home));
        home.findViewById(R.id.btnBlockTimeSlot).performClick();
        assertEquals(BlockUnblockTimeSlotActivity.class.getName(), nextScreen(home));
    }

    @Test
    public void timeSlotScreenFollowsDateAndCourtAndGoesUp() {
        BlockUnblockTimeSlotActivity slots = Robolectric.buildActivity(BlockUnblockTimeSlotActivity.class).setup().get();
        // onDateSet takes a zero-based month, so year 2027, month 0 and day 5 should show as
        // 01/05/27.
        slots.date.onDateSet(null, 2027, 0, 5);
        assertEquals("01/05/27", slots.tvDate.getText().toString());

        // Court position 2 should show the panel and position 0 should hide it again. The idle
        // after each selection lets the spinner's selection callback run.
        slots.spCourt.setSelection(2);
        shadowOf(getMainLooper()).idle();
        assertEquals(View.VISIBLE, slots.relPanel.getVisibility());
        slots.spCourt.setSelection(0);
        shadowOf(getMainLooper()).idle();
        assertEquals(View.GONE, slots.relPanel.getVisibility());

        shadowOf(slots).clickMenuItem(android.R.id.home);
        assertTrue(slots.isFinishing());
    }
}
