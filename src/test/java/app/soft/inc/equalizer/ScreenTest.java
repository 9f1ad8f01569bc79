/*
 * Drives EQActivity's navigation and surrounding screens through real clicks: settings, page
 * flipping, leaving the app, and opening a music player. It also covers the reverb dialog's
 * promotion link and the ad banner and interstitial. Started activities are caught from the shadow
 * and, where needed, built by hand. Robolectric only records a started activity and never launches
 * it.
 */
package app.soft.inc.equalizer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.preference.PreferenceScreen;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ViewAnimator;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ScreenTest extends AppTestBase
{
    private SettingsActivity openSettings()
    {
        click(R.id.settings_button);
        // The recorded intent shows that settings was requested; the activity itself is then built
        // from it.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
    }

    private static void tick(SettingsActivity settings, String key)
    {
        PreferenceScreen screen = settings.getPreferenceScreen();
        ListView list = settings.getListView();
        // Assumes a preference's order equals its position in the list, which holds for this flat
        // screen of four.
        int pos = screen.findPreference(key).getOrder();
        // A click on the row toggles the checkbox preference, as a finger would.
        list.performItemClick(list.getAdapter().getView(pos, null, list), pos, 0);
        idle();
    }

    private int page()
    {
        // 0 is the main page and 1 the equalizer page.
        return ((ViewAnimator) activity.findViewById(R.id.view_flipper)).getDisplayedChild();
    }

    @Test
    public void settingsScreenChangesReachTheMainScreen()
    {
        launch();
        // Reverb and vibration start enabled.
        assertTrue(shown(activity.findViewById(R.id.reverb_text)));
        assertTrue(EQActivity.isVibrationEnabled(activity));

        SettingsActivity settings = openSettings();
        PreferenceScreen screen = settings.getPreferenceScreen();
        // All four keys must exist; the message names the missing one.
        assertEquals(4, screen.getPreferenceCount());
        for (String key : new String[] {"enable_vibration", "start_equalizer_first", "start_equalizer_from_notification", "enable_reverb"})
            assertTrue(key, screen.findPreference(key) != null);
        // Both options are turned off in settings.
        tick(settings, "enable_reverb");
        tick(settings, "enable_vibration");
        // The already-open main screen picks up the changes without being relaunched.
        assertFalse(shown(activity.findViewById(R.id.reverb_text)));
        assertFalse(EQActivity.isVibrationEnabled(activity));

        settings.findViewById(R.id.settings_back).performClick();
        assertTrue(settings.isFinishing());
    }

    @Test
    public void eqAndBackButtonsFlipThePages()
    {
        launch();
        assertEquals(0, page());
        click(R.id.eq_button);
        assertEquals(1, page());
        click(R.id.back_button);
        assertEquals(0, page());
    }

    @Test
    public void withALoadedAdTheHeldBackActionRunsWhenItCloses()
    {
        launch();
        // Marks the interstitial as ready, so the click shows it instead of acting at once.
        activity.interstitialAd.setLoaded(true);
        click(R.id.eq_button);
        assertEquals(1, page());
        // After showing, the ad is no longer loaded, and pendingAdTarget is empty because the held
        // page flip already ran when the ad closed.
        assertFalse(activity.interstitialAd.isLoaded());
        assertNull(activity.pendingAdTarget);

        activity.interstitialAd.setLoaded(true);
        click(R.id.back_button);
        assertEquals(0, page());

        // The settings button goes through the same hold-and-run path.
        activity.interstitialAd.setLoaded(true);
        openSettings();
        assertNull(activity.pendingAdTarget);
    }

    @Test
    public void closeButtonAndBackKeyLeaveTheApp()
    {
        launch();
        click(R.id.close_button);
        assertTrue(activity.isFinishing());

        launch();
        // The back key also leaves the app from the first page.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void closeLeavesTheFirstScreenAfterASecondOneWasClosed()
    {
        EQActivity first = launch();
        // Opens a second screen the way the notification would, using the intent saved in its
        // PendingIntent.
        launch(shadowOf(shadowOf(service).getLastForegroundNotification().contentIntent).getSavedIntent());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        // Fully tears down the second screen before the first is used again.
        controller.pause().stop().destroy();
        // The close button of the first screen must still work after the second was destroyed.
        first.findViewById(R.id.close_button).performClick();
        assertTrue(first.isFinishing());
    }

    @Test
    public void musicButtonOpensAPlayerOrToastsWhereNoneExists()
    {
        launch();
        click(R.id.music_play);
        assertEquals("android.intent.action.MUSIC_PLAYER", shadowOf(activity).getNextStartedActivity().getAction());

        // After this call, only activities the package manager knows of can start, so no app
        // handles the music action.
        shadowOf(app).checkActivities(true);
        click(R.id.music_play);
        // Without a handler, a toast replaces the start.
        assertEquals(app.getString(R.string.no_music_player), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void reverbDialogOkOpensThePromotion()
    {
        launch();
        click(R.id.reverb_text);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.reverb_ok).performClick();
        assertFalse(dialog.isShowing());
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // With no store app installed, the promotion link opens as a plain ACTION_VIEW with no
        // target component.
        assertEquals(Uri.parse("http://promo.example"), intent.getData());
        assertNull(intent.getComponent());
    }

    @Test
    public void reverbDialogOkUsesTheStoreAppWhereInstalled()
    {
        ComponentName store = new ComponentName("com.android.vending", "com.android.vending.Store");
        // Registers a launchable store activity so the app sees the store as installed.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(store);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(store, launcher);
        launch();
        click(R.id.reverb_text);
        ShadowDialog.getLatestDialog().findViewById(R.id.reverb_ok).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The link is now sent straight to the store activity.
        assertEquals(store, intent.getComponent());
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse("http://promo.example"), intent.getData());
    }

    @Test
    public void noAdFlagKeepsTheAdsAway()
    {
        launch();
        assertTrue(((LinearLayout) activity.findViewById(R.id.banner)).getChildAt(0) instanceof AdView);
        // Two configuration changes must not add a second ad view to the banner.
        activity.onConfigurationChanged(activity.getResources().getConfiguration());
        activity.onConfigurationChanged(activity.getResources().getConfiguration());
        assertEquals(1, ((LinearLayout) activity.findViewById(R.id.banner)).getChildCount());
        assertTrue(((LinearLayout) openSettings().findViewById(R.id.settings_banner)).getChildAt(0) instanceof AdView);

        // Setting this stored flag switches the ads off from the next launch.
        app.getSharedPreferences("APP_BASE_INFOS", 0).edit().putBoolean("EQ_BASS_NO_AD_VERSION", true).commit();
        launch();
        // No interstitial is created, and both banners stay empty.
        assertNull(activity.interstitialAd);
        assertEquals(0, ((LinearLayout) activity.findViewById(R.id.banner)).getChildCount());
        assertEquals(0, ((LinearLayout) openSettings().findViewById(R.id.settings_banner)).getChildCount());
    }
}
