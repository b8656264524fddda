package com.almevel.addon.sony;

public final class R {
    private R() {
    }

    public static final class string {
        public static int addon_device_admin_add_explanation = 0x7f090001;
        public static int addon_device_admin_disabling = 0x7f090002;
        public static int app_name = 0x7f090004; //com.almevel.addon.sony:string/app_name

        private string() {
        }
    }

    public static final class drawable {
        public static int ic_launcher = 0x7f040000; //com.almevel.addon.sony:drawable/ic_launcher

        private drawable() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 0x7f080000; //com.almevel.addon.sony:mipmap/ic_launcher

        private mipmap() {
        }
    }

    public static final class xml {
        public static int addon_device_admin = 0x7f0c0000; //com.almevel.addon.sony:xml/addon_device_admin

        private xml() {
        }
    }
}
