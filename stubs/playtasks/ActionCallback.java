package playtasks;

import androidx.emoji2.text.s_2;

/**
 * Stand-in for Play tasks' OnCompleteListener as the in-app review request uses it.
 */
public interface ActionCallback {
    void onResult(s_2 request);
}
