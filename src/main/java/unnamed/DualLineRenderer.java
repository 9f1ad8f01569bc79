/*
 * Turns one frame of 8-bit waveform samples into a polyline across the rect. When the frame's
 * average loudness passes the threshold, it draws the same line again in the flash paint. FFT
 * frames are ignored. It writes into the points buffer inherited from Renderer, which render sizes
 * before calling drawData, so drawData relies on that sizing.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

// Draws the waveform as a line, plus a flash of it in flashPaint on loud frames.
public class DualLineRenderer extends Renderer {
    // Mean absolute amplitude, 0 to 1, above which the flash line is drawn.
    private static final float FLASH_THRESHOLD = 0.3f;

    private Paint paint, flashPaint;
    private boolean cycleColor;

    // cycleColor true rotates paint's hue a little every frame.
    public DualLineRenderer(Paint paint, Paint flashPaint, boolean cycleColor) {
        this.paint = paint;
        this.flashPaint = flashPaint;
        this.cycleColor = cycleColor;
    }

    // FFT data is not drawn; only the waveform is.
    @Override
    public void drawWaveform(Canvas canvas, FftData fftData, Rect rect) {}

    @Override
    public void drawData(Canvas canvas, WaveformData data, Rect rect) {
        if (cycleColor)
            shiftHue(paint);
        // With n bytes there are n-1 segments, each joining sample i to sample i+1. A frame of 0
        // or 1 bytes draws nothing, though the hue has already shifted.
        int lines = data.bytes.length - 1;
        if (lines <= 0)
            return;
        float sum = 0;
        for (int i = 0; i < lines; i++) {
            // Samples are unsigned 8-bit centred at 128; adding 128 as a byte centres them at 0.
            byte sample = (byte) (data.bytes[i] + 128);
            byte next = (byte) (data.bytes[i + 1] + 128);
            points[i * 4] = rect.width() * i / (float) lines;
            // This is all int arithmetic, so y is truncated to whole pixels. For height 200 and a
            // centred sample of -64, y = 100 + (-6400)/128 = 50.
            points[i * 4 + 1] = rect.height() / 2 + sample * (rect.height() / 2) / 128;
            points[i * 4 + 2] = rect.width() * (i + 1) / (float) lines;
            points[i * 4 + 3] = rect.height() / 2 + next * (rect.height() / 2) / 128;
            // Only the first sample of each segment is summed, so the last byte never counts
            // toward loudness.
            sum += Math.abs(sample);
        }
        canvas.drawLines(points, 0, lines * 4, paint);
        // The mean of |sample| scaled into 0 to 1. For example, an average magnitude of 40 gives
        // 40/128 = 0.31, which passes 0.3 and draws the flash line.
        if (sum / (128f * lines) > FLASH_THRESHOLD)
            canvas.drawLines(points, 0, lines * 4, flashPaint);
    }
}
