/*
 * Builds and shows the cheque register report window when run, with every control bound to the
 * frame's register object. It first asks for the register's password if one is set, then reads the
 * report template, users and active accounts over one connection. Next it lays out name, account,
 * date range, grouping, creator, status filter and column options, each seeded from the register
 * and wired to a listener that writes changes back to it. Listeners get this initializer and reach
 * the frame, its fields and its register through the frame field. The window is then sized to the
 * screen and shown, and only then is the register's snapshot taken.
 */
package com.garsazo.cheque.app;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

import com.garsazo.cheque.model.Account;
import com.garsazo.cheque.model.User;
import com.garsazo.cheque.ui.AccountList;
import com.garsazo.cheque.ui.ConnectionManager;
import com.garsazo.cheque.ui.WrapLayout;
import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.InputException;
import com.garsazo.cheque.ui.FastScrollPane;
import com.garsazo.cheque.ui.TextUtils;

final class ReportFrameInitializer implements Runnable {

	/**
	 * Shared with every listener built here; they reach the register and form fields only through
	 * this reference.
	 */
	ReportFrame frame;

	ReportFrameInitializer(ReportFrame frame) {
		this.frame = frame;
	}

	/**
	 * Must run before any listener below can fire, since the radio buttons and date buttons it
	 * reads are created here.
	 */
	public final void run() {

		// Start empty so the form still builds, with empty lists, when loading fails below.
		ArrayList la = new ArrayList();
		ArrayList lu = new ArrayList();

		// logo
		frame.setIconImages(TextUtils.loadIconImages());

		// password protection
		if (frame.register.getPassword().length() > 0) {
			// Asked only for a non-empty password; on cancel the frame is disposed before any
			// listener or content is added.
			PasswordDialog d = new PasswordDialog(frame.owner,
					frame.messages, frame.register.getPassword());
			d.buildAndShow();
			if (!d.isConfirmed()) {
				frame.dispose();
				return;
			}
		}

		// window events
		frame.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		// Closing is left to frame.windowListener, since the default close operation does nothing.
		frame.addWindowListener(frame.windowListener);

		// load template, users and accounts
		Connection conn = null;
		try {
			// An SQLException or InputException here is shown to the user. The window still
			// opens, with whatever lists were loaded before the failure.
			conn = ConnectionManager.getConnection();
			// The same "crr" type is later given to the CommandListener, so template and commands
			// refer to one document type.
			frame.reportTemplate.setDocumentType("crr");
			frame.reportTemplate.load(conn);
			lu = User.loadAll(conn);
			la = Account.loadAllActive(conn);
		} catch (SQLException | InputException e) {
			new MessageDialog(frame, frame.messages, frame.messages.getText("reportFrame.report"),
					frame.messages.getText("reportFrame.chequeRegister"), new String[] { e.toString() },
					null, IconLoader.loadIcon("images/info32.png")).setVisible(true);
		} finally {
			try {
				// A failure while closing is ignored so it cannot stop the window from opening.
				if (conn != null)
					conn.close();
			} catch (SQLException e) {
			}
		}

		// title
		frame.setTitle(frame.messages.getText("reportFrame.chequeRegister")
				+ " " + frame.register.getName());

		// main panel
		JPanel mainPanel = new JPanel();
		mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.PAGE_AXIS));
		String mesg = "textMesg.chequeRegister";
		// The message panel goes first, above the wrapped form content.
		mainPanel.add(ChequeAppUtils.createMessagePanel(mesg, null));
		JPanel mainContent = new JPanel(new WrapLayout());
		mainContent.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

		mainContent.add(new JLabel(frame.messages.getText("reportFrame.name")
				+ " : "));
		JPanel namePanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
		frame.nameField.setText(frame.register.getName());
		// Added after setText, so filling the field from the register does not write straight back
		// to it.
		frame.nameField.getDocument().addDocumentListener(
				new NameFieldListener2(this));
		namePanel.add(frame.nameField);
		mainContent.add(namePanel);

		mainContent.add(new JLabel(frame.messages
				.getText("reportFrame.account")
				+ " : "));
		Vector va = new Vector();
		// Only accounts whose status is "OK" (any case) are listed, so selection indices below
		// count positions in va, not in la.
		for (Account a : (ArrayList<Account>) la) {
			if (a.getStatus().equalsIgnoreCase("OK"))
				va.add(a);
		}
		JPanel accountPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
		int[] selectedIndices = null;
		// The saved selection is a comma list of ids, or, when that list is empty, a single id
		// where -1 means none; with neither, selectedIndices stays null.
		if (frame.register.getSelectedAccountIds().length() > 0
				|| frame.register.getSelectedAccountId() != -1) {
			String s = frame.register.getSelectedAccountIds();
			if (frame.register.getSelectedAccountIds().length() < 1)
				s = "" + frame.register.getSelectedAccountId();
			// One slot per listed id, e.g. "3,12" gives 2 slots; k fills them in the order
			// accounts appear in va.
			selectedIndices = new int[s.split(",").length];
			int k = 0;
			// i counts positions in va, the accounts shown in the list.
			for (int i = 0; i < va.size(); i++) {
				Account a = (Account) va.get(i);
				// Wrapping both sides in commas matches whole ids only: for s = "3,12", ",3,12,"
				// contains ",3," but not ",13,", so account 13 is not picked. With account 12 at
				// position 0 and account 3 at position 4, the array becomes [0, 4].
				if (("," + s + ",").indexOf("," + a.getId() + ",") >= 0)
					selectedIndices[k++] = i;
			}
			// Ids with no shown account drop out here: for "3,12" with account 12 not listed, k is
			// 1 and the array shrinks to one index.
			selectedIndices = Arrays.copyOf(selectedIndices, k);
		}
		AccountList opal = new AccountList();
		opal.setItems(va);
		opal.setSelectedIndices(selectedIndices);
		opal.addMouseListener(new OpenAccountListAdapter(this, opal));
		JScrollPane opalSC = new JScrollPane(opal);
		opalSC.setPreferredSize(new Dimension(450, 150));
		accountPanel.add(opalSC);
		mainContent.add(accountPanel);

		// date range
		mainContent.add(new JLabel(frame.messages
				.getText("reportFrame.timeRange")));
		frame.customRadio = new JRadioButton(frame.messages
				.getText("reportFrame.custom"));
		frame.currentRadio = new JRadioButton(frame.messages
				.getText("reportFrame.currentMonth"));
		frame.previousRadio = new JRadioButton(frame.messages
				.getText("reportFrame.previousMonth"));
		frame.todayRadio = new JRadioButton(frame.messages
				.getText("reportFrame.today"));
		frame.yesterdayRadio = new JRadioButton(frame.messages
				.getText("reportFrame.yesterday"));

		// Preset ranges are worked out from the current time and written both into the date fields
		// and into the register; CUSTOM keeps the stored dates, which are shown further down. Any
		// other value selects no radio and leaves the register's dates alone.
		if (frame.register.getTimeRange().equalsIgnoreCase(
				"CUSTOM")) {
			frame.customRadio.setSelected(true);
		} else if (frame.register.getTimeRange().equalsIgnoreCase(
				"CURRENT")) {
			Calendar c1 = Calendar.getInstance();
			// Moving to day 1 before adding a month keeps Calendar.add from clamping a day such as
			// 31 into a shorter month.
			c1.set(Calendar.DAY_OF_MONTH, 1);
			c1.set(Calendar.HOUR_OF_DAY, 0);
			c1.set(Calendar.MINUTE, 0);
			c1.set(Calendar.SECOND, 0);
			c1.set(Calendar.MILLISECOND, 0);
			frame.startYearField.setText("" + c1.get(Calendar.YEAR));
			frame.startMonthField.setText(""
					+ TextUtils.toTwoDigitMonth(c1
							.get(Calendar.MONTH)));
			frame.startDayField.setText(""
					+ TextUtils.padTwoDigits(c1
							.get(Calendar.DAY_OF_MONTH)));
			frame.register.setStartDate(new Timestamp(c1
					.getTimeInMillis()));

			c1 = Calendar.getInstance();
			c1.set(Calendar.DAY_OF_MONTH, 1);
			c1.set(Calendar.HOUR_OF_DAY, 23);
			c1.set(Calendar.MINUTE, 59);
			c1.set(Calendar.SECOND, 59);
			c1.set(Calendar.MILLISECOND, 999);
			// Day 1 plus one month minus one day lands on the month's last day: in a 30-day month
			// it gives day 30, at 23:59:59.999 so the whole day is covered.
			c1.add(Calendar.MONTH, 1);
			c1.add(Calendar.DATE, -1);
			frame.endYearField.setText("" + c1.get(Calendar.YEAR));
			frame.endMonthField.setText("" + TextUtils.toTwoDigitMonth(c1.get(Calendar.MONTH)));
			frame.endDayField.setText("" + TextUtils.padTwoDigits(c1.get(Calendar.DAY_OF_MONTH)));
			frame.register.setEndDate(new Timestamp(c1.getTimeInMillis()));
			frame.currentRadio.setSelected(true);
		} else if (frame.register.getTimeRange().equalsIgnoreCase(
				"PREVIOUS")) {
			Calendar c2 = Calendar.getInstance();
			c2.set(Calendar.DAY_OF_MONTH, 1);
			c2.set(Calendar.HOUR_OF_DAY, 0);
			c2.set(Calendar.MINUTE, 0);
			c2.set(Calendar.SECOND, 0);
			c2.set(Calendar.MILLISECOND, 0);
			// Start of the current month minus one month; in the first month of a year
			// Calendar.add rolls back into the previous year.
			c2.add(Calendar.MONTH, -1);
			frame.startYearField.setText(c2.get(Calendar.YEAR) + "");
			frame.startMonthField.setText(""
					+ TextUtils.toTwoDigitMonth(c2.get(Calendar.MONTH)));
			frame.startDayField.setText(""
					+ TextUtils.padTwoDigits(c2.get(Calendar.DAY_OF_MONTH)));
			frame.register.setStartDate(new Timestamp(c2
					.getTimeInMillis()));

			c2 = Calendar.getInstance();
			c2.set(Calendar.DAY_OF_MONTH, 1);
			c2.set(Calendar.HOUR_OF_DAY, 23);
			c2.set(Calendar.MINUTE, 59);
			c2.set(Calendar.SECOND, 59);
			c2.set(Calendar.MILLISECOND, 999);
			// Day 1 of this month minus one day is the last day of the previous month, at
			// 23:59:59.999.
			c2.add(Calendar.DATE, -1);
			frame.endYearField.setText(c2.get(Calendar.YEAR) + "");
			frame.endMonthField.setText(""
					+ TextUtils.toTwoDigitMonth(c2.get(Calendar.MONTH)));
			frame.endDayField.setText(""
					+ TextUtils.padTwoDigits(c2.get(Calendar.DAY_OF_MONTH)));
			frame.register.setEndDate(new Timestamp(c2.getTimeInMillis()));
			frame.previousRadio.setSelected(true);
		} else if (frame.register.getTimeRange().equalsIgnoreCase(
				"TODAY")) {
			Calendar c3 = Calendar.getInstance();
			// This six-argument set leaves milliseconds untouched, so the next line clears them
			// separately.
			c3.set(c3.get(Calendar.YEAR), c3.get(Calendar.MONTH), c3
					.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
			c3.set(Calendar.MILLISECOND, 0);
			frame.startYearField.setText(c3.get(Calendar.YEAR) + "");
			frame.startMonthField.setText(""
					+ TextUtils.toTwoDigitMonth(c3.get(Calendar.MONTH)));
			frame.startDayField.setText(""
					+ TextUtils.padTwoDigits(c3.get(Calendar.DAY_OF_MONTH)));
			frame.register.setStartDate(new Timestamp(c3
					.getTimeInMillis()));
			c3 = Calendar.getInstance();
			c3.set(c3.get(Calendar.YEAR), c3.get(Calendar.MONTH), c3
					.get(Calendar.DAY_OF_MONTH), 23, 59, 59);
			c3.set(Calendar.MILLISECOND, 999);
			frame.endYearField.setText(c3.get(Calendar.YEAR) + "");
			frame.endMonthField.setText(""
					+ TextUtils.toTwoDigitMonth(c3.get(Calendar.MONTH)));
			frame.endDayField.setText(""
					+ TextUtils.padTwoDigits(c3.get(Calendar.DAY_OF_MONTH)));
			frame.register.setEndDate(new Timestamp(c3.getTimeInMillis()));
			frame.todayRadio.setSelected(true);
		} else if (frame.register.getTimeRange().equalsIgnoreCase(
				"YESTERDAY")) {
			Calendar c3 = Calendar.getInstance();
			c3.set(c3.get(Calendar.YEAR), c3.get(Calendar.MONTH), c3
					.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
			c3.set(Calendar.MILLISECOND, 0);
			// Subtracting after truncating to midnight gives yesterday's start, and Calendar.add
			// crosses month and year boundaries.
			c3.add(Calendar.DATE, -1);
			frame.startYearField.setText(c3.get(Calendar.YEAR) + "");
			frame.startMonthField.setText(""
					+ TextUtils.toTwoDigitMonth(c3.get(Calendar.MONTH)));
			frame.startDayField.setText(""
					+ TextUtils.padTwoDigits(c3.get(Calendar.DAY_OF_MONTH)));
			frame.register.setStartDate(new Timestamp(c3
					.getTimeInMillis()));
			c3 = Calendar.getInstance();
			c3.set(c3.get(Calendar.YEAR), c3.get(Calendar.MONTH), c3
					.get(Calendar.DAY_OF_MONTH), 23, 59, 59);
			c3.set(Calendar.MILLISECOND, 999);
			c3.add(Calendar.DATE, -1);
			frame.endYearField.setText(c3.get(Calendar.YEAR) + "");
			frame.endMonthField.setText(""
					+ TextUtils.toTwoDigitMonth(c3.get(Calendar.MONTH)));
			frame.endDayField.setText(""
					+ TextUtils.padTwoDigits(c3.get(Calendar.DAY_OF_MONTH)));
			frame.register.setEndDate(new Timestamp(c3.getTimeInMillis()));
			frame.yesterdayRadio.setSelected(true);
		}

		frame.dateFieldsPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
		frame.radioPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
		// One shared dateListener handles all five range radios; the ButtonGroup below keeps only
		// one of them selected.
		frame.customRadio.addActionListener(frame.dateListener);
		frame.currentRadio.addActionListener(frame.dateListener);
		frame.previousRadio.addActionListener(frame.dateListener);
		frame.todayRadio.addActionListener(frame.dateListener);
		frame.yesterdayRadio.addActionListener(frame.dateListener);
		ButtonGroup timeRangeGroup = new ButtonGroup();
		timeRangeGroup.add(frame.customRadio);
		timeRangeGroup.add(frame.currentRadio);
		timeRangeGroup.add(frame.previousRadio);
		timeRangeGroup.add(frame.todayRadio);
		timeRangeGroup.add(frame.yesterdayRadio);
		JPanel timeRangePanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
		timeRangePanel.add(frame.customRadio);
		timeRangePanel.add(frame.currentRadio);
		timeRangePanel.add(frame.previousRadio);
		timeRangePanel.add(frame.todayRadio);
		timeRangePanel.add(frame.yesterdayRadio);
		mainContent.add(timeRangePanel);

		// start date
		mainContent.add(new JLabel(frame.messages
				.getText("reportFrame.startDate")
				+ " : "));
		// A stored time of 0 millis counts as no start date and blanks the fields. Only CUSTOM is
		// filled from the stored value here; the presets were filled above.
		if (frame.register.getStartDate().getTime() == 0) {
			frame.startYearField.setText("");
			frame.startMonthField.setText("");
			frame.startDayField.setText("");
		} else if (frame.register.getTimeRange().equalsIgnoreCase(
				"CUSTOM")) {
			Calendar c4 = Calendar.getInstance();
			c4.setTimeInMillis(frame.register.getStartDate().getTime());
			frame.startYearField.setText(c4.get(Calendar.YEAR) + "");
			frame.startMonthField.setText(""
					+ TextUtils.toTwoDigitMonth(c4.get(Calendar.MONTH)));
			frame.startDayField.setText(""
					+ TextUtils.padTwoDigits(c4.get(Calendar.DAY_OF_MONTH)));
		}
		// The date fields cannot be typed into; dates change only through the presets or the
		// calendar button.
		frame.startYearField.setEditable(false);
		frame.startMonthField.setEditable(false);
		frame.startDayField.setEditable(false);
		frame.startYearField.setHorizontalAlignment(JTextField.CENTER);
		frame.startMonthField.setHorizontalAlignment(JTextField.CENTER);
		frame.startDayField.setHorizontalAlignment(JTextField.CENTER);
		frame.dateFieldsPanel.add(frame.startYearField);
		frame.dateFieldsPanel.add(new JLabel("/"));
		frame.dateFieldsPanel.add(frame.startMonthField);
		frame.dateFieldsPanel.add(new JLabel("/"));
		frame.dateFieldsPanel.add(frame.startDayField);
		frame.dateFieldsPanel.add(new JLabel("(YYYY/MM/DD)"));
		JButton startDateButton = new JButton(IconLoader
				.loadIcon("images/calendar24.png"));
		// Picks a custom start date through its own listener, which reaches the date fields
		// through this initializer.
		startDateButton.addActionListener(new CustomFromDateListener(this));
		startDateButton.setToolTipText(frame.messages
				.getText("tip.pickDate"));
		startDateButton.setSize(20, 20);
		startDateButton.setMargin(new Insets(0, 0, 0, 0));
		startDateButton.setRequestFocusEnabled(false);
		frame.dateFieldsPanel.add(startDateButton);
		mainContent.add(frame.dateFieldsPanel);

		// end date
		mainContent.add(new JLabel(frame.messages
				.getText("reportFrame.endDate")
				+ " : "));
		// Same rule as the start date: 0 millis blanks the fields, and only CUSTOM shows the
		// stored end date.
		if (frame.register.getEndDate().getTime() == 0) {
			frame.endYearField.setText("");
			frame.endMonthField.setText("");
			frame.endDayField.setText("");
		} else if (frame.register.getTimeRange().equalsIgnoreCase(
				"CUSTOM")) {
			Calendar c5 = Calendar.getInstance();
			c5.setTimeInMillis(frame.register.getEndDate().getTime());
			frame.endYearField.setText(c5.get(Calendar.YEAR) + "");
			frame.endMonthField.setText(""
					+ TextUtils.toTwoDigitMonth(c5.get(Calendar.MONTH)));
			frame.endDayField.setText(""
					+ TextUtils.padTwoDigits(c5.get(Calendar.DAY_OF_MONTH)));
		}
		frame.endYearField.setEditable(false);
		frame.endMonthField.setEditable(false);
		frame.endDayField.setEditable(false);
		frame.endYearField.setHorizontalAlignment(JTextField.CENTER);
		frame.endMonthField.setHorizontalAlignment(JTextField.CENTER);
		frame.endDayField.setHorizontalAlignment(JTextField.CENTER);
		// The end-date row is built in frame.radioPanel, next to frame.dateFieldsPanel for the
		// start row.
		frame.radioPanel.add(frame.endYearField);
		frame.radioPanel.add(new JLabel("/"));
		frame.radioPanel.add(frame.endMonthField);
		frame.radioPanel.add(new JLabel("/"));
		frame.radioPanel.add(frame.endDayField);
		frame.radioPanel.add(new JLabel("(YYYY/MM/DD)"));
		JButton endDateButton = new JButton(IconLoader
				.loadIcon("images/calendar24.png"));
		endDateButton.addActionListener(new CustomToDateListener(this));
		endDateButton.setSize(20, 20);
		endDateButton.setToolTipText(frame.messages
				.getText("tip.pickDate"));
		endDateButton.setMargin(new Insets(0, 0, 0, 0));
		endDateButton.setRequestFocusEnabled(false);
		frame.radioPanel.add(endDateButton);
		mainContent.add(frame.radioPanel);

		// group by
		mainContent.add(new JLabel(frame.messages
				.getText("reportFrame.groupBy")
				+ " : "));
		JRadioButton groupByParticularsRadioButton = new JRadioButton(frame.messages.getText("searchFrame.particulars"));
		groupByParticularsRadioButton.addActionListener(new ParticularsRadioListener(this, groupByParticularsRadioButton));
		JRadioButton groupByAuditCodeRadioButton = new JRadioButton(frame.messages.getText("searchFrame.auditCode"));
		groupByAuditCodeRadioButton.addActionListener(new AuditCodeRadioListener(this, groupByAuditCodeRadioButton));
		ButtonGroup groupByGroup = new ButtonGroup();
		groupByGroup.add(groupByParticularsRadioButton);
		groupByGroup.add(groupByAuditCodeRadioButton);
		// Any value other than AUDIT_CODE, including an empty one, shows particulars as selected,
		// while the register itself is left unchanged.
		if (frame.register.getGroupBy().equalsIgnoreCase("AUDIT_CODE"))
			groupByAuditCodeRadioButton.setSelected(true);
		else
			groupByParticularsRadioButton.setSelected(true);
		JPanel groupByPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
		groupByPanel.add(groupByParticularsRadioButton);
		groupByPanel.add(groupByAuditCodeRadioButton);
		mainContent.add(groupByPanel);


		// createdBy
		mainContent.add(new JLabel(frame.messages.getText("reportFrame.createdByUser")));
		// A blank user with id -1 goes first so the combo can show no creator; a register creator
		// id of -1 therefore selects this entry.
		Vector lb = new Vector();
		User ab = new User();
		ab.setId(-1);
		ab.setName("");
		lb.add(ab);
		lb.addAll(lu);
		JComboBox createdByCombo = new JComboBox(lb);
		// Attached before the selection loop, so choosing the stored creator below also reaches
		// this listener.
		createdByCombo.addItemListener(new StatusComboListener(this, createdByCombo));
		for (User b : (Vector<User>) lb) {
			if (b.getId() == frame.register.getCreatedById()) {
				createdByCombo.setSelectedItem(b);
			}
		}
		JPanel createdByPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
		createdByPanel.add(createdByCombo);
		mainContent.add(createdByPanel);

		// showType
		mainContent.add(new JLabel(frame.messages.getText("reportFrame.showType")+" : "));
		JPanel showTypePanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
		JRadioButton allRadioButton = new JRadioButton(frame.messages.getText("reportFrame.showAll"));
		allRadioButton.addActionListener(new AllFilterListener(this));
		JRadioButton normalRadioButton = new JRadioButton(frame.messages.getText("reportFrame.showNormal"));
		normalRadioButton.addActionListener(new NormalFilterListener(this));
		JRadioButton voidRadioButton = new JRadioButton(frame.messages.getText("reportFrame.showVoid"));
		voidRadioButton.addActionListener(new VoidShowListener(this));
		JRadioButton outstandingRadioButton = new JRadioButton(frame.messages.getText("chequeFrame.outstanding"));
		outstandingRadioButton.addActionListener(new OutstandingShowListener(this));
		JRadioButton clearRadioButton = new JRadioButton(frame.messages.getText("chequeFrame.clear"));
		clearRadioButton.addActionListener(new ClearShowListener(this));
		ButtonGroup showTypeGroup = new ButtonGroup();
		showTypeGroup.add(allRadioButton);
		showTypeGroup.add(normalRadioButton);
		showTypeGroup.add(voidRadioButton);
		showTypeGroup.add(outstandingRadioButton);
		showTypeGroup.add(clearRadioButton);
		// A filter value outside these five leaves every show-type radio unselected.
		if (frame.register.getStatusFilter().equalsIgnoreCase("all"))
			allRadioButton.setSelected(true);
		else if (frame.register.getStatusFilter().equalsIgnoreCase("normal"))
			normalRadioButton.setSelected(true);
		else if (frame.register.getStatusFilter().equalsIgnoreCase("void"))
			voidRadioButton.setSelected(true);
		else if (frame.register.getStatusFilter().equalsIgnoreCase("outstanding"))
			outstandingRadioButton.setSelected(true);
		else if (frame.register.getStatusFilter().equalsIgnoreCase("clear"))
			clearRadioButton.setSelected(true);

		showTypePanel.add(allRadioButton);
		showTypePanel.add(normalRadioButton);
		showTypePanel.add(voidRadioButton);
		showTypePanel.add(outstandingRadioButton);
		showTypePanel.add(clearRadioButton);
		mainContent.add(showTypePanel);

		// column options
		mainContent.add(new JLabel(frame.messages.getText("reportFrame.showColumns")+" : "));
		JPanel showColumnsPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
		// show date
		JCheckBox dateCheck = new JCheckBox(frame.messages.getText("chequeFrame.date"));
		if (frame.register.isShowDate()) dateCheck.setSelected(true);
		// Each column check box gets its listener only after its initial state is set, so seeding
		// it from the register fires nothing.
		dateCheck.addItemListener(new ColumnToggleListener(this, dateCheck));
		showColumnsPanel.add(dateCheck);
		// number
		JCheckBox numberCheck = new JCheckBox(frame.messages.getText("chequeFrame.number"));
		if (frame.register.isShowNumber()) numberCheck.setSelected(true);
		numberCheck.addItemListener(new OptionOneToggleListener(this, numberCheck));
		showColumnsPanel.add(numberCheck);
		// payee
		JCheckBox payeeCheck = new JCheckBox(frame.messages.getText("chequeFrame.payee"));
		if (frame.register.isShowPayee()) payeeCheck.setSelected(true);
		payeeCheck.addItemListener(new OptionTwoToggleListener(this, payeeCheck));
		showColumnsPanel.add(payeeCheck);	
		// voucherNo
		JCheckBox voucherNoCheck = new JCheckBox(frame.messages.getText("paymentVoucherFrame.paymentVoucherNumber"));
		if (frame.register.isShowVoucherNumber()) voucherNoCheck.setSelected(true);
		voucherNoCheck.addItemListener(new OptionThreeToggleListener(this, voucherNoCheck));
		showColumnsPanel.add(voucherNoCheck);

		mainContent.add(showColumnsPanel);

		
		// last edit
		if (frame.register.getLastEditorId() > 0) {
			conn = null;
			try {
				conn = ConnectionManager.getConnection();
				User b = new User();
				b.setId(frame.register.getLastEditorId());
				b.save(conn);
				mainContent.add(new JLabel(frame.messages.getText("ccFrame.lastEdit")+" : "));
				mainContent.add(new JLabel(b.getName()+" "+TextUtils.formatTimestamp(frame.register.getLastEditDate(), "Y/M/D h:m:s")));
			} catch (SQLException e) {
			} catch (InputException e) {
			} finally {
				try {
					if (conn != null)
						conn.close();
				} catch (SQLException e) {
				}
			}
		}

		// One command listener serves both the menu bar and the tool bar, with the same "crr" type
		// and register password.
		CommandListener commandListener = new CommandListener(frame,
				frame.messages, "crr", frame.register.getPassword());

		// menu bar
		frame.setJMenuBar(new MenuBarBuilder2().createMenuBar(frame.messages,
				commandListener));

		// document tool bar
		JPanel toolPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
		// Only a one-pixel bottom line separates the tool bar from the form.
		toolPanel.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, TextUtils.parseHexColor("#999999")));
		toolPanel.add(new DocumentToolBar().populateToolBar(frame.messages, commandListener));
		frame.getContentPane().add(toolPanel, BorderLayout.NORTH);

		mainPanel.add(mainContent);

		// scroll wrapper
		JPanel mainContentWrapper = new JPanel(new BorderLayout());
		// Placed at NORTH so the form keeps its preferred height inside the scroll pane instead of
		// stretching to fill it.
		mainContentWrapper.add(mainPanel, BorderLayout.NORTH);
		frame.getContentPane().add(new FastScrollPane (mainContentWrapper), BorderLayout.CENTER);

		// pack
		frame.pack();

		// focus
		frame.nameField.requestFocusInWindow();

		// size, limited to the screen
		int w = frame.getWidth();
		int h = frame.getHeight();
		// The packed size is capped at the screen less 20 pixels wide and 30 high: a 1500×900
		// window on a 1366×768 screen becomes 1346×738.
		if (w > Toolkit.getDefaultToolkit().getScreenSize().width - 20) {
			w = Toolkit.getDefaultToolkit().getScreenSize().width - 20;
		}
		if (h > Toolkit.getDefaultToolkit().getScreenSize().height - 30) {
			h = Toolkit.getDefaultToolkit().getScreenSize().height - 30;
		}
		frame.setBounds(0, 0, w, h);
		frame.setResizable(true);

		// location
		frame.setLocation((frame.owner.getToolkit().getScreenSize().width / 2)
				- (frame.owner.getWidth() / 2), (frame.owner.getToolkit()
				.getScreenSize().height / 2)
				- (frame.owner.getHeight() / 2));
		// The final position comes from this call, relative to the owner window.
		frame.setLocationRelativeTo(frame.owner);

		// visible
		frame.setVisible(true);

		// snapshot of the initial state
		frame.savedSnapshot = frame.register.getSnapshot();

	}
}
