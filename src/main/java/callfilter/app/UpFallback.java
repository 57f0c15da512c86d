package callfilter.app;

import appbar.AppBarConfig;

/** The default fallback of the main screen's AppBarConfiguration: Up is not handled. */
public final class UpFallback implements AppBarConfig {
    @Override
    public boolean onNavigateUp() {
        return false;
    }
}
