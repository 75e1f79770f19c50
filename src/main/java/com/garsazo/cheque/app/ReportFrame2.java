package com.garsazo.cheque.app;

import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Timer;

import javax.swing.JFrame;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import com.garsazo.cheque.report.PayeeReport;
import com.garsazo.cheque.ui.ChequeBook;
import com.garsazo.cheque.ui.ChequeRecord;
import com.garsazo.cheque.ui.Messages;

/**
 * Editor window for a payee report kept in a file whose first line is a payee header and whose
 * remaining text is the report XML.
 */
public final class ReportFrame2 extends ReportFrame5 {
	PayeeReport report;
	final JTextField payeeField;

	JRadioButton allRadio, noneRadio, customRadio, currentMonthRadio, previousMonthRadio, todayRadio,
			yesterdayRadio;
	// The same period buttons under the builder's names, and the date-search buttons.
	JRadioButton customRangeButton, currentMonthButton, previousMonthButton, todayButton, yesterdayButton,
			dateByChequeButton, dateByPrintButton;
	// The report, payee field and messages under the names the builder's listeners use.
	PayeeReport criteria;
	JTextField payeeNameField;
	Messages dataSource;

	ActionListener periodListener;

	JTextField startYearField = new JTextField(4);
	JTextField startMonthField = new JTextField(3);
	JTextField startDayField = new JTextField(3);
	JTextField endYearField = new JTextField(4);
	JTextField endMonthField = new JTextField(3);
	JTextField endDayField = new JTextField(3);

	public ReportFrame2(final JFrame parent, final Messages bundle, final File reportFile) {
		super(parent, bundle, reportFile);

		payeeField = new JTextField(25);

		// A new empty report is used when the file is missing, is empty or does not parse to
		// exactly one report.
		report = new PayeeReport();

		closeListener = new ReportWindowCloser(this);
		periodListener = new PeriodPresetListener(this);

		// load the report from the file, skipping its first line
		try {
			String fileData, xmlData;
			ArrayList reportList;
			// Only the text after the first line is parsed, because that line holds the header
			// written by validateAndSave.
			if (((fileData = ChequeBook.readChequeText(reportFile)).length() > 0)
					&& ((reportList = PayeeReport
							.parseReport(xmlData = fileData.substring(fileData.indexOf("\n")).trim()))
							.size() == 1)) {
				report = (PayeeReport) reportList.get(0);
				report.setSourceText(xmlData);
			}
		} catch (IOException e) { // problem getting the file, i.e. doesn't exist yet
			// nothing to do, the new report is used
		}
		reportData = criteria = report;
		payeeNameField = payeeField;
		dataSource = bundle;
		// lastMode is the baseline that the close handler compares with the current XML to detect
		// unsaved changes.
		lastMode = report.renderXml();
	}

	public final void openOptionsDialog() {
		SwingUtilities.invokeLater(new PayeeReportBuilder(this));
	}

	public final void saveReport() {
		validateAndSave();
	}

	/**
	 * The checks run in order: name, date order, then at least one column. Any failure shows a
	 * dialog, clears busy and returns without writing the file.
	 */
	public final void validateAndSave() {

		String message;

		// report name must not be empty
		if (pathField.getText().trim().length() == 0) {
			message = bundle.getString2("reportFrame.nameRequired");

			String[] lines = { message };
			ChequeRecord.showDialog(this, bundle.getString2("reportFrame.report"),
					bundle.getString2("reportFrame.report"), lines);

			busy = false;
			return;
		}
		// start date must not be after end date
		if (report.getStartDate().getTime() != 0 && report.getEndDate().getTime() != 0
				&& report.getStartDate().after(report.getEndDate())) {
			message = bundle.getString2("reportFrame.dateConflict");

			String[] lines = { message };
			ChequeRecord.showDialog(this, bundle.getString2("reportFrame.report"),
					bundle.getString2("reportFrame.report"), lines);

			busy = false;
			return;
		}
		// verify at least one column is selected
		if (!report.isShowDate() && !report.isShowChequeNumber() && !report.isShowAccount()
				&& !report.isShowAmount() && !report.isShowParticulars() && !report.isShowAuditCode()
				&& !report.isShowStatus()) {
			message = bundle.getString2("reportFrame.atLeastOneColumn");

			String[] lines = { message };
			ChequeRecord.showDialog(this, bundle.getString2("reportFrame.report"),
					bundle.getString2("reportFrame.report"), lines);

			busy = false;
			return;
		}

		// OK, conditions satisfied - generate report xml
		timeLabel.setText("--");
		try {
			report.setCopies(0);
			String xml = report.buildXml(false, false);

			// For the report name "Rent" the file begins with "Rent:_:_:0", a newline, then the XML.
			// The constructor skips this header line when it loads the file.
			String newText = report.getName() + ":_:_:0" + "\n" + xml;

			if (!reportFile.exists())
				reportFile.createNewFile();
			setTitle(bundle.getString2("reportFrame.payeeReport"));
			if (report.getName().length() > 0) {
				setTitle(bundle.getString2("reportFrame.payeeReport") + " - " + report.getName());
			}

			ChequeBook.writeFile(reportFile, newText);

			MainFrame mf = (MainFrame) parent;

			// notify the main frame's report view
			mf.reportView.refresh();
		} catch (IOException e) {
			e.printStackTrace();
			// The report was not written, so it is not taken as saved.
			busy = false;
			return;
		}

		// Resetting the baseline after saving means the close handler sees no changes.
		lastMode = report.renderXml();

		// ClockUpdateTask runs once, 1000 ms later, on the daemon timer's own thread rather than the
		// event thread.
		new Timer(true).schedule(new ClockUpdateTask(this), 1000);

		busy = true;
	}

	/**
	 * Updates the visible field and the report's payee together so they stay in step.
	 */
	public final void setPayee( final String payeeName) {
		payeeField.setText( payeeName);
		report.setPayee( payeeName);
	}
}
