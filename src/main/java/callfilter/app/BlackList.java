package callfilter.app;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.calls.BwDatabase;
import app.calls.BwEntry;
import app.listeners.ActionClickListener;
import app.listeners.RecentCallMenuListener;

import databinding.BlackListBinding;

import java.util.List;

import kotlin.jvm.internal.Ref;

/**
 * The black list (extra "type" 1) or the white list (type 2): the entries of that type, newest
 * first. Swipe refresh and each return to the screen (after adding or editing an entry) reload
 * the list.
 */
public final class BlackList extends AppCompatActivity {
    public BlackListBinding bind;
    public final Ref.ObjectRef<List<BwEntry>> entries = new Ref.ObjectRef<>();
    public final Ref.IntRef type = new Ref.IntRef();
    public RecentCallMenuListener refresher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bind = BlackListBinding.inflate(getLayoutInflater());
        setContentView(bind.root);
        type.element = getIntent().getIntExtra("type", 1);
        setTitle(type.element == 2 ? R.string.sBwWhiteTitle : R.string.sBwBlackTitle);
        bind.blackList.setLayoutManager(new LinearLayoutManager(this));
        refresher = new RecentCallMenuListener(entries, new BwDatabase(this), type, this);
        bind.swipeLayout.setOnRefreshListener(refresher);
        bind.addButton.setOnClickListener(new ActionClickListener(this, 0, type));
    }

    @Override
    protected void onResume() {
        super.onResume();
        refresher.onRefresh();
    }
}
