/*
 * Wraps one AppBarConfig, passed in as an UpFallback, so that two holders compare and hash by that
 * config alone. equals and hashCode both derive from config, which keeps them consistent with each
 * other.
 */
package app.listeners;

import appbar.AppBarConfig;
import callfilter.app.UpFallback;
import kotlin.jvm.internal.Intrinsics;

public final class AppBarConfigHolder {
    public final AppBarConfig config;

    public AppBarConfigHolder(UpFallback fallbackConfig) {
        this.config = fallbackConfig;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof AppBarConfigHolder)) {
            return false;
        }
        AppBarConfig appBarConfig = this.config;
        AppBarConfigHolder other = (AppBarConfigHolder) obj;

        // areEqual is null-tolerant equality, so two holders whose configs are both null still
        // compare equal.
        return Intrinsics.areEqual(appBarConfig, other.config);
    }

    @Override
    public final int hashCode() {
        return this.config.hashCode();
    }
}
