/*
 * Sends a fixed set of remote calls between processes over Binder: application, Wi-Fi,
 * certificate, reboot, time, log and permission requests, each identified by an integer
 * transaction code. The work itself is done by whatever concrete subclass of Stub implements the
 * abstract methods in the service process. A caller turns an IBinder into this interface with
 * Stub.asInterface. That returns the service object directly when it lives in the same process and
 * otherwise wraps the binder in a Proxy. Each Proxy method writes the interface token and its
 * arguments into a Parcel, transacts with its code and reads back a status header and then the
 * result, while Stub.onTransact reads the same fields in the same order, calls the implementation
 * and writes the reply. Default answers every call with false, null or nothing, and _Parcel
 * carries nullable Parcelable values as a presence int followed by their fields.
 */
package com.almevel.addon;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.almevel.common.Result;
import com.almevel.common.WifiProfile;

public interface IRemoteServiceMotorola extends IInterface {
    /**
     * Token written first into every request and returned for descriptor queries. The same text is
     * repeated as a literal in the Stub constructor, asInterface, onTransact and every Proxy
     * method, and all copies must stay identical, because enforceInterface rejects a request whose
     * token differs.
     */
    String DESCRIPTOR = "com.almevel.addon.IRemoteServiceMotorola";

    /**
     * One of two calls whose result is a Result object; the profile may be null, in which case it
     * is sent as a single 0 int and reaches the service as null.
     */
    Result addWifiNetwork(WifiProfile wifiProfile) throws RemoteException;

    /**
     * The flag travels as an int, 1 for true and 0 for false, and the service side turns any
     * nonzero int back into true.
     */
    boolean allowStatusBarExpansion(boolean allow) throws RemoteException;

    /**
     * Like every String argument here, the package name is written with Parcel.writeString, so a
     * null argument arrives at the service as null rather than failing on the client.
     */
    boolean clearApplicationUserData(String packageName) throws RemoteException;

    /**
     * Although void, this call is synchronous: the Proxy transacts with flags 0, waits for the
     * reply and rethrows a reported service exception through readException.
     */
    void deleteJavaLog() throws RemoteException;

    /**
     * Returns the boolean the service wrote back; a false answer and a service that chose to
     * report failure look the same to the caller.
     */
    boolean disableApplication(String packageName) throws RemoteException;

    boolean enableApplication(String packageName) throws RemoteException;

    /**
     * Takes a single package name and answers with a boolean decoded from a reply int.
     */
    boolean enableKioskMode(String packageName) throws RemoteException;

    /**
     * The path is only passed through as a String; the Proxy neither checks nor normalises it.
     */
    void extractJavaLog(String path) throws RemoteException;

    /**
     * String results may be null, because the service writes its value with writeString and the
     * Proxy reads it back with readString.
     */
    String getMxmfVersion() throws RemoteException;

    String getName() throws RemoteException;

    String getSignedManufacturer() throws RemoteException;

    /**
     * One-string request with a boolean reply, marshalled the same way as the other package-name
     * calls.
     */
    boolean ignoreBatteryOptimizations(String packageName) throws RemoteException;

    boolean installApplication(String path) throws RemoteException;

    /**
     * The three strings are marshalled in exactly this order, name then path then password, and
     * onTransact reads them in that order; reordering the parameters on only one side would
     * silently swap their values.
     */
    boolean installCertificate(String name, String path, String password) throws RemoteException;

    /**
     * Parameterless boolean query: the request carries only the interface token.
     */
    boolean isAdministrator() throws RemoteException;

    boolean isMotorola() throws RemoteException;

    boolean isRebootAvailable() throws RemoteException;

    /**
     * String in, String out: the argument is sent with writeString and the service's answer,
     * possibly null, is returned as read.
     */
    String provMx(String xml) throws RemoteException;

    /**
     * Boolean answer decoded from the reply int; the call returns only after the service's
     * onTransact has written that reply.
     */
    boolean reboot() throws RemoteException;

    boolean removeWifiNetwork(String ssid) throws RemoteException;

    /**
     * Carries no arguments; only the token and the transaction code distinguish it from
     * setAdministratorAndWaitForResult.
     */
    boolean setAdministrator() throws RemoteException;

    boolean setAdministratorAndWaitForResult() throws RemoteException;

    /**
     * The package name is written before the value and read in that order on the service side.
     */
    boolean setDataAccessPermission(String packageName, String value) throws RemoteException;

    boolean setDefaultAccessPoint(String name, String value) throws RemoteException;

    /**
     * Returns a Result that the service may leave null; a null is sent as a single 0 int and read
     * back as null by _Parcel.readTypedObject.
     */
    Result setDefaultSsid(String ssid) throws RemoteException;

    boolean setDeviceAdministrator(String packageName, String className) throws RemoteException;

    /**
     * Sends the flag as an int and waits for an empty reply that holds only the status header.
     */
    void setJavaLog(boolean enabled) throws RemoteException;

    boolean setOverlayPermission(String packageName, String value) throws RemoteException;

    boolean setTimeZone(String timeZone) throws RemoteException;

    /**
     * Takes no arguments and returns a possibly null String.
     */
    String setWisemoApiAccess() throws RemoteException;

    /**
     * The int is written before the string; both Proxy and onTransact depend on that order.
     */
    boolean synchroDate(int type, String date) throws RemoteException;

    boolean uninstallApplication(String packageName) throws RemoteException;

    /**
     * Single-string request with a boolean reply.
     */
    boolean uninstallCertificate(String name) throws RemoteException;

    /**
     * Fallback implementation in which every method returns null or false or does nothing, so a
     * caller holding it gets a fixed negative answer instead of a RemoteException. Its asBinder
     * returns null, so it has no binder to hand to another process.
     */
    public static class Default
    implements IRemoteServiceMotorola {
        @Override
        public Result addWifiNetwork(WifiProfile wifiProfile) throws RemoteException {
            // Null here matches what the Proxy returns when the service writes a 0 presence flag,
            // so callers of addWifiNetwork must already cope with a null Result.
            return null;
        }

        /**
         * Does nothing and throws nothing, unlike the Proxy version, which may rethrow a service
         * exception.
         */
        @Override
        public void deleteJavaLog() throws RemoteException {
        }

        @Override
        public boolean disableApplication(String packageName) throws RemoteException {
            return false;
        }

        @Override
        public boolean enableApplication(String packageName) throws RemoteException {
            return false;
        }

        @Override
        public boolean enableKioskMode(String packageName) throws RemoteException {
            return false;
        }

        @Override
        public void extractJavaLog(String path) throws RemoteException {
        }

        @Override
        public String getSignedManufacturer() throws RemoteException {
            // Null rather than an empty string, so callers comparing the result must check for
            // null first.
            return null;
        }

        @Override
        public String getName() throws RemoteException {
            return null;
        }

        @Override
        public boolean installApplication(String path) throws RemoteException {
            return false;
        }

        @Override
        public boolean installCertificate(String name, String path, String password) throws RemoteException {
            return false;
        }

        @Override
        public boolean isAdministrator() throws RemoteException {
            return false;
        }

        @Override
        public boolean isMotorola() throws RemoteException {
            return false;
        }

        @Override
        public boolean isRebootAvailable() throws RemoteException {
            // False is indistinguishable from a service that answered false, so callers cannot
            // tell this implementation from a real refusal by the result alone.
            return false;
        }

        @Override
        public boolean reboot() throws RemoteException {
            // Returns false without side effects.
            return false;
        }

        @Override
        public boolean setAdministrator() throws RemoteException {
            return false;
        }

        @Override
        public boolean setAdministratorAndWaitForResult() throws RemoteException {
            return false;
        }

        @Override
        public boolean setDefaultAccessPoint(String name, String value) throws RemoteException {
            return false;
        }

        @Override
        public void setJavaLog(boolean enabled) throws RemoteException {
        }

        @Override
        public boolean setTimeZone(String timeZone) throws RemoteException {
            return false;
        }

        @Override
        public boolean synchroDate(int type, String date) throws RemoteException {
            return false;
        }

        @Override
        public boolean uninstallApplication(String packageName) throws RemoteException {
            return false;
        }

        @Override
        public boolean uninstallCertificate(String name) throws RemoteException {
            return false;
        }

        @Override
        public String provMx(String xml) throws RemoteException {
            // Null, the same value a remote service produces when it writes a null String.
            return null;
        }

        @Override
        public String getMxmfVersion() throws RemoteException {
            return null;
        }

        @Override
        public String setWisemoApiAccess() throws RemoteException {
            return null;
        }

        @Override
        public boolean removeWifiNetwork(String ssid) throws RemoteException {
            return false;
        }

        @Override
        public boolean clearApplicationUserData(String packageName) throws RemoteException {
            return false;
        }

        @Override
        public boolean allowStatusBarExpansion(boolean allow) throws RemoteException {
            return false;
        }

        @Override
        public boolean ignoreBatteryOptimizations(String packageName) throws RemoteException {
            return false;
        }

        @Override
        public boolean setDeviceAdministrator(String packageName, String className) throws RemoteException {
            return false;
        }

        @Override
        public boolean setDataAccessPermission(String packageName, String value) throws RemoteException {
            return false;
        }

        @Override
        public boolean setOverlayPermission(String packageName, String value) throws RemoteException {
            return false;
        }

        @Override
        public Result setDefaultSsid(String ssid) throws RemoteException {
            // Null, the same as a remote reply whose presence int is 0.
            return null;
        }

        /**
         * Returning null means this object cannot be sent across processes or wrapped by
         * asInterface.
         */
        @Override
        public IBinder asBinder() {
            return null;
        }
    }

    /**
     * Service-side base class: it is itself the Binder object, and subclasses supply the real
     * method bodies that onTransact dispatches to.
     */
    public abstract static class Stub
    extends Binder
    implements IRemoteServiceMotorola {
        /**
         * These codes are the contract between the two processes. A client and a service built
         * with different numbers send each call to the wrong method. The codes do not follow
         * declaration order. The Proxy and onTransact both use these constants. The highest code
         * in use is 33.
         */
        static final int TRANSACTION_addWifiNetwork = 1;
        /**
         * The numbers in this table are compared only against the code argument of transact and
         * onTransact; neither side derives them from method order.
         */
        static final int TRANSACTION_allowStatusBarExpansion = 28;
        static final int TRANSACTION_clearApplicationUserData = 27;
        static final int TRANSACTION_deleteJavaLog = 2;
        static final int TRANSACTION_disableApplication = 3;
        static final int TRANSACTION_enableApplication = 4;
        static final int TRANSACTION_enableKioskMode = 5;
        static final int TRANSACTION_extractJavaLog = 6;
        /**
         * getMxmfVersion is 24 while provMx is 23, so the numbering is not alphabetical; always
         * look a code up here rather than inferring it.
         */
        static final int TRANSACTION_getMxmfVersion = 24;
        /**
         * getSignedManufacturer is 7 and getName is 8. Both take no argument and return a String,
         * so swapping these two values would route each call to the other method without any
         * parsing error.
         */
        static final int TRANSACTION_getName = 8;
        static final int TRANSACTION_getSignedManufacturer = 7;
        static final int TRANSACTION_ignoreBatteryOptimizations = 29;
        static final int TRANSACTION_installApplication = 9;
        static final int TRANSACTION_installCertificate = 10;
        static final int TRANSACTION_isAdministrator = 11;
        static final int TRANSACTION_isMotorola = 12;
        static final int TRANSACTION_isRebootAvailable = 13;
        static final int TRANSACTION_provMx = 23;
        static final int TRANSACTION_reboot = 14;
        static final int TRANSACTION_removeWifiNetwork = 26;
        static final int TRANSACTION_setAdministrator = 15;
        static final int TRANSACTION_setAdministratorAndWaitForResult = 16;
        static final int TRANSACTION_setDataAccessPermission = 31;
        static final int TRANSACTION_setDefaultAccessPoint = 17;
        /**
         * A code above this one, for example 34, matches no case in onTransact and is handed to
         * Binder.onTransact, which calls no method of this interface.
         */
        static final int TRANSACTION_setDefaultSsid = 33;
        static final int TRANSACTION_setDeviceAdministrator = 30;
        static final int TRANSACTION_setJavaLog = 18;
        static final int TRANSACTION_setOverlayPermission = 32;
        static final int TRANSACTION_setTimeZone = 19;
        static final int TRANSACTION_setWisemoApiAccess = 25;
        static final int TRANSACTION_synchroDate = 20;
        static final int TRANSACTION_uninstallApplication = 21;
        static final int TRANSACTION_uninstallCertificate = 22;

        /**
         * attachInterface records this object under the descriptor so that queryLocalInterface on
         * this binder returns the object itself, which is what lets asInterface skip marshalling
         * for same-process callers.
         */
        public Stub() {
            this.attachInterface(this, "com.almevel.addon.IRemoteServiceMotorola");
        }

        /**
         * Yields null for a null binder, the local object when queryLocalInterface finds one under
         * the descriptor, and otherwise a new Proxy. Each call with a remote binder therefore
         * allocates a fresh Proxy around it.
         */
        public static IRemoteServiceMotorola asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface localInterface = binder.queryLocalInterface("com.almevel.addon.IRemoteServiceMotorola");
            // The instanceof test means a local object registered under the same descriptor but of
            // an unrelated type is not cast; it falls through to Proxy wrapping instead.
            if (localInterface != null && localInterface instanceof IRemoteServiceMotorola) {
                return (IRemoteServiceMotorola)localInterface;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            // The Stub is its own binder, so the object returned here is the one a client receives
            // as an IBinder.
            return this;
        }

        /**
         * Dispatches one incoming request on a Binder thread of the service process. For every
         * code in the table it reads the arguments in Proxy write order, calls the subclass
         * implementation, writes the no-exception header and then the result, and returns true.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // FIRST_CALL_TRANSACTION to LAST_CALL_TRANSACTION is the range the platform keeps for
            // interface calls. Only these carry an interface token, so codes outside the range,
            // such as the descriptor query below, skip the check.
            if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION) {
                // Reads the token each Proxy writes first and throws when it differs; it must run
                // before any argument read because it advances the data position past the token.
                data.enforceInterface("com.almevel.addon.IRemoteServiceMotorola");
            }
            // INTERFACE_TRANSACTION is the interface descriptor query
            if (code != IBinder.INTERFACE_TRANSACTION) {
                // One boolean shared by all boolean cases; the setJavaLog case also uses it to
                // hold its decoded argument rather than a result.
                boolean success = false;
                switch (code) {
                    default: {
                        return super.onTransact(code, data, reply, flags);
                    }
                    case TRANSACTION_setDefaultSsid: {
                        // The single String argument is read after enforceInterface has consumed
                        // the token, matching the Proxy, which writes the token and then the ssid.
                        Result result = this.setDefaultSsid(data.readString());
                        reply.writeNoException();
                        // A Result travels as a presence int followed by its fields, and a null
                        // Result becomes a single 0. PARCELABLE_WRITE_RETURN_VALUE tells the
                        // object it is being written as a return value.
                        _Parcel.writeTypedObject(reply, result, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                        break;
                    }
                    // The two reads fill the parameters left to right, since Java evaluates
                    // arguments in order, so the first string written by the Proxy becomes
                    // packageName and the second becomes value.
                    case TRANSACTION_setOverlayPermission: {
                        success = this.setOverlayPermission(data.readString(), data.readString());
                        reply.writeNoException();
                        // Booleans go back as an int, 1 for true and 0 for false; the Proxy turns
                        // any nonzero int into true.
                        reply.writeInt(success ? 1 : 0);
                        break;
                    }
                    case TRANSACTION_setDataAccessPermission: {
                        success = this.setDataAccessPermission(data.readString(), data.readString());
                        reply.writeNoException();
                        reply.writeInt(success ? 1 : 0);
                        break;
                    }
                    case TRANSACTION_setDeviceAdministrator: {
                        // Package name first, class name second, matching the write order in
                        // Proxy.setDeviceAdministrator.
                        success = this.setDeviceAdministrator(data.readString(), data.readString());
                        reply.writeNoException();
                        reply.writeInt(success ? 1 : 0);
                        break;
                    }
                    case TRANSACTION_ignoreBatteryOptimizations: {
                        success = this.ignoreBatteryOptimizations(data.readString());
                        reply.writeNoException();
                        reply.writeInt(success ? 1 : 0);
                        break;
                    }
                    case TRANSACTION_allowStatusBarExpansion: {
                        // The argument arrives as an int: 1 from the Proxy decodes to true and 0
                        // to false, and any other nonzero value would also decode to true.
                        success = this.allowStatusBarExpansion(data.readInt() != 0);
                        reply.writeNoException();
                        reply.writeInt(success ? 1 : 0);
                        break;
                    }
                    case TRANSACTION_clearApplicationUserData: {
                        // The implementation's return value is captured before writeNoException so
                        // the reply holds the header first and the int second, the order the Proxy
                        // reads.
                        success = this.clearApplicationUserData(data.readString());
                        reply.writeNoException();
                        reply.writeInt(success ? 1 : 0);
                        break;
                    }
                    case TRANSACTION_removeWifiNetwork: {
                        success = this.removeWifiNetwork(data.readString());
                        reply.writeNoException();
                        reply.writeInt(success ? 1 : 0);
                        break;
                    }
                    case TRANSACTION_setWisemoApiAccess: {
                        // A null String from the implementation is written as null and read back
                        // as null by the Proxy's readString, so callers can receive null.
                        String value = this.setWisemoApiAccess();
                        reply.writeNoException();
                        reply.writeString(value);
                        break;
                    }
                    case TRANSACTION_getMxmfVersion: {
                        String value = this.getMxmfVersion();
                        reply.writeNoException();
                        reply.writeString(value);
                        break;
                    }
                    case TRANSACTION_provMx: {
                        // The incoming string is passed to the implementation unchanged and its
                        // answer, null or not, is written straight back.
                        String value = this.provMx(data.readString());
                        reply.writeNoException();
                        reply.writeString(value);
                        break;
                    }
                    case TRANSACTION_uninstallCertificate: {
                        // Reads one String and answers with a 1 or 0 int.
                        success = this.uninstallCertificate(data.readString());
                        reply.writeNoException();
                        reply.writeInt(success ? 1 : 0);
                        break;
                    }
                    case TRANSACTION_uninstallApplication: {
                        success = this.uninstallApplication(data.readString());
                        reply.writeNoException();
                        reply.writeInt(success ? 1 : 0);
                        break;
                    }
                    case TRANSACTION_synchroDate: {
                        // The int is read before the string, the same order Proxy.synchroDate
                        // writes them; reversing either side would misread the parcel.
                        success = this.synchroDate(data.readInt(), data.readString());
                        reply.writeNoException();
                        reply.writeInt(success ? 1 : 0);
                        break;
                    }
                    case TRANSACTION_setTimeZone: {
                        success = this.setTimeZone(data.readString());
                        reply.writeNoException();
                        reply.writeInt(success ? 1 : 0);
                        break;
                    }
                    case TRANSACTION_setJavaLog: {
                        // Here success holds the decoded argument, nonzero meaning true, and not a
                        // result.
                        success = data.readInt() != 0;
                        this.setJavaLog(success);
                        reply.writeNoException();
                        // Only the status header is written; Proxy.setJavaLog reads nothing after
                        // readException, so adding a value here would require changing both sides.
                        break;
                    }
                    case TRANSACTION_setDefaultAccessPoint: {
                        success = this.setDefaultAccessPoint(data.readString(), data.readString());
                        reply.writeNoException();
                        reply.writeInt(success ? 1 : 0);
                        break;
                    }
                    case TRANSACTION_setAdministratorAndWaitForResult: {
                        // Takes no arguments, so nothing is read from data beyond the token
                        // already checked.
                        success = this.setAdministratorAndWaitForResult();
                        reply.writeNoException();
                        reply.writeInt(success ? 1 : 0);
                        break;
                    }
                    case TRANSACTION_setAdministrator: {
                        success = this.setAdministrator();
                        reply.writeNoException();
                        reply.writeInt(success ? 1 : 0);
                        break;
                    }
                    case TRANSACTION_reboot: {
                        success = this.reboot();
                        reply.writeNoException();
                        reply.writeInt(success ? 1 : 0);
                        break;
                    }
                    case TRANSACTION_isRebootAvailable: {
                        success = this.isRebootAvailable();
                        reply.writeNoException();
                        reply.writeInt(success ? 1 : 0);
                        break;
                    }
                    case TRANSACTION_isMotorola: {
                        // Parameterless boolean query answered with a single int after the header.
                        success = this.isMotorola();
                        reply.writeNoException();
                        reply.writeInt(success ? 1 : 0);
                        break;
                    }
                    case TRANSACTION_isAdministrator: {
                        success = this.isAdministrator();
                        reply.writeNoException();
                        reply.writeInt(success ? 1 : 0);
                        break;
                    }
                    case TRANSACTION_installCertificate: {
                        // Three reads in parameter order: name, path, password, exactly as
                        // Proxy.installCertificate writes them.
                        success = this.installCertificate(data.readString(), data.readString(), data.readString());
                        reply.writeNoException();
                        reply.writeInt(success ? 1 : 0);
                        break;
                    }
                    case TRANSACTION_installApplication: {
                        success = this.installApplication(data.readString());
                        reply.writeNoException();
                        reply.writeInt(success ? 1 : 0);
                        break;
                    }
                    case TRANSACTION_getName: {
                        // The String result is written with writeString after the status header.
                        String value = this.getName();
                        reply.writeNoException();
                        reply.writeString(value);
                        break;
                    }
                    case TRANSACTION_getSignedManufacturer: {
                        String value = this.getSignedManufacturer();
                        reply.writeNoException();
                        reply.writeString(value);
                        break;
                    }
                    case TRANSACTION_extractJavaLog: {
                        // Void call: the reply carries only the header, which the Proxy still
                        // waits for and checks.
                        this.extractJavaLog(data.readString());
                        reply.writeNoException();
                        break;
                    }
                    case TRANSACTION_enableKioskMode: {
                        success = this.enableKioskMode(data.readString());
                        reply.writeNoException();
                        reply.writeInt(success ? 1 : 0);
                        break;
                    }
                    case TRANSACTION_enableApplication: {
                        success = this.enableApplication(data.readString());
                        reply.writeNoException();
                        reply.writeInt(success ? 1 : 0);
                        break;
                    }
                    case TRANSACTION_disableApplication: {
                        success = this.disableApplication(data.readString());
                        reply.writeNoException();
                        reply.writeInt(success ? 1 : 0);
                        break;
                    }
                    case TRANSACTION_deleteJavaLog: {
                        // Takes no arguments and writes no result; the header alone completes the
                        // reply.
                        this.deleteJavaLog();
                        reply.writeNoException();
                        break;
                    }
                    case TRANSACTION_addWifiNetwork: {
                        // Reads the presence int first: 0 gives a null WifiProfile, and any other
                        // value makes WifiProfile.CREATOR read the fields that follow.
                        WifiProfile wifiProfile = _Parcel.readTypedObject(data, WifiProfile.CREATOR);
                        Result result = this.addWifiNetwork(wifiProfile);
                        reply.writeNoException();
                        // This last case has no break; control leaves the switch anyway and
                        // reaches the return below.
                        _Parcel.writeTypedObject(reply, result, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    }
                }
                // Reached after every handled case; true tells the Binder layer the request was
                // consumed and the reply is complete.
                return true;
            }
            // Reached only for INTERFACE_TRANSACTION; writing the descriptor lets the remote side
            // learn which interface this binder serves.
            reply.writeString("com.almevel.addon.IRemoteServiceMotorola");
            return true;
        }

        /**
         * Client-side implementation used when the binder belongs to another process. Every method
         * obtains two pooled parcels, writes the token and arguments, transacts synchronously,
         * checks the status header, reads the result and recycles both parcels in finally.
         */
        private static class Proxy
        implements IRemoteServiceMotorola {
            /**
             * The binder of the service process; every call goes through it and asBinder returns
             * it.
             */
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override
            public Result addWifiNetwork(WifiProfile wifiProfile) throws RemoteException {
                // Both parcels come from the platform pool and are returned in the finally block
                // even when transact or readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.almevel.addon.IRemoteServiceMotorola");
                    // Flags 0 are used for an argument, as opposed to
                    // PARCELABLE_WRITE_RETURN_VALUE, which the service uses when writing a result.
                    _Parcel.writeTypedObject(data, wifiProfile, 0);
                    // Flags 0 make the call synchronous: transact blocks until the service's
                    // onTransact has filled reply.
                    this.mRemote.transact(Stub.TRANSACTION_addWifiNetwork, data, reply, 0);
                    // Reads the status header that precedes the result and rethrows an exception
                    // recorded there; it must run before the result is read because the header
                    // comes first in the reply.
                    reply.readException();
                    // A presence int of 0 yields null, so this method can return null even when
                    // the call succeeded.
                    Result result = _Parcel.readTypedObject(reply, Result.CREATOR);
                    return result;
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean allowStatusBarExpansion(boolean allow) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    boolean result;
                    data.writeInterfaceToken("com.almevel.addon.IRemoteServiceMotorola");
                    data.writeInt(allow ? 1 : 0);
                    // The result starts as false and flips only when the reply int is nonzero, so
                    // 1 becomes true and 0 stays false.
                    boolean fallback = false;
                    this.mRemote.transact(Stub.TRANSACTION_allowStatusBarExpansion, data, reply, 0);
                    reply.readException();
                    result = fallback;
                    if (reply.readInt() != 0) {
                        result = true;
                    }
                    return result;
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public IBinder asBinder() {
                // Returns the wrapped remote binder, so passing it to asInterface again yields
                // another Proxy around the same binder.
                return this.mRemote;
            }

            @Override
            public boolean clearApplicationUserData(String packageName) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    boolean result;
                    data.writeInterfaceToken("com.almevel.addon.IRemoteServiceMotorola");
                    // The package name is the only payload after the token, matching the single
                    // readString in onTransact.
                    data.writeString(packageName);
                    boolean fallback = false;
                    this.mRemote.transact(Stub.TRANSACTION_clearApplicationUserData, data, reply, 0);
                    reply.readException();
                    result = fallback;
                    if (reply.readInt() != 0) {
                        result = true;
                    }
                    return result;
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void deleteJavaLog() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.almevel.addon.IRemoteServiceMotorola");
                    // No arguments follow the token, and the reply holds only the status header.
                    this.mRemote.transact(Stub.TRANSACTION_deleteJavaLog, data, reply, 0);
                    reply.readException();
                    return;
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean disableApplication(String packageName) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    boolean result;
                    data.writeInterfaceToken("com.almevel.addon.IRemoteServiceMotorola");
                    // String argument written after the token, the position onTransact reads it
                    // from.
                    data.writeString(packageName);
                    boolean fallback = false;
                    this.mRemote.transact(Stub.TRANSACTION_disableApplication, data, reply, 0);
                    reply.readException();
                    result = fallback;
                    if (reply.readInt() != 0) {
                        result = true;
                    }
                    return result;
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean enableApplication(String packageName) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    boolean result;
                    data.writeInterfaceToken("com.almevel.addon.IRemoteServiceMotorola");
                    data.writeString(packageName);
                    boolean fallback = false;
                    this.mRemote.transact(Stub.TRANSACTION_enableApplication, data, reply, 0);
                    reply.readException();
                    result = fallback;
                    if (reply.readInt() != 0) {
                        result = true;
                    }
                    // Returns only after the reply int has been read; a RemoteException from
                    // transact skips this and still recycles both parcels.
                    return result;
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean enableKioskMode(String packageName) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    boolean result;
                    data.writeInterfaceToken("com.almevel.addon.IRemoteServiceMotorola");
                    data.writeString(packageName);
                    boolean fallback = false;
                    // Blocks until the service returns, so calling this on the main thread waits
                    // for the whole remote operation.
                    this.mRemote.transact(Stub.TRANSACTION_enableKioskMode, data, reply, 0);
                    reply.readException();
                    result = fallback;
                    if (reply.readInt() != 0) {
                        result = true;
                    }
                    return result;
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void extractJavaLog(String path) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.almevel.addon.IRemoteServiceMotorola");
                    // The path is the only argument; nothing is read back except the status
                    // header.
                    data.writeString(path);
                    this.mRemote.transact(Stub.TRANSACTION_extractJavaLog, data, reply, 0);
                    reply.readException();
                    return;
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Not part of the interface; it answers from a literal without contacting the service,
             * unlike an INTERFACE_TRANSACTION query.
             */
            public String getInterfaceDescriptor() {
                return "com.almevel.addon.IRemoteServiceMotorola";
            }

            @Override
            public String getMxmfVersion() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.almevel.addon.IRemoteServiceMotorola");
                    this.mRemote.transact(Stub.TRANSACTION_getMxmfVersion, data, reply, 0);
                    reply.readException();
                    // readString returns null when the service wrote null, so callers must handle
                    // a null version.
                    String value = reply.readString();
                    return value;
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public String getName() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.almevel.addon.IRemoteServiceMotorola");
                    this.mRemote.transact(Stub.TRANSACTION_getName, data, reply, 0);
                    reply.readException();
                    // The reply holds the header and then one String, read in that order.
                    String value = reply.readString();
                    return value;
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public String getSignedManufacturer() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.almevel.addon.IRemoteServiceMotorola");
                    this.mRemote.transact(Stub.TRANSACTION_getSignedManufacturer, data, reply, 0);
                    reply.readException();
                    // Read after readException, so a service-side failure throws instead of
                    // returning a half-read value.
                    String value = reply.readString();
                    return value;
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean ignoreBatteryOptimizations(String packageName) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    boolean result;
                    data.writeInterfaceToken("com.almevel.addon.IRemoteServiceMotorola");
                    data.writeString(packageName);
                    boolean fallback = false;
                    this.mRemote.transact(Stub.TRANSACTION_ignoreBatteryOptimizations, data, reply, 0);
                    reply.readException();
                    result = fallback;
                    // Any nonzero int, not only 1, counts as true.
                    if (reply.readInt() != 0) {
                        result = true;
                    }
                    return result;
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean installApplication(String path) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    boolean result;
                    data.writeInterfaceToken("com.almevel.addon.IRemoteServiceMotorola");
                    // The path is sent as plain text; the service is responsible for resolving it.
                    data.writeString(path);
                    boolean fallback = false;
                    this.mRemote.transact(Stub.TRANSACTION_installApplication, data, reply, 0);
                    reply.readException();
                    result = fallback;
                    if (reply.readInt() != 0) {
                        result = true;
                    }
                    return result;
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean installCertificate(String name, String path, String password) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    boolean result;
                    data.writeInterfaceToken("com.almevel.addon.IRemoteServiceMotorola");
                    data.writeString(name);
                    data.writeString(path);
                    // Written third, after name and path, which is where onTransact reads the
                    // password from.
                    data.writeString(password);
                    boolean fallback = false;
                    this.mRemote.transact(Stub.TRANSACTION_installCertificate, data, reply, 0);
                    reply.readException();
                    result = fallback;
                    if (reply.readInt() != 0) {
                        result = true;
                    }
                    return result;
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean isAdministrator() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    boolean result;
                    data.writeInterfaceToken("com.almevel.addon.IRemoteServiceMotorola");
                    boolean fallback = false;
                    // A parameterless query: the request carries only the token before transact.
                    this.mRemote.transact(Stub.TRANSACTION_isAdministrator, data, reply, 0);
                    reply.readException();
                    result = fallback;
                    if (reply.readInt() != 0) {
                        result = true;
                    }
                    return result;
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean isMotorola() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    boolean result;
                    data.writeInterfaceToken("com.almevel.addon.IRemoteServiceMotorola");
                    boolean fallback = false;
                    // Same decode as the other boolean queries: 0 gives false and any other int
                    // gives true.
                    this.mRemote.transact(Stub.TRANSACTION_isMotorola, data, reply, 0);
                    reply.readException();
                    result = fallback;
                    if (reply.readInt() != 0) {
                        result = true;
                    }
                    return result;
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean isRebootAvailable() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    boolean result;
                    data.writeInterfaceToken("com.almevel.addon.IRemoteServiceMotorola");
                    boolean fallback = false;
                    // Synchronous call; if the remote process has died, transact throws and no
                    // result is read.
                    this.mRemote.transact(Stub.TRANSACTION_isRebootAvailable, data, reply, 0);
                    reply.readException();
                    result = fallback;
                    if (reply.readInt() != 0) {
                        result = true;
                    }
                    return result;
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public String provMx(String xml) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.almevel.addon.IRemoteServiceMotorola");
                    data.writeString(xml);
                    this.mRemote.transact(Stub.TRANSACTION_provMx, data, reply, 0);
                    reply.readException();
                    // The service's answer is returned as read, including null.
                    String response = reply.readString();
                    return response;
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean reboot() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    boolean result;
                    data.writeInterfaceToken("com.almevel.addon.IRemoteServiceMotorola");
                    boolean fallback = false;
                    // Waits for the service's reply before returning the boolean it decoded.
                    this.mRemote.transact(Stub.TRANSACTION_reboot, data, reply, 0);
                    reply.readException();
                    result = fallback;
                    if (reply.readInt() != 0) {
                        result = true;
                    }
                    return result;
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean removeWifiNetwork(String ssid) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    boolean result;
                    data.writeInterfaceToken("com.almevel.addon.IRemoteServiceMotorola");
                    // The ssid is the only argument after the token.
                    data.writeString(ssid);
                    boolean fallback = false;
                    this.mRemote.transact(Stub.TRANSACTION_removeWifiNetwork, data, reply, 0);
                    reply.readException();
                    result = fallback;
                    if (reply.readInt() != 0) {
                        result = true;
                    }
                    return result;
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean setAdministrator() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    boolean result;
                    data.writeInterfaceToken("com.almevel.addon.IRemoteServiceMotorola");
                    boolean fallback = false;
                    // Distinguished from setAdministratorAndWaitForResult only by the transaction
                    // code, since neither sends arguments.
                    this.mRemote.transact(Stub.TRANSACTION_setAdministrator, data, reply, 0);
                    reply.readException();
                    result = fallback;
                    if (reply.readInt() != 0) {
                        result = true;
                    }
                    return result;
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean setAdministratorAndWaitForResult() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    boolean result;
                    data.writeInterfaceToken("com.almevel.addon.IRemoteServiceMotorola");
                    boolean fallback = false;
                    // Uses code 16; both administrator calls return a decoded boolean in the same
                    // layout.
                    this.mRemote.transact(Stub.TRANSACTION_setAdministratorAndWaitForResult, data, reply, 0);
                    reply.readException();
                    result = fallback;
                    if (reply.readInt() != 0) {
                        result = true;
                    }
                    return result;
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean setDataAccessPermission(String packageName, String value) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    boolean result;
                    data.writeInterfaceToken("com.almevel.addon.IRemoteServiceMotorola");
                    // Package name first and value second, the order onTransact reads them.
                    data.writeString(packageName);
                    data.writeString(value);
                    boolean fallback = false;
                    this.mRemote.transact(Stub.TRANSACTION_setDataAccessPermission, data, reply, 0);
                    reply.readException();
                    result = fallback;
                    if (reply.readInt() != 0) {
                        result = true;
                    }
                    return result;
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean setDefaultAccessPoint(String name, String value) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    boolean result;
                    data.writeInterfaceToken("com.almevel.addon.IRemoteServiceMotorola");
                    // Two strings written in parameter order; a mismatch with onTransact would
                    // swap name and value.
                    data.writeString(name);
                    data.writeString(value);
                    boolean fallback = false;
                    this.mRemote.transact(Stub.TRANSACTION_setDefaultAccessPoint, data, reply, 0);
                    reply.readException();
                    result = fallback;
                    if (reply.readInt() != 0) {
                        result = true;
                    }
                    return result;
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public Result setDefaultSsid(String ssid) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.almevel.addon.IRemoteServiceMotorola");
                    // A single String argument; the result comes back as a nullable Result.
                    data.writeString(ssid);
                    this.mRemote.transact(Stub.TRANSACTION_setDefaultSsid, data, reply, 0);
                    reply.readException();
                    // Uses Result.CREATOR after a nonzero presence int; a 0 presence int, written
                    // when the service returned null, gives null.
                    Result result = _Parcel.readTypedObject(reply, Result.CREATOR);
                    return result;
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean setDeviceAdministrator(String packageName, String className) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    boolean result;
                    data.writeInterfaceToken("com.almevel.addon.IRemoteServiceMotorola");
                    // Package name before class name, mirroring the service-side reads.
                    data.writeString(packageName);
                    data.writeString(className);
                    boolean fallback = false;
                    this.mRemote.transact(Stub.TRANSACTION_setDeviceAdministrator, data, reply, 0);
                    reply.readException();
                    result = fallback;
                    if (reply.readInt() != 0) {
                        result = true;
                    }
                    return result;
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void setJavaLog(boolean enabled) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.almevel.addon.IRemoteServiceMotorola");
                    // The flag is encoded as 1 or 0, which onTransact turns back into a boolean
                    // with a nonzero test.
                    data.writeInt(enabled ? 1 : 0);
                    this.mRemote.transact(Stub.TRANSACTION_setJavaLog, data, reply, 0);
                    // Still checks the status header even though nothing else is returned, so a
                    // service exception surfaces here.
                    reply.readException();
                    return;
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean setOverlayPermission(String packageName, String value) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    boolean result;
                    data.writeInterfaceToken("com.almevel.addon.IRemoteServiceMotorola");
                    data.writeString(packageName);
                    // value follows packageName in the parcel.
                    data.writeString(value);
                    boolean fallback = false;
                    this.mRemote.transact(Stub.TRANSACTION_setOverlayPermission, data, reply, 0);
                    reply.readException();
                    result = fallback;
                    if (reply.readInt() != 0) {
                        result = true;
                    }
                    return result;
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean setTimeZone(String timeZone) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    boolean result;
                    data.writeInterfaceToken("com.almevel.addon.IRemoteServiceMotorola");
                    // The time zone string is written unchanged; any parsing happens in the
                    // service.
                    data.writeString(timeZone);
                    boolean fallback = false;
                    this.mRemote.transact(Stub.TRANSACTION_setTimeZone, data, reply, 0);
                    reply.readException();
                    result = fallback;
                    if (reply.readInt() != 0) {
                        result = true;
                    }
                    return result;
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public String setWisemoApiAccess() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.almevel.addon.IRemoteServiceMotorola");
                    this.mRemote.transact(Stub.TRANSACTION_setWisemoApiAccess, data, reply, 0);
                    reply.readException();
                    // Reads the String written after the header, which may be null.
                    String value = reply.readString();
                    return value;
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean synchroDate(int type, String date) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    boolean result;
                    data.writeInterfaceToken("com.almevel.addon.IRemoteServiceMotorola");
                    // The int is written before the date string; onTransact reads them in the same
                    // order.
                    data.writeInt(type);
                    data.writeString(date);
                    boolean fallback = false;
                    this.mRemote.transact(Stub.TRANSACTION_synchroDate, data, reply, 0);
                    reply.readException();
                    result = fallback;
                    if (reply.readInt() != 0) {
                        result = true;
                    }
                    return result;
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean uninstallApplication(String packageName) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    boolean result;
                    data.writeInterfaceToken("com.almevel.addon.IRemoteServiceMotorola");
                    // One String argument and a 1 or 0 int in reply.
                    data.writeString(packageName);
                    boolean fallback = false;
                    this.mRemote.transact(Stub.TRANSACTION_uninstallApplication, data, reply, 0);
                    reply.readException();
                    result = fallback;
                    if (reply.readInt() != 0) {
                        result = true;
                    }
                    return result;
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean uninstallCertificate(String name) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    boolean result;
                    data.writeInterfaceToken("com.almevel.addon.IRemoteServiceMotorola");
                    // The name is the only argument; the reply int is decoded with a nonzero test.
                    data.writeString(name);
                    boolean fallback = false;
                    this.mRemote.transact(Stub.TRANSACTION_uninstallCertificate, data, reply, 0);
                    reply.readException();
                    result = fallback;
                    if (reply.readInt() != 0) {
                        result = true;
                    }
                    return result;
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }

    /**
     * Shared helpers for nullable Parcelable values; writeTypedObject and readTypedObject must
     * stay symmetric because both sides of every Result and WifiProfile transfer use them.
     */
    public static class _Parcel {
        /**
         * A null value writes one int 0; a non-null value writes int 1 followed by whatever
         * writeToParcel emits, with flags passed through unchanged.
         */
        private static <T extends Parcelable> void writeTypedObject(Parcel parcel, T parcelable, int flags) {
            if (parcelable != null) {
                parcel.writeInt(1);
                parcelable.writeToParcel(parcel, flags);
            } else {
                parcel.writeInt(0);
            }
        }

        /**
         * Reads exactly one int, and any nonzero value leads to createFromParcel, which must
         * consume exactly the fields writeToParcel wrote or every later read on the parcel is
         * misaligned.
         */
        private static <T> T readTypedObject(Parcel parcel, Parcelable.Creator<T> creator) {
            if (parcel.readInt() != 0) {
                return creator.createFromParcel(parcel);
            }
            return null;
        }
    }
}
