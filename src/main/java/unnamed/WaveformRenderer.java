/*
 * Draws a spectrum as vertical line segments, one per step-sized group of FFT bytes, each as tall
 * as twice 10·log10 of that bin's squared magnitude. In vertical mode each bar rises from just
 * above the middle, and a faint mirror bar hangs just below it.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

public class WaveformRenderer extends Renderer {
    private int step;
    private Paint paint, accentPaint;
    private boolean vertical;

    public WaveformRenderer(int step, Paint paint, boolean vertical) {
        this.step = step;
        this.paint = paint;
        this.vertical = vertical;
        this.accentPaint = new Paint();
        accentPaint.setStrokeWidth(3f);
        accentPaint.setAntiAlias(true);
        accentPaint.setColor(Color.argb(28, 0, 252, 255));
    }

    @Override
    public void drawWaveform(Canvas canvas, FftData fftData, Rect rect) {
        // points and mirrorPoints come from Renderer and need four floats per bin, laid out as x0,
        // y0, x1, y1 the way drawLines expects.
        for (int bin = 0; bin < fftData.bytes.length / step; bin++) {
            points[bin * 4] = bin * 4 * step;
            points[bin * 4 + 2] = bin * 4 * step;
            mirrorPoints[bin * 4] = bin * 4 * step;
            mirrorPoints[bin * 4 + 2] = bin * 4 * step;
            byte rfk = fftData.bytes[step * bin];
            byte ifk = fftData.bytes[step * bin + 1];

            // Bytes widen to int before squaring, so the sum stays within 0..32768. For example,
            // rfk 10 and ifk 0 give 10*log10(100) = 20, which draws a 40-pixel bar.
            int magnitude = (int) (10 * Math.log10(rfk * rfk + ifk * ifk));
            if (vertical) {
                points[bin * 4 + 1] = rect.height() / 2 - 2;
                points[bin * 4 + 3] = rect.height() / 2 - magnitude * 2 - 2;
                mirrorPoints[bin * 4 + 1] = rect.height() / 2 + 2;
                mirrorPoints[bin * 4 + 3] = rect.height() / 2 + magnitude * 2 + 2;
            } else {
                points[bin * 4 + 1] = rect.height();
                points[bin * 4 + 3] = rect.height() - magnitude * 2;
            }
        }
        canvas.drawLines(points, paint);
        canvas.drawLines(mirrorPoints, accentPaint);
    }

    @Override
    public void drawData(Canvas canvas, WaveformData data, Rect rect) {}
}
