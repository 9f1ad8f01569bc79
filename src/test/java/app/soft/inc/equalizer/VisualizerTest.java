/*
 * Exercises the audio visualizer on the main screen: the buttons shown while music plays, cycling
 * through four drawing styles, a fullscreen popup, handing off to VisualizerActivity and back,
 * microphone-permission requests, and real drawing. Music is faked by setting the shadow
 * AudioManager's music flag and broadcasting EQService.ACTION_MUSIC_STATE. The private
 * VisualizerView fields visualizer and renderers are read by reflection, so renaming them breaks
 * these tests. Style index i always means STYLES[i] and EQService.visualizerType i.
 */
package app.soft.inc.equalizer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.AudioManager;
import android.media.audiofx.Visualizer;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import java.util.List;
import java.util.concurrent.TimeUnit;

import net.coocent.tool.visualizer.VisualizerActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowVisualizer;
import org.robolectric.util.ReflectionHelpers;

import app.soft.inc.equalizer.visualizer.VisualizerView;
import unnamed.BarRenderer;
import unnamed.CircleRenderer;
import unnamed.DualLineRenderer;
import unnamed.WaveformRenderer;

public class VisualizerTest extends AppTestBase
{
    private static final String MIC = "android.permission.RECORD_AUDIO";
    /**
     * The order matters: each click moves visualizerType one step through 0, 1, 2, 3 and back to
     * 0, and index i is the renderer expected for type i.
     */
    private static final Class<?>[] STYLES = {WaveformRenderer.class, BarRenderer.class, DualLineRenderer.class, CircleRenderer.class};

    @After
    public void stopMusic()
    {
        // The flag is cleared after each test so that no test starts with music already playing.
        shadowOf(app.getSystemService(AudioManager.class)).setIsMusicActive(false);
    }

    private void playMusic()
    {
        shadowOf(app.getSystemService(AudioManager.class)).setIsMusicActive(true);
        // The broadcast makes the app re-read the flag right away, without the real-time wait that
        // the first test below needs.
        app.sendBroadcast(new Intent(EQService.ACTION_MUSIC_STATE));
        idle();
    }

    private VisualizerView embedded()
    {
        return activity.findViewById(R.id.visualizer_view);
    }

    private static Visualizer visualizerOf(VisualizerView view)
    {
        // Reads the view's private visualizer field, which is null once the view has been
        // unlinked, as the popup test checks.
        return ReflectionHelpers.getField(view, "visualizer");
    }

    private static Class<?> style(VisualizerView view)
    {
        List<?> renderers = ReflectionHelpers.getField(view, "renderers");
        // Exactly one renderer may be attached; a style change replaces it rather than adding a
        // second one.
        assertEquals(1, renderers.size());
        return renderers.get(0).getClass();
    }

    @Test
    public void musicSwapsThePlayButtonForVisualizerButtonsThatHideAndComeBackOnTouch() throws InterruptedException
    {
        launch();
        View play = activity.findViewById(R.id.music_play);
        View full = activity.findViewById(R.id.fullscreen_button);
        View vis = activity.findViewById(R.id.visualizer_button);
        assertTrue(shown(play));
        assertFalse(shown(full));

        shadowOf(app.getSystemService(AudioManager.class)).setIsMusicActive(true);
        // No broadcast is sent here, so the app only notices the flag after real time passes; the
        // sleep covers that wait, and idle() then runs what was posted.
        Thread.sleep(700);
        idle();
        assertFalse(shown(play));
        assertTrue(shown(full) && shown(vis));

        // After three simulated seconds with no touch, both buttons must be hidden again.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertFalse(shown(full) || shown(vis));

        long now = SystemClock.uptimeMillis();
        // A touch-down at (10, 10) on the embedded view brings both buttons back at once, with no
        // looper idle needed.
        embedded().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertTrue(shown(full) && shown(vis));
    }

    @Test
    public void clickOnTheVisualizerCyclesTheFourStyles()
    {
        launch();
        playMusic();
        assertSame(WaveformRenderer.class, style(embedded()));
        for (int i = 1; i <= 4; i++)
        {
            embedded().performClick();
            // Clicks advance visualizerType modulo 4, so the fourth click returns to 0 and the
            // waveform style.
            assertEquals(i % 4, EQService.visualizerType);
            assertSame(STYLES[i % 4], style(embedded()));
        }
    }

    @Test
    public void fullscreenPopupClosesAndRelinksTheEmbeddedView()
    {
        launch();
        playMusic();
        // EQActivity's static accessors expose the popup, the VisualizerView currently in use and
        // the popup's close view; while the popup shows, the current view is the one inside it.
        click(R.id.fullscreen_button);
        PopupWindow popup = EQActivity.getVisualizerPopup(activity);
        assertTrue(popup.isShowing());
        VisualizerView big = EQActivity.getVisualizerView(activity);
        assertSame(big, popup.getContentView().findViewById(R.id.visualizer_view));
        assertNotNull(visualizerOf(big));
        // A click inside the popup moves to style 1 (bars), and the embedded view must still have
        // that style after the popup closes.
        big.performClick();
        assertSame(BarRenderer.class, style(big));

        EQActivity.getPopupCloseView(activity).performClick();
        idle();
        assertFalse(popup.isShowing());
        // Closing unlinks the popup's view, so its visualizer becomes null, and links the embedded
        // view again with an enabled Visualizer.
        assertNull(visualizerOf(big));
        assertSame(embedded(), EQActivity.getVisualizerView(activity));
        assertTrue(visualizerOf(embedded()).getEnabled());
        assertSame(BarRenderer.class, style(embedded()));
    }

    @Test
    public void visualizerButtonOpensTheVisualizerScreenAndTheReturnRelinks()
    {
        launch();
        playMusic();
        click(R.id.visualizer_button);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(VisualizerActivity.class.getName(), started.intent.getComponent().getClassName());
        // The screen receives audio session 0 in the AUDIOSESSION_ID extra and is started with
        // request code 101.
        assertEquals(0, started.intent.getIntExtra("AUDIOSESSION_ID", -1));
        assertEquals(101, started.requestCode);
        // While the other screen is open, the activity must hold no current visualizer view.
        assertNull(EQActivity.getVisualizerView(activity));

        // The result arrives while the activity is stopped; the embedded view must be linked again
        // after restart and resume.
        controller.pause().stop();
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, null);
        controller.restart().resume();
        // Runs 1.5 simulated seconds of posted work, so any delayed relinking after resume gets to
        // run.
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        assertSame(embedded(), EQActivity.getVisualizerView(activity));
        assertTrue(visualizerOf(embedded()).getEnabled());
    }

    @Test
    public void deniedMicrophoneIsAskedForAtStartAndOnTheButtons()
    {
        shadowOf(app).denyPermissions(MIC);
        launch();
        // Request code 45 is the microphone request made at start; 44 comes from the visualizer
        // buttons.
        assertEquals(45, shadowOf(activity).getLastRequestedPermission().requestCode);

        playMusic();
        click(R.id.visualizer_button);
        assertEquals(44, shadowOf(activity).getLastRequestedPermission().requestCode);
        // With the microphone denied, the visualizer button only asks for it: the embedded view
        // stays current, and the fullscreen button opens no popup.
        assertNotNull(EQActivity.getVisualizerView(activity));
        click(R.id.fullscreen_button);
        assertNull(EQActivity.getVisualizerPopup(activity));

        // Denying request 44 shows a dialog titled permission_info_title, and its positive button
        // must start an activity for result with request code 108.
        activity.onRequestPermissionsResult(44, new String[]{MIC}, new int[]{PackageManager.PERMISSION_DENIED});
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.permission_info_title), shadowOf(dialog).getTitle().toString());
        // Clearing first makes sure that the next started activity read below is the one the
        // dialog started.
        shadowOf(activity).clearNextStartedActivities();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(108, shadowOf(activity).getNextStartedActivityForResult().requestCode);

        // For each request code, granting the permission must give the embedded view a new
        // Visualizer object, and that Visualizer must be enabled.
        for (int code : new int[]{45, 44})
        {
            Visualizer before = visualizerOf(embedded());
            shadowOf(app).grantPermissions(MIC);
            activity.onRequestPermissionsResult(code, new String[]{MIC}, new int[]{PackageManager.PERMISSION_GRANTED});
            assertNotSame(before, visualizerOf(embedded()));
            assertTrue(visualizerOf(embedded()).getEnabled());
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void eachStyleDrawsTheCapturedAudio()
    {
        launch();
        playMusic();
        for (int i = 0; i < 4; i++)
        {
            VisualizerView view = embedded();
            assertSame(STYLES[i], style(view));
            // The fake source fills the waveform with a ramp of bytes k * 8, which wraps every 32
            // samples, and fills every FFT byte with 40, so each style has non-empty data.
            shadowOf(visualizerOf(view)).setSource(new ShadowVisualizer.VisualizerSource()
            {
                public int getWaveForm(byte[] wave)
                {
                    for (int k = 0; k < wave.length; k++)
                        wave[k] = (byte) (k * 8);
                    return 0;
                }

                public int getFft(byte[] fft)
                {
                    java.util.Arrays.fill(fft, (byte) 40);
                    return 0;
                }
            });
            // triggerDataCapture hands the fake data to whatever capture listener the view
            // registered on its Visualizer.
            shadowOf(visualizerOf(view)).triggerDataCapture();
            Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
            // Counts non-transparent pixels; more than 100 counts as the style having drawn the
            // data.
            int marks = 0;
            for (int x = 0; x < bitmap.getWidth(); x++)
                for (int y = 0; y < bitmap.getHeight(); y++)
                    if (bitmap.getPixel(x, y) != 0)
                        marks++;
            assertTrue(STYLES[i].getSimpleName() + " drew " + marks, marks > 100);
            // This click moves to the next style for the next pass of the loop.
            view.performClick();
        }
    }
}
