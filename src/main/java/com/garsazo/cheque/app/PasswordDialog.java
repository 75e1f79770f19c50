/*
 * Modal dialog that asks for a password and compares it with the string given to the constructor.
 * The OK button and Enter in the password field both go through PasswordOkListener to
 * verifyPassword(), and Cancel goes through PasswordCancelListener. Because the dialog is modal,
 * showDialog() blocks until one of them disposes it, after which the caller reads isConfirmed().
 */
package com.garsazo.cheque.app;

import com.garsazo.cheque.ui.ChequeRecord;
import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.Messages;
import com.garsazo.cheque.ui.NoteHelper;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;

public final class PasswordDialog extends JDialog {
	private JFrame parentFrame;
	private Messages resources;
	private JPasswordField passwordField;
	/**
	 * Package-private so the cancel listener can clear it; true only after a matching password.
	 */
	boolean confirmed = false;
	private String expectedPassword;

	private ActionListener okListener = new PasswordOkListener(this);
	private ActionListener cancelListener = new PasswordCancelListener(this);

	public PasswordDialog(JFrame frame, Messages messages, String pwd) {
		super(frame, "", true);
		parentFrame = frame;
		resources = messages;
		expectedPassword = pwd;
	}

	public final void showDialog() {
		setTitle(resources.getString2("documentFrame.password"));
		JPanel content = new JPanel();
		content.setLayout(new BoxLayout(content, BoxLayout.PAGE_AXIS));
		JLabel label1 = new JLabel(resources.getString2("documentFrame.inputPassword1"));
		label1.setAlignmentX(Component.LEFT_ALIGNMENT);
		
		JLabel label2 = new JLabel(resources.getString2("documentFrame.inputPassword2"));
		label2.setAlignmentX(Component.LEFT_ALIGNMENT);
		content.add(label1);
		content.add(label2);
		
		passwordField = new JPasswordField(30);
		// Pressing Enter in the field fires the same check as the OK button.
		passwordField.addActionListener(okListener);
		passwordField.setAlignmentX(Component.LEFT_ALIGNMENT);
		content.add(passwordField);
		
		getContentPane().add(NoteHelper.wrapComponent(content), 
                        BorderLayout.CENTER);

		JButton ok = new JButton(resources.getString2("button.ok"));
		ok.setIcon(IconLoader.loadIcon("images/ok16.png"));
		ok.addActionListener(okListener);
		JButton cancel = new JButton(resources.getString2("button.cancel"));
		cancel.setIcon(IconLoader.loadIcon("images/cancel16.png"));
		cancel.addActionListener(cancelListener);
		getContentPane().add(NoteHelper.createButtonPanel(ok, cancel),
                        BorderLayout.SOUTH);

		pack();
		setResizable(false);
		setLocation(parentFrame.getToolkit().getScreenSize().width / 2 - parentFrame.getWidth() / 2,
                        parentFrame.getToolkit().getScreenSize().height / 2 - parentFrame.getHeight() / 2);
		// Centres the dialog over the parent frame, replacing the location set just above.
		setLocationRelativeTo(parentFrame);
		// Blocks here until dispose() is called, since the dialog is modal.
		setVisible(true);
	}

	public final boolean isConfirmed() {
		return confirmed;
	}

	final void verifyPassword() {
		confirmed = false;
		String password = new String(passwordField.getPassword());
		// Exact, case-sensitive match; a null expected password never matches.
		if (!password.equals(expectedPassword)) {
			String warnMsg = resources.getString2("documentFrame.incorrectPwd");
			String[] msg = { warnMsg };
			// On a mismatch a message is shown and the dialog stays open for another attempt.
			ChequeRecord.showDialog(parentFrame, 
                                resources.getString2("documentFrame.password"),
                                resources.getString2("documentFrame.password"), 
                                msg);
			confirmed = false;
		}
		else {
			confirmed = true;
			// Disposing ends the modal wait in showDialog().
			dispose();
		}
	}
}
