package app.soft.inc.equalizer;

import android.app.PendingIntent;
import android.content.Intent;
import android.widget.RemoteViews;

/**
 * One button that shows whether the effects are on and switches them.
 */
public class SwitchWidget extends WidgetProvider
{
    @Override
    String command()
    {
        return "EqSwitchappwidgetupdate";
    }

    int layout()
    {
        return R.layout.widget_switch;
    }

    @Override
    RemoteViews build(EQService service)
    {
        RemoteViews views = new RemoteViews(service.getPackageName(), layout());
        views.setImageViewResource(R.id.widget_switch, EQService.isActive(service) ? R.drawable.onbut : R.drawable.offbut);
        Intent toggle = new Intent(EQService.ACTION_TOGGLE_PLAYBACK).setPackage(service.getPackageName());
        // A running service gets the tap as a broadcast; once it has stopped, the tap starts it.
        views.setOnClickPendingIntent(R.id.widget_switch, EQService.running
                ? PendingIntent.getBroadcast(service, 0, toggle, PendingIntent.FLAG_IMMUTABLE)
                : PendingIntent.getService(service, 0, toggle.setClass(service, EQService.class), PendingIntent.FLAG_IMMUTABLE));
        return views;
    }
}
