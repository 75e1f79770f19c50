/*
 * Turns the tables in an HTML string into a single-sheet .xls workbook and writes it to a file.
 * exportToExcel first parses the HTML with jsoup and flattens every td of every table row into
 * lists of HtmlCell, reading layout hints from the data-myalign, data-mytype, data-mystyle and
 * colspan attributes. A second pass writes those rows in order onto one sheet, choosing a font
 * style, an alignment or a number format per cell and merging spanned columns. Number format
 * styles are cached in formatStyles by format string, so cells with the same format share one
 * style.
 */
package com.garsazo.cheque.ui;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.hssf.util.HSSFColor.HSSFColorPredefined;
import org.apache.poi.ss.usermodel.BorderStyle;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.DataFormat;
import org.apache.poi.ss.usermodel.FillPatternType;
import org.apache.poi.ss.usermodel.Font;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.util.CellRangeAddress;
import org.apache.poi.ss.util.CellUtil;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Attribute;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * The Class HtmlTableExporter.
 */
public final class HtmlTableExporter {
    /** The format styles. */
    private HashMap formatStyles = new HashMap();

    /**
     * Export to excel.
     *
     * @param html
     *            the html
     * @param file
     *            the file
     */
    /** Same as exportToExcel (the name ChequeReport calls). */
    public final void export(final String html, final File file) {
        // Delegates unchanged, so both names produce the same workbook and share the same
        // format-style cache.
        exportToExcel(html, file);
    }

    /**
     * Parsing finishes before the workbook exists, so a non-integer colspan throws
     * NumberFormatException without creating any file. The target must name a parent directory,
     * which is created when missing.
     */
    public final void exportToExcel(final String html, final File file) {

        final Document htmlDoc = Jsoup.parse(html);

        final ArrayList excelData = new ArrayList();

        // Rows from all tables go into one list, so a second table's rows start on the sheet
        // directly below the first table's last row, with no gap.
        for (int t = 0; t < htmlDoc.select("table").size(); t++) {

            final Element table = htmlDoc.select("table").get(t);
            final Elements rows = table.select("tr");

            for (int r = 0; r < rows.size(); r++) {
                final Element row = rows.get(r);
                // Only td elements are read, so th header cells are not exported, and a row with
                // no td still becomes an empty sheet row.
                final Elements tds = row.select("td");

                final List cells = new ArrayList();

                for (int c = 0; c < tds.size(); c++) {

                    // jsoup's text() joins the cell's nested text with whitespace collapsed, so
                    // any markup inside a cell is dropped.
                    final HtmlCell cll = new HtmlCell(this, tds.get(c).text());

                    for (final Attribute a : tds.get(c).attributes().asList()) {

                        // Attribute names are lower-cased so DATA-MYALIGN also matches, but values
                        // are stored as given, and align and style values are later compared
                        // case-sensitively.
                        switch (a.getKey().toLowerCase()) {
                        case "data-myalign":

                            cll.align = a.getValue();
                            break;

                        case "data-mytype":

                            // A bare "#" becomes the format "0", so data-mytype="#" with the text
                            // "1,234" is written as the number 1234 with no decimals. Any value
                            // other than text is used as an Excel number format string.
                            cll.dataType = a.getValue().equals("#") ? "0" : a.getValue();
                            break;
                        case "data-mystyle":

                            cll.style = a.getValue();
                            break;

                        case "colspan":

                            cll.colSpan = Integer.parseInt(a.getValue());
                            break;
                        case "rowspan":
                            Integer.parseInt(a.getValue());
                            break;

                        default:
                            break;
                        }

                    }

                    cells.add(cll);
                }

                excelData.add(cells);
            }
        }

        FileOutputStream out = null;

        HSSFWorkbook workbook = null;
        try {

            workbook = new HSSFWorkbook();

            // Each fixed style is created once per workbook and reused for every matching cell,
            // instead of a new style for each cell.
            final HSSFFont titleFont = workbook.createFont();
            titleFont.setBold(true);
            titleFont.setFontHeightInPoints((short) 20);
            final HSSFCellStyle titleStyle = workbook.createCellStyle();
            titleStyle.setFont(titleFont);

            final HSSFFont title2Font = workbook.createFont();
            title2Font.setBold(true);
            title2Font.setFontHeightInPoints((short) 16);
            final HSSFCellStyle title2Style = workbook.createCellStyle();
            title2Style.setFont(title2Font);

            final HSSFFont boldFont = workbook.createFont();
            boldFont.setBold(true);
            final HSSFCellStyle boldStyle = workbook.createCellStyle();
            boldStyle.setFont(boldFont);

            final HSSFFont italicFont = workbook.createFont();
            italicFont.setItalic(true);
            final HSSFCellStyle italicStyle = workbook.createCellStyle();
            italicStyle.setFont(italicFont);

            final HSSFFont underlineFont = workbook.createFont();
            underlineFont.setUnderline(Font.U_SINGLE);
            final HSSFCellStyle underlineStyle = workbook.createCellStyle();
            underlineStyle.setFont(underlineFont);

            final HSSFCellStyle shadowStyle = workbook.createCellStyle();
            shadowStyle.setFillForegroundColor(HSSFColorPredefined.GREY_25_PERCENT.getIndex());
            shadowStyle.setFillPattern(FillPatternType.SOLID_FOREGROUND);

            final HSSFCellStyle shadowBorderStyle = workbook.createCellStyle();
            shadowBorderStyle.setFillForegroundColor(HSSFColorPredefined.GREY_25_PERCENT.getIndex());
            shadowBorderStyle.setFillPattern(FillPatternType.SOLID_FOREGROUND);
            shadowBorderStyle.setBorderBottom(BorderStyle.THIN);

            final HSSFSheet sheet = workbook.createSheet();
            sheet.setDefaultColumnWidth(12);

            for (int r = 0; r < excelData.size(); r++) {
                final Row row = sheet.createRow(r);

                final List cells = (List) excelData.get(r);
                int col = 0;
                for (int c = 0; c < cells.size(); c++) {
                    // col is the sheet column and can run ahead of c, because every earlier cell
                    // moved it forward by its colspan.
                    final Cell cell = row.createCell(col);
                    final HtmlCell cll = (HtmlCell) cells.get(c);

                    // The text branch honours style and align. The number branch below ignores
                    // both.
                    if (cll.dataType.equalsIgnoreCase("text")) {
                        cell.setCellValue(cll.text);
                        // Style names must match exactly. An unknown style, or the default
                        // "normal", leaves the cell with the workbook's default style.
                        if (cll.style.equals("title1")) {

                            // Both title styles set the row height to -1, which POI treats as the
                            // row's default height.
                            cell.setCellStyle(titleStyle);
                            // Cell Height
                            row.setHeight((short) (-1));

                        } else if (cll.style.equals("title2")) {

                            cell.setCellStyle(title2Style);

                            row.setHeight((short) (-1));
                        } else if (cll.style.equals("bold")) {

                            cell.setCellStyle(boldStyle);

                        } else if (cll.style.equals("italic")) {

                            cell.setCellStyle(italicStyle);
                        } else if (cll.style.equals("underline")) {

                            cell.setCellStyle(underlineStyle);
                        } else if (cll.style.equals("shadow")) {

                            cell.setCellStyle(shadowStyle);
                        } else if (cll.style.equals("shadowborder")) {

                            cell.setCellStyle(shadowBorderStyle);
                        }

                        // CellUtil.setAlignment finds or creates a style equal to the cell's
                        // current one plus this alignment, so the shared styles above are not
                        // changed for other cells. An unknown align value keeps the style's
                        // default alignment.
                        if (cll.align.equals("right")) {
                            CellUtil.setAlignment(cell, HorizontalAlignment.RIGHT);
                        } else if (cll.align.equals("center")) {

                            CellUtil.setAlignment(cell, HorizontalAlignment.CENTER);

                        } else if (cll.align.equals("left")) {

                            CellUtil.setAlignment(cell, HorizontalAlignment.LEFT);
                        }
                    } else {

                        try {

                            // Thousands separators are stripped first, so "1,234.50" is stored as
                            // 1234.5. Text that still fails to parse, such as "n/a", lands in the
                            // catch and is written as plain text.
                            cell.setCellValue(Double.parseDouble(cll.text.replace(",", "")));

                            HSSFCellStyle cellStyle;
                            // Looks up or builds one style per format string. The first cell with
                            // "#,##0.00" creates the style, and later cells with that format reuse
                            // it.
                            if (formatStyles.containsKey(cll.dataType)) {
                                cellStyle = (HSSFCellStyle) formatStyles.get(cll.dataType);
                            } else {
                                cellStyle = workbook.createCellStyle();
                                final DataFormat dataFormat = workbook.createDataFormat();
                                cellStyle.setDataFormat(dataFormat.getFormat(cll.dataType));

                                formatStyles.put(cll.dataType, cellStyle);
                            }

                            cell.setCellStyle(cellStyle);
                            CellUtil.setAlignment(cell, HorizontalAlignment.RIGHT);
                        } catch (final Exception e) {
                            // Catching Exception also covers a failure while building the format
                            // style. The text keeps its commas and gets no style.
                            cell.setCellValue(cll.text);
                        }

                    }

                    // Merges colSpan columns starting at col; col=2 with colSpan=3 merges columns 2
                    // to 4 of this row only, and the next cell goes to column 5.
                    if (cll.colSpan > 1) {
                        sheet.addMergedRegion(new CellRangeAddress(r, // first row (0-based)
                                r, // last row (0-based)
                                col, // first column (0-based)
                                col + cll.colSpan - 1 // last column (0-based)
                        ));
                    }
                    // Advances by the span so later cells skip the merged columns. The max keeps a
                    // colspan of 0 or less moving one column forward, and such a span is not
                    // merged.
                    col += Math.max(cll.colSpan, 1);

                }
            }

            // Missing parent directories are created before the stream opens, so exporting into a
            // new folder works.
            file.getParentFile().mkdirs();
            out = new FileOutputStream(file);
            workbook.write(out);

        } catch (final FileNotFoundException e1) {
            // A FileNotFoundException, such as a target that is a directory, is only printed, and
            // the method returns normally with no file. Any other IOException is rethrown
            // unchecked.
            e1.printStackTrace();
        } catch (final IOException e1) {
            throw new UncheckedIOException(e1);
        } finally {
            // The stream is closed before the workbook, and an IOException from either close is
            // not reported.
            try {
                if (out != null) {
                    out.close();
                }
                if (workbook != null) {
                    workbook.close();
                }
            } catch (final IOException e) {

            }
        }
    }
}
