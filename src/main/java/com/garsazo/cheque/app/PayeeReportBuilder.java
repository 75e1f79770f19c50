/*
 * Builds, wires and shows the payee report window in one pass of run(), which reads its starting
 * state from reportFrame.report and writes widgets and listeners into fields of reportFrame. On a
 * report whose run count is zero it first starts a repeating BackupStampTask. When the report has
 * a file path it asks for a password, and a refusal disposes the frame before anything else is
 * built. It then saves the data store and loads accounts over one connection, builds a flat form
 * of label and control rows, and attaches listener objects that each receive this builder. The
 * order matters: preset time ranges are computed into the report before the date rows are filled
 * from it, and the frame is packed before focus, size and position are set.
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
import javax.swing.SwingConstants;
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
 *  Builder for the report frame.
 */
final class PayeeReportBuilder implements Runnable {

    /**
     * Owning report frame.
     */
    ReportFrame2 reportFrame;

    /**
     * Creates a builder for the given report frame.
     *
     * @param reportFrame the report frame to build
     */
    PayeeReportBuilder(ReportFrame2 reportFrame) {
        // Every listener created in run() is given this builder, so they all reach the same frame,
        // its report and its shared widget fields through this one reference.
        this.reportFrame = reportFrame;
    }

    /**
     *  Starts the panel builder.
     */
    @Override
    public final void run() {
        // run timer if this is the first run
        if (reportFrame.report.getRunCount() == 0) {
            // A new Timer is made only when the report's run count is zero, and it is stored on
            // the frame so other code can reach it.
            reportFrame.timer = new Timer();
            // With a delay of 0 and a period of 3000 ms, BackupStampTask runs at once and then
            // every three seconds on the Timer's own background thread rather than the Swing event
            // thread. Fixed-rate scheduling keeps start times 3000 ms apart even when one run is
            // late.
            reportFrame.timer.scheduleAtFixedRate(new BackupStampTask(reportFrame), 0, 3000);
        }

        // set icons
        reportFrame.setIconImages(ChequeUtils.getAppIcons());

        // ask for the password
        if (reportFrame.report.getFilePath().length() > 0) {
            // Only a non-empty file path brings up the dialog; an empty path goes straight on to
            // building the window.
            PasswordDialog pd = new PasswordDialog(reportFrame.owner, reportFrame.messages, reportFrame.report.getFilePath());
            pd.showDialog();
            // If the dialog is not confirmed, the frame is disposed and run returns before any
            // close handling, panel, menu or toolbar is attached.
            if (!pd.isConfirmed()) {
                reportFrame.dispose();
                return;
            }
        }

        // set the action to take when the windowCloses (via the upper-right 'x').
        reportFrame.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);

        // add a listener to handle closing the window
        reportFrame.addWindowListener(reportFrame.closeListener);

        // load accounts
        ArrayList<Account> accountList = new ArrayList<Account>();
        // If either exception is thrown, it is shown, accountList stays the empty list, and the
        // account combo below is built with no choices.
        try (Connection dbc = DatabaseManager.getConnection()) {
            // The namespace must be set before save(); "pyr" is the same key passed to the action
            // listener, menu bar and toolbar further down.
            reportFrame.dataStore.setExt("pyr");
            // save and loadAllChecked share this single connection, and the try-with-resources
            // closes it whether they succeed or throw.
            reportFrame.dataStore.save(dbc);
            accountList = Account.loadAllChecked(dbc);
        } catch (SQLException | AppException e) {
            // The dialog shows the exception's toString text, and the same localized string is
            // passed as both of the first two text arguments.
            ChequeRecord.showDialog(reportFrame, reportFrame.strings.getString2("reportFrame.report"), reportFrame.strings.getString2("reportFrame.report"), new String[] { e.toString() });
        }

        // set title
        reportFrame.setTitle(reportFrame.messages.getString("reportFrame.payeeReport"));
        // A stored title such as "Q1 suppliers" turns the window title into the localized payee
        // report text, then " - ", then "Q1 suppliers". An empty title leaves the localized text
        // on its own.
        if (reportFrame.report.getTitle().length() > 0) {
            reportFrame.setTitle(reportFrame.messages.getString("reportFrame.payeeReport")+" - "+reportFrame.report.getTitle());
        }

        // main container panel
        JPanel containerPanel = new JPanel();
        // PAGE_AXIS stacks the message panel above the form panel, one under the other.
        containerPanel.setLayout(new BoxLayout(containerPanel, BoxLayout.PAGE_AXIS));

        // message panel
        containerPanel.add(PdfUtils.buildMessagePanel("textMesg.payeeReport", (String[]) null));

        // START OF MAIN 'permits' PANEL
        JPanel permitsPanel = new JPanel(new WrapLayout());

        // document name
        JLabel nameLabel = new JLabel(this.reportFrame.messages.getString("reportFrame.name")+" : ");
        // The form is built as a flat run of pairs, each a label followed by a panel of controls,
        // and WrapLayout lays these out in order.
        permitsPanel.add(nameLabel);
        JPanel nameWrapperPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
        // The stored title is set before the document listener is attached, so filling the field
        // does not send an event to OptionsDocumentListener.
        reportFrame.nameField.setText(this.reportFrame.report.getTitle());
        reportFrame.nameField.getDocument().addDocumentListener(new OptionsDocumentListener(this));
        nameWrapperPanel.add(reportFrame.nameField);
        permitsPanel.add(nameWrapperPanel);

        // payee
        JLabel payeeLabel = new JLabel(this.reportFrame.messages.getString("reportFrame.payee")+" : ");
        permitsPanel.add(payeeLabel);
        JPanel payeeWrapperPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
        // The load button is handed to both payee radio listeners, so either choice can switch it
        // together with the payee field.
        final JButton showReportButton = new JButton(IconLoader.loadIcon("images/payee16.png"));
        JRadioButton payeeAllButton = new JRadioButton(reportFrame.messages.getString("reportFrame.allPayees"));
        JRadioButton payeeSpecificButton = new JRadioButton("");
        ButtonGroup payeeFilterGroup = new ButtonGroup();
        payeeFilterGroup.add(payeeAllButton);
        payeeFilterGroup.add(payeeSpecificButton);
        // Both item listeners are attached before setSelected below, so the starting selection
        // fires an item event into PayeeFilterListener or EnableFieldsListener while the window is
        // still being built.
        payeeAllButton.addItemListener(new PayeeFilterListener(this, showReportButton));
        payeeSpecificButton.addItemListener(new EnableFieldsListener(this, showReportButton));
        // A null payee means all payees, and the payee field and load button start disabled. Any
        // non-null payee, even an empty string, selects the specific option and copies the value
        // into the field.
        if (reportFrame.report.getPayee() == null) {
            payeeAllButton.setSelected(true);
            reportFrame.payeeField.setEnabled(false);
            showReportButton.setEnabled(false);
        }
        else {
            payeeSpecificButton.setSelected(true);
            reportFrame.payeeField.setEnabled(true);
            reportFrame.payeeField.setText(reportFrame.report.getPayee());
            showReportButton.setEnabled(true);
        }
        // This listener is attached after the stored payee is copied in, so that setText does not
        // reach PayeeNameSyncListener.
        reportFrame.payeeField.getDocument().addDocumentListener(new PayeeNameSyncListener(this));
        showReportButton.setSize(20, 20);
        // With request-focus disabled, clicking the load button does not pull keyboard focus away
        // from the payee field.
        showReportButton.setRequestFocusEnabled(false);
        showReportButton.addActionListener(new ShowReportListener(this));
        showReportButton.setToolTipText(reportFrame.messages.getString("tip.loadPayee"));
        payeeWrapperPanel.add(payeeAllButton);
        payeeWrapperPanel.add(payeeSpecificButton);
        payeeWrapperPanel.add(reportFrame.payeeField);
        payeeWrapperPanel.add(showReportButton);
        permitsPanel.add(payeeWrapperPanel);

        // account
        JLabel accountLabel = new JLabel(this.reportFrame.messages.getString("reportFrame.account")+" : ");
        permitsPanel.add(accountLabel);
        // index counts positions in unlockedAccountList. accountSelected stays -1 when the report
        // has no account or no unlocked account matches it.
        int index =           -1;
        int accountSelected = -1;
        Vector<Account> comboChoiceList = new Vector<Account>();
        ArrayList<Account> unlockedAccountList = Account.filterUnlocked(accountList);
        for (Account acct : unlockedAccountList) {
            index++;
            // Accounts are matched by their toString text. For example, if the third unlocked
            // account's text equals the stored account's text, accountSelected becomes 2.
            if (reportFrame.report.getAccount() != null && acct.toString().equals(reportFrame.report.getAccount().toString())) {
                accountSelected = index;
            }
            // The status test ignores case, so "OK" and "ok" both put the account into the combo,
            // and any other status leaves it out of the choices.
            if (acct.getStatus().equalsIgnoreCase("OK")) { // list all cheque books that don't have a special status
                comboChoiceList.add(acct);
            }
        }
        JPanel accountPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
        // A JComboBox built on a Vector uses a DefaultComboBoxModel, which preselects the first
        // entry when the list is not empty. setSelectedIndex below replaces that choice, and -1
        // clears it.
        final JComboBox folderCombo = new JComboBox(comboChoiceList);
        folderCombo.setRenderer(new FolderCellRenderer());
        // The listener is attached before setSelectedIndex, so the starting choice reaches
        // ComboSelectionListener as item events.
        folderCombo.addItemListener(new ComboSelectionListener(this, folderCombo));
        folderCombo.setSelectedIndex(accountSelected);
        JRadioButton accountAllButton = new JRadioButton(reportFrame.messages.getString("reportFrame.allChequeBooks"));
        JRadioButton accountSpecificButton = new JRadioButton("");
        ButtonGroup accountFilterGroup = new ButtonGroup();
        accountFilterGroup.add(accountAllButton);
        accountFilterGroup.add(accountSpecificButton);
        // As with the payee row, both listeners are in place before setSelected below, so the
        // starting choice fires ComboResetListener or ComboEnsureSelectionListener.
        accountAllButton.addItemListener(new ComboResetListener(this, folderCombo));
        accountSpecificButton.addItemListener(new ComboEnsureSelectionListener(this, folderCombo));
        // A null account selects all cheque books and disables the combo. Otherwise the combo is
        // enabled on whatever index was selected above.
        if (reportFrame.report.getAccount() == null) {
            accountAllButton.setSelected(true);
            folderCombo.setEnabled(false);
        }
        else {
            accountSpecificButton.setSelected(true);
            folderCombo.setEnabled(true);
        }
        accountPanel.add(accountAllButton);
        accountPanel.add(accountSpecificButton);
        accountPanel.add(folderCombo);
        permitsPanel.add(accountPanel);

        // amount
        JLabel amountLabel = new JLabel(this.reportFrame.messages.getString("reportFrame.amount")+" : ");
        permitsPanel.add(amountLabel);
        JPanel amountPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
        JTextField amountFromField = new JTextField(10);
        amountFromField.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        // A stored lower amount of 0.0 leaves the field blank. Any other value is shown in its
        // double string form: 250.5 shows as "250.5" and 250 shows as "250.0".
        if (reportFrame.report.getAmountFrom() != 0.0)
            amountFromField.setText(reportFrame.report.getAmountFrom()+"");
        else
            amountFromField.setText("");
        // A Swing InputVerifier is consulted when the field is about to give up focus, so the
        // typed amount is checked on leaving the field rather than on each keystroke.
        amountFromField.setInputVerifier(new AmountInputVerifier4(this, amountFromField));
        JTextField amountToField = new JTextField(10);
        amountToField.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        // A stored upper amount equal to 1000000000 shows as a blank field, and any other value is
        // shown as text.
        if (reportFrame.report.getAmountTo() != 1000000000)
            amountToField.setText(reportFrame.report.getAmountTo()+"");
        else
            amountToField.setText("");
        amountToField.setInputVerifier(new AmountInputVerifier3(this, amountToField));
        amountPanel.add(amountFromField);
        amountPanel.add(new JLabel(" "+this.reportFrame.messages.getString("reportFrame.to")+" "));
        amountPanel.add(amountToField);
        permitsPanel.add(amountPanel);

        // date based
        JLabel periodLabel = new JLabel(this.reportFrame.messages.getString("reportFrame.dateSearch")+" : ");
        permitsPanel.add(periodLabel);
        // Both date-search buttons are created fresh on every run and stored on the frame, so
        // other code reads their state through these fields.
        reportFrame.dateByChequeButton = new JRadioButton(this.reportFrame.messages.getString("reportFrame.dateSearchCheque"));
        reportFrame.dateByPrintButton = new JRadioButton(this.reportFrame.messages.getString("reportFrame.dateSearchPrint"));
        // The match ignores case, and a mode that is neither value leaves both buttons unselected.
        if (reportFrame.report.getDateSearchMode().equalsIgnoreCase("DATE_BY_CHEQUE"))
            reportFrame.dateByChequeButton.setSelected(true);
        else if (reportFrame.report.getDateSearchMode().equalsIgnoreCase("DATE_BY_PRINT"))
            reportFrame.dateByPrintButton.setSelected(true);
        // setSelected does not fire action events, so attaching these listeners after the
        // selection means they react only to user clicks.
        reportFrame.dateByChequeButton.addActionListener(new DateByChequeListener(this));
        reportFrame.dateByPrintButton.addActionListener(new DateByPrintListener(this));
        ButtonGroup dbg = new ButtonGroup();
        dbg.add(reportFrame.dateByChequeButton);
        dbg.add(reportFrame.dateByPrintButton);
        JPanel dbgPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
        dbgPanel.add(reportFrame.dateByChequeButton);
        dbgPanel.add(reportFrame.dateByPrintButton);
        permitsPanel.add(dbgPanel);

        // time range
        JLabel timeRangeLabel = new JLabel(this.reportFrame.messages.getString("reportFrame.timeRange")+" : ");
        permitsPanel.add(timeRangeLabel);
        // Each chained assignment stores the same button in two frame fields, so both names refer
        // to one object.
        reportFrame.customRangeButton = reportFrame.customRadio = new JRadioButton(this.reportFrame.messages.getString("reportFrame.custom"));
        reportFrame.currentMonthButton = reportFrame.currentMonthRadio = new JRadioButton(this.reportFrame.messages.getString("reportFrame.currentMonth"));
        reportFrame.previousMonthButton = reportFrame.previousMonthRadio = new JRadioButton(this.reportFrame.messages.getString("reportFrame.previousMonth"));
        reportFrame.todayButton = reportFrame.todayRadio = new JRadioButton(this.reportFrame.messages.getString("reportFrame.today"));
        reportFrame.yesterdayButton = reportFrame.yesterdayRadio = new JRadioButton(this.reportFrame.messages.getString("reportFrame.yesterday"));
        // Only CUSTOM leaves the stored start and end dates as they are. The other four modes
        // recompute both dates from the current clock and write them into the report before the
        // date rows below read it. An unmatched mode leaves no range button selected.
        if (reportFrame.report.getTimeRange().equalsIgnoreCase("CUSTOM"))
            reportFrame.customRangeButton.setSelected(true);
        else if (reportFrame.report.getTimeRange().equalsIgnoreCase("CURRENT")) {
            // current range
            Calendar calendar = Calendar.getInstance();
            // The day is set to 1 and then the time is zeroed, so the start is midnight on the
            // first day of this month. For example, 15 March at 14:20 gives 1 March 00:00:00.000.
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            reportFrame.startYearField.setText(calendar.get(Calendar.YEAR)+"");
            reportFrame.startMonthField.setText(ChequeUtils.toOneBasedMonth(calendar.get(Calendar.MONTH))+"");
            reportFrame.startDayField.setText(ChequeUtils.toTwoDigits(calendar.get(Calendar.DAY_OF_MONTH))+"");
            reportFrame.report.setStartDate(new Timestamp(calendar.getTimeInMillis()));
            Calendar calendar2 = Calendar.getInstance();
            // Moving to day 1 before adding a month avoids Calendar clamping: adding a month
            // directly to 31 January lands on 28 or 29 February. Here, 1 March plus one month is 1
            // April, and the step below takes it back to 31 March.
            calendar2.set(Calendar.DAY_OF_MONTH, 1);
            calendar2.add(Calendar.MONTH, 1);
            calendar2.add(Calendar.DATE, -1); // end of the month
            // The end time is 23:59:59, with 999 ms set next, so the range covers the whole of its
            // last day.
            calendar2.set(calendar2.get(Calendar.YEAR), calendar2.get(Calendar.MONTH), calendar2.get(Calendar.DAY_OF_MONTH), 23, 59, 59);
            calendar2.set(Calendar.MILLISECOND, 999);
            reportFrame.endYearField.setText(calendar2.get(Calendar.YEAR)+"");
            reportFrame.endMonthField.setText(ChequeUtils.toOneBasedMonth(calendar2.get(Calendar.MONTH))+"");
            reportFrame.endDayField.setText(ChequeUtils.toTwoDigits(calendar2.get(Calendar.DAY_OF_MONTH))+"");
            reportFrame.report.setEndDate(new Timestamp(calendar2.getTimeInMillis()));
            reportFrame.currentMonthButton.setSelected(true);
        }
        else if (reportFrame.report.getTimeRange().equalsIgnoreCase("PREVIOUS")) {
            // previous range
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            // Going back one month from the first of the month gives the previous month's first
            // day. From 15 March this is 1 February, and from 10 January it is 1 December of the
            // year before.
            calendar.add(Calendar.MONTH, -1);
            calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            reportFrame.startYearField.setText(calendar.get(Calendar.YEAR)+"");
            reportFrame.startMonthField.setText(ChequeUtils.toOneBasedMonth(calendar.get(Calendar.MONTH))+"");
            reportFrame.startDayField.setText(ChequeUtils.toTwoDigits(calendar.get(Calendar.DAY_OF_MONTH))+"");
            reportFrame.report.setStartDate(new Timestamp(calendar.getTimeInMillis()));
            Calendar calendar2 = Calendar.getInstance();
            calendar2.set(Calendar.DAY_OF_MONTH, 1);
            // The first of the current month minus one day is the previous month's last day. From
            // 1 March this is 28 or 29 February, depending on the year.
            calendar2.add(Calendar.DATE, -1); // end of the month
            calendar2.set(calendar2.get(Calendar.YEAR), calendar2.get(Calendar.MONTH), calendar2.get(Calendar.DAY_OF_MONTH), 23, 59, 59);
            calendar2.set(Calendar.MILLISECOND, 999);
            reportFrame.endYearField.setText(calendar2.get(Calendar.YEAR)+"");
            reportFrame.endMonthField.setText(ChequeUtils.toOneBasedMonth(calendar2.get(Calendar.MONTH))+"");
            reportFrame.endDayField.setText(ChequeUtils.toTwoDigits(calendar2.get(Calendar.DAY_OF_MONTH))+"");
            reportFrame.report.setEndDate(new Timestamp(calendar2.getTimeInMillis()));
            reportFrame.previousMonthButton.setSelected(true);
        }
        else if (reportFrame.report.getTimeRange().equalsIgnoreCase("TODAY")) {
            Calendar calendar = Calendar.getInstance();
            // Today runs from midnight at 00:00:00.000 to 23:59:59.999 on the current date.
            calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            reportFrame.startYearField.setText(calendar.get(Calendar.YEAR)+"");
            reportFrame.startMonthField.setText(ChequeUtils.toOneBasedMonth(calendar.get(Calendar.MONTH))+"");
            reportFrame.startDayField.setText(ChequeUtils.toTwoDigits(calendar.get(Calendar.DAY_OF_MONTH))+"");
            reportFrame.report.setStartDate(new Timestamp(calendar.getTimeInMillis()));
            Calendar calendar2 = Calendar.getInstance();
            calendar2.set(calendar2.get(Calendar.YEAR), calendar2.get(Calendar.MONTH), calendar2.get(Calendar.DAY_OF_MONTH), 23, 59, 59);
            calendar2.set(Calendar.MILLISECOND, 999);
            reportFrame.endYearField.setText(calendar2.get(Calendar.YEAR)+"");
            reportFrame.endMonthField.setText(ChequeUtils.toOneBasedMonth(calendar2.get(Calendar.MONTH))+"");
            reportFrame.endDayField.setText(ChequeUtils.toTwoDigits(calendar2.get(Calendar.DAY_OF_MONTH))+"");
            reportFrame.report.setEndDate(new Timestamp(calendar2.getTimeInMillis()));
            reportFrame.todayButton.setSelected(true);
        }
        else if (reportFrame.report.getTimeRange().equalsIgnoreCase("YESTERDAY")) {
            Calendar calendar = Calendar.getInstance();
            calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            // One day is subtracted after truncating to midnight. On 1 March, the start becomes
            // the last day of February at 00:00:00.000.
            calendar.add(Calendar.DATE, -1);
            reportFrame.startYearField.setText(calendar.get(Calendar.YEAR)+"");
            reportFrame.startMonthField.setText(ChequeUtils.toOneBasedMonth(calendar.get(Calendar.MONTH))+"");
            reportFrame.startDayField.setText(ChequeUtils.toTwoDigits(calendar.get(Calendar.DAY_OF_MONTH))+"");
            reportFrame.report.setStartDate(new Timestamp(calendar.getTimeInMillis()));
            Calendar calendar2 = Calendar.getInstance();
            calendar2.set(calendar2.get(Calendar.YEAR), calendar2.get(Calendar.MONTH), calendar2.get(Calendar.DAY_OF_MONTH), 23, 59, 59);
            calendar2.set(Calendar.MILLISECOND, 999);
            // The end is moved back the same day, so yesterday ends at 23:59:59.999 one day before
            // the current date.
            calendar2.add(Calendar.DATE, -1);
            reportFrame.endYearField.setText(calendar2.get(Calendar.YEAR)+"");
            reportFrame.endMonthField.setText(ChequeUtils.toOneBasedMonth(calendar2.get(Calendar.MONTH))+"");
            reportFrame.endDayField.setText(ChequeUtils.toTwoDigits(calendar2.get(Calendar.DAY_OF_MONTH))+"");
            reportFrame.report.setEndDate(new Timestamp(calendar2.getTimeInMillis()));
            reportFrame.yesterdayButton.setSelected(true);
        }
        // All five range buttons share the frame's single periodListener, which is attached after
        // the selection so the startup choice does not trigger it.
        reportFrame.customRangeButton.addActionListener(reportFrame.periodListener);
        reportFrame.currentMonthButton.addActionListener(reportFrame.periodListener);
        reportFrame.previousMonthButton.addActionListener(reportFrame.periodListener);
        reportFrame.todayButton.addActionListener(reportFrame.periodListener);
        reportFrame.yesterdayButton.addActionListener(reportFrame.periodListener);
        // The ButtonGroup keeps at most one of the five range buttons selected at a time.
        ButtonGroup rbg = new ButtonGroup();
        rbg.add(reportFrame.customRangeButton);
        rbg.add(reportFrame.currentMonthButton);
        rbg.add(reportFrame.previousMonthButton);
        rbg.add(reportFrame.todayButton);
        rbg.add(reportFrame.yesterdayButton);
        JPanel rbgPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
        rbgPanel.add(reportFrame.customRangeButton);
        rbgPanel.add(reportFrame.currentMonthButton);
        rbgPanel.add(reportFrame.previousMonthButton);
        rbgPanel.add(reportFrame.todayButton);
        rbgPanel.add(reportFrame.yesterdayButton);
        permitsPanel.add(rbgPanel);

        // date range
        JLabel fromLabel = new JLabel("");
        permitsPanel.add(fromLabel);
        JPanel fromPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
        // A start time of 0 means no date and blanks the three fields. For the four preset ranges,
        // this step rewrites the same text from the dates just stored in the report.
        if (reportFrame.report.getStartDate().getTime() == 0) {
            reportFrame.startYearField.setText("");
            reportFrame.startMonthField.setText("");
            reportFrame.startDayField.setText("");
        }
        else {
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(reportFrame.report.getStartDate().getTime());
            reportFrame.startYearField.setText(cal.get(Calendar.YEAR)+"");
            reportFrame.startMonthField.setText(ChequeUtils.toOneBasedMonth(cal.get(Calendar.MONTH))+"");
            reportFrame.startDayField.setText(ChequeUtils.toTwoDigits(cal.get(Calendar.DAY_OF_MONTH))+"");
        }
        // The date fields are read-only, so changes reach them through the calendar buttons placed
        // beside them.
        reportFrame.startYearField.setEditable(false);
        reportFrame.startMonthField.setEditable(false);
        reportFrame.startDayField.setEditable(false);
        reportFrame.startYearField.setHorizontalAlignment(SwingConstants.CENTER);
        reportFrame.startMonthField.setHorizontalAlignment(SwingConstants.CENTER);
        reportFrame.startDayField.setHorizontalAlignment(SwingConstants.CENTER);
        // The masked pattern sets the field order, with the separator label between each pair. For
        // example, "Y#M#D" gives year, separator, month, separator, day. A pattern that matches no
        // case adds none of the three fields, and only the calendar button follows.
        switch (ChequeUtils.getMaskedDatePattern()) {
        case "M#D#Y":
            fromPanel.add(reportFrame.startMonthField);
            fromPanel.add(new JLabel(ChequeUtils.getDatePatternMiddle()));
            fromPanel.add(reportFrame.startDayField);
            fromPanel.add(new JLabel(ChequeUtils.getDatePatternMiddle()));
            fromPanel.add(reportFrame.startYearField);
            break;
        case "Y#M#D":
            fromPanel.add(reportFrame.startYearField);
            fromPanel.add(new JLabel(ChequeUtils.getDatePatternMiddle()));
            fromPanel.add(reportFrame.startMonthField);
            fromPanel.add(new JLabel(ChequeUtils.getDatePatternMiddle()));
            fromPanel.add(reportFrame.startDayField);
            break;
        case "D#M#Y":
            fromPanel.add(reportFrame.startDayField);
            fromPanel.add(new JLabel(ChequeUtils.getDatePatternMiddle()));
            fromPanel.add(reportFrame.startMonthField);
            fromPanel.add(new JLabel(ChequeUtils.getDatePatternMiddle()));
            fromPanel.add(reportFrame.startYearField);
            break;
        default:
            break;
        }
        JButton fromDateButton = new JButton(IconLoader.loadIcon("images/calendar16.png"));
        fromDateButton.addActionListener(new StartDateChooserListener(this));
        fromDateButton.setSize(20, 20);
        fromDateButton.setToolTipText(reportFrame.messages.getString("tip.pickDate"));
        // As with the payee load button, clicking the calendar button does not take focus from the
        // fields.
        fromDateButton.setRequestFocusEnabled(false);
        fromPanel.add(fromDateButton);
        // The end date follows the same rule as the start date: a time of 0 shows blank fields,
        // and otherwise the year, one-based month and two-digit day are shown.
        if (reportFrame.report.getEndDate().getTime() == 0) {
            reportFrame.endYearField.setText("");
            reportFrame.endMonthField.setText("");
            reportFrame.endDayField.setText("");
        }
        else {
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(reportFrame.report.getEndDate().getTime());
            reportFrame.endYearField.setText(cal.get(Calendar.YEAR)+"");
            reportFrame.endMonthField.setText(ChequeUtils.toOneBasedMonth(cal.get(Calendar.MONTH))+"");
            reportFrame.endDayField.setText(ChequeUtils.toTwoDigits(cal.get(Calendar.DAY_OF_MONTH))+"");
        }
        reportFrame.endYearField.setEditable(false);
        reportFrame.endMonthField.setEditable(false);
        reportFrame.endDayField.setEditable(false);
        reportFrame.endYearField.setHorizontalAlignment(SwingConstants.CENTER);
        reportFrame.endMonthField.setHorizontalAlignment(SwingConstants.CENTER);
        reportFrame.endDayField.setHorizontalAlignment(SwingConstants.CENTER);
        // Ten-pixel struts on each side of the "to" label separate the start group from the end
        // group inside the same panel.
        fromPanel.add(Box.createHorizontalStrut(10));
        fromPanel.add(new JLabel(reportFrame.messages.getString("reportFrame.to")));
        fromPanel.add(Box.createHorizontalStrut(10));
        // The end fields use the same pattern switch, so both dates always appear in the same
        // order.
        switch (ChequeUtils.getMaskedDatePattern()) {
        case "M#D#Y":
            fromPanel.add(reportFrame.endMonthField);
            fromPanel.add(new JLabel(ChequeUtils.getDatePatternMiddle()));
            fromPanel.add(reportFrame.endDayField);
            fromPanel.add(new JLabel(ChequeUtils.getDatePatternMiddle()));
            fromPanel.add(reportFrame.endYearField);
            break;
        case "Y#M#D":
            fromPanel.add(reportFrame.endYearField);
            fromPanel.add(new JLabel(ChequeUtils.getDatePatternMiddle()));
            fromPanel.add(reportFrame.endMonthField);
            fromPanel.add(new JLabel(ChequeUtils.getDatePatternMiddle()));
            fromPanel.add(reportFrame.endDayField);
            break;
        case "D#M#Y":
            fromPanel.add(reportFrame.endDayField);
            fromPanel.add(new JLabel(ChequeUtils.getDatePatternMiddle()));
            fromPanel.add(reportFrame.endMonthField);
            fromPanel.add(new JLabel(ChequeUtils.getDatePatternMiddle()));
            fromPanel.add(reportFrame.endYearField);
            break;
        default:
            break;
        }
        JButton toDateButton = new JButton(IconLoader.loadIcon("images/calendar16.png"));
        toDateButton.addActionListener(new EndDateChooserListener(this));
        toDateButton.setSize(20, 20);
        toDateButton.setToolTipText(reportFrame.messages.getString("tip.pickDate"));
        toDateButton.setRequestFocusEnabled(false);
        fromPanel.add(toDateButton);
        permitsPanel.add(fromPanel);

        // type
        JLabel typeLabel = new JLabel(this.reportFrame.messages.getString("reportFrame.showType")+" : ");
        permitsPanel.add(typeLabel);
        JPanel typePanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
        // Each of the seven status buttons gets its own action listener, which fires only on user
        // clicks and not during the selection below.
        JRadioButton typeAllButton = new JRadioButton(reportFrame.messages.getString("reportFrame.showAll"));
        typeAllButton.addActionListener(new AllStatusListener(this));
        JRadioButton typeNormalButton = new JRadioButton(reportFrame.messages.getString("reportFrame.showNormal"));
        typeNormalButton.addActionListener(new NormalStatusListener(this));
        JRadioButton typeVoidButton = new JRadioButton(reportFrame.messages.getString("reportFrame.showVoid"));
        typeVoidButton.addActionListener(new VoidStatusListener(this));
        JRadioButton typeOutstandingButton = new JRadioButton(reportFrame.messages.getString("chequeFrame.outstanding"));
        typeOutstandingButton.addActionListener(new OutstandingStatusListener(this));
        JRadioButton typeClearButton = new JRadioButton(reportFrame.messages.getString("chequeFrame.clear"));
        typeClearButton.addActionListener(new ClearStatusListener(this));
        JRadioButton typePrintedButton = new JRadioButton(reportFrame.messages.getString("ccFrame.printed"));
        typePrintedButton.addActionListener(new PrintedStatusListener(this));
        JRadioButton typeNotPrintedButton = new JRadioButton(reportFrame.messages.getString("ccFrame.notPrinted"));
        typeNotPrintedButton.addActionListener(new NotPrintedStatusListener(this));
        ButtonGroup typeOptionsGroup = new ButtonGroup();
        typeOptionsGroup.add(typeAllButton);
        typeOptionsGroup.add(typeNormalButton);
        typeOptionsGroup.add(typeVoidButton);
        typeOptionsGroup.add(typeOutstandingButton);
        typeOptionsGroup.add(typeClearButton);
        typeOptionsGroup.add(typePrintedButton);
        typeOptionsGroup.add(typeNotPrintedButton);
        // showType is matched ignoring case, so "ALL" and "all" select the same button. A value
        // matching none of the seven leaves the group with nothing selected.
        if (reportFrame.report.getShowType().equalsIgnoreCase("all"))
            typeAllButton.setSelected(true);
        else if (reportFrame.report.getShowType().equalsIgnoreCase("normal"))
            typeNormalButton.setSelected(true);
        else if (reportFrame.report.getShowType().equalsIgnoreCase("void"))
            typeVoidButton.setSelected(true);
        else if (reportFrame.report.getShowType().equalsIgnoreCase("outstanding"))
            typeOutstandingButton.setSelected(true);
        else if (reportFrame.report.getShowType().equalsIgnoreCase("clear"))
            typeClearButton.setSelected(true);
        else if (reportFrame.report.getShowType().equalsIgnoreCase("printed"))
            typePrintedButton.setSelected(true);
        else if (reportFrame.report.getShowType().equalsIgnoreCase("not_printed"))
            typeNotPrintedButton.setSelected(true);
        typePanel.add(typeAllButton);
        typePanel.add(typeNormalButton);
        typePanel.add(typeVoidButton);
        typePanel.add(typeOutstandingButton);
        typePanel.add(typeClearButton);
        typePanel.add(typePrintedButton);
        typePanel.add(typeNotPrintedButton);
        permitsPanel.add(typePanel);

        // columns
        JLabel columnsLabel = new JLabel(this.reportFrame.messages.getString("reportFrame.showColumns")+" : ");
        permitsPanel.add(columnsLabel);
        JPanel columnsPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
        // Each column checkbox gets its state from the report flag before its item listener is
        // attached, so building the window fires none of these listeners and only later toggles
        // do.
        JCheckBox checkBoxD = new JCheckBox(reportFrame.messages.getString("chequeFrame.date"));
        if (reportFrame.report.isShowDate())
            checkBoxD.setSelected(true);
        checkBoxD.addItemListener(new OptionDToggleListener(this, checkBoxD));
        columnsPanel.add(checkBoxD);
        JCheckBox checkBoxA = new JCheckBox(reportFrame.messages.getString("chequeFrame.account"));
        if (reportFrame.report.isShowAccount())
            checkBoxA.setSelected(true);
        checkBoxA.addItemListener(new OptionFToggleListener(this, checkBoxA));
        columnsPanel.add(checkBoxA);
        JCheckBox checkBoxC = new JCheckBox(reportFrame.messages.getString("chequeFrame.number"));
        if (reportFrame.report.isShowNumber())
            checkBoxC.setSelected(true);
        checkBoxC.addItemListener(new OptionCToggleListener(this, checkBoxC));
        columnsPanel.add(checkBoxC);
        JCheckBox checkBoxE = new JCheckBox(reportFrame.messages.getString("chequeFrame.amount"));
        if (reportFrame.report.isShowAmount())
            checkBoxE.setSelected(true);
        checkBoxE.addItemListener(new OptionAToggleListener(this, checkBoxE));
        columnsPanel.add(checkBoxE);
        JCheckBox checkBoxF = new JCheckBox(reportFrame.messages.getString("chequeFrame.notes"));
        if (reportFrame.report.isShowNotes())
            checkBoxF.setSelected(true);
        checkBoxF.addItemListener(new OptionEToggleListener(this, checkBoxF));
        columnsPanel.add(checkBoxF);
        JCheckBox checkBoxG = new JCheckBox(reportFrame.messages.getString("chequeFrame.auditCode"));
        if (reportFrame.report.isShowAuditCode())
            checkBoxG.setSelected(true);
        checkBoxG.addItemListener(new OptionBToggleListener(this, checkBoxG));
        columnsPanel.add(checkBoxG);
        JCheckBox checkBoxH = new JCheckBox(reportFrame.messages.getString("chequeFrame.status"));
        if (reportFrame.report.isShowStatus())
            checkBoxH.setSelected(true);
        checkBoxH.addItemListener(new CheckBoxGListener(this, checkBoxH));
        columnsPanel.add(checkBoxH);
        JCheckBox checkBoxI = new JCheckBox(reportFrame.messages.getString("chequeFrame.backside"));
        if (reportFrame.report.isShowBackside())
            checkBoxI.setSelected(true);
        checkBoxI.addItemListener(new CheckBoxHListener(this, checkBoxI));
        columnsPanel.add(checkBoxI);
        JCheckBox checkBoxJ = new JCheckBox(reportFrame.messages.getString("chequeFrame.remarks"));
        if (reportFrame.report.isShowRemarks())
            checkBoxJ.setSelected(true);
        checkBoxJ.addItemListener(new CheckBoxIListener(this, checkBoxJ));
        columnsPanel.add(checkBoxJ);
        JCheckBox checkBoxK = new JCheckBox(reportFrame.messages.getString("paymentVoucherFrame.paymentVoucherNumber2"));
        if (reportFrame.report.isShowVoucherNumber())
            checkBoxK.setSelected(true);
        checkBoxK.addItemListener(new CheckBoxJListener(this, checkBoxK));
        columnsPanel.add(checkBoxK);
        JCheckBox checkBoxL = new JCheckBox(reportFrame.messages.getString("chequeFrame.printedDate"));
        if (reportFrame.report.isShowPrintedDate())
            checkBoxL.setSelected(true);
        checkBoxL.addItemListener(new CheckBoxKListener(this, checkBoxL));
        columnsPanel.add(checkBoxL);
        permitsPanel.add(columnsPanel);

        // last generated
        JLabel lastGeneratedLabel = new JLabel(reportFrame.messages.getString("reportFrame.lastGenerated")+" : ");
        permitsPanel.add(lastGeneratedLabel);
        JPanel lastGeneratedPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
        // Both frame fields now point to the same label object, so text set here shows wherever
        // timeLabel is displayed.
        reportFrame.lastGeneratedLabel = reportFrame.timeLabel;
        // "--" is shown both for a report that has never run and for one whose last-generated time
        // is 0.
        if (reportFrame.report.getRunCount() == 0) {
            reportFrame.lastGeneratedLabel.setText("--");
        }
        else if (reportFrame.report.getLastGenerated().getTime() == 0) {
            reportFrame.lastGeneratedLabel.setText("--");
        }
        else {
            // The time part is formed by appending " h:m:s" to the application's date pattern
            // before formatting the stored timestamp.
            reportFrame.lastGeneratedLabel.setText(ChequeUtils.formatTimestamp(reportFrame.report.getLastGenerated(), MainFrame.dateFormatPattern+" h:m:s"));
        }
        lastGeneratedPanel.add(reportFrame.lastGeneratedLabel);
        permitsPanel.add(lastGeneratedPanel);

        // add permits panel to container
        containerPanel.add(permitsPanel);
        // END OF MAIN 'permits' PANEL

        // north
        JPanel northPanel = new JPanel(new BorderLayout());
        // Placing the form in NORTH of a BorderLayout keeps it at its preferred height at the top,
        // with any extra vertical space left below.
        northPanel.add(containerPanel, BorderLayout.NORTH);

        // action listener
        reportFrame.actionListener = reportFrame.closeAction = new ReportActionListener(reportFrame, reportFrame.messages, "pyr", reportFrame.report.getFilePath());

        // menubar
        MenuBuilder mb = new MenuBuilder("pyr");
        // The menu is built from the same "pyr" key and the same listener that the frame keeps for
        // closing, so menu commands and window closing go through one object.
        reportFrame.setJMenuBar(mb.build(reportFrame.messages, reportFrame.actionListener));

        // toolbar
        ReportToolbar toolBar = new ReportToolbar("pyr");
        // The toolbar sits in the content pane's NORTH, and the wrapped form goes in CENTER on the
        // next step.
        reportFrame.getContentPane().add(toolBar.createToolBar(reportFrame.messages, reportFrame.actionListener), BorderLayout.NORTH);

        // content pane
        reportFrame.getContentPane().add(NoteHelper.wrapComponent(LockLayerFactory.wrap(northPanel)), BorderLayout.CENTER);

        // pack
        reportFrame.pack();

        // name field focus
        reportFrame.nameField.requestFocusInWindow();

        // resize window
        int width = reportFrame.getWidth();
        // pack has already sized the frame to its contents' preferred sizes, and the frame is
        // displayable by then, which is why the name field can take focus first. The size read
        // here is the packed size.
        int height = reportFrame.getHeight();
        // The size is capped at the screen size minus 20 pixels wide and 30 high. For example, a
        // 1500 by 800 packed size on a 1366 by 768 screen becomes 1346 by 738.
        if (width > java.awt.Toolkit.getDefaultToolkit().getScreenSize().width - 20)
            width = java.awt.Toolkit.getDefaultToolkit().getScreenSize().width - 20;
        if (height > java.awt.Toolkit.getDefaultToolkit().getScreenSize().height - 30)
            height = java.awt.Toolkit.getDefaultToolkit().getScreenSize().height - 30;
        // The frame is placed at the screen origin with the capped size.
        reportFrame.setBounds(0, 0, width, height);

        // show
        reportFrame.setResizable(true);
        // setLocationRelativeTo on the next step then centers the frame over the owner, replacing
        // the position set here.
        reportFrame.setLocation(reportFrame.owner.getToolkit().getScreenSize().width / 2 - reportFrame.owner.getWidth() / 2, reportFrame.owner.getToolkit().getScreenSize().height / 2 - reportFrame.owner.getHeight() / 2);
        reportFrame.setLocationRelativeTo(reportFrame.owner);
        // The frame is made visible only after every panel, listener, menu and size is in place.
        reportFrame.setVisible(true);
    }
}
