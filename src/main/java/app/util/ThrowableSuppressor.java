/*
 * Attaches one throwable to another as suppressed, choosing by API level between the direct
 * platform call and the inherited PlatformSupport version.
 */
package app.util;

import app.platform.PlatformSupport;
import kotlin.jvm.internal.Intrinsics;

public class ThrowableSuppressor extends PlatformSupport {
    // Throwable.addSuppressed is used directly unless the known API level is below 19
    @Override
    public final void addSuppressed(Throwable th, Throwable th2) {
        Intrinsics.checkNotNullParameter(th, "cause");
        Intrinsics.checkNotNullParameter(th2, "exception");
        Integer num = ApiLevel.sdkInt;
        // A null sdkInt counts as new enough: level 18 goes to super, while 19 or an unknown level
        // calls addSuppressed directly.
        if (((num != null && num.intValue() < 19) ? 0 : 1) != 0) {
            th.addSuppressed(th2);
        } else {
            super.addSuppressed(th, th2);
        }
    }
}
