/*
 * Client side of the equalizer binder interface. Each method writes the interface token and its
 * arguments into a Parcel, sends a numbered transaction through the held IBinder, and reads the
 * reply. Transaction numbers and argument order must match the switch in EqualizerStub.onTransact,
 * which reads values in the same order. Every call obtains two pooled Parcels and recycles them in
 * a finally block, so they go back to the pool even when a RemoteException or a rethrown
 * service-side exception escapes. EqualizerStub.asInterface creates instances when
 * queryLocalInterface yields no local IEqualizerService.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

class EqualizerProxy implements IEqualizerService {

    /**
     * Endpoint that every transaction goes through. asBinder also returns it, so the proxy can be
     * passed back into binder calls.
     */
    private IBinder binder;

    EqualizerProxy(IBinder binder) {
        this.binder = binder;
    }

    @Override
    public IBinder asBinder() {
        return this.binder;
    }

    @Override
    public int getBandCount() throws RemoteException {
        int result = 0;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            // The stub's enforceInterface checks this token first, so it must be written before
            // any arguments.
            data.writeInterfaceToken("app.soft.inc.equalizer.IEqualizerService");
            // Flags 0: the call waits for the reply.
            this.binder.transact(3, data, reply, 0);
            // Throws here if the service side wrote an exception instead of writeNoException.
            // Otherwise it consumes the status header, so the next read gets the result int.
            reply.readException();
            result = reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }

        return result;
    }

    @Override
    public int getBandLevel(int band) throws RemoteException {
        int result = 0;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("app.soft.inc.equalizer.IEqualizerService");
            // The band index is the only argument, and code 5 maps to getBandLevel on the stub.
            data.writeInt(band);
            this.binder.transact(5, data, reply, 0);
            reply.readException();
            result = reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }

        return result;
    }

    @Override
    public int getBassBoostStrength() throws RemoteException {
        int result = 0;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("app.soft.inc.equalizer.IEqualizerService");
            // Code 4 returns the bass boost strength.
            this.binder.transact(4, data, reply, 0);
            reply.readException();
            result = reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }

        return result;
    }

    @Override
    public int getVolume() throws RemoteException {
        int result = 0;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("app.soft.inc.equalizer.IEqualizerService");
            // Code 1 returns the volume that the service side reads from the music stream.
            this.binder.transact(1, data, reply, 0);
            reply.readException();
            result = reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }

        return result;
    }

    @Override
    public int getPreset() throws RemoteException {
        int result = 0;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("app.soft.inc.equalizer.IEqualizerService");
            // Code 10 returns the service's current preset value.
            this.binder.transact(10, data, reply, 0);
            reply.readException();
            result = reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }

        return result;
    }

    @Override
    public int getPresetCount() throws RemoteException {
        int result = 0;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("app.soft.inc.equalizer.IEqualizerService");
            // Code 12 returns the number of presets.
            this.binder.transact(12, data, reply, 0);
            reply.readException();
            result = reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }

        return result;
    }

    @Override
    public int getVirtualizerStrength() throws RemoteException {
        int result = 0;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("app.soft.inc.equalizer.IEqualizerService");
            // Code 8 returns the virtualizer strength.
            this.binder.transact(8, data, reply, 0);
            reply.readException();
            result = reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }

        return result;
    }

    @Override
    public boolean isActive() throws RemoteException {
        boolean result = false;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("app.soft.inc.equalizer.IEqualizerService");
            this.binder.transact(13, data, reply, 0);
            reply.readException();
            // The stub encodes the boolean as 1 or 0. Any nonzero int counts as true here, so 1
            // gives true and 0 leaves false.
            if (reply.readInt() != 0) {
                result = true;
            }
        } finally {
            reply.recycle();
            data.recycle();
        }

        return result;
    }

    @Override
    public void setBandLevel(int band, int level) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("app.soft.inc.equalizer.IEqualizerService");
            // Band is written before level. The stub's two readInt calls for code 6 rely on this
            // order, because Java evaluates arguments left to right.
            data.writeInt(band);
            data.writeInt(level);
            this.binder.transact(6, data, reply, 0);
            // No result follows, but readException still surfaces any failure raised on the
            // service side.
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public void setBassBoostEnabled(boolean enabled) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("app.soft.inc.equalizer.IEqualizerService");
            // Booleans travel as ints: true becomes 1 and false becomes 0, matching the stub's
            // readInt() != 0 test for code 15.
            int value = 0;
            if (enabled) {
                value = 1;
            }

            data.writeInt(value);
            this.binder.transact(15, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public void setBassBoostStrength(int strength) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("app.soft.inc.equalizer.IEqualizerService");
            data.writeInt(strength);
            this.binder.transact(7, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public void setEnabled(boolean enabled) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("app.soft.inc.equalizer.IEqualizerService");
            // Same int encoding as bass boost, read by the stub under code 14.
            int value = 0;
            if (enabled) {
                value = 1;
            }

            data.writeInt(value);
            this.binder.transact(14, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public void setPreset(int preset) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("app.soft.inc.equalizer.IEqualizerService");
            // The preset is sent as a full int, and the service side narrows it to short before
            // applying it.
            data.writeInt(preset);
            this.binder.transact(11, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public void setVirtualizerStrength(int strength) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("app.soft.inc.equalizer.IEqualizerService");
            // Code 9 carries the new virtualizer strength.
            data.writeInt(strength);
            this.binder.transact(9, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public void setVolume(int volume) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("app.soft.inc.equalizer.IEqualizerService");
            // Code 2 carries the new volume.
            data.writeInt(volume);
            this.binder.transact(2, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public String[] getBandNames() throws RemoteException
    {
        String[] result = null;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("app.soft.inc.equalizer.IEqualizerService");
            this.binder.transact(16, data, reply, 0);
            reply.readException();
            // createStringArray rebuilds the array written by the stub's writeStringArray. A null
            // array written there comes back as null here.
            result = reply.createStringArray();
        } finally {
            reply.recycle();
            data.recycle();
        }

        return result;
    }
}
