package app.soft.inc.equalizer.visualizer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.media.audiofx.Visualizer;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import unnamed.FftData;
import unnamed.Renderer;
import unnamed.WaveformData;

// Captures an audio session with a Visualizer and lets each renderer draw the newest data.
public class VisualizerView extends View {
    private final List<Renderer> renderers = new ArrayList<>();
    private final Rect rect = new Rect();
    private Visualizer visualizer;
    private WaveformData waveformData;
    private FftData fftData;

    public VisualizerView(Context context) {
        super(context);
    }

    public VisualizerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void link(int audioSession) {
        // One Visualizer per view; an earlier one is let go first.
        release();
        visualizer = new Visualizer(audioSession);
        // The capture size can only be set while disabled, as a new Visualizer is. The largest size
        // is taken; a host that reports no range gets 1024 bytes.
        int[] range = Visualizer.getCaptureSizeRange();
        visualizer.setCaptureSize(range != null ? range[1] : 1024);
        visualizer.setDataCaptureListener(new Visualizer.OnDataCaptureListener() {
            @Override
            public void onWaveFormDataCapture(Visualizer v, byte[] waveform, int samplingRate) {
                // Copies, since the capture buffers may be reused.
                waveformData = new WaveformData(waveform.clone());
                invalidate();
            }

            @Override
            public void onFftDataCapture(Visualizer v, byte[] fft, int samplingRate) {
                fftData = new FftData(fft.clone());
                invalidate();
            }
        }, Visualizer.getMaxCaptureRate() / 2, true, true);
        visualizer.setEnabled(true);
    }

    public void release() {
        if (visualizer != null) {
            visualizer.release();
            visualizer = null;
        }
    }

    public void addRenderer(Renderer renderer) {
        renderers.add(renderer);
    }

    public void clearRenderers() {
        renderers.clear();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        rect.set(0, 0, getWidth(), getHeight());
        for (Renderer renderer : renderers) {
            if (waveformData != null)
                renderer.render(canvas, waveformData, rect);
            if (fftData != null)
                renderer.renderFft(canvas, fftData, rect);
        }
    }
}
