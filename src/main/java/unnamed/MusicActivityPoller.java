package unnamed;

import android.content.Intent;

import app.soft.inc.equalizer.EQService;

/**
 * Polls isMusicActive every 500 ms until interrupted. ACTION_MUSIC_STATE is broadcast only when
 * the value changes.
 */
public class MusicActivityPoller implements Runnable {

    final EQService service;

    public MusicActivityPoller(EQService service) {
        this.service = service;
    }

    @Override
    public void run() {
        while(true){
            try {
                Thread.sleep(500L);

                boolean musicActive = EQService.getAudioManager(service).isMusicActive();
                if(musicActive != EQService.musicActive){
                    EQService.musicActive = musicActive;
                    service.sendBroadcast(new Intent(EQService.ACTION_MUSIC_STATE));
                }

            } catch (InterruptedException e) {
                // An interrupt is logged and ends the loop; the service interrupts it when destroyed.
                e.printStackTrace();
                return;
            }
        }
    }
}
