/*
 * Modal form for editing one ChequeLayout: name, label-or-envelope choice, page size, four
 * margins, label size, and column and row counts. The constructor stores the layout and binds
 * Escape, and buildUi must be called next; it creates the fields and blocks while the dialog is
 * shown. Each numeric field has a verifier that writes into settings when focus leaves it, and the
 * name field pushes every edit, so the layout changes while the user types, even if they later
 * cancel. Save calls confirm, which accepts only when no size or count is zero, and callers then
 * read isConfirmed and getSettings.
 */
package com.garsazo.cheque.app;

import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionListener;

import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JRootPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

import com.garsazo.cheque.ui.WrapLayout;
import com.garsazo.cheque.io.ImageLoader;
import com.garsazo.cheque.ui.Messages;
import com.garsazo.cheque.ui.FastScrollPane;
import com.garsazo.cheque.report.ChequeLayout;

final class PaperSettingsDialog
extends JDialog {
	private JFrame owner;
	private Messages messages;
	/**
	 * Only confirm sets this to true, and only after the values pass its check. The constructor
	 * and the Cancel button leave it false.
	 */
	boolean confirmed;
	/**
	 * The layout being edited. The verifiers and NameChangeListener write into it directly, so
	 * whoever passed it in sees every change.
	 */
	ChequeLayout settings;
	/**
	 * These controls are package-private so the listeners and verifiers in this package can read
	 * and rewrite them.
	 */
	JRadioButton labelRadio;
	JRadioButton envelopeRadio;
	JTextField nameField;
	JTextField widthField;
	JTextField heightField;
	JTextField topMarginField;
	JTextField bottomMarginField;
	JTextField leftMarginField;
	JTextField rightMarginField;
	JTextField columnsField;
	JTextField rowsField;
	JTextField labelWidthField;
	JTextField labelHeightField;
	/**
	 * Field initialisers run before the constructor body, so these listeners exist before settings
	 * is assigned. They only touch the dialog when clicked.
	 */
	private ActionListener saveListener = new SaveListener2(this);
	private ActionListener cancelListener = new CancelListener3(this);

	/**
	 * Fills every field from settings, adds Save and Cancel, sizes the dialog and shows it.
	 * Because the dialog is modal, this returns only after the dialog is hidden or disposed.
	 */
	final void buildUi() {
		this.setTitle(this.messages.getString("labelPaperFrame.addressLabel"));
		// Captions and controls are added in order, and an empty JLabel stands where a caption
		// would go for rows that have none.
		JPanel jPanel = new JPanel(new WrapLayout());
		jPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		jPanel.add(new JLabel(String.valueOf(this.messages.getString("labelPaperFrame.name")) + " : "));
		this.nameField = new JTextField(20);
		// The text is set before the document listener is attached, so filling the field does not
		// write the name back.
		this.nameField.setText(this.settings.getName());
		this.nameField.getDocument().addDocumentListener(new NameChangeListener(this));
		jPanel.add(this.nameField);
		this.labelRadio = new JRadioButton(this.messages.getString("labelPaperFrame.label"));
		this.envelopeRadio = new JRadioButton(this.messages.getString("labelPaperFrame.envelope"));
		// The listeners are attached before the setSelected below, so selecting the initial radio
		// fires its item listener once during the build.
		this.labelRadio.addItemListener(new CheckboxOffListener(this));
		this.envelopeRadio.addItemListener(new CheckboxOnListener(this));
		// The group lets only one of the two radios be selected.
		ButtonGroup buttonGroup = new ButtonGroup();
		buttonGroup.add(this.labelRadio);
		buttonGroup.add(this.envelopeRadio);
		if (this.settings.isEnvelope()) {
			this.envelopeRadio.setSelected(true);
		} else {
			this.labelRadio.setSelected(true);
		}
		jPanel.add(new JLabel(""));
		JPanel jPanel2 = new JPanel(new FlowLayout(3));
		jPanel2.add(this.labelRadio);
		jPanel2.add(this.envelopeRadio);
		jPanel.add(jPanel2);
		jPanel.add(new JLabel(String.valueOf(this.messages.getString("labelPaperFrame.pageSize")) + " : "));
		this.widthField = new JTextField(3);
		// The field first shows the stored value; the verifier rewrites it only when focus leaves
		// the field.
		this.widthField.setText(String.valueOf(this.settings.getWidth()));
		this.widthField.setInputVerifier(new TaxFieldVerifier(this));
		this.heightField = new JTextField(3);
		this.heightField.setText(String.valueOf(this.settings.getHeight()));
		this.heightField.setInputVerifier(new DiscountFieldVerifier(this));
		JPanel jPanel3 = new JPanel(new FlowLayout(0));
		jPanel3.add(new JLabel(String.valueOf(this.messages.getString("labelPaperFrame.width")) + " : "));
		jPanel3.add(this.widthField);
		jPanel3.add(new JLabel(" x "));
		jPanel3.add(new JLabel(String.valueOf(this.messages.getString("labelPaperFrame.height")) + " : "));
		jPanel3.add(this.heightField);
		jPanel.add(jPanel3);
		// The margins take two rows: top and bottom beside this caption, then left and right after
		// an empty caption.
		jPanel.add(new JLabel(String.valueOf(this.messages.getString("labelPaperFrame.margin")) + " : "));
		this.topMarginField = new JTextField(3);
		this.topMarginField.setText(String.valueOf(this.settings.getTopMargin()));
		this.topMarginField.setInputVerifier(new TotalFieldVerifier(this));
		this.bottomMarginField = new JTextField(3);
		this.bottomMarginField.setText(String.valueOf(this.settings.getBottomMargin()));
		this.bottomMarginField.setInputVerifier(new AmountFieldVerifier(this));
		this.leftMarginField = new JTextField(3);
		this.leftMarginField.setText(String.valueOf(this.settings.getLeftMargin()));
		this.leftMarginField.setInputVerifier(new LeftMarginVerifier(this));
		this.rightMarginField = new JTextField(3);
		this.rightMarginField.setText(String.valueOf(this.settings.getRightMargin()));
		this.rightMarginField.setInputVerifier(new RightMarginVerifier(this));
		JPanel jPanel4 = new JPanel(new FlowLayout(0));
		jPanel4.add(new JLabel(String.valueOf(this.messages.getString("labelPaperFrame.top")) + " : "));
		jPanel4.add(this.topMarginField);
		jPanel4.add(Box.createHorizontalStrut(10));
		jPanel4.add(new JLabel(String.valueOf(this.messages.getString("labelPaperFrame.bottom")) + " : "));
		jPanel4.add(this.bottomMarginField);
		jPanel.add(jPanel4);
		JPanel jPanel5 = new JPanel(new FlowLayout(0));
		jPanel5.add(new JLabel(String.valueOf(this.messages.getString("labelPaperFrame.left")) + " : "));
		jPanel5.add(this.leftMarginField);
		jPanel5.add(Box.createHorizontalStrut(10));
		jPanel5.add(new JLabel(String.valueOf(this.messages.getString("labelPaperFrame.right")) + " : "));
		jPanel5.add(this.rightMarginField);
		jPanel.add(new JLabel(""));
		jPanel.add(jPanel5);
		this.columnsField = new JTextField(3);
		this.columnsField.setText(String.valueOf(this.settings.getColumns()));
		this.columnsField.setInputVerifier(new ColumnsVerifier(this));
		this.rowsField = new JTextField(3);
		this.rowsField.setText(String.valueOf(this.settings.getRows()));
		this.rowsField.setInputVerifier(new RowsVerifier(this));
		jPanel.add(new JLabel(String.valueOf(this.messages.getString("labelPaperFrame.label")) + " : "));
		this.labelWidthField = new JTextField(3);
		this.labelWidthField.setText(String.valueOf(this.settings.getLabelWidth()));
		this.labelWidthField.setInputVerifier(new LabelWidthVerifier(this));
		this.labelHeightField = new JTextField(3);
		this.labelHeightField.setText(String.valueOf(this.settings.getLabelHeight()));
		this.labelHeightField.setInputVerifier(new LabelHeightVerifier(this));
		// Reusing jPanel4 and jPanel5 is harmless, because the earlier panels are already added to
		// the form and stay there.
		jPanel4 = new JPanel(new FlowLayout(0));
		jPanel4.add(new JLabel(String.valueOf(this.messages.getString("labelPaperFrame.width")) + " : "));
		jPanel4.add(this.labelWidthField);
		jPanel4.add(new JLabel(" x "));
		jPanel4.add(new JLabel(String.valueOf(this.messages.getString("labelPaperFrame.height")) + " : "));
		jPanel4.add(this.labelHeightField);
		jPanel.add(jPanel4);
		jPanel.add(new JLabel(""));
		jPanel5 = new JPanel(new FlowLayout(0));
		jPanel5.add(new JLabel(String.valueOf(this.messages.getString("labelPaperFrame.column")) + " : "));
		jPanel5.add(this.columnsField);
		jPanel5.add(new JLabel(" x "));
		jPanel5.add(new JLabel(String.valueOf(this.messages.getString("labelPaperFrame.row")) + " : "));
		jPanel5.add(this.rowsField);
		jPanel.add(jPanel5);
		jPanel.add(new JLabel(""));
		jPanel.add(new JLabel(this.messages.getString("labelPaperFrame.unitMM")));
		// The form scrolls, so the clamp below can make the dialog smaller than its packed size
		// without hiding fields.
		this.getContentPane().add(new FastScrollPane(jPanel), "Center");
		Container container = this.getContentPane();
		PaperSettingsDialog paperSettingsDialog = this;
		JPanel jPanel6 = new JPanel();
		JPanel jPanel7 = new JPanel(new GridLayout(1, 2, 5, 5));
		JButton button = new JButton(paperSettingsDialog.messages.getString("button.save"));
		button.setIcon(ImageLoader.loadIcon("images/ok16.png"));
		button.addActionListener(paperSettingsDialog.saveListener);
		jPanel7.add(button);
		JButton button2 = new JButton(paperSettingsDialog.messages.getString("button.cancel"));
		button2.setIcon(ImageLoader.loadIcon("images/cancel16.png"));
		button2.addActionListener(paperSettingsDialog.cancelListener);
		jPanel7.add(button2);
		jPanel6.add(jPanel7);
		container.add(jPanel6, "South");
		this.pack();
		// Keep the dialog within the screen
		int width = this.getWidth() + 20;
		int height = this.getHeight();
		if (width > Toolkit.getDefaultToolkit().getScreenSize().width - 20) {
			width = Toolkit.getDefaultToolkit().getScreenSize().width - 20;
		}
		if (height > Toolkit.getDefaultToolkit().getScreenSize().height - 30) {
			height = Toolkit.getDefaultToolkit().getScreenSize().height - 30;
		}
		this.setBounds(0, 0, width, height);
		this.setResizable(true);
		this.setLocation(this.owner.getToolkit().getScreenSize().width / 2 - this.owner.getWidth() / 2, this.owner.getToolkit().getScreenSize().height / 2 - this.owner.getHeight() / 2);
		// This runs after setLocation, so it decides the final position.
		this.setLocationRelativeTo(this.owner);
		this.setVisible(true);
	}

	/**
	 * Read after buildUi returns. It is true only when Save passed confirm's check.
	 */
	public final boolean isConfirmed() {
		return this.confirmed;
	}

	/**
	 * Called by SaveListener2. It rejects a layout in which page width or height, column or row
	 * count, or label width or height is zero; the margins may be zero.
	 */
	final void confirm() {
		// None of the sizes or counts may be zero
		if (this.settings.getWidth() == 0L || this.settings.getHeight() == 0L || this.settings.getColumns() == 0L || this.settings.getRows() == 0L || this.settings.getLabelWidth() == 0L || this.settings.getLabelHeight() == 0L) {
			String[] lines = new String[1];
			lines[0] = this.messages.getString("labelPaperFrame.notZero");
			MessageDialog messageDialog = new MessageDialog(this.owner, this.messages, this.messages.getString("labelPaperFrame.addressLabel"), this.messages.getString("labelPaperFrame.addressLabel"), lines, null, ImageLoader.loadIcon("images/info32.png"));
			messageDialog.setVisible(true);
			// The form stays open with confirmed false, so the user can correct the value and
			// press Save again.
			this.confirmed = false;
			return;
		}
		// The flag is set before dispose, so it is already true when buildUi returns to the
		// caller.
		this.confirmed = true;
		this.dispose();
	}

	/**
	 * Returns the same layout object the dialog was built with, including whatever the fields
	 * wrote into it, even after a cancel.
	 */
	public final ChequeLayout getSettings() {
		return this.settings;
	}

	/**
	 * Edits a fresh ChequeLayout with whatever defaults its no-argument constructor gives.
	 */
	PaperSettingsDialog(AddressLabelDialog addressLabelDialog, JFrame jFrame, Messages messageBundle) {
		this(addressLabelDialog, jFrame, messageBundle, new ChequeLayout());
	}

	PaperSettingsDialog(AddressLabelDialog addressLabelDialog, JFrame jFrame, Messages messageBundle, ChequeLayout chequeLayout) {
		super(jFrame, "", true);
		// Cancel the dialog on Escape
		JRootPane jRootPane = this.getRootPane();
		// Escape goes to CancelKeyAction through the WHEN_ANCESTOR_OF_FOCUSED_COMPONENT map, so it
		// works from any field.
		InputMap inputMap = jRootPane.getInputMap(1);
		inputMap.put(KeyStroke.getKeyStroke(27, 0), "escape");
		ActionMap actionMap = jRootPane.getActionMap();
		actionMap.put("escape", new CancelKeyAction(this));
		this.confirmed = false;
		this.owner = jFrame;
		this.messages = messageBundle;
		this.settings = chequeLayout;
	}

}
