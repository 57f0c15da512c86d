package appbar;

import androidx.navigation.ui.AppBarConfiguration;

/** The main screen's fallback for Up when no destination handles it (see MainActivity). */
public interface AppBarConfig extends AppBarConfiguration.OnNavigateUpListener {
}
