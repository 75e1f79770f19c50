/*
 * Exports the payee list in the format named by the constructor argument: PDF, HTML or XLS, tested
 * in that order. The user picks the destination in an ExportDialog. PDF and HTML are written by
 * static Customer methods. XLS is built here with Apache POI from categories and customers read
 * over one database connection. After a successful write the user is told, and may open the file
 * where the desktop API is supported. A wait cursor shows during the work and is reset on both the
 * normal and IOException paths.
 */
package com.garsazo.cheque.app;

import java.awt.Cursor;
import java.awt.Desktop;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.hssf.util.HSSFColor.HSSFColorPredefined;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.FillPatternType;
import org.apache.poi.ss.usermodel.Row;

import com.garsazo.cheque.io.ChequeException;
import com.garsazo.cheque.io.ConnectionFactory;
import com.garsazo.cheque.io.ImageLoader;
import com.garsazo.cheque.io.StringUtils;
import com.garsazo.cheque.report.Category;
import com.garsazo.cheque.report.Customer;

final class ExportReportTask implements Runnable {
	private MainController owner;
	/**
	 * Matched as a substring, so "XLS" and "export-XLS" both select the spreadsheet branch. A
	 * value containing none of the three names does nothing beyond the cursor change.
	 */
	private final String format;

	ExportReportTask(MainController controller, String format) {
		owner = controller;
		this.format = format;
	}

	@Override
	public final void run() {
		
		ExportDialog dialog = null;
		// Set only after a write completes, and it gates the success message. It stays false for a
		// cancelled dialog, an unmatched format, or a swallowed database error.
		boolean exported = false;
		try {
			owner.window.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			// Order matters: a format string that contains both PDF and XLS takes the PDF branch.
			if(format.indexOf("PDF") >= 0) {
				dialog = new ExportDialog(owner.window, owner.window.translator, "PDF");
				dialog.show();
				if(dialog.isConfirmed()) {
					Customer.exportPdf(dialog.getPath());
					exported = true;
				}
			} else if(format.indexOf("HTML") >= 0) {
				dialog = new ExportDialog(owner.window, owner.window.translator, "HTML");
				dialog.show();
				if(dialog.isConfirmed()) {
					Customer.exportHtml(dialog.getPath());
					exported = true;
				}
			} else if(format.indexOf("XLS") >= 0) {
				dialog = new ExportDialog(owner.window, owner.window.translator, "XLS");
				dialog.show();
				if(dialog.isConfirmed()) {
					String path = dialog.getPath();
					try {
						// The finally block closes the connection as soon as both loads finish, so
						// it is not held open while the sheet is built and written.
						Connection connection = ConnectionFactory.getConnection();
						HashMap<Long, String> categories;
						ArrayList<Customer> customers;
						try {
							// Maps a category id to its name; each customer's category id is
							// looked up here to fill the first column.
							categories = Category.loadCategories(connection);
							customers = Customer.loadAll(connection);
						} finally {
							connection.close();
						}
						
						HSSFWorkbook wb = new HSSFWorkbook();
				        HSSFSheet sheet = wb.createSheet();

				        // Three styles: bold for the two title rows, grey solid fill for the
				        // header row, and wrapped text, which is applied only to the remarks
				        // column.
				        HSSFFont bfont = wb.createFont();
				        bfont.setBold(true);
				        HSSFCellStyle hstyle = wb.createCellStyle();
				        hstyle.setFont(bfont);
				        
				        HSSFCellStyle hstyle2 = wb.createCellStyle(); 
				        hstyle2.setFillForegroundColor(HSSFColorPredefined.GREY_25_PERCENT.getIndex());
				        hstyle2.setFillPattern(FillPatternType.SOLID_FOREGROUND);
				        
				        HSSFCellStyle wrapStyle = wb.createCellStyle();
				        wrapStyle.setWrapText(true);
				        
				        // Pre-incremented before each new row: title in row 0, timestamp in row 1,
				        // blank row 2, headers in row 3, first customer in row 4.
				        int row = -1;
				        
				        row++;
				        Row rx = sheet.createRow(row);
				        Cell cla = rx.createCell(0);
				        cla.setCellValue("Payee List");
				        cla.setCellStyle(hstyle);
				        
				        row++;
				        Row rx1 = sheet.createRow(row);
				        Cell cla1 = rx1.createCell(0);
				        cla1.setCellValue("(Generated on " + StringUtils.formatTimestamp(new Timestamp(System.currentTimeMillis()), "Y-M-D h:m:s") + ")");
				        cla1.setCellStyle(hstyle);
				        
				        row++;
				        sheet.createRow(row);
				        
				        row++;
				        Row labelRow = sheet.createRow(row);
				        int cellIndex = 0;
				        // Takes 11 labels from HEADERS_EXTENDED to match the 11 cells, indices 0
				        // to 10, written for each customer below.
				        for(int h=0; h<11; h++) {
			                Cell x1 = labelRow.createCell(cellIndex++);
			                x1.setCellValue(PayeeFileReader.HEADERS_EXTENDED[h]);
			                x1.setCellStyle(hstyle2);
				        }

						for(Customer customer : customers) {
							Row r = sheet.createRow(++row);
							Cell c = r.createCell(0);
							c.setCellValue(categories.get(customer.getCategoryId()));
							Cell c2 = r.createCell(1);
							c2.setCellValue(customer.getName());
							Cell c3 = r.createCell(2);
							c3.setCellValue(customer.getCode());
							Cell c4 = r.createCell(3);
							c4.setCellValue(customer.getPhone());
							Cell c5 = r.createCell(4);
							c5.setCellValue(customer.getFax());
							Cell c6 = r.createCell(5);
							c6.setCellValue(customer.getEmail());
							Cell c7 = r.createCell(6);
							c7.setCellValue(customer.getCountry());
							Cell c8 = r.createCell(7);
							c8.setCellValue(customer.getPostalCode());
							Cell c9 = r.createCell(8);
							c9.setCellValue(customer.getStreet());
							Cell c10 = r.createCell(9);
							String address = customer.getAddress1(); 
							if(customer.getAddress2().length() > 0) {
								address += ("\n" + customer.getAddress2());
							}
							if(customer.getAddress3().length() > 0) {
								address += ("\n" + customer.getAddress3());
							}
							c10.setCellValue(address);
							Cell c11 = r.createCell(10);
							c11.setCellValue(customer.getRemarks());
							c11.setCellStyle(wrapStyle);
						}
				        
				        // Errors opening or writing the file are printed here and passed on to the
				        // outer handler, as is an IOException from wb.close.
				        try (FileOutputStream fileOut = new FileOutputStream(path)) {
				            wb.write(fileOut);
				            exported = true;
				        } catch ( FileNotFoundException fnfex ) {
				            fnfex.printStackTrace();
				            throw fnfex;
				        } catch (IOException e) {
				        	e.printStackTrace();
				        	throw e;
						}
				        // Reached only when the write succeeded, since both catch blocks rethrow.
				        wb.close();						
					} catch(ChequeException cx) {
						cx.printStackTrace();
					} catch(SQLException sqx) {
						sqx.printStackTrace();
					}
					
				}
			}
			// Resets the cursor on every path that throws no IOException, including a cancelled
			// dialog.
			owner.window.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		
			if(exported) {
				
				// Without desktop support, the user gets a plain message with no way to open the
				// file.
				if (Desktop.isDesktopSupported()) {
					ConfirmDialog dialogx = new ConfirmDialog(
							owner.window, 
							owner.window.translator.getString("ccFrame.customerListExported"), 
							owner.window.translator.getString("ccFrame.customerListExported"),
							owner.window.translator.getString("button.ok"),
							owner.window.translator.getString("button.openFile"),
							ImageLoader.loadIcon("images/ok16.png"),
							ImageLoader.loadIcon("images/openFile16.png"),
							ImageLoader.loadIcon("images/info32.png")
							);
					int action = dialogx.showDialog();
					// A result of 1 opens the exported file with the system's default application;
					// an IOException from opening is only printed.
					if(action == 1) {
						try {
							File fx = new File(dialog.getPath());
						    Desktop desktop = Desktop.getDesktop();
						    desktop.open(fx);
						} catch (IOException iox) {
							iox.printStackTrace();
						}						
					}
				} else {
					String[] message = new String[1];
					message[0] = owner.window.translator.getString("ccFrame.customerListExported"); 
					MessageDialog mesage = new MessageDialog(owner.window, owner.window.translator, owner.window.translator.getString("ccFrame.payeeList"), owner.window.translator.getString("ccFrame.payeeList"), message, null, ImageLoader.loadIcon("images/info32.png"));
					mesage.setVisible(true);
				}
			}			
			
		} catch (IOException iox) {
			String[] message = new String[1];
			message[0] = owner.window.translator.getString("documentFrame.fileCannotWrite1") + dialog.getPath() + " " + owner.window.translator.getString("documentFrame.fileCannotWrite2"); 
			MessageDialog mesage = new MessageDialog(owner.window, owner.window.translator, owner.window.translator.getString("ccFrame.payeeList"), owner.window.translator.getString("ccFrame.payeeList"), message, null, ImageLoader.loadIcon("images/info32.png"));
			mesage.setVisible(true);
			owner.window.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));			
		}
	
	}
	
}
