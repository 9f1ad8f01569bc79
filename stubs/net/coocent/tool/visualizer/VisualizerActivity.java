// Stand-in for the app maker's full-screen visualizer screen, which is not part of this project.
package net.coocent.tool.visualizer;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.WindowManager;

import app.soft.inc.equalizer.visualizer.VisualizerView;
import unnamed.BarRenderer;

public class VisualizerActivity extends Activity {
    private VisualizerView visualizerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        visualizerView = new VisualizerView(this);
        visualizerView.setBackgroundColor(Color.BLACK);
        setContentView(visualizerView);
        visualizerView.link(getIntent().getIntExtra("AUDIOSESSION_ID", 0));
        Paint paint = new Paint();
        paint.setStrokeWidth(8f);
        paint.setAntiAlias(true);
        paint.setColor(Color.rgb(222, 92, 143));
        visualizerView.addRenderer(new BarRenderer(paint, 32, false));
    }

    @Override
    protected void onDestroy() {
        visualizerView.release();
        super.onDestroy();
    }
}
