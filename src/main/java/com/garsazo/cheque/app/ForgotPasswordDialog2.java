/*
 * Lets a user who forgot the cheque password get it back by answering a stored question. The
 * constructor opens a connection, loads the stored password, question and answer, and decrypts
 * each one that is not empty. showDialog builds the modal form that shows the question, so it must
 * follow construction. The OK listener calls checkAnswer: on a case-insensitive match it closes
 * the form and shows the password in a message, and otherwise it shows an error and keeps the form
 * open. Cancel only disposes the form.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.SQLException;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import com.garsazo.cheque.report.DbPatch;
import com.garsazo.cheque.ui.AppException;
import com.garsazo.cheque.ui.ChequeRecord;
import com.garsazo.cheque.ui.DatabaseManager;
import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.Messages;
import com.garsazo.cheque.ui.NoteHelper;

public final class ForgotPasswordDialog2 extends JDialog {
	private JDialog parent;
	private Messages messages;
	private JTextField answerField;
	/**
	 * These hold decrypted values set in the constructor. Each stays null if a lookup throws
	 * before reaching it, and stays empty when the stored value is empty.
	 */
	private String password;
	private String question;
	private String answer;
	/**
	 * Both listeners are built by field initialisers, which run before the constructor body, so
	 * they exist by the time showDialog attaches them.
	 */
	private ActionListener okListener = new AnswerOkListener(this);
	private ActionListener cancelListener = new AnswerCancelListener(this);

	public ForgotPasswordDialog2(JDialog parent, Messages messages) {
		super(parent, "", true);
		this.parent = parent;
		this.messages = messages;

		// SID5 holds the password, SID7 the recovery question, SID8 its answer
		Connection connection = null;
		// One DbPatch serves all three lookups. Each lookup sets the name, runs insertPatch with
		// the connection, and then reads the value through getPatchVersion.
		try {
			connection = DatabaseManager.getConnection();
			DbPatch patch;
			patch = new DbPatch();
			patch.setPatchName("SID5");
			patch.insertPatch(connection);
			this.password = patch.getPatchVersion();
			if (this.password.length() > 0) {
				this.password = PdfUtils.decryptValue(this.password);
			}

			patch.setPatchName("SID7");
			patch.insertPatch(connection);
			this.question = patch.getPatchVersion();
			if (this.question.length() > 0) {
				this.question = PdfUtils.decryptValue(this.question);
			}

			patch.setPatchName("SID8");
			patch.insertPatch(connection);
			this.answer = patch.getPatchVersion();
			if (this.answer.length() > 0) {
				this.answer = PdfUtils.decryptValue(this.answer);
			}

		} catch (AppException e) {
			// After a failure the fields not yet reached stay null. checkAnswer then never
			// matches, because equalsIgnoreCase returns false for a null argument.
			e.printStackTrace();
		} finally {
			// The connection is closed here whether or not a lookup failed.
			if (connection != null) {
				try {
					connection.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
		}

	}

	public final void showDialog() {
		this.setTitle(this.messages.getString2("mainPasswordPromptFrame.forgetPassword") + " - " + this.messages.getString2("menu.chequePassword"));
		JPanel panel;
		panel = new JPanel();
		panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
		JLabel promptLabel;
		promptLabel = new JLabel(this.messages.getString2("mainPasswordPromptFrame.answerQuestion"));
		promptLabel.setAlignmentX(0.0F);
		panel.add(promptLabel);
		JLabel questionLabel;
		questionLabel = new JLabel(this.question);
		questionLabel.setAlignmentX(0.0F);
		panel.add(questionLabel);
		this.answerField = new JTextField(30);
		this.answerField.setAlignmentX(0.0F);
		panel.add(this.answerField);
		this.getContentPane().add(NoteHelper.wrapComponent(panel), "Center");
		JButton okButton;
		okButton = new JButton(this.messages.getString2("button.ok"));
		okButton.setIcon(IconLoader.loadIcon("images/ok16.png"));
		okButton.addActionListener(this.okListener);
		JButton cancelButton;
		cancelButton = new JButton(this.messages.getString2("button.cancel"));
		cancelButton.setIcon(IconLoader.loadIcon("images/cancel16.png"));
		cancelButton.addActionListener(this.cancelListener);
		this.getContentPane().add(NoteHelper.createButtonPanel(okButton, cancelButton), "South");
		this.pack();
		this.setResizable(false);
		this.setLocation(this.parent.getToolkit().getScreenSize().width / 2 - this.parent.getWidth() / 2, this.parent.getToolkit().getScreenSize().height / 2 - this.parent.getHeight() / 2);
		// This call runs last, so it sets the final position and centres the dialog over the
		// parent.
		this.setLocationRelativeTo(this.parent);
		// The dialog is modal, so this call blocks until the dialog is disposed.
		this.setVisible(true);
	}

	final void checkAnswer() {
		// Matching ignores case: with a stored answer of Paris, typing paris succeeds. A wrong
		// answer leaves the dialog open for another try.
		if (!this.answerField.getText().equalsIgnoreCase(this.answer)) {
			String[] messageLines;
			(messageLines = new String[1])[0] = this.messages.getString2("mainPasswordPromptFrame.answerNotCorrect");
			ChequeRecord.showDialog(this.parent, this.messages.getString2("recoveryFrame.recover"), this.messages.getString2("recoveryFrame.recover"), messageLines);
		} else {
			// The dialog closes before the message that shows the password is raised over the
			// parent.
			this.dispose();
			String[] messageLines;
			(messageLines = new String[1])[0] = this.messages.getString2("mainPasswordPromptFrame.passwordIs") + this.password;
			ChequeRecord.showDialog(this.parent, this.messages.getString2("recoveryFrame.recover"), this.messages.getString2("recoveryFrame.recover"), messageLines);
		}

	}
}
