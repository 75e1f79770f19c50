/*
 * Modal dialog that asks for a number, prefilled with an initial value. The constructor wires the
 * Escape, OK and Cancel handlers; display builds the layout and shows the dialog, blocking until
 * it closes because it is modal. OK runs validateInput, which refuses blank text with a message
 * and otherwise sets confirmed and disposes; Escape and Cancel clear confirmed. Callers read
 * isConfirmed and getNumber once display returns.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.ActionMap;
import javax.swing.BoxLayout;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

import com.garsazo.cheque.ui.ChequeRecord;
import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.Messages;
import com.garsazo.cheque.ui.NoteHelper;

public final class NumberInputDialog extends JDialog
{
	private JFrame owner;
	Messages bundle;
	JTextField numberField;
	/**
	 * Package-visible so the OK, Cancel and Escape handlers can set it; it starts false.
	 */
	boolean confirmed;
	private String initialValue;
	private ActionListener okListener;
	private ActionListener cancelListener;

	public NumberInputDialog(JFrame owner, Messages bundle, String initialValue)
	{
		super(owner, "", true);

		JRootPane root = getRootPane();
		// The ancestor-of-focused map lets Escape work while the text field has focus.
		InputMap inputMap = root.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);

		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");

		ActionMap actionMap = root.getActionMap();
		actionMap.put("escape", new NumberInputEscapeAction(this));

		this.confirmed = false;

		this.okListener = new NumberInputOkListener(this);
		this.cancelListener = new NumberInputCancelListener(this);
		this.owner = owner;
		this.bundle = bundle;
		this.initialValue = initialValue;
	}

	public final void display()
	{
		setTitle(this.bundle.getString2("documentFrame.number"));

		JPanel panel = new JPanel();
		// Stacks the two labels above the field.
		panel.setLayout(new BoxLayout(panel, BoxLayout.PAGE_AXIS));

		panel.add(new JLabel(this.bundle.getString2("documentFrame.inputNumber1")));
		panel.add(new JLabel(this.bundle.getString2("documentFrame.inputNumber2")));

		JPanel fieldPanel = new JPanel();

		// The field is created only here, so getNumber before display throws NullPointerException.
		this.numberField = new JTextField(30);

		this.numberField.setText(this.initialValue);

		fieldPanel.add(this.numberField);
		panel.add(fieldPanel);

		getContentPane().add(NoteHelper.wrapComponent(panel), "Center");

		JButton okButton = new JButton(this.bundle.getString2("button.ok"));
		okButton.setIcon(IconLoader.loadIcon("images/ok16.png"));
		okButton.addActionListener(this.okListener);

		JButton cancelButton = new JButton(this.bundle.getString2("button.cancel"));
		cancelButton.setIcon(IconLoader.loadIcon("images/cancel16.png"));
		cancelButton.addActionListener(this.cancelListener);

		getContentPane().add(NoteHelper.createButtonPanel(okButton, cancelButton), "South");

		pack();
		setResizable(false);
		setLocation(this.owner.getToolkit().getScreenSize().width / 2 - this.owner.getWidth() / 2, this.owner.getToolkit().getScreenSize().height / 2 - this.owner.getHeight() / 2);
		setLocationRelativeTo(this.owner);
		// Blocks here until the dialog is disposed, because the dialog is modal.
		setVisible(true);
	}

	public final boolean isConfirmed()
	{
		return this.confirmed;
	}

	final void validateInput()
	{
		String[] messageLines;
		// The text is trimmed, so "   " counts as empty; the dialog stays open for another try.
		if (this.numberField.getText().trim().length() == 0) {
			messageLines = new String[1];
			messageLines[0] = this.bundle.getString2("documentFrame.numberRequire");
			ChequeRecord.showDialog(this.owner, this.bundle.getString2("documentFrame.number"), this.bundle.getString2("documentFrame.number"), messageLines);
		} else
			try {
				this.confirmed = true;
				dispose();
			} catch (Exception e) {
				e.printStackTrace();
			}
	}

	/**
	 * Returns the raw, untrimmed text even after a cancel, so callers should check isConfirmed
	 * first.
	 */
	public final String getNumber()
	{
		return this.numberField.getText();
	}
}
