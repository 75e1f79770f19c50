package com.garsazo.cheque.app;

import java.awt.event.ActionListener;

import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JButton;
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

/**
 * Modal dialog that changes the password. The old password must match the listener's title field.
 */
final class PasswordDialog2 extends JDialog
{
	private JFrame owner;
	private Messages bundle;
	private JPasswordField oldPassword;
	JPasswordField newPassword;
	private JPasswordField confirmPassword;
	boolean confirmed;
	private ActionListener saveListener;
	private ActionListener cancelListener;
	private ReportActionListener task;

	public final void display()
	{
		setTitle(this.bundle.getString2("documentFrame.setPassword"));

		JPanel localJPanel = new JPanel(new WrapLayout());
		localJPanel.add(new JLabel(this.bundle.getString2("documentFrame.oldPwd") + " : "));
		localJPanel.add(this.oldPassword);
		localJPanel.add(new JLabel(this.bundle.getString2("documentFrame.newPwd") + " : "));
		localJPanel.add(this.newPassword);
		localJPanel.add(new JLabel(this.bundle.getString2("documentFrame.newPwd2") + " : "));
		localJPanel.add(this.confirmPassword);

		getContentPane().add(NoteHelper.wrapComponent(localJPanel), "Center");

		JButton localJButton1 = new JButton(this.bundle.getString2("button.save"));
		localJButton1.setIcon(IconLoader.loadIcon("images/ok16.png"));
		localJButton1.addActionListener(this.saveListener);

		JButton localJButton2 = new JButton(this.bundle.getString2("button.cancel"));
		localJButton2.setIcon(IconLoader.loadIcon("images/cancel16.png"));
		localJButton2.addActionListener(this.cancelListener);

		getContentPane().add(NoteHelper.createButtonPanel(localJButton1, localJButton2), "South");

		pack();
		setResizable(false);
		setLocation(this.owner.getToolkit().getScreenSize().width / 2 - this.owner.getWidth() / 2, this.owner.getToolkit().getScreenSize().height / 2 - this.owner.getHeight() / 2);
		setLocationRelativeTo(this.owner);
		// The dialog is modal, so this blocks until it is disposed. Callers read isConfirmed
		// afterwards.
		setVisible(true);
	}

	public final boolean isConfirmed()
	{
		return this.confirmed;
	}

	/**
	 * Rules: the old password must equal task.title exactly. A new password may be empty, or else
	 * 6 or more characters, so 5 is rejected. On any failure the dialog stays open with confirmed
	 * false.
	 */
	final void validateInput()
	{
		String[] arrayOfString;
		if (!new String(this.oldPassword.getPassword()).equals(this.task.title)) {
			arrayOfString = new String[1];
			arrayOfString[0] = this.bundle.getString2("documentFrame.incorrectOldPwd");
			ChequeRecord.showDialog(this.owner, this.bundle.getString2("documentFrame.setPassword"), this.bundle.getString2("documentFrame.setPassword"), arrayOfString);
			this.confirmed = false;
		}
		else if ((this.newPassword.getPassword().length > 0) && (this.newPassword.getPassword().length < 6)) {
			arrayOfString = new String[1];
			arrayOfString[0] = this.bundle.getString2("documentFrame.pwdLength");
			ChequeRecord.showDialog(this.owner, this.bundle.getString2("documentFrame.setPassword"), this.bundle.getString2("documentFrame.setPassword"), arrayOfString);
			this.confirmed = false;
		} else {
			// Leaving both new and confirm empty skips the match check. Otherwise they must be
			// equal, so an empty new password with a filled confirm fails.
			if (((this.newPassword.getPassword().length != 0) || (this.confirmPassword.getPassword().length != 0)) && (!new String(this.newPassword.getPassword()).equals(new String(this.confirmPassword.getPassword()))))
			{
				arrayOfString = new String[1];
				arrayOfString[0] = this.bundle.getString2("documentFrame.pwdMisMatch");
				ChequeRecord.showDialog(this.owner, this.bundle.getString2("documentFrame.setPassword"), this.bundle.getString2("documentFrame.setPassword"), arrayOfString);
				this.confirmed = false;
			} else {
				try {
					// Set before dispose so the modal caller sees true once setVisible returns.
					this.confirmed = true;
					dispose();
				} catch (Exception localException) {
					localException.printStackTrace();
				}
			}
		}
	}

	public PasswordDialog2(ReportActionListener paramDocumentActionListener, JFrame paramJFrame, Messages paramMessages)
	{
		super(paramJFrame, "", true);
		this.task = paramDocumentActionListener;
		JRootPane localJRootPane = getRootPane();
		// Input map 1 is WHEN_ANCESTOR_OF_FOCUSED_COMPONENT, so Escape works whichever field has
		// focus.
		InputMap localInputMap = localJRootPane.getInputMap(1);

		// Key code 27 is Escape.
		localInputMap.put(KeyStroke.getKeyStroke(27, 0), "escape");

		ActionMap localActionMap = localJRootPane.getActionMap();
		localActionMap.put("escape", new PasswordDialogEscapeAction(this));

		// Created here rather than in display because validateInput reads them. newPassword is
		// package-visible so callers can read it.
		this.oldPassword = new JPasswordField(20);
		this.newPassword = new JPasswordField(20);
		this.confirmPassword = new JPasswordField(20);
		this.confirmed = false;

		this.saveListener = new PasswordSaveListener2(this);
		this.cancelListener = new PasswordCancelListener4(this);
		this.owner = paramJFrame;
		this.bundle = paramMessages;
	}
}
