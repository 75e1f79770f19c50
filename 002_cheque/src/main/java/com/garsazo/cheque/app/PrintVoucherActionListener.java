/*
 * Test-prints the controller's current cheque layout. It reloads the layout from the database,
 * fills a fixed sample cheque, renders it with ChequePrinter, and hands the page image to
 * VoucherPrinter under the layout's name.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Calendar;

import com.garsazo.cheque.io.ChequeException;
import com.garsazo.cheque.io.ConnectionFactory;
import com.garsazo.cheque.report.Cheque;
import com.garsazo.cheque.report.ChequePrinter;

final class PrintVoucherActionListener implements ActionListener {
	private Controller form;

	PrintVoucherActionListener(Controller form) {
		this.form = form;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		// An id of -1 means there is no layout to print, and the click is ignored.
		if (this.form.chequeLayout.getId() != -1L) {
			// Load failures are ignored, so printing goes ahead with the layout as already held in
			// memory.
			try (Connection con = ConnectionFactory.getConnection()) {
				this.form.chequeLayout.load(con);
			} catch (SQLException ex) {
			} catch (ChequeException ex) {
			}

			// sample cheque used for the test print
			Cheque cheque = new Cheque();
			// Sample values fill every field, with all crossing options on and a large amount.
			cheque.setPayee("Name of Payee");
			cheque.setIssue("Place");
			cheque.setBearer(false);
			cheque.setCrossed(true);
			cheque.setNotTransferable(true);
			cheque.setNonNegotiable(true);
			cheque.setFirstPayeeOnly(true);
			cheque.setPayableOnDateOnly(true);
			cheque.setAmount(1234567.89D);
			cheque.setDate(new Timestamp(Calendar.getInstance().getTimeInMillis()));
			ChequePrinter cpr = new ChequePrinter(cheque, this.form.chequeLayout, true);
			cpr.redraw();
			VoucherPrinter vpr = new VoucherPrinter(this.form.frame, this.form.chequeLayout.getName(), cpr.getPageImage());
			vpr.print();
		}
	}
}
