/*
 * Builds and shows the account report window on a ReportFrame4, with every step inside run(). A
 * non-empty password must be confirmed before anything else happens. After that, the report setup
 * is saved and the checked accounts are loaded in one database connection. A form is then laid out
 * whose controls are filled from frame.settings, the record that holds earlier choices; the month
 * and day presets also write new start and end timestamps back into it. Controls the frame keeps
 * are stored in its fields. The rest live in local variables wired to listeners, most of which
 * receive this builder. The window is packed, clamped to the screen, placed next to its parent and
 * shown last.
 */
package com.garsazo.cheque.app;

import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.util.Calendar;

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
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

/**
 * Runnable whose only state is the target frame. It passes itself to most of the listeners and
 * verifiers it creates; the time-range radios, the close listener and the report actions use
 * objects taken from the frame instead.
 */
final class AccountReportBuilder implements java.lang.Runnable {
  /**
   * The window being built. Settings, strings, shared controls and the timer are all reached
   * through it.
   */
  ReportFrame4 frame;

  /**
   * Only stores the frame; no component is created until run() is called.
   */
  AccountReportBuilder(ReportFrame4 reportFrame)
  {
    frame = reportFrame;
  }

  /**
   * Does the whole setup on each call. If the password is refused, the frame is disposed and the
   * method returns before any listener, database work or control is set up.
   */
  @Override
  public final void run()
  {
    // A settings record with id 0 gets a timer that runs BackupStampTask at once and then every
    // 3000 ms; the timer is kept on frame.timer. The same id 0 later makes the last-generated
    // label show "--".
    if (frame.settings.getId() == 0) {
      frame.timer = new java.util.Timer();
      frame.timer.scheduleAtFixedRate(new BackupStampTask(frame), 0L, 3000L);
    }

    frame.setIconImages(com.garsazo.cheque.ui.ChequeUtils.getAppIcons());

    // An empty password skips the dialog, while any non-empty one must be confirmed first.
    if (frame.settings.getPassword().length() > 0) {
      PasswordDialog passwordDialog = new PasswordDialog(
        frame.parentFrame, frame.strings, 
        frame.settings.getPassword());
      passwordDialog.showDialog();

      if (!passwordDialog.isConfirmed()) {
        frame.dispose();
        return;
      }
    }

    // Closing is handled only by closeListener.
    frame.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
    // Registered only after the password check, so a refused window never gets this listener.
    frame.addWindowListener(frame.closeListener);

    // Starts empty, so if the connection or a query fails, the loop below runs over no accounts.
    java.util.ArrayList accounts = new java.util.ArrayList();

    // Connection and SQL failures are shown. The account list then stays empty and the combo box
    // below offers no accounts.
    try (java.sql.Connection con = com.garsazo.cheque.ui.DatabaseManager.getConnection()) {

      // The "acr" tag is set before save so the saved record carries it. The same tag is later
      // given to ReportActionListener, MenuBuilder and ReportToolbar.
      frame.reportSetup.setExt("acr");
      frame.reportSetup.save(con);

      // Try-with-resources closes the connection after this call, whether or not it throws.
      accounts = com.garsazo.cheque.report.Account.loadAllChecked(con);
    }
    catch (java.sql.SQLException | com.garsazo.cheque.ui.AppException e) {
      // Uses the report title for the first two arguments and passes the exception text as the
      // only message line.
      com.garsazo.cheque.ui.ChequeRecord.showDialog(frame, frame.strings.getString2("reportFrame.report"), frame.strings.getString2("reportFrame.report"), new String[] { e.toString() });
    }
    frame.setTitle(frame.strings.getString("reportFrame.accountReport"));
    // With a saved name the title becomes the base text plus " - " plus the name; for example,
    // name "Q1" gives "<account report title> - Q1".
    if (frame.settings.getName().length() > 0) {
      frame.setTitle(frame.strings.getString("reportFrame.accountReport") + " - " + 
        frame.settings.getName());
    }

    JPanel contentPanel = new JPanel();

    // Stacks the message above the form.
    contentPanel.setLayout(new BoxLayout(contentPanel, BoxLayout.PAGE_AXIS));

    String[] messageKeys = { "textMesg.accountReport" };

    String[] messageArgs = null;

    // Only the first key is used, and it is passed with null arguments.
    contentPanel.add(PdfUtils.buildMessagePanel(messageKeys[0], messageArgs));

    // The form alternates a caption label with the panel holding its controls, and WrapLayout lets
    // these pairs wrap to new lines.
    JPanel formPanel = new JPanel(new com.garsazo.cheque.ui.WrapLayout());

    formPanel.add(new JLabel(frame.strings.getString("reportFrame.name") + " : "));

    // LEADING alignment is used for every row panel.
    JPanel rowPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
    // The text is restored before NameFieldListener2 is attached, so restoring it sends that
    // listener no document event.
    frame.nameField.setText(frame.settings.getName());

    frame.nameField.getDocument().addDocumentListener(
      new NameFieldListener2(this));

    rowPanel.add(frame.nameField);

    formPanel.add(rowPanel);

    formPanel.add(new JLabel(frame.strings.getString("reportFrame.account") + " : "));

    // Raw Vector given straight to the combo box model below.
    java.util.Vector accountItems = new java.util.Vector();
    // Stays -1 when no account matches the saved one.
    int savedIndex = -1;
    int index = -1;

    // Sorted before the loop, so the position counted in index follows the sorted order.
    accounts = com.garsazo.cheque.report.Account.sortAccounts(accounts);
    for (Object element : accounts)
    {
      index++;
      com.garsazo.cheque.report.Account account = (com.garsazo.cheque.report.Account) element;

      // The saved account is matched by its toString text. A null saved account matches none and
      // leaves savedIndex at -1.
      if ((frame.settings.getAccount() != null) && (account.toString().equals(frame.settings.getAccount().toString())))
      {
        savedIndex = index;
      }
      // Accounts whose status is not "OK" (compared case-insensitively) are left out of the combo
      // box.
      if (account.getStatus().equalsIgnoreCase("OK")) accountItems.add(account);
    }

    rowPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));

    final JComboBox accountCombo = new JComboBox(accountItems);
    accountCombo.setRenderer(new com.garsazo.cheque.ui.FolderCellRenderer());

    // With -1 the combo box starts with nothing selected. The item listener is added afterwards,
    // so restoring the selection fires no item event.
    accountCombo.setSelectedIndex(savedIndex);
    accountCombo.addItemListener(new AccountSelectionListener(this, accountCombo));

    rowPanel.add(accountCombo);

    formPanel.add(rowPanel);

    formPanel.add(new JLabel(frame.strings.getString("reportFrame.amount") + " : "));
    rowPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));

    JTextField amountFromField = new JTextField(10);
    amountFromField.setHorizontalAlignment(SwingConstants.RIGHT);
    // A lower bound of exactly 0.0 is shown as a blank field. For example, 250.5 is shown as
    // "250.5" and 0.0 as "".
    if (frame.settings.getAmountFrom() != 0.0D) amountFromField.setText(String.valueOf(frame.settings.getAmountFrom()));
    else {
      amountFromField.setText("");
    }
    // Swing calls an InputVerifier when focus tries to leave the field.
    amountFromField.setInputVerifier(new NonNegativeAmountVerifier(this, amountFromField));

    JTextField amountToField = new JTextField(10);
    amountToField.setHorizontalAlignment(SwingConstants.RIGHT);
    // An upper bound of exactly 1000000000.0 is shown blank, the same way a 0.0 lower bound is.
    if (frame.settings.getAmountTo() != 1000000000.0D) amountToField.setText(String.valueOf(frame.settings.getAmountTo()));
    else {
      amountToField.setText("");
    }
    amountToField.setInputVerifier(new AmountLimitVerifier(this, amountToField));

    rowPanel.add(amountFromField);

    rowPanel.add(new JLabel(" " + frame.strings.getString("reportFrame.to") + 
      " "));
    rowPanel.add(amountToField);

    formPanel.add(rowPanel);

    formPanel.add(new JLabel(frame.strings.getString("reportFrame.dateSearch") + " : "));

    frame.dateByChequeRadio = new JRadioButton(frame.strings.getString("reportFrame.dateSearchCheque"));
    frame.dateByPrintRadio = new JRadioButton(frame.strings.getString("reportFrame.dateSearchPrint"));

    // Any other stored value leaves both radios unselected. setSelected fires no ActionEvent, and
    // the listeners are added only afterwards.
    if (frame.settings.getDateSearchType().equalsIgnoreCase("DATE_BY_CHEQUE")) {
      frame.dateByChequeRadio.setSelected(true);
    }
    else if (frame.settings.getDateSearchType().equalsIgnoreCase("DATE_BY_PRINT")) {
      frame.dateByPrintRadio.setSelected(true);
    }

    frame.dateByChequeRadio.addActionListener(new DateByChequeListener2(this));
    frame.dateByPrintRadio.addActionListener(new DateByPrintListener2(this));

    ButtonGroup dateSearchGroup = new ButtonGroup();
    dateSearchGroup.add(frame.dateByChequeRadio);
    dateSearchGroup.add(frame.dateByPrintRadio);

    rowPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));

    rowPanel.add(frame.dateByChequeRadio);
    rowPanel.add(frame.dateByPrintRadio);

    formPanel.add(rowPanel);

    formPanel.add(new JLabel(frame.strings.getString("reportFrame.timeRange") + " : "));

    frame.customRadio = new JRadioButton(frame.strings.getString("reportFrame.custom"));
    frame.currentRadio = new JRadioButton(frame.strings.getString("reportFrame.currentMonth"));
    frame.previousRadio = new JRadioButton(frame.strings.getString("reportFrame.previousMonth"));
    frame.todayRadio = new JRadioButton(frame.strings.getString("reportFrame.today"));
    frame.yesterdayRadio = new JRadioButton(frame.strings.getString("reportFrame.yesterday"));

    // CUSTOM only selects the radio here; its date fields are filled further down from the stored
    // timestamps.
    if (frame.settings.getTimeRange().equalsIgnoreCase("CUSTOM")) {
      frame.customRadio.setSelected(true);
    }
    else if (frame.settings.getTimeRange().equalsIgnoreCase("CURRENT")) {
      java.util.Calendar fromCal = java.util.Calendar.getInstance();
      // The range runs from day 1 at 00:00:00.000.
      fromCal.set(Calendar.DAY_OF_MONTH, 1);
      // This form of Calendar.set leaves MILLISECOND unchanged, so the next line zeroes it
      // explicitly.
      fromCal.set(fromCal.get(Calendar.YEAR), 
        fromCal.get(Calendar.MONTH), 
        fromCal.get(Calendar.DAY_OF_MONTH), 0, 
        0, 0);
      fromCal.set(Calendar.MILLISECOND, 0);
      frame.yearFromField.setText(String.valueOf(fromCal.get(Calendar.YEAR)));
      frame.monthFromField.setText(String.valueOf(com.garsazo.cheque.ui.ChequeUtils.formatMonth(fromCal.get(Calendar.MONTH))));
      frame.dayFromField.setText(String.valueOf(com.garsazo.cheque.ui.ChequeUtils.formatDay(fromCal.get(Calendar.DAY_OF_MONTH))));
      // Each preset writes its computed range back into settings as well as into the visible
      // fields.
      frame.settings.setDateFrom(new java.sql.Timestamp(fromCal.getTimeInMillis()));
      java.util.Calendar toCal = java.util.Calendar.getInstance();
      // The day is moved to 1 before adding a month, which avoids month-end clamping. Starting
      // from day 31, adding a month first would clamp to the next month's last day, and
      // subtracting a day would then give the wrong date. From day 1, the next month's day 1 minus
      // one day is this month's last day; for a 30-day month the result is day 30 at 23:59:59.999.
      toCal.set(Calendar.DAY_OF_MONTH, 1);
      toCal.add(Calendar.MONTH, 1);
      toCal.add(Calendar.DAY_OF_MONTH, -1);
      toCal.set(toCal.get(Calendar.YEAR), 
        toCal.get(Calendar.MONTH), 
        toCal.get(Calendar.DAY_OF_MONTH), 23, 59, 59);
      toCal.set(Calendar.MILLISECOND, 999);
      frame.yearToField.setText(String.valueOf(toCal.get(Calendar.YEAR)));
      frame.monthToField.setText(String.valueOf(com.garsazo.cheque.ui.ChequeUtils.formatMonth(toCal.get(Calendar.MONTH))));
      frame.dayToField.setText(String.valueOf(com.garsazo.cheque.ui.ChequeUtils.formatDay(toCal.get(Calendar.DAY_OF_MONTH))));
      frame.settings.setDateTo(new java.sql.Timestamp(toCal.getTimeInMillis()));

      frame.currentRadio.setSelected(true);
    }
    else if (frame.settings.getTimeRange().equalsIgnoreCase("PREVIOUS")) {
      java.util.Calendar fromCal = java.util.Calendar.getInstance();
      // Moving to day 1 before going back a month keeps the same month-end clamping from
      // happening, so this always lands on day 1 of the previous month.
      fromCal.set(Calendar.DAY_OF_MONTH, 1);
      fromCal.add(Calendar.MONTH, -1);
      fromCal.set(fromCal.get(Calendar.YEAR), 
        fromCal.get(Calendar.MONTH), 
        fromCal.get(Calendar.DAY_OF_MONTH), 0, 
        0, 0);
      fromCal.set(Calendar.MILLISECOND, 0);
      frame.yearFromField.setText(String.valueOf(fromCal.get(Calendar.YEAR)));
      frame.monthFromField.setText(String.valueOf(com.garsazo.cheque.ui.ChequeUtils.formatMonth(fromCal.get(Calendar.MONTH))));
      frame.dayFromField.setText(String.valueOf(com.garsazo.cheque.ui.ChequeUtils.formatDay(fromCal.get(Calendar.DAY_OF_MONTH))));
      frame.settings.setDateFrom(new java.sql.Timestamp(fromCal.getTimeInMillis()));
      java.util.Calendar toCal = java.util.Calendar.getInstance();
      // Day 1 of the current month minus one day is the last day of the previous month. In a
      // year's first month this rolls back into the prior year.
      toCal.set(Calendar.DAY_OF_MONTH, 1);
      toCal.add(Calendar.DAY_OF_MONTH, -1);
      toCal.set(toCal.get(Calendar.YEAR), 
        toCal.get(Calendar.MONTH), 
        toCal.get(Calendar.DAY_OF_MONTH), 23, 59, 59);
      toCal.set(Calendar.MILLISECOND, 999);
      frame.yearToField.setText(String.valueOf(toCal.get(Calendar.YEAR)));
      frame.monthToField.setText(String.valueOf(com.garsazo.cheque.ui.ChequeUtils.formatMonth(toCal.get(Calendar.MONTH))));
      frame.dayToField.setText(String.valueOf(com.garsazo.cheque.ui.ChequeUtils.formatDay(toCal.get(Calendar.DAY_OF_MONTH))));
      frame.settings.setDateTo(new java.sql.Timestamp(toCal.getTimeInMillis()));

      frame.previousRadio.setSelected(true);
    }
    else if (frame.settings.getTimeRange().equalsIgnoreCase("TODAY")) {
      java.util.Calendar fromCal = java.util.Calendar.getInstance();
      // TODAY runs from 00:00:00.000 to 23:59:59.999 of the current day.
      fromCal.set(fromCal.get(Calendar.YEAR), 
        fromCal.get(Calendar.MONTH), 
        fromCal.get(Calendar.DAY_OF_MONTH), 0, 
        0, 0);
      fromCal.set(Calendar.MILLISECOND, 0);
      frame.yearFromField.setText(String.valueOf(fromCal.get(Calendar.YEAR)));
      frame.monthFromField.setText(String.valueOf(com.garsazo.cheque.ui.ChequeUtils.formatMonth(fromCal.get(Calendar.MONTH))));
      frame.dayFromField.setText(String.valueOf(com.garsazo.cheque.ui.ChequeUtils.formatDay(fromCal.get(Calendar.DAY_OF_MONTH))));
      frame.settings.setDateFrom(new java.sql.Timestamp(fromCal.getTimeInMillis()));
      java.util.Calendar toCal = java.util.Calendar.getInstance();
      toCal.set(toCal.get(Calendar.YEAR), 
        toCal.get(Calendar.MONTH), 
        toCal.get(Calendar.DAY_OF_MONTH), 23, 59, 59);
      toCal.set(Calendar.MILLISECOND, 999);
      frame.yearToField.setText(String.valueOf(toCal.get(Calendar.YEAR)));
      frame.monthToField.setText(String.valueOf(com.garsazo.cheque.ui.ChequeUtils.formatMonth(toCal.get(Calendar.MONTH))));
      frame.dayToField.setText(String.valueOf(com.garsazo.cheque.ui.ChequeUtils.formatDay(toCal.get(Calendar.DAY_OF_MONTH))));
      frame.settings.setDateTo(new java.sql.Timestamp(toCal.getTimeInMillis()));

      frame.todayRadio.setSelected(true);
    }
    else if (frame.settings.getTimeRange().equalsIgnoreCase("YESTERDAY")) {
      java.util.Calendar fromCal = java.util.Calendar.getInstance();
      fromCal.set(fromCal.get(Calendar.YEAR), 
        fromCal.get(Calendar.MONTH), 
        fromCal.get(Calendar.DAY_OF_MONTH), 0, 
        0, 0);
      fromCal.set(Calendar.MILLISECOND, 0);
      // The day is shifted after the time is zeroed, so the start is midnight at the beginning of
      // yesterday. Calendar.add rolls month and year, so shifting from day 1 gives the previous
      // month's last day.
      fromCal.add(Calendar.DAY_OF_MONTH, -1);
      frame.yearFromField.setText(String.valueOf(fromCal.get(Calendar.YEAR)));
      frame.monthFromField.setText(String.valueOf(com.garsazo.cheque.ui.ChequeUtils.formatMonth(fromCal.get(Calendar.MONTH))));
      frame.dayFromField.setText(String.valueOf(com.garsazo.cheque.ui.ChequeUtils.formatDay(fromCal.get(Calendar.DAY_OF_MONTH))));
      frame.settings.setDateFrom(new java.sql.Timestamp(fromCal.getTimeInMillis()));
      java.util.Calendar toCal = java.util.Calendar.getInstance();
      toCal.set(toCal.get(Calendar.YEAR), 
        toCal.get(Calendar.MONTH), 
        toCal.get(Calendar.DAY_OF_MONTH), 23, 59, 59);
      toCal.set(Calendar.MILLISECOND, 999);
      // The same one-day shift keeps the end at 23:59:59.999 of yesterday.
      toCal.add(Calendar.DAY_OF_MONTH, -1);
      frame.yearToField.setText(String.valueOf(toCal.get(Calendar.YEAR)));
      frame.monthToField.setText(String.valueOf(com.garsazo.cheque.ui.ChequeUtils.formatMonth(toCal.get(Calendar.MONTH))));
      frame.dayToField.setText(String.valueOf(com.garsazo.cheque.ui.ChequeUtils.formatDay(toCal.get(Calendar.DAY_OF_MONTH))));
      frame.settings.setDateTo(new java.sql.Timestamp(toCal.getTimeInMillis()));

      frame.yesterdayRadio.setSelected(true);
    }

    frame.optionsPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));

    // All five time-range radios share the frame's dateRangeListener. It is added after the stored
    // choice is restored, and setSelected would fire no ActionEvent anyway.
    frame.customRadio.addActionListener(frame.dateRangeListener);
    frame.currentRadio.addActionListener(frame.dateRangeListener);
    frame.previousRadio.addActionListener(frame.dateRangeListener);
    frame.todayRadio.addActionListener(frame.dateRangeListener);
    frame.yesterdayRadio.addActionListener(frame.dateRangeListener);

    ButtonGroup timeRangeGroup = new ButtonGroup();
    timeRangeGroup.add(frame.customRadio);
    timeRangeGroup.add(frame.currentRadio);
    timeRangeGroup.add(frame.previousRadio);
    timeRangeGroup.add(frame.todayRadio);
    timeRangeGroup.add(frame.yesterdayRadio);

    JPanel rangePanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
    rangePanel.add(frame.customRadio);
    rangePanel.add(frame.currentRadio);
    rangePanel.add(frame.previousRadio);
    rangePanel.add(frame.todayRadio);
    rangePanel.add(frame.yesterdayRadio);

    formPanel.add(rangePanel);

    // Empty caption that keeps the label-then-row pattern for the date range panel.
    formPanel.add(new JLabel(""));

    // A start time of 0 means no stored start date, so the fields are blank. The four presets
    // above have just stored a non-zero start and filled the fields, so only CUSTOM needs them
    // filled from settings here. With any other range value the fields keep their current text.
    if (frame.settings.getDateFrom().getTime() == 0L) {
      frame.yearFromField.setText("");
      frame.monthFromField.setText("");
      frame.dayFromField.setText("");
    }
    else if (frame.settings.getTimeRange().equalsIgnoreCase("CUSTOM")) {
      java.util.Calendar fromCal = java.util.Calendar.getInstance();
      fromCal.setTimeInMillis(frame.settings.getDateFrom().getTime());
      frame.yearFromField.setText(String.valueOf(fromCal.get(Calendar.YEAR)));
      frame.monthFromField.setText(String.valueOf(com.garsazo.cheque.ui.ChequeUtils.formatMonth(fromCal.get(Calendar.MONTH))));
      frame.dayFromField.setText(String.valueOf(com.garsazo.cheque.ui.ChequeUtils.formatDay(fromCal.get(Calendar.DAY_OF_MONTH))));
    }

    // The date fields cannot be typed into; their text is set only by code.
    frame.yearFromField.setEditable(false);
    frame.monthFromField.setEditable(false);
    frame.dayFromField.setEditable(false);

    frame.yearFromField.setHorizontalAlignment(SwingConstants.CENTER);
    frame.monthFromField.setHorizontalAlignment(SwingConstants.CENTER);
    frame.dayFromField.setHorizontalAlignment(SwingConstants.CENTER);

    // Lay out the start date fields in the configured date order
    switch (com.garsazo.cheque.ui.ChequeUtils.getDateFormat()) {
    case "D#M#Y":
      frame.optionsPanel.add(frame.dayFromField);
      frame.optionsPanel.add(new JLabel(
        com.garsazo.cheque.ui.ChequeUtils.getDateSeparator()));
      frame.optionsPanel.add(frame.monthFromField);
      frame.optionsPanel.add(new JLabel(
        com.garsazo.cheque.ui.ChequeUtils.getDateSeparator()));
      frame.optionsPanel.add(frame.yearFromField);
      break;
    case "M#D#Y":
      frame.optionsPanel.add(frame.monthFromField);
      frame.optionsPanel.add(new JLabel(
        com.garsazo.cheque.ui.ChequeUtils.getDateSeparator()));
      frame.optionsPanel.add(frame.dayFromField);
      frame.optionsPanel.add(new JLabel(
        com.garsazo.cheque.ui.ChequeUtils.getDateSeparator()));
      frame.optionsPanel.add(frame.yearFromField);
      break;
    case "Y#M#D":
      frame.optionsPanel.add(frame.yearFromField);
      frame.optionsPanel.add(new JLabel(
        com.garsazo.cheque.ui.ChequeUtils.getDateSeparator()));
      frame.optionsPanel.add(frame.monthFromField);
      frame.optionsPanel.add(new JLabel(
        com.garsazo.cheque.ui.ChequeUtils.getDateSeparator()));
      frame.optionsPanel.add(frame.dayFromField);
      break;
    // An unrecognised date format adds no start fields, so only the picker button appears for the
    // start date.
    default:
      break;
    }

    JButton fromDateButton = new JButton(
      com.garsazo.cheque.ui.IconLoader.loadIcon("images/calendar16.png"));

    fromDateButton.addActionListener(new FromDateChooserListener(this));
    fromDateButton.setToolTipText(frame.strings.getString("tip.pickDate"));
    fromDateButton.setSize(20, 20);

    // A mouse click on the button does not take keyboard focus from the component that holds it.
    fromDateButton.setRequestFocusEnabled(false);

    frame.optionsPanel.add(fromDateButton);

    // Same rule for the end date: a zero timestamp blanks the fields, and only CUSTOM fills them
    // from settings.
    if (frame.settings.getDateTo().getTime() == 0L) {
      frame.yearToField.setText("");
      frame.monthToField.setText("");
      frame.dayToField.setText("");
    }
    else if (frame.settings.getTimeRange().equalsIgnoreCase("CUSTOM")) {
      java.util.Calendar toCal = java.util.Calendar.getInstance();
      toCal.setTimeInMillis(frame.settings.getDateTo().getTime());
      frame.yearToField.setText(String.valueOf(toCal.get(Calendar.YEAR)));
      frame.monthToField.setText(String.valueOf(com.garsazo.cheque.ui.ChequeUtils.formatMonth(toCal.get(Calendar.MONTH))));
      frame.dayToField.setText(String.valueOf(com.garsazo.cheque.ui.ChequeUtils.formatDay(toCal.get(Calendar.DAY_OF_MONTH))));
    }

    frame.yearToField.setEditable(false);
    frame.monthToField.setEditable(false);
    frame.dayToField.setEditable(false);

    frame.yearToField.setHorizontalAlignment(SwingConstants.CENTER);
    frame.monthToField.setHorizontalAlignment(SwingConstants.CENTER);
    frame.dayToField.setHorizontalAlignment(SwingConstants.CENTER);

    // A 10-pixel gap sits on each side of the "to" label.
    frame.optionsPanel.add(Box.createHorizontalStrut(10));
    frame.optionsPanel.add(new JLabel(frame.strings.getString("reportFrame.to")));
    frame.optionsPanel.add(Box.createHorizontalStrut(10));

    // Lay out the end date fields in the configured date order
    switch (com.garsazo.cheque.ui.ChequeUtils.getDateFormat()) {
    case "D#M#Y":
      frame.optionsPanel.add(frame.dayToField);
      frame.optionsPanel.add(new JLabel(
        com.garsazo.cheque.ui.ChequeUtils.getDateSeparator()));
      frame.optionsPanel.add(frame.monthToField);
      frame.optionsPanel.add(new JLabel(
        com.garsazo.cheque.ui.ChequeUtils.getDateSeparator()));
      frame.optionsPanel.add(frame.yearToField);
      break;
    case "M#D#Y":
      frame.optionsPanel.add(frame.monthToField);
      frame.optionsPanel.add(new JLabel(
        com.garsazo.cheque.ui.ChequeUtils.getDateSeparator()));
      frame.optionsPanel.add(frame.dayToField);
      frame.optionsPanel.add(new JLabel(
        com.garsazo.cheque.ui.ChequeUtils.getDateSeparator()));
      frame.optionsPanel.add(frame.yearToField);
      break;
    case "Y#M#D":
      frame.optionsPanel.add(frame.yearToField);
      frame.optionsPanel.add(new JLabel(
        com.garsazo.cheque.ui.ChequeUtils.getDateSeparator()));
      frame.optionsPanel.add(frame.monthToField);
      frame.optionsPanel.add(new JLabel(
        com.garsazo.cheque.ui.ChequeUtils.getDateSeparator()));
      frame.optionsPanel.add(frame.dayToField);
      break;
    // As with the start date, an unrecognised format adds no end fields.
    default:
      break;
    }

    JButton toDateButton = new JButton(
      com.garsazo.cheque.ui.IconLoader.loadIcon("images/calendar16.png"));

    toDateButton.addActionListener(new ToDateChooserListener(this));
    toDateButton.setSize(20, 20);
    toDateButton.setToolTipText(frame.strings.getString("tip.pickDate"));

    toDateButton.setRequestFocusEnabled(false);

    frame.optionsPanel.add(toDateButton);

    formPanel.add(frame.optionsPanel);

    formPanel.add(new JLabel(frame.strings.getString("searchFrame.search") + " : "));

    rowPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));

    // Item positions match the stored search field: index 0 is "", 1 is "particulars" and 2 is
    // "audit_code".
    java.util.Vector searchFields = new java.util.Vector();
    searchFields.add("");
    searchFields.add(frame.strings.getString("searchFrame.particulars"));
    searchFields.add(frame.strings.getString("searchFrame.auditCode"));

    final JComboBox searchFieldCombo = new JComboBox(searchFields);
    searchFieldCombo.addItemListener(new SortFieldComboListener(this, searchFieldCombo));

    // The listener is attached first, so restoring index 1 or 2 fires SortFieldComboListener once.
    // Index 0 is already selected by the combo model, so it fires nothing; an unknown value also
    // leaves index 0 selected.
    if (frame.settings.getSearchField().equals("")) searchFieldCombo.setSelectedIndex(0);
    else if (frame.settings.getSearchField().equals("particulars")) searchFieldCombo.setSelectedIndex(1);
    else if (frame.settings.getSearchField().equals("audit_code")) { searchFieldCombo.setSelectedIndex(2);
    }
    rowPanel.add(searchFieldCombo);

    rowPanel.add(new JLabel(frame.strings.getString("searchFrame.contains")));

    // Here the listener is attached before setText, unlike the name field, so the restored search
    // text reaches SearchFieldListener2.
    frame.searchField.getDocument().addDocumentListener(
      new SearchFieldListener2(this));

    frame.searchField.setText(frame.settings.getSearchText());

    rowPanel.add(frame.searchField);

    formPanel.add(rowPanel);

    formPanel.add(new JLabel(frame.strings.getString("reportFrame.showType") + " : "));

    rowPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));

    // Seven show-type radios share one group, so at most one is selected. Each has its own
    // listener holding this builder.
    JRadioButton allRadio = new JRadioButton(frame.strings.getString("reportFrame.showAll"));
    allRadio.addActionListener(new AllFilterListener(this));

    final JRadioButton normalRadio = new JRadioButton(frame.strings.getString("reportFrame.showNormal"));
    normalRadio.addActionListener(new NormalFilterListener(this));

    final JRadioButton voidRadio = new JRadioButton(frame.strings.getString("reportFrame.showVoid"));
    voidRadio.addActionListener(new VoidFilterListener(this));

    final JRadioButton outstandingRadio = new JRadioButton(frame.strings.getString("chequeFrame.outstanding"));
    outstandingRadio.addActionListener(new OutstandingFilterListener(this));

    final JRadioButton clearRadio = new JRadioButton(frame.strings.getString("chequeFrame.clear"));
    clearRadio.addActionListener(new ClearFilterListener(this));

    final JRadioButton printedRadio = new JRadioButton(frame.strings.getString("ccFrame.printed"));
    printedRadio.addActionListener(new PrintedFilterListener(this));

    final JRadioButton notPrintedRadio = new JRadioButton(frame.strings.getString("ccFrame.notPrinted"));
    notPrintedRadio.addActionListener(new NotPrintedFilterListener(this));

    ButtonGroup showTypeGroup = new ButtonGroup();
    showTypeGroup.add(allRadio);
    showTypeGroup.add(normalRadio);
    showTypeGroup.add(voidRadio);
    showTypeGroup.add(outstandingRadio);
    showTypeGroup.add(clearRadio);
    showTypeGroup.add(printedRadio);
    showTypeGroup.add(notPrintedRadio);

    // Matched case-insensitively. An unknown value leaves all seven radios unselected, and
    // setSelected fires no ActionEvent.
    if (frame.settings.getShowType().equalsIgnoreCase("all")) allRadio.setSelected(true);
    else if (frame.settings.getShowType().equalsIgnoreCase("normal")) normalRadio.setSelected(true);
    else if (frame.settings.getShowType().equalsIgnoreCase("void")) voidRadio.setSelected(true);
    else if (frame.settings.getShowType().equalsIgnoreCase("outstanding")) outstandingRadio.setSelected(true);
    else if (frame.settings.getShowType().equalsIgnoreCase("clear")) clearRadio.setSelected(true);
    else if (frame.settings.getShowType().equalsIgnoreCase("printed")) printedRadio.setSelected(true);
    else if (frame.settings.getShowType().equalsIgnoreCase("not_printed")) { notPrintedRadio.setSelected(true);
    }
    rowPanel.add(allRadio);
    rowPanel.add(normalRadio);
    rowPanel.add(voidRadio);
    rowPanel.add(outstandingRadio);
    rowPanel.add(clearRadio);
    rowPanel.add(printedRadio);
    rowPanel.add(notPrintedRadio);

    formPanel.add(rowPanel);

    formPanel.add(new JLabel(frame.strings.getString("reportFrame.showColumns") + " : "));

    rowPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));

    // Each column checkbox is set from settings before its item listener is added, so restoring
    // does not fire it. Each listener also receives its own checkbox.
    JCheckBox dateCheck = new JCheckBox(frame.strings.getString("chequeFrame.date"));
    if (frame.settings.isShowDate()) dateCheck.setSelected(true);
    dateCheck.addItemListener(new DOptionListener(this, dateCheck));

    JCheckBox numberCheck = new JCheckBox(frame.strings.getString("chequeFrame.number"));
    if (frame.settings.isShowNumber()) numberCheck.setSelected(true);
    numberCheck.addItemListener(new COptionListener(this, numberCheck));

    JCheckBox payeeCheck = new JCheckBox(frame.strings.getString("chequeFrame.payee"));
    if (frame.settings.isShowPayee()) payeeCheck.setSelected(true);
    payeeCheck.addItemListener(new FOptionListener(this, payeeCheck));

    JCheckBox amountCheck = new JCheckBox(frame.strings.getString("chequeFrame.amount"));
    if (frame.settings.isShowAmount()) amountCheck.setSelected(true);
    amountCheck.addItemListener(new CheckBoxFlagListener2(this, amountCheck));

    JCheckBox notesCheck = new JCheckBox(frame.strings.getString("chequeFrame.notes"));
    if (frame.settings.isShowNotes()) notesCheck.setSelected(true);
    notesCheck.addItemListener(new CheckBoxFlagListenerE(this, notesCheck));

    JCheckBox auditCodeCheck = new JCheckBox(frame.strings.getString("chequeFrame.auditCode"));
    if (frame.settings.isShowAuditCode()) auditCodeCheck.setSelected(true);
    auditCodeCheck.addItemListener(new CheckBoxFlagListenerB(this, auditCodeCheck));

    JCheckBox statusCheck = new JCheckBox(frame.strings.getString("chequeFrame.status"));
    if (frame.settings.isShowStatus()) statusCheck.setSelected(true);
    statusCheck.addItemListener(new CheckBoxFlagListenerG(this, statusCheck));

    JCheckBox backsideCheck = new JCheckBox(frame.strings.getString("chequeFrame.backside"));
    if (frame.settings.isShowBackside()) backsideCheck.setSelected(true);
    backsideCheck.addItemListener(new CheckBoxFlagListenerH(this, backsideCheck));

    JCheckBox remarksCheck = new JCheckBox(frame.strings.getString("chequeFrame.remarks"));
    if (frame.settings.isShowRemarks()) remarksCheck.setSelected(true);
    remarksCheck.addItemListener(new CheckBoxFlagListenerI(this, remarksCheck));

    JCheckBox voucherNumberCheck = new JCheckBox(frame.strings.getString("paymentVoucherFrame.paymentVoucherNumber2"));
    if (frame.settings.isShowVoucherNumber()) voucherNumberCheck.setSelected(true);
    voucherNumberCheck.addItemListener(new CheckBoxFlagListenerJ(this, voucherNumberCheck));

    final JCheckBox printedDateCheck = new JCheckBox(frame.strings.getString("chequeFrame.printedDate"));
    if (frame.settings.isShowPrintedDate()) printedDateCheck.setSelected(true);
    printedDateCheck.addItemListener(new CheckBoxFlagListenerK2(this, printedDateCheck));

    rowPanel.add(dateCheck);
    rowPanel.add(numberCheck);
    rowPanel.add(payeeCheck);
    rowPanel.add(amountCheck);
    rowPanel.add(notesCheck);
    rowPanel.add(auditCodeCheck);
    rowPanel.add(statusCheck);
    rowPanel.add(backsideCheck);
    rowPanel.add(remarksCheck);
    rowPanel.add(voucherNumberCheck);
    rowPanel.add(printedDateCheck);

    formPanel.add(rowPanel);

    formPanel.add(new JLabel(frame.strings.getString("reportFrame.lastGenerated") + " : "));

    rowPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));

    // lastGeneratedLabel is made to refer to the same component as frame.timeLabel.
    frame.lastGeneratedLabel = frame.timeLabel;
    // Shows "--" for an id 0 record or a zero last-generated time; otherwise the formatted
    // timestamp is shown.
    if (frame.settings.getId() == 0)
      frame.lastGeneratedLabel.setText("--");
    else if (frame.settings.getLastGenerated().getTime() == 0L)
      frame.lastGeneratedLabel.setText("--");
    else {
      // The time part is appended to MainFrame's shared date pattern.
      frame.lastGeneratedLabel.setText(com.garsazo.cheque.ui.ChequeUtils.formatDate(frame.settings.getLastGenerated(), MainFrame.dateFormatPattern + " h:m:s"));
    }

    rowPanel.add(frame.lastGeneratedLabel);

    formPanel.add(rowPanel);

    contentPanel.add(formPanel);

    // One ReportActionListener, built with the "acr" tag and the password, becomes both
    // reportActionListener and closeAction. It then handles both the menu bar and the toolbar.
    frame.reportActionListener = frame.closeAction = new ReportActionListener(frame, frame.strings, "acr", frame.settings.getPassword());
    frame.setJMenuBar(new MenuBuilder("acr").build(frame.strings, frame.reportActionListener));

    frame.getContentPane().add(
      new ReportToolbar("acr").createToolBar(frame.strings, frame.reportActionListener), "North");

    // The wrapped form fills the Center region, and the toolbar was placed in North.
    frame.getContentPane().add(com.garsazo.cheque.ui.NoteHelper.wrapComponent(com.garsazo.cheque.ui.LockLayerFactory.wrap(contentPanel)), "Center");

    // Sizes the frame to its preferred size before that size is checked against the screen.
    frame.pack();

    // Focus is requested only once the frame has been packed.
    frame.nameField.requestFocusInWindow();

    int width = frame.getWidth();
    int height = frame.getHeight();

    // Keeps the window 20 pixels narrower and 30 pixels shorter than the screen. For example, on a
    // 1366 by 768 screen a packed width of 1500 becomes 1346, while a height of 700 stays
    // unchanged.
    if (width > 
      Toolkit.getDefaultToolkit().getScreenSize().width - 20) {
      width = 
        Toolkit.getDefaultToolkit().getScreenSize().width - 20;
    }
    if (height > 
      Toolkit.getDefaultToolkit().getScreenSize().height - 30) {
      height = 
        Toolkit.getDefaultToolkit().getScreenSize().height - 30;
    }

    // Applies the clamped size; the position is set by the calls below.
    frame.setBounds(0, 0, width, height);

    frame.setResizable(true);

    frame.setLocation(frame.parentFrame.getToolkit().getScreenSize().width / 2 - frame.parentFrame.getWidth() / 2, frame.parentFrame.getToolkit().getScreenSize().height / 2 - frame.parentFrame.getHeight() / 2);

    // The final position is placed relative to the parent frame.
    frame.setLocationRelativeTo(frame.parentFrame);

    // Shown only after all controls, menus and bounds are in place.
    frame.setVisible(true);
  }
}
