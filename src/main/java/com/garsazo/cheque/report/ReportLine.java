/*
 * Holds one payment voucher entry: the cheque's number, date, payee and effective amount, plus the
 * voucher file's text with layout elements stripped. PaymentVoucherReport.buildLines wraps these
 * in a report_line element keyed by the body's pav_number.
 */
package com.garsazo.cheque.report;

import com.garsazo.cheque.ui.ChequeBook;

import java.io.File;
import java.io.IOException;
import java.sql.Timestamp;

final class ReportLine
{
	long chequeNumber;
	Timestamp chequeDate;
	String payee;
	double amount;
	String body;

	ReportLine(final PaymentVoucherReport report, final Cheque cheque, final File modeFile)
	{
		// Stays empty if reading fails, so the line still carries the cheque fields with an empty
		// body.
		String remarks = "";
		try
		{
			remarks = ChequeBook.readChequeText(modeFile);
		}
		catch (IOException ex)
		{
			ex.printStackTrace();
		}
		this.chequeNumber = cheque.getChequeNumber();
		this.chequeDate = cheque.getChequeDate();
		this.payee = cheque.getPayee();
		this.amount = cheque.getEffectiveAmount();
		this.body = remarks.replaceAll("<line_item isEmpty=\"true\">.+?</line_item>", ""); // remove empty line items
		// Greedy .+ without DOTALL removes from the first opening tag to the last closing tag on
		// one line only; the empty line-item pattern above is reluctant, so it removes each item
		// separately.
		this.body = this.body.replaceAll("<documentation>.+</documentation>", "");
		this.body = this.body.replaceAll("<label_list>.+</label_list>", "");
		this.body = this.body.replaceAll("<header>.+</header>", "");
		this.body = this.body.replaceAll("<footer_l>.+</footer_website>", "");
		this.body = this.body.replaceAll("<data_path>.+</data_path>", "");
		this.body = this.body.replaceAll("<customer>.+</customer>", "");
		this.body = this.body.replaceAll("<font_size>.+</font_size>", "");
		this.body = this.body.replaceAll("<font>.+</font>", "");
		this.body = this.body.replaceAll("<show_signbox1>.+</show_signbox4>", "");
		this.body = this.body.replaceAll("<sub_unit>.+</sub_unit>", "");
		this.body = this.body.replaceAll("<date_format>.+</date_format>", "");
		this.body = this.body.replaceAll("<input_id></input_id>", "");
		this.body = this.body.replaceAll("<qty></qty>", "");
		this.body = this.body.replaceAll(" isEmpty=\"false\"", ""); // remove the indicator of what lines are empty
	}
}
