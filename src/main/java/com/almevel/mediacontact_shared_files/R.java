package com.almevel.mediacontact_shared_files;

public final class R {
	private R() {
	}

	public static final class drawable {
		private drawable() {

		}

		public static int ic_notification = 0x7f040001;
	}

	public static final class string {

		private string() {

		}

		public static int addon_connection_not_authorised = 0x7f090000;
		public static int app_name = 0x7f090004;
		public static int wifi_provisioning_error_activate_fail = 0x7f090007;
		public static int wifi_provisioning_error_eap_no_ca = 0x7f090008;
		public static int wifi_provisioning_error_eap_tls_no_client_entry = 0x7f090009;
		public static int wifi_provisioning_error_no_configuration = 0x7f09000a;
		public static int wifi_provisioning_error_no_ssid = 0x7f09000b;
		public static int wifi_provisioning_error_wifi_disable = 0x7f09000c;
	}
}
