package playtasks;

/**
 * Stand-in for Play tasks' OnCompleteListener of the review flow task.
 */
public interface ReviewCompleteListener {
    void onComplete(Task task);
}
