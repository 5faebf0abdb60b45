package minevik.happyfood;

import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/**
 * Starts the app under Robolectric, its host here, and prints what the screen shows:
 * mvn -B -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() {
        // Steps through the lifecycle up to visible so the views are attached before they are
        // read.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).create().start().resume().visible().get();
        // Drains posted work so the overlay and pager show their settled state.
        Shadows.shadowOf(activity.getMainLooper()).idle();
        System.out.println("Title: \"" + activity.getActionBar().getTitle() + "\"");
        System.out.println("Instructions overlay shows: " + activity.instructionlayout.isShown());
        System.out.println("Page " + activity.viewPager.getCurrentItem() + ": " + activity.names.get(activity.viewPager.getCurrentItem()));
    }
}
