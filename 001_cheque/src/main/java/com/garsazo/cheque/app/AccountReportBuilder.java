/*
 * Builds and shows the editing window for an account report held by a ReportFrame3. run() first
 * asks for the report's password when one is set, and disposes the frame if it is not confirmed.
 * It then reads the report filter, all users and the active accounts over one connection and lays
 * out a form. Each control is filled from frame.report and has a listener that writes user changes
 * straight back into that same report object; the menu bar and tool bar share one CommandListener.
 * After packing, sizing and showing the frame, a copy of the report is kept as savedState, so
 * every value written while building, such as recomputed period dates, is part of that starting
 * copy.
 */
package com.garsazo.cheque.app;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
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
import javax.swing.InputVerifier;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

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
 * Runnable whose run() does all the building; it keeps no state beyond the frame and reads and
 * writes the frame's fields directly, so the frame's text fields, resources, report and listeners
 * must exist before run() is called.
 */
final class AccountReportBuilder implements Runnable
{
    /**
     * The window being filled; its report, resources, parentFrame and date fields are used
     * throughout run().
     */
    ReportFrame3 frame;
    
    /**
     * Only stores the frame; no UI work happens until run().
     */
    AccountReportBuilder(ReportFrame3 frame)
    {
        this.frame = frame;
    }

    /**
     * Builds the whole form in one pass and returns early, after disposing the frame, when a
     * password is set and the dialog is not confirmed. Listener order matters: most controls get
     * their starting value before their listener is attached, so filling them does not write back
     * into the report. The user combo, search combo and description field get their listeners
     * first, so filling them can write back.
     */
    @Override
    public final void run()
    {
        // Start as empty lists so the form can still be built, with nothing to choose, when the
        // database load below fails.
        ArrayList users = new ArrayList();
        ArrayList accounts = new ArrayList();
        
        //set icon
        frame.setIconImages(TextUtils.loadIconImages());
        
        // An empty password string means no dialog; any other value must be confirmed before the
        // window is built.
        if (frame.report.getPassword().length() > 0)
        {
            PasswordDialog pd = new PasswordDialog(frame.parentFrame, frame.resources, frame.report.getPassword());
            pd.buildAndShow();
            
            // Disposing here happens before the close listener is attached, so no handler of that
            // listener runs for this dispose.
            if (!pd.isConfirmed())
            {
                frame.dispose();
                return;
            }
        }        
        
        // closing is handled by the window listener
        frame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
        // Attached only after the password check passes; with DO_NOTHING_ON_CLOSE the window stays
        // open unless this listener closes it.
        frame.addWindowListener(frame.closeListener);
        
        Connection con = null;
        try
        {            
            // One connection serves the filter and both list loads. A SQLException or
            // InputException from any step is swallowed, which leaves whichever list was not yet
            // assigned empty.
            con = ConnectionManager.getConnection();
            
            // The filter's type is set to "acr" before load is called, the same code later given
            // to CommandListener.
            frame.reportFilter.setType("acr");
            frame.reportFilter.load(con);

            users = User.loadAll(con);
            accounts = Account.loadAllActive(con);
            
            con.close();
        }
        catch (SQLException e) { }
        catch (InputException e) { }
        finally
        {
            // Runs on every path, so the connection is also closed when a load throws.
            try { if (con != null) con.close(); } catch (SQLException e) { }
        }
        
        // Title is the localized account-report label followed by the report's name at this
        // moment; the name field's listener below updates only the report, not the title.
        frame.setTitle(frame.resources.getString("reportFrame.accountReport") + " " + frame.report.getName());
        
        // Vertical box that stacks the message panel above the form; the form itself is added near
        // the end, once every row is built.
        JPanel reportDescPanel = new JPanel();
        reportDescPanel.setLayout(new BoxLayout(reportDescPanel, BoxLayout.PAGE_AXIS));
        
        reportDescPanel.add(ChequeAppUtils.createMessagePanel("textMesg.accountReport", null));
        
        // Every row is added as a label followed by its control panel, so keep that pairing when
        // inserting a new field into this WrapLayout form.
        JPanel reportDescForm = new JPanel(new WrapLayout());
        reportDescForm.setBorder(BorderFactory.createEmptyBorder(10,10,10,10));
        
        // account report name
        reportDescForm.add(new JLabel(frame.resources.getString("reportFrame.name") + " : "));
        JPanel nameFieldPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
        // Text is set before the listener is attached, so loading the name does not write back
        // into the report.
        frame.nameField.setText(frame.report.getName());
        // Both insert and remove copy the whole field text into the report name, so each keystroke
        // keeps the report current; changedUpdate stays empty because it reports attribute
        // changes, not text edits.
        frame.nameField.getDocument().addDocumentListener(
                        new DocumentListener()         
                        {
                                public void insertUpdate(DocumentEvent e) 
                                {  
                                        frame.report.setName(frame.nameField.getText());
                                }
                                public void removeUpdate(DocumentEvent e) { insertUpdate(e); }
                                public void changedUpdate(DocumentEvent e) { }
                        });
        nameFieldPanel.add(frame.nameField);        
        reportDescForm.add(nameFieldPanel);        
        
        // account to search
        reportDescForm.add(new JLabel(frame.resources.getString("reportFrame.account") + " : "));
        // Only accounts whose status equals "OK", ignoring case, are offered, and the list indices
        // used below refer to this filtered Vector.
        Vector activeAccounts = new Vector();
        for (Iterator i = accounts.iterator(); i.hasNext(); )
        {
            Account account = (Account) i.next();
            if (account.getStatus().equalsIgnoreCase("OK")) activeAccounts.add(account);
        }
        
        JPanel accountListPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
        AccountList accountsList = new AccountList();
        accountsList.setItems(activeAccounts);
        
        int[] selections = null;
        // A non-empty accountIds list wins over the single accountId; with an empty list and
        // accountId -1 nothing is preselected and selections stays null.
        if (frame.report.getAccountIds().length() > 0 || frame.report.getAccountId() != -1)
        {
            // When accountIds is empty the single id is turned into a one-element list, e.g. 42
            // becomes "42".
            String selectedAccounts = (frame.report.getAccountIds().length() > 0 ? frame.report.getAccountIds() : frame.report.getAccountId() + "");
            String [] ids = selectedAccounts.split(",");
            
            // Sized for one match per id, then trimmed to the real match count s once the loop
            // ends.
            selections = new int[ids.length];
            int s = 0;
            for (int index = 0; index < activeAccounts.size(); index++)
            {
                Account account = (Account) activeAccounts.get(index);
                
                // Wrapping both sides in commas matches whole ids only: for "3,17" the text
                // ",3,17," contains ",3," and ",17," but not ",7,", so account 7 is not picked up
                // from inside 17.
                if (("," + selectedAccounts + ",").indexOf("," + account.getId() + ",") >= 0)
                    selections[s++] = index;                            
            }
            // Ids that are not among the active accounts drop out here, e.g. "3,99" with no active
            // account 99 leaves a single index.
            selections = Arrays.copyOf(selections, s);
        }
        
        accountsList.setSelectedIndices(selections);
        // The stored account list is rebuilt on each mouse release: selected indices are mapped
        // back to account ids and joined with commas, e.g. rows holding ids 3 and 17 give "3,17",
        // and no selection gives an empty list.
        accountsList.addMouseListener(
                new MouseAdapter() 
                {
                    public void mouseReleased(MouseEvent e)
                    {   
                        String selectedAccounts = "";
                        int [] selectedIndices = accountsList.getSelectedIndices();
                        for (int n = 0; n < selectedIndices.length; n++)
                        {
                            Account account = (Account) accountsList.getItems().get(selectedIndices[n]);
                            selectedAccounts += (n > 0 ? "," : "") + account.getId() + "";
                        }
                        
                        frame.report.setAccountIds(selectedAccounts);
                    }
                }
        );
        
        // The fixed 450 by 150 preferred size keeps the scroll pane from growing with the number
        // of accounts.
        JScrollPane scrollPane = new JScrollPane(accountsList);
        scrollPane.setPreferredSize(new Dimension(450, 150));
        accountListPanel.add(scrollPane);        
        reportDescForm.add(accountListPanel);
        
        // amount
        reportDescForm.add(new JLabel(frame.resources.getString("reportFrame.amount") + " : "));
        JPanel amountPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
        JTextField oField = new JTextField(10);
        // A minimum of 0 shows as an empty field; any other value shows as its double text, e.g.
        // 25 shows as "25.0".
        if (frame.report.getMinAmount() != 0) oField.setText(frame.report.getMinAmount() + "");
        else oField.setText("");
        oField.setInputVerifier(
                new InputVerifier()
                {
                     // A blank entry stores a minimum of 0. A non-numeric entry returns false. By
                     // the InputVerifier contract that keeps focus in the field and leaves the
                     // stored minimum as it was. A parsed value is stored at once.
                     public boolean verify(JComponent input)
                     {
                         try
                         {                         
                             JTextField textField = (JTextField) input;
                             if (textField.getText().trim().length() == 0)
                             {
                                 frame.report.setMinAmount(0);
                                 return true;
                             }

                             // Double.parseDouble trims leading and trailing whitespace itself, so
                             // " 12.5 " stores 12.5.
                             double amount = Double.parseDouble(textField.getText());
                             frame.report.setMinAmount(amount);
                             return true;
                         }
                         catch (NumberFormatException e)
                         {
                             return false;
                         }
                     }
                });

        JTextField eField = new JTextField(10);
        // A maximum equal to 1E09 shows as an empty field; any other stored maximum shows as its
        // double text, e.g. 500 shows as "500.0".
        if (frame.report.getMaxAmount() != 1E09) eField.setText(frame.report.getMaxAmount() + "");
        else eField.setText("");
        eField.setInputVerifier(
                new InputVerifier()
                {
                     // This verifier has no blank case, so an empty field makes parseDouble throw;
                     // verify then returns false, focus stays in the field and the stored maximum
                     // is left unchanged.
                     public boolean verify(JComponent input)
                     {
                         try
                         {                         
                             JTextField textField = (JTextField) input;

                             double amount = Double.parseDouble(textField.getText());
                             // Stored as soon as it parses, e.g. "1500" stores 1500.0.
                             frame.report.setMaxAmount(amount);
                             return true;
                         }
                         catch (NumberFormatException e)
                         {
                             return false;
                         }
                     }
                });

        amountPanel.add(oField);
        amountPanel.add(new JLabel(" " + frame.resources.getString("reportFrame.to") + " "));
        amountPanel.add(eField);
        reportDescForm.add(amountPanel);
        
        // time range of report
        reportDescForm.add(new JLabel(frame.resources.getString("reportFrame.timeRange")));
        
        // The five period buttons are kept on the frame rather than in locals, so frame code
        // outside run() can reach them.
        frame.customPeriodButton = new JRadioButton(frame.resources.getString("reportFrame.custom"));
        frame.currentPeriodButton = new JRadioButton(frame.resources.getString("reportFrame.currentMonth"));
        frame.previousPeriodButton = new JRadioButton(frame.resources.getString("reportFrame.previousMonth"));
        frame.todayPeriodButton = new JRadioButton(frame.resources.getString("reportFrame.today"));
        frame.yesterdayPeriodButton = new JRadioButton(frame.resources.getString("reportFrame.yesterday"));

        // Named periods are recomputed from the current clock every time the report opens,
        // replacing the stored start and end dates; only CUSTOM keeps the stored dates, which are
        // shown further down. A period string matching none of the five selects no button and
        // changes no dates.
        if (frame.report.getPeriod().equalsIgnoreCase("CUSTOM")) frame.customPeriodButton.setSelected(true);
        else if (frame.report.getPeriod().equalsIgnoreCase("CURRENT")) 
        {
            // start of the first day of this month
            Calendar start = Calendar.getInstance();
            // Moves to day 1 at midnight, e.g. 15 March at 14:20 becomes 1 March 00:00:00.000.
            start.set(Calendar.DATE, 1);
            start.set(Calendar.HOUR_OF_DAY, 0);
            start.set(Calendar.MINUTE, 0);
            start.set(Calendar.SECOND, 0);
            start.set(Calendar.MILLISECOND, 0);
            
            frame.fromYearField.setText(start.get(Calendar.YEAR) + "");
            // Calendar.MONTH is zero-based, with January as 0; the date button handlers subtract 1
            // after parsing the month text.
            frame.fromMonthField.setText(TextUtils.formatMonth(start.get(Calendar.MONTH)) + "");
            frame.fromDayField.setText(TextUtils.formatDay(start.get(Calendar.DATE)) + "");
            frame.report.setStartDate(new Timestamp(start.getTimeInMillis()));
            
            // end of the last day of this month
            Calendar end = Calendar.getInstance();
            // Day 1 must be set before adding a month: starting from 31 January, adding a month
            // first would clamp to 28 February and the step back would land on 27 February. In
            // this order, 15 March becomes 1 March 23:59:59.999, then 1 April, then 31 March
            // 23:59:59.999.
            end.set(Calendar.DATE, 1);
            end.set(Calendar.HOUR_OF_DAY, 23);
            end.set(Calendar.MINUTE, 59);
            end.set(Calendar.SECOND, 59);
            end.set(Calendar.MILLISECOND, 999);
            end.add(Calendar.MONTH, 1);
            end.add(Calendar.DATE, -1);

            frame.toYearField.setText(end.get(Calendar.YEAR) + "");
            frame.toMonthField.setText(TextUtils.formatMonth(end.get(Calendar.MONTH)) + "");
            frame.toDayField.setText(TextUtils.formatDay(end.get(Calendar.DATE)) + "");
            frame.report.setEndDate(new Timestamp(end.getTimeInMillis()));
            
            frame.currentPeriodButton.setSelected(true);
        }
        else if (frame.report.getPeriod().equalsIgnoreCase("PREVIOUS")) 
        {
            // start of the first day of the previous month
            Calendar start = Calendar.getInstance();
            // The add below moves the first of this month back one month, and Calendar carries the
            // year, so in January this yields 1 December of the previous year.
            start.set(Calendar.DATE, 1);
            start.set(Calendar.HOUR_OF_DAY, 0);
            start.set(Calendar.MINUTE, 0);
            start.set(Calendar.SECOND, 0);
            start.set(Calendar.MILLISECOND, 0);
            start.add(Calendar.MONTH, -1);
            
            frame.fromYearField.setText(start.get(Calendar.YEAR) + "");
            frame.fromMonthField.setText(TextUtils.formatMonth(start.get(Calendar.MONTH)) + "");
            frame.fromDayField.setText(TextUtils.formatDay(start.get(Calendar.DATE)) + "");
            frame.report.setStartDate(new Timestamp(start.getTimeInMillis()));
            
            // end of the last day of the previous month
            Calendar end = Calendar.getInstance();
            // The last moment of the previous month is one day before day 1 of this month: on 15
            // March this gives 1 March 23:59:59.999, then 28 or 29 February at the same time.
            end.set(Calendar.DATE, 1);
            end.set(Calendar.HOUR_OF_DAY, 23);
            end.set(Calendar.MINUTE, 59);
            end.set(Calendar.SECOND, 59);
            end.set(Calendar.MILLISECOND, 999);
            end.add(Calendar.DATE, -1);

            frame.toYearField.setText(end.get(Calendar.YEAR) + "");
            frame.toMonthField.setText(TextUtils.formatMonth(end.get(Calendar.MONTH)) + "");
            frame.toDayField.setText(TextUtils.formatDay(end.get(Calendar.DATE)) + "");
            frame.report.setEndDate(new Timestamp(end.getTimeInMillis()));
            
            frame.previousPeriodButton.setSelected(true);
        }
        else if (frame.report.getPeriod().equalsIgnoreCase("TODAY")) 
        {
            // start of today
            Calendar start = Calendar.getInstance();
            // The six-argument set keeps the date and zeroes hour, minute and second but leaves
            // milliseconds as they were, so the next line clears them.
            start.set(start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DATE), 0, 0, 0);
            start.set(Calendar.MILLISECOND, 0);
            
            frame.fromYearField.setText(start.get(Calendar.YEAR) + "");
            frame.fromMonthField.setText(TextUtils.formatMonth(start.get(Calendar.MONTH)) + "");
            frame.fromDayField.setText(TextUtils.formatDay(start.get(Calendar.DATE)) + "");
            frame.report.setStartDate(new Timestamp(start.getTimeInMillis()));
            
            // end of today
            Calendar end = Calendar.getInstance();
            // Same date at 23:59:59, with milliseconds set to 999 next, so the range covers the
            // whole day.
            end.set(end.get(Calendar.YEAR), end.get(Calendar.MONTH), end.get(Calendar.DATE), 23, 59, 59);
            end.set(Calendar.MILLISECOND, 999);

            frame.toYearField.setText(end.get(Calendar.YEAR) + "");
            frame.toMonthField.setText(TextUtils.formatMonth(end.get(Calendar.MONTH)) + "");
            frame.toDayField.setText(TextUtils.formatDay(end.get(Calendar.DATE)) + "");
            frame.report.setEndDate(new Timestamp(end.getTimeInMillis()));
            
            frame.todayPeriodButton.setSelected(true);
        }
        else if (frame.report.getPeriod().equalsIgnoreCase("YESTERDAY")) 
        {
            // start of yesterday
            Calendar start = Calendar.getInstance();
            // Midnight today, then one day back; the add rolls month and year, e.g. 1 January
            // becomes 31 December of the previous year.
            start.set(start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DATE), 0, 0, 0);
            start.set(Calendar.MILLISECOND, 0);
            start.add(Calendar.DATE, -1);
            
            frame.fromYearField.setText(start.get(Calendar.YEAR) + "");
            frame.fromMonthField.setText(TextUtils.formatMonth(start.get(Calendar.MONTH)) + "");
            frame.fromDayField.setText(TextUtils.formatDay(start.get(Calendar.DATE)) + "");
            frame.report.setStartDate(new Timestamp(start.getTimeInMillis()));
            
            // end of yesterday
            Calendar end = Calendar.getInstance();
            // End of today moved back one day gives 23:59:59.999 of yesterday.
            end.set(end.get(Calendar.YEAR), end.get(Calendar.MONTH), end.get(Calendar.DATE), 23, 59, 59);
            end.set(Calendar.MILLISECOND, 999);
            end.add(Calendar.DATE, -1);

            frame.toYearField.setText(end.get(Calendar.YEAR) + "");
            frame.toMonthField.setText(TextUtils.formatMonth(end.get(Calendar.MONTH)) + "");
            frame.toDayField.setText(TextUtils.formatDay(end.get(Calendar.DATE)) + "");
            frame.report.setEndDate(new Timestamp(end.getTimeInMillis()));
            
            frame.yesterdayPeriodButton.setSelected(true);
        }
        
        // Both panels are new on each run; datePanel holds the start-date row and optionsPanel the
        // end-date row.
        frame.datePanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
        frame.optionsPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
        // All five period buttons share the frame's one periodListener.
        frame.customPeriodButton.addActionListener(frame.periodListener);
        frame.currentPeriodButton.addActionListener(frame.periodListener);
        frame.previousPeriodButton.addActionListener(frame.periodListener);
        frame.todayPeriodButton.addActionListener(frame.periodListener);
        frame.yesterdayPeriodButton.addActionListener(frame.periodListener);
        
        // Only one button was set selected above, so grouping them keeps that selection.
        ButtonGroup group = new ButtonGroup();
        group.add(frame.customPeriodButton);
        group.add(frame.currentPeriodButton);
        group.add(frame.previousPeriodButton);
        group.add(frame.todayPeriodButton);
        group.add(frame.yesterdayPeriodButton);
        
        JPanel timeRangePanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
        timeRangePanel.add(frame.customPeriodButton);
        timeRangePanel.add(frame.currentPeriodButton);
        timeRangePanel.add(frame.previousPeriodButton);
        timeRangePanel.add(frame.todayPeriodButton);
        timeRangePanel.add(frame.yesterdayPeriodButton);
        reportDescForm.add(timeRangePanel);
        
        reportDescForm.add(new JLabel(frame.resources.getString("reportFrame.startDate") + " : "));
        
        // a start date of 0 means none is set
        if (frame.report.getStartDate().getTime() == 0L)
        {
                // Reached only for CUSTOM or an unrecognized period, since each named period above
                // has just stored a start date other than zero.
                frame.fromYearField.setText("");
                frame.fromMonthField.setText("");               
                frame.fromDayField.setText("");               
        }
        else 
        {
            // display date
            if (frame.report.getPeriod().equalsIgnoreCase("CUSTOM"))
            {
                // For CUSTOM the stored start date is shown; for named periods the fields already
                // hold the values computed above.
                Calendar c = Calendar.getInstance();
                c.setTimeInMillis(frame.report.getStartDate().getTime());
                frame.fromYearField.setText(c.get(Calendar.YEAR) + "");
                frame.fromMonthField.setText(TextUtils.formatMonth(c.get(Calendar.MONTH)) + "");               
                frame.fromDayField.setText(TextUtils.formatDay(c.get(Calendar.DATE)) + "");               
            }
        }
        
        // Users cannot type into the date fields; the calendar button beside them is the on-screen
        // way to change the start date.
        frame.fromYearField.setEditable(false);
        frame.fromMonthField.setEditable(false);
        frame.fromDayField.setEditable(false);
        
        frame.fromYearField.setHorizontalAlignment(JTextField.CENTER);
        frame.fromMonthField.setHorizontalAlignment(JTextField.CENTER);
        frame.fromDayField.setHorizontalAlignment(JTextField.CENTER);
        
        frame.datePanel.add(frame.fromYearField);
        frame.datePanel.add(new JLabel("/"));
        frame.datePanel.add(frame.fromMonthField);
        frame.datePanel.add(new JLabel("/"));
        frame.datePanel.add(frame.fromDayField);
        frame.datePanel.add(new JLabel("(YYYY/MM/DD)"));
        
        JButton fromDateButton = new JButton(IconLoader.getIcon("images/calendar24.png"));
        fromDateButton.addActionListener(
                new ActionListener() 
                {
                    public void actionPerformed(ActionEvent e)
                    {
                        // Defaults to now. When the year text is present, year, month and day are
                        // parsed in that order, and a NumberFormatException stops at the failing
                        // field: earlier fields stay applied and the rest keep today's values.
                        final Calendar c = Calendar.getInstance();
                        if (!frame.fromYearField.getText().equalsIgnoreCase(""))
                        {
                            try
                            {
                                c.set(Calendar.YEAR, Integer.parseInt(frame.fromYearField.getText()));
                                // Month text is one-based, so 1 is subtracted for Calendar's
                                // zero-based month, e.g. "03" sets March.
                                c.set(Calendar.MONTH, Integer.parseInt(frame.fromMonthField.getText()) - 1);
                                c.set(Calendar.DATE, Integer.parseInt(frame.fromDayField.getText()));
                            }
                            catch (NumberFormatException nfe) { }
                        }
                        
                        // The end fields are read the same way, so the picker is given both ends
                        // of the range and the button it opens from.
                        final Calendar tempEndDate = Calendar.getInstance();
                        if (!frame.toYearField.getText().equalsIgnoreCase(""))
                        {
                            try
                            {
                                tempEndDate.set(Calendar.YEAR, Integer.parseInt(frame.toYearField.getText()));
                                tempEndDate.set(Calendar.MONTH, Integer.parseInt(frame.toMonthField.getText()) - 1);
                                tempEndDate.set(Calendar.DATE, Integer.parseInt(frame.toDayField.getText()));
                            }
                            catch (NumberFormatException nfe) { }
                        }
                        
                        // Both picker calls pass the start calendar before the end one; only the
                        // callback differs, setTextFrom here and setTextTo on the end button.
                        new DatePicker(frame.parentFrame, frame.setTextFrom).show((JButton) e.getSource(), c, tempEndDate);
                    }
                });
        
        fromDateButton.setToolTipText(frame.resources.getString("tip.pickDate"));
        fromDateButton.setSize(20, 20);
        // Zero margin keeps the button tight around its icon, and disabling request focus means a
        // click does not pull focus out of the field being edited.
        fromDateButton.setMargin(new Insets(0, 0, 0, 0));
        fromDateButton.setRequestFocusEnabled(false);
        frame.datePanel.add(fromDateButton);
        
        reportDescForm.add(frame.datePanel);
        
        reportDescForm.add(new JLabel(frame.resources.getString("reportFrame.endDate") + " : "));

        // an end date of 0 means none is set
        if (frame.report.getEndDate().getTime() == 0L)
        {
                // Same rule as for the start date: reached only for CUSTOM or an unrecognized
                // period.
                frame.toYearField.setText("");
                frame.toMonthField.setText("");               
                frame.toDayField.setText("");               
        }
        else 
        {
            // display date
            if (frame.report.getPeriod().equalsIgnoreCase("CUSTOM"))
            {
                // Shows the stored custom end date in the end fields.
                Calendar c = Calendar.getInstance();
                c.setTimeInMillis(frame.report.getEndDate().getTime());
                frame.toYearField.setText(c.get(Calendar.YEAR) + "");
                frame.toMonthField.setText(TextUtils.formatMonth(c.get(Calendar.MONTH)) + "");               
                frame.toDayField.setText(TextUtils.formatDay(c.get(Calendar.DATE)) + "");               
            }
        }
        
        // Read-only like the start fields; the end date changes through its calendar button.
        frame.toYearField.setEditable(false);
        frame.toMonthField.setEditable(false);
        frame.toDayField.setEditable(false);
        
        frame.toYearField.setHorizontalAlignment(JTextField.CENTER);
        frame.toMonthField.setHorizontalAlignment(JTextField.CENTER);
        frame.toDayField.setHorizontalAlignment(JTextField.CENTER);
        
        frame.optionsPanel.add(frame.toYearField);
        frame.optionsPanel.add(new JLabel("/"));
        frame.optionsPanel.add(frame.toMonthField);
        frame.optionsPanel.add(new JLabel("/"));
        frame.optionsPanel.add(frame.toDayField);
        frame.optionsPanel.add(new JLabel("(YYYY/MM/DD)"));

        JButton toDateButton = new JButton(IconLoader.getIcon("images/calendar24.png"));
        toDateButton.addActionListener(
                new ActionListener() 
                {
                    public void actionPerformed(ActionEvent e)
                    {
                        // Mirrors the start handler: start fields go into tempStartDate and end
                        // fields into c, with the same partial-parse rule when a number is bad.
                        final Calendar tempStartDate = Calendar.getInstance();
                        if (!frame.fromYearField.getText().equalsIgnoreCase(""))
                        {
                            try
                            {
                                tempStartDate.set(Calendar.YEAR, Integer.parseInt(frame.fromYearField.getText()));
                                tempStartDate.set(Calendar.MONTH, Integer.parseInt(frame.fromMonthField.getText()) - 1);
                                tempStartDate.set(Calendar.DATE, Integer.parseInt(frame.fromDayField.getText()));
                            }
                            catch (NumberFormatException nfe) { }
                        }
                        
                        final Calendar c = Calendar.getInstance();
                        if (!frame.toYearField.getText().equalsIgnoreCase(""))
                        {
                            try
                            {
                                c.set(Calendar.YEAR, Integer.parseInt(frame.toYearField.getText()));
                                c.set(Calendar.MONTH, Integer.parseInt(frame.toMonthField.getText()) - 1);
                                c.set(Calendar.DATE, Integer.parseInt(frame.toDayField.getText()));
                            }
                            catch (NumberFormatException nfe) { }
                        }
                        
                        new DatePicker(frame.parentFrame, frame.setTextTo).show((JButton) e.getSource(), tempStartDate, c);
                    }
                });
        
        toDateButton.setSize(20, 20);
        toDateButton.setToolTipText(frame.resources.getString("tip.pickDate"));
        toDateButton.setMargin(new Insets(0, 0, 0, 0));
        toDateButton.setRequestFocusEnabled(false);
        frame.optionsPanel.add(toDateButton);
        
        reportDescForm.add(frame.optionsPanel);

        reportDescForm.add(new JLabel(frame.resources.getString("reportFrame.createdByUser")));
        // Index 0 is a placeholder user with id -1 and an empty name, so choosing the blank entry
        // stores -1 as the creator id.
        Vector tempUser = new Vector();
        
        User none = new User();
        none.setId(-1L);
        none.setName("");
        tempUser.add(none);
        
        tempUser.addAll(users);
        // The listener is attached before preselecting, so the loop below writes the matching
        // user's id back into the report. When no user matches, the combo stays on the placeholder
        // without firing and the stored id is left as it was.
        final JComboBox userCombo = new JComboBox(tempUser);
        userCombo.addItemListener(
            new ItemListener()
                {
                    // Changing the selection fires a DESELECTED and a SELECTED event; both read
                    // getSelectedItem, so both store the id of the newly chosen user.
                    public void itemStateChanged(ItemEvent ie)
                    {
                        User selectedUser = (User) userCombo.getSelectedItem();
                        frame.report.setCreatedByUserId(selectedUser.getId());
                    }
                }
            );
        
        for (Iterator i = tempUser.iterator(); i.hasNext(); )
        {
            User u = (User) i.next();
            if (u.getId() == frame.report.getCreatedByUserId()) userCombo.setSelectedItem(u);
        }         
        
        JPanel fallingInUserPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
        fallingInUserPanel.add(userCombo);
        reportDescForm.add(fallingInUserPanel);
        
        reportDescForm.add(new JLabel(frame.resources.getString("searchFrame.search")));
        
        JPanel searchPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
        // Index 0 is blank, and indices 1 to 3 stand for the stored codes "particulars",
        // "audit_code" and "remark" in both the listener and the preselect below, so the two
        // mappings must stay in step.
        Vector searchByList = new Vector();
        searchByList.add("");
        searchByList.add(frame.resources.getString("searchFrame.particulars"));
        searchByList.add(frame.resources.getString("searchFrame.auditCode"));
        searchByList.add(frame.resources.getString("chequeFrame.remark"));
        
        final JComboBox searchByCombo = new JComboBox(searchByList);
        searchByCombo.addItemListener(
                new ItemListener()
                {
                    public void itemStateChanged(ItemEvent ie)
                    {
                        // The blank choice clears the stored search field and the text and locks
                        // the text box; once the description listener is attached, clearing the
                        // text also clears the stored search text.
                        if (searchByCombo.getSelectedIndex() == 0) 
                        {
                            frame.report.setSearchField("");
                            frame.descriptionField.setText("");
                            frame.descriptionField.setEditable(false);
                        }
                        else 
                        {
                            if (searchByCombo.getSelectedIndex() == 1) frame.report.setSearchField("particulars");
                            else if (searchByCombo.getSelectedIndex() == 2) frame.report.setSearchField("audit_code");
                            else if (searchByCombo.getSelectedIndex() == 3) frame.report.setSearchField("remark");
                            
                            // Any real choice unlocks the text box and moves focus there so the
                            // search text can be typed at once.
                            frame.descriptionField.setEditable(true);
                            frame.descriptionField.requestFocus();
                        }
                    }
                }
            );
        
        // Index 0 is already selected, so selecting it again fires no item event and the blank
        // case skips the listener; indices 1 to 3 do fire it, which stores the code again and
        // unlocks the text box. A code matching none of the four leaves the combo on the blank
        // entry.
        if (frame.report.getSearchField().equals("")) searchByCombo.setSelectedIndex(0);
        else if (frame.report.getSearchField().equals("particulars")) searchByCombo.setSelectedIndex(1);
        else if (frame.report.getSearchField().equals("audit_code")) searchByCombo.setSelectedIndex(2);
        else if (frame.report.getSearchField().equals("remark")) searchByCombo.setSelectedIndex(3);

        searchPanel.add(searchByCombo);
        searchPanel.add(new JLabel(frame.resources.getString("searchFrame.contains")));
        
        // Attached before the stored text is loaded, so the setText below passes through this
        // listener and writes the same text back.
        frame.descriptionField.getDocument().addDocumentListener(
                        new DocumentListener()         
                        {
                                public void insertUpdate(DocumentEvent e) 
                                {  
                                        frame.report.setSearchText(frame.descriptionField.getText());
                                }
                                public void removeUpdate(DocumentEvent e) { insertUpdate(e); }
                                public void changedUpdate(DocumentEvent e) { }
                        });
        
        frame.descriptionField.setText(frame.report.getSearchText());        
        searchPanel.add(frame.descriptionField);
        reportDescForm.add(searchPanel);
        
        reportDescForm.add(new JLabel(frame.resources.getString("reportFrame.showType") + " : "));
        JPanel typePanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
        
        // Each type button writes its code only when clicked. The setSelected calls below fire no
        // action events, so loading leaves the stored show type untouched, and a stored type
        // matching none of the five selects no button.
        JRadioButton all = new JRadioButton(frame.resources.getString("reportFrame.showAll"));
        all.addActionListener(
                new ActionListener()
                {
                        public void actionPerformed(ActionEvent ae)
                        { 
                                frame.report.setShowType("all");
                        }
                });
        
        JRadioButton normalOnly = new JRadioButton(frame.resources.getString("reportFrame.showNormal"));
        normalOnly.addActionListener(
                new ActionListener()
                {
                        public void actionPerformed(ActionEvent ae)
                        { 
                                frame.report.setShowType("normal");
                        }
                });
        
        JRadioButton voidOnly = new JRadioButton(frame.resources.getString("reportFrame.showVoid"));
        voidOnly.addActionListener(
                new ActionListener()
                {
                        public void actionPerformed(ActionEvent ae)
                        { 
                                frame.report.setShowType("void");
                        }
                });
        
        JRadioButton outstanding = new JRadioButton(frame.resources.getString("chequeFrame.outstanding"));
        outstanding.addActionListener(
                new ActionListener()
                {
                        public void actionPerformed(ActionEvent ae)
                        { 
                                frame.report.setShowType("outstanding");
                        }
                });
        
        JRadioButton clear = new JRadioButton(frame.resources.getString("chequeFrame.clear"));
        clear.addActionListener(
                new ActionListener()
                {
                        public void actionPerformed(ActionEvent ae)
                        { 
                                frame.report.setShowType("clear");
                        }
                });

        ButtonGroup group5 = new ButtonGroup();
        group5.add(all);
        group5.add(normalOnly);
        group5.add(voidOnly);
        group5.add(outstanding);
        group5.add(clear);
        
        // Comparison ignores case, so a stored "ALL" still selects the first button.
        if (frame.report.getShowType().equalsIgnoreCase("all")) all.setSelected(true);
        else if (frame.report.getShowType().equalsIgnoreCase("normal")) normalOnly.setSelected(true);
        else if (frame.report.getShowType().equalsIgnoreCase("void")) voidOnly.setSelected(true);
        else if (frame.report.getShowType().equalsIgnoreCase("outstanding")) outstanding.setSelected(true);
        else if (frame.report.getShowType().equalsIgnoreCase("clear")) clear.setSelected(true);
        
        typePanel.add(all);
        typePanel.add(normalOnly);
        typePanel.add(voidOnly);
        typePanel.add(outstanding);
        typePanel.add(clear);
        
        reportDescForm.add(typePanel);
                
        reportDescForm.add(new JLabel(frame.resources.getString("reportFrame.showColumns") + " : "));
        JPanel columnPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
                
        // Each column box gets its state before its listener is attached, so loading fires
        // nothing. Afterwards a check stores true and an uncheck stores false, keyed on
        // ItemEvent.SELECTED.
        final JCheckBox showDate = new JCheckBox(frame.resources.getString("chequeFrame.date"));
        if (frame.report.isShowDate()) showDate.setSelected(true);
        showDate.addItemListener(
                new ItemListener()
                {
                        public void itemStateChanged(ItemEvent ie)
                        {
                                if (ie.getStateChange() == ItemEvent.SELECTED) frame.report.setShowDate(true);
                                else frame.report.setShowDate(false);
                        }
                });
        columnPanel.add(showDate);
        
        final JCheckBox showNumber = new JCheckBox(frame.resources.getString("chequeFrame.number"));
        if (frame.report.isShowNumber()) showNumber.setSelected(true);
        showNumber.addItemListener(
                new ItemListener()
                {
                        public void itemStateChanged(ItemEvent ie)
                        {
                                if (ie.getStateChange() == ItemEvent.SELECTED) frame.report.setShowNumber(true);
                                else frame.report.setShowNumber(false);
                        }
                });
        columnPanel.add(showNumber);
        
        final JCheckBox showPayee = new JCheckBox(frame.resources.getString("chequeFrame.payee"));
        if (frame.report.isShowPayee()) showPayee.setSelected(true);
        showPayee.addItemListener(
                new ItemListener()
                {
                        public void itemStateChanged(ItemEvent ie)
                        {
                                if (ie.getStateChange() == ItemEvent.SELECTED) frame.report.setShowPayee(true);
                                else frame.report.setShowPayee(false);
                        }
                });
        columnPanel.add(showPayee);
        
        final JCheckBox showAmount = new JCheckBox(frame.resources.getString("chequeFrame.amount"));
        if (frame.report.isShowAmount()) showAmount.setSelected(true);
        showAmount.addItemListener(
                new ItemListener()
                {
                        public void itemStateChanged(ItemEvent ie)
                        {
                                if (ie.getStateChange() == ItemEvent.SELECTED) frame.report.setShowAmount(true);
                                else frame.report.setShowAmount(false);
                        }
                });
        columnPanel.add(showAmount);
        
        final JCheckBox showNote = new JCheckBox(frame.resources.getString("chequeFrame.notes"));
        if (frame.report.isShowNotes()) showNote.setSelected(true);
        showNote.addItemListener(
                new ItemListener()
                {
                        public void itemStateChanged(ItemEvent ie)
                        {
                                if (ie.getStateChange() == ItemEvent.SELECTED) frame.report.setShowNotes(true);
                                else frame.report.setShowNotes(false);
                        }
                });
        columnPanel.add(showNote);
        
        final JCheckBox showAuditCode = new JCheckBox(frame.resources.getString("chequeFrame.auditCode"));
        if (frame.report.isShowAuditCode()) showAuditCode.setSelected(true);
        showAuditCode.addItemListener(
                new ItemListener()
                {
                        public void itemStateChanged(ItemEvent ie)
                        {
                                if (ie.getStateChange() == ItemEvent.SELECTED) frame.report.setShowAuditCode(true);
                                else frame.report.setShowAuditCode(false);
                        }
                });
        columnPanel.add(showAuditCode);
        
        // This box carries the status label and drives the report's status column flag.
        final JCheckBox showOwner = new JCheckBox(frame.resources.getString("chequeFrame.status"));
        if (frame.report.isShowStatus()) showOwner.setSelected(true);
        showOwner.addItemListener(
                new ItemListener()
                {
                        public void itemStateChanged(ItemEvent ie)
                        {
                                if (ie.getStateChange() == ItemEvent.SELECTED) frame.report.setShowStatus(true);
                                else frame.report.setShowStatus(false);
                        }
                });
        columnPanel.add(showOwner);
        
        final JCheckBox showRemark = new JCheckBox(frame.resources.getString("chequeFrame.remark"));
        if (frame.report.isShowRemark()) showRemark.setSelected(true);
        showRemark.addItemListener(
                new ItemListener()
                {
                        public void itemStateChanged(ItemEvent ie)
                        {
                                if (ie.getStateChange() == ItemEvent.SELECTED) frame.report.setShowRemark(true);
                                else frame.report.setShowRemark(false);
                        }
                });
        columnPanel.add(showRemark);
        
        final JCheckBox showBackside = new JCheckBox(frame.resources.getString("chequeFrame.backside"));
        if (frame.report.isShowBackside()) showBackside.setSelected(true);
        showBackside.addItemListener(
                new ItemListener()
                {
                        public void itemStateChanged(ItemEvent ie)
                        {
                                if (ie.getStateChange() == ItemEvent.SELECTED) frame.report.setShowBackside(true);
                                else frame.report.setShowBackside(false);
                        }
                });
        columnPanel.add(showBackside);
        
        final JCheckBox showVoucherNumber = new JCheckBox(frame.resources.getString("paymentVoucherFrame.paymentVoucherNumber"));
        if (frame.report.isShowVoucherNumber()) showVoucherNumber.setSelected(true);
        showVoucherNumber.addItemListener(
                new ItemListener()
                {
                        public void itemStateChanged(ItemEvent ie)
                        {
                                if (ie.getStateChange() == ItemEvent.SELECTED) frame.report.setShowVoucherNumber(true);
                                else frame.report.setShowVoucherNumber(false);
                        }
                });
        columnPanel.add(showVoucherNumber);
        
        reportDescForm.add(columnPanel);
        
        // The last-edit row is added only for a positive user id. The name shown is read from the
        // User object after the call on a new connection, and a SQLException or InputException
        // skips both labels of the row without a message.
        if (frame.report.getLastEditUserId() > 0)
        {
                try
                {
                    con = ConnectionManager.getConnection();

                    User u = new User();
                    u.setId(frame.report.getLastEditUserId());
                    u.save(con);

                    con.close();            
                    
                    reportDescForm.add(new JLabel(frame.resources.getString("ccFrame.lastEdit") + " : "));
                    reportDescForm.add(new JLabel(u.getName() + " " + TextUtils.formatDate(frame.report.getLastEditTime(), "Y/M/D h:m:s")));
                }
                catch (SQLException e) { }
                catch (InputException e) { }                
                finally
                {
                    try { if (con != null) con.close(); } catch (SQLException e) { }
                }
        }
        
        // One listener, built with the report code "acr" and the report's password, serves both
        // the menu bar and the tool bar below.
        CommandListener listener = new CommandListener(frame, frame.resources, "acr", frame.report.getPassword());
        
        // app's menu bar
        MenuBarBuilder2 menuBarBuilder = new MenuBarBuilder2();
        frame.setJMenuBar(menuBarBuilder.createMenuBar(frame.resources, listener));
        
        // add tool bar to report main frame
        JPanel docToolPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
        // A one-pixel grey bottom border separates the tool bar from the form.
        docToolPanel.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, TextUtils.parseHexColor("#999999")));                        
        DocumentToolBar docToolBar = new DocumentToolBar();
        docToolPanel.add(docToolBar.createToolBar(frame.resources, listener));
        frame.getContentPane().add(docToolPanel, BorderLayout.NORTH);

        // add the completed panels to center area of frame
        reportDescPanel.add(reportDescForm);
        // Placed at NORTH of a BorderLayout, the form keeps its preferred height at the top
        // instead of stretching to fill the scroll view.
        JPanel xyPanel = new JPanel(new BorderLayout());
        xyPanel.add(reportDescPanel, BorderLayout.NORTH);
        frame.getContentPane().add(new FastScrollPane(xyPanel), BorderLayout.CENTER);
        
        // pack sizes the frame from its preferred sizes; the lines below only shrink that size to
        // fit the screen and never enlarge it.
        frame.pack();
        // requestFocusInWindow takes effect once the window is shown, so typing starts in the name
        // field.
        frame.nameField.requestFocusInWindow();            
        
        //set frame size
        int width = frame.getWidth();
        int height = frame.getHeight();
        
        // Caps the packed size at the screen width minus 20 and height minus 30: a 1500 by 900
        // frame on a 1366 by 768 screen becomes 1346 by 738, while a smaller frame keeps its
        // packed size.
        if (width > Toolkit.getDefaultToolkit().getScreenSize().width - 20) width = Toolkit.getDefaultToolkit().getScreenSize().width - 20;
        if (height > Toolkit.getDefaultToolkit().getScreenSize().height - 30) height = Toolkit.getDefaultToolkit().getScreenSize().height - 30;
        // setBounds applies the capped size; the location calls that follow replace the origin.
        frame.setBounds(0, 0, width, height);
        
        frame.setResizable(true);
        frame.setLocation(frame.parentFrame.getToolkit().getScreenSize().width/2 - frame.parentFrame.getWidth()/2, 
                          frame.parentFrame.getToolkit().getScreenSize().height/2 - frame.parentFrame.getHeight()/2);
        frame.setLocationRelativeTo(frame.parentFrame); //centre frame relative to parent frame
        // The frame is shown only after every value and listener is in place, so the copy stored
        // in savedState right after includes every value written while building.
        frame.setVisible(true);
        
        // record the state at loading
        frame.savedState = frame.report.copy();
    }
}
