/*
 * Builds and shows the monthly statement window on a ReportFrame and fills it from the frame's
 * reportData2. In mode 0 it first starts a repeating backup task; if a password is set, a dialog
 * must confirm it or the frame is disposed before anything is built. It then saves the helper and
 * loads accounts over one connection, creates the date combos, radios and checkboxes as frame
 * fields, and selects them from the saved report settings. Listeners that write user changes back
 * into reportData2 are attached after that restore, so the restore itself does not echo into the
 * data. Last it adds the menu, toolbar and content, sizes the window to the screen and shows it.
 */
package com.garsazo.cheque.app;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.Timer;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.WindowConstants;

import com.garsazo.cheque.report.Account;
import com.garsazo.cheque.ui.ChequeRecord;
import com.garsazo.cheque.ui.ChequeUtils;
import com.garsazo.cheque.ui.AppException;
import com.garsazo.cheque.ui.DatabaseManager;
import com.garsazo.cheque.ui.LockLayerFactory;
import com.garsazo.cheque.ui.NoteHelper;

/**
 * Listener classes hold this object and reach the window through its frame field, so they need the
 * combos and radios that run creates on frame.
 */
final class MonthlyStatementInit implements Runnable {

    ReportFrame frame;

    MonthlyStatementInit( ReportFrame frame_ )
    {
        frame = frame_;
    }

    /**
     * Initializes and shows the monthly statement GUI
     */
    public final void run()
    {
        // Only mode 0 starts the timer: BackupStampTask runs at once and then every 3000 ms at a
        // fixed rate.
        if( frame.reportData2.getMode() == 0 )
        {
            frame.timer = new Timer();

            BackupStampTask backupStampTask = new BackupStampTask( frame );

            frame.timer.scheduleAtFixedRate( backupStampTask, 0, 3000 );
        }
        frame.setIconImages( ChequeUtils.getAppIcons() );

        if( frame.reportData2.getPassword().length() > 0 )
        {
            PasswordDialog passwordDialog = new PasswordDialog( frame.parentFrame, frame.strings, frame.reportData2.getPassword() );

            passwordDialog.showDialog();

            // On cancel the window is disposed and run returns, so no controls, menus or listeners
            // are created.
            if( !passwordDialog.isConfirmed() )
            {
                frame.dispose();
                return;
            }
        }
        // The window stays open on close until frame.closeListener handles it.
        frame.setDefaultCloseOperation( WindowConstants.DO_NOTHING_ON_CLOSE );

        frame.addWindowListener( frame.closeListener );

        // Starts empty so the account filtering below still works when the database load fails.
        ArrayList<Account> accounts = new ArrayList<Account>();

        // The helper and the account list share one connection. A failed load is shown, and
        // accounts stays empty so the account combo gets no entries.
        try( Connection connection = DatabaseManager.getConnection() )
        {

            // "mns" is the same key later given to ReportActionListener, MenuBuilder and
            // ReportToolbar.
            frame.helper.setExt( "mns" );

            frame.helper.save( connection );

            accounts = Account.loadAllChecked( connection );
        }
        catch( SQLException | AppException e )
        {
            // The exception text is the only detail shown, under the report title string.
            ChequeRecord.showDialog(frame, frame.strings.getString2("reportFrame.report"), frame.strings.getString2("reportFrame.report"), new String[] { e.toString() });
        }
        frame.setTitle( frame.strings.getString( "reportFrame.monthlyStatement" ) );

        // A non-empty report name is appended after " - ", as in "<monthly statement title> -
        // Rent".
        if( frame.reportData2.getName().length() > 0 )
        {
            frame.setTitle( frame.strings.getString( "reportFrame.monthlyStatement" ) + " - " + frame.reportData2.getName() );
        }
        // Bounds are inclusive, so yearCombo and the four range combos each list 101 years.
        int startYear = 2000;
        int endYear = 2100;

        ArrayList<String> remainingYears = new ArrayList<String>();

        for( int i = startYear; i <= endYear; i++ )
        {
            remainingYears.add( String.valueOf( i ) );
        }
        ArrayList<String> remainingMonths = new ArrayList<String>();

        // Months are padded to two digits, "01" to "12"; the range listeners parse them back to
        // ints, and the restore code below pads saved months the same way so they match.
        for( int i = 1; i <= 12; i++ )
        {
            if( i < 10 )
            {
                remainingMonths.add( "0" + String.valueOf( i ) );
            }
            else
            {
                remainingMonths.add( String.valueOf( i ) );
            }
        }
        Vector<String> years = new Vector<String>();

        final int minYear = 2000;

        // Rounds the current year plus 5 to a multiple of ten: in 2024, 2029 / 10 = 202.9 rounds
        // to 203, giving 2030; in 2026, 203.1 rounds to 203, also 2030. Math.round on a double
        // returns a long, hence the cast.
        final int maxYear = ( ( int )  Math.round( ( double ) ( Calendar.getInstance().get( Calendar.YEAR ) + 5 ) / 10 ) * 10 );

        for( int i = minYear; i <= maxYear; i++ )
        {
            years.add( String.valueOf( i ) );
        }
        Vector<String> months = new Vector<String>();

        for( int i = 1; i <= 12; i++ )
        {
            if( i < 10 )
            {
                months.add( "0" + String.valueOf( i ) );
            }
            else
            {
                months.add( String.valueOf( i ) );
            }
        }
        // statementYearCombo lists the years minYear..maxYear and statementMonthCombo lists "01".."12". Each other
        // combo gets its own Vector copy, so no two combos share a list.
        frame.statementYearCombo = new JComboBox<String>( years );

        frame.statementMonthCombo = new JComboBox<String>( months );

        frame.yearCombo = new JComboBox<String>( new Vector<String>( remainingYears ) );

        frame.startYearCombo = new JComboBox<String>( new Vector<String>( remainingYears ) );

        frame.startMonthCombo = new JComboBox<String>( new Vector<String>( remainingMonths ) );

        frame.endYearCombo = new JComboBox<String>( new Vector<String>( remainingYears ) );

        frame.endMonthCombo = new JComboBox<String>( new Vector<String>( remainingMonths ) );

        frame.showAllCheckBox = new JCheckBox( frame.strings.getString( "reportFrame.consolidated" ) );

        JPanel left = new JPanel();

        left.setLayout( new BoxLayout( left, BoxLayout.PAGE_AXIS ) );

        final String helpMessageKey = "textMesg.monthlyStatement";

        left.add( PdfUtils.buildMessagePanel( helpMessageKey, ( String[] ) null ) );

        JPanel prefixPanel = new JPanel(  new com.garsazo.cheque.ui.WrapLayout() );

        JLabel nameLabel = new JLabel( frame.strings.getString( "reportFrame.name" ) + " : " );

        prefixPanel.add( nameLabel );

        JPanel namePanel = new JPanel( new FlowLayout( FlowLayout.LEADING ) );

        // The saved name is filled in before the listener is attached, so this setText does not
        // call setName.
        frame.nameField.setText( frame.reportData2.getName() );

        frame.nameField.getDocument().addDocumentListener( new NameFieldListener( this ) );

        namePanel.add( frame.nameField );

        prefixPanel.add( namePanel );

        JLabel accountTypeLabel = new JLabel( frame.strings.getString( "reportFrame.account" ) + " : " );

        prefixPanel.add( accountTypeLabel );

        Vector<Account> items = new Vector<Account>();

        Vector<String> accountNames = new Vector<String>();

        // Stays -1 when the saved account is not found, and setSelectedIndex(-1) then leaves the
        // combo with no selection.
        int accountIndex = -1;

        int count = -1;

        ArrayList<Account> filteredAccounts = Account.filterUnlocked( accounts );

        Iterator<Account> iterator = filteredAccounts.iterator();

        while( iterator.hasNext() )
        {
            count++;

            Account nameValue = iterator.next();

            // Entries are kept once per toString text, and only when their status is "OK" in any
            // letter case; later entries with a name already seen are dropped.
            if( !accountNames.contains( nameValue.toString() ) )
            {
                if( nameValue.getStatus().equalsIgnoreCase( "OK" ) )
                {
                    items.add( nameValue );

                    accountNames.add( nameValue.toString() );
                }
            }
            if( frame.reportData2.getAccount() != null )
            {
                // The index comes from accountNames, which grows in step with items, so it is the
                // combo position. Example: A (OK), B (not OK), C (OK) with C saved gives names [A,
                // C] and index 1; had C not been OK, indexOf would return -1.
                if( nameValue.toString().equals( frame.reportData2.getAccount().toString() ) )
                {
                    accountIndex = accountNames.indexOf( nameValue.toString() );
                }
            }
        }
        JPanel accountTypePanel = new JPanel( new FlowLayout( FlowLayout.LEADING ) );

        JComboBox accountCombo = new JComboBox<Account>( items );

        // Selected before the listener is added, so startup does not call setAccount.
        accountCombo.setSelectedIndex( accountIndex );

        accountCombo.setRenderer( new com.garsazo.cheque.ui.FolderCellRenderer() );

        accountCombo.addItemListener( new AccountSelectListener( this, accountCombo ) );

        accountTypePanel.add( accountCombo );

        prefixPanel.add( accountTypePanel );

        JLabel timeRangeLabel = new JLabel( frame.strings.getString( "reportFrame.timeRange" ) + " : " );

        prefixPanel.add( timeRangeLabel );

        frame.fromRadio = new JRadioButton( frame.strings.getString( "reportFrame.from" ) );

        Calendar calendar = Calendar.getInstance();

        frame.customRadio = new JRadioButton( frame.strings.getString( "reportFrame.custom" ) );

        frame.currentMonthRadio = new JRadioButton( frame.strings.getString( "reportFrame.currentMonth" ) );

        // The tooltip shows the current year and the month passed through
        // ChequeUtils.toOneBasedMonth from Calendar's zero-based value.
        frame.currentMonthRadio.setToolTipText(
                                           String.valueOf(
                                                            calendar.get( Calendar.YEAR ) )

                                                            + "-"
                                                            + ChequeUtils.toOneBasedMonth( calendar.get( Calendar.MONTH ) ) );

        // Moves the same calendar back one month for the previous-month tooltip; in January this
        // also moves the year back by one.
        calendar.add( Calendar.MONTH, -1 );

        frame.previousMonthRadio = new JRadioButton( frame.strings.getString( "reportFrame.previousMonth" ) );

        frame.previousMonthRadio.setToolTipText(
                                           String.valueOf( calendar.get( Calendar.YEAR ) )
                                                            + "-"
                                                            + ChequeUtils.toOneBasedMonth( calendar.get( Calendar.MONTH ) ) );

        // A from-range setting wins over the range type. Otherwise the type is matched
        // case-insensitively against CUSTOM, CURRENT and PREVIOUS. Any other value selects no
        // radio and leaves every combo enabled, as newly created.
        if( frame.reportData2.isFromRange() )
        {
            frame.fromRadio.setSelected( true );

            frame.statementYearCombo.setEnabled( false );

            frame.statementMonthCombo.setEnabled( false );

            frame.startYearCombo.setEnabled( true );

            frame.startMonthCombo.setEnabled( true );

            frame.endYearCombo.setEnabled( true );

            frame.endMonthCombo.setEnabled( true );

            frame.showAllCheckBox.setEnabled( true );

            // Range listeners are attached only further down, so these selections do not write
            // back into reportData2. A year not in the 2000 to 2100 list is ignored by the
            // non-editable combo, which keeps its first entry.
            frame.startYearCombo.setSelectedItem( String.valueOf( frame.reportData2.getFromYear() ) );

            // Pads to match the combo entries: a saved month of 7 selects "07".
            if( frame.reportData2.getRangeMonth1() < 10 )
            {
                frame.startMonthCombo.setSelectedItem( "0" + frame.reportData2.getRangeMonth1() );
            }
            else
            {
                frame.startMonthCombo.setSelectedItem( String.valueOf( frame.reportData2.getRangeMonth1() ) );
            }
            frame.endYearCombo.setSelectedItem( String.valueOf( frame.reportData2.getToYear() ) );

            if( frame.reportData2.getRangeMonth2() < 10 )
            {
                frame.endMonthCombo.setSelectedItem( "0" + frame.reportData2.getRangeMonth2() );
            }
            else
            {
                frame.endMonthCombo.setSelectedItem( String.valueOf( frame.reportData2.getRangeMonth2() ) );
            }
            frame.showAllCheckBox.setSelected( frame.reportData2.isShowAll() );
        }
        else if( frame.reportData2.getRangeType().equalsIgnoreCase( "CUSTOM" ) )
        {
            frame.customRadio.setSelected( true );

            frame.statementYearCombo.setEnabled( true );

            frame.statementMonthCombo.setEnabled( true );

            frame.yearCombo.setEnabled( false );

            frame.startYearCombo.setEnabled( false );

            frame.startMonthCombo.setEnabled( false );

            frame.endYearCombo.setEnabled( false );

            frame.endMonthCombo.setEnabled( false );

            frame.showAllCheckBox.setEnabled( false );

            // The statement year list ends at maxYear, so a saved year after that leaves the
            // selection unchanged.
            frame.statementYearCombo.setSelectedItem( String.valueOf( frame.reportData2.getYear() ) );

            if( frame.reportData2.getMonth() < 10 )
            {
                frame.statementMonthCombo.setSelectedItem( "0" + frame.reportData2.getMonth() );
            }
            else
            {
                frame.statementMonthCombo.setSelectedItem( String.valueOf( frame.reportData2.getMonth() ) );
            }
        }
        else if( frame.reportData2.getRangeType().equalsIgnoreCase( "CURRENT" ) )
        {
            frame.currentMonthRadio.setSelected( true );

            frame.statementYearCombo.setEnabled( false );

            frame.statementMonthCombo.setEnabled( false );

            frame.startYearCombo.setEnabled( false );

            frame.startMonthCombo.setEnabled( false );

            frame.endYearCombo.setEnabled( false );

            frame.endMonthCombo.setEnabled( false );

            frame.showAllCheckBox.setEnabled( false );

            frame.yearCombo.setEnabled( false );
        }
        else if( frame.reportData2.getRangeType().equalsIgnoreCase( "PREVIOUS" ) )
        {
            frame.previousMonthRadio.setSelected( true );

            frame.statementYearCombo.setEnabled( false );

            frame.statementMonthCombo.setEnabled( false );

            frame.startYearCombo.setEnabled( false );

            frame.startMonthCombo.setEnabled( false );

            frame.endYearCombo.setEnabled( false );

            frame.endMonthCombo.setEnabled( false );

            frame.showAllCheckBox.setEnabled( false );

            frame.yearCombo.setEnabled( false );
        }
        // The from radio gets ResetFormListener, which enables the range controls in place of
        // these month-switching actions.
        frame.customRadio.addActionListener( new CustomRangeAction( this ) );

        frame.currentMonthRadio.addActionListener( new CurrentMonthAction( this ) );

        frame.previousMonthRadio.addActionListener( new PreviousMonthAction( this ) );

        frame.fromRadio.addActionListener( new ResetFormListener( this ) );

        frame.showAllCheckBox.addItemListener( new ToggleCheckListener( this ) );

        // The radios are grouped after one of them may already be selected above; with only one
        // selected, the group keeps it.
        ButtonGroup buttonGroup = new ButtonGroup();

        buttonGroup.add( frame.customRadio );
        buttonGroup.add( frame.currentMonthRadio );
        buttonGroup.add( frame.previousMonthRadio );
        buttonGroup.add( frame.fromRadio );

        // The first row holds the current, previous and custom radios followed by the statement
        // year and month combos.
        JPanel first = new JPanel( new FlowLayout( FlowLayout.LEADING ) );

        first.add( frame.currentMonthRadio );
        first.add( frame.previousMonthRadio );
        first.add( frame.customRadio );

        JPanel second = new JPanel( new FlowLayout( FlowLayout.LEADING ) );

        // Added after the restore above, so only later user changes reach these listeners.
        frame.statementYearCombo.addItemListener( new FirstComboListener( this ) );

        frame.statementMonthCombo.addItemListener( new SecondComboListener( this ) );

        second.add( frame.statementYearCombo );

        second.add( frame.statementMonthCombo );

        first.add( second );

        prefixPanel.add( first );

        frame.yearCombo.addItemListener( new CustomYearListener( this ) );

        frame.startYearCombo.addItemListener( new FromYearListener( this ) );

        frame.startMonthCombo.addItemListener( new FromMonthListener( this ) );

        frame.endYearCombo.addItemListener( new ToYearListener( this ) );

        frame.endMonthCombo.addItemListener( new ToMonthListener( this ) );

        // The second range row holds the from radio, start year and month, the "to" label, end
        // year and month, and the consolidated checkbox.
        JPanel third = new JPanel( new FlowLayout( FlowLayout.LEADING ) );

        third.add( frame.fromRadio );
        third.add( frame.startYearCombo );
        third.add( frame.startMonthCombo );

        JLabel toLabel = new JLabel( frame.strings.getString( "reportFrame.to" ) );

        third.add( toLabel );
        third.add( frame.endYearCombo );
        third.add( frame.endMonthCombo );
        third.add( frame.showAllCheckBox );

        JLabel spacerLabel = new JLabel();

        // The empty label takes the label position before the second time-range row, as each other
        // row in prefixPanel follows a label.
        prefixPanel.add( spacerLabel );

        prefixPanel.add( third );

        JLabel showColumnsLabel = new JLabel( frame.strings.getString( "reportFrame.showColumns" ) + " : " );

        prefixPanel.add( showColumnsLabel );

        JPanel showColumnPanel = new JPanel( new FlowLayout( FlowLayout.LEADING ) );

        JCheckBox showPayeeCheckBox = new JCheckBox( frame.strings.getString( "chequeFrame.payee" ) );

        // The listener is added before setSelected, so restoring a checked state fires it and
        // writes true back into reportData2.
        showPayeeCheckBox.addItemListener( new PayeeCheckListener( this, showPayeeCheckBox ) );

        if( frame.reportData2.isShowPayee() )
        {
            showPayeeCheckBox.setSelected( true );
        }
        showColumnPanel.add( showPayeeCheckBox );

        JCheckBox statusCheckBox = new JCheckBox( frame.strings.getString( "chequeFrame.status" ) );

        statusCheckBox.addItemListener( new StatusCheckListener( this, statusCheckBox ) );

        if( frame.reportData2.isShowStatus() )
        {
            statusCheckBox.setSelected( true );
        }
        showColumnPanel.add( statusCheckBox );

        prefixPanel.add( showColumnPanel );

        JLabel lastGeneratedInfoLabel = new JLabel( frame.strings.getString( "reportFrame.lastGenerated" ) + " : " );

        prefixPanel.add( lastGeneratedInfoLabel );

        JPanel lastGeneratedTextPanel = new JPanel( new FlowLayout( FlowLayout.LEADING ) );

        // lastGeneratedLabel and timeLabel refer to the same component.
        frame.lastGeneratedLabel = frame.timeLabel;

        if( frame.reportData2.getMode() == 0 )
        {
            frame.lastGeneratedLabel.setText( "--" );
        }
        else
        {
            // A zero timestamp is the epoch and is shown as "--", as in mode 0.
            if( frame.reportData2.getLastGenerated().getTime() == 0 )
            {
                frame.lastGeneratedLabel.setText( "--" );
            }
            else
            {
                // The time part "h:m:s" is appended to MainFrame.dateFormatPattern.
                frame.lastGeneratedLabel.setText( ChequeUtils.formatTimestamp( frame.reportData2.getLastGenerated(), MainFrame.dateFormatPattern + " h:m:s" ) );
            }
        }
        lastGeneratedTextPanel.add( frame.lastGeneratedLabel );

        prefixPanel.add( lastGeneratedTextPanel );

        left.add( prefixPanel );

        JPanel content = new JPanel( new BorderLayout() );

        content.add( left, BorderLayout.NORTH );

        // One ReportActionListener serves as both reportActionListener and closeAction and is
        // shared by the menu bar and the toolbar.
        frame.reportActionListener = frame.closeAction = new ReportActionListener( frame, frame.strings, "mns", frame.reportData2.getPassword() );

        frame.setJMenuBar( new MenuBuilder( "mns" ).build( frame.strings, frame.reportActionListener ) );

        frame.getContentPane().add( new ReportToolbar( "mns" ).createToolBar( frame.strings, frame.reportActionListener ), BorderLayout.NORTH );

        frame.getContentPane().add( NoteHelper.wrapComponent( LockLayerFactory.wrap( content ) ), BorderLayout.CENTER );

        // pack sets the preferred size first, then width and height are capped to the screen less
        // 20 and 30 pixels: a 1400-wide layout on a 1366-wide screen becomes 1346.
        frame.pack();

        frame.nameField.requestFocusInWindow();

        int width = frame.getWidth();

        int height = frame.getHeight();

        if( width > Toolkit.getDefaultToolkit().getScreenSize().width - 20 )
        {
            width = Toolkit.getDefaultToolkit().getScreenSize().width - 20;
        }
        if( height > Toolkit.getDefaultToolkit().getScreenSize().height - 30 )
        {
            height = Toolkit.getDefaultToolkit().getScreenSize().height - 30;
        }
        frame.setBounds( 0, 0, width, height );

        frame.setResizable( true );

        frame.setLocation( frame.parentFrame.getToolkit().getScreenSize().width / 2 - frame.parentFrame.getWidth() / 2, frame.parentFrame.getToolkit().getScreenSize().height / 2 - frame.parentFrame.getHeight() / 2 );

        // This placement is relative to parentFrame and is the position the window shows at.
        frame.setLocationRelativeTo( frame.parentFrame );

        frame.setVisible( true );
    }
}
