/*
 * Service-side binder base for the equalizer interface. It registers itself under the interface
 * descriptor, decodes each incoming transaction in onTransact, and calls the matching abstract
 * method, which EqualizerServiceWrapper implements. asInterface is the client entry point: it
 * returns the local object when caller and service share a process, and an EqualizerProxy
 * otherwise. Transaction codes 1 to 16 and the order of values in each Parcel are the protocol
 * shared with EqualizerProxy, so both sides must change together.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class EqualizerStub extends Binder implements IEqualizerService {

    public EqualizerStub() {

        // Registers this object with the descriptor for queryLocalInterface, which lets
        // asInterface return it directly instead of wrapping it in a proxy.
        this.attachInterface(this, "app.soft.inc.equalizer.IEqualizerService");
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Stays true for every handled code; only the default branch can replace it with Binder's
        // own answer.
        boolean result = true;

        switch (code) {

            case IBinder.INTERFACE_TRANSACTION: {
                // Answers the framework's descriptor query by writing the descriptor string.
                reply.writeString("app.soft.inc.equalizer.IEqualizerService");
                return true;
            }

            ///////////////////// VOLUME ////////////////////// GET and SET
            case 1:
                // Each case first checks the caller's interface token; a mismatch throws
                // SecurityException before any argument is read.
                data.enforceInterface("app.soft.inc.equalizer.IEqualizerService");
                 int volume = this.getVolume();
                // writeNoException must come before the result, so the proxy's readException
                // consumes the status header before its readInt.
                reply.writeNoException();
                reply.writeInt(volume);
                break;
            case 2:
                data.enforceInterface("app.soft.inc.equalizer.IEqualizerService");
                this.setVolume(data.readInt());
                reply.writeNoException();
                break;

            ////////////////////// BANDS /////////////////////// GET and SET
            case 3:
                data.enforceInterface("app.soft.inc.equalizer.IEqualizerService");
                int bandCount = this.getBandCount();
                reply.writeNoException();
                reply.writeInt(bandCount);
                break;
            case 4:
                data.enforceInterface("app.soft.inc.equalizer.IEqualizerService");
                int bassBoostStrength = this.getBassBoostStrength();
                reply.writeNoException();
                reply.writeInt(bassBoostStrength);
                break;

            case 5:
                data.enforceInterface("app.soft.inc.equalizer.IEqualizerService");
                int bandLevel = this.getBandLevel(data.readInt());
                reply.writeNoException();
                reply.writeInt(bandLevel);
                break;

            case 6:
                data.enforceInterface("app.soft.inc.equalizer.IEqualizerService");
                // Arguments are evaluated left to right, so the first readInt is the band and the
                // second is the level, matching the proxy's write order.
                this.setBandLevel(data.readInt(), data.readInt());
                reply.writeNoException();
                break;

            case 7:
                data.enforceInterface("app.soft.inc.equalizer.IEqualizerService");
                this.setBassBoostStrength(data.readInt());
                reply.writeNoException();
                break;

            case 8:
                data.enforceInterface("app.soft.inc.equalizer.IEqualizerService");
                int virtualizerStrength = this.getVirtualizerStrength();
                reply.writeNoException();
                reply.writeInt(virtualizerStrength);
                break;

            case 9:
                data.enforceInterface("app.soft.inc.equalizer.IEqualizerService");
                this.setVirtualizerStrength(data.readInt());
                reply.writeNoException();
                break;

            case 10:
                data.enforceInterface("app.soft.inc.equalizer.IEqualizerService");
                int preset = this.getPreset();
                reply.writeNoException();
                reply.writeInt(preset);
                break;

            case 11:
                data.enforceInterface("app.soft.inc.equalizer.IEqualizerService");
                this.setPreset(data.readInt());
                reply.writeNoException();
                break;

            case 12:
                data.enforceInterface("app.soft.inc.equalizer.IEqualizerService");
                int presetCount= this.getPresetCount();
                reply.writeNoException();
                reply.writeInt(presetCount);
                break;

            case 13:
                data.enforceInterface("app.soft.inc.equalizer.IEqualizerService");
                boolean isActive = this.isActive();
                reply.writeNoException();
                // Sent as an int, 1 or 0, because the proxy decodes it with readInt.
                reply.writeInt(isActive?1:0);
                break;

            case 14:
                data.enforceInterface("app.soft.inc.equalizer.IEqualizerService");
                // Any nonzero int enables; the proxy writes 1 or 0.
                this.setEnabled(data.readInt() != 0);
                reply.writeNoException();
                break;

            case 15:
                data.enforceInterface("app.soft.inc.equalizer.IEqualizerService");
                this.setBassBoostEnabled(data.readInt() != 0);
                reply.writeNoException();
                break;

            case 16:
                data.enforceInterface("app.soft.inc.equalizer.IEqualizerService");
                String[] bandNames = this.getBandNames();
                reply.writeNoException();
                // A null array is encoded so that the proxy's createStringArray returns null.
                reply.writeStringArray(bandNames);
                break;

            default:
                // Unknown codes go to Binder's own onTransact, whose answer is returned as is.
                result = super.onTransact(code, data, reply, flags);

        }

        return result;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    public static IEqualizerService asInterface(IBinder iBinder) {
        // A null binder yields null rather than a proxy.
        if (iBinder == null)
            return null;

        IInterface localInterface = iBinder.queryLocalInterface("app.soft.inc.equalizer.IEqualizerService");

        // A local object is found only in the process where the stub was created, and there the
        // interface is called directly without any Parcel marshalling.
        if ((localInterface != null) && (localInterface instanceof IEqualizerService)) {
            return (IEqualizerService) localInterface;
        }

        // Cross-process case: every call is marshalled through EqualizerProxy.
        return new EqualizerProxy(iBinder);
    }


}
