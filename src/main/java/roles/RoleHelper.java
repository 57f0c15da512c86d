package roles;

import android.app.role.RoleManager;

/** Placeholder for issue 9's RoleHelper: only the member the status screen reads. */
public final class RoleHelper {
    private RoleHelper() {
    }

    /** True when the app holds the call-screening role that MainActivity.startActivation asks for. */
    public static boolean isDialerRoleHeld(RoleManager roleManager) {
        return roleManager.isRoleHeld(RoleManager.ROLE_CALL_SCREENING);
    }
}
