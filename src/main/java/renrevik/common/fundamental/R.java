package renrevik.common.fundamental;

public final class R {
    private R() {
    }

    public static final class drawable {
        private drawable() {
        }

        public static int customer_service_qrcode_general = 2131165271;
        public static int customer_service_qrcode_vip = 2131165272;
    }

    public static final class string {
        private string() {
        }

        public static int privacy_text = 2131492981;
        public static int user_text = 2131492996;
        public static int vip_service_text = 2131492997;
    }

    public static final class style {
        private style() {
        }

        public static int WechatPayTheme = 2131558680;
    }
}
