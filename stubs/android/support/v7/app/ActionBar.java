// Stand-in for the support library's ActionBar: the calls that the app makes, handed on to the
// framework action bar.
package android.support.v7.app;

public class ActionBar {
    private final android.app.ActionBar bar;

    ActionBar(android.app.ActionBar bar) {
        this.bar = bar;
    }

    public void setDisplayShowHomeEnabled(boolean showHome) {
        bar.setDisplayShowHomeEnabled(showHome);
    }

    public void setIcon(int resId) {
        bar.setIcon(resId);
    }

    public void setTitle(CharSequence title) {
        bar.setTitle(title);
    }
}
