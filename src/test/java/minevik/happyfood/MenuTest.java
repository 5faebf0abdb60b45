/*
 * Clicks each options menu item on an activity whose overlay was dismissed and checks the intent
 * it starts. Share wraps a 320-pixel-wide PNG from the external cache dir in a chooser, readme
 * opens the readme screen, rate opens a store page, and feedback offers a mail chooser. Destroying
 * the activity deletes the cache dir. JUnit builds a new instance per test, so each test gets a
 * fresh controller.
 */
package minevik.happyfood;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
    ActivityController<MainActivity> controller = MainActivityTest.launch(true);
    MainActivity activity = controller.get();

    Intent click(int itemId) {
        return click(activity, itemId);
    }

    /**
     * Static so MainActivityTest can reuse it; it returns null when the click started no activity,
     * which the overlay test relies on.
     */
    static Intent click(MainActivity activity, int itemId) {
        shadowOf(activity).clickMenuItem(itemId);
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Checks that the intent is a chooser with the given title and returns the intent wrapped in
     * its EXTRA_INTENT.
     */
    static Intent chosen(Intent chooser, String title) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(title, chooser.getStringExtra(Intent.EXTRA_TITLE));
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void shareOffersAScreenshotPng() throws Exception {
        Intent send = chosen(click(R.id.mShare), "Share via");
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("Hey check this"));
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream must be a file URI whose path lies directly in the external cache dir;
        // ImageIO then decodes it to check the width.
        assertEquals("file", stream.getScheme());
        File png = new File(stream.getPath());
        assertEquals(activity.getExternalCacheDir(), png.getParentFile());
        assertEquals(320, ImageIO.read(png).getWidth());
    }

    @Test
    public void readmeOpensTheReadmeScreen() {
        Intent open = click(R.id.mReadme);
        assertEquals(readme.class.getName(), open.getComponent().getClassName());
        readme screen = Robolectric.buildActivity(readme.class, open).setup().get();
        assertEquals(screen.getString(R.string.readme), ((TextView) screen.findViewById(R.id.readme_text)).getText().toString());
    }

    @Test
    public void rateOpensTheStorePage() {
        Intent view = click(R.id.rating);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("market://details?id=minevik.happyfood", view.getDataString());
    }

    @Test
    public void feedbackOffersAMail() {
        Intent mail = chosen(click(R.id.mFeedback), "Share Feedback");
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:feedback@happyfood.example", mail.getDataString());
        assertEquals("Feedback", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Hello,", mail.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void closingDeletesTheScreenshots() {
        click(R.id.mShare);
        File cache = activity.getExternalCacheDir();
        // One share leaves exactly one file; destroy must remove the directory itself, not just
        // empty it.
        assertEquals(1, cache.list().length);
        controller.pause().stop().destroy();
        assertFalse(cache.exists());
    }

    @Test
    public void deleteDirRemovesNestedDirectories() throws Exception {
        // A tree two levels deep with a file at the bottom proves deleteDir recurses before
        // removing the top directory.
        File top = Files.createTempDirectory("cache").toFile();
        new File(top, "a/b").mkdirs();
        new File(top, "a/b/shot.png").createNewFile();
        assertTrue(MainActivity.deleteDir(top));
        assertFalse(top.exists());
    }
}
