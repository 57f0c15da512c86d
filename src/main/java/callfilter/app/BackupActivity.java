/*
 * Writes the app's preference files and databases out for a backup and restores them from a zip
 * archive the user picks. The buttons and the switch report to listeners that call back into the
 * public helpers here. A result for request code 766 reaches restoreBackup, which first reads and
 * checks the whole archive in memory and then rewrites the preferences and database files. The
 * outcome goes to the message view and a toast.
 */
package callfilter.app;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.switchmaterial.SwitchMaterial;

import app.listeners.BackupClickListener;
import app.listeners.CheckedChangeListener;

import reporting.ErrorReporter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/** Creates a backup archive of the settings and databases, and restores one the user picks. */
public final class BackupActivity extends AppCompatActivity {

    /** Archive entry of each settings file, as BackupClickListener names them. */
    private static final Map<String, String> SETTINGS_FILES = Map.of(
            "Settings.zbf", "Settings", "Aa.zbf", "agreement", "Ma.zbf", "Main", "Se.zbf", "Security");
    /**
     * These are the database names restoreBackup accepts as archive entries and writes back.
     * Set.of has no fixed iteration order, so the two files may be restored in either order.
     */
    private static final Set<String> DATABASES = Set.of("bwDB", "RecentCalls");

    public boolean databasesOnly;
    /**
     * This is the view showMessage appends to; it stays null until onCreate runs.
     */
    private TextView messages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_backup);
        messages = findViewById(R.id.backupMessages);
        ((Button) findViewById(R.id.buttonCreateBackup)).setOnClickListener(new BackupClickListener(this, 0));
        ((Button) findViewById(R.id.buttonOpenBackup)).setOnClickListener(new BackupClickListener(this, 1));
        ((SwitchMaterial) findViewById(R.id.switchDatabasesOnly)).setOnCheckedChangeListener(new CheckedChangeListener(this, 0));
    }

    /**
     * Appends a line rather than replacing the text, so messages build up for the life of the
     * screen.
     */
    public final void showMessage(String text) {
        messages.append(text + "\n");
    }

    /** Writes the whole preference file prefsName to file. */
    public final void saveSettingsFile(File file, String prefsName) {
        // Creates any missing parent folders so that the stream below can open the file; the
        // result is ignored, and a failure shows up as an IOException.
        file.getParentFile().mkdirs();
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            // getAll returns every key with its typed value. Copying it into a HashMap gives a
            // serializable map, which restoreBackup later reads back with readObject.
            out.writeObject(new HashMap<>(getSharedPreferences(prefsName, 0).getAll()));
        } catch (IOException e) {
            // The error is only reported; the caller is not told that the file was not written.
            ErrorReporter.getInstance().recordException(e);
        }
    }

    /** Copies the database file name into the folder dir. */
    public final void backupDatabase(String name, String dir) {
        try {
            // REPLACE_EXISTING lets a repeated backup into the same folder overwrite the old copy
            // instead of throwing FileAlreadyExistsException.
            Files.copy(getDatabasePath(name).toPath(), new File(dir, name).toPath(),
                    java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            ErrorReporter.getInstance().recordException(e);
        }
    }

    /**
     * Deletes depth first: children go before their folder, because File.delete fails on a
     * non-empty directory.
     */
    public static void deleteRecursive(File file) {
        // listFiles returns null for a plain file or an unreadable path, which ends the recursion.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursive(child);
            }
        }
        file.delete();
    }

    public final boolean checkBackupExists(String path) {
        return new File(path).exists();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only the 766 result with RESULT_OK and a content Uri. A cancelled pick is
        // ignored without any message.
        if (requestCode != 766 || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        boolean restored = restoreBackup(data.getData());
        String text = getString(restored ? R.string.messageBackupRestored : R.string.messageBackupNotRestored);
        showMessage(text);
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Puts back what the archive holds; nothing is changed unless every entry is one the backup
     * writes and bwDB is among them.
     */
    private boolean restoreBackup(Uri uri) {
        // Every entry is buffered before anything is written, so an archive rejected during
        // reading leaves settings and databases untouched.
        Map<String, byte[]> entries = new LinkedHashMap<>();
        Map<String, Map<String, ?>> settings = new HashMap<>();
        try (InputStream in = getContentResolver().openInputStream(uri);
             ZipInputStream zip = new ZipInputStream(in)) {
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                String name = entry.getName();
                // Any unexpected entry name, such as a folder entry or an extra file, rejects the
                // whole archive.
                if (!SETTINGS_FILES.containsKey(name) && !DATABASES.contains(name)) {
                    return false;
                }
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                // transferTo stops at the end of the current zip entry, because ZipInputStream
                // reports the entry's end as end of stream.
                zip.transferTo(bytes);
                entries.put(name, bytes.toByteArray());
                if (SETTINGS_FILES.containsKey(name)) {
                    try (ObjectInputStream prefs = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
                        // This runs while the archive is still being read, so a settings entry
                        // that is corrupt or not a Map fails through the catch below before any
                        // preference or database is changed.
                        settings.put(name, (Map<String, ?>) prefs.readObject());
                    }
                }
            }
        } catch (Exception e) {
            ErrorReporter.getInstance().recordException(e);
            return false;
        }
        // bwDB is required, so an empty archive or one holding only Settings.zbf and RecentCalls
        // is refused.
        if (!entries.containsKey("bwDB")) {
            return false;
        }
        for (Map.Entry<String, Map<String, ?>> file : settings.entrySet()) {
            // The archive name maps to its preference file, for example Ma.zbf to Main. clear()
            // removes keys that are absent from the backup, so each restored file matches its
            // backup exactly.
            SharedPreferences.Editor editor = getSharedPreferences(SETTINGS_FILES.get(file.getKey()), 0).edit().clear();
            for (Map.Entry<String, ?> value : file.getValue().entrySet()) {
                Object v = value.getValue();
                if (v instanceof Boolean) editor.putBoolean(value.getKey(), (Boolean) v);
                else if (v instanceof Integer) editor.putInt(value.getKey(), (Integer) v);
                else if (v instanceof Long) editor.putLong(value.getKey(), (Long) v);
                else if (v instanceof Float) editor.putFloat(value.getKey(), (Float) v);
                else if (v instanceof Set) editor.putStringSet(value.getKey(), (Set<String>) v);
                else editor.putString(value.getKey(), (String) v);
            }
            // commit writes synchronously, so the preferences are on disk before the databases are
            // replaced.
            editor.commit();
        }
        for (String name : DATABASES) {
            if (!entries.containsKey(name)) {
                continue;
            }
            File db = getDatabasePath(name);
            db.getParentFile().mkdirs();
            // Removes SQLite's write-ahead log, shared-memory and rollback journal files left by
            // the old database, which could otherwise be applied to the restored file.
            new File(db.getPath() + "-wal").delete();
            new File(db.getPath() + "-shm").delete();
            new File(db.getPath() + "-journal").delete();
            try (FileOutputStream out = new FileOutputStream(db)) {
                out.write(entries.get(name));
            } catch (IOException e) {
                ErrorReporter.getInstance().recordException(e);
                // A failed write returns false, but the preferences and any database already
                // written stay changed.
                return false;
            }
        }
        return true;
    }
}
