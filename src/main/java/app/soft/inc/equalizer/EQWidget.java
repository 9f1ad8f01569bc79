package app.soft.inc.equalizer;

import android.app.PendingIntent;
import android.content.Intent;
import android.widget.RemoteViews;

import unnamed.ServiceBinder;

/**
 * Shows the current preset and the on/off state; its buttons open the volume or the bass page.
 */
public class EQWidget extends WidgetProvider
{
    @Override
    String command()
    {
        return "EQappwidgetupdate";
    }

    @Override
    RemoteViews build(EQService service)
    {
        RemoteViews views = new RemoteViews(service.getPackageName(), R.layout.widget_eq);
        // Until a preset name is known, the custom label shows, as on the main screen.
        views.setTextViewText(R.id.widget_preset, EQService.currentPresetName != null ? EQService.currentPresetName : service.getString(R.string.preset_cust));
        views.setImageViewResource(R.id.widget_power, EQService.isActive(service) ? R.drawable.onbut : R.drawable.offbut);
        views.setOnClickPendingIntent(R.id.widget_volume, open(service, 1, ServiceBinder.packageName + ".EQActivity.Volume"));
        views.setOnClickPendingIntent(R.id.widget_bass, open(service, 2, ServiceBinder.packageName + ".EQActivity.Bass"));
        return views;
    }

    static PendingIntent open(EQService service, int requestCode, String action)
    {
        Intent intent = new Intent(service, EQActivity.class).setAction(action);
        return PendingIntent.getActivity(service, requestCode, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
