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

import com.garsazo.cheque.report.PaymentVoucherReport;
import com.garsazo.cheque.ui.ChequeBook;
import com.garsazo.cheque.ui.ChequeRecord;
import com.garsazo.cheque.ui.Messages;

/**
 * A Frame which presents a payment voucher report.
 * 
 *
 */
@SuppressWarnings("serial")
public final class ReportFrame3 extends ReportFrame5 {

	PaymentVoucherReport report = new PaymentVoucherReport();
	// The report under the name the column check box listeners use.
	PaymentVoucherReport settings;
	

	/**
	 * Initialize a frame
	 * 
	 * @param parent
	 *            a container to center this frame in
	 * @param bundle
	 *            the localization data
	 * @param file
	 *            the file holding the report
	 */
	public ReportFrame3(JFrame parent, Messages bundle, File file) {
		
		super(parent, bundle, file);
		
		//	This frame will dispose itself when closed
		closeListener = new ReportCloseAdapter(this);
		rangeListener = new DateRangeActionListener(this);
		
		try {
			
			String text = ChequeBook.readChequeText(file);

			//	If there is text, scan to see if data exists
			if(text.length() > 0) {

				// Everything up to the first linefeed, the header line that save writes, is
				// dropped before parsing.
				int firstLinefeed = text.indexOf("\n");
				String tagSection = text.substring(firstLinefeed);
				tagSection = tagSection.trim();

				ArrayList pavs = PaymentVoucherReport.parse(tagSection);
				// Only a file holding exactly one voucher report is loaded; otherwise the default
				// report created with the field is kept.
				if(pavs.size() == 1) {

					report = (PaymentVoucherReport)pavs.get(0);
					report.setSourceText(tagSection);
				}
			}
		}
		catch(IOException e) {}

		// lastMode is the rendered baseline the close handler compares against to detect unsaved
		// changes.
		reportData = settings = report;
		lastMode = report.renderXml();
	}


	/**
	 *	Build the frame on the event dispatch thread.
	 */
	public final void showOnEventThread() {

		SwingUtilities.invokeLater(new PaymentVoucherReportBuilder(this));
	}

	
	public final void saveReport() {
		
		save();
	}

	
	public final void save() {
		
		// Each failed check resets busy and returns before anything is written.
		if(pathField.getText().trim().length() == 0) {
			
			final String[] error = {strings.getString2("reportFrame.nameRequired")};
			
			ChequeRecord.showDialog(this,
					strings.getString2("reportFrame.report"),
					strings.getString2("reportFrame.report"), error);
			
			busy = false;
			return;
		}
		
		if(report.getAccount() == null) {
			
			final String[] error = {strings.getString2("reportFrame.accountRequired")};
			
			ChequeRecord.showDialog(this,
					strings.getString2("reportFrame.report"),
					strings.getString2("reportFrame.report"), error);
			
			busy = false;
			return;
		}
		
		// A zero time means that date is unset, so the order is checked only when both dates are
		// set.
		if(report.getStartDate().getTime() != 0 &&
				report.getEndDate().getTime() != 0 &&
				report.getStartDate().after(report.getEndDate())) { 
			
			final String[] error = {strings.getString2("reportFrame.dateConflict")};
			
			ChequeRecord.showDialog(this,
					strings.getString2("reportFrame.report"),
					strings.getString2("reportFrame.report"), error);
			
			busy = false;
			return;
		}

		//	Clear the time label
		timeLabel.setText("--");
		
		try {
			report.setCopies(0);
			String xml = report.buildXml(false, false);
			// The first line is the report name followed by ":_:_:0"; a report named Rent starts
			// with "Rent:_:_:0", and the constructor drops this line.
			xml = report.getReportName() + ":_:_:0" + "\n" + xml;
			
			if(! reportFile.exists()) {
				reportFile.createNewFile();
			}
			this.setTitle(strings.getString2("reportFrame.paymentVoucherReport"));
			if(report.getReportName().length() > 0) {
				this.setTitle(strings.getString2("reportFrame.paymentVoucherReport") +
						" - " + report.getReportName());
			}
			ChequeBook.writeFile(reportFile, xml);

			//	Update the preview
			((MainFrame)parent).reportView.refresh();
		}
		
		catch(IOException vve) {

			vve.printStackTrace();		
			// The report was not written, so it is not taken as saved.
			busy = false;
			return;
		}
		
		//	Put a clock on the frame
		lastMode = report.renderXml();
		// A one-shot daemon timer runs ClockUpdateTask once, a second after saving, on the timer's
		// own thread rather than the event thread.
		Timer timer = new Timer(true);
		timer.schedule(new ClockUpdateTask(this), 1000L);
		busy = true;
	}
	
	
	JRadioButton customRadio;
	JRadioButton thisMonthRadio;
	JRadioButton lastMonthRadio;
	JRadioButton todayRadio;
	JRadioButton yesterdayRadio;
	
	JTextField fromYear = new JTextField(4);
	JTextField fromMonth = new JTextField(3);
	JTextField fromDay = new JTextField(3);
	JTextField toYear = new JTextField(4);
	JTextField toMonth = new JTextField(3);
	JTextField toDay = new JTextField(3);
	
	
	/**
	 *	Listener for the date range radio buttons. 
	 */
	ActionListener rangeListener;
	
	JPanel contentPanel;
}
