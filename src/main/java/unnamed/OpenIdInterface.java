/*
 * Binder IPC contract for asking a remote service for an identifier string. OpenIdStub.asInterface
 * turns an IBinder into an OpenIdInterface. It returns the local object when one is registered in
 * this process, and otherwise wraps the binder in OpenIdProxy. The proxy writes the interface
 * token and three strings into a Parcel, runs transaction 1 and reads back one string.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder调用的接口协议
 */
public interface OpenIdInterface extends IInterface {

    /**
     * 封装好的IPC访问代码。
     */
    abstract class OpenIdStub extends Binder implements OpenIdInterface {
        public static OpenIdInterface asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface iInterface = binder.queryLocalInterface("com.heytap.openid.IOpenID");
            // queryLocalInterface returns non-null only for a binder in the calling process. The
            // instanceof check also rejects an object registered under the same descriptor but of
            // another type.
            if (iInterface != null && iInterface instanceof OpenIdInterface) {
                return (OpenIdInterface) iInterface;
            }
            return new OpenIdProxy(binder);
        }

        /**
         * 通过远程Binder调用服务的代理。
         */
        static class OpenIdProxy implements OpenIdInterface {
            public IBinder remote;

            public OpenIdProxy(IBinder binder) {
                remote = binder;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            public String queryIdentifier(String pkgName, String sign, String needResultOfKeys) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.heytap.openid.IOpenID");
                    data.writeString(pkgName);
                    data.writeString(sign);
                    data.writeString(needResultOfKeys);
                    // Flag 0 makes the call wait for the reply. readException then rethrows any
                    // exception the remote side wrote before the result.
                    remote.transact(1, data, reply, 0);
                    reply.readException();
                    String result = reply.readString();
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
