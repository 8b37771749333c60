package renrevik.common.fundamental;

public final class BuildConfig {
    public static final String MARKET = "huawei";
}
