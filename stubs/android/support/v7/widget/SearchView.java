// Stand-in for the support library's SearchView: the framework SearchView under the support name,
// with the constructor that menu inflation uses. OnQueryTextListener is the framework's, inherited.
package android.support.v7.widget;

import android.content.Context;

public class SearchView extends android.widget.SearchView {
    public SearchView(Context context) {
        super(context);
    }
}
