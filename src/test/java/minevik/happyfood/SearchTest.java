/*
 * Submits queries through the action bar SearchView and checks which pager page becomes current,
 * that focus leaves the box, and that an unmatched query leaves the page and shows a toast.
 */
package minevik.happyfood;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.widget.SearchView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    MainActivity activity = MainActivityTest.launch(true).get();
    SearchView box = activity.getWindow().getDecorView().findViewById(R.id.mSearch);

    /**
     * setQuery with true submits at once; the page is read right after, so the move must happen
     * during submission.
     */
    int submit(String query) {
        box.requestFocus();
        box.setQuery(query, true);
        return activity.viewPager.getCurrentItem();
    }

    @Test
    public void submittedQueryMovesPagerToTheFood() {
        assertEquals(21, submit("Kiwi"));
        assertFalse(box.hasFocus());
        assertEquals(39, submit("Water Melon"));
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void firstMatchInListOrderSingularsAndSpaces() {
        // Singular or spaced forms reach pages, and both lady fingers spellings land on 22, so
        // matching ignores spaces and takes the first fitting name in list order.
        assertEquals(19, submit("pea"));
        assertEquals(16, submit("egg"));
        assertEquals(11, submit("cherry"));
        assertEquals(5, submit("blueberry"));
        assertEquals(22, submit("lady fingers"));
        assertEquals(22, submit("ladyfingers"));
    }

    @Test
    public void noMatchShowsToastAndKeepsPage() {
        // Starting from Kiwi at page 21, p.a and (kiwi must not match or throw, so the page stays
        // 21 and the toast appears.
        submit("kiwi");
        assertEquals(21, submit("p.a"));
        assertEquals("No Results Found", ShadowToast.getTextOfLatestToast());
        assertEquals(21, submit("(kiwi"));
    }
}
