package com.zalvoza.baseKit.util;

import android.text.Html;

/**
 * HTML 文字處理之工具
 */
public class HtmlUtil {
    private volatile static HtmlUtil instance;
    private final String TAG = this.getClass().getSimpleName();
    private final String PACKAGE_FULL_PATH = this.getClass().getPackage().getName() + "." + TAG;

    public static HtmlUtil getInstance() {
        if (instance == null) {
            synchronized (HtmlUtil.class) {
                if (instance == null) {
                    instance = new HtmlUtil();
                }
            }
        }
        return instance;
    }

    /**
     * Whether the text holds markup: an opening or closing tag such as &lt;p&gt;, &lt;br/&gt; or &lt;/div&gt;.
     */
    public boolean isXml(String text) {
        return text != null && text.matches("(?s).*</?[A-Za-z][A-Za-z0-9]*(\\s[^<>]*)?/?>.*");
    }

    /**
     * The text with its character entities (&amp;lt; &amp;amp; &amp;nbsp; …) turned back into characters;
     * tags are left as they are.
     */
    public String htmlDecode(String text) {
        if (text == null) return null;
        String decoded = text;
        for (int i = 0; i < 2 && decoded.contains("&"); i++) {
            StringBuilder out = new StringBuilder();
            java.util.regex.Matcher matcher = java.util.regex.Pattern.compile("&(#?[A-Za-z0-9]+);").matcher(decoded);
            while (matcher.find())
                matcher.appendReplacement(out, java.util.regex.Matcher.quoteReplacement(Html.fromHtml(matcher.group(), Html.FROM_HTML_MODE_LEGACY).toString()));
            matcher.appendTail(out);
            decoded = out.toString();
        }
        return decoded;
    }
}
