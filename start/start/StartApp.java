package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Start command (Maven profile "start", see README): starts the launcher activity of the manifest,
 * or -Dactivity=NAME with -Dextras=key=value,..., through create, start and resume under
 * Robolectric, follows the app's activities it starts as the system would, prints each one's class
 * and the visible texts of its window and saves a PNG of each under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

  @Test
  public void start() throws Exception {
    Context context = RuntimeEnvironment.getApplication();
    // The number database stand-in on loopback, reached through the app's server settings.
    String host = "api2.service.example:" + new standins.DatabaseServer().start(0);
    context.getSharedPreferences("Settings", 0).edit()
        .putString("mainServers", host).putString("premiumServers", host).putString("deltaServers", host)
        .putString("nsApi2Ip", "127.0.0.1").putLong("nsApi2Date", System.currentTimeMillis() + 3600_000).commit();
    // The licence stand-in at the app's own licence address (test-hosts maps its name to loopback).
    new standins.LicenceServer();
    String name = System.getProperty("activity", "");
    Intent intent = name.isEmpty()
        ? context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())
        : new Intent().setClassName(context, name.startsWith(".") ? context.getPackageName() + name : name);
    for (String pair : System.getProperty("extras", "").split(",")) {
      int eq = pair.indexOf('=');
      if (eq > 0) intent.putExtra(pair.substring(0, eq), pair.substring(eq + 1));
    }
    for (int shown = 0; intent != null && shown < 5; shown++) {
      Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
      Activity activity = Robolectric.buildActivity(type, intent).create().start().resume().visible().get();
      shadowOf(Looper.getMainLooper()).idle();
      System.out.println("Activity: " + type.getName());
      printTexts(activity.getWindow().getDecorView());
      screenshot(activity);
      intent = shadowOf(activity).getNextStartedActivity();
      if (intent != null && (intent.getComponent() == null
          || !context.getPackageName().equals(intent.getComponent().getPackageName()))) {
        System.out.println("Started outside the app: " + intent);
        intent = null;
      }
    }
  }

  private static void screenshot(Activity activity) throws Exception {
    View root = activity.getWindow().getDecorView();
    Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
    root.draw(new Canvas(bitmap));
    File png = new File("target", "start-" + activity.getClass().getSimpleName() + ".png");
    try (FileOutputStream out = new FileOutputStream(png)) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    System.out.println("  Screenshot: " + png.getAbsolutePath());
  }

  private static void printTexts(View view) {
    if (!view.isShown()) return;
    if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
      System.out.println("  " + ((TextView) view).getText());
    }
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i));
    }
  }
}
