package com.garsazo.cheque.core;

import com.garsazo.cheque.ui.TextUtils;

/**
 * Arabic text in the XML that the voucher stylesheets turn into PDF.
 */
public final class ArabicText {

    private ArabicText() {
    }

    /**
     * True when the text holds any Arabic letter.
     */
    public static boolean isArabic(String text) {
        return text != null && TextUtils.containsArabic(text);
    }

    /**
     * The text ready to stand as XML content. The letters are kept in logical order: FOP joins
     * and orders Arabic itself (complex scripts), so they only need escaping here.
     */
    public static String reshape(String text) {
        return TextUtils.escapeXml(text);
    }
}
