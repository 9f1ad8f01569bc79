package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

// Draws every divisions-th FFT bin as a bar whose length is its power in dB.
public class BarRenderer extends Renderer {
    private Paint paint;
    private int divisions;
    private boolean top;

    // top true hangs the bars from the top edge, false stands them on the bottom edge.
    public BarRenderer(Paint paint, int divisions, boolean top) {
        this.paint = paint;
        this.divisions = divisions;
        this.top = top;
    }

    @Override
    public void drawWaveform(Canvas canvas, FftData fftData, Rect rect) {
        int bars = fftData.bytes.length / divisions;
        int count = 0;
        for (int i = 0; i < bars && divisions * i + 1 < fftData.bytes.length; i++) {
            byte rfk = fftData.bytes[divisions * i];
            byte ifk = fftData.bytes[divisions * i + 1];
            // A silent bin gives log10(0), so the length is clamped at 0.
            int magnitude = Math.max(0, (int) (10 * Math.log10(rfk * rfk + ifk * ifk)));
            // Each bar sits in the middle of its share of the width.
            float x = rect.width() * (i + 0.5f) / bars;
            points[i * 4] = x;
            points[i * 4 + 2] = x;
            if (top) {
                points[i * 4 + 1] = 0;
                points[i * 4 + 3] = magnitude * 2;
            } else {
                points[i * 4 + 1] = rect.height();
                points[i * 4 + 3] = rect.height() - magnitude * 2;
            }
            count++;
        }
        canvas.drawLines(points, 0, count * 4, paint);
    }

    // Raw waveform data is not drawn; only FFT data is.
    @Override
    public void drawData(Canvas canvas, WaveformData data, Rect rect) {}
}
