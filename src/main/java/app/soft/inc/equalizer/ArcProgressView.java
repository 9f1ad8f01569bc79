package app.soft.inc.equalizer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Shows its image only inside a wedge that starts where a RotatView's range starts and sweeps
 * degree degrees clockwise; 360 shows the whole image.
 */
public class ArcProgressView extends ImageView
{
    /** RotatView's range starts at 7 o'clock, 120 degrees clockwise from 3 o'clock. */
    private static final float START_ANGLE = 120F;
    private float degree;
    private final Path wedge = new Path();

    public ArcProgressView(Context context)
    {
        super(context);
    }

    public ArcProgressView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public void setDegree(float degree)
    {
        this.degree = degree;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        if (degree >= 360F)
        {
            super.onDraw(canvas);
            return;
        }
        wedge.reset();
        wedge.moveTo(getWidth() / 2F, getHeight() / 2F);
        wedge.arcTo(new RectF(0, 0, getWidth(), getHeight()), START_ANGLE, degree - RotatView.startDegree);
        wedge.close();
        canvas.save();
        canvas.clipPath(wedge);
        super.onDraw(canvas);
        canvas.restore();
    }
}
