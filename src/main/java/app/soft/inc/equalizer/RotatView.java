package app.soft.inc.equalizer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import unnamed.DegreeListener;

/**
 * A knob turned by dragging round its centre. Its angle runs from startDegree to startDegree +
 * degreeRange, clockwise from the lower left; setDegree moves it without telling the listener.
 */
public class RotatView extends View
{
    public static float startDegree = 0F;
    public static float degreeRange = 300F;
    /** Clock angle (12 o'clock is 0, clockwise) at which the knob's range begins. */
    private static final float ZERO_CLOCK_ANGLE = 210F;

    private float degree = startDegree;
    private int textColor = Color.WHITE;
    private DegreeListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RotatView(Context context)
    {
        super(context);
    }

    public RotatView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public void setOnChangeListener(DegreeListener listener)
    {
        this.listener = listener;
    }

    public float getDegree()
    {
        return degree;
    }

    public void setDegree(float degree)
    {
        this.degree = degree;
        invalidate();
    }

    /**
     * How far the knob is turned, from 0 at startDegree to 1 at the end of its range.
     */
    public float getDeta_degree()
    {
        return (degree - startDegree) / degreeRange;
    }

    /**
     * The colour of the knob's pointer.
     */
    public void setTextColor(int color)
    {
        textColor = color;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        if (!isEnabled())
            return true;
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE)
        {
            float dx = event.getX() - getWidth() / 2F;
            float dy = event.getY() - getHeight() / 2F;
            float clock = (float) Math.toDegrees(Math.atan2(dx, -dy));
            float turned = ((clock - ZERO_CLOCK_ANGLE) % 360F + 360F) % 360F;
            // A touch in the gap below the knob goes to the nearer end of the range.
            if (turned > degreeRange)
                turned = turned > degreeRange + (360F - degreeRange) / 2F ? 0F : degreeRange;
            setDegree(startDegree + turned);
            if (listener != null)
                listener.onDegreeChanged(degree);
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        float cx = getWidth() / 2F;
        float cy = getHeight() / 2F;
        float radius = Math.min(cx, cy) * 0.7F;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(isEnabled() ? Color.rgb(60, 66, 74) : Color.rgb(40, 40, 40));
        canvas.drawCircle(cx, cy, radius, paint);
        double angle = Math.toRadians(ZERO_CLOCK_ANGLE + degree - startDegree);
        paint.setColor(textColor);
        paint.setStrokeWidth(radius / 6F);
        canvas.drawLine(cx, cy, cx + (float) Math.sin(angle) * radius, cy - (float) Math.cos(angle) * radius, paint);
    }
}
