package com.google.android.gms.location;

/**
 * Stand-in for Play services location's ActivityTransition (not rebuilt): an activity type
 * ({@code m}) and a transition type ({@code n}, entering or exiting it).
 */
public class ActivityTransition {
    public final int m;
    public final int n;

    public ActivityTransition(int activityType, int transitionType) {
        this.m = activityType;
        this.n = transitionType;
    }
}
