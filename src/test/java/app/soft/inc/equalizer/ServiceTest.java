/*
 * Checks that the equalizer screen's controls reach the bound EQService and its audio effects. It
 * covers band sliders, the bass, virtualizer and volume knobs, the power button, and the
 * long-press stop. Values are read back from the service's effects, the music stream volume and
 * the views. Knobs are moved with AppTestBase.turn, so their touch handling runs too.
 */
package app.soft.inc.equalizer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.AudioManager;
import android.widget.ImageView;
import android.widget.SeekBar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class ServiceTest extends AppTestBase
{
    private SeekBar seek(int id)
    {
        return (SeekBar) activity.findViewById(id);
    }

    private RotatView knob(int id)
    {
        return (RotatView) activity.findViewById(id);
    }

    /**
     * The arc's angle is a private field, read by reflection.
     */
    private static float arcDegree(ArcProgressView arc)
    {
        return ReflectionHelpers.getField(arc, "degree");
    }

    @Test
    public void bandSliderSetsTheEqualizerBandAndTheLabels()
    {
        launch();
        // Progress 20 means value 5, which the equalizer stores as 500 millibels.
        seek(R.id.band_seek3).setProgress(20);
        assertEquals(500, EQService.getEqualizer(service).getBandLevel((short) 2));
        assertEquals("5", text(R.id.band_value3));
        assertEquals(app.getString(R.string.preset_cust), text(R.id.preset_text));

        // Back to 0 and {3, 0, 0, 0, 3}: the levels of the seeded "Normal".
        seek(R.id.band_seek3).setProgress(15);
        seek(R.id.band_seek1).setProgress(18);
        seek(R.id.band_seek5).setProgress(18);
        // Once the bands match a stored preset again, the label and service name switch back to
        // it.
        assertEquals("Normal", text(R.id.preset_text));
        assertEquals("Normal", EQService.currentPresetName);
    }

    @Test
    public void bandSliderAtZeroSetsTheLowestLevel()
    {
        launch();
        // Progress 0 means value -15, the bottom of the range, which is -1500 millibels.
        seek(R.id.band_seek1).setProgress(0);
        assertEquals(-1500, EQService.getBandLevels(service)[0]);
        assertEquals("-15", text(R.id.band_value1));
    }

    @Test
    public void powerButtonAndKnobsBeforeTheServiceIsBoundLeaveTheEffectsAlone()
    {
        AudioManager audio = app.getSystemService(AudioManager.class);
        launch();
        // The stream volume at launch, compared after the knob turns.
        int volume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
        // Clearing the service before any input simulates using the controls before binding.
        EQActivity.setEqualizerService(activity, null);
        click(R.id.power_button);
        turn(knob(R.id.bass_knob), 0.5F);
        turn(knob(R.id.reverb_knob), 0.5F);
        turn(knob(R.id.volume_knob), 0.5F);
        // The power click did not switch the effects off.
        assertTrue(EQService.isActive(service));
        assertEquals(0, EQService.getBassBoost(service).getRoundedStrength());
        assertEquals(0, EQService.getVirtualizer(service).getRoundedStrength());
        assertEquals(volume, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        // The volume label still follows the knob even though the stream volume did not change.
        assertEquals(String.valueOf(EQService.maxVolume / 2), text(R.id.volume_label));
    }

    @Test
    public void bassKnobSetsTheBassBoostStrength()
    {
        launch();
        turn(knob(R.id.bass_knob), 0.5F);
        // Half of the 0 to 1000 range; the 5 allows for rounding in the knob angle.
        assertEquals(500, EQService.getBassBoost(service).getRoundedStrength(), 5);
        // The bass knob drives trebleArc, which must follow it to the same angle.
        assertEquals(knob(R.id.bass_knob).getDegree(), arcDegree(activity.trebleArc), 0.01F);
    }

    @Test
    public void virtualizerKnobSetsTheVirtualizerStrength()
    {
        launch();
        turn(knob(R.id.reverb_knob), 0.75F);
        // Three quarters of the range, with the same rounding allowance.
        assertEquals(750, EQService.getVirtualizer(service).getRoundedStrength(), 5);
        // The virtualizer knob likewise drives gainArc.
        assertEquals(knob(R.id.reverb_knob).getDegree(), arcDegree(activity.gainArc), 0.01F);
    }

    @Test
    public void volumeKnobAndSystemVolumeFollowEachOther()
    {
        AudioManager audio = app.getSystemService(AudioManager.class);
        launch();
        turn(knob(R.id.volume_knob), 0.5F);
        int volume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
        // Half-way on the knob gives half of the maximum stream volume.
        assertEquals(EQService.maxVolume / 2, volume);
        assertEquals(String.valueOf(volume), text(R.id.volume_label));
        assertTrue(knob(R.id.balance_knob).isEnabled());
        // The balance knob is enabled and follows the volume knob's angle.
        assertEquals(knob(R.id.volume_knob).getDegree(), knob(R.id.balance_knob).getDegree(), 0.01F);

        // A volume change from outside the app reaches the knob through the volume-changed
        // broadcast.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, EQService.maxVolume, 0);
        app.sendBroadcast(new Intent("android.media.VOLUME_CHANGED_ACTION"));
        idle();
        // Full volume moves the knob to the end of its range.
        assertEquals(RotatView.startDegree + RotatView.degreeRange, knob(R.id.volume_knob).getDegree(), 0.01F);
        assertEquals(String.valueOf(EQService.maxVolume), text(R.id.volume_label));

        // Volume 0 pins the knobs to the start and disables the balance knob.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
        app.sendBroadcast(new Intent("android.media.VOLUME_CHANGED_ACTION"));
        idle();
        assertEquals(RotatView.startDegree, knob(R.id.volume_knob).getDegree(), 0.01F);
        assertFalse(knob(R.id.balance_knob).isEnabled());
    }

    @Test
    public void powerButtonSwitchesTheEffectsAndGreysTheControls()
    {
        launch();
        // Switching off disables all effects and greys out sliders and knobs.
        click(R.id.power_button);
        assertFalse(EQService.isActive(service));
        assertFalse(EQService.getEqualizer(service).getEnabled());
        assertFalse(EQService.getBassBoost(service).getEnabled());
        assertFalse(seek(R.id.band_seek1).isEnabled());
        assertFalse(knob(R.id.bass_knob).isEnabled());
        ImageView power = activity.findViewById(R.id.power_button);
        // The button's image shows which state it is in.
        assertEquals(R.drawable.offbut, shadowOf(power.getDrawable()).getCreatedFromResId());

        // A second click switches everything back on.
        click(R.id.power_button);
        assertTrue(EQService.getVirtualizer(service).getEnabled());
        assertTrue(seek(R.id.band_seek1).isEnabled());
        assertTrue(knob(R.id.bass_knob).isEnabled());
        assertEquals(R.drawable.onbut, shadowOf(power.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void longPressOnCloseStopsTheServiceAndClosesTheScreens() throws InterruptedException
    {
        launch();
        // Taken before stopping, because the service may clear the field when it shuts down.
        Thread poller = ReflectionHelpers.getField(service, "poller");
        // A settings screen opened on its own must also close on stop.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        activity.findViewById(R.id.close_button).performLongClick();
        // The host delivers the stop request that the long press sent.
        java.util.List<Intent> started = shadowOf(app).getAllStartedServices();
        // The long press sends a stop request to the service; the last started service intent is
        // that request.
        Intent stop = started.get(started.size() - 1);
        assertEquals(EQService.ACTION_STOP_SERVICE, stop.getAction());
        // Robolectric only records the start, so it is delivered here by hand.
        serviceController.withIntent(stop).startCommand(0, 1);
        idle();

        // Stopping releases the three effects and clears their fields.
        assertNull(EQService.getEqualizer(service));
        assertNull(EQService.getBassBoost(service));
        assertNull(EQService.getVirtualizer(service));
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertTrue(activity.isFinishing());
        assertTrue(settings.isFinishing());
        // All open screens finish and a toast confirms the stop.
        assertEquals(app.getString(R.string.service_stopped), ShadowToast.getTextOfLatestToast());
        // The host then destroys the stopped service, and its music poll ends.
        serviceController.destroy();
        // Waits up to two seconds for the thread to end after destroy.
        poller.join(2000);
        assertFalse(poller.isAlive());
    }
}
