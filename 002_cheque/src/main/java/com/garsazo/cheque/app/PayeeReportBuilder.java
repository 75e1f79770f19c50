/*
 * Builds and shows the payee report window on a ReportFrame2. It fills a filter form (name, payee,
 * account, amount range, time range, show type, columns and last-generated status) from the values
 * held in frame.report. It wires listeners that receive this builder, then adds the menu bar,
 * toolbar and scroll pane, sizes the window and shows it. All state lives in the frame's fields;
 * the builder keeps only the frame reference. Order matters: the optional password check runs
 * before any component is built. Each listener is added either before or after its component's
 * initial value is set, and that choice decides whether the initial value reaches it.
 */
package com.garsazo.cheque.app;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.Timer;
import java.util.Vector;

import javax.swing.BorderFactory;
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

import com.garsazo.cheque.io.AccountRenderer;
import com.garsazo.cheque.io.ChequeException;
import com.garsazo.cheque.io.ConnectionFactory;
import com.garsazo.cheque.ui.WrapLayout;
import com.garsazo.cheque.io.ImageLoader;
import com.garsazo.cheque.io.LockableLayer;
import com.garsazo.cheque.ui.FastScrollPane;
import com.garsazo.cheque.io.StringUtils;

/**
 * Listeners built in run are handed this instance, so they reach the frame's fields through the
 * frame field below rather than through state of their own.
 */
final class PayeeReportBuilder implements Runnable {
	/**
	 * The window being built; run reads report settings and message texts from it and stores
	 * several of the created components back on it.
	 */
	ReportFrame2 frame;

	PayeeReportBuilder(ReportFrame2 frame) {
		this.frame = frame;
	}

	/**
	 * Runs the whole construction in one pass and ends by making the frame visible, unless the
	 * password prompt is refused.
	 */
	@Override
	public final void run() {
		if (frame.report.x() == 0) {
			frame.autoSaveTimer = new Timer();
			frame.autoSaveTimer.scheduleAtFixedRate(new StatusRefreshTask(frame), 0, 3000);
		}

		frame.setIconImages(StringUtils.e());

		// The prompt appears only for a non-empty z(), and before any content exists, so a refusal
		// needs nothing torn down but the frame.
		if (frame.report.z().length() > 0) {
			PasswordDialog3 dialog = new PasswordDialog3(frame.parentFrame, frame.messages,
					frame.report.z());

			dialog.display();

			// On a refused prompt, run returns before the close operation, window listener or any
			// content is set on the frame.
			if (!dialog.isConfirmed()) {
				frame.dispose();

				return;
			}
		}

		// 0 is WindowConstants.DO_NOTHING_ON_CLOSE, so the close button does nothing by itself and
		// closing is left to frame.windowListener.
		frame.setDefaultCloseOperation(0);
		frame.addWindowListener(frame.windowListener);

		// Starting from an empty list lets the account box below still be built, just with no
		// entries, when the connection or read fails.
		ArrayList chequeBookList = new ArrayList();

		try {
			Connection con = ConnectionFactory.openConnection();

			frame.filter.d("pyr");

			frame.filter.a(con);
			chequeBookList = com.garsazo.cheque.report.Account.d(con);

			con.close();
		} catch (SQLException ex) {
			// the report is then built without any cheque books
		} catch (ChequeException ex) {
			// the report is then built without any cheque books
		}

		frame.setTitle(frame.messages.a("reportFrame.payeeReport") + " "
				+ frame.report.w());

		JPanel mainPanel = new JPanel();

		// 3 is BoxLayout.PAGE_AXIS, so the message panel and the form stack top to bottom.
		mainPanel.setLayout(new BoxLayout(mainPanel, 3));

		String mesgCode = "textMesg.payeeReport";

		mainPanel.add(SequenceGenerator.a(mesgCode, (String[]) null));

		// Labels and row panels are added in pairs from here on, so each label is followed by the
		// row it names.
		JPanel mainData = new JPanel(new WrapLayout());

		mainData.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

		mainData.add(new JLabel(frame.messages.a("reportFrame.name") + " : "));

		// 3 is FlowLayout.LEADING; every row panel below uses it so rows start at the leading
		// edge.
		JPanel rowPanel = new JPanel(new FlowLayout(3));

		// The text is set before the document listener is attached, so this initial value does not
		// reach PayeeDocumentListener; only later edits do.
		frame.payeeField.setText(frame.report.w());
		frame.payeeField.getDocument().addDocumentListener(
				new PayeeDocumentListener(this));
		rowPanel.add(frame.payeeField);
		mainData.add(rowPanel);

		mainData.add(new JLabel(frame.messages.a("reportFrame.payee") + " : "));
		rowPanel = new JPanel(new FlowLayout(3));

		JButton searchButt = new JButton(ImageLoader.loadIcon("images/payee16.png"));

		JRadioButton allPayeesbutt = new JRadioButton(
				frame.messages.a("reportFrame.allPayees"));
		// This button has an empty label; the payee input placed beside it on the row acts as its
		// text.
		JRadioButton selPayeesbutt = new JRadioButton("");
		ButtonGroup group = new ButtonGroup();

		group.add(allPayeesbutt);
		group.add(selPayeesbutt);
		// Item listeners are attached before the preselection below, so the setSelected call fires
		// the listener of the chosen button, which receives searchButt.
		allPayeesbutt.addItemListener(new PayeeToggleListener(this, searchButt));
		selPayeesbutt.addItemListener(new SpecificPayeeToggleListener(this, searchButt));

		// A null b() means every payee: the input and search button start disabled. Otherwise the
		// value of b() is put into payeeInput and both are enabled.
		if (frame.report.b() == null) {
			allPayeesbutt.setSelected(true);
			frame.payeeInput.setEnabled(false);
			searchButt.setEnabled(false);
		} else {
			selPayeesbutt.setSelected(true);
			frame.payeeInput.setEnabled(true);
			frame.payeeInput.setText(frame.report.b());
			searchButt.setEnabled(true);
		}

		frame.payeeInput.getDocument().addDocumentListener(
				new PayeeFieldListener(this));
		searchButt.setSize(20, 20);
		searchButt.setMargin(new Insets(0, 0, 0, 0));
		// With request-focus disabled, a mouse click on the icon button does not pull focus out of
		// the field being edited.
		searchButt.setRequestFocusEnabled(false);
		searchButt.addActionListener(new PayeeLookupListener(this));
		searchButt.setToolTipText(frame.messages.a("tip.loadPayee"));
		rowPanel.add(allPayeesbutt);
		rowPanel.add(selPayeesbutt);
		rowPanel.add(frame.payeeInput);
		rowPanel.add(searchButt);
		mainData.add(rowPanel);

		mainData.add(new JLabel(frame.messages.a("reportFrame.account") + " : "));

		// comboBoxList receives only accounts whose i() equals "OK" ignoring case, and the
		// preselected index is found in the same pass.
		Vector comboBoxList = new Vector();
		int index = -1;
		int counter = -1;
		// The loop walks the result of Account.b, not chequeBookList itself. If several offered
		// accounts match p(), the last match wins because index is overwritten. Example: entries
		// A(OK), B(not OK), C(OK) with p() matching C give index 1, since only A is in the box
		// when C is checked.
		ArrayList list = com.garsazo.cheque.report.Account.b(chequeBookList);

		Iterator chequeBookIterator = list.iterator();

		while (chequeBookIterator.hasNext()) {
			counter++;

			com.garsazo.cheque.report.Account account = (com.garsazo.cheque.report.Account) chequeBookIterator
					.next();

			// The index is the account's place in the box, which holds only the "OK" accounts.
			if ((frame.report.p() != null) && account.i().equalsIgnoreCase("OK")
					&& (account.toString().equals(frame.report.p().toString())))
				index = comboBoxList.size();

			if (account.i().equalsIgnoreCase("OK"))
				comboBoxList.add(account);
		}

		rowPanel = new JPanel(new FlowLayout(3));

		final JComboBox chequeBookOptions = new JComboBox(comboBoxList);

		// AccountRenderer draws each account entry in the box and its closed display.
		chequeBookOptions.setRenderer(new AccountRenderer());
		// The listener is in place before setSelectedIndex, so the preselection fires it. index
		// stays -1 when p() is null or no offered account's text matches, which leaves the box
		// with no selection.
		chequeBookOptions.addItemListener(new ChequeBookSelectListener(this, chequeBookOptions));
		chequeBookOptions.setSelectedIndex(index);

		JRadioButton allAccountsButt = new JRadioButton(
				frame.messages.a("reportFrame.allChequeBooks"));
		JRadioButton selAccountsButt = new JRadioButton("");
		ButtonGroup group2 = new ButtonGroup();

		group2.add(allAccountsButt);
		group2.add(selAccountsButt);
		// As with the payee buttons, these item listeners see the setSelected call below.
		allAccountsButt.addItemListener(new AllChequeBooksListener(this, chequeBookOptions));
		selAccountsButt.addItemListener(new SpecificChequeBookListener(this, chequeBookOptions));

		if (frame.report.p() == null) {
			allAccountsButt.setSelected(true);
			chequeBookOptions.setEnabled(false);
		} else {
			selAccountsButt.setSelected(true);
			chequeBookOptions.setEnabled(true);
		}

		rowPanel.add(allAccountsButt);
		rowPanel.add(selAccountsButt);
		rowPanel.add(chequeBookOptions);
		mainData.add(rowPanel);

		mainData.add(new JLabel(frame.messages.a("reportFrame.amount") + " : "));

		rowPanel = new JPanel(new FlowLayout(3));

		final JTextField amountFromField = new JTextField(10);

		// 4 is SwingConstants.RIGHT, so amounts line up on the right edge.
		amountFromField.setHorizontalAlignment(4);

		// A lower bound of 0.0 is shown as an empty field; any other value is shown through
		// double-to-string, so 50 shows as "50.0".
		if (frame.report.f() != 0.0D)
			amountFromField.setText(frame.report.f() + "");
		else
			amountFromField.setText("");

		// A Swing InputVerifier keeps focus in this field while its verify method rejects the
		// text.
		amountFromField.setInputVerifier(new AmountFromVerifier(this, amountFromField));

		final JTextField amountToField = new JTextField(10);

		amountToField.setHorizontalAlignment(4);

		// An upper bound of exactly 1000000000.0 is shown as an empty field; for example 250.5
		// shows as "250.5".
		if (frame.report.e() != 1000000000.0D)
			amountToField.setText(frame.report.e() + "");
		else
			amountToField.setText("");

		amountToField.setInputVerifier(new AmountToVerifier(this, amountToField));
		rowPanel.add(amountFromField);
		rowPanel.add(new JLabel(" " + frame.messages.a("reportFrame.to") + " "));
		rowPanel.add(amountToField);
		mainData.add(rowPanel);

		mainData.add(new JLabel(frame.messages.a("reportFrame.timeRange") + " : "));

		// The five range buttons are stored on frame fields and later share frame.actionListener.
		frame.customRadio = new JRadioButton(frame.messages.a("reportFrame.custom"));
		frame.thisMonthRadio = new JRadioButton(
				frame.messages.a("reportFrame.currentMonth"));
		frame.previousMonthRadio = new JRadioButton(
				frame.messages.a("reportFrame.previousMonth"));
		frame.todayRadio = new JRadioButton(
				frame.messages.a("reportFrame.today"));
		frame.yesterdayRadio = new JRadioButton(
				frame.messages.a("reportFrame.yesterday"));

		// n() is compared ignoring case. CUSTOM only selects its button, and a value matching none
		// of the five selects none. The other four branches compute a start and end, fill the date
		// fields and pass the timestamps to report.a and report.b.
		if (frame.report.n().equalsIgnoreCase("CUSTOM")) {
			frame.customRadio.setSelected(true);
		} else if (frame.report.n().equalsIgnoreCase("CURRENT")) {
			Calendar caul = Calendar.getInstance();

			// Calendar field numbers: 1 is YEAR, 2 is MONTH, 5 is DAY_OF_MONTH, 14 is MILLISECOND.
			// For the 15th of a 31-day month, the range runs from the 1st at 00:00:00.000 to the
			// 31st at 23:59:59.999.
			caul.set(5, 1);
			// The six-argument set clears the time to 00:00:00 but leaves milliseconds alone, so
			// the next line zeroes them separately.
			caul.set(caul.get(1), caul.get(2), caul.get(5), 0, 0, 0);
			caul.set(14, 0);
			frame.fromYearField.setText(caul.get(1) + "");
			// caul.get(2) is zero-based, with January as 0, and is passed to StringUtils.c
			// unchanged.
			frame.fromMonthField.setText(StringUtils.c(caul.get(2))
					+ "");
			frame.fromDayField.setText(StringUtils.d(caul
					.get(5)) + "");
			frame.report.a(new Timestamp(caul.getTimeInMillis()));
			caul = Calendar.getInstance();
			// Day 1, plus one month, minus one day lands on the last day of the current month
			// whatever its length, including across a year end.
			caul.set(5, 1);
			caul.add(2, 1);
			caul.add(5, -1);
			caul.set(caul.get(1), caul.get(2), caul.get(5), 23, 59, 59);
			caul.set(14, 999);
			frame.toYearField.setText(caul.get(1) + "");
			frame.toMonthField.setText(StringUtils.c(caul.get(2))
					+ "");
			frame.toDayField.setText(StringUtils.d(caul
					.get(5)) + "");
			frame.report.b(new Timestamp(caul.getTimeInMillis()));
			frame.thisMonthRadio.setSelected(true);
		} else if (frame.report.n().equalsIgnoreCase("PREVIOUS")) {
			Calendar caul = Calendar.getInstance();

			// Setting day 1 before subtracting a month keeps the date from being clamped; in
			// January the add also rolls the year back, so the range covers December of the prior
			// year.
			caul.set(5, 1);
			caul.add(2, -1);
			caul.set(caul.get(1), caul.get(2), caul.get(5), 0, 0, 0);
			caul.set(14, 0);
			frame.fromYearField.setText(caul.get(1) + "");
			frame.fromMonthField.setText(StringUtils.c(caul.get(2))
					+ "");
			frame.fromDayField.setText(StringUtils.d(caul
					.get(5)) + "");
			frame.report.a(new Timestamp(caul.getTimeInMillis()));
			caul = Calendar.getInstance();
			caul.set(5, 1);
			// The first of this month minus one day is the last day of the previous month, so 28,
			// 29, 30 and 31 day months all come out right.
			caul.add(5, -1);
			caul.set(caul.get(1), caul.get(2), caul.get(5), 23, 59, 59);
			caul.set(14, 999);
			frame.toYearField.setText(caul.get(1) + "");
			frame.toMonthField.setText(StringUtils.c(caul.get(2))
					+ "");
			frame.toDayField.setText(StringUtils.d(caul
					.get(5)) + "");
			frame.report.b(new Timestamp(caul.getTimeInMillis()));
			frame.previousMonthRadio.setSelected(true);
		} else if (frame.report.n().equalsIgnoreCase("TODAY")) {
			Calendar caul = Calendar.getInstance();

			// Today runs from 00:00:00.000 to 23:59:59.999 of the current day.
			caul.set(caul.get(1), caul.get(2), caul.get(5), 0, 0, 0);
			caul.set(14, 0);
			frame.fromYearField.setText(caul.get(1) + "");
			frame.fromMonthField.setText(StringUtils.c(caul.get(2))
					+ "");
			frame.fromDayField.setText(StringUtils.d(caul
					.get(5)) + "");
			frame.report.a(new Timestamp(caul.getTimeInMillis()));
			caul = Calendar.getInstance();
			caul.set(caul.get(1), caul.get(2), caul.get(5), 23, 59, 59);
			caul.set(14, 999);
			frame.toYearField.setText(caul.get(1) + "");
			frame.toMonthField.setText(StringUtils.c(caul.get(2))
					+ "");
			frame.toDayField.setText(StringUtils.d(caul
					.get(5)) + "");
			frame.report.b(new Timestamp(caul.getTimeInMillis()));
			frame.todayRadio.setSelected(true);
		} else if (frame.report.n().equalsIgnoreCase("YESTERDAY")) {
			Calendar caul = Calendar.getInstance();

			caul.set(caul.get(1), caul.get(2), caul.get(5), 0, 0, 0);
			caul.set(14, 0);
			// The shift comes after truncating to midnight. On the 1st it rolls back into the
			// previous month's last day, and the end below is shifted the same way.
			caul.add(5, -1);
			frame.fromYearField.setText(caul.get(1) + "");
			frame.fromMonthField.setText(StringUtils.c(caul.get(2))
					+ "");
			frame.fromDayField.setText(StringUtils.d(caul
					.get(5)) + "");
			frame.report.a(new Timestamp(caul.getTimeInMillis()));
			caul = Calendar.getInstance();
			caul.set(caul.get(1), caul.get(2), caul.get(5), 23, 59, 59);
			caul.set(14, 999);
			caul.add(5, -1);
			frame.toYearField.setText(caul.get(1) + "");
			frame.toMonthField.setText(StringUtils.c(caul.get(2))
					+ "");
			frame.toDayField.setText(StringUtils.d(caul
					.get(5)) + "");
			frame.report.b(new Timestamp(caul.getTimeInMillis()));
			frame.yesterdayRadio.setSelected(true);
		}

		// The listeners are added after the preselection, and setSelected fires item events, not
		// action events, so the initial choice never reaches frame.actionListener.
		frame.customRadio.addActionListener(frame.actionListener);
		frame.thisMonthRadio.addActionListener(frame.actionListener);
		frame.previousMonthRadio.addActionListener(frame.actionListener);
		frame.todayRadio.addActionListener(frame.actionListener);
		frame.yesterdayRadio.addActionListener(frame.actionListener);

		ButtonGroup buttonGroup = new ButtonGroup();

		buttonGroup.add(frame.customRadio);
		buttonGroup.add(frame.thisMonthRadio);
		buttonGroup.add(frame.previousMonthRadio);
		buttonGroup.add(frame.todayRadio);
		buttonGroup.add(frame.yesterdayRadio);

		rowPanel = new JPanel(new FlowLayout(3));

		rowPanel.add(frame.customRadio);
		rowPanel.add(frame.thisMonthRadio);
		rowPanel.add(frame.previousMonthRadio);
		rowPanel.add(frame.todayRadio);
		rowPanel.add(frame.yesterdayRadio);
		mainData.add(rowPanel);

		mainData.add(new JLabel(""));
		rowPanel = new JPanel(new FlowLayout(3));

		// This runs after the range branches, so c() decides the final text of the from fields; a
		// time of 0 ms clears them.
		if (frame.report.c().getTime() == 0L) {
			frame.fromYearField.setText("");
			frame.fromMonthField.setText("");
			frame.fromDayField.setText("");
		} else {
			Calendar caul = Calendar.getInstance();

			caul.setTimeInMillis(frame.report.c().getTime());
			frame.fromYearField.setText(caul.get(1) + "");
			frame.fromMonthField.setText(StringUtils.c(caul.get(2))
					+ "");
			frame.fromDayField.setText(StringUtils.d(caul
					.get(5)) + "");
		}

		// The date fields take no typing; the calendar button beside each row is the shown way to
		// change them.
		frame.fromYearField.setEditable(false);
		frame.fromMonthField.setEditable(false);
		frame.fromDayField.setEditable(false);
		// 0 is SwingConstants.CENTER.
		frame.fromYearField.setHorizontalAlignment(0);
		frame.fromMonthField.setHorizontalAlignment(0);
		frame.fromDayField.setHorizontalAlignment(0);

		String dateOrder = StringUtils.b();

		// Each case is confirmed with equals. If StringUtils.b() returns a string other than the
		// three, no from fields are added and the row holds only the calendar button.
		switch (dateOrder.hashCode()) {
		case 63917284:
			if (dateOrder.equals("D#M#Y")) {
				rowPanel.add(frame.fromDayField);
				rowPanel.add(new JLabel(StringUtils.c()));
				rowPanel.add(frame.fromMonthField);
				rowPanel.add(new JLabel(StringUtils.c()));
				rowPanel.add(frame.fromYearField);
			}
			break;
		case 72220324:
			if (dateOrder.equals("M#D#Y")) {
				rowPanel.add(frame.fromMonthField);
				rowPanel.add(new JLabel(StringUtils.c()));
				rowPanel.add(frame.fromDayField);
				rowPanel.add(new JLabel(StringUtils.c()));
				rowPanel.add(frame.fromYearField);
			}
			break;
		case 83311204:
			if (!dateOrder.equals("Y#M#D"))
				break;
			rowPanel.add(frame.fromYearField);
			rowPanel.add(new JLabel(StringUtils.c()));
			rowPanel.add(frame.fromMonthField);
			rowPanel.add(new JLabel(StringUtils.c()));
			rowPanel.add(frame.fromDayField);
		}

		JButton dateButt = new JButton(
				ImageLoader.loadIcon("images/calendar16.png"));

		// FromDateListener receives the builder; this button serves the from date only.
		dateButt.addActionListener(new FromDateListener(this));
		dateButt.setSize(20, 20);
		dateButt.setMargin(new Insets(0, 0, 0, 0));
		dateButt.setToolTipText(frame.messages.a("tip.pickDate"));
		dateButt.setRequestFocusEnabled(false);
		rowPanel.add(dateButt);

		// As for the from date, d() decides the to fields, and a time of 0 ms leaves them empty.
		if (frame.report.d().getTime() == 0L) {
			frame.toYearField.setText("");
			frame.toMonthField.setText("");
			frame.toDayField.setText("");
		} else {
			Calendar caul = Calendar.getInstance();

			caul.setTimeInMillis(frame.report.d().getTime());
			frame.toYearField.setText(caul.get(1) + "");
			frame.toMonthField.setText(StringUtils.c(caul.get(2))
					+ "");
			frame.toDayField.setText(StringUtils.d(caul
					.get(5)) + "");
		}

		frame.toYearField.setEditable(false);
		frame.toMonthField.setEditable(false);
		frame.toDayField.setEditable(false);
		frame.toYearField.setHorizontalAlignment(0);
		frame.toMonthField.setHorizontalAlignment(0);
		frame.toDayField.setHorizontalAlignment(0);
		// Ten-pixel struts set the "to" label apart from the two date groups.
		rowPanel.add(Box.createHorizontalStrut(10));
		rowPanel.add(new JLabel(frame.messages.a("reportFrame.to")));
		rowPanel.add(Box.createHorizontalStrut(10));

		// The order is read again and laid out the same way for the to fields, so both dates
		// follow one order.
		dateOrder = StringUtils.b();
		switch (dateOrder.hashCode()) {
		case 63917284:
			if (dateOrder.equals("D#M#Y")) {
				rowPanel.add(frame.toDayField);
				rowPanel.add(new JLabel(StringUtils.c()));
				rowPanel.add(frame.toMonthField);
				rowPanel.add(new JLabel(StringUtils.c()));
				rowPanel.add(frame.toYearField);
			}
			break;
		case 72220324:
			if (dateOrder.equals("M#D#Y")) {
				rowPanel.add(frame.toMonthField);
				rowPanel.add(new JLabel(StringUtils.c()));
				rowPanel.add(frame.toDayField);
				rowPanel.add(new JLabel(StringUtils.c()));
				rowPanel.add(frame.toYearField);
			}
			break;
		case 83311204:
			if (!dateOrder.equals("Y#M#D"))
				break;
			rowPanel.add(frame.toYearField);
			rowPanel.add(new JLabel(StringUtils.c()));
			rowPanel.add(frame.toMonthField);
			rowPanel.add(new JLabel(StringUtils.c()));
			rowPanel.add(frame.toDayField);
		}

		dateButt = new JButton(ImageLoader.loadIcon("images/calendar16.png"));
		// A separate button instance with its own ToDateListener serves the to date.
		dateButt.addActionListener(new ToDateListener(this));
		dateButt.setSize(20, 20);
		dateButt.setMargin(new Insets(0, 0, 0, 0));
		dateButt.setToolTipText(frame.messages.a("tip.pickDate"));
		dateButt.setRequestFocusEnabled(false);
		rowPanel.add(dateButt);
		mainData.add(rowPanel);

		mainData.add(new JLabel(frame.messages.a("reportFrame.showType") + " : "));

		rowPanel = new JPanel(new FlowLayout(3));

		JRadioButton allButt = new JRadioButton(
				frame.messages.a("reportFrame.showAll"));
		// Like the range buttons, these show-type buttons use action listeners, so the
		// preselection below does not fire them.
		allButt.addActionListener(new AllFilterListener(this));

		JRadioButton normalButt = new JRadioButton(
				frame.messages.a("reportFrame.showNormal"));
		normalButt.addActionListener(new NormalFilterListener(this));

		JRadioButton voidButt = new JRadioButton(
				frame.messages.a("reportFrame.showVoid"));
		voidButt.addActionListener(new VoidFilterListener(this));

		JRadioButton outButt = new JRadioButton(
				frame.messages.a("chequeFrame.outstanding"));
		outButt.addActionListener(new OutstandingFilterListener(this));

		JRadioButton clearButt = new JRadioButton(
				frame.messages.a("chequeFrame.clear"));
		clearButt.addActionListener(new ClearFilterListener(this));

		JRadioButton printedButt = new JRadioButton(
				frame.messages.a("ccFrame.printed"));
		printedButt.addActionListener(new PrintedFilterListener(this));

		JRadioButton notPrintedButt = new JRadioButton(
				frame.messages.a("ccFrame.notPrinted"));
		notPrintedButt.addActionListener(new NotPrintedFilterListener(this));
		buttonGroup = new ButtonGroup();

		buttonGroup.add(allButt);
		buttonGroup.add(normalButt);
		buttonGroup.add(voidButt);
		buttonGroup.add(outButt);
		buttonGroup.add(clearButt);
		buttonGroup.add(printedButt);
		buttonGroup.add(notPrintedButt);

		// g() is compared ignoring case against seven values; any other value leaves all seven
		// buttons unselected.
		if (frame.report.g().equalsIgnoreCase("all")) {
			allButt.setSelected(true);
		} else if (frame.report.g().equalsIgnoreCase("normal")) {
			normalButt.setSelected(true);
		} else if (frame.report.g().equalsIgnoreCase("void")) {
			voidButt.setSelected(true);
		} else if (frame.report.g().equalsIgnoreCase("outstanding")) {
			outButt.setSelected(true);
		} else if (frame.report.g().equalsIgnoreCase("clear")) {
			clearButt.setSelected(true);
		} else if (frame.report.g().equalsIgnoreCase("printed")) {
			printedButt.setSelected(true);
		} else if (frame.report.g().equalsIgnoreCase("not_printed")) {
			notPrintedButt.setSelected(true);
		}

		rowPanel.add(allButt);
		rowPanel.add(normalButt);
		rowPanel.add(voidButt);
		rowPanel.add(outButt);
		rowPanel.add(clearButt);
		rowPanel.add(printedButt);
		rowPanel.add(notPrintedButt);
		mainData.add(rowPanel);

		mainData.add(new JLabel(frame.messages.a("reportFrame.showColumns") + " : "));

		rowPanel = new JPanel(new FlowLayout(3));

		JCheckBox showDateBox = new JCheckBox(
				frame.messages.a("chequeFrame.date"));

		// Each column box is set from its report flag before its item listener is attached, so the
		// initial state fires no listener; only user clicks do.
		if (frame.report.k())
			showDateBox.setSelected(true);
		showDateBox.addItemListener(new OptionToggleListener(this, showDateBox));
		rowPanel.add(showDateBox);

		JCheckBox showAccountBox = new JCheckBox(
				frame.messages.a("chequeFrame.account"));

		if (frame.report.m())
			showAccountBox.setSelected(true);
		showAccountBox.addItemListener(new SecondOptionToggleListener(this, showAccountBox));
		rowPanel.add(showAccountBox);

		JCheckBox showNumberBox = new JCheckBox(
				frame.messages.a("chequeFrame.number"));

		if (frame.report.j())
			showNumberBox.setSelected(true);
		showNumberBox.addItemListener(new NumberColumnListener(this, showNumberBox));
		rowPanel.add(showNumberBox);

		JCheckBox showAmountBox = new JCheckBox(
				frame.messages.a("chequeFrame.amount"));

		if (frame.report.h())
			showAmountBox.setSelected(true);
		showAmountBox.addItemListener(new AmountColumnListener(this, showAmountBox));
		rowPanel.add(showAmountBox);

		JCheckBox showNotesBox = new JCheckBox(
				frame.messages.a("chequeFrame.notes"));

		if (frame.report.l())
			showNotesBox.setSelected(true);
		showNotesBox.addItemListener(new NotesColumnListener(this, showNotesBox));
		rowPanel.add(showNotesBox);

		JCheckBox showAuditCodeBox = new JCheckBox(
				frame.messages.a("chequeFrame.auditCode"));

		if (frame.report.i())
			showAuditCodeBox.setSelected(true);
		showAuditCodeBox.addItemListener(new AuditCodeColumnListener(this, showAuditCodeBox));
		rowPanel.add(showAuditCodeBox);

		JCheckBox showStatusBox = new JCheckBox(
				frame.messages.a("chequeFrame.status"));

		if (frame.report.o())
			showStatusBox.setSelected(true);
		showStatusBox.addItemListener(new StatusColumnListener(this, showStatusBox));
		rowPanel.add(showStatusBox);

		JCheckBox showBacksideBox = new JCheckBox(
				frame.messages.a("chequeFrame.backside"));

		if (frame.report.q())
			showBacksideBox.setSelected(true);
		showBacksideBox.addItemListener(new BacksideColumnListener(this, showBacksideBox));
		rowPanel.add(showBacksideBox);

		JCheckBox showRemarksBox = new JCheckBox(
				frame.messages.a("chequeFrame.remarks"));

		if (frame.report.r())
			showRemarksBox.setSelected(true);
		showRemarksBox.addItemListener(new RemarksColumnListener(this, showRemarksBox));
		rowPanel.add(showRemarksBox);

		JCheckBox showPVNumberBox = new JCheckBox(
				frame.messages.a("paymentVoucherFrame.paymentVoucherNumber2"));

		if (frame.report.s())
			showPVNumberBox.setSelected(true);
		showPVNumberBox.addItemListener(new VoucherNumberColumnListener(this, showPVNumberBox));
		rowPanel.add(showPVNumberBox);
		mainData.add(rowPanel);

		mainData.add(new JLabel(frame.messages.a("reportFrame.lastGenerated") + " : "));
		rowPanel = new JPanel(new FlowLayout(3));

		// A fresh label is stored on the frame each run, replacing any earlier one.
		frame.statusLabel = new JLabel();

		// "--" is shown when x() is 0 or y() holds time 0; otherwise y() is formatted with
		// MainFrame.dateFormatPattern followed by " h:m:s".
		if (frame.report.x() == 0) {
			frame.statusLabel.setText("--");
		} else if (frame.report.y().getTime() == 0L) {
			frame.statusLabel.setText("--");
		} else {
			frame.statusLabel.setText(StringUtils.a(frame.report.y(),
					MainFrame.dateFormatPattern + " h:m:s"));
		}

		rowPanel.add(frame.statusLabel);
		mainData.add(rowPanel);
		mainPanel.add(mainData);

		JPanel finalPanel = new JPanel(new BorderLayout());

		// In BorderLayout's North slot the form keeps its preferred height at the top instead of
		// stretching to fill the scroll view.
		finalPanel.add(mainPanel, "North");

		// One close listener, built with "pyr" and z(), is shared by the menu bar and the toolbar.
		frame.closeListener = new ActionHandler(frame, frame.messages, "pyr",
				frame.report.z());
		frame.setJMenuBar(new MainMenuBuilder().buildMenuBar(frame.messages,
				frame.closeListener));
		frame.getContentPane().add(
				new DocumentToolBar().b(frame.messages,
						frame.closeListener), "North");
		// The toolbar sits North and the wrapped form Center of the content pane, so the form
		// scrolls under the toolbar.
		frame.getContentPane().add(
				new FastScrollPane(LockableLayer.wrapPanel(finalPanel)),
				"Center");
		// pack sets the preferred size that the sizing below starts from, and makes the frame
		// displayable before focus is requested.
		frame.pack();
		frame.payeeField.requestFocusInWindow();

		// The width gets 20 extra pixels, then both sides are capped by the screen: a 1400-pixel
		// packed width becomes 1420, capped to 1346 on a 1366-pixel screen.
		int width = frame.getWidth() + 20;
		int height = frame.getHeight();

		if (width > Toolkit.getDefaultToolkit().getScreenSize().width - 20)
			width = Toolkit.getDefaultToolkit().getScreenSize().width - 20;
		if (height > Toolkit.getDefaultToolkit().getScreenSize().height - 30)
			height = Toolkit.getDefaultToolkit().getScreenSize().height - 30;

		frame.setBounds(0, 0, width, height);
		frame.setResizable(true);
		frame.setLocation(frame.parentFrame.getToolkit().getScreenSize().width / 2
				- frame.parentFrame.getWidth() / 2, frame.parentFrame.getToolkit()
				.getScreenSize().height / 2 - frame.parentFrame.getHeight() / 2);
		// The frame is placed relative to its parent, and this call comes last among the placement
		// calls.
		frame.setLocationRelativeTo(frame.parentFrame);
		// Shown only after content, size and position are all set.
		frame.setVisible(true);
	}
}
