/*
 * Builds and shows the monthly statement window on the event thread once the frame's constructor
 * has loaded the report. If the report has a password it asks for it first, then loads the active
 * accounts and the report numbering over one connection. It builds the name field, the account
 * list and the period controls, and fills them from the report's saved settings. Listeners are
 * attached only after those values are set, so they write later user edits back into the shared
 * report object. The window closes through the frame's close listener, and the report's content
 * state at the end becomes the baseline that listener compares against.
 */
package com.garsazo.cheque.app;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.WindowConstants;

final class FrameInitializer implements Runnable {

  MonthlyStatementFrame frame;

  FrameInitializer(MonthlyStatementFrame monthlyStatementFrame) {
    frame = monthlyStatementFrame;
  }

  @Override
    public final void run() {
    // Starts as an empty list so the account list is still built, just empty, if loading fails
    // below.
    ArrayList accounts = new ArrayList();
    frame.setIconImages(com.garsazo.cheque.ui.TextUtils.getIconImages());
    // A non-empty password must be entered before anything is built; rejecting it disposes the
    // frame before the close listener is installed.
    if (frame.statement.getPassword().length() > 0) {
      PasswordDialog passwordDialog = new PasswordDialog(frame.frame,
          frame.messages, frame.statement.getPassword());
      passwordDialog.showDialog();
      if (!passwordDialog.isAccepted()) {
        frame.dispose();
        return;
      }
    }
    // Closing is left to the frame's window listener, which can prompt to save or cancel instead
    // of closing.
    frame.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
    frame.addWindowListener(frame.windowListener);
    Connection connection = null;
    try {
      connection = com.garsazo.cheque.ui.ConnectionManager
          .getConnection();
      accounts = com.garsazo.cheque.model.Account.loadAll(connection);
      frame.loader.setReportType("mns");
      frame.loader.load(connection);
    } catch (SQLException | com.garsazo.cheque.ui.InputException exception) {
      MessageDialog dialog = new MessageDialog(frame, frame.messages,
          frame.messages.getString("reportFrame.report"),
          frame.messages.getString("reportFrame.monthlyStatement"),
          new String[] { exception.toString() }, null,
          com.garsazo.cheque.ui.IconLoader.getIcon("images/info32.png"));
      dialog.setVisible(true);
    } finally {
      if (connection != null) {
        try {
          connection.close();
        } catch (SQLException closeException) {
          ;
        }
      }
    }
    frame.setTitle(frame.messages.getString("reportFrame.monthlyStatement") + " "
        + frame.statement.getName());
    // Fixed year (2000 to 2100) and month lists shared by the year-only and from/to range combos.
    ArrayList tempList1 = new ArrayList();
    for (int i = 2000; i <= 2100; i++) {
      tempList1.add(String.valueOf(i));
    }
    ArrayList tempList2 = new ArrayList();
    for (int i = 1; i <= 12; i++) {
      // Months are zero-padded ("01" to "12"), so preselecting a saved month below 10 must prepend
      // "0" to match an item.
      if (i < 10)
        tempList2.add("0" + String.valueOf(i));
      else
        tempList2.add(String.valueOf(i));
      }
    Vector yearList = new Vector();
    // The custom-period year list ends at the current year plus five, rounded to the nearest
    // multiple of ten, so it stops 1 to 10 years ahead; a current year ending in 7 gives 7 + 5
    // ending in 2, which rounds down, three years ahead.
    long startYear = (Calendar.getInstance().get(
        Calendar.YEAR) + 5);
    startYear = (int) (Math.round(startYear / 10.0) * 10);
    for (int i = 2000; i <= startYear; i++) {
      yearList.add(String.valueOf(i));
    }
    Vector monthList = new Vector();
    for (int i = 1; i <= 12; i++) {
      if (i < 10)
        monthList.add("0" + String.valueOf(i));
      else
        monthList.add(String.valueOf(i));
    }
    frame.fromYearCombo = new JComboBox(yearList);
    frame.fromMonthCombo = new JComboBox(monthList);
    frame.yearCombo = new JComboBox(new Vector(tempList1));
    frame.toYearCombo = new JComboBox(new Vector(tempList1));
    frame.toMonthCombo = new JComboBox(new Vector(tempList2));
    frame.toYearCombo2 = new JComboBox(new Vector(tempList1));
    frame.toMonthCombo2 = new JComboBox(new Vector(tempList2));
    frame.consolidatedBox = new JCheckBox(frame.messages.getString("reportFrame.consolidated"));
    JPanel fullContentsPanel = new JPanel();
    fullContentsPanel.setLayout(new BoxLayout(fullContentsPanel, BoxLayout.PAGE_AXIS));
    fullContentsPanel.add(AppUtils.createMessagePanel("textMesg.monthlyStatement", null));
    JPanel headerPanel = new JPanel(
        new com.garsazo.cheque.ui.WrapLayout());
    headerPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
    headerPanel.add(new JLabel(frame.messages.getString("reportFrame.name") + " : "));
    JPanel nameTempPanel = new JPanel();
    nameTempPanel.setLayout(new FlowLayout(FlowLayout.LEADING));
    frame.nameField.setText(frame.statement.getName());
    frame.nameField.getDocument()
        .addDocumentListener(new StatementNameListener(this));
    nameTempPanel.add(frame.nameField);
    headerPanel.add(nameTempPanel);
    headerPanel.add(new JLabel(frame.messages.getString("reportFrame.account") + " : "));
    // Only accounts whose status is "OK" (any case) are offered, so saved ids of other accounts
    // are simply not selected.
    Vector tempList = new Vector();
    for (Iterator iteractor = accounts.iterator(); iteractor.hasNext();) {
      com.garsazo.cheque.model.Account account = (com.garsazo.cheque.model.Account) iteractor.next();
      if (account.getStatus().equalsIgnoreCase("OK"))
        tempList.add(account);
    }
    JPanel accountsTempPanel = new JPanel();
    accountsTempPanel.setLayout(new FlowLayout(FlowLayout.LEADING));
    int intArray[] = null;
    // A comma-separated id list takes precedence over the single account id; -1 means no single
    // account.
    if (frame.statement.getAccountIdList().length() > 0
      || frame.statement.getAccountId() != -1) {
      String accountIdList = "";
      if (frame.statement.getAccountIdList().length() > 0)
          accountIdList = frame.statement.getAccountIdList();
      else
        accountIdList = "" + frame.statement.getAccountId();
      // Sized to the number of saved ids and trimmed afterwards to the number actually found among
      // the listed accounts.
      intArray = new int[accountIdList.split(",").length];
      int idx = 0;
      for (int i = 0; i < tempList.size(); i++) {
        com.garsazo.cheque.model.Account testAccount = (com.garsazo.cheque.model.Account) tempList.get(i);
        // Wrapping both sides in commas makes the match exact: for the list "3,12", account 1
        // searches ",1," in ",3,12," and is not found, while a plain substring test would match.
        if (("," + accountIdList + ",").indexOf("," + testAccount.getId() + ",", 0) >= 0) {
          intArray[idx++] = i;
        }
      }
      intArray = Arrays.copyOf(intArray, idx);
    }
    com.garsazo.cheque.ui.AccountList accountList = new com.garsazo.cheque.ui.AccountList();
    accountList.setItems(tempList);
    accountList.setSelectedIndices(intArray);
    accountList.addMouseListener(new SelectedRecordsMouseListener(this, accountList));
    JScrollPane accountScroll = new JScrollPane(accountList);
    accountScroll.setPreferredSize(new Dimension(450, 150));
    accountsTempPanel.add(accountScroll);
    headerPanel.add(accountsTempPanel);
    headerPanel.add(new JLabel(frame.messages.getString("reportFrame.timeRange")));
    frame.fromRadio = new JRadioButton(frame.messages.getString("reportFrame.from"));
    Calendar calendar = Calendar.getInstance();
    frame.customRadio = new JRadioButton(frame.messages.getString("reportFrame.custom"));
    frame.currentMonthRadio = new JRadioButton(frame.messages.getString("reportFrame.currentMonth"));
    frame.currentMonthRadio.setToolTipText(calendar.get(Calendar.YEAR) + "-"
        + com.garsazo.cheque.ui.TextUtils.formatMonth(calendar
              .get(Calendar.MONTH)));
    // Moving back one month also rolls the year back in January, so the previous-month tooltip
    // shows the right year.
    calendar.add(Calendar.MONTH, -1);
    frame.previousMonthRadio = new JRadioButton(frame.messages.getString("reportFrame.previousMonth"));
    frame.previousMonthRadio.setToolTipText(calendar.get(Calendar.YEAR) + "-"
        + com.garsazo.cheque.ui.TextUtils.formatMonth(calendar
              .get(Calendar.MONTH)));
    // The year-only flag is checked first, then the range flag, then the period type, so the
    // earliest matching setting decides which controls are enabled and which values are
    // preselected.
    if (frame.statement.isMnsYearFlag()) {
      frame.fromYearCombo.setEnabled(false);
      frame.fromMonthCombo.setEnabled(false);
      frame.toYearCombo.setEnabled(false);
      frame.toMonthCombo.setEnabled(false);
      frame.toYearCombo2.setEnabled(false);
      frame.toMonthCombo2.setEnabled(false);
      frame.consolidatedBox.setEnabled(false);
      frame.yearCombo.setEnabled(true);
      frame.yearCombo.setSelectedItem(frame.statement.getMnsYear() + "");
    } else if (frame.statement.isMnsRangeFlag()) {
      frame.fromRadio.setSelected(true);
      frame.fromYearCombo.setEnabled(false);
      frame.fromMonthCombo.setEnabled(false);
      frame.toYearCombo.setEnabled(true);
      frame.toMonthCombo.setEnabled(true);
      frame.toYearCombo2.setEnabled(true);
      frame.toMonthCombo2.setEnabled(true);
      frame.consolidatedBox.setEnabled(true);
      frame.toYearCombo.setSelectedItem(frame.statement
          .getMnsRangeYear1()
          + "");
      if (frame.statement.getMnsRangeMonth1() < 10) {
        frame.toMonthCombo.setSelectedItem("0"
            + frame.statement.getMnsRangeMonth1());
      } else {
        frame.toMonthCombo.setSelectedItem(frame.statement
            .getMnsRangeMonth1()
            + "");
      }
      frame.toYearCombo2.setSelectedItem(frame.statement
          .getMnsRangeYear2()
          + "");
      if (frame.statement.getMnsRangeMonth2() < 10) {
        frame.toMonthCombo2.setSelectedItem("0"
            + frame.statement.getMnsRangeMonth2());
      } else {
        frame.toMonthCombo2.setSelectedItem(frame.statement
            .getMnsRangeMonth2()
            + "");
      }
      frame.consolidatedBox.setSelected(frame.statement.isConsolidate());
    } else if (frame.statement.getPeriodType().equalsIgnoreCase("CUSTOM")) {
      frame.customRadio.setSelected(true);
      frame.fromYearCombo.setEnabled(true);
      frame.fromMonthCombo.setEnabled(true);
      frame.yearCombo.setEnabled(false);
      frame.toYearCombo.setEnabled(false);
      frame.toMonthCombo.setEnabled(false);
      frame.toYearCombo2.setEnabled(false);
      frame.toMonthCombo2.setEnabled(false);
      frame.consolidatedBox.setEnabled(false);
      frame.fromYearCombo.setSelectedItem(frame.statement.getYear() + "");
      if (frame.statement.getMonth() < 10) {
        frame.fromMonthCombo.setSelectedItem("0"
            + frame.statement.getMonth());
      } else {
        frame.fromMonthCombo.setSelectedItem(frame.statement.getMonth() + "");
      }
    } else if (frame.statement.getPeriodType().equalsIgnoreCase("CURRENT")) {
      frame.currentMonthRadio.setSelected(true);
      frame.fromYearCombo.setEnabled(false);
      frame.fromMonthCombo.setEnabled(false);
      frame.toYearCombo.setEnabled(false);
      frame.toMonthCombo.setEnabled(false);
      frame.toYearCombo2.setEnabled(false);
      frame.toMonthCombo2.setEnabled(false);
      frame.consolidatedBox.setEnabled(false);
      frame.yearCombo.setEnabled(false);
    } else if (frame.statement.getPeriodType().equalsIgnoreCase("PREVIOUS")) {
      frame.previousMonthRadio.setSelected(true);
      frame.fromYearCombo.setEnabled(false);
      frame.fromMonthCombo.setEnabled(false);
      frame.toYearCombo.setEnabled(false);
      frame.toMonthCombo.setEnabled(false);
      frame.toYearCombo2.setEnabled(false);
      frame.toMonthCombo2.setEnabled(false);
      frame.consolidatedBox.setEnabled(false);
      frame.yearCombo.setEnabled(false);
    }
    // Listeners are added after the preselection above, so setting the saved values does not fire
    // them and write back into the report.
    frame.customRadio.addActionListener(new CustomModeActionListener(this));
    frame.currentMonthRadio.addActionListener(new CurrentPeriodActionListener(this));
    frame.previousMonthRadio.addActionListener(new PreviousMonthActionListener(this));
    frame.fromRadio.addActionListener(new CustomDateActionListener(this));
    frame.consolidatedBox.addItemListener(new CheckBoxStateListener(this));
    // Grouping the four radios makes them exclusive; in year-only mode none of them is
    // preselected.
    ButtonGroup timeTypeGroup = new ButtonGroup();
    timeTypeGroup.add(frame.customRadio);
    timeTypeGroup.add(frame.currentMonthRadio);
    timeTypeGroup.add(frame.previousMonthRadio);
    timeTypeGroup.add(frame.fromRadio);
    JPanel panel1 = new JPanel();
    panel1.setLayout(new FlowLayout(FlowLayout.LEADING));
    panel1.add(frame.currentMonthRadio);
    panel1.add(frame.previousMonthRadio);
    panel1.add(frame.customRadio);
    JPanel btnPnl = new JPanel();
    btnPnl.setLayout(new FlowLayout(FlowLayout.LEADING));
    frame.fromYearCombo.addItemListener(new YearSelectListener2(this));
    frame.fromMonthCombo.addItemListener(new MonthSelectListener(this));
    btnPnl.add(frame.fromYearCombo);
    btnPnl.add(frame.fromMonthCombo);
    panel1.add(btnPnl);
    headerPanel.add(panel1);
    frame.yearCombo.addItemListener(new YearSelectListener(this));
    frame.toYearCombo.addItemListener(new FromYearListener(this));
    frame.toMonthCombo.addItemListener(new FromMonthListener(this));
    frame.toYearCombo2.addItemListener(new ToYearListener(this));
    frame.toMonthCombo2.addItemListener(new DayComboListener(this));
    JPanel fromToPanel = new JPanel();
    fromToPanel.setLayout(new FlowLayout(FlowLayout.LEADING));
    fromToPanel.add(frame.fromRadio);
    fromToPanel.add(frame.toYearCombo);
    fromToPanel.add(frame.toMonthCombo);
    fromToPanel.add(new JLabel(frame.messages.getString("reportFrame.to")));
    fromToPanel.add(frame.toYearCombo2);
    fromToPanel.add(frame.toMonthCombo2);
    fromToPanel.add(frame.consolidatedBox);
    headerPanel.add(new JLabel());
    headerPanel.add(fromToPanel);
    fullContentsPanel.add(headerPanel);
    fullContentsPanel.add(Box.createVerticalStrut(50));
    // The menu bar and toolbar share one dispatcher, which gets the report type and password.
    CommandListener actionDispatcher = new CommandListener(frame, frame.messages, "mns", frame.statement.getPassword());
    frame.setJMenuBar(new MenuBarBuilder2().createMenuBar(frame.messages, actionDispatcher));
    JPanel toolBarPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
    toolBarPanel.add(new DocumentToolBar().createToolBar(frame.messages, actionDispatcher));
    JPanel formPanel = new JPanel(new BorderLayout());
    formPanel.add(fullContentsPanel, BorderLayout.NORTH);
    frame.getContentPane().add(toolBarPanel, BorderLayout.NORTH);
    frame.getContentPane().add(new com.garsazo.cheque.ui.FastScrollPane(formPanel), BorderLayout.CENTER);
    // Packing first gives the natural size, which is then capped to the screen less 20 pixels wide
    // and 30 high.
    frame.pack();
    frame.nameField.requestFocusInWindow();
    int screenWidth = frame.getWidth();
    int screenHeight = frame.getHeight();
    if (screenWidth > Toolkit.getDefaultToolkit().getScreenSize().width - 20)
      screenWidth = Toolkit.getDefaultToolkit().getScreenSize().width - 20;
    if (screenHeight > Toolkit.getDefaultToolkit().getScreenSize().height - 30)
      screenHeight = Toolkit.getDefaultToolkit().getScreenSize().height - 30;
    frame.setBounds(0, 0, screenWidth, screenHeight);
    frame.setResizable(true);
    frame.setLocation(frame.frame.getToolkit().getScreenSize().width / 2
        - frame.frame.getWidth() / 2, frame.frame
        .getToolkit().getScreenSize().height
        / 2 - frame.frame.getHeight() / 2);
    frame.setLocationRelativeTo(frame.frame);
    frame.setVisible(true);
    // Taken last, after the fields are filled, so only later edits count as unsaved changes when
    // closing.
    frame.savedState = frame.statement.getContentState();
  }
}
