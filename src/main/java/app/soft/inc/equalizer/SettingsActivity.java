package app.soft.inc.equalizer;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import unnamed.AdVisibilityListener;
import unnamed.FinishOnClickListener;
import unnamed.ServiceStopReceiver;

/**
 * The preferences that EQActivity reads; it follows their changes itself.
 */
public class SettingsActivity extends PreferenceActivity
{
    private BroadcastReceiver stopReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings);
        addPreferencesFromResource(R.xml.preferences);
        findViewById(R.id.settings_back).setOnClickListener(new FinishOnClickListener(this));
        // The banner's layout stays hidden until an ad loads.
        if (!getSharedPreferences("APP_BASE_INFOS", 0).getBoolean("EQ_BASS_NO_AD_VERSION", false))
        {
            LinearLayout adLayout = (LinearLayout) findViewById(R.id.settings_banner);
            AdView bannerAd = new AdView(this);
            bannerAd.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
            bannerAd.setAdSize(AdSize.SMART_BANNER);
            bannerAd.setAdListener(new AdVisibilityListener(this, adLayout));
            adLayout.addView(bannerAd);
            bannerAd.loadAd(new AdRequest.Builder().build());
        }
        stopReceiver = new ServiceStopReceiver(this);
        registerReceiver(stopReceiver, new IntentFilter(EQService.ACTION_FINISH));
    }

    @Override
    protected void onDestroy()
    {
        unregisterReceiver(stopReceiver);
        super.onDestroy();
    }
}
