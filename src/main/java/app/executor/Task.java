/*
 * Abstract unit of scheduled work that carries a display name, a repeating flag, the task set it
 * belongs to and a next run time that starts at -1; subclasses supply the delay.
 */
package app.executor;

import kotlin.jvm.internal.Intrinsics;

public abstract class Task {

    public final boolean repeating;

    public long nextRunTime;

    public TaskSet group;

    public final String name;

    public Task(final String name, final boolean repeating) {
        Intrinsics.checkNotNullParameter(name, "name");
        this.name = name;
        this.repeating = repeating;
        this.nextRunTime = -1;
    }

    @Override
    public final String toString() {
        return name;
    }

    public abstract long getDelay();
}
