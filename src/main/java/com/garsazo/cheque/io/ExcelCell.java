package com.garsazo.cheque.io;

/**
 * <p>
 * Title: ExcelCell.java
 * </p>
 * <p>
 * Description: Additional Excel cell class to capture interpreted html table
 * attributes
 * </p>
 * 
 */
public final class ExcelCell {
    /**
     * The defaults are plain text, left aligned, normal style, spanning one column.
     */
    String text = "";
    int colSpan = 1;
    String align = "left";
    String style = "normal";
    String dataType = "text";
    public ExcelCell(HtmlTableExporter tableExporter, String text) {
        this.text = text;
    }
    /**
     * Text that does not parse, including empty text, gives 0.0 instead of throwing.
     */
    public final double asDouble() {
        double val = 0.0D;
        try {
            val = Double.parseDouble(this.text);
        } catch (NumberFormatException e) {
        }
        return val;
    }
}
