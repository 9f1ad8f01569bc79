/*
 * Shared Robolectric fixture. Before each test it resets EQService's static state and creates the
 * service. It registers the service's binder so that any bind from the activity gets it directly.
 * Tests then call launch to drive EQActivity through setup. Helpers read and click views and turn
 * knobs by touch, running the main looper after each action so posted work has happened before
 * assertions.
 */
package app.soft.inc.equalizer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

/**
 * Runs the app as the host would: EQService started and bound, RECORD_AUDIO granted, EQActivity
 * opened by the launcher intent.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase
{
    protected Application app;
    protected ServiceController<EQService> serviceController;
    protected EQService service;
    protected ActivityController<EQActivity> controller;
    protected EQActivity activity;

    @Before
    public void startService()
    {
        app = RuntimeEnvironment.getApplication();
        // These fields are static, so values from a previous test in the same JVM would otherwise
        // carry over.
        EQService.visualizerType = 0;
        EQService.musicActive = false;
        serviceController = Robolectric.buildService(EQService.class).create();
        service = serviceController.get();
        // Without this, the activity's bindService would find no service and the UI would never
        // receive it.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, EQService.class), service.onBind(new Intent()));
        // Granted up front so the activity doesn't stop at the runtime permission prompt.
        shadowOf(app).grantPermissions("android.permission.RECORD_AUDIO");
    }

    @After
    public void stopService()
    {
        // Some tests stop the service themselves; destroying only while it still runs avoids a
        // second destroy.
        if (EQService.running)
            serviceController.destroy();
    }

    protected EQActivity launch()
    {
        // Uses the same intent the launcher would send, so the activity gets the real entry-point
        // extras and action.
        return launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    protected EQActivity launch(Intent intent)
    {
        // setup runs the activity through create, start, post-create, resume and visible.
        controller = Robolectric.buildActivity(EQActivity.class, intent).setup();
        activity = controller.get();
        idle();
        return activity;
    }

    protected static void idle()
    {
        // Runs any main-thread tasks due within the next second of the shadowed clock.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    protected String text(int id)
    {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected void click(int id)
    {
        activity.findViewById(id).performClick();
        idle();
    }

    /**
     * Drags a knob to the given fraction of its range, as a finger would.
     */
    protected static void turn(RotatView knob, float fraction)
    {
        // The angle is measured clockwise from 12 o'clock: sin gives x and minus cos gives y.
        // Fraction 0 puts the finger at 210°, below and left of centre.
        double clock = Math.toRadians(210 + fraction * RotatView.degreeRange);
        // A third of the width keeps the touch inside the knob.
        float radius = knob.getWidth() / 3F;
        float x = knob.getWidth() / 2F + (float) Math.sin(clock) * radius;
        float y = knob.getHeight() / 2F - (float) Math.cos(clock) * radius;
        long now = SystemClock.uptimeMillis();
        // DOWN and UP land on the same point with no MOVE, so the knob must react to where the
        // touch lands.
        knob.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        knob.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    protected static boolean shown(View view)
    {
        return view.getVisibility() == View.VISIBLE;
    }
}
