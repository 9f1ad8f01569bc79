/*
 * Checks that the main screen, launched against AppTestBase's shared service, mirrors the
 * service's state, and that the launch intent or a preference picks which page of the view flipper
 * comes first. Each test changes the service or the preferences before calling launch(), because
 * the screen reads that state while it starts. Band levels are given in hundredths of the units
 * the screen shows. A level of 300 reads as 3 and sets seek-bar progress 3 + 15 = 18, and a level
 * of -1500 reads as -15 at progress 0.
 */
package app.soft.inc.equalizer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.AudioManager;
import android.widget.SeekBar;
import android.widget.ViewAnimator;

import org.junit.Test;

import unnamed.ServiceBinder;

public class StartTest extends AppTestBase
{
    @Test
    public void launchedScreenShowsTheServiceState()
    {
        AudioManager audio = (AudioManager) app.getSystemService(AudioManager.class);
        // Music-stream volume 7 must appear as the label "7" and must also set the knob angle
        // checked below.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0);
        // With bands 0 and 4 at 300 and the rest at 0, the levels read {3, 0, 0, 0, 3}.
        service.setBandLevel(0, 300);
        service.setBandLevel(4, 300);
        launch();

        // {3, 0, 0, 0, 3} is the first seeded preset.
        assertEquals("Normal", text(R.id.preset_text));
        // Progress is level / 100 + 15: band 1 gives 300 / 100 + 15 = 18, and the untouched band 2
        // gives 0 + 15 = 15.
        assertEquals(18, ((SeekBar) activity.findViewById(R.id.band_seek1)).getProgress());
        assertEquals(15, ((SeekBar) activity.findViewById(R.id.band_seek2)).getProgress());
        String[] labels = {text(R.id.band_label1), text(R.id.band_label2), text(R.id.band_label3), text(R.id.band_label4), text(R.id.band_label5)};
        assertArrayEquals(EQService.getBandNames(service), labels);
        assertEquals("7", text(R.id.volume_label));
        // The knob angle is linear in volume: startDegree plus 7 / maxVolume of degreeRange, to
        // within 0.01.
        assertEquals(7F / EQService.maxVolume * RotatView.degreeRange + RotatView.startDegree, ((RotatView) activity.findViewById(R.id.volume_knob)).getDegree(), 0.01F);
        // getCreatedFromResId tells which drawable the power image was made from; onbut goes with
        // enabled effects and offbut with disabled ones, as WidgetTest shows.
        assertEquals(R.drawable.onbut, shadowOf(((android.widget.ImageView) activity.findViewById(R.id.power_button)).getDrawable()).getCreatedFromResId());
        // After launch, the static flags must have settled, with ready set and starting cleared.
        assertTrue(EQService.ready);
        assertFalse(EQService.starting);
    }

    @Test
    public void aBandAtTheBottomReadsItsLevel()
    {
        service.setBandLevel(1, -1500);
        launch();
        // -1500 is the lowest level: -15 + 15 puts the seek bar at 0, and the value label reads
        // "-15".
        assertEquals(0, ((SeekBar) activity.findViewById(R.id.band_seek2)).getProgress());
        assertEquals("-15", text(R.id.band_value2));
    }

    @Test
    public void levelsMatchingNoPresetShowTheCustomLabel()
    {
        // 700 in band 2 gives {0, 0, 7, 0, 0}, which matches no preset, so the preset_cust string
        // must show instead of a name.
        service.setBandLevel(2, 700);
        launch();
        assertEquals(app.getString(R.string.preset_cust), text(R.id.preset_text));
        assertTrue(activity.showPresetHeader);
    }

    @Test
    public void launchActionPicksThePageOnTop()
    {
        // The action is the package name plus ".EQActivity" and a page suffix; ".Bass" must bring
        // the page holding band_panel to the front.
        launch(new Intent(app, EQActivity.class).setAction(ServiceBinder.packageName + ".EQActivity.Bass"));
        ViewAnimator pages = activity.findViewById(R.id.view_flipper);
        // A page is recognised by a view it contains: band_panel for the equalizer page and
        // volume_knob for the volume page.
        assertTrue(pages.getCurrentView().findViewById(R.id.band_panel) != null);

        // The ongoing notification opens the equalizer page first when the preference asks so.
        android.preference.PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("start_equalizer_from_notification", true).commit();
        // Takes the intent saved inside the contentIntent of the service's last foreground
        // notification, which is what a tap on that notification would send.
        Intent fromNotification = shadowOf(shadowOf(service).getLastForegroundNotification().contentIntent).getSavedIntent();
        // This action has no page suffix, so the equalizer page here can only come from the
        // preference set above.
        assertEquals(ServiceBinder.packageName + ".EQActivity", fromNotification.getAction());
        launch(fromNotification);
        pages = activity.findViewById(R.id.view_flipper);
        assertTrue(pages.getCurrentView().findViewById(R.id.band_panel) != null);
    }

    @Test
    public void preferenceOpensTheEqualizerPageFirst()
    {
        // commit() writes synchronously, so the launch() on the next line already sees the
        // preference.
        android.preference.PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("start_equalizer_first", true).commit();
        launch();
        ViewAnimator pages = activity.findViewById(R.id.view_flipper);
        assertTrue(pages.getCurrentView().findViewById(R.id.band_panel) != null);

        // An explicit ".Volume" action must win over the start_equalizer_first preference.
        launch(new Intent(app, EQActivity.class).setAction(ServiceBinder.packageName + ".EQActivity.Volume"));
        pages = activity.findViewById(R.id.view_flipper);
        assertTrue(pages.getCurrentView().findViewById(R.id.volume_knob) != null);
    }
}
