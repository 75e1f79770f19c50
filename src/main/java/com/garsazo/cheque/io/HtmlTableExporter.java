/*
 * Converts the td cells of every table in an HTML string into one sheet of a new HSSF workbook and
 * writes it to a file. exportHtml first parses the markup with Jsoup into rows of ExcelCell
 * objects. Each cell carries text, span, alignment, style and data type, read from the data-my*
 * attributes and colspan. It then builds a fixed set of styles and writes each cell as text or a
 * number, with style, alignment and column merges applied. Number-format styles are shared through
 * the cellStyles cache, which is reset for each new workbook.
 */
package com.garsazo.cheque.io;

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
 * <p>
 * Title: HtmlTableExporter.java
 * </p>
 * <p>
 * Description: class for exporting HTML tables to Excel without losing style
 * </p>
 * 
 */
public final class HtmlTableExporter {

	/**
	 * Caches number-format cell styles by their data-mytype string. Entries are cleared at the
	 * start of each export, because a style belongs to one workbook.
	 */
	private HashMap cellStyles = new HashMap();

	public HtmlTableExporter() {
	}

	/**
	 * Exports a html table string into an excel file.<br>
	 * <br>
	 * The Html Table code supports the following extra tags to be saved into
	 * excel: -<br>
	 * <br>
	 * data-mystyle="normal" | "title1" | "title2" | "bold" | "italic" |
	 * "underline" | "shadow" | "shadowborder"<br>
	 * data-mytype="#,##0.00" | any excel cell type, default type is
	 * &quot;text&quot;<br>
	 * data-myalign="left" | "right" | "center"<br>
	 * 
	 * @param htmltable
	 * @param file
	 */
	public final void exportHtml(String htmltable, File file) {
		FileOutputStream fileOut = null;
		HSSFWorkbook wb = null;
		try {
			Document doc = Jsoup.parse(htmltable);
			ArrayList alldata = new ArrayList();
			// Rows from all tables go into one list, so successive tables follow one another down
			// the same sheet. Only td elements become cells; th cells are not exported.
			for (int i = 0; i < doc.select("table").size(); i++) {
				Element table = doc.select("table").get(i);
				Elements rows = table.select("tr");
				for (int j = 0; j < rows.size(); j++) {
					Element row = rows.get(j);
					Elements cols = row.select("td");
					ArrayList newCols = new ArrayList();
					for (int k = 0; k < cols.size(); k++) {
						ExcelCell ec = new ExcelCell(this, cols.get(k).text());
						List l = cols.get(k).attributes().asList();
						for (Object object : l) {
							Attribute a = (Attribute) object;
							// Attribute names are matched in lower case, but their values are
							// stored as written, so style and align values later compare
							// case-sensitively.
							switch (a.getKey().toLowerCase()) {
							case "data-mystyle":
								ec.style = a.getValue();
								break;
							case "data-mytype":
								// A bare "#" type is stored as "0", the whole-number format; any
								// other value is used as an Excel number format string.
								if (a.getValue().equals("#")) {
									ec.dataType = "0";
								} else {
									ec.dataType = a.getValue();
								}
								break;
							case "data-myalign":
								ec.align = a.getValue();
								break;
							case "colspan":
								// A non-numeric colspan throws NumberFormatException, which no
								// catch below handles, so exportHtml ends without writing a file.
								ec.colSpan = Integer.parseInt(a.getValue());
								break;
							case "rowspan":
								Integer.parseInt(a.getValue());
							}
						}

						newCols.add(ec);
					}
					alldata.add(newCols);
				}
			}
			// create a new Excel workbook
			wb = new HSSFWorkbook();
			cellStyles.clear();

			HSSFCellStyle title1Style;
			HSSFCellStyle title2Style;
			HSSFCellStyle boldFormat;
			HSSFCellStyle italicFormat;
			HSSFCellStyle underlineFormat;
			HSSFCellStyle shadeFormat;
			HSSFCellStyle shadeBordFormat;

			// Seven fixed styles are built once per workbook and reused for every matching cell;
			// title1 is bold 20 point and title2 bold 16 point.
			HSSFFont font = wb.createFont();
			font.setBold(true);
			font.setFontHeightInPoints((short) 20);
			title1Style = wb.createCellStyle();
			title1Style.setFont(font);

			font = wb.createFont();
			font.setBold(true);
			font.setFontHeightInPoints((short) 16);
			title2Style = wb.createCellStyle();
			title2Style.setFont(font);

			font = wb.createFont();
			font.setBold(true);
			boldFormat = wb.createCellStyle();
			boldFormat.setFont(font);

			font = wb.createFont();
			font.setItalic(true);

			italicFormat = wb.createCellStyle();
			italicFormat.setFont(font);

			font = wb.createFont();
			font.setUnderline(HSSFFont.U_SINGLE);
			underlineFormat = wb.createCellStyle();
			underlineFormat.setFont(font);

			shadeFormat = wb.createCellStyle();
			shadeFormat.setFillForegroundColor(HSSFColorPredefined.GREY_25_PERCENT.getIndex());
			shadeFormat.setFillPattern(org.apache.poi.ss.usermodel.FillPatternType.SOLID_FOREGROUND);

			shadeBordFormat = wb.createCellStyle();
			shadeBordFormat.setFillForegroundColor(HSSFColorPredefined.GREY_25_PERCENT.getIndex());
			shadeBordFormat.setFillPattern(org.apache.poi.ss.usermodel.FillPatternType.SOLID_FOREGROUND);
			shadeBordFormat.setBorderBottom(BorderStyle.THIN);

			HSSFSheet sheet = wb.createSheet();

			sheet.setDefaultColumnWidth(12);

			for (int i = 0; i < alldata.size(); i++) {
				Row row = sheet.createRow(i);
				ArrayList cols = (ArrayList) alldata.get(i);

				// colnum is the sheet column, which runs ahead of cellnum once a cell spans
				// several columns.
				int colnum = 0;
				for (int cellnum = 0; cellnum < cols.size(); cellnum++) {
					Cell cell = row.createCell(colnum);
					ExcelCell ec = (ExcelCell) cols.get(cellnum);
					// Any type other than text stores the cell as a number, and text that does not
					// parse becomes 0.0.
					if (!ec.dataType.equalsIgnoreCase("text")) {
						cell.setCellValue(ec.asDouble());
					} else {
						cell.setCellValue(ec.text);
					}
					if (ec.style.equals("title1")) {
						cell.setCellStyle(title1Style);
						row.setHeight((short) -1);
					} else if (ec.style.equals("title2")) {
						cell.setCellStyle(title2Style);
						row.setHeight((short) -1);
					} else if (ec.style.equals("bold")) {
						cell.setCellStyle(boldFormat);
					} else if (ec.style.equals("italic")) {
						cell.setCellStyle(italicFormat);
					} else if (ec.style.equals("underline")) {
						cell.setCellStyle(underlineFormat);
					} else if (ec.style.equals("shadow")) {
						cell.setCellStyle(shadeFormat);
					} else if (ec.style.equals("shadowborder")) {
						cell.setCellStyle(shadeBordFormat);
					}

					// For a numeric cell, the cached number-format style replaces the data-mystyle
					// style set above, so such a cell keeps only its number format.
					if (!ec.dataType.equalsIgnoreCase("text")) {
						HSSFCellStyle cellStyle;

						// Each distinct format string gets one style, created on first use and
						// reused afterwards.
						if (cellStyles.containsKey(ec.dataType)) {
							cellStyle = (HSSFCellStyle) cellStyles.get(ec.dataType);
						} else {
							cellStyle = wb.createCellStyle();
							DataFormat format = wb.createDataFormat();
							cellStyle.setDataFormat(format.getFormat(ec.dataType));
							cellStyles.put(ec.dataType, cellStyle);
						}
						cell.setCellStyle(cellStyle);
					}

					// alignment is applied after the cell style has been set
					if (ec.align.equals("right")) {
						// CellUtil gives the cell a style copied from its current one with only
						// the alignment changed, so the font or number format set above is kept.
						// Align values other than these three leave the alignment as it is.
						CellUtil.setAlignment(cell, HorizontalAlignment.RIGHT);
					} else if (ec.align.equals("center")) {
						CellUtil.setAlignment(cell, HorizontalAlignment.CENTER);
					} else if (ec.align.equals("left")) {
						CellUtil.setAlignment(cell, HorizontalAlignment.LEFT);
					}
					// The merge covers columns colnum through colnum + colSpan - 1. A colspan of
					// 3 at column 1 merges columns 1 to 3.
					if (ec.colSpan > 1) {
						sheet.addMergedRegion(
								new CellRangeAddress(i, i, colnum, colnum + ec.colSpan - 1));
					}
					// A colspan of 0 or less still advances one column. Example: colspans of 2
					// then 1 put the first cell at column 0, merged over columns 0 and 1, and the
					// second at column 2.
					colnum += Math.max(ec.colSpan, 1);

				}
			}
			// getAbsoluteFile lets a bare file name, whose File has no parent, still resolve to a
			// directory to create.
			file.getAbsoluteFile().getParentFile().mkdirs();
			// Write errors, including a file that cannot be opened, propagate as
			// UncheckedIOException.
			fileOut = new FileOutputStream(file);
			wb.write(fileOut);
		} catch (FileNotFoundException e) {
			throw new UncheckedIOException(e);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		} finally {
			// The stream and workbook are closed on every path, and an error while closing them is
			// ignored.
			try {
				if (fileOut != null) {
					fileOut.close();
				}
				if (wb != null) {

					wb.close();
				}
			} catch (IOException e) {
			}
		}
	}
}
