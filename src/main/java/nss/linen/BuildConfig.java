package nss.linen;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
