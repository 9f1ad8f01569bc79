/*
 * Service-side implementation of the equalizer interface. Each call arriving through EqualizerStub
 * is forwarded to EQService, either through its instance methods or through static helpers that
 * take the instance. The service is held through a WeakReference, so this binder object does not
 * keep it alive.
 */
package unnamed;

import android.media.AudioManager;

import app.soft.inc.equalizer.EQService;

import java.lang.ref.WeakReference;

public class EqualizerServiceWrapper extends EqualizerStub {

    WeakReference<EQService> serviceRef;

    public EqualizerServiceWrapper(EQService service) {
        serviceRef = new WeakReference<EQService>(service);
    }

    @Override
    public int getVolume() {
        // Reads the music stream volume directly from the AudioManager that EQService exposes.
        return EQService.getAudioManager(serviceRef.get()).getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    @Override
    public void setVolume(int volume) {
        EQService.setVolume(serviceRef.get(), volume);
    }

    @Override
    public void setBandLevel(int band, int level) {
        // Levels cross the binder in units 100 times coarser than EQService uses, so a level of 5
        // reaches EQService as 500.
        serviceRef.get().setBandLevel(band, level * 100);
    }

    @Override
    public void setEnabled(boolean enabled) {
        serviceRef.get().setEnabled(enabled);
    }

    @Override
    public int getBandCount() {
        return EQService.getBandCount(serviceRef.get());
    }

    @Override
    public int getBandLevel(int band) {
        // Reverses setBandLevel's scaling. Integer division truncates toward zero, so a stored
        // 1250 reads back as 12 and -1250 as -12.
        return EQService.getBandLevels(serviceRef.get())[band] / 100;
    }

    @Override
    public void setBassBoostEnabled(boolean enabled) {
        if (enabled) {
            EQService.enableBassBoost(serviceRef.get());
        } else {
            EQService.disableBassBoost(serviceRef.get());
        }
    }

    @Override
    public int getBassBoostStrength() {
        return EQService.getBassBoostStrength(serviceRef.get());
    }

    @Override
    public void setBassBoostStrength(int strength) {
        serviceRef.get().setBassBoostStrength(strength);
    }

    @Override
    public int getVirtualizerStrength() {
        return EQService.getVirtualizerStrength(serviceRef.get());
    }

    @Override
    public void setVirtualizerStrength(int strength) {
        serviceRef.get().setVirtualizerStrength(strength);
    }

    @Override
    public int getPreset() {
        return EQService.getPreset(serviceRef.get());
    }

    @Override
    public void setPreset(int preset) {
        // Narrowed to short, so values outside -32768..32767 wrap; for example, 65537 becomes 1.
        serviceRef.get().usePreset(((short) preset));
    }

    @Override
    public boolean isActive() {
        return EQService.isActive(serviceRef.get());
    }

    @Override
    public String[] getBandNames() {
        return EQService.getBandNames(serviceRef.get());
    }

    @Override
    public int getPresetCount() {
        return EQService.getPresetCount(serviceRef.get());
    }
}
