/*
 * Report window for one account report file: it loads the saved report when built, lets the
 * builder and its listeners edit a single AccountReport, and writes it back when run. The file
 * holds a title line ending in ":_:_:0" followed by the report XML; the constructor skips that
 * first line when reading and generateReport writes it again when saving. generateReport validates
 * the report, saves it, refreshes the main frame's report view and records the rendered XML in
 * lastMode. ReportWindowListener compares lastMode with a fresh rendering on close, through
 * XslReport.equalsIgnoringDates, to decide whether to ask about saving.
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

import com.garsazo.cheque.report.AccountReport;
import com.garsazo.cheque.ui.ChequeBook;
import com.garsazo.cheque.ui.ChequeRecord;
import com.garsazo.cheque.ui.Messages;

public final class ReportFrame4 extends ReportFrame5
{
	/**
	 * The one report all listeners edit; reportData, settings and windowState point to this same
	 * object once the constructor ends.
	 */
	AccountReport report;
	ActionListener dateRangeListener;

	JRadioButton allRadio;
	JRadioButton normalRadio;
	/**
	 * Date range radios that DateRangeListener reads in a fixed order.
	 */
	JRadioButton customRadio;
	JRadioButton currentRadio;
	JRadioButton previousRadio;
	JRadioButton todayRadio;

	JRadioButton yesterdayRadio;
	JPanel optionsPanel;
	/**
	 * Date fields filled by the presets; year fields are 4 columns wide, month and day fields 3.
	 */
	JTextField yearFromField;
	JTextField monthFromField;
	JTextField dayFromField;
	JTextField yearToField;
	JTextField monthToField;
	JTextField dayToField;
	JTextField searchField;
	// Names the builder and its listeners use for the report and the date fields above.
	AccountReport settings;
	AccountReport windowState;
	JTextField lastAllRange;
	JTextField fromMonthField;
	JTextField fromDayField;
	JTextField selectedRowIndex;
	JTextField showRunningTotal;
	JTextField showCleared;
	JRadioButton dateByChequeRadio;
	JRadioButton dateByPrintRadio;

	/**
	 * The builder runs later on the event dispatch thread, so this returns before any dialog
	 * appears.
	 */
	public final void showFilterDialog()
	{
		final AccountReportBuilder builder = new AccountReportBuilder(this);
		SwingUtilities.invokeLater((Runnable) builder);
	}

	/**
	 * Used by the close handler's save choice; it only runs generateReport.
	 */
	public final void onRun()
	{
		this.generateReport();
	}

	public final void generateReport()
	{
		// Checks run in order: name, account, date order, columns; the first failure shows its
		// message, sets busy false and stops before anything is written.
		if (this.nameField.getText().trim().length() == 0)
		{
			final String[] texts =
			{ this.bundle.getString2("reportFrame.nameRequired") };
			ChequeRecord.showDialog(this, this.bundle
					.getString2("reportFrame.report"), this.bundle
					.getString2("reportFrame.report"), texts);
			this.busy = false;
			return;
		}
		if (this.report.getAccount() == null)
		{
			final String[] texts =
			{ this.bundle.getString2("reportFrame.accountRequired") };
			ChequeRecord.showDialog(this, this.bundle
					.getString2("reportFrame.report"), this.bundle
					.getString2("reportFrame.report"), texts);
			this.busy = false;
			return;
		}
		// A date of 0 ms skips this check, so only two nonzero dates are compared; equal dates
		// pass because after is strict.
		if (this.report.getStartDate().getTime() != 0L
				&& this.report.getEndDate().getTime() != 0L
				&& this.report.getStartDate().after(this.report.getEndDate()))
		{
			final String[] texts =
			{ this.bundle.getString2("reportFrame.dateConflict") };
			ChequeRecord.showDialog(this, this.bundle
					.getString2("reportFrame.report"), this.bundle
					.getString2("reportFrame.report"), texts);
			this.busy = false;
			return;
		}
		// At least one of the seven column flags has to be on.
		if (!this.report.isShowDate() && !this.report.isShowChequeNumber()
				&& !this.report.isShowPayee() && !this.report.isShowAmount()
				&& !this.report.isShowParticulars() && !this.report.isShowAuditCode()
				&& !this.report.isShowStatus())
		{
			final String[] texts =
			{ this.bundle.getString2("reportFrame.atLeastOneColumn") };
			ChequeRecord.showDialog(this, this.bundle
					.getString2("reportFrame.report"), this.bundle
					.getString2("reportFrame.report"), texts);
			this.busy = false;
			return;
		}
		this.timeLabel.setText("--");
		try
		{
			this.report.setCopies(0);
			final String xmlNouns = this.report.buildXml(false, false);
			// The first line is the title plus ":_:_:0"; the constructor drops everything before
			// the first newline when reading this file back.
			final StringBuilder newContent = new StringBuilder(String.valueOf(this.report.getTitle()))
					.append(":_:_:0").append("\n").append(xmlNouns);
			if (!this.reportFile.exists())
			{
				this.reportFile.createNewFile();
			}
			this.setTitle(this.bundle.getString2("reportFrame.accountReport"));
			// An empty title leaves the plain window title; otherwise the title follows a dash.
			if (this.report.getTitle().length() > 0)
			{
				this
						.setTitle(this.bundle.getString2("reportFrame.accountReport")
								+ " - " + this.report.getTitle());
			}
			ChequeBook.writeFile(this.reportFile, newContent.toString());
			// The parent must be a MainFrame, or this cast throws.
			final MainFrame pf = (MainFrame) this.parent;
			pf.reportView.refresh();
		}
		catch (IOException e)
		{
			e.printStackTrace();
			// The report was not written, so it is not taken as saved.
			this.busy = false;
			return;
		}
		// lastMode is the saved baseline; ReportWindowListener treats a later difference from it
		// as unsaved.
		this.lastMode = this.report.renderXml();
		final Timer timer = new Timer(true);
		// Runs ClockUpdateTask once, 1000 ms from now, on a daemon timer thread.
		timer.schedule(new ClockUpdateTask(this), 1000L);
		// busy ends true only on this path; every early return sets it false.
		this.busy = true;
	}

	public ReportFrame4(final JFrame parent, final Messages bundle,
			final File reportFile)
	{
		super(parent, bundle, reportFile);
		this.yearFromField = new JTextField(4);
		this.monthFromField = new JTextField(3);
		this.dayFromField = new JTextField(3);
		this.yearToField = new JTextField(4);
		this.monthToField = new JTextField(3);
		this.dayToField = new JTextField(3);
		this.searchField = new JTextField(20);
		this.report = new AccountReport();
		this.closeListener = new ReportWindowListener(this);
		this.dateRangeListener = new DateRangeListener(this);
		try
		{
			// An IOException while reading leaves the new AccountReport in place.
			final String plainText = ChequeBook.readChequeText(reportFile);
			if (plainText.length() > 0)
			{
				// The first line, title and ":_:_:0", is skipped and the rest trimmed before
				// parsing.
				final String xmlText = plainText.substring(plainText.indexOf("\n"))
						.trim();
				final ArrayList reports = AccountReport.parseReports(xmlText);
				// Only a file holding exactly one report replaces the default; zero or several
				// leave the new AccountReport.
				if (reports.size() == 1)
				{
					this.report = (AccountReport) reports.get(0);
					this.report.setRawText(xmlText);
				}
			}
		}
		catch (final IOException ex)
		{
		}
		this.reportData = this.report;
		// From here the builder's names and this class's names refer to the same report and
		// fields, so an edit through either is one edit.
		this.settings = this.windowState = this.report;
		this.lastAllRange = this.yearFromField;
		this.fromMonthField = this.monthFromField;
		this.fromDayField = this.dayFromField;
		this.selectedRowIndex = this.yearToField;
		this.showRunningTotal = this.monthToField;
		this.showCleared = this.dayToField;
		// Baseline from what was loaded, so a close before any edit compares against the file's
		// contents.
		this.lastMode = this.report.renderXml();
	}
}
