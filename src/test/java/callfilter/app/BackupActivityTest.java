/*
 * Drives the backup screen. Creating a backup writes a zip archive to the external files folder
 * and offers it through a share chooser, and a switch narrows the archive to the black/white list
 * database. Restoring reads back an archive picked through a chooser, which the test answers with
 * a FileProvider content URI.
 */
package callfilter.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.TextView;
import androidx.core.content.FileProvider;
import app.calls.BwDatabase;
import app.calls.BwEntry;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BackupActivityTest {
  private final BackupActivity activity = Robolectric.buildActivity(BackupActivity.class).setup().get();

  @org.junit.Before
  public void forgetCachedProviderRoots() {
    // FileProvider keeps the roots of the first test's files folder for the whole JVM.
    ((java.util.Map<?, ?>) org.robolectric.util.ReflectionHelpers.getStaticField(
        androidx.core.content.FileProvider.class, "sCache")).clear();
  }

  /**
   * The path the activity writes to: a file in getExternalFilesDir, called with the data
   * directory's path as its type argument.
   */
  private File archive() {
    return new File(activity.getExternalFilesDir(Environment.getDataDirectory().getAbsolutePath()), "CallFilter_backup.gzz");
  }

  /**
   * Taps create and lists the archive's entry names in stored order, so tests can compare its
   * exact contents.
   */
  private List<String> createBackup() throws Exception {
    activity.findViewById(R.id.buttonCreateBackup).performClick();
    List<String> names = new ArrayList<>();
    try (ZipFile zip = new ZipFile(archive())) {
      for (ZipEntry e : java.util.Collections.list(zip.entries())) names.add(e.getName());
    }
    return names;
  }

  @Test
  public void fullBackupHoldsSettingsAndDatabasesAndOpensShareChooser() throws Exception {
    // A full backup holds the settings file, three further preference files, then the bwDB and
    // RecentCalls databases, in that order.
    assertEquals(List.of("Settings.zbf", "Aa.zbf", "Ma.zbf", "Se.zbf", "bwDB", "RecentCalls"), createBackup());

    Intent chooser = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    // The stream URI sits in the chooser's wrapped target intent and must be a content URI under
    // the app's FileProvider authority.
    Uri uri = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
    assertEquals("content", uri.getScheme());
    assertEquals("callfilter.app.provider", uri.getAuthority());
    String log = ((TextView) activity.findViewById(R.id.backupMessages)).getText().toString();
    assertTrue(log.startsWith(activity.getString(R.string.messageSaveSettings)));
    assertTrue(log.trim().endsWith(activity.getString(R.string.messageBackupCreated)));
  }

  @Test
  public void databasesOnlyBackupHoldsTheListsAlone() throws Exception {
    // The databases-only switch leaves only bwDB in the archive.
    activity.findViewById(R.id.switchDatabasesOnly).performClick();
    assertEquals(List.of("bwDB"), createBackup());
  }

  @Test
  public void restoreBringsBackListsAndSettingsAndRefusesOtherFiles() throws Exception {
    // The backup is made with blocked entry "111" and useMasks on; a second entry and useMasks off
    // then change the live state, so a restore must revert both.
    new BwDatabase(activity).addToBlacklist(new BwEntry(1, "111", "kept", null), activity);
    activity.getSharedPreferences("Settings", 0).edit().putBoolean("useMasks", true).commit();
    createBackup();
    new BwDatabase(activity).addToBlacklist(new BwEntry(1, "222", "later", null), activity);
    activity.getSharedPreferences("Settings", 0).edit().putBoolean("useMasks", false).commit();

    // A file with the archive's extension but plain text inside is refused: the live list keeps
    // both entries and the log reports that nothing was restored.
    File junk = new File(archive().getParentFile(), "junk.gzz");
    try (FileOutputStream out = new FileOutputStream(junk)) {
      out.write("not an archive".getBytes());
    }
    pick(junk);
    assertEquals(2, new BwDatabase(activity).listByType(1).size());
    assertTrue(((TextView) activity.findViewById(R.id.backupMessages)).getText().toString()
        .contains(activity.getString(R.string.messageBackupNotRestored)));

    // Restoring the real archive leaves one blocked entry, turns useMasks back on and brings back
    // "111" with its label.
    pick(archive());
    assertEquals(1, new BwDatabase(activity).listByType(1).size());
    assertTrue(activity.getSharedPreferences("Settings", 0).getBoolean("useMasks", false));
    assertFalse(new BwDatabase(activity).findEntry(activity, "111", false).who.isEmpty());
  }

  /**
   * Taps open, checks that a chooser was started for a result, and answers it with RESULT_OK and
   * the file's content URI as data.
   */
  private void pick(File file) {
    activity.findViewById(R.id.buttonOpenBackup).performClick();
    Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
    assertEquals(Intent.ACTION_CHOOSER, picker.getAction());
    Uri picked = FileProvider.getUriForFile(activity, "callfilter.app.provider", file);
    shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(picked));
  }
}
