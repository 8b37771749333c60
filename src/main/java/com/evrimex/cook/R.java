package com.evrimex.cook;

public final class R {
    private R() {
    }

    public static final class drawable {
        private drawable() {
        }

        public static int dishes_1 = 2131165273;
        public static int dishes_2 = 2131165274;
        public static int dishes_3 = 2131165275;
        public static int dishes_4 = 2131165276;
        public static int dishes_5 = 2131165277;
        public static int dishes_6 = 2131165278;
        public static int dishes_7 = 2131165279;
        public static int dishes_8 = 2131165280;
        public static int dishes_9 = 2131165281;
        public static int ic_expand_more = 2131165310;
        public static int ic_launcher = 2131165288;
        public static int ic_payment_alipay = 2131165289;
        public static int ic_payment_wechat = 2131165290;
        public static int ic_splash = 2131165291;
        public static int payment_background = 2131165305;
        public static int unnamed = 2131165309;
    }

    public static final class string {
        private string() {
        }

        public static int app_name = 2131492892;
        public static int company_name = 2131492903;
    }

    public static final class style {
        private style() {
        }

        public static int Theme_Renrevik = 2131558670;
        public static int WechatPayTheme = 2131558680;
    }
}
