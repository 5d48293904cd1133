package android.support.v4.media;

/**
 * String joining helper that CipherWrapper and SdkInitializer call.
 */
public final class a_2 {
    public static String l(String first, String second) {
        StringBuilder sb = new StringBuilder();
        sb.append(first);
        sb.append(second);
        return sb.toString();
    }
}
