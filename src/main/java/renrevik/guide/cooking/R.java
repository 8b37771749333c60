package renrevik.guide.cooking;

public final class R {
    private R() {
    }

    public static final class string {
        private string() {
        }

        public static int dishes_random = 2131492998;
        public static int dishes_searching = 2131492999;
    }
}
