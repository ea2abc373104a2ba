/*
 * Walks the chain of screens. Each screen is built and set up, the main looper is advanced two
 * seconds so timed work runs, and the visible texts are printed. The next activity that screen
 * started is then built from its intent. The walk ends at the first screen that starts nothing. No
 * StandIn rule is used, so no server is started for this run.
 */
package shek.sports.manager;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command, not a test: runs the app from its launcher activity under Robolectric,
 * follows the screens it opens, and prints each with the texts it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        while (screen != null) {
            // This is the same two-second advance that ScreensTest uses for the splash. A screen
            // that starts its successor only after a longer delay yields null below, and the walk
            // ends there.
            shadowOf(getMainLooper()).idleFor(2, TimeUnit.SECONDS);
            StringBuilder texts = new StringBuilder();
            print(screen.getWindow().getDecorView(), texts);
            System.out.println("Screen: " + screen.getClass().getSimpleName() + texts);
            // One started intent is followed per screen. The class comes from the intent's
            // component, so an implicit intent with no component would throw NullPointerException.
            Intent next = shadowOf(screen).getNextStartedActivity();
            screen = next == null ? null : Robolectric.buildActivity(
                    (Class<Activity>) Class.forName(next.getComponent().getClassName()), next).setup().get();
        }
    }

    private static void print(View view, StringBuilder texts) {
        // A visible text view prints its text in brackets, or its hint when the text is empty.
        // Buttons and edit fields are TextViews, so they print too. Children of a hidden group are
        // still visited, but each one fails isShown and prints nothing.
        if (view instanceof TextView && view.isShown()) {
            TextView text = (TextView) view;
            texts.append(" [").append(text.length() > 0 ? text.getText() : text.getHint()).append(']');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
