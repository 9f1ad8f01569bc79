/*
 * Single-method callback that receives the knob's new angle as a float.
 */
package unnamed;

/**
 * Told when the user turns a RotatView; degrees is the knob's new angle.
 */
public interface DegreeListener {
    void onDegreeChanged(float degrees);
}
