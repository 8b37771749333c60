package renrevik.guide.cooking;

public final class R {
    private R() {
    }
}
