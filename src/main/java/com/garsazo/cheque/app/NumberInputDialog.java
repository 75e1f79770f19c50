package com.garsazo.cheque.app;

import java.awt.event.ActionListener;

import javax.swing.ActionMap;
import javax.swing.BoxLayout;
import javax.swing.InputMap;
import javax.swing.JButton;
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

/**
 * Modal dialog asking for a number, prefilled with the given initial value.
 */
public final class NumberInputDialog extends JDialog
{
	private JFrame owner;
	Messages bundle;
	JTextField numberField;
	boolean confirmed;
	private String initialValue;
	private ActionListener okListener;
	private ActionListener cancelListener;

	public NumberInputDialog(JFrame paramJFrame, Messages paramMessages, String paramString)
	{
		super(paramJFrame, "", true);

		JRootPane localJRootPane = getRootPane();
		// Input map 1 is WHEN_ANCESTOR_OF_FOCUSED_COMPONENT, and key code 27 is Escape.
		InputMap localInputMap = localJRootPane.getInputMap(1);

		localInputMap.put(KeyStroke.getKeyStroke(27, 0), "escape");

		ActionMap localActionMap = localJRootPane.getActionMap();
		localActionMap.put("escape", new NumberInputEscapeAction(this));

		this.confirmed = false;

		this.okListener = new NumberInputOkListener(this);
		this.cancelListener = new NumberInputCancelListener(this);
		this.owner = paramJFrame;
		this.bundle = paramMessages;
		this.initialValue = paramString;
	}

	public final void display()
	{
		setTitle(this.bundle.getString2("documentFrame.number"));

		JPanel localJPanel1 = new JPanel();
		// Axis 3 is PAGE_AXIS, which stacks the two labels above the field.
		localJPanel1.setLayout(new BoxLayout(localJPanel1, 3));

		localJPanel1.add(new JLabel(this.bundle.getString2("documentFrame.inputNumber1")));
		localJPanel1.add(new JLabel(this.bundle.getString2("documentFrame.inputNumber2")));

		JPanel localJPanel2 = new JPanel();

		// Created only in display, so getNumber before display throws NullPointerException.
		this.numberField = new JTextField(30);

		this.numberField.setText(this.initialValue);

		localJPanel2.add(this.numberField);
		localJPanel1.add(localJPanel2);

		getContentPane().add(NoteHelper.wrapComponent(localJPanel1), "Center");

		JButton localJButton1 = new JButton(this.bundle.getString2("button.ok"));
		localJButton1.setIcon(IconLoader.loadIcon("images/ok16.png"));
		localJButton1.addActionListener(this.okListener);

		JButton localJButton2 = new JButton(this.bundle.getString2("button.cancel"));
		localJButton2.setIcon(IconLoader.loadIcon("images/cancel16.png"));
		localJButton2.addActionListener(this.cancelListener);

		getContentPane().add(NoteHelper.createButtonPanel(localJButton1, localJButton2), "South");

		pack();
		setResizable(false);
		setLocation(this.owner.getToolkit().getScreenSize().width / 2 - this.owner.getWidth() / 2, this.owner.getToolkit().getScreenSize().height / 2 - this.owner.getHeight() / 2);
		setLocationRelativeTo(this.owner);
		// Modal, so this blocks until OK with valid input, Cancel or Escape disposes the dialog.
		setVisible(true);
	}

	public final boolean isConfirmed()
	{
		return this.confirmed;
	}

	/**
	 * Rejects only empty or whitespace-only text and keeps the dialog open. The text is not
	 * checked for being numeric.
	 */
	final void validateInput()
	{
		String[] arrayOfString;
		if (this.numberField.getText().trim().length() == 0) {
			arrayOfString = new String[1];
			arrayOfString[0] = this.bundle.getString2("documentFrame.numberRequire");
			ChequeRecord.showDialog(this.owner, this.bundle.getString2("documentFrame.number"), this.bundle.getString2("documentFrame.number"), arrayOfString);
		} else
			try {
				// Set before dispose so the caller sees true after setVisible returns.
				this.confirmed = true;
				dispose();
			} catch (Exception localException) {
				localException.printStackTrace();
			}
	}

	/**
	 * Returns the raw, untrimmed text, though validation checked the trimmed form.
	 */
	public final String getNumber()
	{
		return this.numberField.getText();
	}
}
