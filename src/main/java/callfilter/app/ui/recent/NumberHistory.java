/*
 * Lists the calls of the number given in the phone extra. RecentCallsDatabase.listByPhone gives
 * the first load, and a TaskHandler in mode 1 handles pull to refresh. A missing extra becomes an
 * empty string, so the title is blank and the query runs with an empty phone.
 */
package callfilter.app.ui.recent;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.calls.RecentCallsDatabase;
import app.databinding.NumberHistoryBinding;
import app.ui.actions.BwListAdapter;
import app.ui.actions.TaskHandler;

import kotlin.jvm.internal.Ref;

/** Every call of one number (extra "phone"), newest first, with pull to refresh. */
public final class NumberHistory extends AppCompatActivity {
    public NumberHistoryBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.binding = NumberHistoryBinding.inflate(getLayoutInflater());
        // The swipe-refresh layout is the root view of this binding.
        setContentView(this.binding.swipeRefresh);
        // Held in a Ref, so TaskHandler reads the same value that is used here.
        Ref.ObjectRef<String> phone = new Ref.ObjectRef<>();
        phone.element = getIntent().getStringExtra("phone");
        if (phone.element == null) {
            phone.element = "";
        }
        setTitle(phone.element);
        RecentCallsDatabase db = new RecentCallsDatabase(this);
        this.binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        this.binding.recyclerView.setAdapter(new BwListAdapter(1, db.listByPhone(phone.element)));
        this.binding.swipeRefresh.setOnRefreshListener(new TaskHandler(this, db, phone, 1));
    }
}
