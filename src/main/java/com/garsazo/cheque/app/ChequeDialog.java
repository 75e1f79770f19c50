/*
 * Modal Swing dialog that issues a batch of cheques: one shared set of cheque details, written
 * once per payee in a list, each payee getting its own number. The constructor loads the account's
 * template, a number sequence and three lookup lists from the database. buildForm lays out the
 * fields from that state and renders a first preview, and createPayeePanel and createButtonPanel
 * build the payee list and the add and cancel buttons. The listener classes write user edits back
 * into the package-private fields; addPayee, addPayeesFromGroup and refreshPreview call
 * updateTotals, which recomputes the number range, projected balance and total. issueCheques then
 * inserts one row and writes one record file per payee inside a single transaction.
 */
package com.garsazo.cheque.app;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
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
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

import com.garsazo.cheque.ui.AppException;
import com.garsazo.cheque.ui.ChequeBook;
import com.garsazo.cheque.ui.ChequeRecord;

/**
 * Works on a single Cheque object as a template; issueCheques changes its payee, number, record id
 * and file name before each insert.
 */
public final class ChequeDialog extends JDialog {
	/**
	 * issueCheques casts this to MainFrame, so issuing needs a MainFrame owner.
	 */
	public JFrame owner;
	com.garsazo.cheque.ui.Messages messages;

	private JButton dateButton;
	private JButton loadParticularsButton;
	private JButton addParticularsButton;
	private JButton loadAuditCodeButton;
	private JButton addAuditCodeButton;
	/**
	 * The three language radios are created in buildForm, and the language listeners receive this
	 * dialog.
	 */
	JRadioButton englishRadio;
	JRadioButton chineseRadio;
	JRadioButton simplifiedChineseRadio;

	private JTextField numberField;
	private JLabel payeeLabel;
	private JLabel totalLabel;
	JTextField issueField;
	JCheckBox crossedBox;
	JCheckBox bearerBox;
	JCheckBox optionBox;
	JCheckBox overdraftBox;
	JCheckBox signatureBox;
	JCheckBox postDatedBox;
	JTextField amountField;
	JTextField notesField;
	JTextField referenceField;
	JTextField auditCodeField;
	/**
	 * buildForm replaces both radios with labelled ones, so these first instances carry no
	 * listeners.
	 */
	JRadioButton outstandingRadio = new JRadioButton();
	JRadioButton clearRadio = new JRadioButton();
	JTextField remarksField;
	JTextField balanceField;

	JPanel mainPanel;
	private JPanel previewPanel;
	/**
	 * buildForm, the preview and every insert in issueCheques share this one instance.
	 */
	com.garsazo.cheque.report.Cheque cheque;
	/**
	 * The cheque's effective amount as read in buildForm; updateTotals subtracts it from the batch
	 * total so the projected balance counts only the extra spending.
	 */
	double chequeAmount;
	/**
	 * Turns the account's next cheque number into text via setNumber and getNumberText.
	 */
	private com.garsazo.cheque.report.ChequeNumbering numberSequence;
	com.garsazo.cheque.report.Account account;
	com.garsazo.cheque.report.ChequeTemplate chequeFormat;
	ActionListener primaryListener;
	ActionListener secondaryListener;
	/**
	 * Starts as "0.00" and is replaced in buildForm when MainFrame.balanceFormats holds a pattern
	 * for this account; it formats amounts and balances.
	 */
	private String amountPattern = "0.00";
	/**
	 * Built from the account's number pattern and used to format cheque numbers in numberField.
	 */
	private NumberFormat amountFormatter;
	/**
	 * Created by buildForm and reused by refreshPreview, which renders it inside previewLock.
	 */
	private com.garsazo.cheque.report.ChequePrinter preview;
	/**
	 * Lets one background render at a time use the shared preview.
	 */
	private final Object previewLock = new Object();

	JList payeeJList = new JList();
	/**
	 * Holds payee names as Strings; addPayee and addPayeesFromGroup skip names already present,
	 * and its size drives numbering, totals and how many cheques are issued.
	 */
	DefaultListModel payeeModel = new DefaultListModel();
	String pendingText = "";

	/**
	 * Holds AuditCode objects despite its name; its codes feed the audit code autocomplete.
	 */
	private ArrayList accountList = new ArrayList();
	/**
	 * StoredItem objects whose text feeds the notes field autocomplete.
	 */
	private ArrayList payees = new ArrayList();
	/**
	 * Customer objects; left as an empty list if loading fails.
	 */
	private ArrayList particulars = new ArrayList();

	/**
	 * Loads what buildForm needs. Any AppException or SQLException ends the constructor early,
	 * leaving the remaining lookups as the empty lists set above.
	 */
	public ChequeDialog(JFrame owner, com.garsazo.cheque.ui.Messages messages,
			com.garsazo.cheque.report.Account account) {
		super(owner, "", true);
		{

			// WHEN_ANCESTOR_OF_FOCUSED_COMPONENT makes Escape reach the escape action whichever
			// child field has focus.
			JRootPane rootPane = getRootPane();
			InputMap inputMap = rootPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
			inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
					"escape");

			ActionMap actionMap = rootPane.getActionMap();
			actionMap.put("escape", new ChequeDialogEscapeAction(this));
		}

		// pre-initialization
		numberField = new JTextField(15);
		payeeLabel = new JLabel();
		totalLabel = new JLabel();
		issueField = new JTextField(25);
		crossedBox = new JCheckBox();
		bearerBox = new JCheckBox();
		optionBox = new JCheckBox();
		overdraftBox = new JCheckBox();
		signatureBox = new JCheckBox();
		postDatedBox = new JCheckBox();
		amountField = new JTextField(9);
		notesField = new JTextField(35);
		referenceField = new JTextField(35);
		auditCodeField = new JTextField(5);
		remarksField = new JTextField(5);
		mainPanel = new JPanel();
		previewPanel = new JPanel();
		// Defaults so every field is non-null before the database values arrive.
		cheque = new com.garsazo.cheque.report.Cheque();
		numberSequence = new com.garsazo.cheque.report.ChequeNumbering();
		this.account = new com.garsazo.cheque.report.Account();
		chequeFormat = new com.garsazo.cheque.report.ChequeTemplate();
		primaryListener = new ChequeDialogPrimaryListener(this);
		secondaryListener = new ChequeDialogSecondaryListener(this);

		this.owner = owner;
		this.messages = messages;
		// The caller's account replaces the placeholder made above, and the formatter and cheque
		// account id below read from it.
		this.account = account;
		amountFormatter = new DecimalFormat(this.account.getNumberPattern());
		cheque.setAccountId(account.getId());
		// The try-with-resources closes the connection on both success and failure.
		try (Connection c = com.garsazo.cheque.ui.DatabaseManager.getConnection()) {
			// The sequence is given type "chq" before it is saved on this connection.
			numberSequence.setType("chq");
			numberSequence.save(c);
			// The template comes from the account's template id and is loaded on the same
			// connection.
			chequeFormat.setId(account.getTemplateId());
			chequeFormat.load(c);

			// These three lists are converted to String arrays in buildForm.
			accountList = com.garsazo.cheque.report.AuditCode.loadAll(c);
			payees = com.garsazo.cheque.report.StoredItem.loadAll(c);
			particulars = com.garsazo.cheque.report.Customer.loadAll(c);
		} catch (AppException cl) {
			return;
		} catch (SQLException ex) {
			return;
		}
	}

	/**
	 * Lays out the whole form from the state loaded in the constructor; it ends with updateTotals,
	 * which needs amountField to hold a parseable number.
	 */
	final void buildForm() {
		JLabel label = null;
		String[] remittances = new String[0];
		String[] payeeArray = new String[0];
		String[] auditCodeArray = new String[0];
		JPanel panel;

		// A per-account pattern from MainFrame.balanceFormats overrides the "0.00" default for all
		// amount formatting below.
		if (MainFrame.balanceFormats.containsKey(account.getId())) {
			amountPattern = (String) MainFrame.balanceFormats.get(account.getId());
		}

		{
			// One code per AuditCode, in list order, for the audit code autocomplete.
			auditCodeArray = new String[accountList.size()];
			for (int i = 0; i < accountList.size(); i++) {
				auditCodeArray[i] = ((com.garsazo.cheque.report.AuditCode) accountList
						.get(i)).getCode();
			}
		}

		{
			// One text per StoredItem, used as the notes field autocomplete.
			payeeArray = new String[payees.size()];
			for (int i = 0; i < payees.size(); i++) {
				payeeArray[i] = ((com.garsazo.cheque.report.StoredItem) payees
						.get(i)).getText();
			}
		}

		{
			remittances = new String[particulars.size()];
			for (int i = 0; i < particulars.size(); i++) {
				remittances[i] = ((com.garsazo.cheque.report.Customer) particulars
						.get(i)).getName();
			}
		}

		mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.PAGE_AXIS));

		panel = SequenceGenerator.buildMessagePanel(
				"textMesg.chequeForGroup", null);
		mainPanel.add(panel);

		// Baseline for updateTotals, so issuing the same single amount that was already counted
		// changes the projected balance by nothing.
		chequeAmount = cheque.getEffectiveAmount();

		dateButton = new JButton(com.garsazo.cheque.ui.IconLoader
				.loadIcon("images/calendar16.png"));
		loadParticularsButton = new JButton(com.garsazo.cheque.ui.IconLoader
				.loadIcon("images/doc16.png"));
		addParticularsButton = new JButton(com.garsazo.cheque.ui.IconLoader
				.loadIcon("images/docAdd16.png"));
		loadAuditCodeButton = new JButton(com.garsazo.cheque.ui.IconLoader
				.loadIcon("images/doc16.png"));
		addAuditCodeButton = new JButton(com.garsazo.cheque.ui.IconLoader
				.loadIcon("images/docAdd16.png"));

		englishRadio = new JRadioButton(messages.getString2("chequeFrame.eng"));
		chineseRadio = new JRadioButton(messages
				.getString2("chequeFrame.chi"));
		simplifiedChineseRadio = new JRadioButton(messages
				.getString2("chequeFrame.schi"));

		balanceField = new JTextField(10);

		// WrapLayout lets the label and panel pairs added below wrap onto new rows as the dialog
		// narrows.
		JPanel fixedPanel = new JPanel(new com.garsazo.cheque.ui.WrapLayout());
		String pattern = amountPattern;
		DecimalFormat formatter = new DecimalFormat(pattern);

		label = new JLabel(messages.getString2("chequeFrame.account") + " : ");
		fixedPanel.add(label);
		panel = new JPanel(new FlowLayout(FlowLayout.LEADING));
		// Optional parts are appended only when non-empty; for example, bank "B", description
		// "Payroll" and no account number give "B - Payroll".
		String accountLbl = account.getBankName();
		if (account.getDescription().length() > 0) {
			accountLbl += " - " + account.getDescription();
		}
		if (account.getAccountNo().length() > 0) {
			accountLbl += " (A/C No.: " + account.getAccountNo() + ")";
		}
		label = new JLabel(accountLbl);
		panel.add(label);

		// The balance row appears only for balance-tracked accounts; a negative value is drawn in
		// the alert colour.
		if (account.isBalanceTracked()) {
			balanceField.setEditable(false);
			balanceField.setHorizontalAlignment(JTextField.RIGHT);
			balanceField.setText(formatter.format(account.getBalance()));
			if (account.getBalance() < 0) {
				balanceField.setForeground(com.garsazo.cheque.ui.Theme.alertColor);
			} else {
				balanceField.setForeground(com.garsazo.cheque.ui.Theme.textColor);
			}
			panel
					.add(new JLabel("      "
							+ messages.getString2("chequeFrame.balance")
							+ " : "));
			panel.add(balanceField);
		}
		fixedPanel.add(panel);

		label = new JLabel(messages.getString2("chequeFrame.number") + " : ");
		fixedPanel.add(label);
		panel = new JPanel(new FlowLayout(FlowLayout.LEADING));
		// Read-only; updateTotals fills it with the next number or the batch range.
		numberField.setEditable(false);
		numberField.setForeground(com.garsazo.cheque.ui.Theme.alertColor);
		panel.add(numberField);
		fixedPanel.add(panel);

		label = new JLabel(messages.getString2("chequeFrame.date") + " : ");
		fixedPanel.add(label);
		panel = new JPanel(new FlowLayout(FlowLayout.LEADING));

		JTextField yearField = new JTextField(4);
		JTextField monthField = new JTextField(3);
		JTextField dayField = new JTextField(3);
		yearField.setHorizontalAlignment(JTextField.CENTER);
		monthField.setHorizontalAlignment(JTextField.CENTER);
		dayField.setHorizontalAlignment(JTextField.CENTER);
		// Dates before ChequeUtils.minValidTimestamp count as unset and show three blank fields.
		if (cheque.getDate().getTime() < com.garsazo.cheque.ui.ChequeUtils.minValidTimestamp) {
			yearField.setText("");
			monthField.setText("");
			dayField.setText("");
		} else {
			Calendar now = Calendar.getInstance();
			now.setTimeInMillis(cheque.getDate().getTime());
			yearField.setText(now.get(Calendar.YEAR) + "");
			// Calendar.MONTH counts from 0, so it goes through toOneBasedMonth before display.
			monthField.setText(com.garsazo.cheque.ui.ChequeUtils.toOneBasedMonth(now
					.get(Calendar.MONTH)) + "");
			dayField.setText(com.garsazo.cheque.ui.ChequeUtils.toTwoDigits(now
					.get(Calendar.DAY_OF_MONTH))
					+ "");
		}
		// The fields are read-only; ChequeDialogDateListener gets all three so the date picker can
		// fill them.
		yearField.setEditable(false);
		monthField.setEditable(false);
		dayField.setEditable(false);
		// The first of YMD, MDY or DMY found in the template flag sets the field order; if none is
		// found, only the date button is added to the row.
		String dateFormatFlag = chequeFormat.getDateFormat();
		if (dateFormatFlag.indexOf("YMD") >= 0) {
			panel.add(yearField);
			panel.add(new JLabel("/"));
			panel.add(monthField);
			panel.add(new JLabel("/"));
			panel.add(dayField);
			panel.add(new JLabel("(YYYY/MM/DD)"));
		} else if (dateFormatFlag.indexOf("MDY") >= 0) {
			panel.add(monthField);
			panel.add(new JLabel("/"));
			panel.add(dayField);
			panel.add(new JLabel("/"));
			panel.add(yearField);
			panel.add(new JLabel("(MM/DD/YYYY)"));
		} else if (dateFormatFlag.indexOf("DMY") >= 0) {
			panel.add(dayField);
			panel.add(new JLabel("/"));
			panel.add(monthField);
			panel.add(new JLabel("/"));
			panel.add(yearField);
			panel.add(new JLabel("(DD/MM/YYYY)"));
		}

		dateButton.addActionListener(new ChequeDialogDateListener(this, yearField, monthField,
				dayField));
		dateButton.setSize(20, 20);
		dateButton.setRequestFocusEnabled(false);
		dateButton.setToolTipText(messages.getString2("tip.pickDate"));
		panel.add(dateButton);
		fixedPanel.add(panel);

		label = new JLabel("");
		fixedPanel.add(label);
		panel = new JPanel(new FlowLayout(FlowLayout.LEADING));
		// Each flag checkbox is recreated here, preset from the cheque, and hidden and disabled
		// when the template turns that option off.
		crossedBox = new JCheckBox(messages.getString2("chequeFrame.crossed"));
		if (cheque.isCrossed()) {
			crossedBox.setSelected(true);
		}
		crossedBox.addActionListener(new ChequeDialogCrossedListener(this));

		if (!chequeFormat.isCrossedEnabled()) {
			crossedBox.setEnabled(false);
			crossedBox.setVisible(false);
		}

		panel.add(crossedBox);

		bearerBox = new JCheckBox(messages.getString2("chequeFrame.bearer"));
		if (cheque.isBearer()) {
			bearerBox.setSelected(true);
		}
		bearerBox.addActionListener(new ChequeDialogBearerListener(this));

		if (!chequeFormat.isBearerEnabled()) {
			bearerBox.setEnabled(false);
			bearerBox.setVisible(false);
		}

		panel.add(bearerBox);

		optionBox = new JCheckBox(chequeFormat.getOptionLabel());
		if (cheque.isOptionChecked()) {
			optionBox.setSelected(true);
		}
		optionBox.addActionListener(new ChequeDialogOptionListener(this));

		if (!chequeFormat.isOptionEnabled()) {
			optionBox.setEnabled(false);
			optionBox.setVisible(false);
		}
		panel.add(optionBox);

		postDatedBox = new JCheckBox(chequeFormat.getPostDatedLabel());
		if (cheque.isPostDatedChecked()) {
			postDatedBox.setSelected(true);
		}
		postDatedBox.addActionListener(new ChequeDialogPostDatedListener(this));

		if (!chequeFormat.isPostDatedEnabled()) {
			postDatedBox.setEnabled(false);
			postDatedBox.setVisible(false);
		}
		panel.add(postDatedBox);

		signatureBox = new JCheckBox(chequeFormat.getSignatureLabel());
		if (cheque.isSignatureChecked()) {
			signatureBox.setSelected(true);
		}
		signatureBox.addActionListener(new ChequeDialogSignatureListener(this));

		if (!chequeFormat.isSignatureEnabled()) {
			signatureBox.setEnabled(false);
			signatureBox.setVisible(false);
		}
		panel.add(signatureBox);

		overdraftBox = new JCheckBox(chequeFormat.getOverdraftLabel());
		if (cheque.isOverdraftChecked()) {
			overdraftBox.setSelected(true);
		}
		overdraftBox.addActionListener(new ChequeDialogOverdraftListener(this));

		if (!chequeFormat.isOverdraftEnabled()) {
			overdraftBox.setEnabled(false);
			overdraftBox.setVisible(false);
		}
		panel.add(overdraftBox);

		fixedPanel.add(panel);

		// The issue row is shown only when the template gives the issue box at least one nonzero
		// edge.
		if (chequeFormat.getIssueLeft() != 0 || chequeFormat.getIssueTop() != 0
				|| chequeFormat.getIssueRight() != 0 || chequeFormat.getIssueBottom() != 0) {
			label = new JLabel(messages.getString2("chequeFrame.issue") + " : ");
			fixedPanel.add(label);
			panel = new JPanel(new FlowLayout(FlowLayout.LEADING));
			issueField.setText(cheque.getIssue());
			// Document, focus and action listeners all watch the issue text so edits reach the
			// cheque however the field is left.
			issueField.getDocument().addDocumentListener(new ChequeDialogIssueDocumentListener(this));
			issueField.addFocusListener(new ChequeDialogIssueFocusListener(this));
			issueField.addActionListener(new ChequeDialogIssueActionListener(this));
			panel.add(issueField);

			fixedPanel.add(panel);
		}

		label = new JLabel(messages.getString2("chequeFrame.payee") + " : ");
		fixedPanel.add(label);
		panel = new JPanel(new FlowLayout(FlowLayout.LEADING));
		panel.add(payeeLabel);

		fixedPanel.add(panel);

		label = new JLabel(messages.getString2("chequeFrame.amount") + " : ");
		fixedPanel.add(label);
		panel = new JPanel(new FlowLayout(FlowLayout.LEADING));
		// The amount is shown in amountPattern; the focus listener and the input verifier get the
		// same pattern.
		String amount = formatter.format(cheque.getEffectiveAmount());
		amountField.setText(amount);
		amountField.setHorizontalAlignment(JTextField.RIGHT);
		amountField.addFocusListener(new ChequeDialogAmountFocusListener(this, pattern));
		amountField.setInputVerifier(new ChequeDialogAmountVerifier(this, pattern));
		amountField.addActionListener(new ChequeDialogAmountActionListener(this));
		panel.add(amountField);

		ButtonGroup languageGroup = new ButtonGroup();
		// A language other than CHI, SCHI or ENG leaves all three radios unselected.
		if (cheque.getLanguage().equals("CHI")) {
			chineseRadio.setSelected(true);
		} else if (cheque.getLanguage().equals("SCHI")) {
			simplifiedChineseRadio.setSelected(true);
		} else if (cheque.getLanguage().equals("ENG")) {
			englishRadio.setSelected(true);
		}
		languageGroup.add(chineseRadio);
		languageGroup.add(simplifiedChineseRadio);
		languageGroup.add(englishRadio);
		chineseRadio.addActionListener(new ChequeDialogChineseListener(this));
		simplifiedChineseRadio.addActionListener(new ChequeDialogSimplifiedChineseListener(this));
		englishRadio.addActionListener(new ChequeDialogEnglishListener(this));
		// The radios are grouped and wired in every case but shown only when the message language
		// is zh or gb, ignoring case.
		if (messages.getLanguage().equalsIgnoreCase("zh")
				|| messages.getLanguage().equalsIgnoreCase("gb")) {
			panel.add(englishRadio);
			panel.add(chineseRadio);
			panel.add(simplifiedChineseRadio);
		}

		fixedPanel.add(panel);

		label = new JLabel("");
		fixedPanel.add(label);

		panel = new JPanel(new FlowLayout(FlowLayout.LEADING));
		panel.add(totalLabel);
		fixedPanel.add(panel);

		// When the template has a reference field, its default value overwrites the cheque's
		// component before the field is filled.
		if (chequeFormat.hasReferenceField()) {
			cheque.setComponent(chequeFormat.getReferenceField().getDefaultValue());
			label = new JLabel(chequeFormat.getReferenceField().getLabel() + " : ");
			fixedPanel.add(label);
			panel = new JPanel(new FlowLayout(FlowLayout.LEFT));
			referenceField.setText(cheque.getComponent());
			referenceField.addFocusListener(new ChequeDialogReferenceFocusListener(this));
			referenceField.addActionListener(new ChequeDialogReferenceActionListener(this));
			referenceField.getDocument().addDocumentListener(new ChequeDialogReferenceDocumentListener(this));
			panel.add(referenceField);
			fixedPanel.add(panel);
		}

		label = new JLabel(messages.getString2("chequeFrame.notes") + " : ");
		fixedPanel.add(label);
		// Autocompletes from the StoredItem texts; when MainFrame.autoSave is false a plain field
		// replaces it, and the listeners below attach to whichever field remains.
		notesField = com.garsazo.cheque.ui.AutoCompleteDocument.createField(20,
				payeeArray);
		if (!MainFrame.autoSave) {
			notesField = new JTextField(20);
		}
		panel = new JPanel(new FlowLayout(FlowLayout.LEADING));

		notesField.setText(cheque.getNotes());
		notesField.getDocument().addDocumentListener(new ChequeDialogNotesDocumentListener(this));
		notesField.addActionListener(new ChequeDialogNotesActionListener(this));
		panel.add(notesField);
		loadParticularsButton.setSize(20, 20);
		loadParticularsButton.setRequestFocusEnabled(false);
		loadParticularsButton.setToolTipText(messages
				.getString2("particularsFrame.loadParticulars"));
		loadParticularsButton.addActionListener(new ChequeDialogLoadParticularsListener(this));
		panel.add(loadParticularsButton);
		addParticularsButton.setSize(20, 20);
		addParticularsButton.setRequestFocusEnabled(false);
		addParticularsButton.setToolTipText(messages
				.getString2("particularsFrame.addParticulars"));
		addParticularsButton.addActionListener(new ChequeDialogAddParticularsListener(this));
		panel.add(addParticularsButton);

		panel.add(Box.createHorizontalStrut(10));
		panel
				.add(new JLabel(messages.getString2("chequeFrame.auditCode")
						+ " : "));

		// Autocompletes from the audit codes; when MainFrame.confirmExit is false a plain field
		// replaces it before the listeners are attached.
		auditCodeField = com.garsazo.cheque.ui.AutoCompleteDocument.createField(12,
				auditCodeArray);
		if (!MainFrame.confirmExit) {
			auditCodeField = new JTextField(12);
		}
		auditCodeField.setText(cheque.getAuditCode());
		auditCodeField.getDocument().addDocumentListener(new ChequeDialogAuditCodeDocumentListener(this));
		auditCodeField.addActionListener(new ChequeDialogAuditCodeActionListener(this));
		panel.add(auditCodeField);
		loadAuditCodeButton.setSize(20, 20);
		loadAuditCodeButton.setRequestFocusEnabled(false);
		loadAuditCodeButton.setToolTipText(messages
				.getString2("auditCodeFrame.loadAuditCode"));
		loadAuditCodeButton.addActionListener(new ChequeDialogLoadAuditCodeListener(this));
		panel.add(loadAuditCodeButton);
		addAuditCodeButton.setSize(20, 20);
		addAuditCodeButton.setRequestFocusEnabled(false);
		addAuditCodeButton.setToolTipText(messages
				.getString2("auditCodeFrame.addAuditCode"));
		addAuditCodeButton.addActionListener(new ChequeDialogAddAuditCodeListener(this));
		panel.add(addAuditCodeButton);

		fixedPanel.add(panel);
		label = new JLabel(messages.getString2("chequeFrame.status") + " : ");
		fixedPanel.add(label);
		panel = new JPanel(new FlowLayout(FlowLayout.LEADING));

		outstandingRadio = new JRadioButton(messages
				.getString2("chequeFrame.outstanding"));
		clearRadio = new JRadioButton(messages
				.getString2("chequeFrame.clear"));
		// The item listeners are attached before the initial setSelected below, so that first
		// selection change also reaches them.
		outstandingRadio.addItemListener(new OutstandingFilterListener2(this));
		clearRadio.addItemListener(new ClearedFilterListener(this));

		ButtonGroup statusButtonGroup = new ButtonGroup();
		statusButtonGroup.add(outstandingRadio);
		statusButtonGroup.add(clearRadio);
		// Any status other than "OUTSTANDING" selects the clear radio.
		if (cheque.getStatus().equals("OUTSTANDING")) {
			outstandingRadio.setSelected(true);
		} else {
			clearRadio.setSelected(true);
		}
		panel.add(outstandingRadio);
		panel.add(clearRadio);

		panel.add(Box.createHorizontalStrut(20));
		label = new JLabel(messages.getString2("chequeFrame.remarks") + " : ");
		panel.add(label);
		// A new, wider field replaces the constructor's instance before its text and listener are
		// set.
		remarksField = new JTextField(25);
		remarksField.setText(cheque.getRemarks());
		remarksField.setEnabled(true);
		remarksField.getDocument().addDocumentListener(new ChequeDialogRemarksDocumentListener(this));
		panel.add(remarksField);

		fixedPanel.add(panel);
		mainPanel.add(fixedPanel);

		JPanel formSection = new JPanel();

		{
			JPanel containerPanel = new JPanel();
			// The first render runs on the calling thread; later renders go through
			// refreshPreview, which reuses this printer.
			this.preview = new com.garsazo.cheque.report.ChequePrinter(
					this.cheque, this.chequeFormat, false);
			this.preview.render();
			ImageIcon previewIcon = new ImageIcon(this.preview.getImage());
			this.previewPanel.removeAll();
			this.previewPanel.add(new JLabel(previewIcon));
			this.previewPanel.setBackground(com.garsazo.cheque.ui.Theme.disabledColor);
			containerPanel.add(this.previewPanel);
			formSection.add(containerPanel);
		}

		formSection.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createEmptyBorder(2, 2, 2, 2),
				BorderFactory.createTitledBorder(messages
						.getString2("tip.preview"))));
		mainPanel.add(formSection);

		// Fills the number, payee count, total and projected balance for the current payee list.
		updateTotals();

		validate();
		repaint();

	}

	/**
	 * Builds the payee section: a bold HTML title, the group, payee, manual and remove buttons,
	 * and a scrollable list bound to payeeModel.
	 */
	final JPanel createPayeePanel() {
		JPanel panel = new JPanel(new BorderLayout());
		JPanel titleBar = new JPanel();
		titleBar.setLayout(new BoxLayout(titleBar, BoxLayout.PAGE_AXIS));
		JPanel sectionPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		// The HTML label sets its font family from messages so the title text uses the chosen
		// font.
		JLabel sectionLabel = new JLabel("<html><b><font style='font-family:"
				+ messages.getFontName() + "'>"
				+ messages.getString2("chequeFrame.addPayees")
				+ "</font></b></html>");
		sectionPanel.add(sectionLabel);

		JPanel optionPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		JButton byGroupButton = new JButton(messages
				.getString2("chequeFrame.byGroup"));
		byGroupButton.setIcon(com.garsazo.cheque.ui.IconLoader.loadIcon("images/new16.png"));
		byGroupButton.setToolTipText(messages
				.getString2("chequeFrame.byGroupTip"));
		byGroupButton.setSize(20, 20);
		byGroupButton.addActionListener(new ChequeDialogByGroupListener(this));
		optionPanel.add(byGroupButton);
		JButton byPayeeButton = new JButton(messages
				.getString2("chequeFrame.byPayee"));
		byPayeeButton.setIcon(com.garsazo.cheque.ui.IconLoader.loadIcon("images/new16.png"));
		byPayeeButton.setToolTipText(messages
				.getString2("chequeFrame.byPayeeTip"));
		byPayeeButton.setSize(20, 20);
		byPayeeButton.addActionListener(new ChequeDialogByPayeeListener(this));
		optionPanel.add(byPayeeButton);
		JButton manualButton = new JButton(messages
				.getString2("chequeFrame.manual"));
		manualButton.setIcon(com.garsazo.cheque.ui.IconLoader.loadIcon("images/new16.png"));
		manualButton.setToolTipText(messages
				.getString2("chequeFrame.manualTip"));
		manualButton.setSize(20, 20);
		manualButton.addActionListener(new ChequeDialogManualListener(this));
		optionPanel.add(manualButton);

		JButton removeButton = new JButton(messages
				.getString2("button.remove"));
		removeButton.setIcon(com.garsazo.cheque.ui.IconLoader.loadIcon("images/delete162.png"));
		removeButton.setSize(20, 20);
		removeButton.addActionListener(new ChequeDialogRemoveListener(this));
		optionPanel.add(removeButton);

		titleBar.add(sectionPanel);
		titleBar.add(optionPanel);
		panel.add(titleBar, BorderLayout.NORTH);

		// The new JList shares payeeModel, so names added by addPayee or addPayeesFromGroup appear
		// in it at once.
		payeeJList = new JList();
		payeeJList.setModel(payeeModel);
		com.garsazo.cheque.ui.FastScrollPane sp = new com.garsazo.cheque.ui.FastScrollPane(payeeJList);
		payeeJList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		payeeJList.addMouseListener(new ChequeDialogPayeeMouseListener(this));
		payeeJList.addKeyListener(new ChequeDialogPayeeKeyListener(this));
		// JList ignores an index past the end, so an empty list starts with no selection.
		payeeJList.setSelectedIndex(0);
		payeeJList.setVisibleRowCount(5);

		panel.add(sp, BorderLayout.CENTER);
		panel.setBorder(new EmptyBorder(10, 10, 10, 10));
		return panel;
	}

	final void refreshPreview() {
		// Each call starts a new thread that renders off the event thread. Only the panel swap is
		// posted back with invokeLater. The totals are updated here, on the caller's (event) thread,
		// and one render at a time uses the shared preview.
		updateTotals();
		Thread background = new Thread(() -> {
        final ImageIcon previewIcon;
        synchronized (previewLock) {
        // The first refresh after buildForm reuses the printer it made; a new one is built only if
        // none exists.
        if (preview == null) {
            preview = new com.garsazo.cheque.report.ChequePrinter(cheque, chequeFormat, false);
        } else {
            preview.setCheque(cheque);
        }
        preview.render();
        // The icon is taken inside the lock so it holds this render's image and not a later one.
        previewIcon = new ImageIcon(preview.getImage());
        }

        // Swing components may only be changed on the event thread, so the panel swap is posted
        // there.
        SwingUtilities.invokeLater(() -> {
            previewPanel.removeAll();
            previewPanel.add(new JLabel(previewIcon));
            previewPanel.revalidate();
            previewPanel.repaint();
            revalidate();
            repaint();
        });
    });
		background.start();
	}

	/**
	 * Checks the payee count, the end of the cheque book and the available funds, asks for
	 * confirmation, then inserts one cheque and writes one record file per payee and updates the
	 * account.
	 */
	public final void issueCheques() {
		try {
			File chequeBook;
			// With no payees a message is shown and nothing is written.
			if (payeeModel.size() == 0) {
				String[] mesg = { messages
						.getString2("chequeFrame.batchCreate0Cheque") };
				ChequeRecord.showDialog(this, messages
						.getString2("chequeFrame.cheque"), messages
						.getString2("chequeFrame.cheque"), mesg);
				return;
			}
			// A positive last cheque number marks the end of the book; zero or less means no end.
			// The batch is refused when the last number is below next plus the payee count minus
			// one. For example, last 100, next 98 and 3 payees gives 100 < 100, which is false, so
			// the batch (98, 99, 100) goes ahead.
			boolean isEnd2 = ((account.getLastChequeNo() > 0) && (account.getLastChequeNo() < account
					.getNextChequeNo()
					+ payeeModel.size() - 1));
			if (isEnd2) {
				String[] mesg = { messages.getString2("chequeFrame.endReach") };
				ChequeRecord.showDialog(owner, messages
						.getString2("chequeFrame.cheque"), messages
						.getString2("chequeFrame.endReachTitle"), mesg);
				return;
			} else {
				String message = messages
						.getString2("chequeFrame.batchCreateChequeConfirm1")
						+ payeeModel.size()
						+ " "
						+ messages.getString2("chequeFrame.batchCreateChequeConfirm2");
				OptionDialog confirm = new OptionDialog(owner, messages,
						message, messages.getString2("chequeFrame.confirmation"));
				// Choice 0 is the confirming answer; any other choice leaves the method without
				// changes.
				if (confirm.getChoice() == 0) {
					// check for sufficient fund
					if (account.isBalanceTracked()) {
						// balanceField holds the projected balance after the batch, computed by
						// updateTotals and formatted with amountPattern.
						double balance = Double.parseDouble(balanceField
								.getText());
						if (account.isOverdraftAllowed()) {
							// The limit is made negative, so a limit of 1000 refuses the batch
							// when the projected balance is below -1000, for example -1200.
							double limit = 0 - account.getOverdraftLimit();
							if (balance < limit) {
								NumberFormat formatter = new DecimalFormat(
										amountPattern);
								String[] mesg = {
										messages
												.getString2("chequeFrame.overdraftLimit")
												+ " ("
												+ formatter.format(account
														.getOverdraftLimit()) + ")", };
								ChequeRecord.showDialog(this, messages
										.getString2("chequeFrame.cheque"),
										messages.getString2("chequeFrame.cheque"),
										mesg);
								return;
							}
						} else {
							if (balance < 0) {
								String[] mesg = { messages
										.getString2("chequeFrame.overdraft"), };
								ChequeRecord
										.showDialog(
												this,
												messages
														.getString2("chequeFrame.cheque"),
												messages
														.getString2("chequeFrame.cheque"),
												mesg);
								return;
							}
						}
					}
					try (Connection c = com.garsazo.cheque.ui.DatabaseManager.getConnection()) {
					// One transaction: a failure rolls the rows back and removes the record files
					// already created.
					c.setAutoCommit(false);
					ArrayList createdFiles = new ArrayList();
					try {
					// The local owner shadows the field, cast to MainFrame for its per-account
					// cheque lists.
					MainFrame owner = (MainFrame) this.owner;
					// Holds the cheque numbers already used in this account, compared as Strings.
					ArrayList chequeList = (ArrayList) owner.accountCheques
							.get(account.getId());
					// Starts from the stored balance and drops by each cheque's amount; it is
					// saved only for tracked accounts.
					double balance = account.getBalance();
					long chequeNo = account.getNextChequeNo();
					for (int i = 0; i < payeeModel.size(); i++) {
						// Picks a random name in the account folder and keeps drawing until the
						// name is free, then creates the file.
						chequeBook = new File(com.garsazo.cheque.report.DbPatch
								.resolvePath("Folder")
								+ File.separator
								+ account.getFolder()
								+ File.separator
								+ Math.round(Math.random() * 99999999) + ".chq");
						while (chequeBook.exists()) {
							chequeBook = new File(com.garsazo.cheque.report.DbPatch
									.resolvePath("Folder")
									+ File.separator
									+ account.getFolder()
									+ File.separator
									+ Math.round(Math.random() * 99999999)
									+ ".chq");
						}
						chequeBook.createNewFile();
						// Kept so a failure later in the loop can delete every file made so far.
						createdFiles.add(chequeBook);
						cheque.setPayee((String) payeeModel.get(i));
						// skip numbers already used in this account
						while (chequeList.contains(String.valueOf(chequeNo))) {
							chequeNo++;
						}
						// Post-increment gives this cheque the current number and moves to the
						// next candidate.
						cheque.setNumber(chequeNo++);
						// Each cheque gets its own record id from the "CHEQUE" sequence on the
						// same transaction.
						cheque.setRecordId(SequenceGenerator.loadRecordId(c, "CHEQUE"));
						cheque.setFileName(chequeBook.getName());
						cheque.insert(c);
						balance -= cheque.getEffectiveAmount();

						// Record file layout, as the cheque window reads it: cheque number and date
						// on the first line, payee and amount on the second, then the cheque XML.
						// The two values on a line are separated by ":_:_:".
						String content = "";
						content += cheque.getChequeNumber();
						content += ":_:_:";
						content += cheque.getDate();
						content += "\n";
						content += cheque.getPayee();
						content += ":_:_:";
						content += cheque.getEffectiveAmount();
						content += "\n";
						content += cheque.toXml();
						ChequeBook.writeText(chequeBook, content);
					}

					if (account.isBalanceTracked()) {
						account.setBalance(balance);
					}
					// The next number is saved whether or not the balance is tracked, one past the
					// last number issued.
					account.setNextChequeNo(chequeNo);
					account.update(c);
					c.commit();
					} catch (IOException | AppException | SQLException failure) {
						// Rollback and file removal happen before the exception is rethrown to the
						// outer handler.
						c.rollback();
						for (int k = 0; k < createdFiles.size(); k++) {
							((File) createdFiles.get(k)).delete();
						}
						throw failure;
					}

					((MainFrame) owner).refresh();
					this.dispose();
					}
				} // user OK to batch create
			} // check if end reached
		} catch (IOException | AppException | SQLException ex) {
			// The failure is shown; the dialog stays open and nothing is committed.
			ex.printStackTrace();
			// String.valueOf turns a null message into the text "null".
			String[] mesg = { String.valueOf(ex.getMessage()) };
			ChequeRecord.showDialog(this, messages.getString2("chequeFrame.cheque"),
					messages.getString2("chequeFrame.cheque"), mesg);
		}
	}

	/**
	 * Loads the customers for the given category and adds each name not already listed; on a load
	 * error the stack trace is printed and the list is left unchanged.
	 */
	public final void addPayeesFromGroup(com.garsazo.cheque.report.Category id) {
		try {

			java.util.ArrayList suppliers = new java.util.ArrayList();
			try (java.sql.Connection c = com.garsazo.cheque.ui.DatabaseManager.getConnection()) {
				suppliers = com.garsazo.cheque.report.Customer.loadById(c, id.getId());
			}
			for (java.util.Iterator i = suppliers.iterator();i.hasNext();) {
				com.garsazo.cheque.report.Customer customer = (com.garsazo.cheque.report.Customer) i.next();
				if (!payeeModel.contains(customer.getName())) {
					payeeModel.addElement(customer.getName());
				}
			}
			updateTotals();
		} catch (SQLException ex) {
			ex.printStackTrace();
		} catch (AppException cl) {
			cl.printStackTrace();
		}
	}

	/**
	 * A name already in the list is ignored, but updateTotals still runs.
	 */
	public final void addPayee(String id) {
		if (!payeeModel.contains(id)) {
			payeeModel.addElement(id);
		}
		updateTotals();
	}

	/**
	 * Projected balance is the stored balance minus (amount times payees minus chequeAmount); for
	 * example, balance 500, amount 200, chequeAmount 200 and 3 payees give 500 - (600 - 200) =
	 * 100.
	 */
	final void updateTotals() {
		String pattern = amountPattern;
		DecimalFormat formatter = new DecimalFormat(pattern);
		// amountField must hold a plain number that Double.parseDouble accepts.
		double amount = Double.parseDouble(amountField.getText());
		amount = amount * payeeModel.size();
		double difference = amount - chequeAmount;
		if (account.isBalanceTracked()) {
			balanceField.setText(formatter.format(account.getBalance() - difference));
			if ((account.getBalance() - difference) < 0) {
				balanceField.setForeground(com.garsazo.cheque.ui.Theme.alertColor);
			} else {
				balanceField.setForeground(com.garsazo.cheque.ui.Theme.textColor);
			}
		}

		// With no payees the number field is blanked and the total is zero.
		if (payeeModel.size() == 0) {
			numberField.setText("");
			payeeLabel.setText(messages.getString2("chequeFrame.payee0Selected"));
			totalLabel.setText(messages.getString2("chequeFrame.totalAmount1")
					+ formatter.format(amount)
					+ messages.getString2("chequeFrame.totalAmount2"));
		} else if (payeeModel.size() == 1) {

			// The next number goes through numberSequence and back to a long, then is shown with
			// the account's number pattern.
			numberSequence.setNumber(account.getNextChequeNo());
			long nextNo = Long.parseLong(numberSequence.getNumberText());
			numberField.setText(amountFormatter.format(nextNo));
			payeeLabel.setText(messages
					.getString2("chequeFrame.payee1Selected"));
			totalLabel.setText(messages.getString2("chequeFrame.totalAmount1")
					+ formatter.format(amount)
					+ messages.getString2("chequeFrame.totalAmount2"));
		} else {
			// Shows the range the batch would use; next 98 with 3 payees shows "98 - 100", before
			// issueCheques skips any numbers already used.
			numberSequence.setNumber(account.getNextChequeNo());
			long nextNo = Long.parseLong(numberSequence.getNumberText());
			numberField.setText(amountFormatter.format(nextNo)
					+ " - "
					+ amountFormatter.format(nextNo + payeeModel.size() - 1));
			payeeLabel.setText(messages
					.getString2("chequeFrame.payeesSelected1")
					+ " "
					+ payeeModel.size()
					+ " "
					+ messages.getString2("chequeFrame.payeesSelected2"));
			totalLabel.setText(messages.getString2("chequeFrame.totalAmount1")
					+ formatter.format(amount)
					+ messages.getString2("chequeFrame.totalAmount2"));
		}
	}

	/**
	 * Builds the add and cancel buttons under the form. They use the listeners made in the
	 * constructor: add issues the cheques, cancel closes the dialog.
	 */
	final JPanel createButtonPanel() {
		JPanel panel = new JPanel();
		JPanel buttonPanel = new JPanel(new java.awt.GridLayout(1, 2, 5, 5));
		JButton addButton = new JButton(messages.getString2("button.add"));
		addButton.setIcon(com.garsazo.cheque.ui.IconLoader.loadIcon("images/ok16.png"));
		addButton.addActionListener(primaryListener);
		buttonPanel.add(addButton);
		JButton cancelButton = new JButton(messages.getString2("button.cancel"));
		cancelButton.setIcon(com.garsazo.cheque.ui.IconLoader.loadIcon("images/cancel16.png"));
		cancelButton.addActionListener(secondaryListener);
		buttonPanel.add(cancelButton);
		panel.add(buttonPanel);
		return panel;
	}
}
