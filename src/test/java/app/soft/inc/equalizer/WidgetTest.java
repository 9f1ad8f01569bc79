/*
 * Tests the home-screen widgets against the service. The equalizer widget shows the preset and
 * power state and opens pages, two switch widgets toggle the effects, a visualizer widget draws
 * captured FFT data while music plays, and a new widget starts a service that is not running.
 * Widgets are made through ShadowAppWidgetManager, and the view it returns keeps receiving
 * updates, so later changes in the service show up in the same view. When a test destroys the
 * service first, the widget sends a start intent, and startFromWidget builds the new service from
 * that intent.
 */
package app.soft.inc.equalizer;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.audiofx.Visualizer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowVisualizer;
import org.robolectric.util.ReflectionHelpers;

import unnamed.ServiceBinder;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WidgetTest extends AppTestBase
{
    private View place(Class<? extends WidgetProvider> kind, int layout)
    {
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        // createWidget runs the provider's update for the new id; idle() then lets posted work
        // apply before the view is taken.
        int id = widgets.createWidget(kind, layout);
        idle();
        return widgets.getViewFor(id);
    }

    /** The host starts the service with the intent a widget sent. */
    private void startFromWidget()
    {
        // Fails unless a widget sent a start. Building the service from that intent and calling
        // startCommand plays the system's part, and the field is replaced so later checks use the
        // new instance.
        Intent started = shadowOf(app).getNextStartedService();
        assertNotNull(started);
        serviceController = Robolectric.buildService(EQService.class, started).create().startCommand(0, 1);
        service = serviceController.get();
    }

    private static int image(View widget, int id)
    {
        // Returns the drawable resource the image was created from, such as onbut or offbut.
        return shadowOf(((ImageView) widget.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static int pixels(View widget)
    {
        // The visualizer widget shows a bitmap, and its count of non-transparent pixels measures
        // how much was drawn.
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) widget.findViewById(R.id.widget_visualizer_image)).getDrawable()).getBitmap();
        int count = 0;
        for (int x = 0; x < bitmap.getWidth(); x++)
            for (int y = 0; y < bitmap.getHeight(); y++)
                if (bitmap.getPixel(x, y) != 0)
                    count++;
        return count;
    }

    private void music(boolean on)
    {
        // The poller compares the shadow's (static) music state with EQService.musicActive.
        shadowOf(EQService.getAudioManager(service)).setIsMusicActive(on);
        // Both values are set alike before the broadcast, so the comparison described above finds
        // them equal.
        EQService.musicActive = on;
        app.sendBroadcast(new Intent(EQService.ACTION_MUSIC_STATE));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void eqWidgetShowsPresetAndPowerAndOpensPages()
    {
        // The static preset name is read when the widget updates, so it must be set before
        // place().
        EQService.currentPresetName = "Rock";
        View widget = place(EQWidget.class, R.layout.widget_eq);
        assertEquals("Rock", ((TextView) widget.findViewById(R.id.widget_preset)).getText().toString());
        // The service from AppTestBase starts with the effects enabled, so the power image is
        // onbut.
        assertEquals(R.drawable.onbut, image(widget, R.id.widget_power));

        widget.findViewById(R.id.widget_volume).performClick();
        // Each button starts EQActivity with the page suffix that StartTest shows picks that page.
        assertEquals(ServiceBinder.packageName + ".EQActivity.Volume", shadowOf(app).getNextStartedActivity().getAction());
        widget.findViewById(R.id.widget_bass).performClick();
        assertEquals(ServiceBinder.packageName + ".EQActivity.Bass", shadowOf(app).getNextStartedActivity().getAction());

        // Disabling the service changes the already placed widget view to offbut, with no new
        // place() call.
        service.setEnabled(false);
        assertEquals(R.drawable.offbut, image(widget, R.id.widget_power));
    }

    @Test
    public void eqWidgetOnAFreshStartShowsTheCustomLabel()
    {
        serviceController.destroy();
        // A null preset name must show the preset_cust string once the widget has started the
        // service.
        EQService.currentPresetName = null;
        View widget = place(EQWidget.class, R.layout.widget_eq);
        startFromWidget();
        assertEquals(app.getString(R.string.preset_cust), ((TextView) widget.findViewById(R.id.widget_preset)).getText().toString());
    }

    @Test
    public void switchWidgetsShowOffOnceTheServiceStops()
    {
        View small = place(SwitchWidget.class, R.layout.widget_switch);
        // ACTION_STOP_SERVICE makes the service stop itself, and the widget must show offbut once
        // destroy() has run.
        serviceController.withIntent(new Intent(app, EQService.class).setAction(EQService.ACTION_STOP_SERVICE)).startCommand(0, 1);
        assertTrue(shadowOf(service).isStoppedBySelf());
        serviceController.destroy();
        assertEquals(R.drawable.offbut, image(small, R.id.widget_switch));
    }

    @Test
    public void switchTapWhileStoppedStartsTheServiceWithTheEffectsOn()
    {
        // pendingToggle is static and may carry over from an earlier test, so it is reset first.
        EQService.pendingToggle = false;
        View small = place(SwitchWidget2.class, R.layout.widget_switch2);
        serviceController.destroy();
        // With no service running, the tap sends a start intent; once that service has started,
        // the effects must be on, pendingToggle cleared and the image onbut.
        small.findViewById(R.id.widget_switch).performClick();
        idle();
        startFromWidget();
        assertTrue(EQService.isActive(service));
        assertFalse(EQService.pendingToggle);
        assertEquals(R.drawable.onbut, image(small, R.id.widget_switch));
    }

    @Test
    public void switchWidgetsToggleTheEffects()
    {
        EQService.pendingToggle = false;
        service.setEnabled(false);
        View small = place(SwitchWidget.class, R.layout.widget_switch);
        View large = place(SwitchWidget2.class, R.layout.widget_switch2);
        assertEquals(R.drawable.offbut, image(small, R.id.widget_switch));
        assertEquals(R.drawable.offbut, image(large, R.id.widget_switch));

        // A tap on either switch flips both the service's active flag and the equalizer's enabled
        // state, and the other widget's image follows.
        small.findViewById(R.id.widget_switch).performClick();
        idle();
        assertTrue(EQService.isActive(service));
        assertTrue(EQService.getEqualizer(service).getEnabled());
        assertEquals(R.drawable.onbut, image(large, R.id.widget_switch));

        large.findViewById(R.id.widget_switch).performClick();
        idle();
        assertFalse(EQService.isActive(service));
        assertFalse(EQService.getEqualizer(service).getEnabled());
        assertEquals(R.drawable.offbut, image(small, R.id.widget_switch));
    }

    @Test
    public void visualizerWidgetFollowsCapturesWhileMusicPlays()
    {
        View widget = place(VisualizerWidget.class, R.layout.widget_visualizer);
        // A one-element array lets the anonymous source read a level that the test changes later.
        byte[] level = {100};
        // widgetVisualizer is a private field of the service, read by reflection; its fake source
        // fills every FFT byte with the current level.
        shadowOf((Visualizer) ReflectionHelpers.getField(service, "widgetVisualizer")).setSource(new ShadowVisualizer.VisualizerSource()
        {
            @Override
            public int getFft(byte[] fft)
            {
                Arrays.fill(fft, level[0]);
                return Visualizer.SUCCESS;
            }
        });
        // Nothing has been drawn before music plays.
        assertEquals(0, pixels(widget));

        music(true);
        // With music on, captures redraw the bitmap, and after 100 simulated ms at level 10 fewer
        // pixels are lit than at level 100.
        int loud = pixels(widget);
        assertTrue(loud > 0);
        level[0] = 10;
        ShadowLooper.idleMainLooper(100, MILLISECONDS);
        int quiet = pixels(widget);
        assertTrue(quiet > 0 && quiet < loud);

        music(false);
        // Once music stops the image freezes, and raising the level again changes no pixel over
        // the next 200 ms.
        ShadowLooper.idleMainLooper(100, MILLISECONDS);
        int last = pixels(widget);
        level[0] = 100;
        ShadowLooper.idleMainLooper(200, MILLISECONDS);
        assertEquals(last, pixels(widget));
    }

    @Test
    public void stoppedServiceIsStartedWithTheCommand()
    {
        // With the service gone, creating a visualizer widget must start it with the command
        // visualizerappwidgetupdate and exactly the new widget's id.
        serviceController.destroy();
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        int id = widgets.createWidget(VisualizerWidget.class, R.layout.widget_visualizer);

        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(EQService.class.getName(), started.getComponent().getClassName());
        assertEquals("visualizerappwidgetupdate", started.getStringExtra("command"));
        assertArrayEquals(new int[] {id}, started.getIntArrayExtra("appWidgetIds"));

        serviceController = Robolectric.buildService(EQService.class, started).create().startCommand(0, 1);
        service = serviceController.get();
        // The service started from that intent must put a drawable into the widget's image.
        assertNotNull(((ImageView) widgets.getViewFor(id).findViewById(R.id.widget_visualizer_image)).getDrawable());
    }
}
