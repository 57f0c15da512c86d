package v5;

import android.content.Context;

/**
 * Stand-in for Play services' module version lookup (a service library that is not rebuilt), under
 * the short name the code uses: e() the local version, l() the remote one of a module.
 */
public interface a_2 {
    int e(Context context, String moduleId);

    int l(Context context, String moduleId, boolean forceStaging);
}
