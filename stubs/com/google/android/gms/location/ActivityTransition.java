package com.google.android.gms.location;

/**
 * Stand-in for Play services location's ActivityTransition (not rebuilt): an activity type and a
 * transition type (entering or exiting it).
 */
public class ActivityTransition {
    public final int activityType;
    public final int transitionType;

    public ActivityTransition(int activityType, int transitionType) {
        this.activityType = activityType;
        this.transitionType = transitionType;
    }
}
