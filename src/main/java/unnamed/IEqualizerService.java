/*
 * Equalizer control contract shared by both binder sides. EqualizerStub implements it locally, and
 * EqualizerProxy forwards each method as a transaction, so any method may throw RemoteException
 * when the call crosses processes.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

public interface IEqualizerService extends IInterface {

    public abstract int getVolume() throws RemoteException;

    public abstract void setVolume(int volume) throws RemoteException;

    /**
     * Levels here are 100 times coarser than the unit EQService stores, because of
     * EqualizerServiceWrapper's scaling.
     */
    public abstract void setBandLevel(int band, int level) throws RemoteException;

    public abstract void setEnabled(boolean enabled) throws RemoteException;

    public abstract int getBandCount() throws RemoteException;

    public abstract int getBandLevel(int band) throws RemoteException;

    public abstract void setBassBoostEnabled(boolean enabled) throws RemoteException;

    public abstract int getBassBoostStrength() throws RemoteException;

    public abstract void setBassBoostStrength(int strength) throws RemoteException;

    public abstract int getVirtualizerStrength() throws RemoteException;

    public abstract void setVirtualizerStrength(int strength) throws RemoteException;

    public abstract int getPreset() throws RemoteException;

    public abstract void setPreset(int i) throws RemoteException;

    /**
     * Sent across the binder as an int, 1 or 0.
     */
    public abstract boolean isActive() throws RemoteException;

    public abstract String[] getBandNames() throws RemoteException;

    public abstract int getPresetCount() throws RemoteException;
}
