package unnamed;

import android.media.AudioManager;

import app.soft.inc.equalizer.EQService;

import java.lang.ref.WeakReference;

/**
 * Binder-side implementation that forwards each call to EQService. Band levels cross the binder in
 * units 100 times smaller than the ones EQService uses.
 */
public class EqualizerServiceWrapper extends EqualizerStub {

    /**
     * Weak, so this binder never keeps the service alive. Every method assumes get() still returns
     * it.
     */
    WeakReference serviceRef;

    public EqualizerServiceWrapper(EQService service) {
        serviceRef = new WeakReference<EQService>(service);
    }

    @Override
    public int getVolume() {
        return EQService.getAudioManager((EQService) serviceRef.get()).getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    @Override
    public void setVolume(int volume) {
        EQService.setVolume((EQService) serviceRef.get(), volume);
        return;
    }

    /**
     * Scales up by 100, so level 5 reaches EQService as 500.
     */
    @Override
    public void setBandLevel(int band, int level) {
        ((EQService) serviceRef.get()).setBandLevel(band, level * 100);

        return;
    }

    @Override
    public void setEnabled(boolean enabled) {
        ((EQService) serviceRef.get()).setEnabled(enabled);

        return;
    }

    @Override
    public int getBandCount() {
        return EQService.getBandCount((EQService) serviceRef.get());
    }

    @Override
    public int getBandLevel(int band) {
        // Integer division truncates toward zero: 1234 becomes 12 and -150 becomes -1.
        return EQService.getBandLevels((EQService) serviceRef.get())[band] / 100;
    }

    @Override
    public void setBassBoostEnabled(boolean enabled) {
        if (enabled) {
            EQService.enableBassBoost((EQService) serviceRef.get());
        } else {
            EQService.disableBassBoost((EQService) serviceRef.get());
        }

        return;
    }

    @Override
    public int getBassBoostStrength() {
        return EQService.getBassBoostStrength((EQService) serviceRef.get());
    }

    @Override
    public void setBassBoostStrength(int strength) {
        ((EQService) serviceRef.get()).setBassBoostStrength(strength);
        return;
    }

    @Override
    public int getVirtualizerStrength() {
        return EQService.getVirtualizerStrength((EQService) serviceRef.get());
    }

    @Override
    public void setVirtualizerStrength(int strength) {
        ((EQService) serviceRef.get()).setVirtualizerStrength(strength);
        return;
    }

    @Override
    public int getPreset() {
        return EQService.getPreset((EQService) serviceRef.get());
    }

    /**
     * The short cast wraps values outside its range; for example, 65536 becomes 0.
     */
    @Override
    public void setPreset(int preset) {
        ((EQService) serviceRef.get()).usePreset(((short) preset));
        return;
    }

    @Override
    public boolean isActive() {
        return EQService.isActive((EQService) serviceRef.get());
    }

    @Override
    public String[] getPresetNames() {
        return EQService.getPresetNames((EQService) serviceRef.get());
    }

    @Override
    public int getPresetCount() {
        return EQService.getPresetCount((EQService) serviceRef.get());
    }
}
