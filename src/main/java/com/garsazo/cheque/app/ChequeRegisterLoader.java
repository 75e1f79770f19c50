/*
 * Builds and shows the cheque register report dialog from the settings in frame.report, and hooks
 * the controls to listeners, several of which write edits back into that same report object. run
 * works in a fixed order. It starts the periodic task when refresh mode is 0 and puts everything
 * else behind the password prompt. It then loads accounts from the database and fills the form:
 * name, account, time range with date fields, search by, show type, columns and last generated
 * time. Last, it attaches the menu, toolbar and window bounds and makes the frame visible. The
 * listener classes created here hold this loader and reach the dialog and its report through its
 * frame field, so all of them share one report state.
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
 * Runnable that does all of the dialog's setup in run; it is passed as this to every listener it
 * creates.
 */
final class ChequeRegisterLoader implements Runnable {
    /**
     * The dialog being built, set once in the constructor; listeners read loader.frame to reach
     * its fields and its report.
     */
    ReportDialog frame;

    ChequeRegisterLoader(ReportDialog frame) {
        this.frame = frame;
    }

    @Override
    public final void run() {
        // Refresh mode 0 starts a java.util.Timer that runs BackupStampTask at once and then every
        // 3000 ms (3 seconds) on the timer's own thread. The timer is kept on the frame so it
        // outlives this method.
        if (frame.report.getRefreshMode() == 0) {
            frame.timer = new Timer();
            frame.timer.scheduleAtFixedRate(new BackupStampTask(frame), 0, 3000);
        }

        frame.setIconImages(ChequeUtils.getAppIcons());
        // A non-empty report password must be confirmed before anything else is built. If it
        // isn't, the frame is disposed and run returns early: no close listener is added, no
        // database work is done, and this method never makes the window visible.
        if (frame.report.getPassword().length() > 0) {
            PasswordDialog passwordDialog = new PasswordDialog(frame.parent, frame.strings, frame.report.getPassword());
            passwordDialog.showDialog();
            if (!passwordDialog.isConfirmed()) {
                frame.dispose();
                return;
            }
        }
        
        // Closing the window is left entirely to closeListener.
        frame.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        // Added only after the password check, so a rejected dialog never gets closeListener.
        frame.addWindowListener(frame.closeListener);
        
        // Starts empty, so a load that fails before the assignment below still leaves an empty
        // list for the account combo.
        ArrayList<Account> layouts = new ArrayList<Account>();
        Connection connection = null;
        try{
            // The dataHelper extension is set to "crr" before save, and accounts load on the same
            // connection, which is closed here when all steps succeed.
            connection = DatabaseManager.getConnection();
            frame.dataHelper.setExt("crr");
            frame.dataHelper.save(connection);
            layouts = Account.loadAllChecked(connection);
            connection.close();
        }catch(SQLException | AppException e){
            ChequeRecord.showDialog(frame, frame.strings.getString2("reportFrame.report"), frame.strings.getString2("reportFrame.report"), new String[] { e.toString() });
        }
        finally{
            // Closes the connection only if an exception left it open; an error while closing is
            // swallowed so it cannot replace the first error or stop setup.
            try{
                if (connection != null && !connection.isClosed()) {
                    connection.close();
                }
            }catch(SQLException e){}
        }
        
        // The title is the localized register name, with " - " and the report name appended when
        // that name is not empty.
        frame.setTitle(frame.strings.getString("reportFrame.chequeRegister"));
        if (frame.report.getName().length() > 0) {
            frame.setTitle(frame.strings.getString("reportFrame.chequeRegister") + " - " + frame.report.getName());
        }
        
        JPanel mainPanel = new JPanel();
        mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.PAGE_AXIS));
        mainPanel.add(PdfUtils.buildMessagePanel("textMesg.chequeRegister", null));
        
        // The WrapLayout panel is filled with label and control pairs in order: name, account,
        // time range, dates, search by, show type, columns, last generated.
        JPanel contentPanel = new JPanel(new WrapLayout());
        contentPanel.add(new JLabel(frame.strings.getString("reportFrame.name") + " : "));
        JPanel namePanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
        // The text is set before the listener is attached, so loading the saved name does not
        // trigger a write back to the report.
        frame.nameField.setText(frame.report.getName());
        frame.nameField.getDocument().addDocumentListener(new SearchTextListener(this));
        namePanel.add(frame.nameField);
        contentPanel.add(namePanel);

        contentPanel.add(new JLabel(frame.strings.getString("reportFrame.account") + " : "));
        // The combo lists only accounts kept by filterUnlocked whose status is "OK", ignoring
        // case. index is the saved account's position in that filtered list, or -1 when none
        // matches.
        Vector<Account> acctLayouts = new Vector<Account>();
        int index = -1;
        int count = -1;
        ArrayList<Account> checked = Account.filterUnlocked(layouts);
        Iterator<Account> iterator = checked.iterator();
        while(iterator.hasNext()) {
            count++;
            Account account = iterator.next();
            // index is read as acctLayouts.size() before the add below, which is the slot the
            // account is about to fill. Example: A (OK), B (not OK), C (OK, same toString as the
            // saved account) give acctLayouts [A, C] and index 1. The null check skips matching
            // when the report has no account.
            if (account.getStatus().equalsIgnoreCase("OK") && frame.report.getAccount() != null && account.toString().equals(frame.report.getAccount().toString())) {
                index = acctLayouts.size();
            }
            if (account.getStatus().equalsIgnoreCase("OK")) {
                acctLayouts.add(account);
            }
        }
        JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEADING));
        JComboBox acctCombo = new JComboBox(acctLayouts);
        acctCombo.setRenderer(new FolderCellRenderer());
        // -1 leaves the combo with no selection. The item listener is added afterwards, so this
        // preselection sends no event to ComboSelectionListener4.
        acctCombo.setSelectedIndex(index);
        acctCombo.addItemListener(new ComboSelectionListener4(this, acctCombo));
        panel.add(acctCombo);
        contentPanel.add(panel);

        contentPanel.add(new JLabel(frame.strings.getString("reportFrame.timeRange") + " : "));
        // A single radio button, labelled custom, is stored in three frame fields:
        // particularsRadio, allChequesRadio and customDatesRadio. The next four are the current
        // month, previous month, today and yesterday presets, whatever their field names say.
        frame.particularsRadio = frame.allChequesRadio = frame.customDatesRadio = new JRadioButton(frame.strings.getString("reportFrame.custom"));
        frame.clearedRadio = new JRadioButton(frame.strings.getString("reportFrame.currentMonth"));
        frame.voidedRadio = new JRadioButton(frame.strings.getString("reportFrame.previousMonth"));
        frame.outstandingRadio = new JRadioButton(frame.strings.getString("reportFrame.today"));
        frame.dateRangeRadio = new JRadioButton(frame.strings.getString("reportFrame.yesterday"));
        // Each preset range fills the read-only start and end fields and stores the matching
        // timestamps. CUSTOM keeps whatever dates are stored. Any other value selects no radio and
        // changes no date.
        if (frame.report.getTimeRange().equalsIgnoreCase("CUSTOM")) {
            frame.particularsRadio.setSelected(true);
        }else if (frame.report.getTimeRange().equalsIgnoreCase("CURRENT")) {
            // Current month runs from day 1 at 00:00:00.000 to the last day at 23:59:59.999.
            // Calendar.MONTH counts from zero, so it goes through ChequeUtils.toOneBasedMonth for
            // display.
            Calendar startCal = Calendar.getInstance();
            startCal.set(Calendar.DAY_OF_MONTH, 1);
            // set(year, month, day, h, m, s) resets the time of day but leaves the milliseconds,
            // hence the next line.
            startCal.set(startCal.get(Calendar.YEAR), startCal.get(Calendar.MONTH), startCal.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
            startCal.set(Calendar.MILLISECOND, 0);
            frame.startYear.setText("" + startCal.get(Calendar.YEAR));
            frame.startMonth.setText("" + ChequeUtils.toOneBasedMonth(startCal.get(Calendar.MONTH)));
            frame.startDay.setText("" + ChequeUtils.toTwoDigits(startCal.get(Calendar.DAY_OF_MONTH)));
            // The preset's timestamp is stored in the report, so choosing a preset range
            // overwrites any saved start date.
            frame.report.setStartDate(new Timestamp(startCal.getTimeInMillis()));

            Calendar endCal = Calendar.getInstance();
            // Moving to day 1 before adding a month keeps add from clamping. From the 31st, adding
            // a month into a 30-day month lands on its 30th, and minus one day would give the 29th
            // of the wrong month. From day 1, plus one month and then minus one day is always the
            // last day of this month, e.g. the 30th in a 30-day month.
            endCal.set(Calendar.DAY_OF_MONTH, 1);
            endCal.add(Calendar.MONTH, 1);
            endCal.add(Calendar.DAY_OF_MONTH, -1);
            endCal.set(endCal.get(Calendar.YEAR), endCal.get(Calendar.MONTH), endCal.get(Calendar.DAY_OF_MONTH), 23, 59, 59);
            endCal.set(Calendar.MILLISECOND, 999);
            frame.endYear.setText("" + endCal.get(Calendar.YEAR));
            frame.endMonth.setText("" + ChequeUtils.toOneBasedMonth(endCal.get(Calendar.MONTH)));
            frame.endDay.setText("" + ChequeUtils.toTwoDigits(endCal.get(Calendar.DAY_OF_MONTH)));
            frame.report.setEndDate(new Timestamp(endCal.getTimeInMillis()));

            frame.clearedRadio.setSelected(true);
        }else if (frame.report.getTimeRange().equalsIgnoreCase("PREVIOUS")) {
            // Previous month: add(MONTH, -1) from day 1 also rolls the year back, so in the first
            // month of a year the start is the first day of the last month of the year before.
            Calendar startCal = Calendar.getInstance();
            startCal.set(Calendar.DAY_OF_MONTH, 1);
            startCal.add(Calendar.MONTH, -1);
            startCal.set(startCal.get(Calendar.YEAR), startCal.get(Calendar.MONTH), startCal.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
            startCal.set(Calendar.MILLISECOND, 0);
            frame.startYear.setText("" + startCal.get(Calendar.YEAR));
            frame.startMonth.setText("" + ChequeUtils.toOneBasedMonth(startCal.get(Calendar.MONTH)));
            frame.startDay.setText("" + ChequeUtils.toTwoDigits(startCal.get(Calendar.DAY_OF_MONTH)));
            frame.report.setStartDate(new Timestamp(startCal.getTimeInMillis()));

            Calendar endCal = Calendar.getInstance();
            // Day 1 of this month minus one day is the last day of the previous month, whatever
            // its length.
            endCal.set(Calendar.DAY_OF_MONTH, 1);
            endCal.add(Calendar.DAY_OF_MONTH, -1);
            endCal.set(endCal.get(Calendar.YEAR), endCal.get(Calendar.MONTH), endCal.get(Calendar.DAY_OF_MONTH), 23, 59, 59);
            endCal.set(Calendar.MILLISECOND, 999);
            frame.endYear.setText("" + endCal.get(Calendar.YEAR));
            frame.endMonth.setText("" + ChequeUtils.toOneBasedMonth(endCal.get(Calendar.MONTH)));
            frame.endDay.setText("" + ChequeUtils.toTwoDigits(endCal.get(Calendar.DAY_OF_MONTH)));
            frame.report.setEndDate(new Timestamp(endCal.getTimeInMillis()));

            frame.voidedRadio.setSelected(true);
        }else if (frame.report.getTimeRange().equalsIgnoreCase("TODAY")) {
            // Today: midnight to 23:59:59.999 of the current day.
            Calendar startCal = Calendar.getInstance();
            startCal.set(startCal.get(Calendar.YEAR), startCal.get(Calendar.MONTH), startCal.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
            startCal.set(Calendar.MILLISECOND, 0);
            frame.startYear.setText("" + startCal.get(Calendar.YEAR));
            frame.startMonth.setText("" + ChequeUtils.toOneBasedMonth(startCal.get(Calendar.MONTH)));
            frame.startDay.setText("" + ChequeUtils.toTwoDigits(startCal.get(Calendar.DAY_OF_MONTH)));
            frame.report.setStartDate(new Timestamp(startCal.getTimeInMillis()));

            Calendar endCal = Calendar.getInstance();
            endCal.set(endCal.get(Calendar.YEAR), endCal.get(Calendar.MONTH), endCal.get(Calendar.DAY_OF_MONTH), 23, 59, 59);
            endCal.set(Calendar.MILLISECOND, 999);
            frame.endYear.setText("" + endCal.get(Calendar.YEAR));
            frame.endMonth.setText("" + ChequeUtils.toOneBasedMonth(endCal.get(Calendar.MONTH)));
            frame.endDay.setText("" + ChequeUtils.toTwoDigits(endCal.get(Calendar.DAY_OF_MONTH)));
            frame.report.setEndDate(new Timestamp(endCal.getTimeInMillis()));

            frame.outstandingRadio.setSelected(true);
        }else if (frame.report.getTimeRange().equalsIgnoreCase("YESTERDAY")) {
            Calendar startCal = Calendar.getInstance();
            // Yesterday: both ends are built for today and then moved back one day with add, which
            // also crosses month and year starts; on the 1st, both land on the last day of the
            // previous month.
            startCal.set(startCal.get(Calendar.YEAR), startCal.get(Calendar.MONTH), startCal.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
            startCal.set(Calendar.MILLISECOND, 0);
            startCal.add(Calendar.DAY_OF_MONTH, -1);
            frame.startYear.setText("" + startCal.get(Calendar.YEAR));
            frame.startMonth.setText("" + ChequeUtils.toOneBasedMonth(startCal.get(Calendar.MONTH)));
            frame.startDay.setText("" + ChequeUtils.toTwoDigits(startCal.get(Calendar.DAY_OF_MONTH)));
            frame.report.setStartDate(new Timestamp(startCal.getTimeInMillis()));

            Calendar endCal = Calendar.getInstance();
            endCal.set(endCal.get(Calendar.YEAR), endCal.get(Calendar.MONTH), endCal.get(Calendar.DAY_OF_MONTH), 23, 59, 59);
            endCal.set(Calendar.MILLISECOND, 999);
            endCal.add(Calendar.DAY_OF_MONTH, -1);
            frame.endYear.setText("" + endCal.get(Calendar.YEAR));
            frame.endMonth.setText("" + ChequeUtils.toOneBasedMonth(endCal.get(Calendar.MONTH)));
            frame.endDay.setText("" + ChequeUtils.toTwoDigits(endCal.get(Calendar.DAY_OF_MONTH)));
            frame.report.setEndDate(new Timestamp(endCal.getTimeInMillis()));

            frame.dateRangeRadio.setSelected(true);
        }
        
        // frame.optionsPanel is given a fresh panel that will hold the start and end date fields
        // and both calendar buttons.
        frame.optionsPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
        // All five time-range radios share frame.refreshListener. setSelected above fires no
        // ActionEvent, so restoring the saved range does not call it.
        frame.particularsRadio.addActionListener(frame.refreshListener);
        frame.clearedRadio.addActionListener(frame.refreshListener);
        frame.voidedRadio.addActionListener(frame.refreshListener);
        frame.outstandingRadio.addActionListener(frame.refreshListener);
        frame.dateRangeRadio.addActionListener(frame.refreshListener);
        // The group keeps at most one range selected; when the saved range matches none of the
        // five, no radio is selected.
        ButtonGroup optionsGroup = new ButtonGroup();
        optionsGroup.add(frame.particularsRadio);
        optionsGroup.add(frame.clearedRadio);
        optionsGroup.add(frame.voidedRadio);
        optionsGroup.add(frame.outstandingRadio);
        optionsGroup.add(frame.dateRangeRadio);
        
        JPanel statusPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
        statusPanel.add(frame.particularsRadio);
        statusPanel.add(frame.clearedRadio);
        statusPanel.add(frame.voidedRadio);
        statusPanel.add(frame.outstandingRadio);
        statusPanel.add(frame.dateRangeRadio);
        contentPanel.add(statusPanel);
        // The empty label fills the label slot of the next pair, so the date row sits in the
        // control column under the range radios.
        contentPanel.add(new JLabel(""));
        
        // A start time of 0 counts as unset and blanks the fields. After a preset, the start date
        // was just set to a non-zero time, so this branch does not run. For CUSTOM the saved
        // timestamp fills the fields, and for any other range the fields keep what they already
        // held.
        if (frame.report.getStartDate().getTime() == 0L) {
            frame.startYear.setText("");
            frame.startMonth.setText("");
            frame.startDay.setText("");
        }else if (frame.report.getTimeRange().equalsIgnoreCase("CUSTOM")) {
            Calendar startCal = Calendar.getInstance();
            startCal.setTimeInMillis(frame.report.getStartDate().getTime());
            frame.startYear.setText("" + startCal.get(Calendar.YEAR));
            frame.startMonth.setText("" + ChequeUtils.toOneBasedMonth(startCal.get(Calendar.MONTH)));
            frame.startDay.setText("" + ChequeUtils.toTwoDigits(startCal.get(Calendar.DAY_OF_MONTH)));
        }
        
        // The date fields are read-only. They change only through the calendar buttons.
        frame.startYear.setEditable(false);
        frame.startMonth.setEditable(false);
        frame.startDay.setEditable(false);
        frame.startYear.setHorizontalAlignment(SwingConstants.CENTER);
        frame.startMonth.setHorizontalAlignment(SwingConstants.CENTER);
        frame.startDay.setHorizontalAlignment(SwingConstants.CENTER);
        // Lay out the day, month and year fields in the configured date order
        String startPattern = ChequeUtils.getMaskedDatePattern();
        // Each case checks equals after the hashCode match, so only an exact "D#M#Y", "M#D#Y" or
        // "Y#M#D" adds the fields, separated by labels from ChequeUtils.getDatePatternMiddle().
        // Any other pattern adds no start fields to the panel.
        switch ((startPattern.hashCode())) {
            case 63917284: {
                if (startPattern.equals("D#M#Y")) {
                    frame.optionsPanel.add(frame.startDay);
                    frame.optionsPanel.add(new JLabel(ChequeUtils.getDatePatternMiddle()));
                    frame.optionsPanel.add(frame.startMonth);
                    frame.optionsPanel.add(new JLabel(ChequeUtils.getDatePatternMiddle()));
                    frame.optionsPanel.add(frame.startYear);
                    break;
                }
                break;
            }
            case 72220324: {
                if (startPattern.equals("M#D#Y")) {
                    frame.optionsPanel.add(frame.startMonth);
                    frame.optionsPanel.add(new JLabel(ChequeUtils.getDatePatternMiddle()));
                    frame.optionsPanel.add(frame.startDay);
                    frame.optionsPanel.add(new JLabel(ChequeUtils.getDatePatternMiddle()));
                    frame.optionsPanel.add(frame.startYear);
                    break;
                }
                break;
            }
            case 83311204: {
                if (startPattern.equals("Y#M#D")) {
                    frame.optionsPanel.add(frame.startYear);
                    frame.optionsPanel.add(new JLabel(ChequeUtils.getDatePatternMiddle()));
                    frame.optionsPanel.add(frame.startMonth);
                    frame.optionsPanel.add(new JLabel(ChequeUtils.getDatePatternMiddle()));
                    frame.optionsPanel.add(frame.startDay);
                    break;
                }
                break;
            }
        }
        
        JButton fromCalendarButton = new JButton(IconLoader.loadIcon("images/calendar16.png"));
        fromCalendarButton.addActionListener(new CustomStartDateListener(this));
        fromCalendarButton.setToolTipText(frame.strings.getString("tip.pickDate"));
        fromCalendarButton.setSize(20, 20);
        // With request-focus turned off, a mouse click on the button does not take focus away from
        // the field that holds it.
        fromCalendarButton.setRequestFocusEnabled(false);
        frame.optionsPanel.add(fromCalendarButton);
        
        // The end date follows the same rule as the start date: 0 blanks the end fields, and
        // CUSTOM fills them from the saved end timestamp.
        if (frame.report.getEndDate().getTime() == 0L) {
            frame.endYear.setText("");
            frame.endMonth.setText("");
            frame.endDay.setText("");
        }else if (frame.report.getTimeRange().equalsIgnoreCase("CUSTOM")) {
            Calendar endCal = Calendar.getInstance();
            endCal.setTimeInMillis(frame.report.getEndDate().getTime());
            frame.endYear.setText("" + endCal.get(Calendar.YEAR));
            frame.endMonth.setText("" + ChequeUtils.toOneBasedMonth(endCal.get(Calendar.MONTH)));
            frame.endDay.setText("" + ChequeUtils.toTwoDigits(endCal.get(Calendar.DAY_OF_MONTH)));
        }
        frame.endYear.setEditable(false);
        frame.endMonth.setEditable(false);
        frame.endDay.setEditable(false);
        frame.endYear.setHorizontalAlignment(SwingConstants.CENTER);
        frame.endMonth.setHorizontalAlignment(SwingConstants.CENTER);
        frame.endDay.setHorizontalAlignment(SwingConstants.CENTER);
        // The strut, "to" label and strut separate the start group from the end group inside the
        // same panel.
        frame.optionsPanel.add(Box.createHorizontalStrut(10));
        frame.optionsPanel.add(new JLabel(frame.strings.getString("reportFrame.to")));
        frame.optionsPanel.add(Box.createHorizontalStrut(10));
        // The pattern is read again for the end fields, so both groups share one order only as
        // long as getMaskedDatePattern returns the same pattern on each call.
        String endPattern = ChequeUtils.getMaskedDatePattern();
        switch ((endPattern.hashCode())) {
            case 63917284: {
                if (endPattern.equals("D#M#Y")) {
                    frame.optionsPanel.add(frame.endDay);
                    frame.optionsPanel.add(new JLabel(ChequeUtils.getDatePatternMiddle()));
                    frame.optionsPanel.add(frame.endMonth);
                    frame.optionsPanel.add(new JLabel(ChequeUtils.getDatePatternMiddle()));
                    frame.optionsPanel.add(frame.endYear);
                    break;
                }
                break;
            }
            case 72220324: {
                if (endPattern.equals("M#D#Y")) {
                    frame.optionsPanel.add(frame.endMonth);
                    frame.optionsPanel.add(new JLabel(ChequeUtils.getDatePatternMiddle()));
                    frame.optionsPanel.add(frame.endDay);
                    frame.optionsPanel.add(new JLabel(ChequeUtils.getDatePatternMiddle()));
                    frame.optionsPanel.add(frame.endYear);
                    break;
                }
                break;
            }
            case 83311204: {
                if (endPattern.equals("Y#M#D")) {
                    frame.optionsPanel.add(frame.endYear);
                    frame.optionsPanel.add(new JLabel(ChequeUtils.getDatePatternMiddle()));
                    frame.optionsPanel.add(frame.endMonth);
                    frame.optionsPanel.add(new JLabel(ChequeUtils.getDatePatternMiddle()));
                    frame.optionsPanel.add(frame.endDay);
                    break;
                }
                break;
            }
        }
        
        JButton toCalendarButton = new JButton(IconLoader.loadIcon("images/calendar16.png"));
        toCalendarButton.addActionListener(new CustomEndDateListener(this));
        toCalendarButton.setSize(20, 20);
        toCalendarButton.setToolTipText(frame.strings.getString("tip.pickDate"));
        toCalendarButton.setRequestFocusEnabled(false);
        frame.optionsPanel.add(toCalendarButton);
        contentPanel.add(frame.optionsPanel);
        
        contentPanel.add(new JLabel(frame.strings.getString("reportFrame.by") + " : "));
        
        // A local radio, separate from frame.particularsRadio; it and the audit code radio form
        // the search-by group.
        JRadioButton particularsRadio = new JRadioButton(frame.strings.getString("searchFrame.particulars"));
        particularsRadio.addActionListener(new ParticularsRadioListener(this, particularsRadio));
        
        JRadioButton auditCodeRadio = new JRadioButton(frame.strings.getString("searchFrame.auditCode"));
        auditCodeRadio.addActionListener(new AuditCodeRadioListener(this, auditCodeRadio));
        
        ButtonGroup byGroup = new ButtonGroup();
        byGroup.add(particularsRadio);
        byGroup.add(auditCodeRadio);
        
        // Any searchBy value other than "AUDIT_CODE", ignoring case, selects particulars.
        if (frame.report.getSearchBy().equalsIgnoreCase("AUDIT_CODE")) {
            auditCodeRadio.setSelected(true);
        }else{
            particularsRadio.setSelected(true);
        }
        
        JPanel radioPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
        radioPanel.add(particularsRadio);
        radioPanel.add(auditCodeRadio);
        contentPanel.add(radioPanel);
        contentPanel.add(new JLabel(frame.strings.getString("reportFrame.showType") + " : "));
        
        // A local panel for the show-type radios, unrelated to frame.optionsPanel.
        JPanel optionsPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
        
        JRadioButton allOption = new JRadioButton(frame.strings.getString("reportFrame.showAll"));
        allOption.addActionListener(new AllOptionListener(this));
        
        JRadioButton normalOption = new JRadioButton(frame.strings.getString("reportFrame.showNormal"));
        normalOption.addActionListener(new NormalOptionListener(this));
        
        JRadioButton voidOption = new JRadioButton(frame.strings.getString("reportFrame.showVoid"));
        voidOption.addActionListener(new VoidOptionListener(this));
        
        JRadioButton outstandingOption = new JRadioButton(frame.strings.getString("chequeFrame.outstanding"));
        outstandingOption.addActionListener(new OutstandingFilterListener3(this));
        
        JRadioButton clearFilter = new JRadioButton(frame.strings.getString("chequeFrame.clear"));
        clearFilter.addActionListener(new ClearFilterListener2(this));
        
        JRadioButton printedFilter = new JRadioButton(frame.strings.getString("ccFrame.printed"));
        printedFilter.addActionListener(new PrintedOptionListener(this));
        
        JRadioButton notPrintedFilter = new JRadioButton(frame.strings.getString("ccFrame.notPrinted"));
        notPrintedFilter.addActionListener(new NotPrintedOptionListener(this));
        
        // The seven show-type radios form one group; ClearFilterListener2 and
        // OutstandingFilterListener3, for example, write "clear" and "outstanding" into the
        // report.
        ButtonGroup statusGroup = new ButtonGroup();
        statusGroup.add(allOption);
        statusGroup.add(normalOption);
        statusGroup.add(voidOption);
        statusGroup.add(outstandingOption);
        statusGroup.add(clearFilter);
        statusGroup.add(printedFilter);
        statusGroup.add(notPrintedFilter);
        
        // The saved show type picks the radio, ignoring case; a value outside these seven leaves
        // none selected.
        if (frame.report.getShowType().equalsIgnoreCase("all")) {
            allOption.setSelected(true);
        }else if (frame.report.getShowType().equalsIgnoreCase("normal")) {
            normalOption.setSelected(true);
        }else if (frame.report.getShowType().equalsIgnoreCase("void")) {
            voidOption.setSelected(true);
        }else if (frame.report.getShowType().equalsIgnoreCase("outstanding")) {
            outstandingOption.setSelected(true);
        }else if (frame.report.getShowType().equalsIgnoreCase("clear")) {
            clearFilter.setSelected(true);
        }else if (frame.report.getShowType().equalsIgnoreCase("printed")) {
            printedFilter.setSelected(true);
        }else if (frame.report.getShowType().equalsIgnoreCase("not_printed")) {
            notPrintedFilter.setSelected(true);
        }
        
        optionsPanel.add(allOption);
        optionsPanel.add(normalOption);
        optionsPanel.add(voidOption);
        optionsPanel.add(outstandingOption);
        optionsPanel.add(clearFilter);
        optionsPanel.add(printedFilter);
        optionsPanel.add(notPrintedFilter);
        contentPanel.add(optionsPanel);
        contentPanel.add(new JLabel(frame.strings.getString("reportFrame.showColumns") + " : "));
        
        JPanel columnsPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
        JCheckBox dateCheckBox = new JCheckBox(frame.strings.getString("chequeFrame.date"));
        // Each box is set before its item listener is added, so loading the saved column flags
        // sends no ItemEvent to the listeners.
        if (frame.report.isShowDate()) {
            dateCheckBox.setSelected(true);
        }
        dateCheckBox.addItemListener(new FirstCheckBoxListener(this, dateCheckBox));
        columnsPanel.add(dateCheckBox);
        JCheckBox numberCheckBox = new JCheckBox(frame.strings.getString("chequeFrame.number"));
        if (frame.report.isShowNumber()) {
            numberCheckBox.setSelected(true);
        }
        numberCheckBox.addItemListener(new SecondCheckBoxListener(this, numberCheckBox));
        columnsPanel.add(numberCheckBox);
        JCheckBox payeeCheckBox = new JCheckBox(frame.strings.getString("chequeFrame.payee"));
        if (frame.report.isShowPayee()) {
            payeeCheckBox.setSelected(true);
        }
        payeeCheckBox.addItemListener(new ThirdCheckBoxListener(this, payeeCheckBox));
        columnsPanel.add(payeeCheckBox);
        
        JCheckBox voucherCheckBox = new JCheckBox(frame.strings.getString("paymentVoucherFrame.paymentVoucherNumber2"));
        if (frame.report.isShowVoucher()) {
            voucherCheckBox.setSelected(true);
        }
        voucherCheckBox.addItemListener(new FourthCheckBoxListener(this, voucherCheckBox));
        columnsPanel.add(voucherCheckBox);

        contentPanel.add(columnsPanel);
        contentPanel.add(new JLabel(frame.strings.getString("reportFrame.lastGenerated") + " : "));
        JPanel lastPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
        // lastGeneratedLabel is the frame's timeLabel. Refresh mode 0 always shows "--"; other
        // modes show the generation time, or "--" when that time is 0.
        frame.lastGeneratedLabel = frame.timeLabel;
        if (frame.report.getRefreshMode() == 0) {
            frame.lastGeneratedLabel.setText("--");
        }else {
            if (frame.report.getGeneratedAt().getTime() == 0L) {
                frame.lastGeneratedLabel.setText("--");
            }else{
                frame.lastGeneratedLabel.setText(ChequeUtils.formatTimestamp(frame.report.getGeneratedAt()
                , MainFrame.dateFormatPattern + " h:m:s"));
            }
        }
        lastPanel.add(frame.lastGeneratedLabel);
        contentPanel.add(lastPanel);
        mainPanel.add(contentPanel);
        
        JPanel mainWrapper = new JPanel(new BorderLayout());
        // North of a BorderLayout keeps the form at its preferred height at the top instead of
        // stretching it over the window.
        mainWrapper.add(mainPanel, "North");
        
        // One ReportActionListener instance is stored as both actionListener and closeAction and
        // is passed to the "crr" menu bar and toolbar builders.
        frame.actionListener = frame.closeAction = new ReportActionListener(frame, frame.strings, "crr", frame.report.getPassword());
        frame.setJMenuBar(new MenuBuilder("crr").build(frame.strings, frame.actionListener));

        frame.getContentPane().add(new ReportToolbar("crr").createToolBar(frame.strings, frame.actionListener), "North");
        
        frame.getContentPane().add(NoteHelper.wrapComponent(LockLayerFactory.wrap(mainWrapper)), "Center");
        
        // pack sets the preferred size first, and the size is then capped at the screen width
        // minus 20 and the height minus 30. Example: 1400 by 900 packed on a 1366 by 768 screen
        // becomes 1346 by 738.
        frame.pack();
        frame.nameField.requestFocusInWindow();
        int frameWidth = frame.getWidth();
        int frameHeight = frame.getHeight();
        if (frameWidth > Toolkit.getDefaultToolkit().getScreenSize().width - 20) {
            frameWidth = Toolkit.getDefaultToolkit().getScreenSize().width - 20;
        }
        
        if (frameHeight > Toolkit.getDefaultToolkit().getScreenSize().height - 30) {
            frameHeight = Toolkit.getDefaultToolkit().getScreenSize().height - 30;
        }
        
        frame.setBounds(0, 0, frameWidth, frameHeight);
        frame.setResizable(true);
        frame.setLocation(frame.parent.getToolkit().getScreenSize().width / 2 - frame.parent.getWidth() / 2, 
            frame.parent.getToolkit().getScreenSize().height / 2 - frame.parent.getHeight() / 2);
        // Runs after setLocation, so this placement relative to the parent window is the one the
        // frame keeps.
        frame.setLocationRelativeTo(frame.parent);
        // Made visible only after the menu, toolbar, content and bounds are all in place.
        frame.setVisible(true);
    }
}
