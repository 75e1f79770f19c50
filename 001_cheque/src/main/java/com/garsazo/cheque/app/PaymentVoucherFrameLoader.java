/*
 * Builds and shows the editing window for a payment voucher report on a ReportFrame2. It first
 * checks the report's password, then loads messages and active accounts through a
 * ConnectionManager connection. It lays out name, account, period and date controls from the
 * report's stored values. Preset periods compute start and end timestamps and write them into both
 * the report and the read-only date fields. The listener classes it creates hold this loader and
 * write user edits straight back into frame.report, the state they all share.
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
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;

import com.garsazo.cheque.model.Account;
import com.garsazo.cheque.model.User;
import com.garsazo.cheque.ui.AccountList;
import com.garsazo.cheque.ui.ConnectionManager;
import com.garsazo.cheque.ui.WrapLayout;
import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.InputException;
import com.garsazo.cheque.ui.FastScrollPane;
import com.garsazo.cheque.ui.TextUtils;

final class PaymentVoucherFrameLoader implements Runnable {
	/**
	 * The picker, name and selection listeners reach the frame, its fields and its report directly
	 * through this field.
	 */
	ReportFrame2 frame;

	PaymentVoucherFrameLoader(ReportFrame2 frame) {
		this.frame = frame;
	}

	public final void run() {
		ArrayList accounts = new ArrayList();
		frame.setIconImages(TextUtils.loadIconImages());

		// An empty password skips the prompt. An unconfirmed prompt disposes the frame before any
		// component or listener is added.
		if (frame.report.getPassword().length() > 0) {
			PasswordDialog pd = new PasswordDialog(frame.parentFrame, frame.context, frame.report.getPassword());
			pd.buildAndShow();
			if (!pd.isConfirmed()) {
				frame.dispose();
				return;
			}
		}
		// Value 0 is DO_NOTHING_ON_CLOSE, so closing the window is left to frame.windowListener,
		// which is added next.
		frame.setDefaultCloseOperation(0);
		frame.addWindowListener(frame.windowListener);
		Connection conn = null;
		try {
			conn = ConnectionManager.getConnection();
			frame.messages.setReportType("pvr");
			// If any call here throws, the exception is swallowed and accounts stays the empty
			// list created above, so the account list shows no entries.
			frame.messages.load(conn);
			accounts = Account.loadAllActive(conn);
		} catch (SQLException ignored) {
		} catch (InputException e) {
		} finally {
			// The connection is closed on both paths, and closeQuietly accepts the null left by a
			// failed getConnection.
			closeQuietly(conn);
		}
		frame.setTitle(frame.context.getString("reportFrame.paymentVoucherReport") + " " + frame.report.getName());

		JPanel mainPanel = new JPanel();
		// Axis 3 is BoxLayout.PAGE_AXIS, which stacks the message panel above the detail panel.
		mainPanel.setLayout(new BoxLayout(mainPanel, 3));
		String topic = "textMesg.paymentVoucherReport";
		mainPanel.add(ChequeAppUtils.createMessagePanel(topic, null));

		JPanel detailPanel = new JPanel(new WrapLayout());
		detailPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

		detailPanel.add(new JLabel(frame.context.getString("reportFrame.name") + " : "));
		JPanel nameLayout = new JPanel(new FlowLayout(3));
		frame.nameField.setText(frame.report.getName());
		// The listener is added after setText, so the initial fill does not pass through
		// ReportNameListener.
		frame.nameField.getDocument().addDocumentListener(new ReportNameListener(this));
		nameLayout.add(frame.nameField);

		detailPanel.add(nameLayout);

		detailPanel.add(new JLabel(frame.context.getString("reportFrame.account") + " : "));
		Vector items = new Vector();
		for (Object obj : accounts) {
			Account item = (Account) obj;
			// Only accounts whose status equals OK, ignoring case, are offered in the list.
			if (item.getStatus().equalsIgnoreCase("OK")) {
				items.add(item);
			}
		}
		JPanel accountLayout = new JPanel(new FlowLayout(3));
		int[] selected = null;
		// A non-empty multi-id string takes precedence over the single account id. A single id of
		// -1 means no account.
		if ((frame.report.getAccountIds().length() > 0) || (frame.report.getAccountId() != -1L)) {
			String ids;
			if (frame.report.getAccountIds().length() > 0) {
				ids = frame.report.getAccountIds();
			} else {
				ids = frame.report.getAccountId() + "";
			}
			// One slot per listed id. Slots with no matching account are trimmed after matching.
			selected = new int[ids.split(",").length];
			int pos = 0;
			for (int i = 0; i < items.size(); i++) {
				Account current = (Account) items.get(i);
				// Wrapping both sides in commas makes the match cover whole ids only. With ids
				// "3,17", account 17 finds ",17," in ",3,17," while account 1 finds no ",1,". The
				// array stores positions in items, not account ids.
				if (("," + ids + ",").indexOf("," + current.getId() + ",") >= 0) {
					selected[(pos++)] = i;
				}
			}
			// When no listed id matches, selected becomes an empty array rather than null.
			selected = Arrays.copyOf(selected, pos);
		}
		AccountList list = new AccountList();
		list.setAccounts(items);

		// Here selected is null when the report stores no account ids and its single id is -1.
		list.setSelectedIndices(selected);
		// Selection changes reach the report only through this mouse listener, which rewrites the
		// account id string.
		list.addMouseListener(new VoucherSelectionListener(this, list));

		JScrollPane scrollPane = new JScrollPane(list);
		scrollPane.setPreferredSize(new Dimension(450, 150));
		accountLayout.add(scrollPane);

		detailPanel.add(accountLayout);

		detailPanel.add(new JLabel(frame.context.getString("reportFrame.timeRange")));

		// The buttons are created before the period branches because each branch selects one of
		// them.
		frame.customButton = new JRadioButton(frame.context.getString("reportFrame.custom"));
		frame.currentButton = new JRadioButton(frame.context.getString("reportFrame.currentMonth"));
		frame.previousButton = new JRadioButton(frame.context.getString("reportFrame.previousMonth"));
		frame.todayButton = new JRadioButton(frame.context.getString("reportFrame.today"));
		frame.yesterdayButton = new JRadioButton(frame.context.getString("reportFrame.yesterday"));

		// Period strings are compared ignoring case. A value matching none of the five leaves
		// every button unselected and the stored dates as they are.
		if (frame.report.getPeriod().equalsIgnoreCase("CUSTOM")) {
			frame.customButton.setSelected(true);
		} else if (frame.report.getPeriod().equalsIgnoreCase("CURRENT")) {
			Calendar start = Calendar.getInstance();
			// Calendar field 5 is DAY_OF_MONTH, and fields 11 to 14 are hour of day, minute,
			// second and millisecond. Together they set start to 00:00:00.000 on day 1 of the
			// current month.
			start.set(5, 1);
			start.set(11, 0);
			start.set(12, 0);
			start.set(13, 0);
			start.set(14, 0);
			frame.startYearField.setText(start.get(1) + "");
			frame.startMonthField.setText(TextUtils.toTwoDigitMonth(start.get(2)) + "");
			frame.startDayField.setText(TextUtils.padTwoDigits(start.get(5)) + "");
			frame.report.setStartDate(new Timestamp(start.getTimeInMillis()));

			Calendar end = Calendar.getInstance();
			end.set(5, 1);
			end.set(11, 23);
			end.set(12, 59);
			end.set(13, 59);
			end.set(14, 999);
			// Starting from day 1 is what makes adding one month and then subtracting one day land
			// on the current month's last day, whatever today's date is. In a 30-day month that is
			// day 30, kept at 23:59:59.999.
			end.add(2, 1);
			end.add(5, -1);
			frame.endYearField.setText(end.get(1) + "");
			frame.endMonthField.setText(TextUtils.toTwoDigitMonth(end.get(2)) + "");
			frame.endDayField.setText(TextUtils.padTwoDigits(end.get(5)) + "");
			frame.report.setEndDate(new Timestamp(end.getTimeInMillis()));

			frame.currentButton.setSelected(true);
		} else if (frame.report.getPeriod().equalsIgnoreCase("PREVIOUS")) {
			Calendar start = Calendar.getInstance();
			start.set(5, 1);
			start.set(11, 0);
			start.set(12, 0);
			start.set(13, 0);
			start.set(14, 0);
			// Moving back one month from day 1 of this month gives day 1 of the previous month. In
			// the first month of the year, add also rolls the year back.
			start.add(2, -1);
			frame.startYearField.setText(start.get(1) + "");
			frame.startMonthField.setText(TextUtils.toTwoDigitMonth(start.get(2)) + "");
			frame.startDayField.setText(TextUtils.padTwoDigits(start.get(5)) + "");
			frame.report.setStartDate(new Timestamp(start.getTimeInMillis()));

			Calendar end = Calendar.getInstance();
			end.set(5, 1);
			end.set(11, 23);
			end.set(12, 59);
			end.set(13, 59);
			end.set(14, 999);
			// One day before day 1 of this month is the last day of the previous month, at
			// 23:59:59.999.
			end.add(5, -1);
			frame.endYearField.setText(end.get(1) + "");
			frame.endMonthField.setText(TextUtils.toTwoDigitMonth(end.get(2)) + "");
			frame.endDayField.setText(TextUtils.padTwoDigits(end.get(5)) + "");
			frame.report.setEndDate(new Timestamp(end.getTimeInMillis()));

			frame.previousButton.setSelected(true);
		} else if (frame.report.getPeriod().equalsIgnoreCase("TODAY")) {
			Calendar start = Calendar.getInstance();
			// The six-argument set keeps today's date and zeroes hour of day, minute and second.
			// It leaves milliseconds unchanged, hence the separate call below.
			start.set(start.get(1), start.get(2), start.get(5), 0, 0, 0);
			start.set(14, 0);
			frame.startYearField.setText(start.get(1) + "");
			frame.startMonthField.setText(TextUtils.toTwoDigitMonth(start.get(2)) + "");
			frame.startDayField.setText(TextUtils.padTwoDigits(start.get(5)) + "");
			frame.report.setStartDate(new Timestamp(start.getTimeInMillis()));

			Calendar end = Calendar.getInstance();
			end.set(end.get(1), end.get(2), end.get(5), 23, 59, 59);
			end.set(14, 999);
			frame.endYearField.setText(end.get(1) + "");
			frame.endMonthField.setText(TextUtils.toTwoDigitMonth(end.get(2)) + "");
			frame.endDayField.setText(TextUtils.padTwoDigits(end.get(5)) + "");
			frame.report.setEndDate(new Timestamp(end.getTimeInMillis()));

			frame.todayButton.setSelected(true);
		} else if (frame.report.getPeriod().equalsIgnoreCase("YESTERDAY")) {
			Calendar start = Calendar.getInstance();
			start.set(start.get(1), start.get(2), start.get(5), 0, 0, 0);
			start.set(14, 0);
			// Shifting by one day after fixing the time gives yesterday from 00:00:00.000 to
			// 23:59:59.999, and add carries across the start of a month or year.
			start.add(5, -1);
			frame.startYearField.setText(start.get(1) + "");
			frame.startMonthField.setText(TextUtils.toTwoDigitMonth(start.get(2)) + "");
			frame.startDayField.setText(TextUtils.padTwoDigits(start.get(5)) + "");
			frame.report.setStartDate(new Timestamp(start.getTimeInMillis()));

			Calendar end = Calendar.getInstance();
			end.set(end.get(1), end.get(2), end.get(5), 23, 59, 59);
			end.set(14, 999);
			end.add(5, -1);
			frame.endYearField.setText(end.get(1) + "");
			frame.endMonthField.setText(TextUtils.toTwoDigitMonth(end.get(2)) + "");
			frame.endDayField.setText(TextUtils.padTwoDigits(end.get(5)) + "");
			frame.report.setEndDate(new Timestamp(end.getTimeInMillis()));

			frame.yesterdayButton.setSelected(true);
		}
		frame.radioPanel = new JPanel(new FlowLayout(3));
		frame.datePanel = new JPanel(new FlowLayout(3));

		frame.customButton.addActionListener(frame.periodListener);
		frame.currentButton.addActionListener(frame.periodListener);
		frame.previousButton.addActionListener(frame.periodListener);
		frame.todayButton.addActionListener(frame.periodListener);
		frame.yesterdayButton.addActionListener(frame.periodListener);

		// The group makes the five buttons mutually exclusive, so the picker listeners'
		// customButton.setSelected(true) deselects any preset.
		ButtonGroup group = new ButtonGroup();
		group.add(frame.customButton);
		group.add(frame.currentButton);
		group.add(frame.previousButton);
		group.add(frame.todayButton);
		group.add(frame.yesterdayButton);

		JPanel radioLayout = new JPanel(new FlowLayout(3));
		radioLayout.add(frame.customButton);
		radioLayout.add(frame.currentButton);
		radioLayout.add(frame.previousButton);
		radioLayout.add(frame.todayButton);
		radioLayout.add(frame.yesterdayButton);

		detailPanel.add(radioLayout);

		detailPanel.add(new JLabel(frame.context.getString("reportFrame.startDate") + " : "));
		// A zero start date shows blank fields. For preset periods the branches above already
		// stored a non-zero start and filled the fields, so only CUSTOM reads the stored value
		// back here.
		if (frame.report.getStartDate().getTime() == 0L) {
			frame.startYearField.setText("");
			frame.startMonthField.setText("");
			frame.startDayField.setText("");
		} else if (frame.report.getPeriod().equalsIgnoreCase("CUSTOM")) {
			Calendar start = Calendar.getInstance();
			start.setTimeInMillis(frame.report.getStartDate().getTime());
			frame.startYearField.setText(start.get(1) + "");
			frame.startMonthField.setText(TextUtils.toTwoDigitMonth(start.get(2)) + "");
			frame.startDayField.setText(TextUtils.padTwoDigits(start.get(5)) + "");
		}

		// The date fields are display-only. Their text comes from the period branches and the two
		// picker listeners.
		frame.startYearField.setEditable(false);
		frame.startMonthField.setEditable(false);
		frame.startDayField.setEditable(false);
		// Alignment 0 is SwingConstants.CENTER.
		frame.startYearField.setHorizontalAlignment(0);
		frame.startMonthField.setHorizontalAlignment(0);
		frame.startDayField.setHorizontalAlignment(0);

		frame.radioPanel.add(frame.startYearField);
		frame.radioPanel.add(new JLabel("/"));
		frame.radioPanel.add(frame.startMonthField);
		frame.radioPanel.add(new JLabel("/"));
		frame.radioPanel.add(frame.startDayField);
		frame.radioPanel.add(new JLabel("(YYYY/MM/DD)"));

		JButton calendarButton = new JButton(IconLoader.getIcon("images/calendar24.png"));
		// StartDatePickerListener writes a chosen start at midnight into these same fields and
		// into the report.
		calendarButton.addActionListener(new StartDatePickerListener(this));
		calendarButton.setToolTipText(frame.context.getString("tip.pickDate"));
		calendarButton.setSize(20, 20);
		calendarButton.setMargin(new Insets(0, 0, 0, 0));
		calendarButton.setRequestFocusEnabled(false);

		frame.radioPanel.add(calendarButton);

		detailPanel.add(frame.radioPanel);

		detailPanel.add(new JLabel(frame.context.getString("reportFrame.endDate") + " : "));
		if (frame.report.getEndDate().getTime() == 0L) {
			frame.endYearField.setText("");
			frame.endMonthField.setText("");
			frame.endDayField.setText("");
		} else if (frame.report.getPeriod().equalsIgnoreCase("CUSTOM")) {
			Calendar end = Calendar.getInstance();
			end.setTimeInMillis(frame.report.getEndDate().getTime());
			frame.endYearField.setText(end.get(1) + "");
			frame.endMonthField.setText(TextUtils.toTwoDigitMonth(end.get(2)) + "");
			frame.endDayField.setText(TextUtils.padTwoDigits(end.get(5)) + "");
		}

		frame.endYearField.setEditable(false);
		frame.endMonthField.setEditable(false);
		frame.endDayField.setEditable(false);
		frame.endYearField.setHorizontalAlignment(0);
		frame.endMonthField.setHorizontalAlignment(0);
		frame.endDayField.setHorizontalAlignment(0);

		frame.datePanel.add(frame.endYearField);
		frame.datePanel.add(new JLabel("/"));
		frame.datePanel.add(frame.endMonthField);
		frame.datePanel.add(new JLabel("/"));
		frame.datePanel.add(frame.endDayField);
		frame.datePanel.add(new JLabel("(YYYY/MM/DD)"));

		JButton calendarButtonX = new JButton(IconLoader.getIcon("images/calendar24.png"));
		calendarButtonX.addActionListener(new EndDatePickerListener(this));
		calendarButtonX.setSize(20, 20);
		calendarButtonX.setToolTipText(frame.context.getString("tip.pickDate"));
		calendarButtonX.setMargin(new Insets(0, 0, 0, 0));
		calendarButtonX.setRequestFocusEnabled(false);
		frame.datePanel.add(calendarButtonX);

		detailPanel.add(frame.datePanel);
		// A last-edit user id of 0 or less skips this lookup. Both labels are added only after the
		// user loads, so a failed load adds neither of them.
		if (frame.report.getLastEditUserId() > 0L) {
			Connection editConn = null;
			try {
				editConn = ConnectionManager.getConnection();
				User author = new User();
				author.setId(frame.report.getLastEditUserId());
				author.load(editConn);

				detailPanel.add(new JLabel(frame.context.getString("ccFrame.lastEdit") + " : "));
				detailPanel.add(new JLabel(author.getName() + " "
						+ TextUtils.formatDate(frame.report.getLastEditTime(), "Y/M/D h:m:s")));
			} catch (SQLException ignored) {
			} catch (InputException e) {
			} finally {
				closeQuietly(editConn);
			}
		}
		// Commands are tagged with report type pvr, the same type given to the messages loader,
		// together with the report password.
		CommandListener commandListener = new CommandListener(frame, frame.context, "pvr", frame.report.getPassword());
		MenuBarBuilder2 mb = new MenuBarBuilder2();
		frame.setJMenuBar(mb.createMenuBar(frame.context, commandListener));

		JPanel toolBarArea = new JPanel(new FlowLayout(3));
		toolBarArea.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, TextUtils.parseColor("#999999")));
		toolBarArea.add(new DocumentToolBar().createToolBar(frame.context, commandListener));

		frame.getContentPane().add(toolBarArea, "North");

		mainPanel.add(detailPanel);

		JPanel layout = new JPanel(new BorderLayout());
		layout.add(mainPanel, "North");

		frame.getContentPane().add(new FastScrollPane(layout), "Center");

		// pack sizes the frame to its contents. The checks below then cap the width at screen
		// width minus 20 and the height at screen height minus 30.
		frame.pack();

		frame.nameField.requestFocusInWindow();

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
		frame.setLocation(
				frame.parentFrame.getToolkit().getScreenSize().width / 2 - frame.parentFrame.getWidth() / 2,
				frame.parentFrame.getToolkit().getScreenSize().height / 2 - frame.parentFrame.getHeight() / 2);

		// Centering on the parent frame sets the final position, replacing the point given to
		// setLocation just above.
		frame.setLocationRelativeTo(frame.parentFrame);
		frame.setVisible(true);

		// This snapshot is taken after all period branches have run, so it includes the preset
		// dates written into the report during this method.
		frame.savedState = frame.report.getState();
	}

	/**
	 * Closes a possibly null connection and discards any SQLException from close. Both finally
	 * blocks in run use it.
	 */
	private static void closeQuietly(Connection conn) {
		if (conn != null) {
			try {
				conn.close();
			} catch (SQLException ignored) {
			}
		}
	}
}
