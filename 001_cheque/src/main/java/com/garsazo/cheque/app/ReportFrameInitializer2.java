/*
 * Builds and shows the cheque status report window for a ReportFrame5, taking every initial
 * control value from frame.reportCriteria and attaching listeners that write user edits back into
 * it. The run method first checks the password, then loads labels, users and active accounts over
 * one connection. It then lays out the name, account list, status filters, cheque number range,
 * time-range presets with start and end dates, creator combo and column checkboxes. Preset time
 * ranges are turned into concrete start and end timestamps here and stored on the criteria. The
 * listener and verifier classes get this initializer and reach the frame through its frame field.
 * After sizing and showing the window, it stores a snapshot of the criteria as the baseline.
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
import java.util.Iterator;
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

import com.garsazo.cheque.model.Account;
import com.garsazo.cheque.model.User;
import com.garsazo.cheque.ui.AccountList;
import com.garsazo.cheque.ui.ConnectionManager;
import com.garsazo.cheque.ui.WrapLayout;
import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.InputException;
import com.garsazo.cheque.ui.FastScrollPane;
import com.garsazo.cheque.ui.TextUtils;

final class ReportFrameInitializer2 implements Runnable {
	/**
	 * Package-visible because each listener built below receives this object and reaches the
	 * frame's criteria and fields through it, as DateColumnListener does.
	 */
	ReportFrame5 frame;

	ReportFrameInitializer2(ReportFrame5 frame) {
		this.frame = frame;
	}

	public final void run() {
		// Start as empty lists so the form still builds, with no users or accounts, if the load
		// below throws before assigning them.
		ArrayList users = new ArrayList();
		ArrayList accounts = new ArrayList();
		frame.setIconImages(TextUtils.getIconImages());

		// A non-empty stored password must be confirmed; if it is not, the frame is disposed and
		// run returns before any control, listener or menu is built.
		if (frame.reportCriteria.getPassword().length() > 0) {
			PasswordDialog passwordDialog = new PasswordDialog(
					frame.parentFrame, frame.strings,
					frame.reportCriteria.getPassword());
			passwordDialog.buildAndShow();

			if (! passwordDialog.isConfirmed()) {
				frame.dispose();
				return;
			}
		}

		// 0 is WindowConstants.DO_NOTHING_ON_CLOSE, so the close button does nothing by itself and
		// closing is left to frame.windowListener added next.
		frame.setDefaultCloseOperation(0);
		frame.addWindowListener(frame.windowListener);

		try {
			Connection connection = ConnectionManager.getConnection();

			// The finally block closes the connection whether or not a load throws. An
			// SQLException or InputException is caught below with no action, leaving each list as
			// last assigned.
			try {
				frame.labels.setReportType("csr");
				frame.labels.load(connection);
				users = User.loadAll(connection);
				accounts = Account.loadAllActive(connection);
			} finally {
				connection.close();
			}
		} catch (SQLException ex) {
		} catch (InputException ex) {
		}

		frame.setTitle(frame.strings.getString("reportFrame.chequeStatusReport") +
				" " + frame.reportCriteria.getName());

		// Vertical stack: the message panel first, then formPanel, which is added only once it is
		// fully built near the end.
		final JPanel contentPanel;

		(
			contentPanel = new JPanel()).setLayout(new BoxLayout(contentPanel,
				BoxLayout.PAGE_AXIS));

		String accountReportKey = "textMesg.accountReport";

		contentPanel.add(SequenceGenerator.createMessagePanel(
				accountReportKey, null));

		JPanel formPanel;

		(
			formPanel = new JPanel(new WrapLayout())).setBorder(BorderFactory.createEmptyBorder(
				10, 10, 10, 10));

		formPanel.add(new JLabel(frame.strings.getString("reportFrame.name") + " : "));

		JPanel namePanel;

		(
			namePanel = new JPanel(new FlowLayout(FlowLayout.LEADING))).add(frame.nameField);
		frame.nameField.setText(frame.reportCriteria.getName());
		frame.nameField.getDocument().addDocumentListener(new NameFieldListener3(this));
		formPanel.add(namePanel);

		formPanel.add(new JLabel(frame.strings.getString("reportFrame.account") +
				" : "));

		// Only accounts whose status equals "OK" in any case are offered, even though they already
		// come from loadAllActive.
		Vector activeAccounts = new Vector();

		for (Iterator i = accounts.iterator(); i.hasNext();) {
			Account account = (Account) i.next();

			if (account.getStatus().equalsIgnoreCase("OK")) {
				activeAccounts.add(account);
			}
		}

		JPanel accountPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));

		// Stays null when the criteria name no accounts.
		int[] selectedIndices = null;

		// The comma-separated accountIds takes precedence over the single accountId, and an
		// accountId of -1 means none.
		if ((frame.reportCriteria.getAccountIds().length() > 0) ||
				(frame.reportCriteria.getAccountId() != -1)) {
			String selectedIds;

			if (frame.reportCriteria.getAccountIds().length() > 0) {
				selectedIds = frame.reportCriteria.getAccountIds();
			} else {
				selectedIds = frame.reportCriteria.getAccountId() + "";
			}

			// Sized by the number of ids in the list, then trimmed by Arrays.copyOf to the matches
			// actually found; for example, "3,7,9" with only account 7 active leaves one index.
			selectedIndices = new int[selectedIds.split(",").length];
			int index = 0;

			// indices refer to the list shown, which holds only the active accounts
			for (int i = 0; i < activeAccounts.size(); i++) {
				Account account = (Account) activeAccounts.get(i);

				// Commas around both sides make the match whole-id: for "3,17" the text searched
				// is ",3,17,", so id 17 matches ",17," but id 7 finds no ",7,".
				if (("," + selectedIds +
						",").indexOf("," + account.getId() +
							",") >= 0) {
					selectedIndices[(index++)] = i;
				}
			}
			selectedIndices = Arrays.copyOf(selectedIndices, index);
		}

		AccountList accountList;

		(
			accountList = new AccountList()).setAccounts(activeAccounts);
		accountList.setSelectedIndices(selectedIndices);
		accountList.addMouseListener(new SelectedItemsClickListener(this, accountList));

		JScrollPane pane;

		(
			pane = new JScrollPane(accountList)).setPreferredSize(new Dimension(
				450, 150));
		accountPanel.add(
			pane);
		formPanel.add(accountPanel);

		formPanel.add(new JLabel(frame.strings.getString("reportFrame.showType") +
				" : "));

		JPanel statusPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));

		JCheckBox outstandingBox = new JCheckBox(
				frame.strings.getString("chequeFrame.outstanding"));
		JCheckBox clearBox = new JCheckBox(frame.strings.getString("chequeFrame.clear"));

		// setSelected below raises no action events, so these two listeners run only on user
		// clicks; each receives both boxes.
		outstandingBox.addActionListener(new StatusFilterActionListener(this,
				outstandingBox, clearBox));
		clearBox.addActionListener(new ClearedFilterActionListener(this,
				outstandingBox, clearBox));

		// "all" ticks both boxes and "outstanding" or "clear" ticks one; any other showType leaves
		// both unticked.
		if (frame.reportCriteria.getShowType().equalsIgnoreCase("all")) {
			outstandingBox.setSelected(true);
			clearBox.setSelected(true);
		} else if (frame.reportCriteria.getShowType().equalsIgnoreCase("outstanding")) {
			outstandingBox.setSelected(true);
		} else if (frame.reportCriteria.getShowType().equalsIgnoreCase("clear")) {
			clearBox.setSelected(true);
		}

		statusPanel.add(outstandingBox);
		statusPanel.add(clearBox);

		formPanel.add(statusPanel);
		formPanel.add(new JLabel(frame.strings.getString("reportFrame.chequeNumber") +
				" : "));

		JPanel chequeNumberPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
		JTextField chequeFromField = new JTextField(10);

		// -1 marks an unset bound and shows as an empty field; the same rule applies to the upper
		// bound below.
		if (frame.reportCriteria.getChequeNumberFrom() != -1) {
			chequeFromField.setText("" + frame.reportCriteria.getChequeNumberFrom());
		} else {
			chequeFromField.setText("");
		}

		// Swing consults an InputVerifier when focus tries to leave the field it is attached to.
		chequeFromField.setInputVerifier(new IntFieldVerifier2(this, chequeFromField));

		final JTextField chequeToField = new JTextField(10);

		if (frame.reportCriteria.getChequeNumberTo() != -1) {
			chequeToField.setText("" + frame.reportCriteria.getChequeNumberTo());
		} else {
			chequeToField.setText("");
		}

		chequeToField.setInputVerifier(new AltIntFieldVerifier(this, chequeToField));

		chequeNumberPanel.add(chequeFromField);
		chequeNumberPanel.add(new JLabel(" " + frame.strings.getString("reportFrame.to") +
				" "));
		chequeNumberPanel.add(chequeToField);
		formPanel.add(chequeNumberPanel);

		formPanel.add(new JLabel(frame.strings.getString("reportFrame.timeRange")));
		// The radios are stored on the frame so frame.presetListener and the code below can reach
		// them.
		frame.customRadio = new JRadioButton(frame.strings.getString("reportFrame.custom"));
		frame.currentRadio = new JRadioButton(frame.strings
				.getString("reportFrame.currentMonth"));
		frame.previousRadio = new JRadioButton(frame.strings
				.getString("reportFrame.previousMonth"));
		frame.todayRadio = new JRadioButton(frame.strings.getString("reportFrame.today"));
		frame.yesterdayRadio = new JRadioButton(frame.strings
				.getString("reportFrame.yesterday"));

		Calendar calendar;

		// CUSTOM only selects its radio, and its fields are filled later from the stored
		// timestamps. Each other preset recomputes both bounds from the current date and writes
		// them to the fields and to the criteria, replacing any stored dates.
		if (frame.reportCriteria.getTimeRange().equalsIgnoreCase("CUSTOM")) {
			frame.customRadio.setSelected(true);
		} else {
			if (frame.reportCriteria.getTimeRange().equalsIgnoreCase("CURRENT")) {
				calendar = Calendar.getInstance();
				// Calendar field numbers: 1 YEAR, 2 MONTH, 5 DAY_OF_MONTH, 11 HOUR_OF_DAY, 12
				// MINUTE, 13 SECOND, 14 MILLISECOND. The start is the first of this month at
				// 00:00:00.000.
				calendar.set(5, 1);
				calendar.set(11, 0);
				calendar.set(12, 0);
				calendar.set(13, 0);
				calendar.set(14, 0);
				frame.fromYearField.setText(calendar.get(1) + "");
				frame.fromMonthField.setText(TextUtils.formatMonth(calendar
						.get(2)) + "");
				frame.fromDayField.setText(TextUtils.formatDay(calendar
						.get(5)) + "");

				frame.reportCriteria.setStartDate(new Timestamp(calendar.getTimeInMillis()));

				// Day 1 is set before a month is added, then one day is subtracted, so from the
				// 14th it goes to the 1st of this month, the 1st of next month, then this month's
				// last day. Starting from the 31st, adding a month would clamp to a shorter month
				// and the minus one day would miss the end.
				java.util.Calendar endCalendar = java.util.Calendar.getInstance();
				endCalendar.set(5, 1);
				endCalendar.set(11, 23);
				endCalendar.set(12, 59);
				endCalendar.set(13, 59);
				endCalendar.set(14, 999);
				endCalendar.add(2, 1);
				endCalendar.add(5, -1);
				frame.toYearField.setText(endCalendar.get(1) + "");
				frame.toMonthField.setText(TextUtils.formatMonth(endCalendar
						.get(2)) + "");
				frame.toDayField.setText(TextUtils.formatDay(endCalendar
						.get(5)) + "");

				frame.reportCriteria
						.setEndDate(new Timestamp(endCalendar.getTimeInMillis()));

				frame.currentRadio.setSelected(true);
			} else if (frame.reportCriteria.getTimeRange().equalsIgnoreCase("PREVIOUS")) {
				calendar = Calendar.getInstance();
				calendar.set(5, 1);
				calendar.set(11, 0);
				calendar.set(12, 0);
				calendar.set(13, 0);
				calendar.set(14, 0);
				// The same start as CURRENT, moved back one month; in January this also moves the
				// year back.
				calendar.add(2, -1);
				frame.fromYearField.setText(calendar.get(1) + "");
				frame.fromMonthField.setText(TextUtils.formatMonth(calendar
						.get(2)) + "");
				frame.fromDayField.setText(TextUtils.formatDay(calendar
						.get(5)) + "");

				frame.reportCriteria.setStartDate(new Timestamp(calendar.getTimeInMillis()));

				// Day 1 of the current month minus one day is the last day of the previous month,
				// at 23:59:59.999, whatever that month's length.
				java.util.Calendar endCalendar = java.util.Calendar.getInstance();
				endCalendar.set(5, 1);
				endCalendar.set(11, 23);
				endCalendar.set(12, 59);
				endCalendar.set(13, 59);
				endCalendar.set(14, 999);
				endCalendar.add(5, -1);
				frame.toYearField.setText(endCalendar.get(1) + "");
				frame.toMonthField.setText(TextUtils.formatMonth(endCalendar
						.get(2)) + "");
				frame.toDayField.setText(TextUtils.formatDay(endCalendar
						.get(5)) + "");

				frame.reportCriteria
						.setEndDate(new Timestamp(endCalendar.getTimeInMillis()));

				frame.previousRadio.setSelected(true);
			} else if (frame.reportCriteria.getTimeRange().equalsIgnoreCase("TODAY")) {
				calendar = Calendar.getInstance();
				// The six-argument set replaces date and time but not milliseconds, hence the
				// separate reset on the next line.
				calendar.set(calendar.get(1), calendar.get(2),
						calendar.get(5), 0, 0, 0);
				calendar.set(14, 0);
				frame.fromYearField.setText(calendar.get(1) + "");
				frame.fromMonthField.setText(TextUtils.formatMonth(calendar
						.get(2)) + "");
				frame.fromDayField.setText(TextUtils.formatDay(calendar
						.get(5)) + "");

				frame.reportCriteria.setStartDate(new Timestamp(calendar.getTimeInMillis()));

				java.util.Calendar endCalendar = java.util.Calendar.getInstance();
				endCalendar.set(endCalendar.get(1),
						endCalendar.get(2), endCalendar
								.get(5), 23, 59, 59);
				endCalendar.set(14, 999);
				frame.toYearField.setText(endCalendar.get(1) + "");
				frame.toMonthField.setText(TextUtils.formatMonth(endCalendar
						.get(2)) + "");
				frame.toDayField.setText(TextUtils.formatDay(endCalendar
						.get(5)) + "");

				frame.reportCriteria
						.setEndDate(new Timestamp(endCalendar.getTimeInMillis()));

				frame.todayRadio.setSelected(true);
			} else if (frame.reportCriteria.getTimeRange().equalsIgnoreCase("YESTERDAY")) {
				calendar = Calendar.getInstance();
				calendar.set(calendar.get(1), calendar.get(2),
						calendar.get(5), 0, 0, 0);
				calendar.set(14, 0);
				// Yesterday uses today's two bounds, each moved back one day; add carries across
				// month and year ends.
				calendar.add(5, -1);
				frame.fromYearField.setText(calendar.get(1) + "");
				frame.fromMonthField.setText(TextUtils.formatMonth(calendar
						.get(2)) + "");
				frame.fromDayField.setText(TextUtils.formatDay(calendar
						.get(5)) + "");

				frame.reportCriteria.setStartDate(new Timestamp(calendar.getTimeInMillis()));

				java.util.Calendar endCalendar = java.util.Calendar.getInstance();
				endCalendar.set(endCalendar.get(1),
						endCalendar.get(2), endCalendar
								.get(5), 23, 59, 59);
				endCalendar.set(14, 999);
				endCalendar.add(5, -1);
				frame.toYearField.setText(endCalendar.get(1) + "");
				frame.toMonthField.setText(TextUtils.formatMonth(endCalendar
						.get(2)) + "");
				frame.toDayField.setText(TextUtils.formatDay(endCalendar
						.get(5)) + "");

				frame.reportCriteria
						.setEndDate(new Timestamp(endCalendar.getTimeInMillis()));

				frame.yesterdayRadio.setSelected(true);
			}
		}
		frame.topPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
		frame.datePanel = new JPanel(new FlowLayout(FlowLayout.LEADING));

		// All five radios share frame.presetListener, and the ButtonGroup keeps at most one of
		// them selected.
		frame.customRadio.addActionListener(frame.presetListener);
		frame.currentRadio.addActionListener(frame.presetListener);
		frame.previousRadio.addActionListener(frame.presetListener);
		frame.todayRadio.addActionListener(frame.presetListener);
		frame.yesterdayRadio.addActionListener(frame.presetListener);

		ButtonGroup group = new ButtonGroup();
		group.add(frame.customRadio);
		group.add(frame.currentRadio);
		group.add(frame.previousRadio);
		group.add(frame.todayRadio);
		group.add(frame.yesterdayRadio);

		JPanel radioPanel;

		(radioPanel = new JPanel(new FlowLayout(FlowLayout.LEADING))).add(frame.customRadio);
		radioPanel.add(frame.currentRadio);
		radioPanel.add(frame.previousRadio);
		radioPanel.add(frame.todayRadio);
		radioPanel.add(frame.yesterdayRadio);
		formPanel.add(radioPanel);

		formPanel.add(new JLabel(frame.strings.getString("reportFrame.startDate") + " : "));

		// A zero start time means no start date, and the fields are blanked. For CUSTOM a stored
		// start is shown from its timestamp; presets already filled the fields above and are left
		// alone.
		if (frame.reportCriteria.getStartDate().getTime() == 0L) {
			frame.fromYearField.setText("");
			frame.fromMonthField.setText("");
			frame.fromDayField.setText("");
		} else if (frame.reportCriteria.getTimeRange().equalsIgnoreCase("CUSTOM")) {
			calendar = Calendar.getInstance();
			calendar.setTimeInMillis(frame.reportCriteria.getStartDate().getTime());
			frame.fromYearField.setText(calendar.get(1) + "");
			frame.fromMonthField.setText(TextUtils.formatMonth(calendar
					.get(2)) + "");
			frame.fromDayField.setText(TextUtils.formatDay(calendar
					.get(5)) + "");
		}

		frame.fromYearField.setEditable(false);
		frame.fromMonthField.setEditable(false);
		frame.fromDayField.setEditable(false);

		// The fields cannot be typed into, and 0 is SwingConstants.CENTER for their alignment.
		frame.fromYearField.setHorizontalAlignment(0);
		frame.fromMonthField.setHorizontalAlignment(0);
		frame.fromDayField.setHorizontalAlignment(0);

		frame.topPanel.add(frame.fromYearField);
		frame.topPanel.add(new JLabel("/"));
		frame.topPanel.add(frame.fromMonthField);
		frame.topPanel.add(new JLabel("/"));
		frame.topPanel.add(frame.fromDayField);
		frame.topPanel.add(new JLabel("(YYYY/MM/DD)"));

		JButton fromDateButton;

		(
			fromDateButton = new JButton(IconLoader.getIcon("images/calendar24.png"))).addActionListener(new FromDateAction(this));
		fromDateButton.setToolTipText(frame.strings.getString("tip.pickDate"));
		fromDateButton.setSize(20, 20);
		fromDateButton.setMargin(new Insets(0, 0, 0, 0));
		// Clicking the calendar button does not move keyboard focus onto it.
		fromDateButton.setRequestFocusEnabled(false);

		frame.topPanel.add(fromDateButton);

		formPanel.add(frame.topPanel);

		formPanel.add(new JLabel(frame.strings.getString("reportFrame.endDate") + " : "));

		// The same rule as for the start date, applied to the end fields.
		if (frame.reportCriteria.getEndDate().getTime() == 0L) {
			frame.toYearField.setText("");
			frame.toMonthField.setText("");
			frame.toDayField.setText("");
		} else if (frame.reportCriteria.getTimeRange().equalsIgnoreCase("CUSTOM")) {
			calendar = Calendar.getInstance();
			calendar.setTimeInMillis(frame.reportCriteria.getEndDate().getTime());
			frame.toYearField.setText(calendar.get(1) + "");
			frame.toMonthField.setText(TextUtils.formatMonth(calendar
					.get(2)) + "");
			frame.toDayField.setText(TextUtils.formatDay(calendar
					.get(5)) + "");
		}

		frame.toYearField.setEditable(false);
		frame.toMonthField.setEditable(false);
		frame.toDayField.setEditable(false);

		frame.toYearField.setHorizontalAlignment(0);
		frame.toMonthField.setHorizontalAlignment(0);
		frame.toDayField.setHorizontalAlignment(0);

		frame.datePanel.add(frame.toYearField);
		frame.datePanel.add(new JLabel("/"));
		frame.datePanel.add(frame.toMonthField);
		frame.datePanel.add(new JLabel("/"));
		frame.datePanel.add(frame.toDayField);
		frame.datePanel.add(new JLabel("(YYYY/MM/DD)"));

		JButton toDateButton;

		(
			toDateButton = new JButton(IconLoader.getIcon("images/calendar24.png"))).addActionListener(new ToDateAction(this));
		toDateButton.setSize(20, 20);
		toDateButton.setToolTipText(frame.strings.getString("tip.pickDate"));
		toDateButton.setMargin(new Insets(0, 0, 0, 0));
		toDateButton.setRequestFocusEnabled(false);

		frame.datePanel.add(toDateButton);

		formPanel.add(frame.datePanel);

		formPanel.add(new JLabel(frame.strings.getString("reportFrame.createdByUser")));

		JComboBox userComboBox;

		// A placeholder user with id -1 and an empty name heads the list; it is selected by
		// default and matches a createdByUserId of -1.
		Vector userItems = new Vector();
		User item = new User();
		item.setId(-1L);
		item.setName("");
		userItems.add(item);
		userItems.addAll(users);

		(
			userComboBox = new JComboBox(userItems)).addItemListener(new ComboItemListener2(this, userComboBox));

		// The listener is attached before this loop, so selecting a stored creator other than the
		// placeholder raises an item event to ComboItemListener2; with no matching id the
		// placeholder stays selected.
		for (Iterator i = userItems.iterator(); i.hasNext();) {
			User user = (User) i.next();

			if (user.getId() == frame.reportCriteria.getCreatedByUserId()) {
				userComboBox.setSelectedItem(user);
			}
		}

		JPanel userPanel;

		(
			userPanel = new JPanel(new FlowLayout(FlowLayout.LEADING))).add(userComboBox);
		formPanel.add(userPanel);

		formPanel.add(new JLabel(frame.strings.getString("reportFrame.showColumns") +
				" : "));

		JPanel columnsPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
		JCheckBox dateBox = new JCheckBox(frame.strings.getString("chequeFrame.date"));

		// Each column box is set from its criteria flag before its item listener is added, so
		// setting initial values fires no listener; later toggles write the flag back through it.
		if (frame.reportCriteria.isShowDate()) {
			dateBox.setSelected(true);
		}

		dateBox.addItemListener(new DateColumnListener(this, dateBox));
		columnsPanel.add(dateBox);

		JCheckBox numberBox = new JCheckBox(
				frame.strings.getString("chequeFrame.number"));

		if (frame.reportCriteria.isShowNumber()) {
			numberBox.setSelected(true);
		}

		numberBox.addItemListener(new NumberColumnListener(this, numberBox));

		columnsPanel.add(numberBox);

		JCheckBox payeeBox = new JCheckBox(frame.strings.getString("chequeFrame.payee"));

		if (frame.reportCriteria.isShowPayee()) {
			payeeBox.setSelected(true);
		}

		payeeBox.addItemListener(new PayeeColumnListener(this, payeeBox));

		columnsPanel.add(payeeBox);

		JCheckBox amountBox = new JCheckBox(
				frame.strings.getString("chequeFrame.amount"));

		if (frame.reportCriteria.isShowAmount()) {
			amountBox.setSelected(true);
		}

		amountBox.addItemListener(new AmountColumnListener(this, amountBox));

		columnsPanel.add(amountBox);

		JCheckBox notesBox = new JCheckBox(
				frame.strings.getString("chequeFrame.notes"));

		if (frame.reportCriteria.isShowNotes()) {
			notesBox.setSelected(true);
		}

		notesBox.addItemListener(new NotesColumnListener(this, notesBox));

		columnsPanel.add(notesBox);

		JCheckBox auditCodeBox = new JCheckBox(frame.strings
				.getString("chequeFrame.auditCode"));

		if (frame.reportCriteria.isShowAuditCode()) {
			auditCodeBox.setSelected(true);
		}

		auditCodeBox.addItemListener(new AuditCodeColumnListener(this, auditCodeBox));

		columnsPanel.add(auditCodeBox);

		JCheckBox statusBox = new JCheckBox(
				frame.strings.getString("chequeFrame.status"));

		if (frame.reportCriteria.isShowStatus()) {
			statusBox.setSelected(true);
		}

		statusBox.addItemListener(new StatusColumnListener(this, statusBox));

		columnsPanel.add(statusBox);

		JCheckBox remarkBox = new JCheckBox(
				frame.strings.getString("chequeFrame.remark"));

		if (frame.reportCriteria.isShowRemark()) {
			remarkBox.setSelected(true);
		}

		remarkBox.addItemListener(new RemarkColumnListener(this, remarkBox));

		columnsPanel.add(remarkBox);

		JCheckBox backsideBox = new JCheckBox(frame.strings
				.getString("chequeFrame.backside"));

		if (frame.reportCriteria.isShowBackside()) {
			backsideBox.setSelected(true);
		}

		backsideBox.addItemListener(new BacksideColumnListener(this, backsideBox));

		columnsPanel.add(backsideBox);

		JCheckBox paymentVoucherBox = new JCheckBox(frame.strings
				.getString("paymentVoucherFrame.paymentVoucherNumber"));

		if (frame.reportCriteria.isShowPaymentVoucherNumber()) {
			paymentVoucherBox.setSelected(true);
		}

		paymentVoucherBox.addItemListener(new PaymentVoucherColumnListener(this, paymentVoucherBox));

		columnsPanel.add(paymentVoucherBox);

		formPanel.add(columnsPanel);

		// Only for a positive last-edit user id: this opens a second connection and adds a row
		// with the user's name and the last edit time formatted with "Y/M/D h:m:s". On either
		// exception neither label is added.
		if (frame.reportCriteria.getLastEditUserId() > 0L) {
			try {
				Connection connection = ConnectionManager.getConnection();

				User user = new User();
				user.setId(frame.reportCriteria.getLastEditUserId());
				user.save(connection);
				connection.close();

				formPanel.add(new JLabel(frame.strings.getString("ccFrame.lastEdit") +
						" : "));

				formPanel.add(new JLabel(user.getName() +
						" " + TextUtils.formatDate(frame.reportCriteria.getLastEditTime(),
								"Y/M/D h:m:s")));
			} catch (SQLException ex) {
			} catch (InputException ex) {
			}
		}

		// One dispatcher serves both the menu bar and the toolbar, so their commands reach the
		// same CommandListener with report type "csr" and the criteria password.
		CommandListener dispatcher = new CommandListener(frame, frame.strings,
				"csr", frame.reportCriteria.getPassword());

		MenuBarBuilder2 menuBarBuilder = new MenuBarBuilder2();

		/*set the JMenuBar of this frame to the one generated by the utility class*/
		frame.setJMenuBar(menuBarBuilder.createMenuBar(frame.strings, dispatcher));

		JPanel toolBarPanel;

		(
			toolBarPanel = new JPanel(new FlowLayout(FlowLayout.LEADING))).setBorder(BorderFactory.createMatteBorder(
				0, 0, 1, 0, TextUtils.parseColor("#999999")));

		toolBarPanel.add(new DocumentToolBar().createToolBar(
			frame.strings, dispatcher));
		frame.getContentPane().add(toolBarPanel, "North");
		contentPanel.add(formPanel);

		final JPanel centerPanel;

		(
			centerPanel = new JPanel(new BorderLayout())).add(contentPanel, "North");
		frame.getContentPane().add(new FastScrollPane(centerPanel), "Center");
		frame.pack();

		// Focus is requested after pack, once the field is part of a laid-out window.
		frame.nameField.requestFocusInWindow();

		// pack gives the preferred size, which is then capped at the screen size less 20 pixels
		// wide and 30 high; for example, a packed width of 1400 on a 1366-wide screen becomes
		// 1346.
		int width = frame.getWidth();
		int height = frame.getHeight();

		if (width > Toolkit.getDefaultToolkit().getScreenSize().width - 20) {
			width = Toolkit.getDefaultToolkit().getScreenSize().width - 20;
		}
		if (height > Toolkit.getDefaultToolkit().getScreenSize().height - 30) {
			height = Toolkit.getDefaultToolkit().getScreenSize().height - 30;
		}

		frame.setBounds(0, 0, width, height);
		frame.setResizable(true);
		frame.setLocation(frame.parentFrame.getToolkit().getScreenSize().width / 2 -
				frame.parentFrame.getWidth() / 2, frame.parentFrame.getToolkit()
				.getScreenSize().height / 2 - frame.parentFrame.getHeight() / 2);
		// The frame is centred over parentFrame, and this is the position it is shown at.
		frame.setLocationRelativeTo(frame.parentFrame);
		frame.setVisible(true);

		// Taken last, so the baseline includes the start and end dates the presets wrote into the
		// criteria above.
		frame.savedSnapshot = frame.reportCriteria.getSnapshot();
	}
}
