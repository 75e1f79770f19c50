/*
 * Runs one voucher print. print starts a FileLoader on this object, shows the print dialog and,
 * once the user accepts, waits until ready is true before sizing the page. Size in millimetres and
 * orientation come from tokens in the MainFrame.voucherStylesheet text, or from database patch
 * values for dyn-port. Both the printer attributes and the PageFormat use the full sheet with no
 * margins, and the page drawing is handed to PagePrinter with that size and the layout mode.
 */
package com.garsazo.cheque.ui;

import com.garsazo.cheque.app.MainFrame;
import com.garsazo.cheque.report.DbPatch;

import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;

import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.MediaPrintableArea;
import javax.print.attribute.standard.OrientationRequested;

/**
 * Prints items, with a background FileLoader running while the print dialog is open. Paper size
 * follows tokens in MainFrame.voucherStylesheet.
 */
public final class VoucherPrinter {
	/**
	 * Java2D measures paper in points, 72 to the inch, so inch sizes are multiplied by this.
	 */
	static int pointsPerInch = 72;

	/**
	 * This is static; it is reset to 0 at the start of each print and a5-port or dyn-port sets it
	 * to 5.
	 */
	private static int layoutMode = 0;	/* see PagePrinter.java */

	ArrayList items;
	ArrayList results = new ArrayList();
	/**
	 * Other code must set ready to true while holding lock and then notify. Otherwise the wait in
	 * print ends only on an interrupt, after which printing goes on anyway.
	 */
	boolean ready = false;

	public VoucherPrinter(ArrayList items) {
		this.items = items;
	}

	public final void print() {
		FileLoader al = new FileLoader(this);
		al.start();

		PrinterJob pj = PrinterJob.getPrinterJob();
		pj.setJobName("ChequeSystem Printing");

		// Cancelling the dialog skips everything below, so no wait takes place.
		if (pj.printDialog()) {
			try {
				int paperWidth = 210;
				int paperHeight = 297;
				layoutMode = 0;
				synchronized (lock) {
					try {
						while (!ready) {
							lock.wait();
						}
					} catch (InterruptedException wakeUp) {
						wakeUp.printStackTrace();
					}
				}

				PrintRequestAttributeSet pras = new HashPrintRequestAttributeSet();

				// indexOf > 0 ignores a token at the very start of voucherStylesheet, so "a5-land" at
				// index 0 falls through to A4 portrait.
				if (MainFrame.voucherStylesheet.toLowerCase().indexOf("a5-land") > 0) {
					paperWidth = 210;
					paperHeight = 148;
				} else if (MainFrame.voucherStylesheet.toLowerCase().indexOf("a5-port") > 0) {
					layoutMode = 5;
					paperWidth = 148;
					paperHeight = 210;
				}
				//custom page size
				else if (MainFrame.voucherStylesheet.toLowerCase().indexOf("dyn-port") > 0) {
					layoutMode = 5;
					paperWidth = 210;
					paperHeight = 297;
			        Connection conn = null;
			        try {
			            // Each size is replaced only when its patch value is non-empty, and an
			            // AppException keeps both defaults. A non-numeric width stops before the
			            // height lookup, so "abc" gives 210 by 297. A width of 250 with a bad
			            // height gives 250 by 297.
			            conn = DatabaseManager.getConnection();
						DbPatch dbPatch = new DbPatch();
						dbPatch.setPatchName("PAYMENT_VOUCHER_PAPER_WIDTH");
						dbPatch.insertPatch(conn);
						if (dbPatch.getPatchVersion().length() != 0) {
							paperWidth = Integer.parseInt(dbPatch.getPatchVersion());
						}
						dbPatch.setPatchName("PAYMENT_VOUCHER_PAPER_HEIGHT");
						dbPatch.insertPatch(conn);
						if (dbPatch.getPatchVersion().length() != 0) {
							paperHeight = Integer.parseInt(dbPatch.getPatchVersion());
						}
			        } catch (AppException e) {
					} catch (NumberFormatException nfe) {
						nfe.printStackTrace();
					} finally {
						if (conn != null) {
							try {
								conn.close();
							} catch (SQLException closeE) {
							}
						}
					}
				}

				// The printable area starts at the sheet's corner and covers the whole sheet.
				pras.add(new MediaPrintableArea(0f, 0f, paperWidth, paperHeight,
						MediaPrintableArea.MM));

				if (MainFrame.voucherStylesheet.toLowerCase().indexOf("a5-port") > 0) {
					pras.add(OrientationRequested.PORTRAIT);
				}
				else if (MainFrame.voucherStylesheet.toLowerCase().indexOf("a5-land") > 0) {
					pras.add(OrientationRequested.LANDSCAPE);
				}
				else {
					pras.add(OrientationRequested.PORTRAIT);
				}

				PageFormat pf = new PageFormat();
				Paper paper = new Paper();
				paper.setSize(ChequeUtils.toInches(paperWidth) * pointsPerInch, ChequeUtils
						.toInches(paperHeight)
						* pointsPerInch);
				paper.setImageableArea(0, 0, paper.getWidth(), paper.getHeight());
				pf.setPaper(paper);

				pj.setPrintable(new PagePrinter(this, paperWidth, paperHeight, layoutMode), pf);
				pj.print(pras);
			} catch (PrinterException ex) {
				ex.printStackTrace();
			}
		}
	}

	/**
	 * The lock is static, so every VoucherPrinter shares this one monitor.
	 */
	static Object lock = new Object();

}
