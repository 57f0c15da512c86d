package playtasks;

/**
 * Stand-in for Play tasks' OnCompleteListener as the in-app review request uses it.
 */
public interface ActionCallback {
    void onResult(Task request);
}
