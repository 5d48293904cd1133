package android.support.v4.media;

/**
 * String building helpers that SdkInitializer and XJMapActivity call.
 */
public final class b_2 {
    public static String k(StringBuilder sb, String first, String second) {
        sb.append(first);
        sb.append(second);
        return sb.toString();
    }

    public static StringBuilder l(String start) {
        StringBuilder sb = new StringBuilder();
        sb.append(start);
        return sb;
    }
}
