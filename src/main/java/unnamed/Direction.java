/*
 * Four flip directions, each supplying the angles for a flip: the outgoing view always turns from
 * 0 to its out-to angle and the incoming view from its in-from angle to 0. LEFT_RIGHT and
 * TOP_BOTTOM turn out to +90 and in from -90, the other two mirror them, and getOpposite pairs
 * each direction with its mirror.
 */
package unnamed;

public enum Direction {
    LEFT_RIGHT,
    RIGHT_LEFT,
    TOP_BOTTOM,
    BOTTOM_TOP;

    public float getOutFromDegrees() {
        return 0.0f;
    }

    /**
     * The in-from angle is the negation of the out-to angle, so the incoming view appears to
     * continue the same turn the outgoing view ended.
     */
    public float getInFromDegrees() {
        switch (this) {
            case LEFT_RIGHT:
            case TOP_BOTTOM:
                return -90.0f;
            case RIGHT_LEFT:
            case BOTTOM_TOP:
                return 90.0f;
            default:
                return 0.0f;
        }
    }

    public float getOutToDegrees() {
        switch (this) {
            case LEFT_RIGHT:
            case TOP_BOTTOM:
                return 90.0f;
            case RIGHT_LEFT:
            case BOTTOM_TOP:
                return -90.0f;
            default:
                return 0.0f;
        }
    }

    public float getInToDegrees() {
        return 0.0f;
    }

    public Direction getOpposite() {
        switch (this) {
            case LEFT_RIGHT:
                return RIGHT_LEFT;
            case TOP_BOTTOM:
                return BOTTOM_TOP;
            case RIGHT_LEFT:
                return LEFT_RIGHT;
            case BOTTOM_TOP:
                return TOP_BOTTOM;
            default:
                return null;
        }
    }
}
