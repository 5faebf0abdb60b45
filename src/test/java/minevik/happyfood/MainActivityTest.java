/*
 * Robolectric tests of MainActivity's start state. launch builds and sets up the activity, drains
 * the main looper, and can click OK to dismiss the instruction overlay. The tests check the title
 * and logo, the 40 pages, and that the overlay disappears for good once OK stores firsttime as
 * false. They also check that menu items do nothing while the overlay shows, and that every page's
 * drawable matches fooditems and names.
 */
package minevik.happyfood;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Idling after setup and after the click runs posted work before tests read state; with
     * pressOk true the tests expect the overlay gone and search enabled.
     */
    static ActivityController<MainActivity> launch(boolean pressOk) {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        if (pressOk) {
            controller.get().findViewById(R.id.okbutton).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        return controller;
    }

    /**
     * Reads the activity's field named search by reflection; its enabled state is what the overlay
     * tests check.
     */
    static MenuItem searchItem(MainActivity activity) {
        return ReflectionHelpers.getField(activity, "search");
    }

    @Test
    public void startShowsTitleAndFortyPages() {
        MainActivity activity = launch(false).get();
        assertEquals("  Happy Food", activity.getActionBar().getTitle());
        // The action bar is looked up by the framework id name action_bar, and the logo is checked
        // by the resource id its drawable came from.
        Toolbar bar = activity.getWindow().getDecorView().findViewById(activity.getResources().getIdentifier("action_bar", "id", "android"));
        assertEquals(R.mipmap.logo, shadowOf(bar.getLogo()).getCreatedFromResId());
        assertEquals(40, activity.viewPager.getAdapter().getCount());
        assertEquals(0, activity.viewPager.getCurrentItem());
    }

    @Test
    public void overlayShowsUntilOkThenNeverAgain() {
        MainActivity first = launch(false).get();
        assertEquals(View.VISIBLE, first.instructionlayout.getVisibility());
        assertFalse(searchItem(first).isEnabled());

        first.findViewById(R.id.okbutton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.INVISIBLE, first.instructionlayout.getVisibility());
        assertTrue(searchItem(first).isEnabled());
        assertFalse(PreferenceManager.getDefaultSharedPreferences(first).getBoolean("firsttime", true));

        // A second launch reads the stored flag, so it must come up without the overlay.
        MainActivity later = launch(false).get();
        assertEquals(View.INVISIBLE, later.instructionlayout.getVisibility());
        assertTrue(searchItem(later).isEnabled());
    }

    @Test
    public void menuDoesNothingWhileOverlayShows() {
        MainActivity activity = launch(false).get();
        assertNull(MenuTest.click(activity, R.id.mReadme));
        assertNull(MenuTest.click(activity, R.id.mShare));
        // An empty external cache dir shows that the share item wrote no screenshot while the
        // overlay was up.
        assertEquals(0, activity.getExternalCacheDir().list().length);
    }

    @Test
    public void eachPageShowsItsFood() {
        MainActivity activity = launch(true).get();
        for (int i = 0; i < 40; i++) {
            // Jumping without smooth scroll and then idling lets layout place the pages before
            // they are inspected.
            activity.viewPager.setCurrentItem(i, false);
            shadowOf(Looper.getMainLooper()).idle();
            ImageView shown = null;
            for (int c = 0; c < activity.viewPager.getChildCount(); c++) {
                View page = activity.viewPager.getChildAt(c);
                // The pager keeps neighbouring pages as children too, so the shown page is the one
                // whose left edge equals the scroll offset.
                if (page.getLeft() == activity.viewPager.getScrollX()) shown = page.findViewById(R.id.flag);
            }
            int resId = shadowOf(shown.getDrawable()).getCreatedFromResId();
            assertEquals(activity.fooditems[i], resId);
            // The name with spaces removed must equal the drawable's entry name; for example a
            // name A B must match entry AB.
            assertEquals(activity.names.get(i).replace(" ", ""), activity.getResources().getResourceEntryName(resId));
        }
    }
}
