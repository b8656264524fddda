package com.almevel.addon.manager;

/*
 * création fichier R relatfs au lib
 */
public final class R {
    private R() {
    }

    public static final class drawable {

        private drawable() {
        }

        public static int ic_launcher = 0x7f040000;
    }
    public static final class string {

        private string() {
        }

        public static int addon_manager_remote_exception = 0x7f090003;
        public static int app_name = 0x7f090004;
        public static int steps_prov_error_prov_wifi_activate = 0x7f090006;

    }
}
