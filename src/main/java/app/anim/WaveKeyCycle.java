/*
 * Animates a view attribute as a sine wave whose amplitude, offset, frequency and phase offset are
 * interpolated between keyframes. setup must run first: it packs each keyframe's spline values
 * plus two wave terms into one row of a CurveFit. updateView then samples that fit at the
 * animation position, advances a stored phase by the elapsed time and writes amplitude times sine
 * plus offset to the view.
 */
package app.anim;

import android.util.SparseArray;
import android.view.View;

import attributes.ViewAttributes;

import androidx.constraintlayout.motion.utils.CustomSupport;

import androidx.constraintlayout.core.motion.utils.CurveFit;

import spline.SplineCurve;

public final class WaveKeyCycle extends KeyFrame {
  public String attributeName;
  public float[] curveOutput;
  public SparseArray curves;
  public float[] output;
  public SparseArray frameValues;

  @Override
  public final void setup(int curveType) {
    int len3 = curves.size();
    int len2 = ((SplineCurve) curves.valueAt(0)).getDimensions();
    double[] times = new double[len3];
    // Each row holds the spline's len2 values followed by two extra wave-term columns.
    int len = len2 + 2;
    curveOutput = new float[len];
    output = new float[len2];
    double[][] y = new double[len3][len];

    for (int i = 0; i < len3; i++) {
      int key = curves.keyAt(i);
      SplineCurve spline = (SplineCurve) curves.valueAt(i);
      float[] terms = (float[]) frameValues.valueAt(i);
      // Keys are percentages of the animation, so key 50 becomes time 0.5.
      times[i] = ((double) key) * 0.01D;
      spline.fillValues(curveOutput);

      for (int j = 0; j < curveOutput.length; j++) {
        y[i][j] = (double) curveOutput[j];
      }

      // The last two columns hold the wave frequency and offset of this frame
      y[i][len2] = (double) terms[0];
      y[i][len2 + 1] = (double) terms[1];
    }

    curveFit = CurveFit.get(curveType, times, y);
  }

  @Override
  public final boolean updateView(float event, long ct, View view, ViewAttributes itView) {
    // Fills curveOutput with interpolated amplitudes, then the frequency at length-2 and the
    // offset at length-1; event is reused below to hold that frequency.
    curveFit.getPos((double) event, curveOutput);
    event = curveOutput[curveOutput.length - 2];
    float period = curveOutput[curveOutput.length - 1];
    long millis = ct - lastTime;
    // On the first update the phase starts from the view's current attribute value, or 0 when it
    // is NaN.
    if (Float.isNaN(phase)) {
      float value = itView.getFloat(view, attributeName);
      phase = !Float.isNaN(value) ? value : 0.0F;
    }

    // ct is in nanoseconds; the phase wraps around at one full cycle
    float result = (float) ((millis * 1.0E-9D * event + phase) % 1.0D);
    phase = result;
    lastTime = ct;
    float a = (float)Math.sin((double)(result * 6.2831855F));
    changed = false;

    // Reports a change when any amplitude is non-zero; a non-zero frequency also sets it after the
    // values are applied.
    for (int i = 0; i < output.length; i++) {
      changed |= (double)curveOutput[i] != 0.0D;
      output[i] = curveOutput[i] * a + period;
    }

    CustomSupport.setInterpolatedValue((SplineCurve) curves.valueAt(0), view, output);
    if (event != 0.0F) {
      changed = true;
    }

    return changed;
  }
}
