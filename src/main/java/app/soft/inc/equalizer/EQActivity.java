/*
 * Runs the main equalizer screen: it starts and binds the equalizer service, picks one of four
 * layouts from the launch action and saved preferences, wires knobs, arcs, five band seek bars and
 * buttons in initViews, and sends every button click through onClick. Helper and listener classes
 * reach its private state through the static get and set methods, so views, service handles and
 * flags are shared between this activity and those classes. The audio visualizer can appear
 * inline, in a full-window popup or in a separate activity, and each path is gated on the
 * RECORD_AUDIO permission. When the stored no-ad flag is false, banner and interstitial ads are
 * loaded and some clicks wait behind an interstitial.
 */
package app.soft.inc.equalizer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewAnimator;

import app.soft.inc.equalizer.visualizer.VisualizerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;

import net.coocent.tool.visualizer.VisualizerActivity;

import unnamed.PermissionCompat;
import unnamed.FieldResetter;
import unnamed.CardFlipAnimator;
import unnamed.Direction;
import unnamed.PresetRepository;
import unnamed.PeriodicUpdater;
import unnamed.DialDegreeListener;
import unnamed.BlockTouchListener;
import unnamed.BandSeekListener;
import unnamed.VisualizerDismissListener;
import unnamed.EffectNameDialogListener;
import unnamed.PresetItemClickListener;
import unnamed.PresetItemLongClickListener;
import unnamed.EqServiceConnection;
import unnamed.EqServiceSyncConnection;
import unnamed.ServiceStateReceiver;
import unnamed.AdClosedListener;
import unnamed.VisualizerClickListener;
import unnamed.VisualizerTouchListener;
import unnamed.UiHandler;
import unnamed.LayoutInitializer;
import unnamed.PermissionDialogListener;
import unnamed.DismissDialogListener;
import unnamed.VisualizerSetupTask;
import unnamed.PermissionClickListener;
import unnamed.StopServiceLongClickListener;
import unnamed.KnobVibrationListener;
import unnamed.VolumeKnobUpdateListener;
import unnamed.VolumeChangeReceiver;
import unnamed.ServiceBinder;
import unnamed.ServiceToken;
import unnamed.IEqualizerService;
import unnamed.PresetAdapter;
import unnamed.PresetEntry;
import unnamed.WaveformRenderer;
import unnamed.BarRenderer;
import unnamed.CircleRenderer;
import unnamed.DualLineRenderer;
import unnamed.ListLoadListener;
import unnamed.EqualizerHelper;
import unnamed.SystemBarHelper;

/**
 * Implements three callbacks: preference changes update cached flags and the reverb label, onClick
 * compares the clicked view against stored buttons by identity, and onListLoaded hands loaded
 * lists to EqualizerHelper. NewApi is suppressed because newer platform calls sit behind explicit
 * SDK_INT checks.
 */
@SuppressLint("NewApi")
public class EQActivity extends Activity
        implements SharedPreferences.OnSharedPreferenceChangeListener, View.OnClickListener, ListLoadListener
{
    private TextView presetText;
    private TextView labelText;
    private TextView bandLabel1;
    private TextView bandLabel2;
    private TextView bandLabel3;
    private TextView bandLabel4;
    private TextView bandLabel5;
    private TextView bandValue1;
    private TextView bandValue2;
    private TextView bandValue3;
    private TextView bandValue4;
    private TextView bandValue5;
    private ImageView powerButton;
    private View backButton;
    private ViewAnimator viewFlipper;
    private View eqButton;
    private View settingsButton;
    private View closeButton;
    private View visualizerButton;
    private View fullscreenButton;
    private View popupCloseView;
    private PopupWindow presetPopup;
    private SeekBar bandSeekBar1;
    private SeekBar bandSeekBar2;
    private SeekBar bandSeekBar3;
    private SeekBar bandSeekBar4;
    private TextView presetHeaderText;
    private SeekBar bandSeekBar5;
    /**
     * Loaded in onCreate and reloaded from the repository each time showPresetPopup runs;
     * getPresets gives the listener classes this same list.
     */
    private List<PresetEntry> presets;
    private View bandContainer1;
    private View bandContainer2;
    private View bandContainer3;
    private View bandContainer4;
    private View bandContainer5;
    RelativeLayout panelLayout;
    private View topBar;
    private RotatView volumeKnob;
    private RotatView balanceKnob;
    private RotatView bassKnob;
    private RotatView reverbKnob;
    private TextView reverbText;
    private ListView presetList;
    ArcProgressView bassArc;
    public ArcProgressView trebleArc;
    ArcProgressView surroundArc;
    public ArcProgressView volumeArc;
    public ArcProgressView gainArc;
    ArcProgressView virtualizerArc;
    private AudioManager audioManager;
    private ImageView logoImage;
    private TextView titleText;
    private PresetRepository presetManager;
    private SharedPreferences appPrefs;
    private Dialog promoDialog;
    private Button promoCancelButton;
    private Button promoOkButton;
    private PopupWindow visualizerPopup;
    private VisualizerView visualizerView;
    /**
     * Returned by ServiceBinder.bind in onCreate; a null result makes onCreate call finish().
     */
    private ServiceToken serviceConnector;
    /**
     * Set from outside through setEqualizerController; onDestroy passes it to
     * ServiceBinder.unbind.
     */
    private ServiceToken equalizerController;
    /**
     * Stays null until setEqualizerService is called, so every use has to check for null first, as
     * the power-button branch does.
     */
    private IEqualizerService equalizerService;
    public float volumeLevel;
    /**
     * Read once in onCreate from the APP_BASE_INFOS preferences; when true, no ads are built, and
     * interstitialAd and bannerAd stay null.
     */
    private boolean noAdVersion;
    public boolean showPresetHeader;
    public int bassStep;
    /**
     * True while the fullscreen and visualizer buttons are shown; onResume sets it and
     * hideControls clears it.
     */
    private boolean controlsVisible;
    /**
     * True while the close control of the visualizer popup is shown; showVisualizerPopup sets it,
     * and hideControls and the popup-close click clear it.
     */
    private boolean overlayVisible;
    public boolean muted;
    private VolumeChangeReceiver volumeReceiver;
    /**
     * Set in onCreate when one of the two eq-first layouts is chosen; it decides the flip
     * direction in animateViewFlipper.
     */
    private boolean bassLayoutFirst;
    /**
     * Starts false and changes only through onSharedPreferenceChanged or setVibrationEnabled;
     * onCreate does not read the enable_vibration preference.
     */
    private boolean vibrationEnabled;
    private boolean startFromNotification;
    private boolean startEqualizerFirst;
    public int reverbStep;
    /**
     * Records which button was clicked while an interstitial was shown instead of acting at once;
     * the popup-close and power branches store null.
     */
    public View pendingAdTarget;
    /**
     * Set in onResume only when ads are enabled, and cleared in onPause; isResumed exposes it to
     * other classes.
     */
    private boolean resumed;
    private Handler uiHandler;
    private Runnable refreshRunnable;
    /**
     * Set by onActivityResult for request code 108; onResume then re-links the inline visualizer
     * if RECORD_AUDIO is granted.
     */
    private boolean returnedFromSettings;
    /**
     * Set by onActivityResult for request code 101, the code used to start VisualizerActivity;
     * onResume then schedules a VisualizerSetupTask.
     */
    boolean returnedFromVisualizer;
    private ServiceConnection equalizerConnection;
    private ServiceConnection visualizerConnection;
    private BroadcastReceiver eqReceiver;
    private View.OnClickListener visualizerClickListener;
    private View.OnTouchListener visualizerTouchListener;
    /**
     * Message 1 on this handler is the auto-hide timer driven by startHideTimer and
     * cancelHideTimer.
     */
    Handler hideHandler;
    public Handler mainHandler;
    Runnable initRunnable;
    public Vibrator vibrator;
    public ImageView musicPlayButton;
    AdView bannerAd;
    InterstitialAd interstitialAd;

    /**
     * Static, so the value is shared by every instance; onCreate and onSharedPreferenceChanged
     * both write it from the enable_reverb preference.
     */
    public static boolean reverbEnabled = true;
    public static boolean autoStartOnBoot = false;
    public SharedPreferences preferences;
    /**
     * Two different codes let onRequestPermissionsResult tell the request made at startup (45)
     * from one made by a button click (44). Only the click request shows the explanation dialog
     * when denied.
     */
    private static int recordAudioRequestCode = 44;
    private static int recordAudioStartupRequestCode = 45;

    /**
     * Handlers created here attach to the looper of the constructing thread, which is the main
     * thread for an activity. The listener objects get this instance before onCreate runs, and
     * every view field they reach stays null until initViews has run.
     */
    public EQActivity()
    {
        noAdVersion = false;
        showPresetHeader = false;
        controlsVisible = false;
        overlayVisible = false;
        equalizerService = null;
        muted = false;
        bassLayoutFirst = false;
        vibrationEnabled = false;
        startFromNotification = false;
        startEqualizerFirst = false;
        pendingAdTarget = null;
        resumed = false;
        uiHandler = new Handler();
        refreshRunnable = new PeriodicUpdater(this);
        returnedFromSettings = false;
        returnedFromVisualizer = false;
        equalizerConnection = new EqServiceConnection(this);
        visualizerConnection = new EqServiceSyncConnection(this);
        eqReceiver = new ServiceStateReceiver(this);
        visualizerClickListener = new VisualizerClickListener(this);
        visualizerTouchListener = new VisualizerTouchListener(this);
        hideHandler = new UiHandler(this);
        mainHandler = new Handler();
        initRunnable = new LayoutInitializer(this);
    }

    // Static accessors used by the listener and helper classes.
    public static TextView getBandLabel4(EQActivity activity)
    {
        return activity.bandLabel4;
    }

    public static TextView getBandLabel5(EQActivity activity)
    {
        return activity.bandLabel5;
    }

    public static PresetRepository getPresetManager(EQActivity activity)
    {
        return activity.presetManager;
    }

    public static SeekBar getBandSeekBar1(EQActivity activity)
    {
        return activity.bandSeekBar1;
    }

    public static SeekBar getBandSeekBar2(EQActivity activity)
    {
        return activity.bandSeekBar2;
    }

    public static SeekBar getBandSeekBar3(EQActivity activity)
    {
        return activity.bandSeekBar3;
    }

    public static SeekBar getBandSeekBar4(EQActivity activity)
    {
        return activity.bandSeekBar4;
    }

    public static SeekBar getBandSeekBar5(EQActivity activity)
    {
        return activity.bandSeekBar5;
    }

    public static TextView getBandValue1(EQActivity activity)
    {
        return activity.bandValue1;
    }

    public static TextView getBandValue2(EQActivity activity)
    {
        return activity.bandValue2;
    }

    public static TextView getBandValue3(EQActivity activity)
    {
        return activity.bandValue3;
    }

    public static TextView getBandValue4(EQActivity activity)
    {
        return activity.bandValue4;
    }

    public static TextView getBandValue5(EQActivity activity)
    {
        return activity.bandValue5;
    }

    public static ImageView getPowerButton(EQActivity activity)
    {
        return activity.powerButton;
    }

    public static TextView getReverbText(EQActivity activity)
    {
        return activity.reverbText;
    }

    public static View getFullscreenButton(EQActivity activity)
    {
        return activity.fullscreenButton;
    }

    public static View getVisualizerButton(EQActivity activity)
    {
        return activity.visualizerButton;
    }

    public static AudioManager getAudioManager(EQActivity activity)
    {
        return activity.audioManager;
    }

    public static PopupWindow getVisualizerPopup(EQActivity activity)
    {
        return activity.visualizerPopup;
    }

    public static boolean isControlsVisible(EQActivity activity)
    {
        return activity.controlsVisible;
    }

    public static boolean isOverlayVisible(EQActivity activity)
    {
        return activity.overlayVisible;
    }

    public static View getPopupCloseView(EQActivity activity)
    {
        return activity.popupCloseView;
    }

    public static void hideControlsFor(EQActivity activity)
    {
        activity.hideControls();
    }

    public static View getBandContainer1(EQActivity activity)
    {
        return activity.bandContainer1;
    }

    public static View getBandContainer2(EQActivity activity)
    {
        return activity.bandContainer2;
    }

    public static View getBandContainer3(EQActivity activity)
    {
        return activity.bandContainer3;
    }

    /**
     * Builds, but does not start, an intent for this app's page in system settings.
     * FLAG_ACTIVITY_NEW_TASK lets it be started from any Context, not only an activity.
     */
    private Intent createAppDetailsIntent(Context context)
    {
        Intent intent = new Intent();
        // From API 9 the settings page is reached through a package: URI. Before that, the
        // InstalledAppDetails screen takes the package name as an extra.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= 9)
        {
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= 8)
        {
            intent.setAction("android.intent.action.VIEW");
            intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            intent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
        }
        return intent;
    }

    public static Intent createAppDetailsIntentFor(EQActivity activity, Context context)
    {
        return activity.createAppDetailsIntent(context);
    }

    public static View getTopBar(EQActivity activity)
    {
        return activity.topBar;
    }

    /**
     * Like the other set methods here, it returns the value it stores, so a caller can assign the
     * field and use the value in one expression.
     */
    public static VisualizerView setVisualizerView(EQActivity activity, VisualizerView view)
    {
        activity.visualizerView = view;
        return view;
    }

    public static ServiceToken setEqualizerController(EQActivity activity, ServiceToken controller)
    {
        activity.equalizerController = controller;
        return controller;
    }

    public static IEqualizerService setEqualizerService(EQActivity activity, IEqualizerService service)
    {
        activity.equalizerService = service;
        return service;
    }

    public static boolean setControlsVisible(EQActivity activity, boolean visible)
    {
        activity.controlsVisible = visible;
        return visible;
    }

    public static View getBandContainer4(EQActivity activity)
    {
        return activity.bandContainer4;
    }

    public static View getBandContainer5(EQActivity activity)
    {
        return activity.bandContainer5;
    }

    public static ServiceToken getServiceConnector(EQActivity activity)
    {
        return activity.serviceConnector;
    }

    public static ServiceConnection getVisualizerConnection(EQActivity activity)
    {
        return activity.visualizerConnection;
    }

    public static ServiceToken getEqualizerController(EQActivity activity)
    {
        return activity.equalizerController;
    }

    public static ImageView getLogoImage(EQActivity activity)
    {
        return activity.logoImage;
    }

    public static boolean setOverlayVisible(EQActivity activity, boolean visible)
    {
        activity.overlayVisible = visible;
        return visible;
    }

    public static TextView getTitleText(EQActivity activity)
    {
        return activity.titleText;
    }

    public static boolean setVibrationEnabled(EQActivity activity, boolean enabled)
    {
        activity.vibrationEnabled = enabled;
        return enabled;
    }

    public static int getStartupRequestCode()
    {
        return recordAudioStartupRequestCode;
    }

    public static boolean isResumed(EQActivity activity)
    {
        return activity.resumed;
    }

    public static int getRequestCode()
    {
        return recordAudioRequestCode;
    }

    public static Runnable getRefreshRunnable(EQActivity activity)
    {
        return activity.refreshRunnable;
    }

    public static Handler getUiHandler(EQActivity activity)
    {
        return activity.uiHandler;
    }

    /**
     * Advances the flipper in the direction that fits the chosen layout. The eq-first layouts
     * (bassLayoutFirst true) flip RIGHT_LEFT and the others LEFT_RIGHT, so each layout goes back
     * and forth between its two pages.
     */
    private void animateViewFlipper()
    {
        if (bassLayoutFirst)
            CardFlipAnimator.animateNext(viewFlipper, Direction.RIGHT_LEFT);
        else
            CardFlipAnimator.animateNext(viewFlipper, Direction.LEFT_RIGHT);
    }

    public static View getEqButton(EQActivity activity)
    {
        return activity.eqButton;
    }

    /**
     * Builds the full-window visualizer popup but does not show it; the fullscreen branch of
     * onClick calls showAtLocation afterwards. The inline visualizer is released first and the
     * field then points to the popup's own view, which is linked and given the renderer for the
     * current EQService.visualizerType.
     */
    private void showVisualizerPopup()
    {
        visualizerPopup = null;
        View view = getLayoutInflater().inflate(R.layout.visualizer_popup, null);
        if (visualizerView != null)
        {
            visualizerView.release();
            visualizerView = null;
        }
        visualizerView = (VisualizerView) view.findViewById(R.id.visualizer_view);
        visualizerView.link(0);
        changeVisualizer(null);
        visualizerView.setOnClickListener(visualizerClickListener);
        visualizerView.setOnTouchListener(visualizerTouchListener);
        popupCloseView = view.findViewById(R.id.popup_close);
        popupCloseView.setOnClickListener(this);
        popupCloseView.setVisibility(View.VISIBLE);
        overlayVisible = true;
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.swing);
        popupCloseView.startAnimation(animation);
        // Cancelling before starting restarts the 3-second hide countdown rather than queueing a
        // second message.
        cancelHideTimer();
        startHideTimer();
        // The popup covers the whole window.
        visualizerPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        visualizerPopup.setOutsideTouchable(true);
        // A non-null background is what lets outside touches and Back dismiss the popup on older
        // platform versions.
        visualizerPopup.setBackgroundDrawable(new BitmapDrawable());
        visualizerPopup.setFocusable(true);
        // Dismissal is handled by VisualizerDismissListener; the close control's click also calls
        // dismiss and clears overlayVisible.
        visualizerPopup.setOnDismissListener(new VisualizerDismissListener(this));
        visualizerPopup.setAnimationStyle(R.style.VisualizerPopupAnimation);
    }

    public static View getBackButton(EQActivity activity)
    {
        return activity.backButton;
    }

    /**
     * Builds, but does not show, a new dropdown listing the repository's current presets. Item
     * clicks, long clicks and header clicks are handled by separate listener classes that receive
     * this activity.
     */
    private void showPresetPopup()
    {
        presetPopup = null;
        presets = presetManager.getAllPresets();
        View view = getLayoutInflater().inflate(R.layout.preset_popup, null);
        presetList = (ListView) view.findViewById(R.id.preset_list);
        presetHeaderText = (TextView) view.findViewById(R.id.preset_header);
        presetHeaderText.setOnClickListener(new EffectNameDialogListener(this));
        // showPresetHeader is public, so other classes decide whether the header row appears the
        // next time the popup is built.
        if (showPresetHeader)
            presetHeaderText.setVisibility(View.VISIBLE);
        else
            presetHeaderText.setVisibility(View.GONE);
        PresetAdapter adapter = new PresetAdapter(this, presets);
        presetList.setAdapter(adapter);
        presetList.setOnItemClickListener(new PresetItemClickListener(this));
        presetList.setOnItemLongClickListener(new PresetItemLongClickListener(this));
        // The popup takes the preset label's current width so the dropdown lines up under it. A new
        // popup and adapter are built from the repository's current list on every call.
        presetPopup = new PopupWindow(view, presetText.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        presetPopup.setOutsideTouchable(true);
        presetPopup.setBackgroundDrawable(new BitmapDrawable());
        presetPopup.setFocusable(true);
        presetPopup.setAnimationStyle(R.style.PresetPopupAnimation);
    }

    /**
     * Builds a new dialog on every call and replaces promoDialog and both button fields. The first
     * two branches of onClick compare the clicked view against these buttons, so only the most
     * recent dialog's buttons match.
     */
    private void showReverbDialog()
    {
        promoDialog = new Dialog(this);
        // The dialog is shown first and its window content is set afterwards. The window is
        // transparent, so only the inflated layout's own background shows.
        promoDialog.show();
        promoDialog.setCanceledOnTouchOutside(false);
        Window window = promoDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = LayoutInflater.from(this).inflate(R.layout.reverb_dialog, null);
        window.setContentView(view);
        promoCancelButton = (Button) view.findViewById(R.id.reverb_cancel);
        promoOkButton = (Button) view.findViewById(R.id.reverb_ok);
        promoCancelButton.setOnClickListener(this);
        promoOkButton.setOnClickListener(this);
    }

    public static void animateViewFlipperOf(EQActivity activity)
    {
        activity.animateViewFlipper();
    }

    public static View getSettingsButton(EQActivity activity)
    {
        return activity.settingsButton;
    }

    /**
     * Each use method adds one renderer. changeVisualizer clears the view's renderers before
     * calling one, so only one style draws at a time.
     */
    private void useLineVisualizer()
    {
        Paint paint = new Paint();
        paint.setStrokeWidth(3F);
        paint.setAntiAlias(true);
        paint.setColor(Color.rgb(0, 252, 255));
        // Drawn with a 3-pixel anti-aliased stroke; the other renderer arguments are passed
        // through unchanged.
        WaveformRenderer waveformRenderer = new WaveformRenderer(3, paint, true);
        visualizerView.addRenderer(waveformRenderer);
    }

    public static VisualizerView getVisualizerView(EQActivity activity)
    {
        return activity.visualizerView;
    }

    private void useBarVisualizer()
    {
        Paint paint = new Paint();
        paint.setStrokeWidth(8F);
        paint.setAntiAlias(true);
        // LIGHTEN keeps the brighter of the bar colour and what is already drawn where they
        // overlap.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.LIGHTEN));
        paint.setColor(Color.argb(255, 222, 92, 143));
        BarRenderer barRenderer = new BarRenderer(paint, 32, true);
        visualizerView.addRenderer(barRenderer);
    }

    public static View.OnClickListener getVisualizerClickListener(EQActivity activity)
    {
        return activity.visualizerClickListener;
    }

    private void useCircleVisualizer()
    {
        Paint paint = new Paint();
        paint.setStrokeWidth(3F);
        paint.setAntiAlias(true);
        paint.setColor(Color.argb(255, 222, 92, 143));
        CircleRenderer circleRenderer = new CircleRenderer(paint, true);
        visualizerView.addRenderer(circleRenderer);
    }

    public static View.OnTouchListener getVisualizerTouchListener(EQActivity activity)
    {
        return activity.visualizerTouchListener;
    }

    private void useDualLineVisualizer()
    {
        Paint paint = new Paint();
        paint.setStrokeWidth(1F);
        paint.setAntiAlias(true);
        // An alpha of 88 out of 255 makes the thin first line mostly transparent, while the
        // 5-pixel second paint uses alpha 188.
        paint.setColor(Color.argb(88, 0, 128, 255));
        Paint paint1 = new Paint();
        paint1.setStrokeWidth(5F);
        paint1.setAntiAlias(true);
        paint1.setColor(Color.argb(188, 255, 255, 255));
        DualLineRenderer dualLineRenderer = new DualLineRenderer(paint, paint1, true);
        visualizerView.addRenderer(dualLineRenderer);
    }

    /**
     * Two independent steps: hide the fullscreen and visualizer buttons if they are shown, and
     * hide the popup's close control if the popup is up with the control visible. Checking
     * visibility first keeps the hide animation from replaying on views that are already gone.
     */
    private void hideControls()
    {
        if (fullscreenButton.getVisibility() == View.VISIBLE)
        {
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.hide);
            fullscreenButton.startAnimation(animation);
            fullscreenButton.setVisibility(View.GONE);
            visualizerButton.setVisibility(View.GONE);
            visualizerButton.startAnimation(animation);
            controlsVisible = false;
        }
        // Order matters here: the null check keeps isShowing and popupCloseView from being read
        // before any popup has been built.
        if (visualizerPopup != null && visualizerPopup.isShowing() && popupCloseView.getVisibility() == View.VISIBLE)
        {
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.hide);
            popupCloseView.startAnimation(animation);
            popupCloseView.setVisibility(View.GONE);
            overlayVisible = false;
        }
    }

    public static boolean isVibrationEnabled(EQActivity activity)
    {
        return activity.vibrationEnabled;
    }

    public static RotatView getBassKnob(EQActivity activity)
    {
        return activity.bassKnob;
    }

    public static IEqualizerService getEqualizerService(EQActivity activity)
    {
        return activity.equalizerService;
    }

    public static RotatView getVolumeKnob(EQActivity activity)
    {
        return activity.volumeKnob;
    }

    public static TextView getLabelText(EQActivity activity)
    {
        return activity.labelText;
    }

    public static RotatView getBalanceKnob(EQActivity activity)
    {
        return activity.balanceKnob;
    }

    public static RotatView getReverbKnob(EQActivity activity)
    {
        return activity.reverbKnob;
    }

    public static List<PresetEntry> getPresets(EQActivity activity)
    {
        return activity.presets;
    }

    public static TextView getPresetText(EQActivity activity)
    {
        return activity.presetText;
    }

    public static PopupWindow getPresetPopup(EQActivity activity)
    {
        return activity.presetPopup;
    }

    public static TextView getBandLabel1(EQActivity activity)
    {
        return activity.bandLabel1;
    }

    public static TextView getBandLabel2(EQActivity activity)
    {
        return activity.bandLabel2;
    }

    public static TextView getBandLabel3(EQActivity activity)
    {
        return activity.bandLabel3;
    }

    /**
     * Must run after setContentView. Each id used here has to exist in all four layouts that
     * onCreate can choose, because findViewById returns null for a missing id and the
     * setOnClickListener call that follows would throw.
     */
    public void initViews()
    {
        topBar = findViewById(R.id.top_bar);
        logoImage = (ImageView) findViewById(R.id.logo);
        titleText = (TextView) findViewById(R.id.title_text);
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        viewFlipper = (ViewAnimator) findViewById(R.id.view_flipper);
        musicPlayButton = (ImageView) findViewById(R.id.music_play);
        musicPlayButton.setOnClickListener(this);
        eqButton = findViewById(R.id.eq_button);
        eqButton.setOnClickListener(this);
        reverbText = (TextView) findViewById(R.id.reverb_text);
        reverbText.setOnClickListener(this);
        settingsButton = findViewById(R.id.settings_button);
        settingsButton.setOnClickListener(this);
        fullscreenButton = findViewById(R.id.fullscreen_button);
        fullscreenButton.setOnClickListener(this);
        visualizerButton = findViewById(R.id.visualizer_button);
        visualizerButton.setOnClickListener(this);
        findViewById(R.id.permission_hint).setOnClickListener(new PermissionClickListener(this));
        closeButton = findViewById(R.id.close_button);
        closeButton.setOnClickListener(this);
        closeButton.setOnLongClickListener(new StopServiceLongClickListener(this));
        // The inline visualizer from the layout; showVisualizerPopup, the visualizer button and
        // the permission paths release it and replace this field.
        visualizerView = (VisualizerView) findViewById(R.id.visualizer_view);
        backButton = findViewById(R.id.back_button);
        backButton.setOnClickListener(this);
        presetText = (TextView) findViewById(R.id.preset_text);
        presetText.setOnClickListener(this);
        labelText = (TextView) findViewById(R.id.volume_label);
        powerButton = (ImageView) findViewById(R.id.power_button);
        powerButton.setOnClickListener(this);
        bassKnob = (RotatView) findViewById(R.id.bass_knob);
        bassKnob.setOnChangeListener(new KnobVibrationListener(this));
        volumeKnob = (RotatView) findViewById(R.id.volume_knob);
        volumeKnob.setOnChangeListener(new VolumeKnobUpdateListener(this));
        balanceKnob = (RotatView) findViewById(R.id.balance_knob);
        reverbKnob = (RotatView) findViewById(R.id.reverb_knob);
        reverbKnob.setOnChangeListener(new DialDegreeListener(this));
        visualizerView.setOnClickListener(visualizerClickListener);
        visualizerView.setOnTouchListener(visualizerTouchListener);
        volumeArc = (ArcProgressView) findViewById(R.id.volume_arc);
        volumeArc.setImageResource(R.drawable.arc_volume);
        bassArc = (ArcProgressView) findViewById(R.id.bass_arc);
        bassArc.setImageResource(R.drawable.arc_bass);
        // The bass, surround and virtualizer arcs start fully drawn at 360 degrees; volume, treble
        // and gain arcs are left for their listeners to set.
        bassArc.setDegree(360F);
        surroundArc = (ArcProgressView) findViewById(R.id.surround_arc);
        surroundArc.setImageResource(R.drawable.arc_ring);
        surroundArc.setDegree(360F);
        virtualizerArc = (ArcProgressView) findViewById(R.id.virtualizer_arc);
        virtualizerArc.setImageResource(R.drawable.arc_ring);
        virtualizerArc.setDegree(360F);
        trebleArc = (ArcProgressView) findViewById(R.id.treble_arc);
        gainArc = (ArcProgressView) findViewById(R.id.gain_arc);
        bandSeekBar1 = (SeekBar) findViewById(R.id.band_seek1);
        bandSeekBar2 = (SeekBar) findViewById(R.id.band_seek2);
        bandSeekBar3 = (SeekBar) findViewById(R.id.band_seek3);
        bandSeekBar4 = (SeekBar) findViewById(R.id.band_seek4);
        bandSeekBar5 = (SeekBar) findViewById(R.id.band_seek5);
        bandContainer1 = findViewById(R.id.band_container1);
        bandContainer2 = findViewById(R.id.band_container2);
        bandContainer3 = findViewById(R.id.band_container3);
        bandContainer4 = findViewById(R.id.band_container4);
        bandContainer5 = findViewById(R.id.band_container5);
        panelLayout = (RelativeLayout) findViewById(R.id.band_panel);
        bandLabel1 = (TextView) findViewById(R.id.band_label1);
        bandLabel2 = (TextView) findViewById(R.id.band_label2);
        bandLabel3 = (TextView) findViewById(R.id.band_label3);
        bandLabel4 = (TextView) findViewById(R.id.band_label4);
        bandLabel5 = (TextView) findViewById(R.id.band_label5);
        bandValue1 = (TextView) findViewById(R.id.band_value1);
        bandValue2 = (TextView) findViewById(R.id.band_value2);
        bandValue3 = (TextView) findViewById(R.id.band_value3);
        bandValue4 = (TextView) findViewById(R.id.band_value4);
        bandValue5 = (TextView) findViewById(R.id.band_value5);
        // The balance knob gets a touch listener here but no change listener, unlike the bass,
        // volume and reverb knobs.
        balanceKnob.setOnTouchListener(new BlockTouchListener(this));
        SeekBar[] bars = {
                bandSeekBar1, bandSeekBar2, bandSeekBar3, bandSeekBar4, bandSeekBar5
        };
        TextView[] labels = {
                bandValue1, bandValue2, bandValue3, bandValue4, bandValue5
        };
        // Each band listener gets its index, 0 to 4, and the whole value-label array, so bars and labels
        // must stay in the same order.
        for (int i = 0; i < bars.length; i++)
        {
            SeekBar bar = bars[i];
            bar.setOnSeekBarChangeListener(new BandSeekListener(this, i, labels));
        }

    }

    @Override
    public void onListLoaded(ArrayList list)
    {
        if (!noAdVersion)
        {
            EqualizerHelper.updateList(list);
            EqualizerHelper.notifyListChanged();
        }
    }

    /**
     * Removes a pending hide message so a timer started earlier cannot fire.
     */
    public void cancelHideTimer()
    {
        hideHandler.removeMessages(1);
    }

    /**
     * Queues message 1 to fire after 3000 ms on hideHandler.
     */
    public void startHideTimer()
    {
        hideHandler.sendEmptyMessageDelayed(1, 3000L);
    }

    /**
     * A null view means apply the current type without cycling, which is how setup code calls it.
     * Prefix ++ binds tighter than %, so with visualizerType 3 a click stores 4 % 4 = 0 and
     * switches to the line renderer. A type outside 0 to 3 matches no case and the existing
     * renderers stay.
     */
    public void changeVisualizer(View view)
    {
        if (visualizerView != null)
        {
            // A click cycles through the four visualizer styles
            if (view != null)
                EQService.visualizerType = ++EQService.visualizerType % 4;
            switch (EQService.visualizerType)
            {
                case 0:
                    visualizerView.clearRenderers();
                    useLineVisualizer();
                    break;

                case 1:
                    visualizerView.clearRenderers();
                    useBarVisualizer();
                    break;

                case 2:
                    visualizerView.clearRenderers();
                    useDualLineVisualizer();
                    break;

                case 3:
                    visualizerView.clearRenderers();
                    useCircleVisualizer();
                    break;
            }
        }
    }

    /**
     * Only the request code is read; the result code and data are ignored. The flags take effect
     * in the next onResume.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        if (requestCode == 101)
            returnedFromVisualizer = true;
        if (requestCode == 108)
            returnedFromSettings = true;
    }

    /**
     * Back does not call super, so the activity is not finished here; EqualizerHelper.handleExit
     * decides what happens, the same as the close button.
     */
    public void onBackPressed()
    {
        EqualizerHelper.handleExit();
    }

    /**
     * Each branch compares the clicked view by identity with a stored field. Fields still null,
     * such as the dialog buttons before showReverbDialog runs, never match a real view. Most
     * branches first call FieldResetter.onEvent inside a try that swallows Exception and
     * NoClassDefFoundError, so that call can never stop the click's action.
     */
    public void onClick(View view)
    {
        if (view == promoCancelButton)
            promoDialog.cancel();
        else if (view == promoOkButton)
        {
            promoDialog.cancel();
            try
            {
                Uri uri = Uri.parse("http://promo.example");
                // getLaunchIntentForPackage returns null when the store app is not installed, so
                // setAction then throws NullPointerException and the catch falls back to a plain
                // VIEW intent for the same URI.
                Intent i = getPackageManager().getLaunchIntentForPackage("com.android.vending").setAction("android.intent.action.VIEW");
                i.setData(uri);
                startActivity(i);
            }
            catch (Exception excep)
            {
                Uri uri = Uri.parse("http://promo.example");
                Intent intent = new Intent("android.intent.action.VIEW", uri);
                startActivity(intent);
            }
            try
            {
                FieldResetter.onEvent(this, "getpay");
            }
            catch (Exception unused) { }
            catch (NoClassDefFoundError err){}
        } else if (view == eqButton) {
            try
            {
                FieldResetter.onEvent(this, "eq_btn");
            }
            catch (Exception unused) { }
            catch (NoClassDefFoundError err){}

            // With an interstitial ready, the ad is shown and the button is remembered in
            // pendingAdTarget instead of flipping now; otherwise the flipper moves at once.
            if (interstitialAd != null && interstitialAd.isLoaded())
            {
                interstitialAd.show();
                pendingAdTarget = eqButton;
            } else
            {
                animateViewFlipper();
            }

        } else if (view == settingsButton) {
            try
            {
                FieldResetter.onEvent(this, "settings1");
            }
            catch (Exception unused) { }
            catch (NoClassDefFoundError err){}
            if (interstitialAd != null && interstitialAd.isLoaded())
            {
                interstitialAd.show();
                pendingAdTarget = settingsButton;
            } else
                startActivity(new Intent(this, SettingsActivity.class));
        } else if (view == closeButton) {
            try
            {
                FieldResetter.onEvent(this, "close_btn");
            }
            catch (Exception unused) { }
            catch (NoClassDefFoundError err){}
            EqualizerHelper.handleExit();
        } else if (view == fullscreenButton) {
            // Runtime permissions apply from API 23, hence the > 22 test. Without the permission
            // the request goes out with recordAudioRequestCode, and the popup does not open on
            // this click.
            // onRequestPermissionsResult handles the answer.
            if (Build.VERSION.SDK_INT > 22 && PermissionCompat.checkPermission(this, "android.permission.RECORD_AUDIO") != PackageManager.PERMISSION_GRANTED) {
                PermissionCompat.requestPermission(this, new String[]{"android.permission.RECORD_AUDIO"}, recordAudioRequestCode);
            }
            else {
                if (Build.VERSION.SDK_INT >= 21) {
                    SystemBarHelper.setupFullscreen(EQActivity.this);
                    Window window = getWindow();
                    // On API 21 and later the translucent bar flags are cleared and content lays
                    // out behind both bars. setStatusBarColor takes effect only with
                    // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS. The bars are black here, while onCreate
                    // makes them transparent.
                    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                    View decorView = window.getDecorView();
                    decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    window.setStatusBarColor(Color.BLACK);
                    window.setNavigationBarColor(Color.BLACK);
                }
                try {
                    FieldResetter.onEvent(this, "fullscreen");
                }
                catch (Exception unused) { }
                catch (NoClassDefFoundError err){}
                // showVisualizerPopup only builds the popup. closeButton supplies the window token
                // that showAtLocation needs, and Gravity.CENTER with zero offsets places the
                // full-window popup over the screen.
                showVisualizerPopup();
                visualizerPopup.showAtLocation(closeButton, Gravity.CENTER, 0, 0);
            }
        }
        else if (view == visualizerButton) {
            if (Build.VERSION.SDK_INT > 22 && PermissionCompat.checkPermission(this, "android.permission.RECORD_AUDIO") != PackageManager.PERMISSION_GRANTED) {
                PermissionCompat.requestPermission(this, new String[]{"android.permission.RECORD_AUDIO"}, recordAudioRequestCode);
            } else {
                // The inline visualizer is released before VisualizerActivity starts. Request code
                // 101 makes onActivityResult set returnedFromVisualizer, so onResume rebuilds the
                // visualizer later.
                if (visualizerView != null) {
                    visualizerView.release();
                    visualizerView = null;
                }
                Intent i = new Intent(this, VisualizerActivity.class);
                i.putExtra("AUDIOSESSION_ID", 0);
                startActivityForResult(i, 101);
            }
        } else if (view == popupCloseView) {
            // Unlike the eq, settings and back buttons, closing still happens when an ad is shown:
            // pendingAdTarget becomes null and the popup is dismissed either way.
            if (interstitialAd != null && interstitialAd.isLoaded()) {
                interstitialAd.show();
                pendingAdTarget = null;
            }
            if (visualizerPopup.isShowing()) {
                visualizerPopup.dismiss();
                overlayVisible = false;
            }
        } else if (view == backButton) {
                try {
                    FieldResetter.onEvent(this, "back_btn");
                } catch (Exception unused) {
                }
                catch (NoClassDefFoundError err){}
                if (interstitialAd != null && interstitialAd.isLoaded()) {
                    interstitialAd.show();
                    pendingAdTarget = backButton;
                } else {
                    animateViewFlipper();
                }
        } else if (view == powerButton) {
                try {
                    FieldResetter.onEvent(this, "eq_off_on_btn");
                } catch (Exception unused) {
                }
                catch (NoClassDefFoundError err){}
                if (interstitialAd != null && interstitialAd.isLoaded()) {
                    interstitialAd.show();
                    pendingAdTarget = null;
                }
                try {
                    // This flips the service's current state; until setEqualizerService is called
                    // there is no service and the tap does nothing.
                    if (equalizerService != null) {
                        // The service is read and then set in two separate remote calls;
                        // RemoteException from either is printed and the state is left as it is.
                        boolean active = equalizerService.isActive();
                        equalizerService.setEnabled(!active);
                    }
                } catch (RemoteException ex) {
                    ex.printStackTrace();
                }
        } else if (view == presetText) {
                try {
                    FieldResetter.onEvent(this, "preset_tv");
                } catch (Exception unused) {
                }
                catch (NoClassDefFoundError err){}
                // A new popup is built from the current preset list on every click and shown as a
                // dropdown under the preset label.
                showPresetPopup();
                if (presetPopup.isShowing()) {
                    presetPopup.dismiss();
                } else {
                    presetPopup.showAsDropDown(view, 0, 0);
                }
        } else if(view == reverbText){
                try
                {
                    FieldResetter.onEvent(this, "reverb_tv");
                }
                catch (Exception unused) { }
                catch (NoClassDefFoundError err){}
                showReverbDialog();
        } else if (view == musicPlayButton) {
            try {
                FieldResetter.onEvent(this, "play");
            }
            catch (Exception unused) { }
            catch (NoClassDefFoundError err){}
            try {
                startActivity(new Intent("android.intent.action.MUSIC_PLAYER"));
            } catch (Exception ex) {
                // MUSIC_PLAYER may have no handler; startActivity then throws and a short toast
                // is shown instead.
                Toast.makeText(this, R.string.no_music_player, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Runs only for configuration changes the activity handles itself. In the ad version the old
     * banner is removed and a new SMART_BANNER is loaded, because that size is computed from the
     * screen width at load time.
     */
    public void onConfigurationChanged(Configuration config)
    {
        super.onConfigurationChanged(config);
        if (!noAdVersion)
        {
            // The new banner takes the old one's place.
            ((LinearLayout) findViewById(R.id.banner)).removeView(bannerAd);
            bannerAd = new AdView(this);
            bannerAd.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
            bannerAd.setAdSize(AdSize.SMART_BANNER);
            AdRequest request = new AdRequest.Builder().build();
            bannerAd.loadAd(request);
            ((LinearLayout) findViewById(R.id.banner)).addView(bannerAd);
        }
    }

    /**
     * Setup order matters: the service is started, the window feature is requested before any
     * content view, preferences are read before they pick the layout, views are found after
     * setContentView, and the receivers registered here are unregistered in onDestroy.
     */
    protected void onCreate(Bundle savedInstanceState)
    {
        // EQService.running is checked so the service gets a start request only when it is not
        // already running; this happens before super.onCreate.
        if(!EQService.running)
            startService(new Intent(this, EQService.class));
        super.onCreate(savedInstanceState);
        // FEATURE_NO_TITLE must be requested before any setContentView call below, or the
        // platform throws AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (EqualizerHelper.isTablet(this)) {
            // Tablets leave the orientation unspecified, and phones are locked to portrait.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // This listener registration is what makes onSharedPreferenceChanged run. The flags read
        // here decide the layout just below.
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        preferences.registerOnSharedPreferenceChangeListener(this);
        startEqualizerFirst = preferences.getBoolean("start_equalizer_first", false);
        startFromNotification = preferences.getBoolean("start_equalizer_from_notification", false);
        autoStartOnBoot = preferences.getBoolean("auto_start_on_boot", false);
        reverbEnabled = preferences.getBoolean("enable_reverb", true);

        // The launch action picks the layout. For example, an action of ServiceBinder.packageName
        // + ".EQActivity.Bass" loads main_eq_first (or its tablet form) and sets bassLayoutFirst,
        // so the flipper later moves RIGHT_LEFT. The plain ".EQActivity" action uses the eq-first
        // layout only when startFromNotification is set. Any other action falls back to the
        // startEqualizerFirst preference.
        String action = getIntent().getAction();
        if ((ServiceBinder.packageName + ".EQActivity").equals(action))
        {
            if (startFromNotification)
            {
                if (EqualizerHelper.isTablet(this))
                    setContentView(R.layout.main_eq_first_tablet);
                else
                    setContentView(R.layout.main_eq_first);
                bassLayoutFirst = true;
            } else
            if (EqualizerHelper.isTablet(this))
                setContentView(R.layout.main_tablet);
            else
                setContentView(R.layout.main);
        }
        else if ((ServiceBinder.packageName + ".EQActivity.Volume").equals(action))
        {
            if (EqualizerHelper.isTablet(this))
                setContentView(R.layout.main_tablet);
            else
                setContentView(R.layout.main);
        }
        else if ((ServiceBinder.packageName +".EQActivity.Bass").equals(action))
        {
            if (EqualizerHelper.isTablet(this))
                setContentView(R.layout.main_eq_first_tablet);
            else
                setContentView(R.layout.main_eq_first);
            bassLayoutFirst = true;
        } else
        if (startEqualizerFirst)
        {
            if (EqualizerHelper.isTablet(this))
                setContentView(R.layout.main_eq_first_tablet);
            else
                setContentView(R.layout.main_eq_first);
            bassLayoutFirst = true;
        } else
        if (EqualizerHelper.isTablet(this))
            setContentView(R.layout.main_tablet);
        else
            setContentView(R.layout.main);
        // After the shared bar setup, API 21 and later lay the content out behind both system bars
        // and make them transparent; the fullscreen branch of onClick uses black for the same
        // flags.
        SystemBarHelper.setup(EQActivity.this);
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            View decorView = window.getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);
        }
        audioManager = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
        // The repository is created before initViews, and the preset list is loaded here so it
        // exists before any popup is built.
        presetManager = new PresetRepository(this);
        presets = presetManager.getAllPresets();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(EQService.ACTION_FINISH);
        intentFilter.addAction(EQService.ACTION_MUSIC_STATE);
        intentFilter.addAction(EQService.ACTION_SERVICE_STATE);
        // The filter takes the finish, music-state and service-state actions broadcast by
        // EQService; onDestroy unregisters this receiver.
        registerReceiver(eqReceiver, intentFilter);
        initViews();
        // The connection callback fills in the service later. A null token means binding failed;
        // finish() is requested, but the rest of onCreate still runs.
        serviceConnector = ServiceBinder.bind(this, equalizerConnection);
        if(serviceConnector==null)finish();
        // Posting defers LayoutInitializer until onCreate has returned and the main thread takes
        // its next message.
        mainHandler.post(initRunnable);
        volumeReceiver = new VolumeChangeReceiver(this, null);
        IntentFilter volumeFilter = new IntentFilter();
        volumeFilter.addAction("android.media.VOLUME_CHANGED_ACTION");
        registerReceiver(volumeReceiver, volumeFilter);
        // The startup request uses recordAudioStartupRequestCode, so a denial here shows no dialog
        // in onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT > 22) {
            if(PermissionCompat.checkPermission(this, "android.permission.RECORD_AUDIO") != PackageManager.PERMISSION_GRANTED)
                PermissionCompat.requestPermission(this, new String[]{"android.permission.RECORD_AUDIO"}, recordAudioStartupRequestCode);
        }
        EqualizerHelper.init(this, this, "");
        // noAdVersion gates the interstitial, the banner, EqualizerHelper.start, onListLoaded and
        // the refresh in onResume.
        appPrefs = getSharedPreferences("APP_BASE_INFOS", MODE_PRIVATE);
        // The ad SDK objects are built only when this stored flag is false; the banner is added to
        // the layout's banner container.
        noAdVersion = appPrefs.getBoolean("EQ_BASS_NO_AD_VERSION", false);
        if (!noAdVersion)
        {
            EqualizerHelper.start();
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
            interstitialAd.loadAd(new AdRequest.Builder().build());
            // AdClosedListener receives this activity, and pendingAdTarget records which click it
            // should act on.
            interstitialAd.setAdListener(new AdClosedListener(this));
            bannerAd = new AdView(this);
            bannerAd.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
            bannerAd.setAdSize(AdSize.SMART_BANNER);
            AdRequest request = new AdRequest.Builder().build();
            bannerAd.loadAd(request);
            ((LinearLayout) findViewById(R.id.banner)).addView(bannerAd);
        }
    }

    /**
     * Tears down in reverse of setup: the service flag is cleared, the visualizer released, the
     * controller unbound, both receivers unregistered and EqualizerHelper told, all before
     * super.onDestroy.
     */
    public void onDestroy()
    {
        EQService.activityRunning = false;
        returnedFromSettings = false;
        returnedFromVisualizer = false;
        if (visualizerView != null)
            visualizerView.release();
        ServiceBinder.unbind(equalizerController);
        if (eqReceiver != null)
            unregisterReceiver(eqReceiver);
        if (volumeReceiver != null)
            unregisterReceiver(volumeReceiver);
        EqualizerHelper.onDestroy();
        super.onDestroy();
    }

    /**
     * The FieldResetter call and the flag clear share one try, whose catch swallows both Exception
     * and NoClassDefFoundError.
     */
    protected void onPause()
    {
        super.onPause();
        try
        {
            FieldResetter.onPause(this);
            resumed = false;
        }
        catch (Exception unused) { }
        catch (NoClassDefFoundError err){}
    }

    /**
     * Each request asks for one permission, so only grantResults[0] is checked. An empty result
     * array, which a cancelled request returns, does nothing.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if(grantResults != null && grantResults.length>0){
            if(recordAudioStartupRequestCode == requestCode){
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    try {
                        if(visualizerView != null){
                            visualizerView.release();
                            visualizerView = null;
                        }
                        // On a grant, the layout's inline visualizer is found again, linked, given
                        // the renderer for the current type and rewired to the same click and
                        // touch listeners.
                        visualizerView = (VisualizerView) findViewById(R.id.visualizer_view);
                        visualizerView.link(0);
                        changeVisualizer(null);
                        visualizerView.setOnClickListener(visualizerClickListener);
                        visualizerView.setOnTouchListener(visualizerTouchListener);
                    }
                    catch (Exception e){}
                }
            }
            else if(recordAudioRequestCode == requestCode){
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    try {
                        if(visualizerView != null){
                            visualizerView.release();
                            visualizerView = null;
                        }
                        visualizerView = (VisualizerView) findViewById(R.id.visualizer_view);
                        visualizerView.link(0);
                        changeVisualizer(null);
                        visualizerView.setOnClickListener(visualizerClickListener);
                        visualizerView.setOnTouchListener(visualizerTouchListener);
                    }
                    catch (Exception e){}
                }
                else{
                    // Only a denied click request reaches here. The dialog offers the settings
                    // page through PermissionDialogListener or closes through
                    // DismissDialogListener.
                    AlertDialog.Builder dialog_info= new AlertDialog.Builder(EQActivity.this);
                    dialog_info.setTitle(R.string.permission_info_title);
                    dialog_info.setIcon(R.mipmap.ic_launcher);
                    dialog_info.setMessage(R.string.permission_info_message);
                    dialog_info.setPositiveButton(R.string.permission_info_settings, new PermissionDialogListener(this));
                    dialog_info.setNegativeButton(R.string.permission_info_quit, new DismissDialogListener(this));
                    dialog_info.create().show();
                }
            }
        }
    }

    /**
     * Everything after super runs in one try that swallows Exception and NoClassDefFoundError, so
     * a failure partway through skips the rest of this method.
     */
    protected void onResume()
    {
        super.onResume();
        try
        {
            // The refresh runnable is posted and resumed is set only in the ad version; with
            // noAdVersion true, resumed stays false.
            if (!noAdVersion)
            {
                EqualizerHelper.onResume();
                if (Build.VERSION.SDK_INT >= 11)
                invalidateOptionsMenu();
                resumed = true;
                uiHandler.post(refreshRunnable);
            }
            FieldResetter.onResume(this);
            // While music is playing, the play button is hidden and the fullscreen and visualizer
            // buttons are shown with the swing animation, and the 3-second hide timer restarts.
            // Otherwise only the play button is made visible.
            if (musicPlayButton != null)
                if (audioManager.isMusicActive())
                {
                    musicPlayButton.setVisibility(View.GONE);
                    fullscreenButton.setVisibility(View.VISIBLE);
                    visualizerButton.setVisibility(View.VISIBLE);
                    controlsVisible = true;
                    Animation animation = AnimationUtils.loadAnimation(this, R.anim.swing);
                    fullscreenButton.startAnimation(animation);
                    visualizerButton.startAnimation(animation);
                    cancelHideTimer();
                    startHideTimer();
                } else
                {
                    musicPlayButton.setVisibility(View.VISIBLE);
                }
            // The returned flags are not cleared here, only in onDestroy, so each later resume
            // repeats this work. The 1500 ms delay puts the setup task after the return from
            // VisualizerActivity.
            if (returnedFromVisualizer)
                hideHandler.postDelayed(new VisualizerSetupTask(this), 1500L);
            // A return from settings re-links the inline visualizer only if RECORD_AUDIO has now
            // been granted; otherwise nothing is rebuilt.
            if (returnedFromSettings)
                if (PermissionCompat.checkPermission(this, "android.permission.RECORD_AUDIO") == PackageManager.PERMISSION_GRANTED) {
                    if (visualizerView != null) {
                        visualizerView.release();
                        visualizerView = null;
                    }
                    visualizerView = (VisualizerView) findViewById(R.id.visualizer_view);
                    visualizerView.link(0);
                    changeVisualizer(null);
                    visualizerView.setOnClickListener(visualizerClickListener);
                    visualizerView.setOnTouchListener(visualizerTouchListener);
                }
        }
        catch (Exception unused) { }
        catch (NoClassDefFoundError err){}
    }

    /**
     * The values are read from the preferences field, the same default store registered in
     * onCreate, not from the prefs argument. Only the key that changed is reread; an unknown key
     * does nothing.
     */
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key)
    {
        if ("enable_vibration".equals(key))
            vibrationEnabled = preferences.getBoolean("enable_vibration", true);
        else if ("start_equalizer_from_notification".equals(key))
            startFromNotification = preferences.getBoolean("start_equalizer_from_notification", false);
        else if ("start_equalizer_first".equals(key))
            startEqualizerFirst = preferences.getBoolean("start_equalizer_first", false);
        else if ("auto_start_on_boot".equals(key))
            autoStartOnBoot = preferences.getBoolean("auto_start_on_boot", false);
        else if("enable_reverb".equals(key)){
            // Missing values default to false here, while onCreate defaults enable_reverb to true.
            // The label's visibility follows the new value, and an exception from the label is
            // printed rather than thrown.
            reverbEnabled = preferences.getBoolean("enable_reverb", false);
            try{
                if (reverbEnabled) {
                    reverbText.setVisibility(View.VISIBLE);
                }else{
                    reverbText.setVisibility(View.GONE);
                }
            }catch(Exception e){e.printStackTrace();}
        }
    }
}
