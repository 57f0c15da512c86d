package app.anim;

import android.view.View;

import androidx.constraintlayout.core.motion.utils.CurveFit;

import attributes.ViewAttributes;

/**
 * A cycle of key frames that changes a view attribute over time: {@link #setup} fits the curve,
 * {@link #updateView} applies it at a position and time and tells whether it keeps changing.
 */
public abstract class KeyFrame {
    public CurveFit curveFit;
    /** Time of the last update, in nanoseconds. */
    public long lastTime;
    /** Phase of the wave at the last update, NaN before the first one. */
    public float phase = Float.NaN;
    public boolean changed;

    public abstract void setup(int curveType);

    public abstract boolean updateView(float position, long time, View view, ViewAttributes attributes);
}
