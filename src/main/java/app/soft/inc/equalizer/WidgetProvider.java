package app.soft.inc.equalizer;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

/**
 * A home-screen widget drawn from EQService's state. The launcher's update request goes to the
 * service as the widget's command; the service then calls update or notifyChange.
 */
public abstract class WidgetProvider extends AppWidgetProvider
{
    abstract String command();

    abstract RemoteViews build(EQService service);

    @Override
    public void onUpdate(Context context, AppWidgetManager manager, int[] appWidgetIds)
    {
        Intent intent = new Intent(EQService.ACTION_COMMAND).putExtra("command", command()).putExtra("appWidgetIds", appWidgetIds);
        // A stopped service is started with the command, a running one gets it as a broadcast.
        if (EQService.running)
            context.sendBroadcast(intent);
        else
            context.startService(intent.setClass(context, EQService.class));
    }

    /**
     * ids null means every placed widget of this kind.
     */
    public void update(EQService service, int[] ids)
    {
        AppWidgetManager manager = AppWidgetManager.getInstance(service);
        if (ids == null)
            ids = manager.getAppWidgetIds(new ComponentName(service, getClass()));
        if (ids != null && ids.length > 0)
            manager.updateAppWidget(ids, build(service));
    }

    public void notifyChange(EQService service, String what)
    {
        update(service, null);
    }
}
