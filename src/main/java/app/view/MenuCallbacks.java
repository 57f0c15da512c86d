package app.view;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

/**
 * Toolbar menu contract of a screen: the core library here has no MenuProvider, so the host
 * fragment hands its options-menu calls on to an implementation of this.
 */
public interface MenuCallbacks {
    void createMenu(Menu menu, MenuInflater menuInflater);

    boolean menuItemSelected(MenuItem menuItem);
}
