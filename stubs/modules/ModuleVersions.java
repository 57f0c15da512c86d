package modules;

import android.content.Context;

/** Stand-in for Play services' dynamite module version lookup (not rebuilt). */
public interface ModuleVersions {
    int getLocalVersion(Context context, String moduleId);

    int getRemoteVersion(Context context, String moduleId, boolean forceStaging);
}
