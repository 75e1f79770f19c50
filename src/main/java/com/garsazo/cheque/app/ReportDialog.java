/*
 * Window for editing one cheque-register report that is kept in its own file. The constructor
 * reads the file and parses the definition after its header line. When exactly one report results,
 * it replaces the default empty one, and the constructor then records a rendered snapshot in
 * lastMode. saveReport checks the name, account, date range and column choice, then writes a
 * header line and the report XML back to the file. After that it refreshes the main window's
 * report view and takes a new snapshot. The close listener compares that snapshot with the current
 * rendering to decide whether to ask about unsaved changes.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Timer;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import com.garsazo.cheque.report.ChequeRegisterReport;
import com.garsazo.cheque.ui.ChequeBook;
import com.garsazo.cheque.ui.ChequeRecord;
import com.garsazo.cheque.ui.Messages;

public final class ReportDialog extends ReportFrame5 {
	/**
	 * This default stays in use unless the file parses to exactly one report.
	 */
	ChequeRegisterReport report = new ChequeRegisterReport();
	/** One timer for the saves' clock updates, instead of a new thread for every save. */
	private Timer saveTimer;
	ActionListener refreshListener;
	JRadioButton allChequesRadio;
	JRadioButton clearedRadio;
	JRadioButton voidedRadio;
	JRadioButton outstandingRadio;
	JRadioButton dateRangeRadio;
	JPanel optionsPanel;
	JTextField startYear = new JTextField(4);
	JTextField startMonth = new JTextField(3);
	JTextField startDay = new JTextField(3);
	JTextField endYear = new JTextField(4);
	JTextField endMonth = new JTextField(3);
	JTextField endDay = new JTextField(3);
	// The report, custom-range button and date fields under the names the builder and its
	// listeners use.
	ChequeRegisterReport model;
	JRadioButton particularsRadio, customDatesRadio;
	JTextField startYearField, startMonthField, startDayField, endYearField, endMonthField, endDayField;

	public ReportDialog(JFrame parent, Messages bundle, File reportFile) {
		super(parent, bundle, reportFile);
		// closeListener is set to ReportWindowListener2, which checks for unsaved changes before
		// the window closes.
		this.closeListener = new ReportWindowListener2(this);
		this.refreshListener = new PeriodSelectionListener(this);

		// The file holds a header line followed by the report definition
		try {
			String content;
			if ((content = ChequeBook.readChequeText(reportFile)).length() > 0) {
				// Everything from the first newline on is trimmed and parsed, which drops the
				// header line.
				String reportText = content.substring(content.indexOf("\n")).trim();
				ArrayList reports;
				// If parsing gives zero reports or several, the default report stays in place. A
				// read error has the same effect, because the IOException is ignored.
				if ((reports = ChequeRegisterReport.parseReports(reportText)).size() == 1) {
					this.report = (ChequeRegisterReport)reports.get(0);
					this.report.setRawText(reportText);
				}
			}
		} catch (IOException e) {
		}

		// The same report object is shared under three names, so edits made through any of them
		// are seen by the others and by saveReport.
		this.reportData = this.model = this.report;
		this.startYearField = this.startYear; this.startMonthField = this.startMonth; this.startDayField = this.startDay;
		this.endYearField = this.endYear; this.endMonthField = this.endMonth; this.endDayField = this.endDay;
		// This snapshot is the baseline for the close check, and it is renewed after each
		// successful save.
		this.lastMode = this.report.renderXml();
	}

	public final void refreshLater() {
		ChequeRegisterLoader loader;
		// invokeLater queues the loader on the event thread, so it runs after the current event
		// finishes rather than inside it.
		SwingUtilities.invokeLater(loader = new ChequeRegisterLoader(this));
	}

	public final void save() {
		this.saveReport();
	}

	/**
	 * The checks run in order and stop at the first failure: name, then account, then dates, then
	 * columns. Each failure shows a message and clears busy.
	 */
	public final void saveReport() {
		if (this.pathField.getText().trim().length() == 0) {
			String[] messageLines;
			(messageLines = new String[1])[0] = this.bundle.getString2("reportFrame.nameRequired");
			ChequeRecord.showDialog(this, this.bundle.getString2("reportFrame.report"), this.bundle.getString2("reportFrame.report"), messageLines);
			this.busy = false;
		} else if (this.report.getAccount() == null) {
			String[] messageLines;
			(messageLines = new String[1])[0] = this.bundle.getString2("reportFrame.accountRequired");
			ChequeRecord.showDialog(this, this.bundle.getString2("reportFrame.report"), this.bundle.getString2("reportFrame.report"), messageLines);
			this.busy = false;
		} else if (this.report.getStartDate().getTime() == 0L || this.report.getEndDate().getTime() == 0L || !this.report.getStartDate().after(this.report.getEndDate())) {
			// At least one of the four show flags tested here must be on.
			if (!this.report.getShowDate() && !this.report.getShowChequeNumber() && !this.report.getShowPayee() && !this.report.getShowPvNumber()) {
				String[] messageLines;
				(messageLines = new String[1])[0] = this.bundle.getString2("reportFrame.atLeastOneColumn");
				ChequeRecord.showDialog(this, this.bundle.getString2("reportFrame.report"), this.bundle.getString2("reportFrame.report"), messageLines);
				this.busy = false;
			} else {
				this.timeLabel.setText("--");

				try {
					this.report.setCopies(0);
					String xml = this.report.buildXml(false, false);
					// The file gets a header line of the title followed by :_:_:0, then the XML.
					// The constructor reads this layout back by skipping the first line.
					String fileContent = this.report.getTitle() + ":_:_:0" + "\n" + xml;
					if (!this.reportFile.exists()) {
						this.reportFile.createNewFile();
					}

					this.setTitle(this.bundle.getString2("reportFrame.chequeRegister"));
					if (this.report.getTitle().length() > 0) {
						this.setTitle(this.bundle.getString2("reportFrame.chequeRegister") + " - " + this.report.getTitle());
					}

					ChequeBook.writeFile(this.reportFile, fileContent);
					((MainFrame)this.parent).reportView.refresh();
				} catch (IOException e) {
					e.printStackTrace();
					// The report was not written, so it is not taken as saved.
					this.busy = false;
					return;
				}

				// The snapshot is taken only after a successful write, so the close listener
				// treats the current state as saved.
				this.lastMode = this.report.renderXml();
				if (this.saveTimer == null) {
					// The Timer is a daemon, so a pending update does not keep the JVM running. It
					// is created once and reused by later saves.
					this.saveTimer = new Timer(true);
				}
				// ClockUpdateTask runs once, one second after the save.
				this.saveTimer.schedule(new ClockUpdateTask(this), 1000L);
				this.busy = true;
			}
		} else {
			String[] messageLines;
			(messageLines = new String[1])[0] = this.bundle.getString2("reportFrame.dateConflict");
			ChequeRecord.showDialog(this, this.bundle.getString2("reportFrame.report"), this.bundle.getString2("reportFrame.report"), messageLines);
			this.busy = false;
		}

	}
}
