/*
 * Defines a Binder remote interface of 21 calls along with its two halves: Stub, which a service
 * subclasses to receive calls, and Proxy, which a client uses to send them. A client gets an
 * instance through Stub.asInterface. Same-process callers get the Stub object itself. Remote calls
 * are packed by Proxy into a Parcel headed by the interface token and sent under a numeric
 * transaction code, then unpacked by Stub.onTransact, run, and answered with a no-exception header
 * plus any result. Both processes must agree on the descriptor text, every code and every argument
 * order. Default is an inert implementation returning false or null.
 */
package com.almevel.addon;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Every method throws RemoteException because a call through a Proxy crosses processes and can
 * fail if the remote side dies. Stub subclasses and Default may still declare the exception
 * without ever throwing it.
 */
public interface IRemoteServiceSony extends IInterface {

    /**
     * A service subclasses Stub, implements the 21 methods and hands out this object as its
     * binder, so incoming transactions arrive in onTransact. Stub is its own binder, which is why
     * asBinder returns this.
     */
    abstract class Stub extends Binder implements IRemoteServiceSony {
        public Stub() {
            // Registering this object under the descriptor lets queryLocalInterface on this binder
            // return it. asInterface can then give same-process callers the object itself instead
            // of a Proxy. Without it, even local calls would be marshalled through parcels.
            attachInterface(this, "com.almevel.addon.IRemoteServiceSony");
        }

        /**
         * Turns a raw binder from a service connection into an IRemoteServiceSony. A null binder
         * gives null, a binder of this process registered under the same descriptor gives the Stub
         * itself, and anything else is wrapped in a new Proxy.
         */
        public static IRemoteServiceSony asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // Non-null only when the binder lives in this process and was attached under exactly
            // this descriptor string.
            IInterface iin = obj.queryLocalInterface("com.almevel.addon.IRemoteServiceSony");
            if (iin != null && (iin instanceof IRemoteServiceSony)) {
                return (IRemoteServiceSony) iin;
            }
            // No check is made here that the remote object really implements this interface; the
            // Proxy only wraps the binder.
            return new Proxy(obj);
        }

        /**
         * Runs on a Binder thread in the service process for each incoming call. It reads
         * arguments in exactly the order the matching Proxy method wrote them, calls the
         * implementation, then writes the no-exception header before any result, the same order
         * the Proxy reads back. Handled codes return true; any other code is passed to Binder.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Only application call codes carry the interface token, while system codes such as
            // INTERFACE_TRANSACTION are sent without one. enforceInterface reads the token the
            // Proxy wrote with writeInterfaceToken and throws if it names another descriptor.
            // Reading it also moves the parcel position past the token, so the reads in the switch
            // start at the first argument.
            if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION) {
                data.enforceInterface("com.almevel.addon.IRemoteServiceSony");
            }
            // Answers a descriptor query with the interface name. This code lies outside the call
            // range, so no token was checked for it above.
            if (code == IBinder.INTERFACE_TRANSACTION) {
                reply.writeString("com.almevel.addon.IRemoteServiceSony");
                return true;
            }

            // Set by every case that breaks out of the switch; the default case returns directly,
            // so b is always assigned before the final return.
            boolean b;
            switch (code) {
                case TRANSACTION_deleteJavaLog:
                    deleteJavaLog();
                    reply.writeNoException();
                    b = true;
                    break;

                case TRANSACTION_extractJavaLog:
                    // The string argument is read before the call; a null written by the Proxy
                    // with writeString comes back from readString as null.
                    extractJavaLog(data.readString());
                    reply.writeNoException();
                    b = true;
                    break;

                case TRANSACTION_getSignedManufacturer:
                    String sSignedManufacturer = getSignedManufacturer();
                    reply.writeNoException();
                    reply.writeString(sSignedManufacturer);
                    b = true;
                    break;

                case TRANSACTION_getName:
                    String sName = getName();
                    reply.writeNoException();
                    reply.writeString(sName);
                    b = true;
                    break;

                case TRANSACTION_isAdministrator:
                    // Booleans go on the wire as int 1 or 0, and the Proxy maps any non-zero int
                    // back to true.
                    boolean isAdminitrator = isAdministrator();
                    reply.writeNoException();
                    reply.writeInt(isAdminitrator ? 1 : 0);
                    b = true;
                    break;

                case TRANSACTION_isSony:
                    boolean isSonyRes = isSony();
                    reply.writeNoException();
                    reply.writeInt(isSonyRes ? 1 : 0);
                    b = true;
                    break;

                case TRANSACTION_setAdministrator:
                    boolean isSetAdmin = setAdministrator();
                    reply.writeNoException();
                    reply.writeInt(isSetAdmin ? 1 : 0);
                    b = true;
                    break;

                case TRANSACTION_setAdministratorAndWaitForResult:
                    boolean isSetAdminForResult = setAdministratorAndWaitForResult();
                    reply.writeNoException();
                    reply.writeInt(isSetAdminForResult ? 1 : 0);
                    b = true;
                    break;

                case TRANSACTION_setJavaLog:
                    // The argument is decoded as non-zero means true, mirroring enable ? 1 : 0 in
                    // the Proxy. Example: setJavaLog(false) sends 0, so the implementation
                    // receives false, and the reply carries only the header.
                    setJavaLog(data.readInt() != 0);
                    reply.writeNoException();
                    b = true;
                    break;

                case TRANSACTION_isRebootAvailable:
                    boolean isRebootAvailable = isRebootAvailable();
                    reply.writeNoException();
                    reply.writeInt(isRebootAvailable ? 1 : 0);
                    b = true;
                    break;

                case TRANSACTION_setBlockUSB:
                    // Worked example: setBlockUSB(true) in the Proxy writes the token and then int
                    // 1. Here 1 != 0 gives true, the implementation runs with true, and if it
                    // returns true the reply holds the header and then 1. The Proxy's readInt()!=0
                    // turns that back into true.
                    boolean isBlockUSB = setBlockUSB(data.readInt() != 0);
                    reply.writeNoException();
                    reply.writeInt(isBlockUSB ? 1 : 0);
                    b = true;
                    break;

                // The four package calls that follow share one shape: one string in, one boolean
                // out as 1 or 0. Only the transaction code tells them apart.
                case TRANSACTION_installApplication:
                    boolean isInstallApplication = installApplication(data.readString());
                    reply.writeNoException();
                    reply.writeInt(isInstallApplication ? 1 : 0);
                    b = true;
                    break;

                case TRANSACTION_uninstallApplication:
                    boolean isUninstallApplication = uninstallApplication(data.readString());
                    reply.writeNoException();
                    reply.writeInt(isUninstallApplication ? 1 : 0);
                    b = true;
                    break;

                case TRANSACTION_enableApplication:
                    boolean isEnableApplication = enableApplication(data.readString());
                    reply.writeNoException();
                    reply.writeInt(isEnableApplication ? 1 : 0);
                    b = true;
                    break;

                case TRANSACTION_disableApplication:
                    boolean isDisableApplication = disableApplication(data.readString());
                    reply.writeNoException();
                    reply.writeInt(isDisableApplication ? 1 : 0);
                    b = true;
                    break;

                // Takes no argument, unlike the allow and deny calls after it, so nothing follows
                // the token in the request.
                case TRANSACTION_SecurityProfilesFirewallRemove:
                    boolean isFirewallRemove = SecurityProfilesFirewallRemove();
                    reply.writeNoException();
                    reply.writeInt(isFirewallRemove ? 1 : 0);
                    b = true;
                    break;

                case TRANSACTION_securityProfilesFirewallAllow:
                    boolean isFirewallAllow = securityProfilesFirewallAllow(data.readString());
                    reply.writeNoException();
                    reply.writeInt(isFirewallAllow ? 1 : 0);
                    b = true;
                    break;

                case TRANSACTION_securityProfilesFirewallDeny:
                    boolean isFirewalDeny = securityProfilesFirewallDeny(data.readString());
                    reply.writeNoException();
                    reply.writeInt(isFirewalDeny ? 1 : 0);
                    b = true;
                    break;

                case TRANSACTION_setDataEnabled:
                    boolean isDataEnabled = setDataEnabled(data.readInt() != 0);
                    reply.writeNoException();
                    reply.writeInt(isDataEnabled ? 1 : 0);
                    b = true;
                    break;

                case TRANSACTION_getDefaultAccesPoint:
                    // The returned string may be null; it is written after the header and read
                    // back by the Proxy with readString.
                    String access = getDefaultAccesPoint(data.readString());
                    reply.writeNoException();
                    reply.writeString(access);
                    b = true;
                    break;

                case TRANSACTION_reboot:
                    boolean isReboot = reboot();
                    reply.writeNoException();
                    reply.writeInt(isReboot ? 1 : 0);
                    b = true;
                    break;

                // Codes outside 1 to 21 go to Binder, which handles its own system codes and
                // returns false for any code it does not know.
                default:
                    return super.onTransact(code, data, reply, flags);
            }
            return b;
        }

        public IBinder asBinder() {
            return this;
        }

        /**
         * Transaction codes 1 to 21 are shared by both processes: Proxy sends them and onTransact
         * switches on them, so a client and service built with different numbers would run the
         * wrong method. They start at 1, the value of IBinder.FIRST_CALL_TRANSACTION, so all of
         * them fall inside the range checked for the interface token, and each number is used
         * once.
         */
        static final int TRANSACTION_SecurityProfilesFirewallRemove = 16;

        static final int TRANSACTION_deleteJavaLog = 1;

        static final int TRANSACTION_disableApplication = 15;

        static final int TRANSACTION_enableApplication = 14;

        static final int TRANSACTION_extractJavaLog = 2;

        static final int TRANSACTION_getDefaultAccesPoint = 20;

        static final int TRANSACTION_getName = 4;

        static final int TRANSACTION_getSignedManufacturer = 3;

        static final int TRANSACTION_installApplication = 12;

        static final int TRANSACTION_isAdministrator = 5;

        static final int TRANSACTION_isRebootAvailable = 10;

        static final int TRANSACTION_isSony = 6;

        static final int TRANSACTION_reboot = 21;

        static final int TRANSACTION_securityProfilesFirewallAllow = 17;

        static final int TRANSACTION_securityProfilesFirewallDeny = 18;

        static final int TRANSACTION_setAdministrator = 7;

        static final int TRANSACTION_setAdministratorAndWaitForResult = 8;

        static final int TRANSACTION_setBlockUSB = 11;

        static final int TRANSACTION_setDataEnabled = 19;

        static final int TRANSACTION_setJavaLog = 9;

        static final int TRANSACTION_uninstallApplication = 13;

        /**
         * Client-side implementation built by asInterface for a binder in another process. Each
         * method turns its arguments into a Parcel, makes one synchronous transaction, and decodes
         * the reply in the layout onTransact writes.
         */
        private static class Proxy implements IRemoteServiceSony {
            /**
             * Returns the wrapped remote binder rather than this object, so the framework and
             * asInterface always deal with the real binder.
             */
            public IBinder asBinder() {
                return mRemote;
            }

            /**
             * Same text as DESCRIPTOR and as the token written before every call.
             */
            public String getInterfaceDescriptor() {
                return "com.almevel.addon.IRemoteServiceSony";
            }

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            /**
             * Same steps as every Proxy method: take request and reply parcels from the pool,
             * write the token and then the arguments, and transact with flags 0 so the thread
             * blocks until the service replies. Then readException rethrows any exception the
             * service reported, and the result is read. The finally block recycles both parcels
             * whether the call succeeds or throws.
             */
            public void deleteJavaLog() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.almevel.addon.IRemoteServiceSony");
                    // Flags 0 makes this a blocking two-way call, which the readException on the
                    // next line relies on to find the service's reply header.
                    mRemote.transact(Stub.TRANSACTION_deleteJavaLog, data, reply, 0);
                    // Needed even for void calls: it consumes the header from writeNoException and
                    // rethrows an exception reported by the service here, in the caller, instead
                    // of dropping it.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public void extractJavaLog(String sType) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.almevel.addon.IRemoteServiceSony");
                    // Written after the token, the same place onTransact reads it with readString.
                    data.writeString(sType);
                    mRemote.transact(Stub.TRANSACTION_extractJavaLog, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public String getSignedManufacturer() throws RemoteException {
                // Declared outside the try so it is only assigned if transact and readException
                // both succeed. If either throws, finally still recycles the parcels and the
                // exception propagates with no value returned.
                String sRetourTemp;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.almevel.addon.IRemoteServiceSony");
                    mRemote.transact(Stub.TRANSACTION_getSignedManufacturer, data, reply, 0);
                    reply.readException();
                    // Must come after readException because the service writes the header first;
                    // reading in the other order would take the header as string data.
                    sRetourTemp = reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return sRetourTemp;
            }

            public String getName() throws RemoteException {
                String sRetourTemp;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.almevel.addon.IRemoteServiceSony");
                    mRemote.transact(Stub.TRANSACTION_getName, data, reply, 0);
                    reply.readException();
                    sRetourTemp = reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return sRetourTemp;
            }

            public boolean isAdministrator() throws RemoteException {
                boolean goodRetour;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.almevel.addon.IRemoteServiceSony");
                    mRemote.transact(Stub.TRANSACTION_isAdministrator, data, reply, 0);
                    reply.readException();
                    // Any non-zero int counts as true, matching the 1 or 0 that onTransact writes.
                    goodRetour = reply.readInt()!=0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return goodRetour;
            }

            public boolean isSony() throws RemoteException {
                boolean goodRetour;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.almevel.addon.IRemoteServiceSony");
                    mRemote.transact(Stub.TRANSACTION_isSony, data, reply, 0);
                    reply.readException();
                    goodRetour = reply.readInt()!=0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return goodRetour;
            }

            public boolean setAdministrator() throws RemoteException {
                boolean goodRetour;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.almevel.addon.IRemoteServiceSony");
                    mRemote.transact(Stub.TRANSACTION_setAdministrator, data, reply, 0);
                    reply.readException();
                    goodRetour = reply.readInt()!=0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return goodRetour;
            }

            /**
             * Marshalled exactly like setAdministrator and differs only in the transaction code.
             * Whatever it waits for is up to the service; here the thread simply stays blocked in
             * transact until the reply returns.
             */
            public boolean setAdministratorAndWaitForResult() throws RemoteException {
                boolean flag1;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.almevel.addon.IRemoteServiceSony");
                    mRemote.transact(Stub.TRANSACTION_setAdministratorAndWaitForResult, data, reply, 0);
                    reply.readException();
                    flag1 = reply.readInt()!=0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return flag1;
            }

            public void setJavaLog(boolean enable) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.almevel.addon.IRemoteServiceSony");
                    // Encodes the flag as 1 or 0; onTransact treats any non-zero value as true.
                    data.writeInt(enable ? 1 : 0);
                    mRemote.transact(Stub.TRANSACTION_setJavaLog, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public boolean isRebootAvailable() throws RemoteException {
                boolean goodRetour;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.almevel.addon.IRemoteServiceSony");
                    mRemote.transact(Stub.TRANSACTION_isRebootAvailable, data, reply, 0);
                    reply.readException();
                    goodRetour = reply.readInt()!=0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return goodRetour;
            }

            /**
             * The argument and the result both travel as ints, so this call writes one int after
             * the token and reads one after the header.
             */
            public boolean setBlockUSB(boolean enable) throws RemoteException {
                boolean goodRetour;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.almevel.addon.IRemoteServiceSony");
                    data.writeInt(enable ? 1 : 0);
                    mRemote.transact(Stub.TRANSACTION_setBlockUSB, data, reply, 0);
                    reply.readException();
                    goodRetour = reply.readInt()!=0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return goodRetour;
            }

            /**
             * Sends the package name as a string and reads back the service's boolean result; a
             * null name is carried through as null.
             */
            public boolean installApplication(String packageName) throws RemoteException {
                boolean goodRetour;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.almevel.addon.IRemoteServiceSony");
                    data.writeString(packageName);
                    mRemote.transact(Stub.TRANSACTION_installApplication, data, reply, 0);
                    reply.readException();
                    goodRetour = reply.readInt()!=0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return goodRetour;
            }

            public boolean uninstallApplication(String packageName) throws RemoteException {
                boolean goodRetour;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.almevel.addon.IRemoteServiceSony");
                    data.writeString(packageName);
                    mRemote.transact(Stub.TRANSACTION_uninstallApplication, data, reply, 0);
                    reply.readException();
                    goodRetour = reply.readInt()!=0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return goodRetour;
            }

            public boolean enableApplication(String packageName) throws RemoteException {
                boolean goodRetour;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.almevel.addon.IRemoteServiceSony");
                    data.writeString(packageName);
                    mRemote.transact(Stub.TRANSACTION_enableApplication, data, reply, 0);
                    reply.readException();
                    goodRetour = reply.readInt()!=0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return goodRetour;
            }

            public boolean disableApplication(String packageName) throws RemoteException {
                boolean goodRetour;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.almevel.addon.IRemoteServiceSony");
                    data.writeString(packageName);
                    mRemote.transact(Stub.TRANSACTION_disableApplication, data, reply, 0);
                    reply.readException();
                    goodRetour = reply.readInt()!=0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return goodRetour;
            }

            public boolean SecurityProfilesFirewallRemove() throws RemoteException {
                boolean goodRetour;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.almevel.addon.IRemoteServiceSony");
                    mRemote.transact(Stub.TRANSACTION_SecurityProfilesFirewallRemove, data, reply, 0);
                    reply.readException();
                    goodRetour = reply.readInt()!=0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return goodRetour;
            }

            public boolean securityProfilesFirewallAllow(String packageName) throws RemoteException {
                boolean goodRetour;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.almevel.addon.IRemoteServiceSony");
                    data.writeString(packageName);
                    mRemote.transact(Stub.TRANSACTION_securityProfilesFirewallAllow, data, reply, 0);
                    reply.readException();
                    goodRetour = reply.readInt()!=0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return goodRetour;
            }

            public boolean securityProfilesFirewallDeny(String packageName) throws RemoteException {
                boolean goodRetour;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.almevel.addon.IRemoteServiceSony");
                    data.writeString(packageName);
                    mRemote.transact(Stub.TRANSACTION_securityProfilesFirewallDeny, data, reply, 0);
                    reply.readException();
                    goodRetour = reply.readInt()!=0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return goodRetour;
            }

            public boolean setDataEnabled(boolean enable) throws RemoteException {
                boolean goodRetour;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.almevel.addon.IRemoteServiceSony");
                    data.writeInt(enable ? 1 : 0);
                    mRemote.transact(Stub.TRANSACTION_setDataEnabled, data, reply, 0);
                    reply.readException();
                    goodRetour = reply.readInt()!=0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return goodRetour;
            }

            /**
             * The only call here that both sends and returns a string: the argument follows the
             * token, and the result follows the exception header.
             */
            public String getDefaultAccesPoint(String sType) throws RemoteException {
                String sRetourTemp;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.almevel.addon.IRemoteServiceSony");
                    data.writeString(sType);
                    mRemote.transact(Stub.TRANSACTION_getDefaultAccesPoint, data, reply, 0);
                    reply.readException();
                    sRetourTemp = reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return sRetourTemp;
            }

            /**
             * Writes nothing after the token. As with every Proxy call, a service that dies before
             * replying makes transact throw RemoteException instead of returning a value.
             */
            public boolean reboot() throws RemoteException {
                boolean goodRetour;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.almevel.addon.IRemoteServiceSony");
                    mRemote.transact(Stub.TRANSACTION_reboot, data, reply, 0);
                    reply.readException();
                    goodRetour = reply.readInt()!=0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return goodRetour;
            }

            /**
             * Binder of the service, set once in the constructor and used by every call.
             */
            private IBinder mRemote;
        }
    }

    /**
     * Inert implementation: void methods do nothing, boolean methods return false and string
     * methods return null. It is usable where a non-null IRemoteServiceSony is needed but no
     * service is bound, and it never touches Binder.
     */
    class Default implements IRemoteServiceSony {
        public boolean SecurityProfilesFirewallRemove() throws RemoteException {
            return false;
        }

        /**
         * Returning null means this object cannot be sent across Binder, and asInterface given
         * this null would also return null.
         */
        public IBinder asBinder() {
            return null;
        }

        public void deleteJavaLog() throws RemoteException {
        }

        public boolean disableApplication(String pckTitle) throws RemoteException {
            return false;
        }

        public boolean enableApplication(String pckTitle) throws RemoteException {
            return false;
        }

        public void extractJavaLog(String path) throws RemoteException {
        }

        public String getDefaultAccesPoint(String type) throws RemoteException {
            return null;
        }

        public String getName() throws RemoteException {
            return null;
        }

        public String getSignedManufacturer() throws RemoteException {
            return null;
        }

        public boolean installApplication(String pckTitle) throws RemoteException {
            return false;
        }

        public boolean isAdministrator() throws RemoteException {
            return false;
        }

        public boolean isRebootAvailable() throws RemoteException {
            return false;
        }

        public boolean isSony() throws RemoteException {
            return false;
        }

        public boolean reboot() throws RemoteException {
            return false;
        }

        public boolean securityProfilesFirewallAllow(String pckTitle) throws RemoteException {
            return false;
        }

        public boolean securityProfilesFirewallDeny(String pckTitle) throws RemoteException {
            return false;
        }

        public boolean setAdministrator() throws RemoteException {
            return false;
        }

        public boolean setAdministratorAndWaitForResult() throws RemoteException {
            return false;
        }

        public boolean setBlockUSB(boolean blocked) throws RemoteException {
            return false;
        }

        public boolean setDataEnabled(boolean enable) throws RemoteException {
            return false;
        }

        public void setJavaLog(boolean enabled) throws RemoteException {
        }

        public boolean uninstallApplication(String pckTitle) throws RemoteException {
            return false;
        }
    }

    /**
     * Same text as the literal written in Stub and Proxy. The code repeats the literal rather than
     * referring to this constant, so renaming the interface means changing every copy in both
     * processes.
     */
    String DESCRIPTOR = "com.almevel.addon.IRemoteServiceSony";

    /**
     * Called through a Proxy, each method below blocks the calling thread until the service
     * replies, so a slow service stalls whichever thread makes the call.
     */
    boolean isSony() throws RemoteException;

    boolean isRebootAvailable() throws RemoteException;

    boolean isAdministrator() throws RemoteException;

    /**
     * The Proxy names this parameter enable; on the wire only 1 or 0 is sent, so the name has no
     * effect on the call.
     */
    boolean setBlockUSB(boolean blocked) throws RemoteException;

    void extractJavaLog(String path) throws RemoteException;

    void deleteJavaLog() throws RemoteException;

    String getSignedManufacturer() throws RemoteException;

    String getName() throws RemoteException;

    void setJavaLog(boolean enabled) throws RemoteException;

    boolean setAdministrator() throws RemoteException;

    boolean setAdministratorAndWaitForResult() throws RemoteException;

    /**
     * Calls taking pckTitle send it as a single string after the token and get back one boolean;
     * Default always returns false for them.
     */
    boolean installApplication(String pckTitle) throws RemoteException;

    boolean uninstallApplication(String pckTitle) throws RemoteException;

    boolean enableApplication(String pckTitle) throws RemoteException;

    boolean disableApplication(String pckTitle) throws RemoteException;

    boolean SecurityProfilesFirewallRemove() throws RemoteException;

    boolean securityProfilesFirewallAllow(String pckTitle) throws RemoteException;

    boolean securityProfilesFirewallDeny(String pckTitle) throws RemoteException;

    /**
     * Marshalled like setBlockUSB: a boolean argument out as an int and a boolean result back as
     * an int.
     */
    boolean setDataEnabled(boolean enable) throws RemoteException;

    /**
     * Default returns null; remote callers get whatever string the service returns, null included.
     */
    String getDefaultAccesPoint(String type) throws RemoteException;

    boolean reboot() throws RemoteException;
}
