/*
 * Starts the whole app under Robolectric and prints what its first screen shows, asserting
 * nothing. One created EQService instance is wired into the application's bindService, so the
 * activity binds to the same object that isActive is later asked about. EQActivity is built from
 * the package's own launcher intent, and the main looper runs for a simulated second so work
 * posted during startup settles. Every screen value is read through the text helper, and the
 * laid-out decor view is then drawn into a bitmap.
 */
package app.soft.inc.equalizer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the app as a user would, with Robolectric as the host: the service runs, the launcher
 * intent opens the main screen, and what it shows is printed and saved to target/start-screen.png.
 * Run it with: mvn -q test -Dtest=StartExample
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample
{
    @Test
    public void start() throws Exception
    {
        Application app = RuntimeEnvironment.getApplication();
        // The host's part: start the service, hand its binder to bindService, grant the microphone.
        EQService service = Robolectric.buildService(EQService.class).create().get();
        // Any bindService for EQService's component now receives this binder, so the screen talks
        // to this exact service instance.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, EQService.class), service.onBind(new Intent()));
        shadowOf(app).grantPermissions("android.permission.RECORD_AUDIO");

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup() runs create, start, postCreate, resume and visible, so the window is attached
        // before the looper is idled.
        EQActivity activity = Robolectric.buildActivity(EQActivity.class, launch).setup().get();
        // Runs the tasks that startup posted to the paused main looper, up to one second of
        // simulated time, before any view is read.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);

        System.out.println("Preset: " + text(activity, R.id.preset_text));
        // Each pair is {label id, value id}, so band[0] prints the band's label and band[1] its
        // level text.
        int[][] bands = {{R.id.band_label1, R.id.band_value1}, {R.id.band_label2, R.id.band_value2},
                {R.id.band_label3, R.id.band_value3}, {R.id.band_label4, R.id.band_value4}, {R.id.band_label5, R.id.band_value5}};
        for (int[] band : bands)
            System.out.println("Band " + text(activity, band[0]) + ": " + text(activity, band[1]));
        System.out.println("Volume: " + text(activity, R.id.volume_label));
        System.out.println("Power: " + (EQService.isActive(service) ? "on" : "off"));

        View root = activity.getWindow().getDecorView();
        // The size comes from the laid-out decor view, and createBitmap throws if either side is
        // zero.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(file))
        {
            // The quality argument of 100 has no effect for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }

    /**
     * A missing view gives a NullPointerException at getText, and a view that is not a TextView
     * gives a ClassCastException.
     */
    private static CharSequence text(EQActivity activity, int id)
    {
        return ((TextView) activity.findViewById(id)).getText();
    }
}
