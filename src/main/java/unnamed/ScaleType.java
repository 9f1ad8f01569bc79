/*
 * Maps animation progress to a scale factor. The factor moves linearly between 1 and a given
 * minimum: shrinking, growing, or dipping and recovering.
 */
package unnamed;

/**
 * How FlipRotateAnimation scales a view over time: down to the given scale, up from it, or down
 * and back up.
 */
public enum ScaleType {
    SCALE_UP,
    SCALE_DOWN,
    SCALE_CYCLE;

    /**
     * The factor at interpolatedTime (0 to 1); scale is the smallest factor, e.g. 0.6.
     */
    public float getScale(float scale, float interpolatedTime) {
        switch (this) {
            case SCALE_UP:
                // With scale 0.6 and t = 0.5 this gives 0.6 + 0.4 * 0.5 = 0.8; at t = 1 it reaches
                // 1.
                return scale + (1.0f - scale) * interpolatedTime;
            case SCALE_DOWN:
                // With scale 0.6 and t = 0.5 this gives 1 - 0.4 * 0.5 = 0.8; at t = 1 it reaches
                // 0.6.
                return 1.0f - (1.0f - scale) * interpolatedTime;
            default:
                // Smallest at the half-way point, full size at both ends.
                float distance = interpolatedTime < 0.5f ? interpolatedTime * 2.0f : (1.0f - interpolatedTime) * 2.0f;
                return 1.0f - (1.0f - scale) * distance;
        }
    }
}
