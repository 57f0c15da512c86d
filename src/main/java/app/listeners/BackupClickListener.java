/*
 * Click handler for the backup screen. Action 0 builds a backup archive and offers to share it,
 * and any other action opens a file chooser whose result returns with request code 766. A backup
 * stages settings files and database copies in a cache subdirectory. It zips them into
 * CallFilter_backup.gzz in the app's external files directory, deletes the staging directory, and
 * checks that the archive exists. It then shares the archive through a FileProvider URI. The
 * activity's databasesOnly flag narrows the backup to the bwDB copy alone.
 */
package app.listeners;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import callfilter.app.BackupActivity;
import callfilter.app.R;

import app.calls.BwDatabase;
import app.calls.RecentCallsDatabase;

import reporting.ErrorReporter;
import kotlin.jvm.internal.Intrinsics;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class BackupClickListener implements View.OnClickListener {

    /**
     * 0 builds and shares a backup; any other value opens the file chooser.
     */
    public final int action;

    public final BackupActivity activity;

    public BackupClickListener(
            final BackupActivity activity, final int n) {
        this.action = n;
        this.activity = activity;
    }

    /**
     * Writes each listed file into outFilePath as one zip entry named by its last path segment,
     * copying in 2048-byte chunks. Any exception is reported to ErrorReporter and not rethrown, so
     * callers must check the output file themselves. Two inputs with the same base name would make
     * putNextEntry throw a duplicate-entry ZipException, which ends the loop through the same
     * catch.
     */
    private static void zipFiles(final String[] array, final String outFilePath) {
        try {
            final FileOutputStream out = new FileOutputStream(outFilePath);
            final BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(out);
            final ZipOutputStream zipOutputStream = new ZipOutputStream(bufferedOutputStream);
            final byte[] buffer = new byte[2048];
            for (int i = 0; i < array.length; ++i) {
                Log.v("Compress", "Adding: " + array[i]);
                final FileInputStream fileInputStream = new FileInputStream(array[i]);
                final BufferedInputStream bufferedInputStream = new BufferedInputStream(fileInputStream, 2048);
                final String path = array[i];
                // Entry name is the part of the path after the last '/'
                final String substring = path.substring(path.lastIndexOf("/") + 1);
                Intrinsics.checkNotNullExpressionValue(substring, "this as java.lang.String).substring(startIndex)");
                // For example, /data/cache/backup/Settings.zbf becomes the entry Settings.zbf. A
                // path with no '/' keeps its whole name, because lastIndexOf gives -1 and
                // substring then starts at 0.
                zipOutputStream.putNextEntry(new ZipEntry(substring));
                while (true) {
                    // read returns -1 at end of file, and each write copies only the bytes
                    // actually read, so a short final chunk is not padded.
                    final int read = bufferedInputStream.read(buffer, 0, 2048);
                    if (read == -1) {
                        break;
                    }
                    zipOutputStream.write(buffer, 0, read);
                }
                bufferedInputStream.close();
            }
            // Closing the zip stream writes the archive's central directory and closes the
            // buffered and file streams beneath it.
            zipOutputStream.close();
        } catch (Exception ex) {
            ErrorReporter.getInstance().recordException(ex);
        }
    }

    @Override
    public void onClick(final View view1) {
        switch (action) {
            case 0: {
                final BackupActivity backupActivity = this.activity;
                Intrinsics.checkNotNullParameter(backupActivity, "this$0");
                boolean databasesOnly;
                StringBuilder sb;
                final String[] array;

                // Opens and closes a readable handle on each database helper before backupDatabase
                // copies the files below.
                new BwDatabase(backupActivity).getReadableDatabase().close();
                new RecentCallsDatabase(backupActivity).getReadableDatabase().close();

                // The app-specific external files directory for the data directory path is null
                // when shared storage is unavailable.
                final File filePtr = backupActivity.getExternalFilesDir(Environment.getDataDirectory().getAbsolutePath());
                String path;
                if ((filePtr) != null) {
                    path = (filePtr).getAbsolutePath();
                } else {
                    path = null;
                }
                // Staging directory inside the app cache: files are gathered here, zipped, and
                // then the whole directory is removed.
                final String backupPath = backupActivity.getCacheDir() + "/backup";
                final File backupFile = new File(backupPath);
                if (!backupFile.exists()) backupFile.mkdir();
                final String backupFilePath = path + "/CallFilter_backup.gzz";
                // Any previous archive is removed first, so the existence check after zipping
                // reflects this run only.
                BackupActivity.deleteRecursive(new File(backupFilePath));
                // When databasesOnly is set, no settings files are written and only bwDB is copied
                // and zipped.
                databasesOnly = backupActivity.databasesOnly;
                if (!databasesOnly) {
                    String messageSaveSettings = backupActivity.getString(R.string.messageSaveSettings);
                    Intrinsics.checkNotNullExpressionValue(messageSaveSettings, "getString(R.string.messageSaveSettings)");
                    backupActivity.showMessage(messageSaveSettings);
                    sb = new StringBuilder();
                    sb.append(backupPath);
                    sb.append("/");
                    // Each settings group gets its own .zbf file, and these file names must match
                    // the ones listed for zipFiles below.
                    backupActivity.saveSettingsFile(new File(sb.toString(), "Settings.zbf"), "Settings");
                    sb = new StringBuilder();
                    sb.append(backupPath);
                    sb.append("/");
                    backupActivity.saveSettingsFile(new File(sb.toString(), "Aa.zbf"), "agreement");
                    sb = new StringBuilder();
                    sb.append(backupPath);
                    sb.append("/");
                    backupActivity.saveSettingsFile(new File(sb.toString(), "Ma.zbf"), "Main");

                    sb = new StringBuilder();
                    sb.append(backupPath);
                    sb.append("/");
                    backupActivity.saveSettingsFile(new File(sb.toString(), "Se.zbf"), "Security");
                }
                String messageSavingDatabases;
                messageSavingDatabases = backupActivity.getString(R.string.messageSavingDatabases);
                Intrinsics.checkNotNullExpressionValue(messageSavingDatabases, "getString(R.string.messageSavingDatabases)");
                backupActivity.showMessage(messageSavingDatabases);
                sb = new StringBuilder();

                // bwDB is copied in every mode, while RecentCalls is copied only for a full
                // backup.
                backupActivity.backupDatabase("bwDB", sb.append(backupPath).append("/").toString());
                databasesOnly = backupActivity.databasesOnly;
                if (!databasesOnly) {
                    sb = new StringBuilder();
                    backupActivity.backupDatabase("RecentCalls", sb.append(backupPath).append("/").toString());
                }
                String messagePackingFile;
                messagePackingFile = backupActivity.getString(R.string.messagePackingFile);
                Intrinsics.checkNotNullExpressionValue(messagePackingFile, "getString(R.string.messagePackingFile)");
                backupActivity.showMessage(messagePackingFile);
                databasesOnly = backupActivity.databasesOnly;
                if (!databasesOnly) {
                    // A full backup zips six files: four settings files and two database copies.
                    // With databasesOnly, only bwDB is zipped.
                    array = new String[]{backupPath + "/Settings.zbf", backupPath + "/Aa.zbf", backupPath + "/Ma.zbf",
                            backupPath + "/Se.zbf", backupPath + "/bwDB", backupPath + "/RecentCalls"};
                } else {
                    array = new String[]{backupPath + "/bwDB"};
                }
                // zipFiles handles its own errors, so success is judged afterwards by
                // checkBackupExists.
                zipFiles(array, path + "/CallFilter_backup.gzz");
                // The staging files are deleted whether or not zipping worked.
                BackupActivity.deleteRecursive(new File(backupPath));
                String backupCreated;
                if (backupActivity.checkBackupExists(path + "/CallFilter_backup.gzz")) {
                    backupCreated = backupActivity.getString(R.string.messageBackupCreated);
                    Intrinsics.checkNotNullExpressionValue(backupCreated, "getString(R.string.messageBackupCreated)");
                    Toast.makeText(backupActivity, backupActivity.getString(R.string.messageBackupCreated), Toast.LENGTH_SHORT).show();
                    String messageOpenSharingDialog = backupActivity.getString(R.string.messageOpenSharingDialog);
                    Intrinsics.checkNotNullExpressionValue(messageOpenSharingDialog, "getString(R.string.messageOpenSharingDialog)");
                    backupActivity.showMessage(messageOpenSharingDialog);
                } else {
                    backupCreated = backupActivity.getString(R.string.messageBackupFailed);
                    Intrinsics.checkNotNullExpressionValue(backupCreated, "getString(R.string.messageBackupFailed)");
                }
                // On success this shows messageBackupCreated after the sharing hint. On failure,
                // only messageBackupFailed is shown.
                backupActivity.showMessage(backupCreated);
                // The directory is looked up again; this time a null result falls back to "/", so
                // the File below always has a path.
                final File filePtr2 = backupActivity.getExternalFilesDir(Environment.getDataDirectory().getAbsolutePath());
                String path2;
                if (filePtr2 != null) {
                    path2 = filePtr2.getAbsolutePath();
                } else {
                    path2 = null;
                }
                if (path2 == null) {
                    path2 = "/";
                }
                final String backupFilePath2 = path2 + "/CallFilter_backup.gzz";
                final File backupLink2 = new File(backupFilePath2);
                // The share sheet opens only when the archive exists, so a failed backup stops
                // here without sharing.
                if (backupLink2.exists()) {
                    // The authority is the package name plus ".provider" and must match the
                    // FileProvider declared for the app.
                    final Uri uri3 = FileProvider.getUriForFile(backupActivity, backupActivity.getApplicationContext().getPackageName() + ".provider", backupLink2);

                    final Intent listener22 = new Intent();
                    listener22.setAction(Intent.ACTION_SEND);
                    listener22.setType("application/zip");
                    listener22.putExtra(Intent.EXTRA_STREAM, uri3);
                    // Gives the app chosen in the share sheet temporary read access to the content
                    // URI.
                    listener22.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    listener22.putExtra(Intent.EXTRA_SUBJECT, backupActivity.getString(R.string.textBackupSharingSubject));
                    listener22.putExtra(Intent.EXTRA_TEXT, backupActivity.getString(R.string.textBackupSharingText));
                    backupActivity.startActivity(Intent.createChooser(listener22, backupActivity.getString(R.string.textBackupSharingTitle)));
                }
                return;
            }
            default: {
                final BackupActivity backupActivity = this.activity;
                Intrinsics.checkNotNullParameter(backupActivity, "this$0");
                // Accepts any MIME type. The picked file comes back to the activity's
                // onActivityResult with request code 766.
                final Intent setType = new Intent().setType("*/*");
                final Intent filePickerIntent = setType.setAction("android.intent.action.GET_CONTENT");
                Intrinsics.checkNotNullExpressionValue(filePickerIntent, "Intent()\n               \u2026ntent.ACTION_GET_CONTENT)");
                backupActivity.startActivityForResult(Intent.createChooser(filePickerIntent, backupActivity.getString(R.string.textOpenBackupFileTitle)), 766);
                return;
            }
        }
    }
}
