/*
 * Builds a two-stage 3D card flip between a ViewAnimator's current and next child. The outgoing
 * view turns from 0 to plus or minus 90 degrees while shrinking, and then the incoming view turns
 * from the mirrored angle back to 0 while growing. createAnimations returns the out animation at
 * index 0 and the in animation at index 1, each wrapped in an AnimationSet.
 * animateNextWithDuration installs them and advances, and animateNext supplies a 350 ms default.
 */
package unnamed;

import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.Interpolator;
import android.widget.ViewAnimator;

public class CardFlipAnimator {
    public static void animateNext(ViewAnimator viewAnimator, Direction direction) {
        animateNextWithDuration(viewAnimator, direction, 350L);
    }

    public static void animateNextWithDuration(ViewAnimator viewAnimator, Direction direction, long duration) {
        View currentView = viewAnimator.getCurrentView();
        int displayedChild = viewAnimator.getDisplayedChild();
        // The next child wraps around: with 3 children and child 2 showing, nextIndex is 0, which
        // is below 2, so the opposite direction is used.
        int nextIndex = (displayedChild + 1) % viewAnimator.getChildCount();
        Animation[] animations = createAnimations(currentView, viewAnimator.getChildAt(nextIndex), nextIndex < displayedChild ? direction.getOpposite() : direction, duration, null);
        viewAnimator.setOutAnimation(animations[0]);
        viewAnimator.setInAnimation(animations[1]);
        viewAnimator.showNext();
    }

    public static Animation[] createAnimations(View currentView, View nextView, Direction direction, long duration, Interpolator interpolator) {
        Animation[] animations = new Animation[2];
        // Both animations pivot on the current view's centre, so a next view of a different size
        // turns about that same point.
        float pivotX = currentView.getWidth() / 2.0f;
        float pivotY = currentView.getHeight() / 2.0f;
        FlipRotateAnimation flipRotateAnimation = new FlipRotateAnimation(direction.getOutFromDegrees(), direction.getOutToDegrees(), pivotX, pivotY, 0.6f, ScaleType.SCALE_DOWN);
        flipRotateAnimation.setDuration(duration);
        // Keeping the end state leaves the outgoing view turned edge-on once its half of the flip
        // ends.
        flipRotateAnimation.setFillAfter(true);
        flipRotateAnimation.setInterpolator(interpolator == null ? new AccelerateInterpolator() : interpolator);
        // Vertical directions flip about the X axis (axis 0) and horizontal ones about the Y axis.
        if (direction == Direction.BOTTOM_TOP || direction == Direction.TOP_BOTTOM) {
            flipRotateAnimation.setAxis(0);
        } else {
            flipRotateAnimation.setAxis(1);
        }
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(flipRotateAnimation);
        animations[0] = animationSet;
        FlipRotateAnimation flipRotateAnimation2 = new FlipRotateAnimation(direction.getInFromDegrees(), direction.getInToDegrees(), pivotX, pivotY, 0.6f, ScaleType.SCALE_UP);
        flipRotateAnimation2.setDuration(duration);
        flipRotateAnimation2.setFillAfter(true);
        flipRotateAnimation2.setInterpolator(interpolator == null ? new AccelerateInterpolator() : interpolator);
        // Starting after one full duration makes the in-flip begin as the out-flip ends, so the
        // whole flip takes twice the duration, for example 700 ms with the default.
        flipRotateAnimation2.setStartOffset(duration);
        if (direction == Direction.BOTTOM_TOP || direction == Direction.TOP_BOTTOM) {
            flipRotateAnimation2.setAxis(0);
        } else {
            flipRotateAnimation2.setAxis(1);
        }
        AnimationSet animationSet2 = new AnimationSet(true);
        animationSet2.addAnimation(flipRotateAnimation2);
        animations[1] = animationSet2;
        return animations;
    }
}
