package playtasks;

import androidx.emoji2.text.s_2;

/**
 * Stand-in for Play tasks' OnCompleteListener of the review flow task.
 */
public interface ReviewCompleteListener {
    void onComplete(s_2 task);
}
