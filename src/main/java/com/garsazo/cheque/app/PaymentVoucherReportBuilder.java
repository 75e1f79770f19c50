/*
 * Builds and shows the payment voucher report window on its ReportFrame3, writing the frame's
 * shared fields and the report object they edit. run may start a repeating timer and ask for the
 * report's password. It then saves through the helper and loads accounts on one connection before
 * laying out the name, account, time range, column and last-generated rows. Preset ranges
 * recompute their dates from the current clock, while a custom range shows the stored dates. The
 * picker and checkbox listeners get this builder and reach the frame and report through it.
 */
package com.garsazo.cheque.app;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.Timer;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

import com.garsazo.cheque.report.Account;
import com.garsazo.cheque.ui.AppException;
import com.garsazo.cheque.ui.ChequeRecord;
import com.garsazo.cheque.ui.ChequeUtils;
import com.garsazo.cheque.ui.DatabaseManager;
import com.garsazo.cheque.ui.FolderCellRenderer;
import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.LockLayerFactory;
import com.garsazo.cheque.ui.NoteHelper;
import com.garsazo.cheque.ui.WrapLayout;

/**
 * Keeps only the frame; run writes its results to the frame and its report rather than to this
 * object.
 */
final class PaymentVoucherReportBuilder implements Runnable {

	/**
	 * Left package-visible so the listeners in this package can reach the frame and its report
	 * through the builder.
	 */
	ReportFrame3 frame;

	PaymentVoucherReportBuilder(ReportFrame3 frame) {
		this.frame = frame;
	}

	/**
	 * Expects the frame's report, strings, helper, text fields, labels and listeners to exist
	 * already; run creates only the range radios, content panel, action listener, menu bar and
	 * toolbar.
	 */
	public final void run() {
		String reportTitle = "";

		// A run count of 0 is the only case that creates a Timer; it runs BackupStampTask at once
		// and every 3000 ms, and it is started before the password check.
		if (this.frame.report.getRunCount() == 0) {
			this.frame.timer = new Timer();
			this.frame.timer.scheduleAtFixedRate(new BackupStampTask(this.frame),
					0, 3000);
		}

		this.frame.setIconImages(ChequeUtils.getAppIcons());

		/*****************************************************************************
		 * Report Title Panel *
		 *****************************************************************************
		 */

		if (this.frame.report.getPassword().length() > 0) {
			// Only a report with a non-empty password shows the dialog; without confirmation the
			// frame is disposed and run returns before the close listener, database work or any
			// layout.
			PasswordDialog dialog = new PasswordDialog(
					this.frame.parent,
					this.frame.strings,
					this.frame.report.getPassword());
			dialog.showDialog();
			if (!dialog.isConfirmed()) {
				this.frame.dispose();
				return;
			}
		}

		// With DO_NOTHING_ON_CLOSE the close button only reaches closeListener, which is added
		// right after.
		this.frame.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		this.frame.addWindowListener(this.frame.closeListener);

		ArrayList accounts = new ArrayList();

		// Either exception is shown and the window still opens. In that case accounts stays the
		// empty list, so the account box has no entries.
		try (Connection connection = DatabaseManager.getConnection()) {
			// The kind is set before save so the helper saves for this report kind.
			this.frame.helper.setExt("pvr");
			// save runs first on the shared connection; if it throws, loadAllChecked is never
			// reached, and try-with-resources closes the connection either way.
			this.frame.helper.save(connection);
			
			accounts = Account.loadAllChecked(connection);
		} catch (SQLException | AppException e1) {
			// The same localized string is passed for both text arguments, and the exception's
			// toString is the only message line.
			ChequeRecord.showDialog(this.frame, this.frame.strings.getString2("reportFrame.report"), this.frame.strings.getString2("reportFrame.report"), new String[] { e1.toString() });
		}

		reportTitle = this.frame.strings
				.getString("reportFrame.paymentVoucherReport");

		this.frame.setTitle(reportTitle);
		// A non-empty report name is appended after a dash, giving "title - name"; otherwise the
		// bare title stays.
		if (this.frame.report.getName().length() > 0) {
			this.frame.setTitle(reportTitle
					+ " - " + this.frame.report.getName());
		}

		JPanel panel = new JPanel();
		panel.setLayout(new BoxLayout(panel, BoxLayout.PAGE_AXIS));

		String payeeMatchTitle = "textMesg.paymentVoucherReport";
		JPanel panel2 = SequenceGenerator.buildMessagePanel(
				payeeMatchTitle, null);
		panel.add(panel2);

		/*****************************************************************************
		 * Report Form Panel *
		 *****************************************************************************
		 */
		JPanel panel3 = new JPanel(new WrapLayout());
		// panel3 receives label-then-control pairs in order, one pair per form row; the empty
		// label further down keeps the date row in step with this pairing.
		panel3.add(new JLabel(this.frame.strings
				.getString("reportFrame.name") + " : "));
		// The other small panels below use the same alignment.
		JPanel panel4 = new JPanel(new FlowLayout(FlowLayout.LEADING));
		this.frame.nameField.setText(this.frame.report.getName());
		// The listener is attached after setText, so filling the field from the report does not
		// reach it.
		this.frame.nameField.getDocument().addDocumentListener(
				new VoucherReportNameListener(this));
		panel4.add(this.frame.nameField);
		panel3.add(panel4);

		panel3.add(new JLabel(this.frame.strings
				.getString("reportFrame.account") + " : "));

		Vector v = new Vector();
		int found = -1;
		// i starts at -1 so the first increment gives index 0; found stays -1 when nothing
		// matches.
		int i = -1;

		ArrayList checkedAccounts;
		Iterator iterator;
		// The loaded accounts pass through filterUnlocked first; with an empty list the loop is
		// skipped and the box starts empty.
		checkedAccounts = Account.filterUnlocked(accounts);

		iterator = checkedAccounts.iterator();
		while (iterator.hasNext()) {
			i++;
			Account a = (Account) iterator.next();
			// The saved account is matched by its toString text rather than by reference, and the
			// last matching position wins.
			if (this.frame.report.getAccount() != null) {
				if (a.toString().equals(
						this.frame.report.getAccount().toString())) {
					found = i;
				}
			}
			// Only status OK, in any letter case, gets into the box.
			if (a.getStatus().equalsIgnoreCase("OK")) {
				v.add(a);
			}
		}
		
		JPanel panel5 = new JPanel(new FlowLayout(FlowLayout.LEADING));
		JComboBox accountComboBox = new JComboBox(v);
		accountComboBox.setSelectedIndex(found);
		accountComboBox.setRenderer(new FolderCellRenderer());
		// Added after the initial selection, so setting that index does not write back to the
		// report's account.
		accountComboBox.addItemListener(new AccountItemListener(this, accountComboBox));
		panel5.add(accountComboBox);
		panel3.add(panel5);

		panel3.add(new JLabel(this.frame.strings
				.getString("reportFrame.timeRange") + " : "));

		// The five range radios are created fresh on each run and stored on the frame, where the
		// date picker listeners later select customRadio.
		this.frame.customRadio = new JRadioButton(
				this.frame.strings.getString("reportFrame.custom"));
		this.frame.thisMonthRadio = new JRadioButton(
				this.frame.strings.getString("reportFrame.currentMonth"));
		this.frame.lastMonthRadio = new JRadioButton(
				this.frame.strings.getString("reportFrame.previousMonth"));
		this.frame.todayRadio = new JRadioButton(
				this.frame.strings.getString("reportFrame.today"));
		this.frame.yesterdayRadio = new JRadioButton(
				this.frame.strings.getString("reportFrame.yesterday"));
		// The saved range, compared ignoring case, picks the starting radio. Every range but
		// CUSTOM recomputes both dates from the current clock, so a CURRENT report opened later
		// shows the month it is opened in. Any other string selects no radio and sets no dates.
		if (this.frame.report.getRange().equalsIgnoreCase("CUSTOM")) {
			this.frame.customRadio.setSelected(true);
		} else if (this.frame.report.getRange().equalsIgnoreCase("CURRENT")) {
			Calendar firstDay = Calendar.getInstance();
			// The from date is the first of this month at 00:00:00.000.
			firstDay.set(Calendar.DAY_OF_MONTH, 1);
			firstDay.set(firstDay.get(Calendar.YEAR), firstDay.get(Calendar.MONTH), firstDay.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
			// The six-field set leaves milliseconds as read from the clock, so they are zeroed
			// here.
			firstDay.set(Calendar.MILLISECOND, 0);
			this.frame.fromYear.setText(String.valueOf(firstDay.get(Calendar.YEAR)));
			this.frame.fromMonth.setText(String.valueOf(ChequeUtils.toOneBasedMonth(firstDay
					.get(Calendar.MONTH))));
			this.frame.fromDay.setText(String.valueOf(ChequeUtils.toTwoDigits(firstDay.get(Calendar.DAY_OF_MONTH))));
			this.frame.report.setFromDate(new Timestamp(firstDay
					.getTimeInMillis()));

			Calendar lastDay = Calendar.getInstance();
			// Going to day 1 before adding a month avoids add clamping the day. From the 31st with
			// a 30-day month next, adding a month gives the 30th and minus one day the 29th. From
			// day 1 it gives the next month's first and then this month's last day.
			lastDay.set(Calendar.DAY_OF_MONTH, 1);
			lastDay.add(Calendar.MONTH, 1);
			lastDay.add(Calendar.DAY_OF_MONTH, -1);
			// The end is 23:59:59, with the 999 ms set next, so the range covers the whole last
			// day.
			lastDay.set(lastDay.get(Calendar.YEAR), lastDay.get(Calendar.MONTH), lastDay.get(Calendar.DAY_OF_MONTH), 23,
					59, 59);
			lastDay.set(Calendar.MILLISECOND, 999);
			this.frame.toYear
					.setText(String.valueOf(lastDay.get(Calendar.YEAR)));
			this.frame.toMonth
					.setText(String.valueOf(ChequeUtils.toOneBasedMonth(lastDay.get(Calendar.MONTH))));
			this.frame.toDay.setText(String.valueOf(ChequeUtils.toTwoDigits(lastDay.get(Calendar.DAY_OF_MONTH))));
			this.frame.report
					.setToDate(new Timestamp(lastDay.getTimeInMillis()));
			this.frame.thisMonthRadio.setSelected(true);
		} else if (this.frame.report.getRange().equalsIgnoreCase("PREVIOUS")) {
			Calendar firstDay = Calendar.getInstance();
			firstDay.set(Calendar.DAY_OF_MONTH, 1);
			// Day 1 minus one month gives the previous month's first day, rolling the year back as
			// needed, e.g. from January to December.
			firstDay.add(Calendar.MONTH, -1);
			firstDay.set(firstDay.get(Calendar.YEAR), firstDay.get(Calendar.MONTH), firstDay.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
			firstDay.set(Calendar.MILLISECOND, 0);
			this.frame.fromYear.setText(String.valueOf(firstDay.get(Calendar.YEAR)));
			this.frame.fromMonth.setText(String.valueOf(ChequeUtils.toOneBasedMonth(firstDay
					.get(Calendar.MONTH))));
			this.frame.fromDay.setText(String.valueOf(ChequeUtils.toTwoDigits(firstDay.get(Calendar.DAY_OF_MONTH))));
			this.frame.report.setFromDate(new java.sql.Timestamp(firstDay.getTimeInMillis()));

			Calendar lastDay = Calendar.getInstance();
			lastDay.set(Calendar.DAY_OF_MONTH, 1);
			// This month's first minus one day is the previous month's last day, whatever its
			// length.
			lastDay.add(Calendar.DAY_OF_MONTH, -1);
			lastDay.set(lastDay.get(Calendar.YEAR), lastDay.get(Calendar.MONTH), lastDay.get(Calendar.DAY_OF_MONTH), 23,	59, 59);
			lastDay.set(Calendar.MILLISECOND, 999);
			this.frame.toYear.setText(String.valueOf(lastDay.get(Calendar.YEAR)));
			this.frame.toMonth.setText(String.valueOf(ChequeUtils.toOneBasedMonth(lastDay.get(Calendar.MONTH))));
			this.frame.toDay.setText(String.valueOf(ChequeUtils.toTwoDigits(lastDay.get(Calendar.DAY_OF_MONTH))));
			this.frame.report.setToDate(new Timestamp(lastDay.getTimeInMillis()));
			this.frame.lastMonthRadio.setSelected(true);
		} else if (this.frame.report.getRange().equalsIgnoreCase("TODAY")) {
			Calendar firstDay = Calendar.getInstance();
			// Today runs from midnight to 23:59:59.999 of the same day; only the time fields
			// differ between the two calendars.
			firstDay.set(firstDay.get(Calendar.YEAR), firstDay.get(Calendar.MONTH), firstDay.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
			firstDay.set(Calendar.MILLISECOND, 0);
			this.frame.fromYear.setText(String.valueOf(firstDay.get(Calendar.YEAR)));
			this.frame.fromMonth.setText(String.valueOf(ChequeUtils.toOneBasedMonth(firstDay
					.get(Calendar.MONTH))));
			this.frame.fromDay.setText(String.valueOf(ChequeUtils.toTwoDigits(firstDay.get(Calendar.DAY_OF_MONTH))));
			this.frame.report.setFromDate(new java.sql.Timestamp(firstDay.getTimeInMillis()));

			Calendar lastDay = Calendar.getInstance();
			lastDay.set(lastDay.get(Calendar.YEAR), lastDay.get(Calendar.MONTH), lastDay.get(Calendar.DAY_OF_MONTH), 23,	59, 59);
			lastDay.set(Calendar.MILLISECOND, 999);
			this.frame.toYear.setText(String.valueOf(lastDay.get(Calendar.YEAR)));
			this.frame.toMonth.setText(String.valueOf(ChequeUtils.toOneBasedMonth(lastDay.get(Calendar.MONTH))));
			this.frame.toDay.setText(String.valueOf(ChequeUtils.toTwoDigits(lastDay.get(Calendar.DAY_OF_MONTH))));
			this.frame.report.setToDate(new Timestamp(lastDay.getTimeInMillis()));
			this.frame.todayRadio.setSelected(true);
		} else if (this.frame.report.getRange().equalsIgnoreCase("YESTERDAY")) {
			Calendar firstDay = Calendar.getInstance();
			firstDay.set(firstDay.get(Calendar.YEAR), firstDay.get(Calendar.MONTH), firstDay.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
			firstDay.set(Calendar.MILLISECOND, 0);
			// Midnight is set before stepping back, so this is the start of yesterday; add also
			// crosses month ends, so on the 1st it lands on the previous month's last day.
			firstDay.add(Calendar.DAY_OF_MONTH, -1);
			this.frame.fromYear.setText(String.valueOf(firstDay.get(Calendar.YEAR)));
			this.frame.fromMonth.setText(String.valueOf(ChequeUtils.toOneBasedMonth(firstDay.get(Calendar.MONTH))));
			this.frame.fromDay.setText(String.valueOf(ChequeUtils.toTwoDigits(firstDay.get(Calendar.DAY_OF_MONTH))));
			this.frame.report.setFromDate(new Timestamp(firstDay.getTimeInMillis()));

			Calendar lastDay = Calendar.getInstance();
			lastDay.set(lastDay.get(Calendar.YEAR), lastDay.get(Calendar.MONTH), lastDay.get(Calendar.DAY_OF_MONTH), 23,	59, 59);
			lastDay.set(Calendar.MILLISECOND, 999);
			lastDay.add(Calendar.DAY_OF_MONTH, -1);
			this.frame.toYear.setText(String.valueOf(lastDay.get(Calendar.YEAR)));
			this.frame.toMonth.setText(String.valueOf(ChequeUtils.toOneBasedMonth(lastDay.get(Calendar.MONTH))));
			this.frame.toDay.setText(String.valueOf(ChequeUtils.toTwoDigits(lastDay.get(Calendar.DAY_OF_MONTH))));
			this.frame.report.setToDate(new Timestamp(lastDay.getTimeInMillis()));
			this.frame.yesterdayRadio.setSelected(true);
		}
		// contentPanel is replaced on each run and gathers the from fields, the "to" label, the to
		// fields and both picker buttons on one row.
		this.frame.contentPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
		// All five radios share rangeListener and are registered after the initial setSelected
		// calls, so those calls do not reach it.
		this.frame.customRadio.addActionListener(this.frame.rangeListener);
		this.frame.thisMonthRadio.addActionListener(this.frame.rangeListener);
		this.frame.lastMonthRadio.addActionListener(this.frame.rangeListener);
		this.frame.todayRadio.addActionListener(this.frame.rangeListener);
		this.frame.yesterdayRadio.addActionListener(this.frame.rangeListener);

		// The group keeps one radio selected, so a picker selecting customRadio clears the preset
		// radio.
		ButtonGroup rangeButtonGroup = new ButtonGroup();
		rangeButtonGroup.add(this.frame.customRadio);
		rangeButtonGroup.add(this.frame.thisMonthRadio);
		rangeButtonGroup.add(this.frame.lastMonthRadio);
		rangeButtonGroup.add(this.frame.todayRadio);
		rangeButtonGroup.add(this.frame.yesterdayRadio);
		JPanel rangeButtonPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
		rangeButtonPanel.add(this.frame.customRadio);
		rangeButtonPanel.add(this.frame.thisMonthRadio);
		rangeButtonPanel.add(this.frame.lastMonthRadio);
		rangeButtonPanel.add(this.frame.todayRadio);
		rangeButtonPanel.add(this.frame.yesterdayRadio);
		panel3.add(rangeButtonPanel);

		panel3.add(new JLabel(""));

		// A from date of time 0 counts as unset and blanks the fields, and a CUSTOM range shows
		// the stored date. The preset ranges already filled the fields above.
		if (this.frame.report.getFromDate().getTime() == 0L) {
			this.frame.fromYear.setText("");
			this.frame.fromMonth.setText("");
			this.frame.fromDay.setText("");
		} else if (this.frame.report.getRange().equalsIgnoreCase("CUSTOM")) {
			Calendar firstDay = Calendar.getInstance();
			firstDay.setTimeInMillis(this.frame.report.getFromDate().getTime());
			this.frame.fromYear.setText(String.valueOf(firstDay.get(Calendar.YEAR)));
			this.frame.fromMonth.setText(String.valueOf(ChequeUtils.toOneBasedMonth(firstDay
					.get(Calendar.MONTH))));
			this.frame.fromDay.setText(String.valueOf(ChequeUtils.toTwoDigits(firstDay.get(Calendar.DAY_OF_MONTH))));
		}
		// The date fields take no typing; their text is set by code, such as the picker listeners.
		this.frame.fromYear.setEditable(false);
		this.frame.fromMonth.setEditable(false);
		this.frame.fromDay.setEditable(false);
		
		this.frame.fromYear.setHorizontalAlignment(JTextField.CENTER);
		this.frame.fromMonth.setHorizontalAlignment(JTextField.CENTER);
		this.frame.fromDay.setHorizontalAlignment(JTextField.CENTER);
		
		// The mask picks the field order, with the middle separator between fields; a mask other
		// than the three listed adds no from fields, leaving just the button.
		String fromMask = ChequeUtils.getMaskedDatePattern();
		
		switch (fromMask) {
		case "D#M#Y":
			this.frame.contentPanel.add(this.frame.fromDay);
			this.frame.contentPanel.add(new JLabel(ChequeUtils.getDatePatternMiddle()));
			this.frame.contentPanel.add(this.frame.fromMonth);
			this.frame.contentPanel.add(new JLabel(ChequeUtils.getDatePatternMiddle()));
			this.frame.contentPanel.add(this.frame.fromYear);
			break;
		case "Y#M#D":
			this.frame.contentPanel.add(this.frame.fromYear);
			this.frame.contentPanel.add(new JLabel(ChequeUtils.getDatePatternMiddle()));
			this.frame.contentPanel.add(this.frame.fromMonth);
			this.frame.contentPanel.add(new JLabel(ChequeUtils.getDatePatternMiddle()));
			this.frame.contentPanel.add(this.frame.fromDay);
			break;
		case "M#D#Y":
			this.frame.contentPanel.add(this.frame.fromMonth);
			this.frame.contentPanel.add(new JLabel(ChequeUtils.getDatePatternMiddle()));
			this.frame.contentPanel.add(this.frame.fromDay);
			this.frame.contentPanel.add(new JLabel(ChequeUtils.getDatePatternMiddle()));
			this.frame.contentPanel.add(this.frame.fromYear);
		}
		
		

		// Its listener opens the chooser seeded from the report's from date; with request focus
		// disabled, clicking it does not take focus from the fields.
		JButton fromDateButton = new JButton(
				IconLoader.loadIcon("images/calendar16.png"));
		fromDateButton.addActionListener(new FromDatePickerListener(this));
		fromDateButton.setToolTipText(this.frame.strings
				.getString("tip.pickDate"));
		fromDateButton.setSize(20, 20);
		fromDateButton.setRequestFocusEnabled(false);
		this.frame.contentPanel.add(fromDateButton);

		// The to fields follow the same rule as the from fields: time 0 blanks them and a CUSTOM
		// range shows the stored to date.
		if (this.frame.report.getToDate().getTime() == 0L) {
			this.frame.toYear.setText("");
			this.frame.toMonth.setText("");
			this.frame.toDay.setText("");
		} else if (this.frame.report.getRange().equalsIgnoreCase("CUSTOM")) {
			Calendar lastDay = Calendar.getInstance();
			lastDay.setTimeInMillis(this.frame.report.getToDate().getTime());
			this.frame.toYear.setText(String.valueOf(lastDay.get(Calendar.YEAR)));
			this.frame.toMonth.setText(String.valueOf(ChequeUtils.toOneBasedMonth(lastDay.get(Calendar.MONTH))));
			this.frame.toDay.setText(String.valueOf(ChequeUtils.toTwoDigits(lastDay.get(Calendar.DAY_OF_MONTH))));
		}
		this.frame.toYear.setEditable(false);
		this.frame.toMonth.setEditable(false);
		this.frame.toDay.setEditable(false);
		
		this.frame.toYear.setHorizontalAlignment(JTextField.CENTER);
		this.frame.toMonth.setHorizontalAlignment(JTextField.CENTER);
		this.frame.toDay.setHorizontalAlignment(JTextField.CENTER);
		this.frame.contentPanel.add(Box.createHorizontalStrut(10));
		this.frame.contentPanel.add(new JLabel(this.frame.strings.getString("reportFrame.to")));
		this.frame.contentPanel.add(Box.createHorizontalStrut(10));
		
		String toMask = ChequeUtils.getMaskedDatePattern();
		
		switch (toMask) {
		case "D#M#Y":
			this.frame.contentPanel.add(this.frame.toDay);
			this.frame.contentPanel.add(new JLabel(ChequeUtils.getDatePatternMiddle()));
			this.frame.contentPanel.add(this.frame.toMonth);
			this.frame.contentPanel.add(new JLabel(ChequeUtils.getDatePatternMiddle()));
			this.frame.contentPanel.add(this.frame.toYear);
			break;
		case "Y#M#D":
			this.frame.contentPanel.add(this.frame.toYear);
			this.frame.contentPanel.add(new JLabel(ChequeUtils.getDatePatternMiddle()));
			this.frame.contentPanel.add(this.frame.toMonth);
			this.frame.contentPanel.add(new JLabel(ChequeUtils.getDatePatternMiddle()));
			this.frame.contentPanel.add(this.frame.toDay);
			break;
		case "M#D#Y":
			this.frame.contentPanel.add(this.frame.toMonth);
			this.frame.contentPanel.add(new JLabel(ChequeUtils.getDatePatternMiddle()));
			this.frame.contentPanel.add(this.frame.toDay);
			this.frame.contentPanel.add(new JLabel(ChequeUtils.getDatePatternMiddle()));
			this.frame.contentPanel.add(this.frame.toYear);
		}
		
		
		this.frame.contentPanel.add(new JLabel("(YYYY/MM/DD)"));
		
		JButton toDateButton = new JButton(
				IconLoader.loadIcon("images/calendar16.png"));
		// This listener stores a chosen to date at the end of its day and switches the range to
		// custom.
		toDateButton.addActionListener(new ToDatePickerListener(this));
		toDateButton.setSize(20, 20);
		toDateButton.setToolTipText(this.frame.strings
				.getString("tip.pickDate"));
		toDateButton.setRequestFocusEnabled(false);
		this.frame.contentPanel.add(toDateButton);
		
		panel3.add(this.frame.contentPanel);

		panel3.add(new JLabel(this.frame.strings
				.getString("reportFrame.showColumns") + " : "));
		JPanel panel6 = new JPanel(new FlowLayout(FlowLayout.LEADING));
		JCheckBox numberBox = new JCheckBox(this.frame.strings
				.getString("chequeFrame.number"));
		// Each column box starts from the report's flag. Its listener gets this builder and the
		// box and is added after setSelected, so the starting state is not sent back.
		if (this.frame.report.isShowNumber()) {
			numberBox.setSelected(true);
		}
		numberBox.addItemListener(new ParentOptionToggleListener(this, numberBox));
		panel6.add(numberBox);
		JCheckBox dateBox = new JCheckBox(this.frame.strings
				.getString("chequeFrame.date"));
		if (this.frame.report.isShowDate()) {
			dateBox.setSelected(true);
		}
		dateBox.addItemListener(new ParentFlagToggleListener(this, dateBox));
		panel6.add(dateBox);
		JCheckBox payeeBox = new JCheckBox(this.frame.strings
				.getString("chequeFrame.payee"));
		if (this.frame.report.isShowPayee()) {
			payeeBox.setSelected(true);
		}
		payeeBox.addItemListener(new ParentModeToggleListener(this, payeeBox));
		panel6.add(payeeBox);
		panel3.add(panel6);
		panel3.add(new JLabel(this.frame.strings
				.getString("reportFrame.lastGenerated") + " : "));
		JPanel lastGeneratedPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
		// lastGeneratedLabel and timeLabel become the same object, so text set through either
		// shows in this row.
		this.frame.lastGeneratedLabel = this.frame.timeLabel;
		// A report never run, or with a last generated time of 0, shows "--"; otherwise the time
		// is formatted with the main frame's date pattern followed by " h:m:s".
		if (this.frame.report.getRunCount() == 0) {
			this.frame.lastGeneratedLabel.setText("--");
		} else if (this.frame.report.getLastGenerated().getTime() == 0L) {
			this.frame.lastGeneratedLabel.setText("--");
		} else {
			this.frame.lastGeneratedLabel.setText(ChequeUtils.formatTimestamp(
					this.frame.report.getLastGenerated(),
					MainFrame.dateFormatPattern
							+ " h:m:s"));
		}
		lastGeneratedPanel.add(this.frame.lastGeneratedLabel);
		panel3.add(lastGeneratedPanel);
		panel.add(panel3);
		JPanel panel7 = new JPanel(new BorderLayout());
		// In the north of a BorderLayout the form keeps its preferred height instead of
		// stretching.
		panel7.add(panel, "North");
		// One ReportActionListener serves as both actionListener and closeAction, and the menu bar
		// and toolbar below both send their commands to it. "pvr" is the same kind string given to
		// the helper.
		this.frame.actionListener = this.frame.closeAction = new ReportActionListener(this.frame,
				this.frame.strings, "pvr", this.frame.report.getPassword());
		this.frame.setJMenuBar(new MenuBuilder("pvr").build(this.frame.strings,
				this.frame.actionListener));
		this.frame.getContentPane().add(
				new ReportToolbar("pvr").createToolBar(
						this.frame.strings, this.frame.actionListener),
				"North");
		this.frame.getContentPane().add(
				NoteHelper.wrapComponent(LockLayerFactory.wrap(panel7)),
				"Center");
		// After pack the size is capped at the screen less 20 pixels wide and 30 high, e.g. a
		// 1400-pixel pack on a 1366-pixel-wide screen becomes 1346.
		this.frame.pack();
		this.frame.nameField.requestFocusInWindow();
		int w = this.frame.getWidth();
		int h2 = this.frame.getHeight();
		if (w > Toolkit.getDefaultToolkit().getScreenSize().width - 20) {
			w = Toolkit.getDefaultToolkit().getScreenSize().width - 20;
		}
		if (h2 > Toolkit.getDefaultToolkit().getScreenSize().height - 30) {
			h2 = Toolkit.getDefaultToolkit().getScreenSize().height - 30;
		}
		this.frame.setBounds(0, 0, w, h2);
		this.frame.setResizable(true);
		// Both position calls run, but setLocationRelativeTo comes last and decides where the
		// frame appears, centred over the parent.
		this.frame.setLocation(
				this.frame.parent.getToolkit().getScreenSize().width / 2
						- this.frame.parent.getWidth() / 2,
				this.frame.parent.getToolkit().getScreenSize().height / 2
						- this.frame.parent.getHeight() / 2);
		this.frame.setLocationRelativeTo(this.frame.parent);
		this.frame.setVisible(true);
	}
}
