/*
 * Each frame, VisualizerView passes data to render or renderFft. These grow the shared point
 * buffers to fit the frame, then hand off to the subclass's drawing method. Subclasses fill points
 * or mirrorPoints and pass them to Canvas.drawLines. The buffers persist across frames, so their
 * contents from the previous frame remain until overwritten.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

// Base of the visualizer styles. VisualizerView calls render and renderFft with the newest data;
// each style draws in whichever of drawData and drawWaveform it needs.
public abstract class Renderer {
    // Line endpoints for Canvas.drawLines, 4 floats per line.
    protected float[] points;
    /**
     * Second buffer, sized the same as points, for styles that draw a reflected copy.
     */
    protected float[] mirrorPoints;

    // Draws FFT data.
    public abstract void drawWaveform(Canvas canvas, FftData fftData, Rect rect);

    // Draws waveform data.
    public abstract void drawData(Canvas canvas, WaveformData data, Rect rect);

    public void render(Canvas canvas, WaveformData data, Rect rect) {
        // Sizing must come first, because drawData writes into points without bounds checks of its
        // own.
        ensureCapacity(data.bytes.length);
        drawData(canvas, data, rect);
    }

    public void renderFft(Canvas canvas, FftData fftData, Rect rect) {
        ensureCapacity(fftData.bytes.length);
        drawWaveform(canvas, fftData, rect);
    }

    // Turns paint's hue by one degree and keeps its alpha; styles that cycle colour call it every
    // frame.
    protected static void shiftHue(Paint paint) {
        float[] hsv = new float[3];
        Color.colorToHSV(paint.getColor(), hsv);
        // The modulo wraps the hue, so 359.5 becomes 0.5 rather than passing 360.
        hsv[0] = (hsv[0] + 1f) % 360f;
        // Passing the old alpha back in keeps a translucent paint translucent; colorToHSV drops
        // alpha.
        paint.setColor(Color.HSVToColor(Color.alpha(paint.getColor()), hsv));
    }

    // Room for one line per byte, enough for every style.
    private void ensureCapacity(int byteCount) {
        // A 1024-byte frame needs 4096 floats.
        int length = byteCount * 4;
        // The buffers only grow; a smaller frame reuses the larger array.
        if (points == null || points.length < length)
            points = new float[length];
        if (mirrorPoints == null || mirrorPoints.length < length)
            mirrorPoints = new float[length];
    }
}
