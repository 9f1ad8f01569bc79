package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

// Draws the waveform round a circle in the middle of the rect, each sample pushing the radius
// in or out.
public class CircleRenderer extends Renderer {
    private Paint paint;
    private boolean cycleColor;

    // cycleColor true rotates paint's hue a little every frame.
    public CircleRenderer(Paint paint, boolean cycleColor) {
        this.paint = paint;
        this.cycleColor = cycleColor;
    }

    // FFT data is not drawn; only the waveform is.
    @Override
    public void drawWaveform(Canvas canvas, FftData fftData, Rect rect) {}

    @Override
    public void drawData(Canvas canvas, WaveformData data, Rect rect) {
        if (cycleColor)
            shiftHue(paint);
        int n = data.bytes.length;
        if (n == 0)
            return;
        float cx = rect.width() / 2f;
        float cy = rect.height() / 2f;
        // Samples swing the radius between 0 and twice the base, so the circle stays in the rect.
        float base = Math.min(rect.width(), rect.height()) / 4f;
        for (int i = 0; i < n; i++) {
            // Each line runs from sample i to the next, the last one closing the circle.
            pointAt(data.bytes[i], i, n, cx, cy, base, i * 4);
            pointAt(data.bytes[(i + 1) % n], i + 1, n, cx, cy, base, i * 4 + 2);
        }
        canvas.drawLines(points, 0, n * 4, paint);
    }

    private void pointAt(byte value, int i, int n, float cx, float cy, float base, int index) {
        // Unsigned 8-bit sample centred at 128, moved to -128..127.
        byte sample = (byte) (value + 128);
        float radius = base + sample * base / 128f;
        double angle = 2 * Math.PI * i / n;
        points[index] = cx + (float) (radius * Math.cos(angle));
        points[index + 1] = cy + (float) (radius * Math.sin(angle));
    }
}
