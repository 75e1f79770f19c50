/*
 * Builds and shows the editing form for a payee report inside an existing ReportFrame, filling
 * every control from the frame's report and wiring listener classes that write user changes back.
 * The single run method first asks for the report's password when one is set, then loads users,
 * accounts and titles from one database connection, and lays out rows for name, payee, accounts,
 * amount range, time range, start and end dates, creating user, show type and visible columns. It
 * then adds the menu bar and toolbar, sizes and places the frame, and shows it. Every listener
 * receives this builder and reaches the shared state through its reportFrame field.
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

import com.garsazo.cheque.model.Account;
import com.garsazo.cheque.model.User;
import com.garsazo.cheque.ui.AccountList;
import com.garsazo.cheque.ui.ConnectionManager;
import com.garsazo.cheque.ui.WrapLayout;
import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.InputException;
import com.garsazo.cheque.ui.FastScrollPane;
import com.garsazo.cheque.ui.TextUtils;

/**
 * Runnable that fills a ReportFrame with the payee report form; all of its work happens in run,
 * and it owns no state apart from the frame it was given.
 */
final class PayeeReportBuilder implements Runnable {
  /**
   * Shared with every listener created in run: they get this builder and read or change the
   * frame's report and fields through it, so the field must be set before run starts.
   */
  ReportFrame reportFrame;

  /**
   * Only stores the frame; no component is created until run executes.
   */
  PayeeReportBuilder(ReportFrame paramFrame) {
    this.reportFrame = paramFrame;
  }

  /**
   * Builds the whole form in one pass, with no return value. Its order matters: the password gate
   * comes first so nothing is built for a refused user, the frame's text fields and report dates
   * are filled before the date rows read them, and the frame is packed only after every panel is
   * added so its size covers all rows.
   */
  @Override
  public final void run() {
    // Both lists start empty so the form is still built, with no accounts and only the blank user,
    // when the database load below fails.
    ArrayList<User> users = new ArrayList<>();
    ArrayList<Account> accounts = new ArrayList<>();

    this.reportFrame.setIconImages(TextUtils.getAppIcons());

    // An empty password skips the dialog entirely; a non-empty one must be confirmed, otherwise
    // the frame is disposed and run returns before any layout work.
    if (this.reportFrame.report.getPassword().length() > 0) {
      PasswordDialog passwordDialog = new PasswordDialog(this.reportFrame.parent,
        this.reportFrame.bundle,
        this.reportFrame.report.getPassword());

      passwordDialog.buildAndShow();

      if (!passwordDialog.isConfirmed()) {
        this.reportFrame.dispose();

        return;
      }

    }

    // Value 0 is WindowConstants.DO_NOTHING_ON_CLOSE, so closing the window does nothing by itself
    // and only the frame's windowCloser listener decides what happens.
    this.reportFrame.setDefaultCloseOperation(0);
    this.reportFrame.addWindowListener(this.reportFrame.windowCloser);

    // One connection serves all three loads; an SQLException or InputException from any of them
    // ends the block with no message, leaving any lists that were not yet assigned empty.
    try (Connection connection = ConnectionManager.getConnection()) {

      users = User.loadAll(connection);
      accounts = Account.loadAll(connection);

      // The report type is set before load is called, and the same "pyr" code is passed to the
      // CommandListener further down.
      this.reportFrame.titles.setReportType("pyr");
      this.reportFrame.titles.load(connection);

      connection.close();
    }
    catch (SQLException e)
    {
    }
    catch (InputException e)
    {
    }

    // Window title is the localized label followed by a space and the report name, for example
    // "Payee Report Q1" for a report named Q1.
    this.reportFrame.setTitle(this.reportFrame.bundle.getString("reportFrame.payeeReport") + " " + this.reportFrame.report.getName());
    
    JPanel mainPanel = new JPanel();

    // Axis value 3 is BoxLayout.PAGE_AXIS, so the message panel and the form panel are stacked
    // from top to bottom.
    mainPanel.setLayout(new BoxLayout(mainPanel, 3));

    String messageKey = "textMesg.payeeReport";
    mainPanel.add(ChequeAppUtils.createMessagePanel("textMesg.payeeReport", null));
    JPanel formPanel;
    (formPanel = new JPanel(new WrapLayout())).setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

    formPanel.add(new JLabel(new StringBuilder().append(this.reportFrame.bundle.getString("reportFrame.name")).append(" : ").toString()));

    // FlowLayout alignment 3 is FlowLayout.LEADING; every row panel in this method uses it so the
    // controls line up at the start edge.
    JPanel namePanel = new JPanel(new FlowLayout(3));

    // The text is set before the document listener is attached, so filling in the saved name does
    // not fire NameFieldListener.
    this.reportFrame.nameField.setText(this.reportFrame.report.getName());
    this.reportFrame.nameField.getDocument().addDocumentListener(new NameFieldListener(this));

    namePanel.add(this.reportFrame.nameField);

    formPanel.add(namePanel);

    formPanel.add(new JLabel(new StringBuilder().append(this.reportFrame.bundle.getString("reportFrame.payee")).append(" : ").toString()));

    JPanel payeePanel = new JPanel(new FlowLayout(3));

    JRadioButton allPayeesRadio = new JRadioButton(this.reportFrame.bundle.getString("reportFrame.allPayees"));

    JRadioButton singlePayeeRadio = new JRadioButton("");
    ButtonGroup payeeGroup = new ButtonGroup();

    payeeGroup.add(allPayeesRadio);
    payeeGroup.add(singlePayeeRadio);

    // These are item listeners, which JRadioButton.setSelected does fire, so the setSelected call
    // just below already runs AllPayeesListener or SinglePayeeListener while the form is being
    // built.
    allPayeesRadio.addItemListener(new AllPayeesListener(this));
    singlePayeeRadio.addItemListener(new SinglePayeeListener(this));

    // A null or empty payee selects the all-payees radio and disables the payee text field; any
    // other value selects the unlabeled radio, enables the field and shows the stored payee in it.
    if ((this.reportFrame.report.getPayee() == null) || (this.reportFrame.report.getPayee().length() == 0)) {
      allPayeesRadio.setSelected(true);

      this.reportFrame.pathField.setEnabled(false);
    }
    else {
      singlePayeeRadio.setSelected(true);

      this.reportFrame.pathField.setEnabled(true);

      this.reportFrame.pathField.setText(this.reportFrame.report.getPayee());
    }

    // As with the name field, the listener is attached after the stored payee text is set, so only
    // later edits reach PayeeFieldListener.
    this.reportFrame.pathField.getDocument().addDocumentListener(new PayeeFieldListener(this));

    JPanel payeeFieldPanel = new JPanel(new FlowLayout(3));
    payeeFieldPanel.add(this.reportFrame.pathField);

    JButton loadPayeeButton = new JButton(IconLoader.loadIcon("images/payee24.png"));
    loadPayeeButton.setSize(20, 20);
    loadPayeeButton.setMargin(new Insets(0, 0, 0, 0));
    loadPayeeButton.setRequestFocusEnabled(false);
    loadPayeeButton.addActionListener(new LoadPayeeAction(this));
    loadPayeeButton.setToolTipText(this.reportFrame.bundle.getString("tip.loadPayee"));

    payeePanel.add(allPayeesRadio);
    payeePanel.add(singlePayeeRadio);
    // The payee field goes directly into payeePanel, so payeeFieldPanel, which also had it added,
    // loses it, because a Swing component can have only one parent.
    payeePanel.add(this.reportFrame.pathField);
    payeePanel.add(loadPayeeButton);

    formPanel.add(payeePanel);

    formPanel.add(new JLabel(new StringBuilder().append(this.reportFrame.bundle.getString("reportFrame.account")).append(" : ").toString()));

    Vector<Account> activeAccounts = new Vector<>();

    // Only accounts whose status equals "OK", ignoring case, are listed; a stored account id that
    // belongs to any other account is simply not shown or selected.
    for (Account account : accounts) {
      if (account.getStatus().equalsIgnoreCase("OK")) {
        activeAccounts.add(account);
      }
    }

    JPanel accountPanel = new JPanel(new FlowLayout(3));
    int[] selectedIndices = null;

    // Preselection happens only when a comma list of ids is stored or the single id differs from
    // -99999; the list is preferred, and otherwise the single id is turned into a one-entry list.
    if ((this.reportFrame.report.getAccountIds().length() > 0) || (this.reportFrame.report.getAccountId() != -99999L)) {
      String accountIds;
      if (this.reportFrame.report.getAccountIds().length() > 0)
        accountIds = this.reportFrame.report.getAccountIds();
      else {
        accountIds = new StringBuilder().append(this.reportFrame.report.getAccountId()).toString();
      }

      // The array is sized by the number of comma-separated entries, or by every active account when
      // the list is "-1". The indices written below are positions in the active account list.
      selectedIndices = new int[accountIds.split(",").length];

      // "-1" stands for every account
      if (accountIds.equalsIgnoreCase("-1")) {
        selectedIndices = new int[activeAccounts.size()];
      }

      // Example: ids "3,7" with active account ids 7, 5, 3 gives idList ",3,7,"; ",7," matches at
      // position 0, ",5," does not, ",3," matches at position 2, so count is 2 and the indices are
      // {0, 2}. Both strings are wrapped in commas so that id 1 cannot match inside 11.
      int count = 0;
      for (int i = 0; i < activeAccounts.size(); i++) {
        Account account = activeAccounts.get(i);

        if (accountIds.equalsIgnoreCase("-1")) {
          selectedIndices[(count++)] = i;
        }
        else {
          String idList = new StringBuilder().append(",").append(accountIds).append(",").toString();
          String idEntry = new StringBuilder().append(",").append(account.getId()).append(",").toString();

          if (idList.indexOf(idEntry) >= 0) {
            selectedIndices[(count++)] = i;
          }

        }

      }
      // Trims the array down to the entries actually written, so list ids with no active match
      // leave no zero indices that would wrongly select the first account.
      selectedIndices = Arrays.copyOf(selectedIndices, count);

    }

    AccountList accountList = new AccountList();
    accountList.setAccounts(activeAccounts);
    // When nothing was stored, selectedIndices stays null and is passed on unchanged.
    accountList.setSelectedIndices(selectedIndices);

    accountList.addMouseListener(new AccountListMouseListener(this, accountList));

    JScrollPane accountScrollPane = new JScrollPane(accountList);
    accountScrollPane.setPreferredSize(new Dimension(450, 150));

    accountPanel.add(accountScrollPane);

    formPanel.add(accountPanel);

    formPanel.add(new JLabel(new StringBuilder().append(this.reportFrame.bundle.getString("reportFrame.amount")).append(" : ").toString()));

    JPanel amountPanel = new JPanel(new FlowLayout(3));

    JTextField minAmountField = new JTextField(10);
    minAmountField.setHorizontalAlignment(4);

    // A minimum of 0.0 leaves the field blank; any other value is shown through Double's string
    // form, so 25 becomes "25.0".
    if (this.reportFrame.report.getMinAmount() != 0.0D)
      minAmountField.setText(this.reportFrame.report.getMinAmount() + "");
    else {
      minAmountField.setText("");
    }
    // MinAmountVerifier and MaxAmountVerifier both receive this builder and their own field, and
    // Swing runs them when focus tries to leave that field.
    minAmountField.setInputVerifier(new MinAmountVerifier(this, minAmountField));

    JTextField maxAmountField = new JTextField(10);
    maxAmountField.setHorizontalAlignment(4);

    // The maximum field stays blank only when the stored value is exactly 1E9; any other value is
    // shown as text.
    if (this.reportFrame.report.getMaxAmount() != 1E9D)
      maxAmountField.setText(this.reportFrame.report.getMaxAmount() + "");
    else {
      maxAmountField.setText("");
    }
    maxAmountField.setInputVerifier(new MaxAmountVerifier(this, maxAmountField));

    amountPanel.add(minAmountField);
    amountPanel.add(new JLabel(new StringBuilder().append(" ").append(this.reportFrame.bundle.getString("reportFrame.to")).append(" ").toString()));
    amountPanel.add(maxAmountField);

    formPanel.add(amountPanel);

    formPanel.add(new JLabel(this.reportFrame.bundle.getString("reportFrame.timeRange")));

    // Each radio keeps the frame field name it is stored in, and its label key gives its meaning:
    // dateRadio is custom, payeeRadio current month, amountRadio previous month, numberRadio today
    // and statusRadio yesterday.
    this.reportFrame.dateRadio = new JRadioButton(this.reportFrame.bundle.getString("reportFrame.custom"));
    this.reportFrame.payeeRadio = new JRadioButton(this.reportFrame.bundle.getString("reportFrame.currentMonth"));
    this.reportFrame.amountRadio = new JRadioButton(this.reportFrame.bundle.getString("reportFrame.previousMonth"));
    this.reportFrame.numberRadio = new JRadioButton(this.reportFrame.bundle.getString("reportFrame.today"));
    this.reportFrame.statusRadio = new JRadioButton(this.reportFrame.bundle.getString("reportFrame.yesterday"));

    // For every preset except CUSTOM the range is worked out from the current clock and written
    // both to the date fields and to the report; CUSTOM and any unknown value leave the stored
    // dates alone, and an unknown value selects no radio at all.
    if (this.reportFrame.report.getTimeRange().equalsIgnoreCase("CUSTOM")) {
      this.reportFrame.dateRadio.setSelected(true);
    }
    else if (this.reportFrame.report.getTimeRange().equalsIgnoreCase("CURRENT")) {
      Calendar startCalendar = Calendar.getInstance();
      // Calendar fields used below are 1 YEAR, 2 MONTH, 5 DAY_OF_MONTH, 11 HOUR_OF_DAY, 12 MINUTE,
      // 13 SECOND and 14 MILLISECOND; this sets the start to the first day of the month at
      // 00:00:00.000.
      startCalendar.set(5, 1);
      startCalendar.set(11, 0);
      startCalendar.set(12, 0);
      startCalendar.set(13, 0);
      startCalendar.set(14, 0);

      this.reportFrame.fromYear.setText(new StringBuilder().append(startCalendar.get(1)).toString());
      this.reportFrame.fromMonth.setText(new StringBuilder().append(TextUtils.formatMonth(startCalendar.get(2))).toString());
      this.reportFrame.fromDay.setText(new StringBuilder().append(TextUtils.formatDay(startCalendar.get(5))).toString());

      this.reportFrame.report.setStartDate(new Timestamp(startCalendar.getTimeInMillis()));

      Calendar endCalendar = Calendar.getInstance();
      // The day is set to 1 before a month is added, so a run on January 31 does not depend on
      // month-end clamping: Jan 1 plus one month is Feb 1, less one day is Jan 31 at 23:59:59.999.
      endCalendar.set(5, 1);
      endCalendar.set(11, 23);
      endCalendar.set(12, 59);
      endCalendar.set(13, 59);
      endCalendar.set(14, 999);
      endCalendar.add(2, 1);
      endCalendar.add(5, -1);

      this.reportFrame.toYear.setText(new StringBuilder().append(endCalendar.get(1)).toString());
      this.reportFrame.toMonth.setText(new StringBuilder().append(TextUtils.formatMonth(endCalendar.get(2))).toString());
      this.reportFrame.toDay.setText(new StringBuilder().append(TextUtils.formatDay(endCalendar.get(5))).toString());

      this.reportFrame.report.setEndDate(new Timestamp(endCalendar.getTimeInMillis()));

      this.reportFrame.payeeRadio.setSelected(true);
    }
    else if (this.reportFrame.report.getTimeRange().equalsIgnoreCase("PREVIOUS")) {
      Calendar startCalendar = Calendar.getInstance();
      startCalendar.set(5, 1);
      startCalendar.set(11, 0);
      startCalendar.set(12, 0);
      startCalendar.set(13, 0);
      startCalendar.set(14, 0);
      // Moving back a month after setting the day to 1 works across years: a run on 2024-01-15
      // gives a start of 2023-12-01 00:00:00.000.
      startCalendar.add(2, -1);

      this.reportFrame.fromYear.setText(new StringBuilder().append(startCalendar.get(1)).toString());
      this.reportFrame.fromMonth.setText(new StringBuilder().append(TextUtils.formatMonth(startCalendar.get(2))).toString());
      this.reportFrame.fromDay.setText(new StringBuilder().append(TextUtils.formatDay(startCalendar.get(5))).toString());

      this.reportFrame.report.setStartDate(new Timestamp(startCalendar.getTimeInMillis()));

      Calendar endCalendar = Calendar.getInstance();
      endCalendar.set(5, 1);
      endCalendar.set(11, 23);
      endCalendar.set(12, 59);
      endCalendar.set(13, 59);
      endCalendar.set(14, 999);
      // First day of the current month less one day is the last day of the previous month, so a
      // run in March ends on February 28 or 29 at 23:59:59.999, depending on the year.
      endCalendar.add(5, -1);

      this.reportFrame.toYear.setText(new StringBuilder().append(endCalendar.get(1)).toString());
      this.reportFrame.toMonth.setText(new StringBuilder().append(TextUtils.formatMonth(endCalendar.get(2))).toString());
      this.reportFrame.toDay.setText(new StringBuilder().append(TextUtils.formatDay(endCalendar.get(5))).toString());

      this.reportFrame.report.setEndDate(new Timestamp(endCalendar.getTimeInMillis()));

      this.reportFrame.amountRadio.setSelected(true);
    }
    else if (this.reportFrame.report.getTimeRange().equalsIgnoreCase("TODAY")) {
      Calendar startCalendar = Calendar.getInstance();
      // Keeps today's year, month and day and sets the time to 00:00:00; the millisecond field is
      // not touched by this six-argument set, so the next line clears it.
      startCalendar.set(startCalendar.get(1), startCalendar.get(2), startCalendar.get(5), 0, 0, 0);
      startCalendar.set(14, 0);

      this.reportFrame.fromYear.setText(new StringBuilder().append(startCalendar.get(1)).toString());
      this.reportFrame.fromMonth.setText(new StringBuilder().append(TextUtils.formatMonth(startCalendar.get(2))).toString());
      this.reportFrame.fromDay.setText(new StringBuilder().append(TextUtils.formatDay(startCalendar.get(5))).toString());

      this.reportFrame.report.setStartDate(new Timestamp(startCalendar.getTimeInMillis()));

      Calendar endCalendar = Calendar.getInstance();
      endCalendar.set(endCalendar.get(1), endCalendar.get(2), endCalendar.get(5), 23, 59, 59);
      endCalendar.set(14, 999);

      this.reportFrame.toYear.setText(new StringBuilder().append(endCalendar.get(1)).toString());
      this.reportFrame.toMonth.setText(new StringBuilder().append(TextUtils.formatMonth(endCalendar.get(2))).toString());
      this.reportFrame.toDay.setText(new StringBuilder().append(TextUtils.formatDay(endCalendar.get(5))).toString());

      this.reportFrame.report.setEndDate(new Timestamp(endCalendar.getTimeInMillis()));

      this.reportFrame.numberRadio.setSelected(true);
    }
    else if (this.reportFrame.report.getTimeRange().equalsIgnoreCase("YESTERDAY")) {
      Calendar startCalendar = Calendar.getInstance();
      startCalendar.set(startCalendar.get(1), startCalendar.get(2), startCalendar.get(5), 0, 0, 0);
      startCalendar.set(14, 0);
      // Yesterday is today at midnight less one day, which also crosses month and year boundaries:
      // a run on March 1 starts on the last day of February.
      startCalendar.add(5, -1);

      this.reportFrame.fromYear.setText(new StringBuilder().append(startCalendar.get(1)).toString());
      this.reportFrame.fromMonth.setText(new StringBuilder().append(TextUtils.formatMonth(startCalendar.get(2))).toString());
      this.reportFrame.fromDay.setText(new StringBuilder().append(TextUtils.formatDay(startCalendar.get(5))).toString());

      this.reportFrame.report.setStartDate(new Timestamp(startCalendar.getTimeInMillis()));

      Calendar endCalendar = Calendar.getInstance();
      endCalendar.set(endCalendar.get(1), endCalendar.get(2), endCalendar.get(5), 23, 59, 59);
      endCalendar.set(14, 999);
      endCalendar.add(5, -1);

      this.reportFrame.toYear.setText(new StringBuilder().append(endCalendar.get(1)).toString());
      this.reportFrame.toMonth.setText(new StringBuilder().append(TextUtils.formatMonth(endCalendar.get(2))).toString());
      this.reportFrame.toDay.setText(new StringBuilder().append(TextUtils.formatDay(endCalendar.get(5))).toString());

      this.reportFrame.report.setEndDate(new Timestamp(endCalendar.getTimeInMillis()));

      this.reportFrame.statusRadio.setSelected(true);
    }

    // The five time-range radios all share the frame's closeAction, and they use action listeners,
    // which setSelected does not fire, so the choice made above produces no event.
    this.reportFrame.dateRadio.addActionListener(this.reportFrame.closeAction);
    this.reportFrame.payeeRadio.addActionListener(this.reportFrame.closeAction);
    this.reportFrame.amountRadio.addActionListener(this.reportFrame.closeAction);
    this.reportFrame.numberRadio.addActionListener(this.reportFrame.closeAction);
    this.reportFrame.statusRadio.addActionListener(this.reportFrame.closeAction);

    ButtonGroup timeRangeGroup = new ButtonGroup();

    timeRangeGroup.add(this.reportFrame.dateRadio);
    timeRangeGroup.add(this.reportFrame.payeeRadio);
    timeRangeGroup.add(this.reportFrame.amountRadio);
    timeRangeGroup.add(this.reportFrame.numberRadio);
    timeRangeGroup.add(this.reportFrame.statusRadio);

    JPanel timeRangePanel = new JPanel(new FlowLayout(3));

    timeRangePanel.add(this.reportFrame.dateRadio);
    timeRangePanel.add(this.reportFrame.payeeRadio);
    timeRangePanel.add(this.reportFrame.amountRadio);
    timeRangePanel.add(this.reportFrame.numberRadio);
    timeRangePanel.add(this.reportFrame.statusRadio);

    formPanel.add(timeRangePanel);

    formPanel.add(new JLabel(new StringBuilder().append(this.reportFrame.bundle.getString("reportFrame.startDate")).append(" : ").toString()));

    JPanel startDatePanel = new JPanel(new FlowLayout(3));

    // A stored time of 0 leaves the start fields blank; otherwise they are filled again from the
    // report. For the preset ranges this repeats the text already written above, and for CUSTOM it
    // is the only place the fields are filled.
    if (this.reportFrame.report.getStartDate().getTime() == 0L) {
      this.reportFrame.fromYear.setText("");
      this.reportFrame.fromMonth.setText("");
      this.reportFrame.fromDay.setText("");
    }
    else {
      Calendar calendar = Calendar.getInstance();

      calendar.setTimeInMillis(this.reportFrame.report.getStartDate().getTime());

      this.reportFrame.fromYear.setText(new StringBuilder().append(calendar.get(1)).toString());
      this.reportFrame.fromMonth.setText(new StringBuilder().append(TextUtils.formatMonth(calendar.get(2))).toString());
      this.reportFrame.fromDay.setText(new StringBuilder().append(TextUtils.formatDay(calendar.get(5))).toString());
    }

    // The date fields cannot be typed into, so the calendar button and the time-range radios are
    // the only ways to change them; alignment 0 is SwingConstants.CENTER.
    this.reportFrame.fromYear.setEditable(false);
    this.reportFrame.fromMonth.setEditable(false);
    this.reportFrame.fromDay.setEditable(false);
    this.reportFrame.fromYear.setHorizontalAlignment(0);
    this.reportFrame.fromMonth.setHorizontalAlignment(0);
    this.reportFrame.fromDay.setHorizontalAlignment(0);

    startDatePanel.add(this.reportFrame.fromYear);
    startDatePanel.add(new JLabel("/"));
    startDatePanel.add(this.reportFrame.fromMonth);
    startDatePanel.add(new JLabel("/"));
    startDatePanel.add(this.reportFrame.fromDay);

    startDatePanel.add(new JLabel("(YYYY/MM/DD)"));

    JButton startDateButton = new JButton(IconLoader.loadIcon("images/calendar24.png"));
    // StartDatePickAction and EndDatePickAction work on this builder, through which they reach the
    // frame's from and to fields.
    startDateButton.addActionListener(new StartDatePickAction(this));
    startDateButton.setSize(20, 20);
    startDateButton.setMargin(new Insets(0, 0, 0, 0));
    startDateButton.setToolTipText(this.reportFrame.bundle.getString("tip.pickDate"));
    startDateButton.setRequestFocusEnabled(false);

    startDatePanel.add(startDateButton);

    formPanel.add(startDatePanel);

    formPanel.add(new JLabel(new StringBuilder().append(this.reportFrame.bundle.getString("reportFrame.endDate")).append(" : ").toString()));

    JPanel endDatePanel = new JPanel(new FlowLayout(3));

    // Same rule as the start date: an end time of 0 leaves the to fields blank.
    if (this.reportFrame.report.getEndDate().getTime() == 0L) {
      this.reportFrame.toYear.setText("");
      this.reportFrame.toMonth.setText("");
      this.reportFrame.toDay.setText("");
    }
    else {
      Calendar calendar = Calendar.getInstance();

      calendar.setTimeInMillis(this.reportFrame.report.getEndDate().getTime());

      this.reportFrame.toYear.setText(new StringBuilder().append(calendar.get(1)).toString());
      this.reportFrame.toMonth.setText(new StringBuilder().append(TextUtils.formatMonth(calendar.get(2))).toString());
      this.reportFrame.toDay.setText(new StringBuilder().append(TextUtils.formatDay(calendar.get(5))).toString());
    }

    this.reportFrame.toYear.setEditable(false);
    this.reportFrame.toMonth.setEditable(false);
    this.reportFrame.toDay.setEditable(false);
    this.reportFrame.toYear.setHorizontalAlignment(0);
    this.reportFrame.toMonth.setHorizontalAlignment(0);
    this.reportFrame.toDay.setHorizontalAlignment(0);

    endDatePanel.add(this.reportFrame.toYear);
    endDatePanel.add(new JLabel("/"));
    endDatePanel.add(this.reportFrame.toMonth);
    endDatePanel.add(new JLabel("/"));
    endDatePanel.add(this.reportFrame.toDay);

    endDatePanel.add(new JLabel("(YYYY/MM/DD)"));

    JButton endDateButton = new JButton(IconLoader.loadIcon("images/calendar24.png"));
    endDateButton.addActionListener(new EndDatePickAction(this));
    endDateButton.setSize(20, 20);
    endDateButton.setMargin(new Insets(0, 0, 0, 0));
    endDateButton.setToolTipText(this.reportFrame.bundle.getString("tip.pickDate"));
    endDateButton.setRequestFocusEnabled(false);

    endDatePanel.add(endDateButton);

    formPanel.add(endDatePanel);

    formPanel.add(new JLabel(this.reportFrame.bundle.getString("reportFrame.createdByUser")));

    Vector<User> userItems = new Vector<>();

    // blank entry for "any user"
    User emptyUser = new User();
    emptyUser.setId(-1L);
    emptyUser.setName("");
    userItems.add(emptyUser);

    userItems.addAll(users);

    JComboBox userBox = new JComboBox(userItems);
    // The listener is attached before the selection loop, so choosing the stored creator below
    // already runs CreatedByUserListener.
    userBox.addItemListener(new CreatedByUserListener(this, userBox));

    // The whole list is scanned without stopping early, so if two entries share the stored id, the
    // last one is left selected.
    for (User user : userItems) {
      if (user.getId() == this.reportFrame.report.getCreatedByUserId()) {
        userBox.setSelectedItem(user);
      }
    }

    JPanel userPanel = new JPanel(new FlowLayout(3));

    userPanel.add(userBox);

    formPanel.add(userPanel);

    formPanel.add(new JLabel(new StringBuilder().append(this.reportFrame.bundle.getString("reportFrame.showType")).append(" : ").toString()));

    JPanel showTypePanel = new JPanel(new FlowLayout(3));

    JRadioButton showAllRadio = new JRadioButton(this.reportFrame.bundle.getString("reportFrame.showAll"));
    // The show-type radios use action listeners, which only user clicks fire, so selecting the
    // stored type below changes nothing in the report; an unknown type leaves all five unselected.
    showAllRadio.addActionListener(new ShowAllAction(this));

    JRadioButton showNormalRadio = new JRadioButton(this.reportFrame.bundle.getString("reportFrame.showNormal"));
    showNormalRadio.addActionListener(new ShowNormalAction(this));

    JRadioButton showVoidRadio = new JRadioButton(this.reportFrame.bundle.getString("reportFrame.showVoid"));
    showVoidRadio.addActionListener(new ShowVoidAction(this));

    JRadioButton showOutstandingRadio = new JRadioButton(this.reportFrame.bundle.getString("chequeFrame.outstanding"));
    showOutstandingRadio.addActionListener(new ShowOutstandingAction(this));

    JRadioButton showClearRadio = new JRadioButton(this.reportFrame.bundle.getString("chequeFrame.clear"));
    showClearRadio.addActionListener(new ShowClearAction(this));

    ButtonGroup showTypeGroup = new ButtonGroup();
    showTypeGroup.add(showAllRadio);
    showTypeGroup.add(showNormalRadio);
    showTypeGroup.add(showVoidRadio);
    showTypeGroup.add(showOutstandingRadio);
    showTypeGroup.add(showClearRadio);

    if (this.reportFrame.report.getShowType().equalsIgnoreCase("all"))
      showAllRadio.setSelected(true);
    else if (this.reportFrame.report.getShowType().equalsIgnoreCase("normal"))
      showNormalRadio.setSelected(true);
    else if (this.reportFrame.report.getShowType().equalsIgnoreCase("void"))
      showVoidRadio.setSelected(true);
    else if (this.reportFrame.report.getShowType().equalsIgnoreCase("outstanding"))
      showOutstandingRadio.setSelected(true);
    else if (this.reportFrame.report.getShowType().equalsIgnoreCase("clear")) {
      showClearRadio.setSelected(true);
    }
    showTypePanel.add(showAllRadio);
    showTypePanel.add(showNormalRadio);
    showTypePanel.add(showVoidRadio);
    showTypePanel.add(showOutstandingRadio);
    showTypePanel.add(showClearRadio);

    formPanel.add(showTypePanel);

    formPanel.add(new JLabel(new StringBuilder().append(this.reportFrame.bundle.getString("reportFrame.showColumns")).append(" : ").toString()));

    JPanel columnsPanel = new JPanel(new FlowLayout(3));

    JCheckBox dateBox = new JCheckBox(this.reportFrame.bundle.getString("chequeFrame.date"));

    // For each column checkbox the stored flag is applied first and the item listener is attached
    // afterwards, so setting up the form does not run any of the column listeners.
    if (this.reportFrame.report.isShowDate()) {
      dateBox.setSelected(true);
    }
    dateBox.addItemListener(new DateColumnListener(this, dateBox));

    columnsPanel.add(dateBox);

    JCheckBox accountBox = new JCheckBox(this.reportFrame.bundle.getString("chequeFrame.account"));

    if (this.reportFrame.report.isShowAccount()) {
      accountBox.setSelected(true);
    }
    accountBox.addItemListener(new AccountColumnListener(this, accountBox));

    columnsPanel.add(accountBox);

    JCheckBox numberBox = new JCheckBox(this.reportFrame.bundle.getString("chequeFrame.number"));

    if (this.reportFrame.report.isShowNumber()) {
      numberBox.setSelected(true);
    }
    numberBox.addItemListener(new NumberColumnListener(this, numberBox));

    columnsPanel.add(numberBox);

    JCheckBox amountBox = new JCheckBox(this.reportFrame.bundle.getString("chequeFrame.amount"));

    if (this.reportFrame.report.isShowAmount()) {
      amountBox.setSelected(true);
    }
    amountBox.addItemListener(new AmountColumnListener(this, amountBox));

    columnsPanel.add(amountBox);

    JCheckBox notesBox = new JCheckBox(this.reportFrame.bundle.getString("chequeFrame.notes"));

    if (this.reportFrame.report.isShowNotes()) {
      notesBox.setSelected(true);
    }
    notesBox.addItemListener(new NotesColumnListener(this, notesBox));

    columnsPanel.add(notesBox);

    JCheckBox auditCodeBox = new JCheckBox(this.reportFrame.bundle.getString("chequeFrame.auditCode"));

    if (this.reportFrame.report.isShowAuditCode()) {
      auditCodeBox.setSelected(true);
    }
    auditCodeBox.addItemListener(new AuditCodeColumnListener(this, auditCodeBox));

    columnsPanel.add(auditCodeBox);

    JCheckBox statusBox = new JCheckBox(this.reportFrame.bundle.getString("chequeFrame.status"));

    if (this.reportFrame.report.isShowStatus()) {
      statusBox.setSelected(true);
    }
    statusBox.addItemListener(new StatusColumnListener(this, statusBox));

    columnsPanel.add(statusBox);

    JCheckBox remarkBox = new JCheckBox(this.reportFrame.bundle.getString("chequeFrame.remark"));

    if (this.reportFrame.report.isShowRemark()) {
      remarkBox.setSelected(true);
    }
    remarkBox.addItemListener(new RemarkColumnListener(this, remarkBox));
	
    columnsPanel.add(remarkBox);

    JCheckBox backsideBox = new JCheckBox(this.reportFrame.bundle.getString("chequeFrame.backside"));

    if (this.reportFrame.report.isShowBackside()) {
      backsideBox.setSelected(true);
    }
    backsideBox.addItemListener(new BacksideColumnListener(this, backsideBox));

    columnsPanel.add(backsideBox);

    JCheckBox voucherNumberBox = new JCheckBox(this.reportFrame.bundle.getString("paymentVoucherFrame.paymentVoucherNumber"));

    if (this.reportFrame.report.isShowVoucherNumber()) {
      voucherNumberBox.setSelected(true);
    }
    voucherNumberBox.addItemListener(new VoucherNumberColumnListener(this, voucherNumberBox));
	
    columnsPanel.add(voucherNumberBox);

    formPanel.add(columnsPanel);

    // The last-edit row appears only for a positive editor id, and its two labels are added only
    // after the editor loads without error; on SQLException or InputException the row is left out.
    if (this.reportFrame.report.getLastEditUserId() > 0L) {
      try (Connection connection = ConnectionManager.getConnection()) {

        User lastEditor = new User();
        lastEditor.setId(this.reportFrame.report.getLastEditUserId());

        lastEditor.load(connection);
        
        connection.close();

        formPanel.add(new JLabel(new StringBuilder().append(this.reportFrame.bundle.getString("ccFrame.lastEdit")).append(" : ").toString()));

        // Shows the editor name, a space, and the last edit time formatted with the "Y/M/D h:m:s"
        // pattern that TextUtils.formatDate accepts.
        formPanel.add(new JLabel(new StringBuilder().append(lastEditor.getName()).append(" ").append(TextUtils.formatDate(this.reportFrame.report.getLastEditTime(), "Y/M/D h:m:s")).toString()));
      }
      catch (SQLException e)
      {
      } catch (InputException e) {
      }
    }
    // The menu bar and the toolbar share one CommandListener built with the report type and the
    // report's password.
    CommandListener commandListener = new CommandListener(this.reportFrame, this.reportFrame.bundle, "pyr", this.reportFrame.report.getPassword());

    this.reportFrame.setJMenuBar(new MenuBarBuilder2().createMenuBar(this.reportFrame.bundle, commandListener));

    JPanel toolBarPanel = new JPanel(new FlowLayout(3));
    toolBarPanel.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, TextUtils.parseColor("#999999")));

    // The toolbar row goes to the North edge of the content pane and the scrollable form goes to
    // the Center, so the toolbar stays visible while the form scrolls.
    toolBarPanel.add(new DocumentToolBar().createToolBar(this.reportFrame.bundle, commandListener));

    this.reportFrame.getContentPane().add(toolBarPanel, "North");

    mainPanel.add(formPanel);

    JPanel contentPanel = new JPanel(new BorderLayout());
    // Placing mainPanel at North inside a BorderLayout keeps the form at its preferred height at
    // the top instead of stretching it over the viewport.
    contentPanel.add(mainPanel, "North");

    this.reportFrame.getContentPane().add(new FastScrollPane(contentPanel), "Center");

    // pack must run after every row is added, because the width and height read next come from the
    // packed size.
    this.reportFrame.pack();

    this.reportFrame.nameField.requestFocusInWindow();

    int width = this.reportFrame.getWidth();
    int height = this.reportFrame.getHeight();

    // Size is limited to the screen less 20 pixels in width and 30 in height; for example, a
    // packed height of 1100 on a 1080 screen becomes 1050, and the scroll pane handles the rest.
    if (width > Toolkit.getDefaultToolkit().getScreenSize().width - 20) {
      width = Toolkit.getDefaultToolkit().getScreenSize().width - 20;
    }

    if (height > Toolkit.getDefaultToolkit().getScreenSize().height - 30) {
      height = Toolkit.getDefaultToolkit().getScreenSize().height - 30;
    }

    this.reportFrame.setBounds(0, 0, width, height);
    this.reportFrame.setResizable(true);

    this.reportFrame.setLocation(this.reportFrame.parent.getToolkit().getScreenSize().width / 2 - this.reportFrame.parent.getWidth() / 2, this.reportFrame.parent.getToolkit().getScreenSize().height / 2 - this.reportFrame.parent.getHeight() / 2);

    // Centering on the parent window is the last positioning step before the frame becomes
    // visible, so it sets the frame's final location.
    this.reportFrame.setLocationRelativeTo(this.reportFrame.parent);
    this.reportFrame.setVisible(true);

    // Recorded only after all setup, including the listener events fired while building the form,
    // so this snapshot matches the report state that the form shows when it opens.
    this.reportFrame.savedContent = this.reportFrame.report.getContent();
  }
}
