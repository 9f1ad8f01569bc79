/*
 * Refreshes the visualizer and main app widgets. While the service is active and music is playing,
 * it re-posts itself on the service handler every 88 ms, queuing the next run before the refresh.
 */
package unnamed;

import app.soft.inc.equalizer.EQService;

public class WidgetUpdateTask implements Runnable {

    final EQService service;

    public WidgetUpdateTask(EQService service) {
        this.service = service;
    }

    @Override
    public void run() {
        if(EQService.isActive(service) && EQService.musicActive){
            EQService.getHandler(service).postDelayed(this, 88L);
        }
        EQService.getVisualizerWidgetUpdater(service).notifyChange(service, null);
        EQService.getAppWidgetUpdater(service).notifyChange(service, null);
    }
}
