/*
 * Builds and shows the post-dated cheque report window as a Runnable, queued on the Swing event
 * thread by scheduleInitialization. It may start a backup timer, asks for the report password when
 * one is set, installs the close listener and loads the account list from the database. It then
 * builds the name, account, date range, column and last-generated sections, each filled from
 * frame.settings and given a listener that writes user changes back into that same PdcReport
 * object. That shared settings object is what generateReport checks and writes, and what the close
 * listener compares with lastMode. Finally the window is sized to fit the screen and shown.
 */
package com.garsazo.cheque.app;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Timer;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.WindowConstants;

import com.garsazo.cheque.report.Account;
import com.garsazo.cheque.ui.AppException;
import com.garsazo.cheque.ui.ChequeRecord;
import com.garsazo.cheque.ui.ChequeUtils;
import com.garsazo.cheque.ui.DatabaseManager;
import com.garsazo.cheque.ui.FolderCellRenderer;
import com.garsazo.cheque.ui.LockLayerFactory;
import com.garsazo.cheque.ui.NoteHelper;
import com.garsazo.cheque.ui.WrapLayout;

final class ReportFrameInitializer implements Runnable {

    /**
     * Package-visible because every listener built here reaches the report settings through
     * owner.frame instead of holding the frame itself.
     */
    PostDatedChequeReportFrame frame;

    ReportFrameInitializer(final PostDatedChequeReportFrame source) {
        this.frame = source;
    }

    /**
     * Initializes the screen components.
     */
    @Override
    public final void run() {
        // A report that has never been generated (run count zero) gets a timer that runs
        // BackupStampTask at once and then every 3000 ms; the timer is stored on the frame and is
        // started before the password check.
        if (frame.settings.getRunCount() == 0) {
            // start the repeating timer
            frame.timer = new Timer();
            final BackupStampTask bst = new BackupStampTask(frame);
            frame.timer.scheduleAtFixedRate(bst, 0, 3 * 1000l);
        }
        // set the frame icon
        frame.setIconImages(ChequeUtils.getAppIcons());
        // confirm if password set
        if (frame.settings.getPassword().length() > 0) {
            // The dialog is given the stored password; when the user does not confirm, the frame
            // is disposed and nothing below runs, so no close listener, title or components are
            // set up.
            final PasswordDialog passwordDialog = new PasswordDialog(frame.parent, frame.strings, frame.settings.getPassword());
            passwordDialog.showDialog();
            if (!passwordDialog.isConfirmed()) {
                frame.dispose();
                return;
            }
        }
        // determine the behavior when the frame is closed
        frame.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        // With DO_NOTHING_ON_CLOSE set just above, closing the window only runs closeListener,
        // which compares settings with lastMode and decides whether to save and dispose, so Swing
        // never closes the frame on its own.
        frame.addWindowListener(frame.closeListener);
        // load the account list
        ArrayList accounts = new ArrayList();
        Connection connection;
        // If loading fails, the user is told, the account list stays empty and the report state
        // stays as it was, but the screen is still built.
        try {
            // The report state's extension is set to "pdc" and saved before the accounts load,
            // both on one connection that the inner finally closes whether or not either step
            // throws.
            connection = DatabaseManager.getConnection();
            try {
                frame.reportState.setExt("pdc");
                frame.reportState.save(connection);
                accounts = Account.loadAllChecked(connection);
            } finally {
                connection.close();
            }
        } catch (SQLException | AppException e) {
            // The dialog shows the exception's toString as its only message line.
            ChequeRecord.showDialog(frame, frame.strings.getString2("reportFrame.report"), frame.strings.getString2("reportFrame.report"), new String[] { e.toString() });
        }

        frame.setTitle(frame.strings.getString2("reportFrame.postDatedChequeReport"));
        // An empty name leaves the bare title; otherwise " - " and the name are appended, the same
        // rule generateReport applies after saving.
        if (frame.settings.getName().length() > 0) {
            frame.setTitle(frame.strings.getString2("reportFrame.postDatedChequeReport") + " - " + frame.settings.getName());
        }
        // create the basic data entry panel
        final JPanel fieldsPanel = new JPanel();
        fieldsPanel.setLayout(new BoxLayout(fieldsPanel, BoxLayout.PAGE_AXIS));
        String message = "textMesg.pdcReport";
        String[] tags = null;
        fieldsPanel.add(PdfUtils.buildMessagePanel(message, tags));

        final JPanel urlPanel = new JPanel(new WrapLayout());

        // 1. name
        final JLabel labelName = new JLabel(frame.strings.getString2("reportFrame.name") + " : ");
        urlPanel.add(labelName);
        final JPanel filePanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
        // The text is filled before the document listener is attached, so loading the stored name
        // does not call setName; every later edit stores the trimmed field text, for example "
        // Main  " becomes "Main".
        frame.pathField.setText(frame.settings.getName());
        frame.pathField.getDocument().addDocumentListener(new NameFieldDocumentListener(this));
        filePanel.add(frame.pathField);
        urlPanel.add(filePanel);

        // 2. account
        urlPanel.add(new JLabel(frame.strings.getString2("reportFrame.account") + " : "));
        final Vector accountItems = new Vector();
        // The value -1 stays when the report has no saved account or no name matches, and
        // setSelectedIndex(-1) then leaves the combo with no selection.
        int selectedAccountIndex = -1;
        int accountIndex = -1;

        // Only the accounts returned by filterUnlocked are scanned; the saved account is matched
        // by comparing toString values, and only accounts whose status equals "OK", in any letter
        // case, become combo items.
        final ArrayList filtered = Account.filterUnlocked(accounts);
        for (final Iterator it = filtered.iterator(); it.hasNext();) {
            accountIndex++;
            final Account item = (Account) it.next();
            if (frame.settings.getAccount() != null) {
                if (item.toString().equals(frame.settings.getAccount().toString())) {
                    selectedAccountIndex = accountIndex;
                }
            }
            if (item.getStatus().equalsIgnoreCase("OK")) {
                accountItems.add(item);
            }
        }
        final JPanel accountPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
        final ComboBoxModel boxModel = new DefaultComboBoxModel(accountItems);
        final JComboBox selectAccount = new JComboBox(boxModel);
        selectAccount.setRenderer(new FolderCellRenderer());
        // The item listener is attached before setSelectedIndex, so it also receives the initial
        // selection change.
        selectAccount.addItemListener(new ReportAccountComboListener(this, selectAccount));
        selectAccount.setSelectedIndex(selectedAccountIndex);
        final JRadioButton allRadio = new JRadioButton(frame.strings.getString2("reportFrame.allChequeBooks"));
        final JRadioButton specificRadio = new JRadioButton("");
        final ButtonGroup accountRadioGroup = new ButtonGroup();
        accountRadioGroup.add(allRadio);
        accountRadioGroup.add(specificRadio);
        // Both radio listeners are attached before either radio is selected, so the radio chosen
        // just below is reported to its listener during setup.
        allRadio.addItemListener(new ComboResetListener2(this, selectAccount));
        specificRadio.addItemListener(new ComboEnsureSelectionListener2(this, selectAccount));
        // A null saved account means all cheque books: the all radio is selected and the combo
        // disabled; otherwise the specific radio is selected and the combo enabled.
        if (frame.settings.getAccount() == null) {
            allRadio.setSelected(true);
            selectAccount.setEnabled(false);
        } else {
            specificRadio.setSelected(true);
            selectAccount.setEnabled(true);
        }
        accountPanel.add(allRadio);
        accountPanel.add(specificRadio);
        accountPanel.add(selectAccount);
        urlPanel.add(accountPanel);

        // 3. period
        urlPanel.add(new JLabel(frame.strings.getString2("reportFrame.timeRange") + " : "));
        frame.currentMonthButton = new JRadioButton(frame.strings.getString2("reportFrame.currentMonth"));
        frame.currentMonthButton.addItemListener(new CurrentPageListener(this));
        frame.nextMonthButton = new JRadioButton(frame.strings.getString2("reportFrame.nextMonth"));
        frame.nextMonthButton.addItemListener(new NextPageListener(this));
        frame.within3MonthButton = new JRadioButton(frame.strings.getString2("reportFrame.within3Month"));
        frame.within3MonthButton.addItemListener(new Within3Listener(this));
        frame.within6MonthButton = new JRadioButton(frame.strings.getString2("reportFrame.within6Month"));
        frame.within6MonthButton.addItemListener(new Within6Listener(this));
        frame.within12MonthButton = new JRadioButton(frame.strings.getString2("reportFrame.within12Month"));
        frame.within12MonthButton.addItemListener(new Within12Listener(this));
        frame.allButton = new JRadioButton(frame.strings.getString2("reportFrame.all"));
        frame.allButton.addItemListener(new AllRangeItemListener(this));
        // Matching ignores case, so "within3" selects the three-month button, and any value other
        // than the five named ranges falls through to the all button; each button's listener is
        // already attached, so the selected one fires here.
        String period = frame.settings.getDateRange();
        if (period.equalsIgnoreCase("CURRENT")) {
            frame.currentMonthButton.setSelected(true);
        } else if (period.equalsIgnoreCase("NEXT")) {
            frame.nextMonthButton.setSelected(true);
        } else if (period.equalsIgnoreCase("WITHIN3")) {
            frame.within3MonthButton.setSelected(true);
        } else if (period.equalsIgnoreCase("WITHIN6")) {
            frame.within6MonthButton.setSelected(true);
        } else if (period.equalsIgnoreCase("WITHIN12")) {
            frame.within12MonthButton.setSelected(true);
        } else {
            frame.allButton.setSelected(true);
        }
        // The buttons join the group only after one is selected; exactly one branch above selects
        // a button, so the group starts with a single selection.
        final ButtonGroup radioGroup = new ButtonGroup();
        radioGroup.add(frame.currentMonthButton);
        radioGroup.add(frame.nextMonthButton);
        radioGroup.add(frame.within3MonthButton);
        radioGroup.add(frame.within6MonthButton);
        radioGroup.add(frame.within12MonthButton);
        radioGroup.add(frame.allButton);
        final JPanel monthPanel1 = new JPanel(new FlowLayout(FlowLayout.LEADING));
        monthPanel1.add(frame.allButton);
        monthPanel1.add(frame.currentMonthButton);
        monthPanel1.add(frame.nextMonthButton);
        urlPanel.add(monthPanel1);
        // The empty label fills the caption position before the second row of range buttons, since
        // every other section in urlPanel is a caption followed by its panel.
        urlPanel.add(new JLabel(""));
        final JPanel monthPanel2 = new JPanel(new FlowLayout(FlowLayout.LEADING));
        monthPanel2.add(frame.within3MonthButton);
        monthPanel2.add(frame.within6MonthButton);
        monthPanel2.add(frame.within12MonthButton);
        urlPanel.add(monthPanel2);

        // 4. columns
        urlPanel.add(new JLabel(frame.strings.getString2("reportFrame.showColumns") + " : "));
        final JPanel filePanel2 = new JPanel(new FlowLayout(FlowLayout.LEADING));
        // Each column box is preselected from its settings flag before its listener is added, so
        // setup fires none of these listeners and only user clicks change the flags.
        final JCheckBox dateBox = new JCheckBox(frame.strings.getString2("chequeFrame.date"));
        if (frame.settings.getShowDate()) {
            dateBox.setSelected(true);
        }
        dateBox.addItemListener(new DateColumnToggleListener(this, dateBox));
        filePanel2.add(dateBox);
        final JCheckBox numberBox = new JCheckBox(frame.strings.getString2("chequeFrame.number"));
        if (frame.settings.getShowChequeNumber()) {
            numberBox.setSelected(true);
        }
        numberBox.addItemListener(new NumberColumnToggleListener(this, numberBox));
        filePanel2.add(numberBox);
        final JCheckBox payeeBox = new JCheckBox(frame.strings.getString2("chequeFrame.payee"));
        if (frame.settings.getShowPayee()) {
            payeeBox.setSelected(true);
        }
        payeeBox.addItemListener(new PayeeColumnToggleListener(this, payeeBox));
        filePanel2.add(payeeBox);
        final JCheckBox amountBox = new JCheckBox(frame.strings.getString2("chequeFrame.amount"));
        if (frame.settings.getShowAmount()) {
            amountBox.setSelected(true);
        }
        amountBox.addItemListener(new AmountColumnToggleListener(this, amountBox));
        filePanel2.add(amountBox);
        final JCheckBox notesBox = new JCheckBox(frame.strings.getString2("chequeFrame.notes"));
        if (frame.settings.getShowParticulars()) {
            notesBox.setSelected(true);
        }
        notesBox.addItemListener(new NotesColumnToggleListener(this, notesBox));
        filePanel2.add(notesBox);
        final JCheckBox auditBox = new JCheckBox(frame.strings.getString2("chequeFrame.auditCode"));
        if (frame.settings.getShowAuditCode()) {
            auditBox.setSelected(true);
        }
        auditBox.addItemListener(new AuditCodeColumnToggleListener(this, auditBox));
        filePanel2.add(auditBox);
        // generateReport refuses to save unless at least one of the date, number, payee, amount,
        // notes, audit code or status flags is set; the back side, remarks, voucher number and
        // printed date boxes below do not count toward that check.
        final JCheckBox statusBox = new JCheckBox(frame.strings.getString2("chequeFrame.status"));
        if (frame.settings.getShowStatus()) {
            statusBox.setSelected(true);
        }
        statusBox.addItemListener(new StatusColumnToggleListener(this, statusBox));
        filePanel2.add(statusBox);

        final JCheckBox backBox = new JCheckBox(frame.strings.getString2("chequeFrame.backside"));
        if (frame.settings.getShowBack()) {
            backBox.setSelected(true);
        }
        backBox.addItemListener(new BacksideColumnToggleListener(this, backBox));
        filePanel2.add(backBox);
        final JCheckBox remarksBox = new JCheckBox(frame.strings.getString2("chequeFrame.remarks"));
        if (frame.settings.getShowRemarks()) {
            remarksBox.setSelected(true);
        }
        remarksBox.addItemListener(new RemarksColumnToggleListener(this, remarksBox));
        filePanel2.add(remarksBox);

        final JCheckBox pvBox = new JCheckBox(frame.strings.getString2("paymentVoucherFrame.paymentVoucherNumber2"));
        if (frame.settings.getShowPvNumber()) {
            pvBox.setSelected(true);
        }
        pvBox.addItemListener(new CheckBoxFlagListener(this, pvBox));
        filePanel2.add(pvBox);
        final JCheckBox printedDateBox = new JCheckBox(frame.strings.getString2("chequeFrame.printedDate"));
        if (frame.settings.getShowPrintedDate()) {
            printedDateBox.setSelected(true);
        }
        printedDateBox.addItemListener(new CheckBoxFlagListenerK(this, printedDateBox));
        filePanel2.add(printedDateBox);
        urlPanel.add(filePanel2);

        // 5. last generated
        urlPanel.add(new JLabel(frame.strings.getString2("reportFrame.lastGenerated") + " : "));
        final JPanel filePanel4 = new JPanel(new FlowLayout(FlowLayout.LEADING));
        // The label is cleared and then shows "--" when the report has never run or its last
        // generated time is 0 ms; otherwise the timestamp is formatted with the application date
        // pattern followed by " h:m:s".
        frame.timeLabel.setText("");
        if (frame.settings.getRunCount() == 0) {
            frame.timeLabel.setText("--");
        } else {
            if (frame.settings.getLastGenerated().getTime() == 0l) {
                frame.timeLabel.setText("--");
            } else {
                frame.timeLabel.setText(ChequeUtils.formatTimestamp(frame.settings.getLastGenerated(),
                        MainFrame.dateFormatPattern + " h:m:s"));
            }
        }
        filePanel4.add(frame.timeLabel);
        urlPanel.add(filePanel4);
        fieldsPanel.add(urlPanel);

        final JPanel mainPanel = new JPanel(new BorderLayout());
        mainPanel.add(fieldsPanel, BorderLayout.NORTH);

        // add the panel
        frame.closeAction = new ReportActionListener(frame, frame.strings, "pdc", frame.settings.getPassword());
        frame.setJMenuBar(new MenuBuilder("pdc").build(frame.strings, frame.closeAction));
        frame.getContentPane().add(new ReportToolbar("pdc").createToolBar(frame.strings, frame.closeAction), BorderLayout.NORTH);
        // The main panel is wrapped by LockLayerFactory and then NoteHelper before going in the
        // centre, below the toolbar placed in the north.
        frame.getContentPane().add(NoteHelper.wrapComponent(LockLayerFactory.wrap(mainPanel)), BorderLayout.CENTER);
        // pack sizes the frame from its components' preferred sizes; the width and height read
        // next come from this packed size.
        frame.pack();
        frame.pathField.requestFocusInWindow();
        // set the window size and location
        int frameWidth = frame.getWidth();
        int frameHeight = frame.getHeight();
        // The packed size is capped at 20 pixels under the screen width and 30 under its height;
        // for example a 1500 by 800 frame on a 1366 by 768 screen becomes 1346 by 738.
        if (frameWidth > Toolkit.getDefaultToolkit().getScreenSize().width - 20) {
            frameWidth = Toolkit.getDefaultToolkit().getScreenSize().width - 20;
        }
        if (frameHeight > Toolkit.getDefaultToolkit().getScreenSize().height - 30) {
            frameHeight = Toolkit.getDefaultToolkit().getScreenSize().height - 30;
        }
        frame.setBounds(0, 0, frameWidth, frameHeight);
        frame.setResizable(true);
        // This centring uses the parent's width and height, and setLocationRelativeTo on the next
        // line then sets the final position relative to the parent.
        frame.setLocation((frame.parent).getToolkit().getScreenSize().width / 2 - (frame.parent).getWidth() / 2, (frame.parent)
                .getToolkit().getScreenSize().height
                / 2 - (frame.parent).getHeight() / 2);
        frame.setLocationRelativeTo(frame.parent);
        // Showing the frame comes last, after its bounds and location are set, so it first appears
        // at its final size and place.
        frame.setVisible(true);
    }
}
