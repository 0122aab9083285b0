/*
 * Declares a one-method Binder interface for pushing playback status across processes, and a Stub
 * base class that a service extends to receive it. A caller's transaction carries the method code
 * and the parcelled arguments; onTransact checks the interface token, reads the six values in the
 * exact order they were written, calls updatePlayback on the subclass, and writes an empty success
 * reply.
 */
package free.music.player.tube.songs.musicbox.imusic;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 播放器Aidl接口
 * aidl文件形成的Java接口类。
 */
public interface IPlayAidlInterface extends IInterface {
    /**
     * Arguments travel as int, long, int-encoded boolean, float, double and String, in this order;
     * changing a parameter's type or position means changing the reads in onTransact in step, or
     * every later value is read misaligned.
     */
    void updatePlayback(int state, long progress, boolean isPlaying, float playSpeed, double playVolume, String volumePolicy) throws RemoteException;

    /**
     * aidl文件生成后的Stub类，这是一个Binder类
     */
    abstract class PlayAidlStub extends Binder implements IPlayAidlInterface {
        public PlayAidlStub() {
            // 这个描述符是这个 Binder的唯一标识
            this.attachInterface(this, "free.music.player.tube.songs.musicbox.imusic.IPlayAidlInterface");
        }

        /**
         * 根据code确定目标方法， 并取出参数，执行完目标方法后，把结果写入 reply中供客户端使用。
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION :
                    reply.writeString("free.music.player.tube.songs.musicbox.imusic.IPlayAidlInterface");
                    return true;
                case TRANSACTION_updatePlayback :
                    data.enforceInterface("free.music.player.tube.songs.musicbox.imusic.IPlayAidlInterface");
                    int _arg0;
                    _arg0 = data.readInt();
                    long _arg1;
                    _arg1 = data.readLong();
                    boolean _arg2;
                    // Booleans are carried as ints, so any nonzero value reads as true.
                    _arg2 = (0 != data.readInt());
                    float _arg3;
                    _arg3 = data.readFloat();
                    double _arg4;
                    _arg4 = data.readDouble();
                    java.lang.String _arg5;
                    _arg5 = data.readString();
                    this.updatePlayback(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5);
                    // Marks the reply as free of exceptions; the method returns void, so nothing
                    // else follows.
                    reply.writeNoException();
                    return true;
            }
            // Codes not handled above fall through to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        // 返回当前的Binder对象
        @Override
        public IBinder asBinder() {
            return (IBinder) this;
        }
        /**
         * FIRST_CALL_TRANSACTION is the lowest code available to user methods; a second method
         * would take the next offset.
         */
        static final int TRANSACTION_updatePlayback = (IBinder.FIRST_CALL_TRANSACTION + 0);
    }
}
