package spline;

import androidx.constraintlayout.widget.ConstraintAttribute;

/** A custom view attribute with the values it is interpolated by. */
public class SplineCurve extends ConstraintAttribute {

    public SplineCurve(String name, AttributeType type, Object value) {
        super(name, type, value, false);
    }

    public int getDimensions() {
        return numberOfInterpolatedValues();
    }

    public void fillValues(float[] values) {
        getValuesToInterpolate(values);
    }
}
