/*
 * Builds and opens the cheque status report window inside an existing frame. run may first start a
 * repeating task, then puts everything behind a password prompt. It then saves the report state
 * and loads accounts over one short-lived database connection, and lays out the filter controls,
 * each seeded from frame.model. The listeners for those controls are given this runnable, while
 * the frame fields it fills (radio buttons, date fields, panel, lastGeneratedLabel,
 * actionListener) are shared with the rest of the frame's code. The order is fixed: the password
 * check comes before any database work or listener setup, and pack comes before the size is
 * clamped and the window shown.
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
 * Holds only the target frame, and all work happens in run, which reads and writes the frame's
 * fields directly.
 */
final class ChequeStatusReportRunnable implements Runnable
{
    /**
     * Every control, model value and string run uses is reached through this frame, while the
     * listeners created in run are given this runnable rather than the frame.
     */
    ReportFrame6 frame;

    ChequeStatusReportRunnable(ReportFrame6 frame)
    {
        this.frame = frame;
    }

    @Override
    public final void run()
    {
        ArrayList accounts;
        Vector accountVector;
        ArrayList filteredAccounts;
        int selectedIndex;
        JCheckBox outstandingCheckBox, clearCheckBox;
        JTextField fromField, toField;
        JPanel textMessagePanel, mainPanel, datePanel1, rangePanel, datePanel, optionsPanel, lastGeneratedPanel;
        String message;
        // Width in pixels of each strut placed on either side of the "to" label, between the start
        // date group and the end date group.
        final int SPACE_SHIFT = 10;
        // Width and height are passed to setSize for both calendar buttons.
        final int BUTTON_WIDTH = 20;
        final int BUTTON_HEIGHT = 20;
        JButton datePickerButton;
        String dateFormat;
        Calendar calendar = null;
        JCheckBox checkBox;
        Connection connection = null;
        int i;

        // Only a report whose id is 0 gets the repeating task: it runs at once (delay 0) and then
        // every 3000 ms on the java.util.Timer's own background thread. This happens before the
        // password check, so the timer exists even if the dialog below is cancelled.
        if(frame.model.getReportId() == 0)
        {
            frame.timer = new Timer();
            frame.timer.scheduleAtFixedRate(new BackupStampTask(frame), 0, 3000);
        }

        frame.setIconImages(ChequeUtils.getAppIcons());

        // An empty password means no prompt at all; any non-empty one must be confirmed in the
        // dialog before the window is built.
        if(frame.model.getPassword().length() > 0)
        {
            final PasswordDialog dialog = new PasswordDialog(frame.owner, frame.strings, frame.model.getPassword());

            dialog.showDialog();
            if(!dialog.isConfirmed())
            {
                // On cancel the frame is disposed and run returns early, so the database is never
                // opened, no close listener is attached and no controls are created.
                frame.dispose();
                return;
            }
        }

        // With DO_NOTHING_ON_CLOSE the close box does nothing by itself; closing is left to
        // frame.closeListener.
        frame.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        // The close listener is attached only after the password step has passed.
        frame.addWindowListener(frame.closeListener);
        // Starts as an empty list, so if getting the connection or loading fails, the account list
        // below is empty rather than null and the combo has no items. A failure is
        // shown, and the window still opens.
        accounts = new ArrayList();
        try
        {
            // One connection serves both the save and the load, and it is closed in the finally
            // block below.
            connection = DatabaseManager.getConnection();
            // The type is set before save, so save runs with "csr" as the report type.
            frame.reportState.setExt("csr");
            frame.reportState.save(connection);
            // Runs only if save returned normally; if save throws AppException this line is
            // skipped and accounts keeps its empty list.
            accounts = Account.loadAllChecked(connection);
        }
        catch(final AppException e)
        {
            // Only AppException is caught here; its text is shown in the dialog and building goes
            // on with whatever accounts were loaded.
            ChequeRecord.showDialog(frame, frame.strings.getString2("reportFrame.report"), frame.strings.getString2("reportFrame.report"), new String[] { e.toString() });
        }
        finally
        {
            if(connection != null)
            {
                try
                {
                    // Closing in finally releases the connection whether the load worked or
                    // failed, and an SQLException from close is ignored so it cannot stop the
                    // window from being built.
                    connection.close();
                }
                catch(final SQLException e)
                {
                }
            }
        }
        frame.setTitle(frame.strings.getString("reportFrame.chequeStatusReport"));
        // A saved report name is appended after " - ", so a name "Weekly" gives the localized
        // title followed by " - Weekly"; an empty name leaves the plain title set above.
        if(frame.model.getName().length() > 0)
            frame.setTitle(frame.strings.getString("reportFrame.chequeStatusReport") + " - " + frame.model.getName());

        mainPanel = new JPanel();
        mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.PAGE_AXIS));

        // text message
        message = "textMesg.chequeStatusReport";
        // The message key is passed with a null argument array, so no values are substituted into
        // the text.
        textMessagePanel = PdfUtils.buildMessagePanel(message, (String[]) null);
        mainPanel.add(textMessagePanel);

        datePanel1 = new JPanel(new WrapLayout());
        datePanel1.add(new JLabel(frame.strings.getString("reportFrame.name") + " : "));
        datePanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
        // search name
        frame.searchField.setText(frame.model.getName());
        // The listener is added after setText, so loading the saved name does not trigger it; only
        // later edits do.
        frame.searchField.getDocument().addDocumentListener(new SearchTextListener2(this));
        datePanel.add(frame.searchField);
        datePanel1.add(datePanel);
        datePanel1.add(new JLabel(frame.strings.getString("reportFrame.account") + " : "));

        accountVector = new Vector();
        selectedIndex = -1;
        i = -1;

        // Two filters apply: filterUnlocked first, then the loop keeps only accounts whose status
        // equals "OK" ignoring case. selectedIndex is read from accountVector.size() before the
        // add, so it is the index the matching account is about to take. For example, with
        // filtered accounts A(OK), B(other), C(OK) and a saved account equal to C, the vector
        // holds only A when C is reached, so selectedIndex is 1 and C is added at index 1.
        filteredAccounts = Account.filterUnlocked(accounts);
        for(Iterator it = filteredAccounts.iterator(); it.hasNext();)
        {
            i++;
            Account a = (Account) it.next();
            // Accounts are matched by their toString text, not by identity. If several match, the
            // last one wins.
            if(frame.model.getAccount() != null && a.toString().equals(frame.model.getAccount().toString())
                    && a.getStatus().equalsIgnoreCase("OK"))
                selectedIndex = accountVector.size();
            if(a.getStatus().equalsIgnoreCase("OK"))
                accountVector.add(a);
        }

        final JPanel accountNumberPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
        final JComboBox accountCombo = new JComboBox(accountVector);
        accountCombo.setRenderer(new FolderCellRenderer());
        // An index of -1 (no saved account, or no OK account matching it) leaves the combo with no
        // selection. Setting the index before the listener is added keeps this initial choice from
        // reaching ComboSelectionListener5.
        accountCombo.setSelectedIndex(selectedIndex);
        accountCombo.addItemListener(new ComboSelectionListener5(this, accountCombo));
        accountNumberPanel.add(accountCombo);

        datePanel1.add(accountNumberPanel);
        datePanel1.add(new JLabel(frame.strings.getString("chequeFrame.status") + " : "));
        datePanel = new JPanel(new FlowLayout(FlowLayout.LEADING));

        outstandingCheckBox = new JCheckBox(frame.strings.getString("chequeFrame.outstanding"));
        clearCheckBox = new JCheckBox(frame.strings.getString("chequeFrame.clear"));
        // Both boxes go to each listener, so whichever box is clicked, its listener can see the
        // state of the other one.
        outstandingCheckBox.addActionListener(new StatusFilterListener2(this, outstandingCheckBox, clearCheckBox));
        clearCheckBox.addActionListener(new StatusFilterButtonListener(this, outstandingCheckBox, clearCheckBox));

        // Maps the saved filter onto the boxes: "all" checks both, "outstanding" or "clear" checks
        // one, and any other value leaves both unchecked. setSelected fires no action event, so
        // the listeners above are not called here.
        if(frame.model.getStatusFilter().equalsIgnoreCase("all"))
        {
            outstandingCheckBox.setSelected(true);
            clearCheckBox.setSelected(true);
        }
        else if(frame.model.getStatusFilter().equalsIgnoreCase("outstanding"))
            outstandingCheckBox.setSelected(true);
        else if(frame.model.getStatusFilter().equalsIgnoreCase("clear"))
            clearCheckBox.setSelected(true);

        datePanel.add(outstandingCheckBox);
        datePanel.add(clearCheckBox);
        datePanel1.add(datePanel);
        datePanel1.add(new JLabel(frame.strings.getString("chequeFrame.number") + " : "));
        datePanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
        fromField = new JTextField(10);
        fromField.setHorizontalAlignment(JTextField.RIGHT);
        // -1 means no lower cheque number bound and shows as an empty field. Any other value, 0
        // included, is shown as digits.
        if(frame.model.getNumberFrom() != -1)
            fromField.setText("" + frame.model.getNumberFrom());
        else
            fromField.setText("");
        // The verifier is attached after the initial text is set and checks what the user types
        // when focus tries to leave the field.
        fromField.setInputVerifier(new FromAmountVerifier(this, fromField));
        toField = new JTextField(10);
        toField.setHorizontalAlignment(JTextField.RIGHT);
        // Same rule as the lower bound: -1 leaves the upper bound field empty.
        if(frame.model.getNumberTo() != -1)
            toField.setText("" + frame.model.getNumberTo());
        else
            toField.setText("");
        toField.setInputVerifier(new ToAmountVerifier(this, toField));
        datePanel.add(fromField);
        datePanel.add(new JLabel(" " + frame.strings.getString("reportFrame.to") + " "));
        datePanel.add(toField);
        datePanel1.add(datePanel);
        datePanel1.add(new JLabel(frame.strings.getString("reportFrame.dateSearch") + " : "));

        frame.customDatesRadio = new JRadioButton(frame.strings.getString("reportFrame.dateSearchCheque"));
        frame.anyDateRadio = new JRadioButton(frame.strings.getString("reportFrame.dateSearchPrint"));

        // "DATE_BY_CHEQUE" and "DATE_BY_PRINT" (ignoring case) each select one radio; any other
        // saved mode leaves both unselected until the user picks one.
        if(frame.model.getDateSearchMode().equalsIgnoreCase("DATE_BY_CHEQUE"))
            frame.customDatesRadio.setSelected(true);
        else if(frame.model.getDateSearchMode().equalsIgnoreCase("DATE_BY_PRINT"))
            frame.anyDateRadio.setSelected(true);

        frame.customDatesRadio.addActionListener(new ChequeDateFilterListener(this));
        frame.anyDateRadio.addActionListener(new PrintDateFilterListener(this));

        // The group makes the two date-search radios exclusive, so selecting one deselects the
        // other.
        final ButtonGroup dateFilterGroup = new ButtonGroup();
        dateFilterGroup.add(frame.customDatesRadio);
        dateFilterGroup.add(frame.anyDateRadio);

        datePanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
        datePanel.add(frame.customDatesRadio);
        datePanel.add(frame.anyDateRadio);

        datePanel1.add(datePanel);
        datePanel1.add(new JLabel(frame.strings.getString("reportFrame.timeRange") + " : "));

        frame.customRadio = new JRadioButton(frame.strings.getString("reportFrame.custom"));
        frame.currentRadio = new JRadioButton(frame.strings.getString("reportFrame.currentMonth"));
        frame.previousRadio = new JRadioButton(frame.strings.getString("reportFrame.previousMonth"));
        frame.todayRadio = new JRadioButton(frame.strings.getString("reportFrame.today"));
        frame.yesterdayRadio = new JRadioButton(frame.strings.getString("reportFrame.yesterday"));

        // "CUSTOM" only selects its radio here, and its fields are filled from the saved dates
        // further down. The four relative ranges are recomputed from the current clock on every
        // open, and they overwrite the model's start and end dates with the result.
        if(frame.model.getTimeRange().equalsIgnoreCase("CUSTOM"))
            frame.customRadio.setSelected(true);
        else if(frame.model.getTimeRange().equalsIgnoreCase("CURRENT"))
        {
            calendar = Calendar.getInstance();
            // Moving to day 1 before anything else keeps the later month arithmetic from clamping.
            // Starting from day 31 and adding a month would land on the last day of a shorter
            // month and give the wrong end date.
            calendar.set(Calendar.DATE, 1);
            // The six-argument set keeps the date and sets the time to 00:00:00, but it does not
            // touch milliseconds, so the next line clears them to give an exact start of day.
            calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            frame.startYearField.setText(calendar.get(Calendar.YEAR) + "");
            frame.startMonthField.setText("" + ChequeUtils.formatMonth(calendar
                    .get(Calendar.MONTH)));
            frame.startDayField.setText("" + ChequeUtils.formatDay(calendar
                    .get(Calendar.DAY_OF_MONTH)));

            frame.model.setStartDate(new Timestamp(calendar.getTimeInMillis()));

            calendar = Calendar.getInstance();
            calendar.set(Calendar.DATE, 1);
            // Day 1 plus one month is day 1 of the next month, and minus one day is the last day
            // of this month. In a 30-day month that gives day 30, and in a 31-day month day 31,
            // with no month-length table needed.
            calendar.add(Calendar.MONTH, 1);
            calendar.add(Calendar.DATE, -1);
            // The end is pinned to 23:59:59.999 so the range includes everything on its last day.
            calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), 23, 59, 59);
            calendar.set(Calendar.MILLISECOND, 999);

            frame.endYearField.setText(calendar.get(Calendar.YEAR) + "");
            frame.endMonthField.setText("" + ChequeUtils.formatMonth(calendar
                    .get(Calendar.MONTH)));
            frame.endDayField.setText("" + ChequeUtils.formatDay(calendar
                    .get(Calendar.DAY_OF_MONTH)));

            frame.model.setEndDate(new Timestamp(calendar.getTimeInMillis()));

            frame.currentRadio.setSelected(true);
        }
        else if(frame.model.getTimeRange().equalsIgnoreCase("PREVIOUS"))
        {
            calendar = Calendar.getInstance();
            calendar.set(Calendar.DATE, 1);
            // From day 1, subtracting a month reaches day 1 of the previous month. Calendar rolls
            // the year back when that month is the last of the previous year.
            calendar.add(Calendar.MONTH, -1);
            calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            frame.startYearField.setText(calendar.get(Calendar.YEAR) + "");
            frame.startMonthField.setText("" + ChequeUtils.formatMonth(calendar
                    .get(Calendar.MONTH)));
            frame.startDayField.setText("" + ChequeUtils.formatDay(calendar
                    .get(Calendar.DAY_OF_MONTH)));

            frame.model.setStartDate(new Timestamp(calendar.getTimeInMillis()));

            calendar = Calendar.getInstance();
            calendar.set(Calendar.DATE, 1);
            // Day 1 of the current month minus one day is the last day of the previous month,
            // whatever its length.
            calendar.add(Calendar.DATE, -1);
            calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), 23, 59, 59);
            calendar.set(Calendar.MILLISECOND, 999);

            frame.endYearField.setText(calendar.get(Calendar.YEAR) + "");
            frame.endMonthField.setText("" + ChequeUtils.formatMonth(calendar
                    .get(Calendar.MONTH)));
            frame.endDayField.setText("" + ChequeUtils.formatDay(calendar
                    .get(Calendar.DAY_OF_MONTH)));

            frame.model.setEndDate(new Timestamp(calendar.getTimeInMillis()));

            frame.previousRadio.setSelected(true);
        }
        else if(frame.model.getTimeRange().equalsIgnoreCase("TODAY"))
        {
            calendar = Calendar.getInstance();
            // The start of today is the current date at 00:00:00.000.
            calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            frame.startYearField.setText(calendar.get(Calendar.YEAR) + "");
            frame.startMonthField.setText("" + ChequeUtils.formatMonth(calendar
                    .get(Calendar.MONTH)));
            frame.startDayField.setText("" + ChequeUtils.formatDay(calendar
                    .get(Calendar.DAY_OF_MONTH)));

            frame.model.setStartDate(new Timestamp(calendar.getTimeInMillis()));

            calendar = Calendar.getInstance();
            // The end of today is the current date at 23:59:59.999.
            calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), 23, 59, 59);
            calendar.set(Calendar.MILLISECOND, 999);

            frame.endYearField.setText(calendar.get(Calendar.YEAR) + "");
            frame.endMonthField.setText("" + ChequeUtils.formatMonth(calendar
                    .get(Calendar.MONTH)));
            frame.endDayField.setText("" + ChequeUtils.formatDay(calendar
                    .get(Calendar.DAY_OF_MONTH)));

            frame.model.setEndDate(new Timestamp(calendar.getTimeInMillis()));

            frame.todayRadio.setSelected(true);
        }
        else if(frame.model.getTimeRange().equalsIgnoreCase("YESTERDAY"))
        {
            calendar = Calendar.getInstance();
            calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            // The time is set first and then one day is subtracted. On day 1 of a month this lands
            // on the last day of the previous month, because add carries across month and year
            // boundaries.
            calendar.add(Calendar.DATE, -1);
            frame.startYearField.setText(calendar.get(Calendar.YEAR) + "");
            frame.startMonthField.setText("" + ChequeUtils.formatMonth(calendar
                    .get(Calendar.MONTH)));
            frame.startDayField.setText("" + ChequeUtils.formatDay(calendar
                    .get(Calendar.DAY_OF_MONTH)));

            frame.model.setStartDate(new Timestamp(calendar.getTimeInMillis()));

            calendar = Calendar.getInstance();
            calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), 23, 59, 59);
            calendar.set(Calendar.MILLISECOND, 999);
            // Same step back for the end, giving 23:59:59.999 on the previous day.
            calendar.add(Calendar.DATE, -1);

            frame.endYearField.setText(calendar.get(Calendar.YEAR) + "");
            frame.endMonthField.setText("" + ChequeUtils.formatMonth(calendar
                    .get(Calendar.MONTH)));
            frame.endDayField.setText("" + ChequeUtils.formatDay(calendar
                    .get(Calendar.DAY_OF_MONTH)));

            frame.model.setEndDate(new Timestamp(calendar.getTimeInMillis()));

            frame.yesterdayRadio.setSelected(true);
        }

        // frame.panel is replaced with a new panel that will hold the start and end date fields
        // and both calendar buttons. All five range radios share the frame's single
        // dateRangeListener.
        frame.panel = new JPanel(new FlowLayout(FlowLayout.LEADING));
        frame.customRadio.addActionListener(frame.dateRangeListener);
        frame.currentRadio.addActionListener(frame.dateRangeListener);
        frame.previousRadio.addActionListener(frame.dateRangeListener);
        frame.todayRadio.addActionListener(frame.dateRangeListener);
        frame.yesterdayRadio.addActionListener(frame.dateRangeListener);

        // create a button group for the radio buttons
        final ButtonGroup dateGroup = new ButtonGroup();
        dateGroup.add(frame.customRadio);
        dateGroup.add(frame.currentRadio);
        dateGroup.add(frame.previousRadio);
        dateGroup.add(frame.todayRadio);
        dateGroup.add(frame.yesterdayRadio);

        // create a panel to hold the buttons
        rangePanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
        rangePanel.add(frame.customRadio);
        rangePanel.add(frame.currentRadio);
        rangePanel.add(frame.previousRadio);
        rangePanel.add(frame.todayRadio);
        rangePanel.add(frame.yesterdayRadio);
        datePanel1.add(rangePanel);
        datePanel1.add(new JLabel(""));

        // getStartDate must be non-null here. A time of 0 marks an unset start and blanks the
        // fields even if a range above had filled them. For CUSTOM a real stored start is split
        // into year, month and day. For the relative ranges the fields already hold the values
        // computed above.
        if(frame.model.getStartDate().getTime() == 0)
        {
            frame.startYearField.setText("");
            frame.startMonthField.setText("");
            frame.startDayField.setText("");
        }
        else if(frame.model.getTimeRange().equalsIgnoreCase("CUSTOM"))
        {
            calendar = Calendar.getInstance();
            calendar.setTimeInMillis(frame.model.getStartDate().getTime());
            frame.startYearField.setText(calendar.get(Calendar.YEAR) + "");
            frame.startMonthField.setText("" + ChequeUtils.formatMonth(calendar
                    .get(Calendar.MONTH)));
            frame.startDayField.setText("" + ChequeUtils.formatDay(calendar
                    .get(Calendar.DAY_OF_MONTH)));
        }
        // The date fields cannot be typed into, so their text changes only when set by code.
        frame.startYearField.setEditable(false);
        frame.startMonthField.setEditable(false);
        frame.startDayField.setEditable(false);

        frame.startYearField.setHorizontalAlignment(JTextField.CENTER);
        frame.startMonthField.setHorizontalAlignment(JTextField.CENTER);
        frame.startDayField.setHorizontalAlignment(JTextField.CENTER);

        // The configured format only decides the display order of year, month and day, with the
        // configured separator between them. A format matching none of the three cases adds no
        // start fields to the panel at all, only the button.
        dateFormat = ChequeUtils.getDateFormat();
        switch(dateFormat)
        {
            case "Y#M#D":
                frame.panel.add(frame.startYearField);
                frame.panel.add(new JLabel(ChequeUtils.getDateSeparator()));
                frame.panel.add(frame.startMonthField);
                frame.panel.add(new JLabel(ChequeUtils.getDateSeparator()));
                frame.panel.add(frame.startDayField);
                break;
            case "M#D#Y":
                frame.panel.add(frame.startMonthField);
                frame.panel.add(new JLabel(ChequeUtils.getDateSeparator()));
                frame.panel.add(frame.startDayField);
                frame.panel.add(new JLabel(ChequeUtils.getDateSeparator()));
                frame.panel.add(frame.startYearField);
                break;
            case "D#M#Y":
                frame.panel.add(frame.startDayField);
                frame.panel.add(new JLabel(ChequeUtils.getDateSeparator()));
                frame.panel.add(frame.startMonthField);
                frame.panel.add(new JLabel(ChequeUtils.getDateSeparator()));
                frame.panel.add(frame.startYearField);
                break;
        }
        datePickerButton = new JButton(IconLoader.loadIcon(
                "images/calendar16.png"));
        // Opens the picker for the start date, while the button created below uses a separate
        // listener for the end date.
        datePickerButton.addActionListener(new FromDatePickerListener3(this));
        datePickerButton.setToolTipText(frame.strings.getString("tip.pickDate"));
        datePickerButton.setSize(BUTTON_WIDTH, BUTTON_HEIGHT);
        // Clicking the button does not request keyboard focus, so focus stays on whatever
        // component held it.
        datePickerButton.setRequestFocusEnabled(false);
        frame.panel.add(datePickerButton);

        // Same rule as the start date: a time of 0 blanks the end fields, and CUSTOM fills them
        // from the stored end date.
        if(frame.model.getEndDate().getTime() == 0)
        {
            frame.endYearField.setText("");
            frame.endMonthField.setText("");
            frame.endDayField.setText("");
        }
        else if(frame.model.getTimeRange().equalsIgnoreCase("CUSTOM"))
        {
            calendar = Calendar.getInstance();
            calendar.setTimeInMillis(frame.model.getEndDate().getTime());
            frame.endYearField.setText(calendar.get(Calendar.YEAR) + "");
            frame.endMonthField.setText("" + ChequeUtils.formatMonth(calendar
                    .get(Calendar.MONTH)));
            frame.endDayField.setText("" + ChequeUtils.formatDay(calendar
                    .get(Calendar.DAY_OF_MONTH)));
        }
        frame.endYearField.setEditable(false);
        frame.endMonthField.setEditable(false);
        frame.endDayField.setEditable(false);

        frame.endYearField.setHorizontalAlignment(JTextField.CENTER);
        frame.endMonthField.setHorizontalAlignment(JTextField.CENTER);
        frame.endDayField.setHorizontalAlignment(JTextField.CENTER);

        // The strut on each side of the "to" label keeps it SPACE_SHIFT pixels from the start and
        // end date groups.
        frame.panel.add(Box.createHorizontalStrut(SPACE_SHIFT));
        frame.panel.add(new JLabel(frame.strings.getString("reportFrame.to")));
        frame.panel.add(Box.createHorizontalStrut(SPACE_SHIFT));

        // The format is read again, so the end date fields follow the same order as the start date
        // fields.
        dateFormat = ChequeUtils.getDateFormat();
        switch(dateFormat)
        {
            case "Y#M#D":
                frame.panel.add(frame.endYearField);
                frame.panel.add(new JLabel(ChequeUtils.getDateSeparator()));
                frame.panel.add(frame.endMonthField);
                frame.panel.add(new JLabel(ChequeUtils.getDateSeparator()));
                frame.panel.add(frame.endDayField);
                break;
            case "M#D#Y":
                frame.panel.add(frame.endMonthField);
                frame.panel.add(new JLabel(ChequeUtils.getDateSeparator()));
                frame.panel.add(frame.endDayField);
                frame.panel.add(new JLabel(ChequeUtils.getDateSeparator()));
                frame.panel.add(frame.endYearField);
                break;
            case "D#M#Y":
                frame.panel.add(frame.endDayField);
                frame.panel.add(new JLabel(ChequeUtils.getDateSeparator()));
                frame.panel.add(frame.endMonthField);
                frame.panel.add(new JLabel(ChequeUtils.getDateSeparator()));
                frame.panel.add(frame.endYearField);
                break;
        }
        datePickerButton = new JButton(IconLoader.loadIcon(
                "images/calendar16.png"));
        datePickerButton.addActionListener(new ToDatePickerListener3(this));
        datePickerButton.setSize(BUTTON_WIDTH, BUTTON_HEIGHT);
        datePickerButton.setToolTipText(frame.strings.getString("tip.pickDate"));
        datePickerButton.setRequestFocusEnabled(false);
        frame.panel.add(datePickerButton);

        datePanel1.add(frame.panel);
        datePanel1.add(new JLabel(frame.strings.getString("reportFrame.showColumns") + " : "));
        // The panel holds eleven column check boxes. Each is preset from its model flag and then
        // given its own listener class. The checkBox variable is reused for every box, but each
        // listener gets the box it was created with.
        optionsPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
        checkBox = new JCheckBox(frame.strings.getString("chequeFrame.date"));
        if(frame.model.isShowDate())
            checkBox.setSelected(true);
        // The item listener is added after setSelected, so the preset state does not fire it; only
        // user changes do.
        checkBox.addItemListener(new OptionToggleListener1(this, checkBox));
        optionsPanel.add(checkBox);
        checkBox = new JCheckBox(frame.strings.getString("chequeFrame.number"));
        if(frame.model.isShowNumber())
            checkBox.setSelected(true);
        checkBox.addItemListener(new OptionToggleListener2(this, checkBox));
        optionsPanel.add(checkBox);
        checkBox = new JCheckBox(frame.strings.getString("chequeFrame.payee"));
        if(frame.model.isShowPayee())
            checkBox.setSelected(true);
        checkBox.addItemListener(new OptionToggleListener3(this, checkBox));
        optionsPanel.add(checkBox);
        checkBox = new JCheckBox(frame.strings.getString("chequeFrame.amount"));
        if(frame.model.isShowAmount())
            checkBox.setSelected(true);
        checkBox.addItemListener(new OptionToggleListener4(this, checkBox));
        optionsPanel.add(checkBox);
        checkBox = new JCheckBox(frame.strings.getString("chequeFrame.notes"));
        if(frame.model.isShowNotes())
            checkBox.setSelected(true);
        checkBox.addItemListener(new OptionToggleListener5(this, checkBox));
        optionsPanel.add(checkBox);
        checkBox = new JCheckBox(frame.strings.getString("chequeFrame.auditCode"));
        if(frame.model.isShowAuditCode())
            checkBox.setSelected(true);
        checkBox.addItemListener(new OptionToggleListener6(this, checkBox));
        optionsPanel.add(checkBox);
        checkBox = new JCheckBox(frame.strings.getString("chequeFrame.status"));
        if(frame.model.isShowStatus())
            checkBox.setSelected(true);
        checkBox.addItemListener(new OptionToggleListener7(this, checkBox));
        optionsPanel.add(checkBox);
        checkBox = new JCheckBox(frame.strings.getString("chequeFrame.backside"));
        if(frame.model.isShowBackside())
            checkBox.setSelected(true);
        checkBox.addItemListener(new OptionToggleListener8(this, checkBox));
        optionsPanel.add(checkBox);
        checkBox = new JCheckBox(frame.strings.getString("chequeFrame.remarks"));
        if(frame.model.isShowRemarks())
            checkBox.setSelected(true);
        checkBox.addItemListener(new OptionToggleListener9(this, checkBox));
        optionsPanel.add(checkBox);
        checkBox = new JCheckBox(frame.strings.getString("paymentVoucherFrame.paymentVoucherNumber2"));
        if(frame.model.isShowVoucherNumber())
            checkBox.setSelected(true);
        checkBox.addItemListener(new OptionToggleListener10(this, checkBox));
        optionsPanel.add(checkBox);
        checkBox = new JCheckBox(frame.strings.getString("chequeFrame.printedDate"));
        if(frame.model.isShowPrintedDate())
            checkBox.setSelected(true);
        checkBox.addItemListener(new OptionToggleListener11(this, checkBox));
        optionsPanel.add(checkBox);
        datePanel1.add(optionsPanel);
        datePanel1.add(new JLabel(frame.strings.getString("reportFrame.lastGenerated") + " : "));
        lastGeneratedPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
        // The label shown here is the frame's timeLabel itself, not a copy, so text set through
        // either field appears in the same component.
        frame.lastGeneratedLabel = frame.timeLabel;
        // A report with id 0, or a stored last-generated time of 0, shows "--". Only otherwise is
        // the timestamp read and formatted with the app-wide date pattern plus a time suffix.
        if(frame.model.getReportId() == 0)
            frame.lastGeneratedLabel.setText("--");
        else if(frame.model.getLastGenerated().getTime() == 0)
            frame.lastGeneratedLabel.setText("--");
        else
            frame.lastGeneratedLabel.setText(ChequeUtils.formatDate(frame.model
                    .getLastGenerated(), MainFrame.dateFormatPattern + " h:m:s"));
        lastGeneratedPanel.add(frame.lastGeneratedLabel);
        datePanel1.add(lastGeneratedPanel);

        mainPanel.add(datePanel1);

        // create the wrapper panel
        final JPanel wrapper = new JPanel(new BorderLayout());
        wrapper.add(mainPanel, BorderLayout.NORTH);
        // The same ReportActionListener, created with report type "csr" and the model's password,
        // serves as both the frame's action handler and its close action. The menu bar and the
        // toolbar below are built with this same handler.
        frame.actionListener = frame.closeAction = new ReportActionListener(frame, frame.strings, "csr", frame.model.getPassword());

        // insert menu bar
        frame.setJMenuBar(new MenuBuilder("csr").build(frame.strings, frame.actionListener));

        // insert tool bar
        frame.getContentPane().add(new ReportToolbar("csr").buildToolBar(frame.strings, frame.actionListener),
                BorderLayout.NORTH);

        // add components
        frame.getContentPane().add(NoteHelper.wrapComponent(LockLayerFactory.wrap(wrapper)), BorderLayout.CENTER);

        // pack must come before getWidth and getHeight below, because those give the preferred
        // size only after all content has been added.
        frame.pack();

        frame.searchField.requestFocusInWindow();

        final int width = frame.getWidth();
        final int height = frame.getHeight();

        int w = width;
        int h = height;
        // The packed size is clamped to the screen minus 20 pixels of width and 30 of height. For
        // example, a frame packed 1400 wide on a 1366-pixel-wide screen becomes 1346 wide, while a
        // smaller frame keeps its packed size.
        if(width > (Toolkit.getDefaultToolkit().getScreenSize().width - 20))
            w = (Toolkit.getDefaultToolkit().getScreenSize().width - 20);
        if(height > (Toolkit.getDefaultToolkit().getScreenSize().height - 30))
            h = (Toolkit.getDefaultToolkit().getScreenSize().height - 30);

        frame.setBounds(0, 0, w, h);
        frame.setResizable(true);
        frame.setLocation(frame.owner.getToolkit().getScreenSize().width / 2 - frame.owner.getWidth() / 2, frame.owner.getToolkit().getScreenSize().height / 2 - frame.owner.getHeight() / 2);
        // Centers the frame over its owner; java.awt.Window centers it on the screen instead when
        // the owner is not showing.
        frame.setLocationRelativeTo(frame.owner);
        // The window is made visible only after its content, size and position are all set, so it
        // first appears in its final form.
        frame.setVisible(true);
    }
}
