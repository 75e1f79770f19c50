/*
 * Modal dialog that edits one ChequeIssue in place. The constructor stores the owner frame,
 * messages and template, binds Escape and creates the save and cancel listeners; buildUi must then
 * be called to lay out the fields and show the dialog. Each field is seeded from the template, and
 * a listener per field writes edits straight back into the same object, so it is changed even when
 * the user cancels; confirmed tells the caller whether a save committed. The package-private
 * fields are shared state that the listener classes read and write while the dialog is open.
 */
package com.garsazo.cheque.app;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.Calendar;

import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JRootPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.text.Document;

import com.garsazo.cheque.model.ChequeIssue;
import com.garsazo.cheque.ui.WrapLayout;
import com.garsazo.cheque.ui.TooltipHandler;
import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.Messages;
import com.garsazo.cheque.ui.TextUtils;

/**
 * <b>Purpose:</b> Dialog for editing single issue template. <br>
 * 
 */
final class ItemEditor extends JDialog {

	/**
	 * expiry date.
	 */
	JTextField yearField = new JTextField(4);

	/**
	 * expiry date.
	 */
	JTextField monthField = new JTextField(3);

	/**
	 * expiry date.
	 */
	JTextField dayField = new JTextField(3);

	/**
	 * expiry flag.
	 */
	JRadioButton neverRadio = new JRadioButton();

	/**
	 * expiry flag.
	 */
	JRadioButton dateRadio = new JRadioButton();

	/**
	 * opens date picker.
	 */
	JButton calendarButton = new JButton();

	/**
	 * parent frame.
	 */
	JFrame ownerFrame;

	/**
	 * localized messages.
	 */
	Messages messages;

	/**
	 * dialog confirmation flag.
	 */
	boolean confirmed;

	/**
	 * edited template.
	 */
	ChequeIssue template;

	/**
	 * save template action listener.
	 */
	private ActionListener saveListener;

	/**
	 * cancel changes action listener.
	 */
	private ActionListener cancelListener;

	/**
	 * parent reference.
	 */
	ItemContext chequeFrame;

	/**
	 * lays out screen fields.
	 */
	public final void buildUi() {
		setTitle(this.messages.getText("issueTemplateFrame.issueTemplate"));

		// Components go in as a label, then its row panel; the empty JLabel added after the payee
		// row keeps that label-then-row sequence for the check box row, which has no label.
		JPanel contentPanel = new JPanel(new WrapLayout());
		contentPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

		contentPanel.add(new JLabel(messages.getText("issueTemplateFrame.name")
				+ " : "));

		JTextField nameField = new JTextField(30);
		// Text is set before the listener is attached, so seeding does not write the same value
		// back into the template.
		nameField.setText(this.template.getName());
		nameField.getDocument().addDocumentListener(
				new TemplateNameListener(this, nameField));
		JPanel nameFieldPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
		nameFieldPanel.add(nameField);
		contentPanel.add(nameFieldPanel);

		contentPanel.add(new JLabel(messages
				.getText("issueTemplateFrame.payee")
				+ " : "));
		JPanel payeePanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
		// The payee field belongs to chequeFrame, not to this dialog, and PayeeListener copies its
		// text into the template. The listener is removed from that shared document again once
		// the dialog closes.
		this.chequeFrame.payeeField.setText(this.template.getCode());
		final Document payeeDocument = this.chequeFrame.payeeField.getDocument();
		final PayeeListener payeeListener = new PayeeListener(this);
		payeeDocument.addDocumentListener(payeeListener);
		payeePanel.add(this.chequeFrame.payeeField);

		JButton loadPayeeButton = new JButton(IconLoader
				.loadIcon("images/payee24.png"));
		loadPayeeButton.setSize(20, 20);
		loadPayeeButton.setMargin(new Insets(0, 0, 0, 0));
		loadPayeeButton.setRequestFocusEnabled(false);
		loadPayeeButton.setToolTipText(this.messages
				.getText("chequeFrame.loadPayee"));
		// The payee list opens with chequeFrame, so any change it makes to the shared payee field
		// reaches the template through PayeeListener while this dialog is open.
		loadPayeeButton.addActionListener(new LoadPayeeListener(this));
		payeePanel.add(loadPayeeButton);

		final JButton savePayeeButton = new JButton(IconLoader
				.loadIcon("images/payeeaddto24.png"));
		savePayeeButton.setSize(20, 20);
		savePayeeButton.setMargin(new Insets(0, 0, 0, 0));
		savePayeeButton.setRequestFocusEnabled(false);
		savePayeeButton.setToolTipText(this.messages
				.getText("chequeFrame.savePayee"));
		// The save dialog is prefilled with whatever text is currently in the shared payee field.
		savePayeeButton.addActionListener(new SavePayeeListener(this));
		payeePanel.add(savePayeeButton);

		contentPanel.add(payeePanel);
		contentPanel.add(new JLabel());

		JPanel checkBoxPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));

		final JCheckBox acPayeeOnlyBox = new JCheckBox(this.messages
				.getText("issueTemplateFrame.acPayeeOnly"));
		// The listener is attached before setSelected, so seeding a true flag fires it and writes
		// true back; a false flag leaves the box clear and fires nothing.
		acPayeeOnlyBox.addItemListener(new AcPayeeOnlyListener(this,
				acPayeeOnlyBox));
		if (this.template.isActive()) {
			acPayeeOnlyBox.setSelected(true);
		}
		checkBoxPanel.add(acPayeeOnlyBox);

		final JCheckBox bearerBox = new JCheckBox(this.messages
				.getText("issueTemplateFrame.bearer"));
		// The bearer box mirrors isVoided, not a field named for bearers.
		bearerBox.addItemListener(new ItemCheckBoxListener(this, bearerBox));
		if (this.template.isVoided()) {
			bearerBox.setSelected(true);
		}
		checkBoxPanel.add(bearerBox);

		contentPanel.add(checkBoxPanel);

		contentPanel.add(new JLabel(messages
				.getText("issueTemplateFrame.amount")
				+ " : "));
		JPanel amountPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));

		final JTextField amountField = new JTextField(30);
		// The amount field is seeded from getPayee; Swing asks the input verifier before letting
		// focus leave the field.
		amountField.setText(this.template.getPayee());
		amountField.getDocument().addDocumentListener(
				new ItemTextListener(this, amountField));
		amountField.setInputVerifier(new ItemFieldVerifier(this, amountField));

		amountPanel.add(amountField);

		contentPanel.add(amountPanel);

		contentPanel.add(new JLabel(messages
				.getText("issueTemplateFrame.particulars")
				+ " : "));
		JPanel particularsPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));

		final JTextField particularsField = new JTextField(30);
		// Particulars are seeded from getReference and kept in sync by ItemTextUpdater.
		particularsField.setText(this.template.getReference());
		particularsField.getDocument().addDocumentListener(
				new ItemTextUpdater(this, particularsField));
		particularsPanel.add(particularsField);

		JButton loadParticularsButton = new JButton(IconLoader
				.loadIcon("images/doc16.png"));
		loadParticularsButton.setSize(20, 20);
		loadParticularsButton.setMargin(new Insets(0, 0, 0, 0));
		loadParticularsButton.setRequestFocusEnabled(false);
		loadParticularsButton.setToolTipText(this.messages
				.getText("particularsFrame.loadParticulars"));
		loadParticularsButton.addActionListener(new ItemEditorParticularsListener(
				this, particularsField));
		particularsPanel.add(loadParticularsButton);

		JButton addParticularsButton = new JButton(IconLoader
				.loadIcon("images/docAdd16.png"));
		addParticularsButton.setSize(20, 20);
		addParticularsButton.setMargin(new Insets(0, 0, 0, 0));
		addParticularsButton.setRequestFocusEnabled(false);
		addParticularsButton.setToolTipText(this.messages
				.getText("particularsFrame.addParticulars"));
		// The add button prefills a new particulars record with this field's current text.
		addParticularsButton.addActionListener(new AddParticularsListener(this,
				particularsField));
		particularsPanel.add(addParticularsButton);

		contentPanel.add(particularsPanel);

		contentPanel.add(new JLabel(messages
				.getText("issueTemplateFrame.auditCode")
				+ " : "));
		JPanel auditCodePanel = new JPanel(new FlowLayout(FlowLayout.LEADING));

		final JTextField auditCodeField = new JTextField(30);
		// The audit code field reads getCurrency, and AuditCodeListener writes edits back with
		// setCurrency.
		auditCodeField.setText(this.template.getCurrency());
		auditCodeField.getDocument().addDocumentListener(
				new AuditCodeListener(this, auditCodeField));
		auditCodePanel.add(auditCodeField);

		JButton loadAuditCodeButton = new JButton(IconLoader
				.loadIcon("images/doc16.png"));
		loadAuditCodeButton.setSize(20, 20);
		loadAuditCodeButton.setMargin(new Insets(0, 0, 0, 0));
		loadAuditCodeButton.setRequestFocusEnabled(false);
		loadAuditCodeButton.setToolTipText(this.messages
				.getText("auditCodeFrame.loadAuditCode"));
		// A code loaded from the chooser is set as field text, which fires AuditCodeListener and
		// so updates the template.
		loadAuditCodeButton.addActionListener(new LoadAuditCodeListener(this,
				auditCodeField));
		auditCodePanel.add(loadAuditCodeButton);

		JButton addAuditCodeButton = new JButton(IconLoader
				.loadIcon("images/docAdd16.png"));
		addAuditCodeButton.setSize(20, 20);
		addAuditCodeButton.setMargin(new Insets(0, 0, 0, 0));
		addAuditCodeButton.setRequestFocusEnabled(false);
		addAuditCodeButton.setToolTipText(this.messages
				.getText("auditCodeFrame.addAuditCode"));
		addAuditCodeButton.addActionListener(new TemplateAuditCodeAddListener(this,
				auditCodeField));
		auditCodePanel.add(addAuditCodeButton);

		contentPanel.add(auditCodePanel);

		contentPanel.add(new JLabel(messages.getText("chequeFrame.remark")
				+ " : "));
		JPanel remarkPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
		JTextField remarkField = new JTextField(30);
		remarkField.setText(this.template.getNote());
		remarkField.getDocument().addDocumentListener(
				new RemarkListener(this, remarkField));
		remarkPanel.add(remarkField);

		contentPanel.add(remarkPanel);

		JPanel expiryLabelPanel = new JPanel(new FlowLayout(FlowLayout.LEADING, 0,
				5));
		final JLabel questionLabel = new JLabel("[?]");
		questionLabel.addMouseListener(new TooltipHandler(questionLabel,
				messages.getText("questionBox.issueTemplateExpire")));
		questionLabel.setForeground(TextUtils.parseColor("#1D3B9E"));
		expiryLabelPanel.add(new JLabel(this.messages
				.getText("issueTemplateFrame.validTill")
				+ " : "));
		expiryLabelPanel.add(questionLabel);
		contentPanel.add(expiryLabelPanel);

		final JPanel expiryPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
		// These replace the radios built by the field initializers; listeners must attach to the
		// new instances, since ClearExpiryListener and EnableExpiryListener read them through the
		// dialog's fields.
		this.neverRadio = new JRadioButton(messages
				.getText("issueTemplateFrame.never"));
		this.dateRadio = new JRadioButton();

		neverRadio.addActionListener(new ClearExpiryListener(this));
		dateRadio.addActionListener(new EnableExpiryListener(this));

		// The group makes never and date mutually exclusive; dateRadio has no text, and the date
		// fields beside it act as its label.
		ButtonGroup buttonGroup = new ButtonGroup();
		buttonGroup.add(neverRadio);
		buttonGroup.add(dateRadio);

		expiryPanel.add(neverRadio);
		expiryPanel.add(dateRadio);

		// New, read-only date fields replace the initializer ones, so the expiry changes only
		// through the calendar button or the never radio.
		this.yearField = new JTextField(4);
		this.monthField = new JTextField(3);
		this.dayField = new JTextField(3);

		this.yearField.setEditable(false);
		this.monthField.setEditable(false);
		this.dayField.setEditable(false);

		this.yearField.setHorizontalAlignment(SwingConstants.CENTER);
		this.monthField.setHorizontalAlignment(SwingConstants.CENTER);
		this.dayField.setHorizontalAlignment(SwingConstants.CENTER);

		expiryPanel.add(this.yearField);
		expiryPanel.add(new JLabel("/"));
		expiryPanel.add(this.monthField);
		expiryPanel.add(new JLabel("/"));
		expiryPanel.add(this.dayField);
		expiryPanel.add(new JLabel("(YYYY/MM/DD)"));

		this.calendarButton = new JButton(IconLoader
				.loadIcon("images/calendar24.png"));
		this.calendarButton.addActionListener(new ExpiryDatePickerListener(this));
		this.calendarButton.setToolTipText(this.messages.getText("tip.pickDate"));
		this.calendarButton.setSize(20, 20);
		this.calendarButton.setMargin(new Insets(0, 0, 0, 0));
		this.calendarButton.setRequestFocusEnabled(false);
		expiryPanel.add(calendarButton);

		// setSelected does not fire action events, so the calendar button is enabled or disabled
		// here directly. A stored January date gives MONTH 0 and shows as "1".
		if (this.template.isExpiring()) {
			this.dateRadio.setSelected(true);
			Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis(this.template.getExpiryDate().getTime());
			this.yearField.setText(String.valueOf(calendar.get(Calendar.YEAR)));
			this.monthField.setText(String.valueOf(calendar.get(Calendar.MONTH) + 1));
			this.dayField.setText(String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)));
			this.calendarButton.setEnabled(true);
		} else {
			// With no expiry the date fields stay blank and the picker stays disabled until
			// dateRadio is clicked.
			this.neverRadio.setSelected(true);
			this.calendarButton.setEnabled(false);
		}

		contentPanel.add(expiryPanel);
		getContentPane().add(contentPanel, BorderLayout.CENTER);

		Container contentPane = getContentPane();
		JPanel buttonBarPanel = new JPanel();
		JPanel buttonPanel = new JPanel(new GridLayout(1, 2, 5, 5));
		JButton saveButton = new JButton(this.messages.getText("button.save"));
		saveButton.setIcon(IconLoader.loadIcon("images/ok24.png"));
		// Both listeners were made in the constructor and are attached only here.
		saveButton.addActionListener(this.saveListener);
		buttonPanel.add(saveButton);
		JButton cancelButton = new JButton(this.messages
				.getText("button.cancel"));
		cancelButton.setIcon(IconLoader.loadIcon("images/cancel24.png"));
		cancelButton.addActionListener(this.cancelListener);
		buttonPanel.add(cancelButton);
		buttonBarPanel.add(buttonPanel);
		contentPane.add(buttonBarPanel, BorderLayout.SOUTH);

		// The packed size is clamped to the screen: on a 1280-pixel-wide screen a 1300-pixel
		// dialog becomes 1260 wide; height keeps a 30-pixel margin.
		pack();
		int framewidth = getWidth();
		int frameheight = getHeight();

		if (framewidth > Toolkit.getDefaultToolkit().getScreenSize().width - 20) {
			framewidth = Toolkit.getDefaultToolkit().getScreenSize().width - 20;
		}

		if (frameheight > Toolkit.getDefaultToolkit().getScreenSize().height - 30) {
			frameheight = Toolkit.getDefaultToolkit().getScreenSize().height - 30;
		}

		// Of the three placement calls, setLocationRelativeTo runs last and sets the final
		// position.
		setBounds(0, 0, framewidth, frameheight);
		setResizable(true);
		setLocation(
				(this.ownerFrame.getToolkit().getScreenSize().width / 2 - this.ownerFrame
						.getWidth() / 2),
				(this.ownerFrame.getToolkit().getScreenSize().height / 2 - this.ownerFrame
						.getHeight() / 2));

		this.setLocationRelativeTo(this.ownerFrame);
		try {
			// The dialog is modal, so setVisible blocks until it is disposed; the finally removes
			// the payee listener even on failure, so later edits to the shared payee field stop
			// reaching this template.
			this.setVisible(true);
		} finally {
			payeeDocument.removeDocumentListener(payeeListener);
		}
	}

	/**
	 * @return dialog dismiss status.
	 */
	public final boolean isConfirmed() {
		// Stays false until SaveTemplateListener commits; cancel and Escape leave it false.
		return this.confirmed;
	}

	/**
	 * @return the template
	 */
	public final ChequeIssue getTemplate() {
		// Returns the same object the fields edited, changed even when the dialog was cancelled.
		return this.template;
	}

	/**
	 * main constructor.
	 * 
	 * @param issueFrame
	 *            the parent reference
	 * @param owner
	 *            parent frame
	 * @param localizer
	 *            localized messages
	 * @param chequeIssue
	 *            source object
	 */
	public ItemEditor(final ItemContext issueFrame, final JFrame owner,
			final Messages localizer, final ChequeIssue chequeIssue) {
		// Modal with an empty title; buildUi sets the real title.
		super(owner, "", true);
		this.chequeFrame = issueFrame;
		final JRootPane rootPane = getRootPane();
		// Binding on the root pane for WHEN_ANCESTOR_OF_FOCUSED_COMPONENT lets Escape work from
		// whichever field has focus.
		final InputMap inputMap = rootPane
				.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");
		final ActionMap actionMap = rootPane.getActionMap();
		actionMap.put("escape", new ItemEditorEscapeAction(this));
		this.confirmed = false;
		// The listeners keep a reference to this dialog and read its fields only when fired, so
		// creating them before the fields below are assigned is harmless.
		saveListener = new SaveTemplateListener(this);
		cancelListener = new CancelTemplateListener(this);
		this.ownerFrame = owner;
		this.messages = localizer;
		this.template = chequeIssue;
	}
}
