/*
 * Modal form for setting the password-recovery question and answer. The constructor binds Escape
 * to cancel, creates the two text fields, and loads the current question and answer, decrypting
 * any that are stored. showDialog then shows these values pre-filled. Save calls saveAnswers,
 * which requires both fields, encrypts and stores them, commits, and only then marks the dialog
 * accepted and closes it. Cancel and Escape both dispose with accepted false, so callers check
 * isAccepted after showDialog returns.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.sql.SQLException;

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

import com.garsazo.cheque.report.DbPatch;
import com.garsazo.cheque.ui.AppException;
import com.garsazo.cheque.ui.ChequeRecord;
import com.garsazo.cheque.ui.DatabaseManager;
import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.Messages;
import com.garsazo.cheque.ui.NoteHelper;
import com.garsazo.cheque.ui.WrapLayout;

public final class PasswordRecoveryDialog2 extends JDialog {
	private JFrame parent;
	private Messages messages;
	private JTextField questionField;
	private JTextField answerField;
	boolean accepted;
	private String savedQuestion;
	private String savedAnswer;
	private ActionListener saveListener;
	private ActionListener cancelListener;

	public PasswordRecoveryDialog2(JFrame parent, Messages messages) {
		super(parent, "", true);
		JRootPane rootPane;
		InputMap inputMap;
		// The binding is on the root pane with WHEN_ANCESTOR_OF_FOCUSED_COMPONENT, so Escape works
		// whichever field has focus.
		inputMap = (rootPane = this.getRootPane()).getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");
		ActionMap actionMap;
		actionMap = rootPane.getActionMap();
		actionMap.put("escape", new EscapeKeyAction8(this));
		// The fields are created here so that showDialog can fill them and saveAnswers can read
		// them.
		this.questionField = new JTextField(20);
		this.answerField = new JTextField(20);
		this.accepted = false;
		// These empty defaults remain if loading fails, and the form then opens with blank fields.
		this.savedQuestion = "";
		this.savedAnswer = "";
		this.saveListener = new RecoverySaveListener2(this);
		this.cancelListener = new RecoveryCancelListener2(this);
		this.parent = parent;
		this.messages = messages;

		// SID7 holds the recovery question, SID8 its answer
		try (Connection connection = DatabaseManager.getConnection()) {
			DbPatch patch;
			patch = new DbPatch();
			patch.setPatchName("SID7");
			patch.insertPatch(connection);
			this.savedQuestion = patch.getPatchVersion();
			if (this.savedQuestion.length() > 0) {
				this.savedQuestion = PdfUtils.decryptValue(this.savedQuestion);
			}

			patch.setPatchName("SID8");
			patch.insertPatch(connection);
			this.savedAnswer = patch.getPatchVersion();
			if (this.savedAnswer.length() > 0) {
				this.savedAnswer = PdfUtils.decryptValue(this.savedAnswer);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		} catch (AppException e) {
			e.printStackTrace();
		}

	}

	public final void showDialog() {
		this.setTitle(this.messages.getString2("recoveryFrame.recover") + " - " + this.messages.getString2("menu.chequePassword"));
		JPanel panel;
		panel = new JPanel();
		panel.setLayout(new BoxLayout(panel, BoxLayout.PAGE_AXIS));
		String messageKey = "textMesg.recover";
		panel.add(PdfUtils.buildMessagePanel("textMesg.recover", (String[])null));
		JPanel fieldsPanel;
		fieldsPanel = new JPanel(new WrapLayout());
		fieldsPanel.add(new JLabel(this.messages.getString2("recoveryFrame.question") + " : "));
		// The loaded values pre-fill the fields, so saving without edits writes the same question
		// and answer back.
		this.questionField.setText(this.savedQuestion);
		fieldsPanel.add(this.questionField);
		fieldsPanel.add(new JLabel(this.messages.getString2("recoveryFrame.answer") + " : "));
		this.answerField.setText(this.savedAnswer);
		fieldsPanel.add(this.answerField);
		panel.add(fieldsPanel);
		this.getContentPane().add(NoteHelper.wrapComponent(panel), "Center");
		JButton saveButton;
		saveButton = new JButton(this.messages.getString2("button.save"));
		saveButton.setIcon(IconLoader.loadIcon("images/ok16.png"));
		saveButton.addActionListener(this.saveListener);
		JButton cancelButton;
		cancelButton = new JButton(this.messages.getString2("button.cancel"));
		cancelButton.setIcon(IconLoader.loadIcon("images/cancel16.png"));
		cancelButton.addActionListener(this.cancelListener);
		this.getContentPane().add(NoteHelper.createButtonPanel(saveButton, cancelButton), "South");
		this.pack();
		this.setResizable(false);
		this.setLocation(this.parent.getToolkit().getScreenSize().width / 2 - this.parent.getWidth() / 2, this.parent.getToolkit().getScreenSize().height / 2 - this.parent.getHeight() / 2);
		this.setLocationRelativeTo(this.parent);
		this.setVisible(true);
	}

	public final boolean isAccepted() {
		return this.accepted;
	}

	final void saveAnswers() {
		// Both fields must be non-empty. If a question is typed but the answer is blank, the else
		// branch shows an error and nothing is written.
		if (this.questionField.getText().length() != 0 && this.answerField.getText().length() != 0) {
			try {
				Connection connection = null;
				try {
					connection = DatabaseManager.getConnection();
					DbPatch patch;
					// One DbPatch carries both writes, the question first and then the answer,
					// each encrypted before it is set. A single commit follows the second save.
					patch = new DbPatch();
					patch.setPatchName("SID7");
					patch.setPatchVersion(PdfUtils.encryptValue(this.questionField.getText()));
					patch.save(connection);
					patch.setPatchName("SID8");
					patch.setPatchVersion(PdfUtils.encryptValue(this.answerField.getText()));
					patch.save(connection);
					connection.commit();
				} catch (SQLException e) {
					e.printStackTrace();
					// On a database or encryption failure the method returns before accepted is
					// set, so the dialog stays open.
					return;
				} catch (AppException e) {
					e.printStackTrace();
					return;
				} finally {
					// Errors raised while closing are swallowed, so a completed save still goes on
					// to accept and close.
					try { if (connection != null) connection.close(); } catch (SQLException e) { }
				}

				// This point is reached only when both saves and the commit succeeded.
				this.accepted = true;
				this.dispose();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			String[] messageLines;
			(messageLines = new String[1])[0] = this.messages.getString2("recoveryFrame.cannotEmpty");
			ChequeRecord.showDialog(this.parent, this.messages.getString2("recoveryFrame.recover"), this.messages.getString2("recoveryFrame.recover"), messageLines);
			this.accepted = false;
		}

	}
}
