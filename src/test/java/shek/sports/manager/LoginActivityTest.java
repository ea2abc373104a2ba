/*
 * Drives the login form. Each helper call builds a new activity, fills both fields, clicks the
 * login text and idles the looper so any server reply is handled. The tests cover the local field
 * checks, a refused and an accepted login against the accounts that ManagerServer seeds, and the
 * case where the server process has gone.
 */
package shek.sports.manager;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import shek.sports.manager.Utils.Constant;
import shek.sports.manager.Utils.Utils;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Rule
    public StandIn standIn = new StandIn();

    private static LoginActivity login(String username, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.etUsername.setText(username);
        login.etPassword.setText(password);
        login.tvLogin.performClick();
        shadowOf(getMainLooper()).idle();
        return login;
    }

    @Test
    public void emptyFieldsShowTheirErrors() {
        // Each empty field gets its own error text, and while a field is empty no next screen is
        // started.
        assertEquals("Enter Username", login("", "court123").etUsername.getError().toString());
        LoginActivity login = login("manager", "");
        assertEquals("Enter Password", login.etPassword.getError().toString());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndGoodLoginOpensHome() {
        // The expected toast is the failure message that ManagerServer sends from its login path
        // when the password does not match.
        LoginActivity refused = login("manager", "wrong");
        assertEquals("Invalid username or password", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(refused).getNextStartedActivity());

        LoginActivity login = login("manager", "court123");
        // An accepted login is checked by what it leaves behind: the flag, id, name and email
        // saved under Utils' keys, the id also copied into Constant.uId, and MainActivity started.
        // The id, name and email come from the first seeded manager row.
        SharedPreferences pref = login.getSharedPreferences(Utils.prefName, Context.MODE_PRIVATE);
        assertTrue(pref.getBoolean(Utils.isLogin, false));
        assertEquals("1", pref.getString(Utils.userId, ""));
        assertEquals("manager", pref.getString(Utils.userName, ""));
        assertEquals("manager@example.com", pref.getString(Utils.userEmail, ""));
        assertEquals("1", Constant.uId);
        assertEquals(MainActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void noServerShowsTryAgain() {
        // Stopping the server before the click makes the connection fail, and the screen is
        // expected to show the retry toast and stay. after() later calls stop() again on the
        // process that has already ended.
        standIn.stop();
        LoginActivity login = login("manager", "court123");
        assertEquals("Try Again!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
