/*
 * Lets the user set up one cheque template (date, amount, printing options, notes, audit code,
 * status) and a list of payee names, then writes one cheque per payee in a single database
 * transaction. The constructor loads the cheque, the number generator and the template settings.
 * buildLayout, createPayeePanel and createButtonPanel then build the form from that state, so they
 * must run after construction and before the dialog is shown. Adding payees by group or by name,
 * or changing the amount, goes through updateTotals, which recomputes the total, the projected
 * balance and the cheque number range; refreshPreview also redraws the printed image. issueCheques
 * checks the payee count, the account's end number and the overdraft rule, then saves a cheque row
 * and writes a file for each payee and advances the account's next number.
 */
package com.garsazo.cheque.app;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;

import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JRootPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

import com.garsazo.cheque.dao.CustomerDao;
import com.garsazo.cheque.ui.AutoCompleteDocument;
import com.garsazo.cheque.io.ChequeException;
import com.garsazo.cheque.io.ConnectionFactory;
import com.garsazo.cheque.io.FileManager;
import com.garsazo.cheque.ui.WrapLayout;
import com.garsazo.cheque.io.ImageLoader;
import com.garsazo.cheque.ui.Messages;
import com.garsazo.cheque.ui.FastScrollPane;
import com.garsazo.cheque.io.StringUtils;
import com.garsazo.cheque.report.AppPaths;
import com.garsazo.cheque.report.Account;
import com.garsazo.cheque.report.AuditCode;
import com.garsazo.cheque.report.Category;
import com.garsazo.cheque.report.Cheque;
import com.garsazo.cheque.report.ChequePrinter;
import com.garsazo.cheque.report.Customer;
import com.garsazo.cheque.report.Particulars;
import com.garsazo.cheque.report.ReportHeader;
import com.garsazo.cheque.report.Template;

/**
 * All payees share one cheque object as their template, so every cheque this dialog issues carries
 * the same date, amount, options, notes and status, and differs only in payee, number, id and file
 * name.
 */
public final class ChequeDialog extends JDialog {
    /**
     * Default DecimalFormat pattern for amounts, with two fixed decimals, so 1234.5 is shown as
     * 1234.50; buildLayout replaces it when a per-account pattern exists.
     */
    private static final String AMOUNT_PATTERN = "0.00";

    // Instance variables ****************************************************
    public JFrame owner;
    Messages messages;
    private JButton dateButton;
    private JButton loadParticularsButton;
    private JButton addParticularsButton;
    private JButton loadAuditCodeButton;
    private JButton addAuditCodeButton;
    JRadioButton englishRadio;
    JRadioButton chineseRadio;
    JRadioButton simplifiedChineseRadio;
    /**
     * Read-only display filled by updateTotals: blank for no payees, one number for one payee, a
     * first-to-last range for several.
     */
    private JTextField chequeNumberField;
    /**
     * Text chosen by updateTotals from three message keys, for zero, one or many payees.
     */
    private JLabel payeeLabel;
    private JLabel totalLabel;
    JTextField issueField;
    JCheckBox crossedCheckBox;
    JCheckBox bearerCheckBox;
    JCheckBox firstOptionCheckBox;
    JCheckBox secondOptionCheckBox;
    JCheckBox thirdOptionCheckBox;
    JCheckBox fourthOptionCheckBox;
    /**
     * Amount of each single cheque; updateTotals multiplies it by the payee count to get the batch
     * total.
     */
    JTextField amountField;
    JTextField notesField;
    JTextField referenceField;
    JTextField auditCodeField;
    JList payeeList;
    /**
     * Payee names as strings with no duplicates, because addPayee and addPayeesFromGroup check
     * contains before adding. Its size drives the total, the number range and how many cheques
     * issueCheques writes, and it outlives the JList that createPayeePanel replaces.
     */
    DefaultListModel payeeListModel;
    JRadioButton outstandingRadio;
    JRadioButton clearRadio;
    JTextField remarksField;
    /**
     * Projected balance after the batch, written by updateTotals; issueCheques parses this text
     * with Double.parseDouble for the overdraft check.
     */
    JTextField balanceField;

    JPanel contentPanel;

    // Other Variables
    private JPanel previewPanel;
    /**
     * Overwritten per payee inside issueCheques (payee, number, id, file name) and saved again
     * each time.
     */
    Cheque cheque;
    /**
     * Cheque amount captured once in buildLayout; updateTotals subtracts it from the batch total,
     * so the projected balance moves only by the difference from this starting amount.
     */
    double chequeAmount;
    /**
     * Loaded with type "chq" in the constructor; updateTotals seeds it with the account's next
     * number and parses its output as the first cheque number.
     */
    private ReportHeader numberGenerator;
    Account account;
    /**
     * Template read from the account's XML; it decides the date order, which option boxes exist,
     * whether the issue and component rows appear, and how the preview is drawn.
     */
    private Template settings;
    private ActionListener addListener;
    private ActionListener cancelListener;
    /**
     * Starts as AMOUNT_PATTERN and is replaced in buildLayout when AppSettings holds a pattern
     * under this account's key.
     */
    private String amountPattern = AMOUNT_PATTERN;
    /**
     * Built from the account's balance format, yet used only to format cheque numbers in
     * updateTotals.
     */
    private NumberFormat numberFormat;
    /**
     * Created in buildLayout, or by refreshPreview if still null, and afterwards reused with the
     * current cheque.
     */
    private ChequePrinter previewGenerator;

    /**
     * Creates the batch cheque dialog for the given account.
     * @param owner JFrame
     * @param messages MessageBundle
     * @param account Account
     */
    public ChequeDialog(final JFrame owner,final Messages messages,
            final Account account) {
        // Modal dialog with an empty title, so setVisible blocks the caller until the dialog is
        // disposed.
        super(owner, "", true);

        // Placeholder list and model so these fields are never null; createPayeePanel later swaps
        // in a new JList bound to this same model.
        this.payeeList = new JList();
        this.payeeListModel = new DefaultListModel();

        // Placeholders only; buildLayout creates the labelled status radios that actually appear
        // on screen.
        this.outstandingRadio = new JRadioButton();
        this.clearRadio = new JRadioButton();

        // Escape key to close dialog
        final JRootPane rootPane = this.getRootPane();
        // WHEN_ANCESTOR_OF_FOCUSED_COMPONENT makes Escape work from whichever field inside the
        // dialog has focus, not only when the root pane itself is focused.
        final InputMap inputMap = rootPane.getInputMap(
                JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
                "escape");
        final ActionMap actionMap = rootPane.getActionMap();
        actionMap.put("escape", new CloseAction5(this));

        // Default components. buildLayout replaces several of them (the option check boxes, notes,
        // audit code and remarks) with new instances before adding them, so only those later
        // instances are shown.
        this.chequeNumberField = new JTextField(15);
        this.payeeLabel = new JLabel();
        this.totalLabel = new JLabel();
        this.issueField = new JTextField(25);
        this.crossedCheckBox = new JCheckBox();
        this.bearerCheckBox = new JCheckBox();
        this.firstOptionCheckBox = new JCheckBox();
        this.secondOptionCheckBox = new JCheckBox();
        this.thirdOptionCheckBox = new JCheckBox();
        this.fourthOptionCheckBox = new JCheckBox();
        this.amountField = new JTextField(9);
        this.notesField = new JTextField(35);
        this.referenceField = new JTextField(35);
        this.auditCodeField = new JTextField(5);
        this.remarksField = new JTextField(5);
        this.contentPanel = new JPanel();
        this.previewPanel = new JPanel();

        // Defaults that stay in use when the loading below fails.
        this.cheque = new Cheque();
        this.numberGenerator = new ReportHeader();
        this.account = new Account();
        this.settings = new Template();
        // Created once here and attached to the Add and Cancel buttons by createButtonPanel.
        this.addListener = new RefreshListener3(this);
        this.cancelListener = new CloseWindowListener(this);

        this.owner = owner;
        this.messages = messages;
        // From here on the passed-in account replaces the default instance created above.
        this.account = account;

        this.numberFormat = new DecimalFormat(this.account.getBalanceFormat());
        // Any ChequeException or SQLException is swallowed and the defaults above stay in place,
        // so the form opens with empty values instead of failing.
        try {
            // The cheque is parsed from the account key. A ChequeException here also skips the
            // database steps below, leaving the number generator and settings at their defaults.
            this.cheque.parseXml(account.getKey());

            // The finally block closes this connection whether or not the loads succeed.
            final Connection connection = ConnectionFactory.getConnection();
            try {
                // The type must be set before load so the generator reads the cheque numbering
                // entry.
                this.numberGenerator.setType("chq");
                this.numberGenerator.load(connection);

                // Template settings are parsed from the account's XML and then written back
                // through the same connection.
                this.settings.fromXml(account.getTemplateXml());
                this.settings.save(connection);
            } finally {
                connection.close();
            }
        } catch (ChequeException ex) {
            // Do Nothing and leave the fields empty
        } catch (SQLException sqlex) {
            // Do Nothing and leave the fields empty
        }
    }

    // Main Methods ************************************************************

    final void buildLayout() {
        // Empty arrays keep the autocomplete fields usable if the database reads below fail.
        String[] auditCodes = new String[0];
        String[] particularCodes = new String[0];
        String[] payeeNames = new String[0];

        try {
            // A pattern stored under this account's key overrides the default, and it is applied
            // before any amount or balance is formatted below.
            if (AppSettings.balanceFormats.containsKey(this.account.getKey())) {
                this.amountPattern =
                        (String) AppSettings.balanceFormats.get(
                                this.account.getKey());
            }

            Connection connection;
            connection = ConnectionFactory.getConnection();
            try {

            // Each lookup table is flattened to strings for the autocomplete fields: audit codes
            // by code, particulars by their text.
            final ArrayList auditCodeList = AuditCode.findAll(connection);
            auditCodes = new String[auditCodeList.size()];
            for (int i = 0; i < auditCodeList.size(); i++) {
                auditCodes[i] =
                        ((AuditCode) auditCodeList.get(i)).getCode();
            }

            final ArrayList particularList = Particulars.findAll(connection);
            particularCodes = new String[particularList.size()];
            for (int i = 0; i < particularList.size(); i++) {
                particularCodes[i] = ((Particulars) particularList.get(i))
                        .getText();
            }

            final ArrayList payeeList = Customer.findAll(connection);
            payeeNames = new String[payeeList.size()];
            for (int i = 0; i < payeeList.size(); i++) {
                payeeNames[i] = ((Customer) payeeList.get(i)).getPayee();
            }
            } finally {
                connection.close();
            }
        } catch (ChequeException ex) {
            // Failures are only printed. The form is still built, with whatever arrays were filled
            // before the error and empty ones after it.
            ex.printStackTrace();
        } catch (SQLException ex) {
            ex.printStackTrace();
        }

        // Stacks the heading, the form and the preview vertically, with a small empty border
        // around them.
        this.contentPanel.setLayout(
                new BoxLayout(this.contentPanel, BoxLayout.PAGE_AXIS));
        this.contentPanel.setBorder(BorderFactory.createEmptyBorder(3, 10, 2,
                10));
        this.contentPanel.add(ChequeColors.createHeaderLabel(
                "textMesg.chequeForGroup", (String[]) null));

        // Baseline for updateTotals. Later edits of the amount field shift the projected balance
        // by the batch total minus this value.
        this.chequeAmount = this.cheque.getAmount();

        this.dateButton =
                new JButton(ImageLoader.loadIcon("images/calendar16.png"));
        this.loadParticularsButton =
                new JButton(ImageLoader.loadIcon("images/doc16.png"));
        this.addParticularsButton =
                new JButton(ImageLoader.loadIcon("images/docAdd16.png"));
        this.loadAuditCodeButton =
                new JButton(ImageLoader.loadIcon("images/doc16.png"));
        this.addAuditCodeButton =
                new JButton(ImageLoader.loadIcon("images/docAdd16.png"));

        this.englishRadio = new JRadioButton(this.messages.get(
                "chequeFrame.eng"));
        this.chineseRadio = new JRadioButton(this.messages.get(
                "chequeFrame.chi"));
        this.simplifiedChineseRadio = new JRadioButton(this.messages.get(
                "chequeFrame.schi"));

        this.balanceField = new JTextField(10);

        // The compact layout setting swaps in smaller gaps between rows and components.
        JPanel formPanel = new JPanel(new WrapLayout(-1, 10, 2));
        if (StringUtils.isCompactLayout()) {
            formPanel = new JPanel(new WrapLayout(-1, 5, 0));
        }
        formPanel.setBorder(new EmptyBorder(5, 10, 2, 10));

        // One formatter from the current pattern serves both the balance and the amount fields,
        // and the amount verifier and focus formatter receive the same pattern string.
        String pattern = this.amountPattern;
        DecimalFormat amountFormat = new DecimalFormat(pattern);

        formPanel.add(new JLabel(this.messages.get("chequeFrame.account")
                + " : "));
        JPanel accountCompositePanel = new JPanel(
                new FlowLayout(FlowLayout.LEADING));
        // Starts with the bank name and appends " - branch" and " (A/C No.: number)" only when
        // each is non-empty. For example, name B, no branch and number 123 give "B (A/C No.:
        // 123)".
        String accountInfo = this.account.getBankName();
        if (this.account.getBranch().length() > 0) {
            accountInfo += " - " + this.account.getBranch();
        }
        if (this.account.getAccountNumber().length() > 0) {
            accountInfo += " (A/C No.: " + this.account.getAccountNumber()
                    + ")";
        }
        accountCompositePanel.add(new JLabel(accountInfo));
        // The balance row is added only when the account shows its balance. The field is read-only
        // and right-aligned, red or positive-coloured by sign, and updateTotals skips it
        // otherwise.
        if (this.account.isBalanceShown()) {
            this.balanceField.setEditable(false);
            this.balanceField.setHorizontalAlignment(SwingConstants.RIGHT);
            this.balanceField.setText(
                    amountFormat.format(this.account.getBalance()));
            if (this.account.getBalance() < 0) {
                this.balanceField.setForeground(ChequeColors.NEGATIVE);
            } else {
                this.balanceField.setForeground(ChequeColors.POSITIVE);
            }
            accountCompositePanel.add(
                    new JLabel("      " + this.messages.get(
                    "chequeFrame.balance") + " : "));
            accountCompositePanel.add(this.balanceField);
        }
        formPanel.add(accountCompositePanel);

        formPanel.add(new JLabel(this.messages.get("chequeFrame.number")
                + " : "));
        JPanel numberCompositePanel =
                new JPanel(new FlowLayout(FlowLayout.LEADING));
        // Read-only; only updateTotals sets its text.
        this.chequeNumberField.setEditable(false);
        this.chequeNumberField.setForeground(ChequeColors.NEGATIVE);
        numberCompositePanel.add(this.chequeNumberField);
        formPanel.add(numberCompositePanel);

        formPanel.add(new JLabel(this.messages.get("chequeFrame.date")
                + " : "));
        final JPanel dateCompositePanel =
                new JPanel(new FlowLayout(FlowLayout.LEADING));
        // The three date fields are read-only. They change only through the date button, whose
        // picker listener receives all three.
        final JTextField yearField = new JTextField(4);
        final JTextField monthField = new JTextField(3);
        final JTextField dayField = new JTextField(3);
        yearField.setHorizontalAlignment(SwingConstants.CENTER);
        monthField.setHorizontalAlignment(SwingConstants.CENTER);
        dayField.setHorizontalAlignment(SwingConstants.CENTER);
        // Dates earlier than StringUtils.MIN_DATE count as unset and leave all three fields blank.
        if (this.cheque.getDate().getTime() < StringUtils.MIN_DATE) {
            yearField.setText("");
            monthField.setText("");
            dayField.setText("");
        } else {
            // Calendar.MONTH is zero-based, and the raw value is what StringUtils.formatMonth
            // receives.
            final Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(this.cheque.getDate().getTime());
            yearField.setText(calendar.get(Calendar.YEAR) + "");
            monthField.setText(StringUtils.formatMonth(
                    calendar.get(Calendar.MONTH)) + "");
            dayField.setText(StringUtils.formatDay(
                    calendar.get(Calendar.DATE)) + "");
        }
        yearField.setEditable(false);
        monthField.setEditable(false);
        dayField.setEditable(false);
        final String dateFormat = this.settings.getDateFormat();
        // The template's date format sets the field order through a substring test. When none of
        // YMD, MDY or DMY occurs, the three fields are never added, although the picker button
        // still is.
        if (dateFormat.indexOf("YMD") >= 0) {
            dateCompositePanel.add(yearField);
            dateCompositePanel.add(new JLabel("/"));
            dateCompositePanel.add(monthField);
            dateCompositePanel.add(new JLabel("/"));
            dateCompositePanel.add(dayField);
            dateCompositePanel.add(new JLabel("(YYYY/MM/DD)"));
        } else if (dateFormat.indexOf("MDY") >= 0) {
            dateCompositePanel.add(monthField);
            dateCompositePanel.add(new JLabel("/"));
            dateCompositePanel.add(dayField);
            dateCompositePanel.add(new JLabel("/"));
            dateCompositePanel.add(yearField);
            dateCompositePanel.add(new JLabel("(MM/DD/YYYY)"));

        } else if (dateFormat.indexOf("DMY") >= 0) {
            dateCompositePanel.add(dayField);
            dateCompositePanel.add(new JLabel("/"));
            dateCompositePanel.add(monthField);
            dateCompositePanel.add(new JLabel("/"));
            dateCompositePanel.add(yearField);
            dateCompositePanel.add(new JLabel("(DD/MM/YYYY)"));
        }
        // A printed or void cheque keeps its date; the same printed-or-void test locks each option
        // box below.
        if (this.cheque.isPrinted() || this.cheque.isVoid()) {
            this.dateButton.setEnabled(false);
        }
        this.dateButton.addActionListener(new DatePickerListener(this,
                yearField, monthField, dayField));
        this.dateButton.setSize(20, 20);
        this.dateButton.setMargin(new Insets(0, 0, 0, 0));
        this.dateButton.setRequestFocusEnabled(false);
        this.dateButton.setToolTipText(this.messages.get("tip.pickDate"));
        dateCompositePanel.add(this.dateButton);
        formPanel.add(dateCompositePanel);

        formPanel.add(new JLabel(""));
        final JPanel optionsPanel = new JPanel(new FlowLayout(
                FlowLayout.LEADING));

        // Each option box follows one pattern: locked when printed or void, pre-selected from the
        // cheque, then hidden and disabled when the template lacks that option. The template check
        // comes last, so a missing option ends up disabled whatever the cheque state.
        this.crossedCheckBox = new JCheckBox(this.messages.get(
                "chequeFrame.crossed"));
        if (this.cheque.isPrinted() || this.cheque.isVoid()) {
            this.crossedCheckBox.setEnabled(false);
        }
        if (this.cheque.isCrossed()) {
            this.crossedCheckBox.setSelected(true);
        }
        this.crossedCheckBox.addActionListener(new ToggleOptionAListener(
                this));
        if (!this.settings.hasCrossed()) {
            this.crossedCheckBox.setEnabled(false);
            this.crossedCheckBox.setVisible(false);
        }
        optionsPanel.add(this.crossedCheckBox);
        this.bearerCheckBox = new JCheckBox(this.messages.get(
                "chequeFrame.bearer"));
        if (this.cheque.isPrinted() || this.cheque.isVoid()) {
            this.bearerCheckBox.setEnabled(false);
        }
        if (this.cheque.isBearer()) {
            this.bearerCheckBox.setSelected(true);
        }
        this.bearerCheckBox.addActionListener(new ToggleOptionBListener(
                this));
        if (!this.settings.hasBearer()) {
            this.bearerCheckBox.setEnabled(false);
            this.bearerCheckBox.setVisible(false);
        }
        optionsPanel.add(this.bearerCheckBox);
        // The labels of the last four options come from the template's own text rather than the
        // message bundle.
        this.firstOptionCheckBox = new JCheckBox(this.settings
                .getNonNegotiableText());
        if (this.cheque.isPrinted() || this.cheque.isVoid()) {
            this.firstOptionCheckBox.setEnabled(false);
        }
        if (this.cheque.isNonNegotiable()) {
            this.firstOptionCheckBox.setSelected(true);
        }
        this.firstOptionCheckBox.addActionListener(new ToggleOptionCListener(
                this));
        if (!this.settings.hasNonNegotiable()) {
            this.firstOptionCheckBox.setEnabled(false);
            this.firstOptionCheckBox.setVisible(false);
        }
        optionsPanel.add(this.firstOptionCheckBox);

        // The boxes are added in the order first, fourth, third, second, so the on-screen order
        // does not follow the field names.
        this.fourthOptionCheckBox = new JCheckBox(
                this.settings.getPayableOnDateOnlyText());
        if (this.cheque.isPrinted() || this.cheque.isVoid()) {
            this.fourthOptionCheckBox.setEnabled(false);
        }
        if (this.cheque.isPayableOnDateOnly()) {
            this.fourthOptionCheckBox.setSelected(true);
        }
        this.fourthOptionCheckBox.addActionListener(
                new ToggleOptionDListener(this));
        if (!this.settings.hasPayableOnDateOnly()) {
            this.fourthOptionCheckBox.setEnabled(false);
            this.fourthOptionCheckBox.setVisible(false);
        }
        optionsPanel.add(this.fourthOptionCheckBox);

        this.thirdOptionCheckBox = new JCheckBox(
                this.settings.getFirstPayeeOnlyText());
        if (this.cheque.isPrinted() || this.cheque.isVoid()) {
            this.thirdOptionCheckBox.setEnabled(false);
        }
        if (this.cheque.isFirstPayeeOnly()) {
            this.thirdOptionCheckBox.setSelected(true);
        }
        this.thirdOptionCheckBox.addActionListener(new ToggleOptionEListener(
                this));
        if (!this.settings.hasFirstPayeeOnly()) {
            this.thirdOptionCheckBox.setEnabled(false);
            this.thirdOptionCheckBox.setVisible(false);
        }
        optionsPanel.add(this.thirdOptionCheckBox);

        this.secondOptionCheckBox = new JCheckBox(this.settings
                .getNotTransferableText());
        if (this.cheque.isPrinted() || this.cheque.isVoid()) {
            this.secondOptionCheckBox.setEnabled(false);
        }
        if (this.cheque.isNotTransferable()) {
            this.secondOptionCheckBox.setSelected(true);
        }
        this.secondOptionCheckBox.addActionListener(new ToggleListener(this));
        if (!this.settings.hasNotTransferable()) {
            this.secondOptionCheckBox.setEnabled(false);
            this.secondOptionCheckBox.setVisible(false);
        }
        optionsPanel.add(this.secondOptionCheckBox);
        formPanel.add(optionsPanel);

        // The issue row appears only if the template gives the issue box a non-zero position or
        // size; with all four values zero, issueField is never added to the form.
        if (this.settings.getIssueLeft() != 0 ||
                this.settings.getIssueTop() != 0 ||
                this.settings.getIssueWidth() != 0 ||
                this.settings.getIssueHeight() != 0) {
            formPanel.add(new JLabel(this.messages.get("chequeFrame.issue")
                    + " : "));
            final JPanel issuePanel = new JPanel(new FlowLayout(
                    FlowLayout.LEADING));
            // Editable unless the cheque is already printed or void.
            if (this.cheque.isPrinted() || this.cheque.isVoid()) {
                this.issueField.setEditable(false);
            } else {
                this.issueField.setEditable(true);
            }
            this.issueField.setText(this.cheque.getIssue());
            this.issueField.getDocument().addDocumentListener(
                    new TextFieldSyncListener(this));
            this.issueField.addFocusListener(new FocusRecalcListener(this));
            issuePanel.add(this.issueField);
            formPanel.add(issuePanel);
        }

        formPanel.add(new JLabel(this.messages.get("chequeFrame.payee")
                + " : "));
        final JPanel payeeCompositePanel = new JPanel(new FlowLayout(
                FlowLayout.LEADING));
        payeeCompositePanel.add(payeeLabel);
        formPanel.add(payeeCompositePanel);

        formPanel.add(new JLabel(this.messages.get("chequeFrame.amount")
                + " : "));
        final JPanel amountCompositePanel = new JPanel(new FlowLayout(
                FlowLayout.LEADING));
        // Uses the same pattern as the balance. updateTotals later parses this text back after
        // turning the pattern's decimal separator into '.'.
        final String amountText = amountFormat.format(this.cheque.getAmount());
        this.amountField.setText(amountText);
        this.amountField.setHorizontalAlignment(SwingConstants.RIGHT);
        this.amountField.addFocusListener(new FocusSelectAdapter(this));

        // The verifier and the focus formatter are both bound to the pattern in force at build
        // time, so a later change to amountPattern does not reach them.
        this.amountField.setInputVerifier(new AmountInputVerifier3(this,
                pattern));
        this.amountField.addFocusListener(new AmountFocusFormatter(this,
                pattern));
        this.amountField.addActionListener(new RecalcFocusListener(this));

        amountCompositePanel.add(this.amountField);
        final ButtonGroup raioButtonGroup = new ButtonGroup();
        // Printed or void cheques keep their wording language.
        if (this.cheque.isPrinted() || this.cheque.isVoid()) {
            this.englishRadio.setEnabled(false);
            this.chineseRadio.setEnabled(false);
            this.simplifiedChineseRadio.setEnabled(false);
        }
        // The language codes CHI, SCHI and ENG select the matching radio; any other value leaves
        // none selected.
        if (this.cheque.getLang().equals("CHI")) {
            this.chineseRadio.setSelected(true);
        } else if (this.cheque.getLang().equals("SCHI")) {
            this.simplifiedChineseRadio.setSelected(true);
        } else if (this.cheque.getLang().equals("ENG")) {
            this.englishRadio.setSelected(true);
        }
        raioButtonGroup.add(this.chineseRadio);
        raioButtonGroup.add(this.simplifiedChineseRadio);
        raioButtonGroup.add(this.englishRadio);
        this.chineseRadio.addActionListener(new ChiFilterListener(this));
        this.simplifiedChineseRadio.addActionListener(
                new SchiFilterListener(this));
        this.englishRadio.addActionListener(new EngFilterListener(this));
        // The language radios are placed on screen only when the interface language is zh or gb,
        // ignoring case. Otherwise they exist but are never shown, and the cheque keeps its stored
        // language.
        if (this.messages.getLanguage().equalsIgnoreCase("zh") ||
                this.messages.getLanguage().equalsIgnoreCase("gb")) {
            amountCompositePanel.add(this.englishRadio);
            amountCompositePanel.add(this.chineseRadio);
            amountCompositePanel.add(this.simplifiedChineseRadio);
        }

        formPanel.add(amountCompositePanel);

        formPanel.add(new JLabel(""));
        final JPanel totalCompositePanel = new JPanel(new FlowLayout(
                FlowLayout.LEADING));
        totalCompositePanel.add(this.totalLabel);
        formPanel.add(totalCompositePanel);

        // When the template shows its extra component, the cheque's component is first reset to
        // the template's default text. The field therefore opens with that default, not with any
        // stored value.
        if (!this.settings.getComponent().isHidden()) {
            this.cheque.setComponent(this.settings.getComponent().getDefaultText());
            formPanel.add(new JLabel(this.settings.getComponent().getLabel() + " : "));
            final JPanel refCompositePanel = new JPanel(new FlowLayout(
                    FlowLayout.LEFT));
            if (this.cheque.isPrinted() || this.cheque.isVoid()) {
                this.referenceField.setEditable(false);
            } else {
                this.referenceField.setEditable(true);
            }
            this.referenceField.setText(this.cheque.getComponent());
            this.referenceField.getDocument().addDocumentListener(
                    new ReferenceFilterListener(this));
            refCompositePanel.add(this.referenceField);
            formPanel.add(refCompositePanel);
        }

        formPanel.add(new JLabel(this.messages.get("chequeFrame.notes") + " : "));
        // Builds an autocomplete field over the particulars texts, then replaces it with a plain
        // field when autocomplete is turned off in AppSettings.
        this.notesField = AutoCompleteDocument.create(20, particularCodes);
        if (!AppSettings.autoCompleteEnabled) {
            this.notesField = new JTextField(20);
        }
        final JPanel notesCompositePanel = new JPanel(new FlowLayout(
                FlowLayout.LEADING));
        // Notes and audit code stay editable on printed cheques; only void cheques lock them and
        // their buttons.
        if (this.cheque.isVoid()) {
            this.notesField.setEditable(false);
        } else {
            this.notesField.setEditable(true);
        }
        this.notesField.setText(this.cheque.getNotes());
        this.notesField.getDocument().addDocumentListener(
                new NumberFilterListener(this));

        this.notesField.addActionListener(new FocusOnFieldListener(this));

        notesCompositePanel.add(this.notesField);
        if (this.cheque.isVoid()) {
            this.loadParticularsButton.setEnabled(false);
        }
        this.loadParticularsButton.setSize(20, 20);
        this.loadParticularsButton.setMargin(new Insets(0, 0, 0, 0));
        this.loadParticularsButton.setRequestFocusEnabled(false);
        this.loadParticularsButton.setToolTipText(
                this.messages.get("particularsFrame.loadParticulars"));
        this.loadParticularsButton.addActionListener(
                new PickPayeeListener(this));
        notesCompositePanel.add(this.loadParticularsButton);

        if (this.cheque.isVoid()) {
            this.addParticularsButton.setEnabled(false);
        }

        this.addParticularsButton.setSize(20, 20);
        this.addParticularsButton.setMargin(new Insets(0, 0, 0, 0));
        this.addParticularsButton.setRequestFocusEnabled(false);
        this.addParticularsButton.setToolTipText(
                this.messages.get("particularsFrame.addParticulars"));
        this.addParticularsButton.addActionListener(
                new SearchPayeeListener(this));
        notesCompositePanel.add(this.addParticularsButton);
        // The audit code label and field share the notes row rather than having a form row of
        // their own.
        notesCompositePanel.add(new JLabel(this.messages.get(
                "chequeFrame.auditCode") + " : "));
        // Autocompletes against the audit codes read at the top of this method, or falls back to a
        // plain field as notes does.
        this.auditCodeField = AutoCompleteDocument.create(12, auditCodes);
        if (!AppSettings.autoCompleteEnabled) {
            this.auditCodeField = new JTextField(12);
        }
        this.auditCodeField.setText(this.cheque.getAuditCode());
        if (this.cheque.isVoid()) {
            this.auditCodeField.setEditable(false);
        } else {
            this.auditCodeField.setEditable(true);
        }
        this.auditCodeField.getDocument().addDocumentListener(
                new AuditCodeFilterListener(this));
        notesCompositePanel.add(this.auditCodeField);
        if (this.cheque.isVoid()) {
            this.loadAuditCodeButton.setEnabled(false);
        }

        this.loadAuditCodeButton.setSize(20, 20);
        this.loadAuditCodeButton.setMargin(new Insets(0, 0, 0, 0));
        this.loadAuditCodeButton.setRequestFocusEnabled(false);
        this.loadAuditCodeButton.setToolTipText(
                this.messages.get("auditCodeFrame.loadAuditCode"));
        this.loadAuditCodeButton.addActionListener(new PickCodeListener(this));
        notesCompositePanel.add(this.loadAuditCodeButton);
        if (this.cheque.isVoid()) {
            this.addAuditCodeButton.setEnabled(false);
        }

        this.addAuditCodeButton.setSize(20, 20);
        this.addAuditCodeButton.setMargin(new Insets(0, 0, 0, 0));
        this.addAuditCodeButton.setRequestFocusEnabled(false);
        this.addAuditCodeButton.setToolTipText(
                this.messages.get("auditCodeFrame.addAuditCode"));
        this.addAuditCodeButton.addActionListener(new SearchCodeListener(this));
        notesCompositePanel.add(this.addAuditCodeButton);

        formPanel.add(notesCompositePanel);

        formPanel.add(new JLabel(this.messages.get("chequeFrame.status")
                + " : "));
        final JPanel statusCompositePanel =
                new JPanel(new FlowLayout(FlowLayout.LEADING));
        // Both status radios are always enabled, even for printed or void cheques.
        this.outstandingRadio = new JRadioButton(this.messages.get(
                "chequeFrame.outstanding"));
        this.clearRadio = new JRadioButton(this.messages.get(
                "chequeFrame.clear"));
        this.outstandingRadio.addItemListener(new OutstandingFilterListener2(
                this));
        this.clearRadio.addItemListener(new ClearedFilterListener(this));
        final ButtonGroup buttonGroup = new ButtonGroup();
        buttonGroup.add(this.outstandingRadio);
        buttonGroup.add(this.clearRadio);
        // Only the exact string "OUTSTANDING" selects the outstanding radio; every other status,
        // including a different letter case, selects cleared.
        if (this.cheque.getStatus().equals("OUTSTANDING")) {
            this.outstandingRadio.setSelected(true);
        } else {
            this.clearRadio.setSelected(true);
        }
        statusCompositePanel.add(this.outstandingRadio);
        statusCompositePanel.add(this.clearRadio);
        statusCompositePanel.add(Box.createHorizontalStrut(20));
        statusCompositePanel.add(new JLabel(this.messages.get(
                "chequeFrame.remarks") + " : "));
        // Replaces the constructor's five-column field and stays enabled whatever the cheque
        // state.
        this.remarksField = new JTextField(25);
        this.remarksField.setText(this.cheque.getRemarks());
        this.remarksField.setEnabled(true);
        this.remarksField.getDocument().addDocumentListener(new NameFilterListener(
                this));
        statusCompositePanel.add(this.remarksField);
        formPanel.add(statusCompositePanel);

        this.contentPanel.add(formPanel);

        // Draws the cheque with the template into an image, which is shown as an icon on a grey
        // panel inside a titled border.
        this.previewGenerator =
                new ChequePrinter(this.cheque, this.settings, false);
        this.previewGenerator.redraw();
        final ImageIcon previewIcon = new ImageIcon(this.previewGenerator
                .getPageImage());
        final JPanel templatePanel = new JPanel();

        final JPanel previewSizePanel = new JPanel();
        // Clears any earlier preview label so repeated builds do not stack images.
        this.previewPanel.removeAll();
        this.previewPanel.add(new JLabel(previewIcon));
        this.previewPanel.setBackground(Color.GRAY);
        previewSizePanel.add(this.previewPanel);
        templatePanel.add(previewSizePanel);

        templatePanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory
                .createEmptyBorder(2, 2, 2, 2),
                BorderFactory.createTitledBorder(this.messages.get(
                "tip.preview"))));
        this.contentPanel.add(templatePanel);
        // Fills the totals, payee label and number field now that every component they touch
        // exists. updateTotals parses the amount text, so it must not run before that text is set
        // above.
        this.updateTotals();
        this.validate();
        this.repaint();
    }

    /**
     * Builds the payee section: a bold heading, four action buttons and a multi-select list over
     * payeeListModel, all inside a padded BorderLayout panel.
     */
    final JPanel createPayeePanel() {
        final JPanel panel = new JPanel(new BorderLayout());
        final JPanel addressPanel = new JPanel();

        addressPanel.setLayout(new BoxLayout(addressPanel, BoxLayout.PAGE_AXIS));
        final JPanel labelPanel = new JPanel(new FlowLayout(
                FlowLayout.LEFT));
        // HTML label so the heading is bold in the message bundle's font family.
        labelPanel.add(new JLabel("<html><b><font style='font-family:"
                + this.messages.getFontFamily() + "'>"
                + this.messages.get("chequeFrame.addPayees")
                + "</font></b></html>"));

        final JPanel addPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        final JButton groupButton =
                new JButton(this.messages.get("chequeFrame.byGroup"));
        groupButton.setIcon(ImageLoader.loadIcon("images/new16.png"));
        groupButton.setToolTipText(this.messages.get(
                "chequeFrame.byGroupTip"));
        groupButton.setSize(20, 20);
        groupButton.setMargin(new Insets(0, 5, 0, 5));
        groupButton.addActionListener(new OpenDetailDialogListener(this));
        addPanel.add(groupButton);
        final JButton payeeButton =
                new JButton(this.messages.get("chequeFrame.byPayee"));
        payeeButton.setIcon(ImageLoader.loadIcon("images/new16.png"));
        payeeButton.setToolTipText(this.messages.get(
                "chequeFrame.byPayeeTip"));
        payeeButton.setSize(20, 20);
        payeeButton.setMargin(new Insets(0, 5, 0, 5));
        payeeButton.addActionListener(new OpenGroupChequeListener(this));
        addPanel.add(payeeButton);
        final JButton manualAddButton =
                new JButton(this.messages.get("chequeFrame.manual"));
        manualAddButton.setIcon(ImageLoader.loadIcon("images/new16.png"));
        manualAddButton.setToolTipText(this.messages.get(
                "chequeFrame.manualTip"));
        manualAddButton.setSize(20, 20);
        manualAddButton.setMargin(new Insets(0, 5, 0, 5));
        manualAddButton.addActionListener(new OpenAddPayeeListener(this));
        addPanel.add(manualAddButton);

        final JButton removeButton =
                new JButton(this.messages.get("button.remove"));
        removeButton.setIcon(ImageLoader.loadIcon("images/delete16.png"));
        removeButton.setSize(20, 20);
        removeButton.setMargin(new Insets(0, 5, 0, 5));
        removeButton.addActionListener(new RemoveSelectedListener(this));
        addPanel.add(removeButton);
        addressPanel.add(labelPanel);
        addressPanel.add(addPanel);
        panel.add(addressPanel, BorderLayout.NORTH);
        panel.setBorder(new EmptyBorder(10, 10, 10, 10));
        // Each call makes a fresh JList bound to the shared model, so payees added before or after
        // stay visible. The field now points at this list, which the mouse and key listeners
        // receive through the dialog.
        this.payeeList = new JList();
        this.payeeList.setModel(this.payeeListModel);
        FastScrollPane addressTablePane = new FastScrollPane(this.payeeList);
        final JPanel listPanel = new JPanel(new BorderLayout());
        this.payeeList.setSelectionMode(
                ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        this.payeeList.addMouseListener(new ListMouseListener(this));
        this.payeeList.addKeyListener(new KeyEventListener(this));
        // On an empty model this selects nothing; once the list has entries the first one is
        // selected.
        this.payeeList.setSelectedIndex(0);
        // Five rows are visible before the scroll pane scrolls.
        this.payeeList.setVisibleRowCount(5);
        listPanel.add(addressTablePane, BorderLayout.CENTER);
        panel.add(listPanel, BorderLayout.CENTER);
        return panel;
    }

    /**
     * Recomputes totals and redraws the preview from the current cheque. The generator is created
     * on first use and reused with setCheque afterwards, so this works even when buildLayout has
     * not made one.
     */
    final void refreshPreview() {
        this.updateTotals();
        if (this.previewGenerator == null) {
            this.previewGenerator =
                    new ChequePrinter(this.cheque, this.settings, false);
        } else {
            this.previewGenerator.setCheque(this.cheque);
        }
        this.previewGenerator.redraw();

        final ImageIcon templateImage =
                new ImageIcon(this.previewGenerator.getPageImage());
        // Swaps the preview label, then revalidates because the panel's child changed, then
        // repaints the panel and the dialog.
        this.previewPanel.removeAll();
        this.previewPanel.add(new JLabel(templateImage));
        this.previewPanel.revalidate();
        this.previewPanel.repaint();
        this.repaint();
    }

    /**
     * Main process for batch cheque generation function.
     */
    public final void issueCheques() {
        try {
            // With no payees, an info message shows and nothing is written.
            if (this.payeeListModel.size() == 0) {
                final String[] message = {this.messages.get(
                        "chequeFrame.batchCreate0Cheque")};
                final MessageDialog dlg = new MessageDialog(this,
                        this.messages,
                        this.messages.get("chequeFrame.cheque"),
                        this.messages.get("chequeFrame.cheque"),
                        message, null, ImageLoader.loadIcon(
                        "images/info32.png"));
                dlg.setVisible(true);
                return;
            }

            // Issuing proceeds unless an end number is set and the batch would pass it. Example:
            // end 100 and next 95 with three payees gives 100 < 98, false, so issuing goes on; six
            // payees give 100 < 101, so the end-reached message shows. An end number of 0 or less
            // means no limit.
            if (!((this.account.getEndNumber() > 0) &&
                    ((this.account.getEndNumber() < (this.account
                    .getNextNumber() + this.payeeListModel.size()))))) {
                final String message = this.messages.get(
                        "chequeFrame.batchCreateChequeConfirm1") +
                        this.payeeListModel.size() + " " +
                        this.messages.get("chequeFrame.batchCreateChequeConfirm2");
                final ConfirmDialog dlg =
                        new ConfirmDialog(this.owner,
                        this.messages,
                        message,
                        this.messages.get("chequeFrame.confirmation"));

                // Only a status of 0 from the confirm dialog issues the cheques; any other value
                // ends the method with nothing changed.
                int status = dlg.showDialog();
                if (status == 0) {
                    if (this.account.isBalanceShown()) {
                        // This is the projected balance already shown by updateTotals, so it has
                        // the whole batch subtracted.
                        final double balance =
                                Double.parseDouble(this.balanceField.getText());
                        if (this.account.allowsOverdraft()) {
                            // With overdraft allowed, issuing stops when the projected balance
                            // falls below minus the limit. For example, with limit 500, -600 is
                            // refused and -400 passes.
                            if (balance < (-0 - this.account.getOverdraftLimit())) {
                                final DecimalFormat amountFormat =
                                        new DecimalFormat(this.amountPattern);
                                final String[] msg = {this.messages.get(
                                        "chequeFrame.overdraftLimit") + " (" +
                                        amountFormat.format(this.account
                                        .getOverdraftLimit()) + ")"};
                                final MessageDialog msgDlg = new MessageDialog(
                                        this, this.messages,
                                        this.messages.get(
                                        "chequeFrame.cheque"),
                                        this.messages.get(
                                        "chequeFrame.cheque"), msg, null,
                                        ImageLoader.loadIcon(
                                        "images/info32.png"));
                                msgDlg.setVisible(true);
                                return;
                            }
                        } else if (balance < (-0)) {
                            final String[] msg = {this.messages.get(
                                    "chequeFrame.overdraft")};
                            final MessageDialog msgDlg = new MessageDialog(this,
                                    this.messages, this.messages.get(
                                    "chequeFrame.cheque"),
                                    this.messages.get("chequeFrame.cheque"),
                                    msg, null, ImageLoader.loadIcon(
                                    "images/info32.png"));
                            msgDlg.setVisible(true);
                            return;
                        }
                    }

                    final Connection connection =
                            ConnectionFactory.getConnection();
                    // committed is set only after commit succeeds; otherwise the finally block
                    // rolls back every saved cheque row and the next-number update. The rollback
                    // covers the database only, not the files created below.
                    boolean committed = false;
                    try {
                    // Cheque numbers this account already uses, held as strings in the owner's map
                    // under the account key.
                    final ArrayList accountList = (ArrayList) ((AppSettings) this.owner).accountChequeLists.get(
                            this.account.getKey());
                    final Account account = this.account;
                    // Running balance, reduced by each cheque's amount and stored on the account
                    // only after the loop.
                    double balance = account.getBalance();
                    long number = this.account.getNextNumber();

                    for (int i = 0; i < this.payeeListModel.size(); i++) {
                        File newFile;

                        // Picks a random name of up to eight digits plus ".chq" in the account's
                        // folder, retries until no such file exists, and then creates it.
                        do {
                            final String s =
                                    AppPaths.get("Folder") + File.separator +
                                    this.account.getFolderName() +
                                    File.separator +
                                    Math.round(Math.random() * 99999999) + ".chq";
                            newFile = new File(s);
                        } while (newFile.exists());

                        newFile.createNewFile();
                        this.cheque.setPayee((String) this.payeeListModel.get(
                                i));
                        // Skips numbers already used. For example, next 1001 with 1001 and 1002
                        // taken gives 1003, and the post-increment leaves 1004 for the next payee.
                        while (accountList.contains("" + number)) {
                            number++;
                        }
                        this.cheque.setNumber(number++);
                        // The id comes from the "CHEQUE" sequence on the same connection, so it is
                        // part of this transaction.
                        this.cheque.setId(ChequeColors.nextSequence(connection,
                                "CHEQUE"));
                        this.cheque.setFileName(newFile.getName());
                        this.cheque.save(connection);
                        balance -= this.cheque.getAmount();
                        // File text is a line "number:_:_:date", a line "payee:_:_:amount", then
                        // the cheque XML; for example, number 1003 starts the file with
                        // "1003:_:_:" followed by the date's string form.
                        String toReplace = "";

                        // Append Cheque number at the top
                        toReplace += this.cheque.getNumber() + "";

                        // Date after the separator, then payee and amount
                        toReplace += ":_:_:" + this.cheque.getDate() + "\n";
                        toReplace += this.cheque.getPayee() + ":_:_:" +
                                this.cheque.getAmount() + "\n";

                        FileManager.writeText(newFile, toReplace +
                                this.cheque.toXml());
                    }
                    // The account balance changes only when it is shown; otherwise only the next
                    // number moves.
                    if (this.account.isBalanceShown()) {
                        this.account.setBalance(balance);
                    }
                    // Stores the number after the last one issued, so the next batch starts past
                    // any numbers skipped above.
                    this.account.setNextNumber(number);
                    this.account.saveNextNumber(connection);
                    connection.commit();
                    committed = true;
                    } finally {
                        if (!committed) {
                            connection.rollback();
                        }
                        connection.close();
                    }
                    ((AppSettings) this.owner).reload();
                    this.dispose();
                }
            } else {
                // The end-reached message uses the owner frame as its parent, unlike the other
                // messages, which use this dialog.
                final String[] message = {this.messages.get(
                        "chequeFrame.endReach")};
                final MessageDialog dlg = new MessageDialog(this.owner,
                        this.messages,
                        this.messages.get("chequeFrame.cheque"),
                        this.messages.get("chequeFrame.endReachTitle"),
                        message, null, ImageLoader.loadIcon(
                        "images/info32.png"));
                dlg.setVisible(true);
                return;
            }
        } catch (IOException ex) {
            // IO, cheque and SQL failures are only printed, and the dialog stays open for another
            // attempt.
            ex.printStackTrace();
        } catch (ChequeException ex) {
            ex.printStackTrace();
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Builds the Button panel for this dialog.
     * @return The button panel.
     */
    final JPanel createButtonPanel() {
        // Add runs addListener and Cancel runs cancelListener, both made in the constructor; the
        // one-row grid gives the two buttons equal width.
        final JPanel buttonPanel = new JPanel();

        final JPanel okCancelPanel = new JPanel(new GridLayout(1, 2, 5, 5));
        final JButton addButton = new JButton(this.messages.get("button.add"));
        addButton.setIcon(ImageLoader.loadIcon(
                "images/ok16.png"));
        addButton.addActionListener(this.addListener);
        okCancelPanel.add(addButton);

        final JButton cancelButton =
                new JButton(this.messages.get("button.cancel"));
        cancelButton.setIcon(ImageLoader.loadIcon("images/cancel16.png"));
        cancelButton.addActionListener(this.cancelListener);
        okCancelPanel.add(cancelButton);
        buttonPanel.add(okCancelPanel);
        return buttonPanel;
    }

    /**
     * Adds all the payee names found in a Category row to the payee list (box)
     * .
     * @param category the group whose payees are added
     */
    public final void addPayeesFromGroup(final Category category) {
        try {
            // The connection is closed before any name is added, because the category's customers
            // are fully read into a list first.
            final Connection connection = ConnectionFactory.getConnection();
            final long categoryId = category.getId();
            final CustomerDao customerDAO = new CustomerDao();
            final ArrayList payeeList;
            try {
                payeeList = customerDAO.listByCategory(connection,
                        categoryId);
            } finally {
                connection.close();
            }
            final Iterator it = payeeList.iterator();

            while (it.hasNext()) {
                final Customer payee = (Customer) it.next();
                // Names already in the list are skipped, so adding the same group twice changes
                // nothing.
                if (!this.payeeListModel.contains(payee.getPayee())) {
                    this.payeeListModel.addElement(payee.getPayee());
                }
            }
            // Totals are recomputed once after the whole group, not per name.
            this.updateTotals();
        } catch (SQLException ex) {
            // A database or cheque failure is printed and leaves the payee list unchanged, since
            // adding starts only after the read succeeds.
            ex.printStackTrace();
        } catch (ChequeException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Adds a payee to the list of payees for the process to generate separate
     * cheques for these payees.
     */
    public final void addPayee(final String payeeName) {
        // A duplicate name is ignored, but the totals are refreshed either way.
        if (!this.payeeListModel.contains(payeeName)) {
            this.payeeListModel.addElement(payeeName);
        }
        this.updateTotals();
    }

    /**
     * Derives the batch total, the projected balance and the number range from the amount field,
     * the payee count and the account's next number, and writes them into the balance field,
     * number field and labels.
     */
    final void updateTotals() {
        String pattern = this.amountPattern;
        DecimalFormat amountFormat = new DecimalFormat(pattern);

        // Turns the pattern's decimal separator into '.' before parsing; for example, with a comma
        // separator "12,50" becomes 12.5.
        double totalAmount = Double.parseDouble(this.amountField.getText().replace(
                amountFormat.getDecimalFormatSymbols().getDecimalSeparator(), '.'));
        // The total is the per-cheque amount times the payee count; for example, 12.5 with four
        // payees gives 50.
        totalAmount = totalAmount * this.payeeListModel.size();
        // Example: stored amount 100, field 100 and three payees give total 300 and change 200, so
        // a balance of 1000 shows 800. With no payees the total is 0 and the balance rises by the
        // stored amount, to 1100.
        final double changeInAmount = totalAmount - this.chequeAmount;

        if (this.account.isBalanceShown()) {
            this.balanceField.setText(amountFormat.format(this.account
                    .getBalance() - changeInAmount));
            // The colour follows the sign of the projected balance, matching the initial colouring
            // in buildLayout.
            if ((this.account.getBalance() - changeInAmount) < (0)) {
                this.balanceField.setForeground(ChequeColors.NEGATIVE);
            } else {
                this.balanceField.setForeground(ChequeColors.POSITIVE);
            }
        }
        // With no payees, no number is shown and the total reads zero.
        if (this.payeeListModel.size() == 0) {
            this.chequeNumberField.setText("");
            this.payeeLabel.setText(this.messages.get(
                    "chequeFrame.payee0Selected"));
            this.totalLabel.setText(this.messages.get(
                    "chequeFrame.totalAmount1") +
                    amountFormat.format(totalAmount) +
                    this.messages.get("chequeFrame.totalAmount2"));
        } else if (this.payeeListModel.size() == 1) {
            // Seeds the generator with the account's next number and parses its output as a long,
            // so the generator must return digits only.
            this.numberGenerator.setStart(this.account.getNextNumber());
            final long chequeNumber = Long.parseLong(this.numberGenerator
                    .getNumber());

            this.chequeNumberField.setText(this.numberFormat.format(chequeNumber));
            this.payeeLabel.setText(this.messages.get(
                    "chequeFrame.payee1Selected"));
            this.totalLabel.setText(this.messages.get(
                    "chequeFrame.totalAmount1") +
                    amountFormat.format(totalAmount) +
                    this.messages.get("chequeFrame.totalAmount2"));
        } else {
            this.numberGenerator.setStart(this.account.getNextNumber());
            final long chequeNumber = Long.parseLong(this.numberGenerator
                    .getNumber());

            // The range runs from the first number to first plus size minus one; for example, 1001
            // with three payees shows "1001 - 1003" in numberFormat.
            this.chequeNumberField.setText(this.numberFormat.format(
                    chequeNumber) + " - " + this.numberFormat.format(
                    (chequeNumber + this
                    .payeeListModel.size()) - 1));
            this.payeeLabel.setText(this.messages.get(
                    "chequeFrame.payeesSelected1") + " " +
                    this.payeeListModel.size() + " " +
                    this.messages.get("chequeFrame.payeesSelected2"));
            this.totalLabel.setText(this.messages.get(
                    "chequeFrame.totalAmount1") +
                    amountFormat.format(totalAmount) +
                    this.messages.get("chequeFrame.totalAmount2"));
        }
    }
    // End: Main Methods *****************************************************
}
