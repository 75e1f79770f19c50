package com.garsazo.cheque.app;

import java.awt.FlowLayout;
import java.awt.Toolkit;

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

/**
 * Builds the account report window on frame from the values in frame.settings. It creates Swing
 * components, so run belongs on the event dispatch thread.
 */
final class AccountReportBuilder implements java.lang.Runnable {
  ReportFrame4 frame;

  AccountReportBuilder(ReportFrame4 paramReportFrame4)
  {
    frame = paramReportFrame4;
  }

  /**
   * Restores every control from settings, wires its listener, then sizes and shows the frame.
   * Returns early if the password prompt is refused.
   */
  @Override
  public final void run()
  {
    // Only settings with id 0 get this timer. java.util.Timer runs the task on its own non-daemon
    // thread, off the event dispatch thread. It runs first at once and then every 3000 ms, and the
    // thread keeps the JVM alive until the timer is cancelled.
    if (frame.settings.getId() == 0) {
      frame.timer = new java.util.Timer();
      frame.timer.scheduleAtFixedRate(new BackupStampTask(frame), 0L, 3000L);
    }

    frame.setIconImages(com.garsazo.cheque.ui.ChequeUtils.getAppIcons());

    // An empty password skips the prompt. A refused prompt disposes the frame before any content
    // is built.
    if (frame.settings.getPassword().length() > 0) {
      PasswordDialog localPasswordDialog = new PasswordDialog(
        frame.parentFrame, frame.strings, 
        frame.settings.getPassword());
      localPasswordDialog.showDialog();

      if (!localPasswordDialog.isConfirmed()) {
        frame.dispose();
        return;
      }
    }

    // 0 is DO_NOTHING_ON_CLOSE, so closing is handled only by closeListener.
    frame.setDefaultCloseOperation(0);
    frame.addWindowListener(frame.closeListener);

    java.util.ArrayList localArrayList = new java.util.ArrayList();

    // Connection and SQL failures are ignored. The account list then stays empty and the combo box
    // below offers no accounts.
    try (java.sql.Connection localConnection = com.garsazo.cheque.ui.DatabaseManager.getConnection()) {

      // "acr" is the same report code passed to ReportActionListener, MenuBuilder and
      // ReportToolbar below.
      frame.reportSetup.setExt("acr");
      frame.reportSetup.load(localConnection);

      localArrayList = com.garsazo.cheque.report.Account.loadAllChecked(localConnection);
    }
    catch (java.sql.SQLException localSQLException) {
    }
    catch (com.garsazo.cheque.ui.AppException localConnectionException) {
    }
    frame.setTitle(frame.strings.getString("reportFrame.accountReport"));
    if (frame.settings.getName().length() > 0) {
      frame.setTitle(frame.strings.getString("reportFrame.accountReport") + " - " + 
        frame.settings.getName());
    }

    JPanel localJPanel1 = new JPanel();

    // Axis 3 is PAGE_AXIS, stacking the message above the form.
    localJPanel1.setLayout(new BoxLayout(localJPanel1, 3));

    String[] arrayOfString1 = { "textMesg.accountReport" };

    String[] arrayOfString2 = null;

    localJPanel1.add(PdfUtils.buildMessagePanel(arrayOfString1[0], arrayOfString2));

    JPanel localJPanel2 = new JPanel(new com.garsazo.cheque.ui.WrapLayout());

    localJPanel2.add(new JLabel(frame.strings.getString("reportFrame.name") + " : "));

    // FlowLayout alignment 3 is LEADING, used for every row panel.
    JPanel localJPanel3 = new JPanel(new FlowLayout(3));
    frame.nameField.setText(frame.settings.getName());

    // Attached after setText, so loading the saved name does not fire this listener.
    frame.nameField.getDocument().addDocumentListener(
      new NameFieldListener2(this));

    localJPanel3.add(frame.nameField);

    localJPanel2.add(localJPanel3);

    localJPanel2.add(new JLabel(frame.strings.getString("reportFrame.account") + " : "));

    java.util.Vector localVector = new java.util.Vector();
    int i = -1;
    int j = -1;

    // Sorted before the loop, so the position counted in j follows the sorted order.
    localArrayList = com.garsazo.cheque.report.Account.sortAccounts(localArrayList);
    for (Object localElement : localArrayList)
    {
      j++;
      com.garsazo.cheque.report.Account localAccount = (com.garsazo.cheque.report.Account) localElement;

      // The saved account is matched by its toString text. A null saved account matches none and
      // leaves i at -1.
      if ((frame.settings.getAccount() != null) && (localAccount.toString().equals(frame.settings.getAccount().toString())))
      {
        i = j;
      }
      // Only accounts whose status is OK, ignoring case, are offered in the combo box.
      if (localAccount.getStatus().equalsIgnoreCase("OK")) localVector.add(localAccount);
    }

    localJPanel3 = new JPanel(new FlowLayout(3));

    final JComboBox localJComboBox = new JComboBox(localVector);
    localJComboBox.setRenderer(new com.garsazo.cheque.ui.FolderCellRenderer());

    // Selection is set before the item listener is added, so restoring the saved account fires
    // nothing. An index of -1 leaves nothing selected.
    localJComboBox.setSelectedIndex(i);
    localJComboBox.addItemListener(new AccountSelectionListener(this, localJComboBox));

    localJPanel3.add(localJComboBox);

    localJPanel2.add(localJPanel3);

    localJPanel2.add(new JLabel(frame.strings.getString("reportFrame.amount") + " : "));
    localJPanel3 = new JPanel(new FlowLayout(3));

    JTextField localJTextField1 = new JTextField(10);
    // 4 is SwingConstants.RIGHT, so amounts are right-aligned.
    localJTextField1.setHorizontalAlignment(4);
    // 0.0 is treated as no lower bound and shown as an empty field.
    if (frame.settings.getAmountFrom() != 0.0D) localJTextField1.setText(String.valueOf(frame.settings.getAmountFrom()));
    else {
      localJTextField1.setText("");
    }
    localJTextField1.setInputVerifier(new NonNegativeAmountVerifier(this, localJTextField1));

    JTextField localJTextField2 = new JTextField(10);
    localJTextField2.setHorizontalAlignment(4);
    // 1000000000.0 is treated as no upper bound and shown as an empty field.
    if (frame.settings.getAmountTo() != 1000000000.0D) localJTextField2.setText(String.valueOf(frame.settings.getAmountTo()));
    else {
      localJTextField2.setText("");
    }
    localJTextField2.setInputVerifier(new AmountLimitVerifier(this, localJTextField2));

    localJPanel3.add(localJTextField1);

    localJPanel3.add(new JLabel(" " + frame.strings.getString("reportFrame.to") + 
      " "));
    localJPanel3.add(localJTextField2);

    localJPanel2.add(localJPanel3);

    localJPanel2.add(new JLabel(frame.strings.getString("reportFrame.dateSearch") + " : "));

    frame.dateByChequeRadio = new JRadioButton(frame.strings.getString("reportFrame.dateSearchCheque"));
    frame.dateByPrintRadio = new JRadioButton(frame.strings.getString("reportFrame.dateSearchPrint"));

    // A type other than these two leaves both buttons unselected.
    if (frame.settings.getDateSearchType().equalsIgnoreCase("DATE_BY_CHEQUE")) {
      frame.dateByChequeRadio.setSelected(true);
    }
    else if (frame.settings.getDateSearchType().equalsIgnoreCase("DATE_BY_PRINT")) {
      frame.dateByPrintRadio.setSelected(true);
    }

    frame.dateByChequeRadio.addActionListener(new DateByChequeListener2(this));
    frame.dateByPrintRadio.addActionListener(new DateByPrintListener2(this));

    ButtonGroup localButtonGroup = new ButtonGroup();
    localButtonGroup.add(frame.dateByChequeRadio);
    localButtonGroup.add(frame.dateByPrintRadio);

    localJPanel3 = new JPanel(new FlowLayout(3));

    localJPanel3.add(frame.dateByChequeRadio);
    localJPanel3.add(frame.dateByPrintRadio);

    localJPanel2.add(localJPanel3);

    localJPanel2.add(new JLabel(frame.strings.getString("reportFrame.timeRange") + " : "));

    frame.customRadio = new JRadioButton(frame.strings.getString("reportFrame.custom"));
    frame.currentRadio = new JRadioButton(frame.strings.getString("reportFrame.currentMonth"));
    frame.previousRadio = new JRadioButton(frame.strings.getString("reportFrame.previousMonth"));
    frame.todayRadio = new JRadioButton(frame.strings.getString("reportFrame.today"));
    frame.yesterdayRadio = new JRadioButton(frame.strings.getString("reportFrame.yesterday"));

    if (frame.settings.getTimeRange().equalsIgnoreCase("CUSTOM")) {
      frame.customRadio.setSelected(true);
    }
    else if (frame.settings.getTimeRange().equalsIgnoreCase("CURRENT")) {
      java.util.Calendar localCalendar1 = java.util.Calendar.getInstance();
      // Calendar field 1 is YEAR, 2 is the zero-based MONTH, 5 is DAY_OF_MONTH and 14 is
      // MILLISECOND. The range runs from day 1 at 00:00:00.000.
      localCalendar1.set(5, 1);
      localCalendar1.set(localCalendar1.get(1), 
        localCalendar1.get(2), 
        localCalendar1.get(5), 0, 
        0, 0);
      localCalendar1.set(14, 0);
      frame.yearFromField.setText(String.valueOf(localCalendar1.get(1)));
      frame.monthFromField.setText(String.valueOf(com.garsazo.cheque.ui.ChequeUtils.formatMonth(localCalendar1.get(2))));
      frame.dayFromField.setText(String.valueOf(com.garsazo.cheque.ui.ChequeUtils.formatDay(localCalendar1.get(5))));
      // The computed start is stored in settings as well as shown in the fields.
      frame.settings.setDateFrom(new java.sql.Timestamp(localCalendar1.getTimeInMillis()));
      java.util.Calendar localCalendar = java.util.Calendar.getInstance();
      localCalendar.set(5, 1);
      // Day is set to 1 before adding the month, so that on the 31st the add cannot clamp into a
      // shorter month. One day back from the 1st of next month is then this month's last day,
      // whether that is the 28th or the 31st.
      localCalendar.add(2, 1);
      localCalendar.add(5, -1);
      localCalendar.set(localCalendar.get(1), 
        localCalendar.get(2), 
        localCalendar.get(5), 23, 59, 59);
      // Ending at 23:59:59.999 keeps every instant of the last day inside the range.
      localCalendar.set(14, 999);
      frame.yearToField.setText(String.valueOf(localCalendar.get(1)));
      frame.monthToField.setText(String.valueOf(com.garsazo.cheque.ui.ChequeUtils.formatMonth(localCalendar.get(2))));
      frame.dayToField.setText(String.valueOf(com.garsazo.cheque.ui.ChequeUtils.formatDay(localCalendar.get(5))));
      frame.settings.setDateTo(new java.sql.Timestamp(localCalendar.getTimeInMillis()));

      frame.currentRadio.setSelected(true);
    }
    else if (frame.settings.getTimeRange().equalsIgnoreCase("PREVIOUS")) {
      java.util.Calendar localCalendar1 = java.util.Calendar.getInstance();
      // Setting day 1 before stepping back a month avoids clamping: the 31st minus one month would
      // otherwise land on the 30th of a 30-day month. In January the add also rolls the year back.
      localCalendar1.set(5, 1);
      localCalendar1.add(2, -1);
      localCalendar1.set(localCalendar1.get(1), 
        localCalendar1.get(2), 
        localCalendar1.get(5), 0, 
        0, 0);
      localCalendar1.set(14, 0);
      frame.yearFromField.setText(String.valueOf(localCalendar1.get(1)));
      frame.monthFromField.setText(String.valueOf(com.garsazo.cheque.ui.ChequeUtils.formatMonth(localCalendar1.get(2))));
      frame.dayFromField.setText(String.valueOf(com.garsazo.cheque.ui.ChequeUtils.formatDay(localCalendar1.get(5))));
      frame.settings.setDateFrom(new java.sql.Timestamp(localCalendar1.getTimeInMillis()));
      java.util.Calendar localCalendar = java.util.Calendar.getInstance();
      // The 1st of this month minus one day is the last day of the previous month, whatever its
      // length.
      localCalendar.set(5, 1);
      localCalendar.add(5, -1);
      localCalendar.set(localCalendar.get(1), 
        localCalendar.get(2), 
        localCalendar.get(5), 23, 59, 59);
      localCalendar.set(14, 999);
      frame.yearToField.setText(String.valueOf(localCalendar.get(1)));
      frame.monthToField.setText(String.valueOf(com.garsazo.cheque.ui.ChequeUtils.formatMonth(localCalendar.get(2))));
      frame.dayToField.setText(String.valueOf(com.garsazo.cheque.ui.ChequeUtils.formatDay(localCalendar.get(5))));
      frame.settings.setDateTo(new java.sql.Timestamp(localCalendar.getTimeInMillis()));

      frame.previousRadio.setSelected(true);
    }
    else if (frame.settings.getTimeRange().equalsIgnoreCase("TODAY")) {
      java.util.Calendar localCalendar1 = java.util.Calendar.getInstance();
      localCalendar1.set(localCalendar1.get(1), 
        localCalendar1.get(2), 
        localCalendar1.get(5), 0, 
        0, 0);
      localCalendar1.set(14, 0);
      frame.yearFromField.setText(String.valueOf(localCalendar1.get(1)));
      frame.monthFromField.setText(String.valueOf(com.garsazo.cheque.ui.ChequeUtils.formatMonth(localCalendar1.get(2))));
      frame.dayFromField.setText(String.valueOf(com.garsazo.cheque.ui.ChequeUtils.formatDay(localCalendar1.get(5))));
      frame.settings.setDateFrom(new java.sql.Timestamp(localCalendar1.getTimeInMillis()));
      java.util.Calendar localCalendar = java.util.Calendar.getInstance();
      localCalendar.set(localCalendar.get(1), 
        localCalendar.get(2), 
        localCalendar.get(5), 23, 59, 59);
      localCalendar.set(14, 999);
      frame.yearToField.setText(String.valueOf(localCalendar.get(1)));
      frame.monthToField.setText(String.valueOf(com.garsazo.cheque.ui.ChequeUtils.formatMonth(localCalendar.get(2))));
      frame.dayToField.setText(String.valueOf(com.garsazo.cheque.ui.ChequeUtils.formatDay(localCalendar.get(5))));
      frame.settings.setDateTo(new java.sql.Timestamp(localCalendar.getTimeInMillis()));

      frame.todayRadio.setSelected(true);
    }
    else if (frame.settings.getTimeRange().equalsIgnoreCase("YESTERDAY")) {
      java.util.Calendar localCalendar1 = java.util.Calendar.getInstance();
      localCalendar1.set(localCalendar1.get(1), 
        localCalendar1.get(2), 
        localCalendar1.get(5), 0, 
        0, 0);
      localCalendar1.set(14, 0);
      // The time is cleared before the day moves back, and add crosses month and year ends, so on
      // the 1st this gives the last day of the previous month.
      localCalendar1.add(5, -1);
      frame.yearFromField.setText(String.valueOf(localCalendar1.get(1)));
      frame.monthFromField.setText(String.valueOf(com.garsazo.cheque.ui.ChequeUtils.formatMonth(localCalendar1.get(2))));
      frame.dayFromField.setText(String.valueOf(com.garsazo.cheque.ui.ChequeUtils.formatDay(localCalendar1.get(5))));
      frame.settings.setDateFrom(new java.sql.Timestamp(localCalendar1.getTimeInMillis()));
      java.util.Calendar localCalendar = java.util.Calendar.getInstance();
      localCalendar.set(localCalendar.get(1), 
        localCalendar.get(2), 
        localCalendar.get(5), 23, 59, 59);
      localCalendar.set(14, 999);
      localCalendar.add(5, -1);
      frame.yearToField.setText(String.valueOf(localCalendar.get(1)));
      frame.monthToField.setText(String.valueOf(com.garsazo.cheque.ui.ChequeUtils.formatMonth(localCalendar.get(2))));
      frame.dayToField.setText(String.valueOf(com.garsazo.cheque.ui.ChequeUtils.formatDay(localCalendar.get(5))));
      frame.settings.setDateTo(new java.sql.Timestamp(localCalendar.getTimeInMillis()));

      frame.yesterdayRadio.setSelected(true);
    }

    frame.optionsPanel = new JPanel(new FlowLayout(3));

    frame.customRadio.addActionListener(frame.dateRangeListener);
    frame.currentRadio.addActionListener(frame.dateRangeListener);
    frame.previousRadio.addActionListener(frame.dateRangeListener);
    frame.todayRadio.addActionListener(frame.dateRangeListener);
    frame.yesterdayRadio.addActionListener(frame.dateRangeListener);

    ButtonGroup localButtonGroup2 = new ButtonGroup();
    localButtonGroup2.add(frame.customRadio);
    localButtonGroup2.add(frame.currentRadio);
    localButtonGroup2.add(frame.previousRadio);
    localButtonGroup2.add(frame.todayRadio);
    localButtonGroup2.add(frame.yesterdayRadio);

    JPanel localJPanel4 = new JPanel(new FlowLayout(3));
    localJPanel4.add(frame.customRadio);
    localJPanel4.add(frame.currentRadio);
    localJPanel4.add(frame.previousRadio);
    localJPanel4.add(frame.todayRadio);
    localJPanel4.add(frame.yesterdayRadio);

    localJPanel2.add(localJPanel4);

    // The blank label fills the label slot, so the date row below keeps the form's label-and-field
    // pairing.
    localJPanel2.add(new JLabel(""));

    // A zero timestamp means no start date, so the fields are blanked. Preset ranges have already
    // stored a non-zero start above, so this only applies to CUSTOM or unmatched ranges. dateFrom
    // must not be null.
    if (frame.settings.getDateFrom().getTime() == 0L) {
      frame.yearFromField.setText("");
      frame.monthFromField.setText("");
      frame.dayFromField.setText("");
    }
    else if (frame.settings.getTimeRange().equalsIgnoreCase("CUSTOM")) {
      java.util.Calendar localCalendar1 = java.util.Calendar.getInstance();
      localCalendar1.setTimeInMillis(frame.settings.getDateFrom().getTime());
      frame.yearFromField.setText(String.valueOf(localCalendar1.get(1)));
      frame.monthFromField.setText(String.valueOf(com.garsazo.cheque.ui.ChequeUtils.formatMonth(localCalendar1.get(2))));
      frame.dayFromField.setText(String.valueOf(com.garsazo.cheque.ui.ChequeUtils.formatDay(localCalendar1.get(5))));
    }

    // Read-only, so the date text comes only from the code here and from the listeners.
    frame.yearFromField.setEditable(false);
    frame.monthFromField.setEditable(false);
    frame.dayFromField.setEditable(false);

    // 0 is SwingConstants.CENTER.
    frame.yearFromField.setHorizontalAlignment(0);
    frame.monthFromField.setHorizontalAlignment(0);
    frame.dayFromField.setHorizontalAlignment(0);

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
    // An order other than these three adds no start-date fields, leaving only the picker button. A
    // null order throws NullPointerException at the switch.
    default:
      break;
    }

    JButton localJButton = new JButton(
      com.garsazo.cheque.ui.IconLoader.loadIcon("images/calendar16.png"));

    localJButton.addActionListener(new FromDateChooserListener(this));
    localJButton.setToolTipText(frame.strings.getString("tip.pickDate"));
    localJButton.setSize(20, 20);

    // A mouse click on the button does not take focus from the field being edited.
    localJButton.setRequestFocusEnabled(false);

    frame.optionsPanel.add(localJButton);

    if (frame.settings.getDateTo().getTime() == 0L) {
      frame.yearToField.setText("");
      frame.monthToField.setText("");
      frame.dayToField.setText("");
    }
    else if (frame.settings.getTimeRange().equalsIgnoreCase("CUSTOM")) {
      java.util.Calendar localCalendar = java.util.Calendar.getInstance();
      localCalendar.setTimeInMillis(frame.settings.getDateTo().getTime());
      frame.yearToField.setText(String.valueOf(localCalendar.get(1)));
      frame.monthToField.setText(String.valueOf(com.garsazo.cheque.ui.ChequeUtils.formatMonth(localCalendar.get(2))));
      frame.dayToField.setText(String.valueOf(com.garsazo.cheque.ui.ChequeUtils.formatDay(localCalendar.get(5))));
    }

    frame.yearToField.setEditable(false);
    frame.monthToField.setEditable(false);
    frame.dayToField.setEditable(false);

    frame.yearToField.setHorizontalAlignment(0);
    frame.monthToField.setHorizontalAlignment(0);
    frame.dayToField.setHorizontalAlignment(0);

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
    // As above, an unmatched order shows no end-date fields.
    default:
      break;
    }

    JButton localJButton2 = new JButton(
      com.garsazo.cheque.ui.IconLoader.loadIcon("images/calendar16.png"));

    localJButton2.addActionListener(new ToDateChooserListener(this));
    localJButton2.setSize(20, 20);
    localJButton2.setToolTipText(frame.strings.getString("tip.pickDate"));

    localJButton2.setRequestFocusEnabled(false);

    frame.optionsPanel.add(localJButton2);

    localJPanel2.add(frame.optionsPanel);

    localJPanel2.add(new JLabel(frame.strings.getString("searchFrame.search") + " : "));

    localJPanel3 = new JPanel(new FlowLayout(3));

    // Entry order matches the indices used below: 0 is no field, 1 is particulars and 2 is
    // audit_code.
    java.util.Vector localVector1 = new java.util.Vector();
    localVector1.add("");
    localVector1.add(frame.strings.getString("searchFrame.particulars"));
    localVector1.add(frame.strings.getString("searchFrame.auditCode"));

    final JComboBox localJComboBox1 = new JComboBox(localVector1);
    // Attached before the saved choice is restored. The model already has entry 0 selected, so
    // restoring index 1 or 2 fires this listener, while index 0 does not.
    localJComboBox1.addItemListener(new SortFieldComboListener(this, localJComboBox1));

    // The saved search field must be non-null. An unmatched value keeps the blank entry.
    if (frame.settings.getSearchField().equals("")) localJComboBox1.setSelectedIndex(0);
    else if (frame.settings.getSearchField().equals("particulars")) localJComboBox1.setSelectedIndex(1);
    else if (frame.settings.getSearchField().equals("audit_code")) { localJComboBox1.setSelectedIndex(2);
    }
    localJPanel3.add(localJComboBox1);

    localJPanel3.add(new JLabel(frame.strings.getString("searchFrame.contains")));

    // Unlike nameField, this listener is attached before setText, so restoring the saved search
    // text fires it once.
    frame.searchField.getDocument().addDocumentListener(
      new SearchFieldListener2(this));

    frame.searchField.setText(frame.settings.getSearchText());

    localJPanel3.add(frame.searchField);

    localJPanel2.add(localJPanel3);

    localJPanel2.add(new JLabel(frame.strings.getString("reportFrame.showType") + " : "));

    localJPanel3 = new JPanel(new FlowLayout(3));

    JRadioButton localJRadioButton = new JRadioButton(frame.strings.getString("reportFrame.showAll"));
    localJRadioButton.addActionListener(new AllFilterListener(this));

    final JRadioButton localJRadioButton1 = new JRadioButton(frame.strings.getString("reportFrame.showNormal"));
    localJRadioButton1.addActionListener(new NormalFilterListener(this));

    final JRadioButton localJRadioButton2 = new JRadioButton(frame.strings.getString("reportFrame.showVoid"));
    localJRadioButton2.addActionListener(new VoidFilterListener(this));

    final JRadioButton localJRadioButton3 = new JRadioButton(frame.strings.getString("chequeFrame.outstanding"));
    localJRadioButton3.addActionListener(new OutstandingFilterListener(this));

    final JRadioButton localJRadioButton4 = new JRadioButton(frame.strings.getString("chequeFrame.clear"));
    localJRadioButton4.addActionListener(new ClearFilterListener(this));

    final JRadioButton localJRadioButton5 = new JRadioButton(frame.strings.getString("ccFrame.printed"));
    localJRadioButton5.addActionListener(new PrintedFilterListener(this));

    final JRadioButton localJRadioButton6 = new JRadioButton(frame.strings.getString("ccFrame.notPrinted"));
    localJRadioButton6.addActionListener(new NotPrintedFilterListener(this));

    ButtonGroup localButtonGroup1 = new ButtonGroup();
    localButtonGroup1.add(localJRadioButton);
    localButtonGroup1.add(localJRadioButton1);
    localButtonGroup1.add(localJRadioButton2);
    localButtonGroup1.add(localJRadioButton3);
    localButtonGroup1.add(localJRadioButton4);
    localButtonGroup1.add(localJRadioButton5);
    localButtonGroup1.add(localJRadioButton6);

    // setSelected raises no ActionEvent, so restoring the saved type runs none of the filter
    // listeners. An unmatched value leaves no button selected.
    if (frame.settings.getShowType().equalsIgnoreCase("all")) localJRadioButton.setSelected(true);
    else if (frame.settings.getShowType().equalsIgnoreCase("normal")) localJRadioButton1.setSelected(true);
    else if (frame.settings.getShowType().equalsIgnoreCase("void")) localJRadioButton2.setSelected(true);
    else if (frame.settings.getShowType().equalsIgnoreCase("outstanding")) localJRadioButton3.setSelected(true);
    else if (frame.settings.getShowType().equalsIgnoreCase("clear")) localJRadioButton4.setSelected(true);
    else if (frame.settings.getShowType().equalsIgnoreCase("printed")) localJRadioButton5.setSelected(true);
    else if (frame.settings.getShowType().equalsIgnoreCase("not_printed")) { localJRadioButton6.setSelected(true);
    }
    localJPanel3.add(localJRadioButton);
    localJPanel3.add(localJRadioButton1);
    localJPanel3.add(localJRadioButton2);
    localJPanel3.add(localJRadioButton3);
    localJPanel3.add(localJRadioButton4);
    localJPanel3.add(localJRadioButton5);
    localJPanel3.add(localJRadioButton6);

    localJPanel2.add(localJPanel3);

    localJPanel2.add(new JLabel(frame.strings.getString("reportFrame.showColumns") + " : "));

    localJPanel3 = new JPanel(new FlowLayout(3));

    JCheckBox localJCheckBox = new JCheckBox(frame.strings.getString("chequeFrame.date"));
    // Each checkbox is set before its item listener is added, so restoring the saved columns fires
    // nothing.
    if (frame.settings.isShowDate()) localJCheckBox.setSelected(true);
    localJCheckBox.addItemListener(new DOptionListener(this, localJCheckBox));

    JCheckBox localJCheckBox1 = new JCheckBox(frame.strings.getString("chequeFrame.number"));
    if (frame.settings.isShowNumber()) localJCheckBox1.setSelected(true);
    localJCheckBox1.addItemListener(new COptionListener(this, localJCheckBox1));

    JCheckBox localJCheckBox2 = new JCheckBox(frame.strings.getString("chequeFrame.payee"));
    if (frame.settings.isShowPayee()) localJCheckBox2.setSelected(true);
    localJCheckBox2.addItemListener(new FOptionListener(this, localJCheckBox2));

    JCheckBox localJCheckBox3 = new JCheckBox(frame.strings.getString("chequeFrame.amount"));
    if (frame.settings.isShowAmount()) localJCheckBox3.setSelected(true);
    localJCheckBox3.addItemListener(new CheckBoxFlagListener2(this, localJCheckBox3));

    JCheckBox localJCheckBox4 = new JCheckBox(frame.strings.getString("chequeFrame.notes"));
    if (frame.settings.isShowNotes()) localJCheckBox4.setSelected(true);
    localJCheckBox4.addItemListener(new CheckBoxFlagListenerE(this, localJCheckBox4));

    JCheckBox localJCheckBox5 = new JCheckBox(frame.strings.getString("chequeFrame.auditCode"));
    if (frame.settings.isShowAuditCode()) localJCheckBox5.setSelected(true);
    localJCheckBox5.addItemListener(new CheckBoxFlagListenerB(this, localJCheckBox5));

    JCheckBox localJCheckBox6 = new JCheckBox(frame.strings.getString("chequeFrame.status"));
    if (frame.settings.isShowStatus()) localJCheckBox6.setSelected(true);
    localJCheckBox6.addItemListener(new CheckBoxFlagListenerG(this, localJCheckBox6));

    JCheckBox localJCheckBox7 = new JCheckBox(frame.strings.getString("chequeFrame.backside"));
    if (frame.settings.isShowBackside()) localJCheckBox7.setSelected(true);
    localJCheckBox7.addItemListener(new CheckBoxFlagListenerH(this, localJCheckBox7));

    JCheckBox localJCheckBox8 = new JCheckBox(frame.strings.getString("chequeFrame.remarks"));
    if (frame.settings.isShowRemarks()) localJCheckBox8.setSelected(true);
    localJCheckBox8.addItemListener(new CheckBoxFlagListenerI(this, localJCheckBox8));

    JCheckBox localJCheckBox9 = new JCheckBox(frame.strings.getString("paymentVoucherFrame.paymentVoucherNumber2"));
    if (frame.settings.isShowVoucherNumber()) localJCheckBox9.setSelected(true);
    localJCheckBox9.addItemListener(new CheckBoxFlagListenerJ(this, localJCheckBox9));

    final JCheckBox localJCheckBox10 = new JCheckBox(frame.strings.getString("chequeFrame.printedDate"));
    if (frame.settings.isShowPrintedDate()) localJCheckBox10.setSelected(true);
    localJCheckBox10.addItemListener(new CheckBoxFlagListenerK2(this, localJCheckBox10));

    localJPanel3.add(localJCheckBox);
    localJPanel3.add(localJCheckBox1);
    localJPanel3.add(localJCheckBox2);
    localJPanel3.add(localJCheckBox3);
    localJPanel3.add(localJCheckBox4);
    localJPanel3.add(localJCheckBox5);
    localJPanel3.add(localJCheckBox6);
    localJPanel3.add(localJCheckBox7);
    localJPanel3.add(localJCheckBox8);
    localJPanel3.add(localJCheckBox9);
    localJPanel3.add(localJCheckBox10);

    localJPanel2.add(localJPanel3);

    localJPanel2.add(new JLabel(frame.strings.getString("reportFrame.lastGenerated") + " : "));

    localJPanel3 = new JPanel(new FlowLayout(3));

    frame.lastGeneratedLabel = frame.timeLabel;
    // Unsaved settings (id 0) and a zero timestamp both show "--". getLastGenerated is only read
    // for saved settings.
    if (frame.settings.getId() == 0)
      frame.lastGeneratedLabel.setText("--");
    else if (frame.settings.getLastGenerated().getTime() == 0L)
      frame.lastGeneratedLabel.setText("--");
    else {
      // The time part is appended to MainFrame's shared date pattern.
      frame.lastGeneratedLabel.setText(com.garsazo.cheque.ui.ChequeUtils.formatDate(frame.settings.getLastGenerated(), new StringBuilder(String.valueOf(MainFrame.dateFormatPattern)).append(" h:m:s").toString()));
    }

    localJPanel3.add(frame.lastGeneratedLabel);

    localJPanel2.add(localJPanel3);

    localJPanel1.add(localJPanel2);

    frame.reportActionListener = frame.closeAction = new ReportActionListener(frame, frame.strings, "acr", frame.settings.getPassword());
    frame.setJMenuBar(new MenuBuilder("acr").build(frame.strings, frame.reportActionListener));

    frame.getContentPane().add(
      new ReportToolbar("acr").createToolBar(frame.strings, frame.reportActionListener), "North");

    frame.getContentPane().add(com.garsazo.cheque.ui.NoteHelper.wrapComponent(com.garsazo.cheque.ui.LockLayerFactory.wrap(localJPanel1)), "Center");

    // pack sets the preferred size, which is then capped to the screen less 20 pixels of width and
    // 30 of height. On a 1366 by 768 screen, a packed 1500 by 900 frame becomes 1346 by 738.
    frame.pack();

    frame.nameField.requestFocusInWindow();

    int k = frame.getWidth();
    int m = frame.getHeight();

    if (k > 
      Toolkit.getDefaultToolkit().getScreenSize().width - 20) {
      k = 
        Toolkit.getDefaultToolkit().getScreenSize().width - 20;
    }
    if (m > 
      Toolkit.getDefaultToolkit().getScreenSize().height - 30) {
      m = 
        Toolkit.getDefaultToolkit().getScreenSize().height - 30;
    }

    frame.setBounds(0, 0, k, m);

    frame.setResizable(true);

    frame.setLocation(frame.parentFrame.getToolkit().getScreenSize().width / 2 - frame.parentFrame.getWidth() / 2, frame.parentFrame.getToolkit().getScreenSize().height / 2 - frame.parentFrame.getHeight() / 2);

    // Centres the frame over parentFrame.
    frame.setLocationRelativeTo(frame.parentFrame);

    // Shown only after content, size and position are set.
    frame.setVisible(true);
  }
}
