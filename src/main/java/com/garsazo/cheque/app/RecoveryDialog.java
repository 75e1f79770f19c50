/*
 * Modal dialog for setting the password recovery question and answer. The constructor reads both
 * values from the QUESTION and ANSWER application settings over one database connection and
 * decrypts any non-empty value. The display method then builds the form with the fields
 * pre-filled, wires the save and cancel listeners and shows the dialog. Those listeners read the
 * package-visible fields directly and report the result through saved, so the constructor must run
 * before display. Because the dialog is modal, saved is meaningful once display returns.
 */
package com.garsazo.cheque.app;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.sql.SQLException;

import javax.swing.ActionMap;
import javax.swing.BorderFactory;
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

import com.garsazo.cheque.model.AppSettings;
import com.garsazo.cheque.ui.ConnectionManager;
import com.garsazo.cheque.ui.WrapLayout;
import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.InputException;
import com.garsazo.cheque.ui.Messages;

public final class RecoveryDialog extends JDialog {

	/**
	 * Main Frame
	 */
	JFrame owner;

	/**
	 * GUI text language interface
	 */
	Messages messages;

	/**
	 * question text field
	 */
	JTextField questionField;

	/**
	 * answer text field
	 */
	JTextField answerField;

	/**
	 * Outcome flag that starts false; the save listener sets it, while the cancel listener and the
	 * Escape action clear it.
	 */
	boolean saved;

	/**
	 * recovery question
	 */
	private String question;

	/**
	 * recovery answer
	 */
	private String answer;

	private ActionListener saveListener, cancelListener;

	/**
	 * Constructor
	 * 
	 * @param frame
	 * @param messages
	 */
	public RecoveryDialog(JFrame frame, Messages messages) {
		// The dialog is modal with an empty title, and display sets the localized title later.
		super(frame, "", true);

		JRootPane rootPane = getRootPane();
		// Pressing Escape anywhere in the dialog runs the close action, which clears saved and
		// disposes the dialog.
		InputMap inputMap = rootPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE,0),"escape");
		ActionMap actionMap = rootPane.getActionMap();
		actionMap.put("escape", new CloseRecoveryAction(this));

		questionField = new JTextField(20);
		answerField = new JTextField(20);

		saved = false;

		question = "";
		answer = "";

		saveListener = new SaveRecoveryListener(this);
		cancelListener = new CancelRecoveryListener(this);

		owner = frame;
		this.messages = messages;

		Connection con = null;
		try {
			con = ConnectionManager.getConnection();
			AppSettings setting = new AppSettings();
			setting.setKey("QUESTION");
			setting.load(con);
			question = setting.getValue();
			// An empty stored value is left as the empty string and not passed to decrypt, so the
			// field simply shows empty.
			if (question.length() > 0) {
				question = ChequeAppUtils.decrypt(question, 534210L);
			}

			setting.setKey("ANSWER");
			setting.load(con);
			answer = setting.getValue();
			if (answer.length() > 0) {
				answer = ChequeAppUtils.decrypt(answer, 534210L);
			}
		} catch (InputException e) {
			e.printStackTrace();
		} finally {
			if (con != null) {
				try {
					con.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Display
	 */
	public final void display() {
		setTitle(messages.getText("recoveryFrame.recover"));
		JPanel pane = new JPanel();
		pane.setLayout(new BoxLayout(pane, BoxLayout.PAGE_AXIS));

		String messageKey = "textMesg.recover";
		JPanel messagePanel = ChequeAppUtils.createMessagePanel(messageKey, null);
		pane.add(messagePanel);

		JPanel textPanel = new JPanel(new WrapLayout());
		textPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		JLabel questionLabel = new JLabel(messages
				.getText("recoveryFrame.question")
				+ " : ");
		textPanel.add(questionLabel);

		// The fields are filled from the values loaded in the constructor, so the user edits the
		// current question and answer.
		questionField.setText(question);
		textPanel.add(questionField);

		JLabel answerLabel = new JLabel(messages
				.getText("recoveryFrame.answer")
				+ " : ");
		textPanel.add(answerLabel);

		answerField.setText(answer);
		textPanel.add(answerField);

		pane.add(textPanel);
		getContentPane().add(pane, BorderLayout.CENTER);

		JPanel bottom3 = new JPanel();

		JPanel buttonPane3A = new JPanel(new GridLayout(1, 2, 5, 5));
		JButton saveButton = new JButton(this.messages.getText("button.save"));
		saveButton.setIcon(IconLoader.load("images/ok24.png"));
		saveButton.addActionListener(this.saveListener);
		buttonPane3A.add(saveButton);

		JButton cancelButton = new JButton(this.messages.getText("button.cancel"));
		cancelButton.setIcon(IconLoader.load("images/cancel24.png"));
		cancelButton.addActionListener(this.cancelListener);
		buttonPane3A.add(cancelButton);
		bottom3.add(buttonPane3A);

		getContentPane().add(bottom3, BorderLayout.SOUTH);

		pack();
		questionField.requestFocusInWindow();
		setResizable(true);

		setLocation((owner.getToolkit().getScreenSize().width / 2)
				- (owner.getWidth() / 2),
				(owner.getToolkit().getScreenSize().height / 2)
						- (owner.getHeight() / 2));

		setLocationRelativeTo(owner);
		// Because the dialog is modal, this call blocks until the dialog is closed.
		setVisible(true);
	}
}
