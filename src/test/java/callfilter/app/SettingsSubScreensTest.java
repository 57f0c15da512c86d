package callfilter.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.TextView;

import com.google.android.material.switchmaterial.SwitchMaterial;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSettings;

@RunWith(RobolectricTestRunner.class)
public class SettingsSubScreensTest {
  private final Context context = RuntimeEnvironment.getApplication();
  private final SharedPreferences settings = context.getSharedPreferences("Settings", 0);

  @Test
  public void disableButtonsStoreEndTimeAndClose() {
    int[] buttons = {R.id.buttonDisable1, R.id.buttonDisable3, R.id.buttonDisable8, R.id.buttonDisable24,
        R.id.buttonDisable48};
    int[] hours = {1, 3, 8, 24, 48};
    for (int i = 0; i < buttons.length; i++) {
      DisableSecurityActivity activity = Robolectric.setupActivity(DisableSecurityActivity.class);
      long before = System.currentTimeMillis();
      activity.findViewById(buttons[i]).performClick();
      long until = settings.getLong("disable", 0) - hours[i] * 3600000L;
      assertTrue(until >= before && until <= System.currentTimeMillis());
      assertTrue(activity.isFinishing());
    }
  }

  @Test
  public void passiveModeSwitchesAndPermissionButton() {
    settings.edit().putBoolean("passiveMode", true).commit();
    ActivityController<PassiveModeActivity> controller = Robolectric.buildActivity(PassiveModeActivity.class).setup();
    PassiveModeActivity activity = controller.get();
    SwitchMaterial passive = activity.findViewById(R.id.switchPassiveMode);
    assertTrue(passive.isChecked());
    passive.performClick();
    ((SwitchMaterial) activity.findViewById(R.id.switchHybridMode)).performClick();
    assertFalse(settings.getBoolean("passiveMode", true));
    assertTrue(settings.getBoolean("hybridMode", false));

    TextView status = activity.findViewById(R.id.textPermissionStatus);
    String missing = context.getString(R.string.pas_no);
    assertEquals(context.getString(R.string.pas_granted, missing, missing), status.getText().toString());
    activity.findViewById(R.id.buttonPassivePermissions).performClick();
    ShadowActivity shadow = shadowOf(activity);
    shadow.getNextStartedActivityForResult(); // the permission dialog, started last
    ShadowActivity.IntentForResult overlay = shadow.getNextStartedActivityForResult();
    assertEquals("android.settings.action.MANAGE_OVERLAY_PERMISSION", overlay.intent.getAction());
    assertEquals(68, overlay.requestCode);
    ShadowActivity.PermissionsRequest phone = shadow.getLastRequestedPermission();
    assertEquals("android.permission.READ_PHONE_STATE", phone.requestedPermissions[0]);
    assertEquals(67, phone.requestCode);

    ShadowSettings.setCanDrawOverlays(true);
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_PHONE_STATE");
    controller.pause().resume();
    String granted = context.getString(R.string.pas_yes);
    assertEquals(context.getString(R.string.pas_granted, granted, granted), status.getText().toString());
  }
}
