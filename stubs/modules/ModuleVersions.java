package v5;

import android.content.Context;

/**
 * Stand-in for Play services' dynamite module version lookup (not rebuilt), under the short name
 * the code uses: {@code e} gives the local version of a module, {@code l} the remote one.
 */
public interface a_2 {
    int e(Context context, String moduleId);

    int l(Context context, String moduleId, boolean forceStaging);
}
