package callfilter.app;

import androidx.fragment.app.Fragment;

/** Placeholder for issue 3: the template fragment is written there. */
public class FirstFragment extends Fragment {
    public static int CLASS_INIT;
}
