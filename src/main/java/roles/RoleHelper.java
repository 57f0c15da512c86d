package roles;

import android.app.role.RoleManager;
import android.telecom.CallScreeningService;

/**
 * Role and screening calls that exist only from API 29: the dialer role check of the status screen
 * and the screening response that silences a call instead of rejecting it.
 */
public final class RoleHelper {
    private RoleHelper() {
    }

    public static boolean isDialerRoleHeld(RoleManager roleManager) {
        return roleManager.isRoleHeld(RoleManager.ROLE_DIALER);
    }

    public static CallScreeningService.CallResponse.Builder muteBuilder(
            CallScreeningService.CallResponse.Builder builder) {
        return builder.setSilenceCall(true);
    }
}
