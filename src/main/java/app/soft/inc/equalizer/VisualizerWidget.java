package app.soft.inc.equalizer;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.widget.RemoteViews;

import unnamed.BarRenderer;
import unnamed.FftData;

/**
 * An image of the newest FFT capture of the output mix, as bars; a tap opens the main screen.
 */
public class VisualizerWidget extends WidgetProvider
{
    private static final int WIDTH = 256;
    private static final int HEIGHT = 96;

    @Override
    String command()
    {
        return "visualizerappwidgetupdate";
    }

    @Override
    public void update(EQService service, int[] ids)
    {
        super.update(service, ids);
        // The service holds its Visualizer only while a visualizer widget is placed.
        if (ids == null && !hasWidgets(service))
            service.releaseVisualizer();
    }

    private boolean hasWidgets(EQService service)
    {
        int[] placed = AppWidgetManager.getInstance(service).getAppWidgetIds(new ComponentName(service, getClass()));
        return placed != null && placed.length > 0;
    }

    @Override
    RemoteViews build(EQService service)
    {
        Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setStrokeWidth(6F);
        paint.setColor(Color.rgb(222, 92, 143));
        new BarRenderer(paint, 32, false).renderFft(new Canvas(bitmap), new FftData(service.captureFft()), new Rect(0, 0, WIDTH, HEIGHT));
        RemoteViews views = new RemoteViews(service.getPackageName(), R.layout.widget_visualizer);
        views.setImageViewBitmap(R.id.widget_visualizer_image, bitmap);
        views.setOnClickPendingIntent(R.id.widget_visualizer_image, EQWidget.open(service, 3, null));
        return views;
    }
}
