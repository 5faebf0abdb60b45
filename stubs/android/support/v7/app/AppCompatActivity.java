// Stand-in for the support library's AppCompatActivity, which no registry reachable here serves:
// a framework Activity whose support action bar hands on to the framework action bar.
package android.support.v7.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {
    /**
     * Never null here; the support library returns null when there is no action bar.
     */
    public ActionBar getSupportActionBar() {
        return new ActionBar(getActionBar());
    }
}
