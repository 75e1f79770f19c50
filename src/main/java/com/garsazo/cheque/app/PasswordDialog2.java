/*
 * Modal dialog for changing a password, with old, new and confirmation fields. The old entry is
 * compared against the task's title field; the new one must be empty or at least six characters
 * long, and the new and confirmation entries must match. Save runs validateInput, which shows a
 * message and keeps the dialog open on the first check that fails, or else sets confirmed and
 * disposes. Cancel and Escape clear confirmed. Callers read isConfirmed and newPassword once
 * display returns.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;

import com.garsazo.cheque.ui.ChequeRecord;
import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.Messages;
import com.garsazo.cheque.ui.NoteHelper;
import com.garsazo.cheque.ui.WrapLayout;

final class PasswordDialog2 extends JDialog
{
	private JFrame owner;
	private Messages bundle;
	private JPasswordField oldPassword;
	/**
	 * Package-visible so callers can read the chosen password after the dialog is confirmed.
	 */
	JPasswordField newPassword;
	private JPasswordField confirmPassword;
	boolean confirmed;
	private ActionListener saveListener;
	private ActionListener cancelListener;
	/**
	 * Holds the current password in its title field, which validateInput reads.
	 */
	private ReportActionListener task;

	public final void display()
	{
		setTitle(this.bundle.getString2("documentFrame.setPassword"));

		JPanel panel = new JPanel(new WrapLayout());
		panel.add(new JLabel(this.bundle.getString2("documentFrame.oldPwd") + " : "));
		panel.add(this.oldPassword);
		panel.add(new JLabel(this.bundle.getString2("documentFrame.newPwd") + " : "));
		panel.add(this.newPassword);
		panel.add(new JLabel(this.bundle.getString2("documentFrame.newPwd2") + " : "));
		panel.add(this.confirmPassword);

		getContentPane().add(NoteHelper.wrapComponent(panel), "Center");

		JButton saveButton = new JButton(this.bundle.getString2("button.save"));
		saveButton.setIcon(IconLoader.loadIcon("images/ok16.png"));
		saveButton.addActionListener(this.saveListener);

		JButton cancelButton = new JButton(this.bundle.getString2("button.cancel"));
		cancelButton.setIcon(IconLoader.loadIcon("images/cancel16.png"));
		cancelButton.addActionListener(this.cancelListener);

		getContentPane().add(NoteHelper.createButtonPanel(saveButton, cancelButton), "South");

		pack();
		setResizable(false);
		setLocation(this.owner.getToolkit().getScreenSize().width / 2 - this.owner.getWidth() / 2, this.owner.getToolkit().getScreenSize().height / 2 - this.owner.getHeight() / 2);
		setLocationRelativeTo(this.owner);
		setVisible(true);
	}

	public final boolean isConfirmed()
	{
		return this.confirmed;
	}

	final void validateInput()
	{
		String[] message;
		// Plain string equality: the old entry must match the task's title exactly, including case
		// and spaces.
		if (!new String(this.oldPassword.getPassword()).equals(this.task.title)) {
			message = new String[1];
			message[0] = this.bundle.getString2("documentFrame.incorrectOldPwd");
			ChequeRecord.showDialog(this.owner, this.bundle.getString2("documentFrame.setPassword"), this.bundle.getString2("documentFrame.setPassword"), message);
			this.confirmed = false;
		}
		else if ((this.newPassword.getPassword().length > 0) && (this.newPassword.getPassword().length < 6)) {
			message = new String[1];
			message[0] = this.bundle.getString2("documentFrame.pwdLength");
			ChequeRecord.showDialog(this.owner, this.bundle.getString2("documentFrame.setPassword"), this.bundle.getString2("documentFrame.setPassword"), message);
			this.confirmed = false;
		} else {
			// Skipped when both fields are empty, so saving with both left blank is accepted. With
			// "secret1" and "secret2" the strings differ and the mismatch message shows.
			if (((this.newPassword.getPassword().length != 0) || (this.confirmPassword.getPassword().length != 0)) && (!new String(this.newPassword.getPassword()).equals(new String(this.confirmPassword.getPassword()))))
			{
				message = new String[1];
				message[0] = this.bundle.getString2("documentFrame.pwdMisMatch");
				ChequeRecord.showDialog(this.owner, this.bundle.getString2("documentFrame.setPassword"), this.bundle.getString2("documentFrame.setPassword"), message);
				this.confirmed = false;
			} else {
				try {
					this.confirmed = true;
					dispose();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}
	}

	/**
	 * Only the task, owner and bundle are stored here and the three fields are created; the layout
	 * waits for display.
	 */
	public PasswordDialog2(ReportActionListener task, JFrame owner, Messages bundle)
	{
		super(owner, "", true);
		this.task = task;
		JRootPane rootPane = getRootPane();
		// Escape works whichever field has focus.
		InputMap inputMap = rootPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);

		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");

		ActionMap actionMap = rootPane.getActionMap();
		actionMap.put("escape", new PasswordDialogEscapeAction(this));

		this.oldPassword = new JPasswordField(20);
		this.newPassword = new JPasswordField(20);
		this.confirmPassword = new JPasswordField(20);
		this.confirmed = false;

		this.saveListener = new PasswordSaveListener2(this);
		this.cancelListener = new PasswordCancelListener4(this);
		this.owner = owner;
		this.bundle = bundle;
	}
}
