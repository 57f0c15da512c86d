package roles;

import android.app.role.RoleManager;
import android.telecom.CallScreeningService;

/**
 * Role and screening calls that exist only from API 29: the status screen's check of the
 * call-screening role that MainActivity.startActivation asks for, and the screening response that
 * silences a call instead of rejecting it.
 */
public final class RoleHelper {
    private RoleHelper() {
    }

    public static boolean isDialerRoleHeld(RoleManager roleManager) {
        return roleManager.isRoleHeld(RoleManager.ROLE_CALL_SCREENING);
    }

    public static CallScreeningService.CallResponse.Builder muteBuilder(
            CallScreeningService.CallResponse.Builder builder) {
        return builder.setSilenceCall(true);
    }
}
