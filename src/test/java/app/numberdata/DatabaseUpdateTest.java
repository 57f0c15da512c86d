package app.numberdata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.FragmentActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;

import app.callfilter.core.DatabaseUpdater;
import bindings.FragmentStatusBinding;
import callfilter.app.R;
import com.google.android.gms.internal.play_billing.y_2;
import search.SearchCoroutine;

@RunWith(RobolectricTestRunner.class)
public class DatabaseUpdateTest {
    @Rule public StandInServer stand = new StandInServer();

    private final FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    private final FragmentStatusBinding binding = binding(activity);

    private static FragmentStatusBinding binding(Context c) {
        return new FragmentStatusBinding(new ScrollView(c), new TextView(c), new Button(c), new Button(c), new Button(c),
                new TextView(c), new TextView(c), new Guideline(c), new ImageButton(c), new ImageView(c), new ImageView(c),
                new TextView(c), new TextView(c), new TextView(c), new TextView(c), new TextView(c));
    }

    private String search(String dir, String file, String number) throws Exception {
        String name = activity.getFilesDir() + "/" + dir + "/" + file;
        return new SearchCoroutine(number, new BufferedInputStream(new FileInputStream(name)), name).search();
    }

    @Test
    public void fullArchiveWhenOldThenDeltaFillFilesAndStatus() throws Exception {
        SharedPreferences main = activity.getSharedPreferences("Main", 0);
        new DatabaseUpdater(activity, activity, binding).startUpdate();
        ShadowLooper.idleMainLooper();

        assertEquals("13", search("zzdata", "db79161.zdata", "79161234567"));
        assertEquals("31", search("zzdata", "dbssn.zdata", "112233"));
        assertEquals("0", search("zzdata", "db79161.zdata", "79161111111"));
        assertTrue(new File(activity.getFilesDir(), "zzdata/index.dat").exists());
        assertEquals(4, main.getInt("dbSize", 0));
        assertTrue(main.getLong("MainUpdateTime", 0) > 0);
        assertTrue(binding.textStatus.getText().toString().startsWith(activity.getString(R.string.sAutoUpdateLoading)));
        assertEquals(activity.getString(R.string.dbSize) + " 4", binding.textDbSize.getText().toString());
        assertEquals(activity.getString(R.string.lastSync) + " " + main.getString("dbUpdateDate", ""),
                binding.textLastSync.getText().toString());
        assertFalse(y_2.a);

        new DatabaseUpdater(activity, activity, binding).startUpdate();
        ShadowLooper.idleMainLooper();
        assertEquals("14", search("dddata", "db790.zdata", "79031112233"));
        assertEquals(2, main.getInt("dbSize", 0));
        assertEquals(activity.getString(R.string.dbSize) + " 2", binding.textDbSize.getText().toString());
    }

    @Test
    public void unreachableServerSaysNoInternetAndGivesTheButtonBack() {
        StandInServer.pointAt("api2.service.example:1");
        binding.updateButton.setEnabled(false);
        new DatabaseUpdater(activity, activity, binding).startUpdate();
        ShadowLooper.idleMainLooper();

        assertEquals(activity.getString(R.string.no_internet), binding.textStatus.getText().toString());
        assertTrue(binding.updateButton.isEnabled());
        assertFalse(y_2.a);
    }

    @Test
    public void brokenArchiveShowsTheErrorDialog() {
        stand.server.broken = true;
        new DatabaseUpdater(activity, activity, binding).startUpdate();
        ShadowLooper.idleMainLooper();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertEquals(activity.getString(R.string.noUpdateModalTitle),
                ((TextView) dialog.findViewById(activity.getResources().getIdentifier("alertTitle", "id", "android"))).getText().toString());
        assertEquals(activity.getString(R.string.sStatusErrorWhileUpdatinf), binding.textStatus.getText().toString());
        assertFalse(y_2.a);
    }
}
