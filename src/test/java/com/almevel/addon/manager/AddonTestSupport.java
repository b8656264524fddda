/*
 * Lets add-on client tests run their real binding and version checks against fake platform pieces.
 * A test installs the target package with a chosen version code. It then builds a double of an
 * AIDL Stub, can wrap it so every call goes through a Parcel, and registers it as the answer to
 * the client's bind intent.
 */
package com.almevel.addon.manager;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import org.mockito.Mockito;

/** Plays Android's side for the add-on clients: installed packages and bound services. */
final class AddonTestSupport {

	private AddonTestSupport() {
	}

	/**
	 * Sets the package name on both PackageInfo and its ApplicationInfo, because code that reads
	 * either field would otherwise see null.
	 */
	static void install(Application app, String packageName, int versionCode) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		info.versionCode = versionCode;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = packageName;
		shadowOf(app.getPackageManager()).installPackage(info);
	}

	/** Answers the client's bind intent with the given service binder, as Android would. */
	static void serve(Application app, Intent intent, IBinder binder) {
		// The answer is keyed on this intent and reports the intent's own component as the
		// connected service's name.
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, intent.getComponent(), binder);
	}

	/** A service double: the AIDL Stub's real dispatch, with each method answering as the test says. */
	static <T extends Binder> T service(Class<T> stubClass) {
		// useConstructor runs the Stub's constructor, which attaches the interface to the binder,
		// and CALLS_REAL_METHODS keeps the real onTransact dispatch; the abstract AIDL methods
		// have no real body, so tests stub the ones they need.
		return Mockito.mock(stubClass, Mockito.withSettings().useConstructor().defaultAnswer(Mockito.CALLS_REAL_METHODS));
	}

	/** Hides the local interface so that the client gets a Proxy and every call is parcelled. */
	static IBinder remote(IBinder local) {
		return new Binder() {
			@Override
			protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
				// A plain Binder gives no local interface, so the client's asInterface builds a
				// Proxy; forwarding here sends the parcelled call into the Stub's own transact and
				// dispatch.
				return local.transact(code, data, reply, flags);
			}
		};
	}
}
