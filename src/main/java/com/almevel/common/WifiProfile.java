/*
 * Describes one Wi-Fi network as nested plain objects (security with its EAP part, and advanced
 * proxy and IP settings) and flattens it into a Parcel so it can cross the add-on binder.
 * writeToParcel and the Parcel constructor walk the same fields in the same fixed order, and
 * createFromParcel rebuilds a profile from that stream. Every nested element is created by a field
 * initializer, so the Parcel constructor fills those existing objects in place instead of
 * allocating them.
 */
package com.almevel.common;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A Wi-Fi network to provision, as WifiProvisioning reads it. Strings default to "" and every
 * nested element exists, so a profile left at its defaults is an open network with DHCP and no
 * proxy.
 */
public class WifiProfile implements Parcelable {

	/**
	 * Enum constants cross the binder by name, so renaming a constant breaks reading a profile
	 * written by a peer that still uses the old name.
	 */
	public enum WifiAuthentication { NONE, WEP, WPA, WPA2, EAP }

	public enum WifiEncryption { NONE, TKIP, AES, TKIP_AES }

	public enum EapMethod { PWD, PEAP, TTLS, TLS, SIM, AKA }

	public static class EapElement {
		public EapMethod method = EapMethod.PEAP;
		public String phase2authentication = "";
		public String identity = "";
		public String anonymousIdentity = "";
		public String password = "";
		/** File path of the CA certificate, or its Base64 contents below. */
		public String caCertificate = "";
		public String caCertificateContents = "";
		/** File path of the PKCS#12 client key entry, or its Base64 contents below. */
		public String userCertificate = "";
		public String userCertificateContents = "";
	}

	public static class SecurityElement {
		public WifiAuthentication authentication = WifiAuthentication.NONE;
		public WifiEncryption encryption = WifiEncryption.NONE;
		public String password = "";
		public EapElement eap = new EapElement();
	}

	public static class ProxyElement {
		public String hostname = "";
		public int port = 0;
		/** Comma-separated hosts that bypass the proxy. */
		public String bypass = "";
	}

	public static class IpSettingsElement {
		/** Static address; empty keeps DHCP. */
		public String ip = "";
		public String gateway = "";
		public String dns1 = "";
		public String dns2 = "";
	}

	public static class AdvancedElement {
		public ProxyElement proxy = new ProxyElement();
		public IpSettingsElement ip = new IpSettingsElement();
	}

	public String ssid = "";
	public boolean hiddenSsid = false;
	public int priority = 0;
	public SecurityElement security = new SecurityElement();
	public AdvancedElement advanced = new AdvancedElement();

	public WifiProfile() {
	}

	/**
	 * Reads fields strictly in writeToParcel's order; adding, removing or reordering a field on
	 * only one side shifts every later value. Enum names go through valueOf, which throws
	 * IllegalArgumentException on a name that is not a constant of that enum.
	 */
	protected WifiProfile(Parcel in) {
		ssid = in.readString();
		hiddenSsid = in.readInt() != 0;
		priority = in.readInt();
		security.authentication = WifiAuthentication.valueOf(in.readString());
		security.encryption = WifiEncryption.valueOf(in.readString());
		security.password = in.readString();
		// Fills the EapElement made by the field initializer, which has already run by the time
		// this constructor body starts.
		EapElement eap = security.eap;
		eap.method = EapMethod.valueOf(in.readString());
		eap.phase2authentication = in.readString();
		eap.identity = in.readString();
		eap.anonymousIdentity = in.readString();
		eap.password = in.readString();
		eap.caCertificate = in.readString();
		eap.caCertificateContents = in.readString();
		eap.userCertificate = in.readString();
		eap.userCertificateContents = in.readString();
		advanced.proxy.hostname = in.readString();
		advanced.proxy.port = in.readInt();
		advanced.proxy.bypass = in.readString();
		advanced.ip.ip = in.readString();
		advanced.ip.gateway = in.readString();
		advanced.ip.dns1 = in.readString();
		advanced.ip.dns2 = in.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(ssid);
		dest.writeInt(hiddenSsid ? 1 : 0);
		dest.writeInt(priority);
		// The three enum fields must be non-null here because name() is called on them, while a
		// null string field is written as null and comes back as null rather than as the empty
		// default.
		dest.writeString(security.authentication.name());
		dest.writeString(security.encryption.name());
		dest.writeString(security.password);
		EapElement eap = security.eap;
		dest.writeString(eap.method.name());
		dest.writeString(eap.phase2authentication);
		dest.writeString(eap.identity);
		dest.writeString(eap.anonymousIdentity);
		dest.writeString(eap.password);
		dest.writeString(eap.caCertificate);
		dest.writeString(eap.caCertificateContents);
		dest.writeString(eap.userCertificate);
		dest.writeString(eap.userCertificateContents);
		dest.writeString(advanced.proxy.hostname);
		dest.writeInt(advanced.proxy.port);
		dest.writeString(advanced.proxy.bypass);
		dest.writeString(advanced.ip.ip);
		dest.writeString(advanced.ip.gateway);
		dest.writeString(advanced.ip.dns1);
		dest.writeString(advanced.ip.dns2);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<WifiProfile> CREATOR = new Creator<WifiProfile>() {
		@Override
		public WifiProfile createFromParcel(Parcel in) {
			return new WifiProfile(in);
		}

		@Override
		public WifiProfile[] newArray(int size) {
			return new WifiProfile[size];
		}
	};
}
