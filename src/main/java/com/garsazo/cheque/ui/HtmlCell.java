package com.garsazo.cheque.ui;

/**
 * The Class HtmlCell.
 *
 */
public final class HtmlCell {
    /** The text. */
    String text = "";
    /** The col span. */
    int colSpan = 1;
    /** The align. */
    String align = "left";
    /** The style. */
    String style = "normal";
    /** The data type. */
    String dataType = "text";

    /**
     * Instantiates a new html cell.
     *
     * @param text
     *            the text
     */
    public HtmlCell(final HtmlTableExporter table, final String text) {
        // The table argument is not stored. The other fields keep their defaults until the
        // exporter sets them.
        this.text = text;
    }
}
