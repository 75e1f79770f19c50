/*
 * Modal dialog that checks the old password of an Account and then replaces or clears its stored
 * key. display builds the three password fields, the message and the Save and Cancel buttons, then
 * shows the dialog, which blocks until it is disposed. savePassword compares the typed old
 * password against two stored hashes, validates the new password and its confirmation, and
 * rewrites the key through AccountDao in one database transaction. The in-memory Account gets the
 * new hashes and is put back to its old values if any step of the database work throws. The saved
 * flag records whether the last attempt committed.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.sql.Connection;

import javax.swing.ActionMap;
import javax.swing.BoxLayout;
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

import com.garsazo.cheque.report.Account;
import com.garsazo.cheque.ui.AccountDao;
import com.garsazo.cheque.ui.AppException;
import com.garsazo.cheque.ui.ChequeRecord;
import com.garsazo.cheque.ui.DatabaseManager;
import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.Messages;
import com.garsazo.cheque.ui.NoteHelper;
import com.garsazo.cheque.ui.WrapLayout;

/**
 * Password dialog
 */
public final class ChangePasswordDialog extends JDialog
{

	/**
	 * Parent for the dialog and for every message box savePassword shows.
	 */
	private JFrame ownerFrame;
	/**
	 * Source of every localized text here, looked up by key through getString2.
	 */
	Messages cardStore;
	private JPasswordField oldPasswordField;
	private JPasswordField newPasswordField;
	private JPasswordField confirmPasswordField;
	/**
	 * Set false at the start of each save attempt and true only after commit and close succeed.
	 */
	boolean saved;
	private ActionListener saveListener;
	private ActionListener cancelListener;
	/**
	 * Account whose two password hashes are checked and overwritten; the same object is handed to
	 * AccountDao for both the delete and the insert.
	 */
	private Account chequeBook;

	/**
	 * Needs the fields and listeners the constructor creates; because the dialog is modal,
	 * setVisible(true) returns only once the dialog is closed.
	 */
	public final void display()
	{
		setTitle(this.cardStore.getString2("documentFrame.setPassword"));
		JPanel mainPanel = new JPanel();
		// Stacks the message above the fields.
		mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.PAGE_AXIS));
		mainPanel.add(PdfUtils.buildMessagePanel("textMesg.passwordChequeBook",
				(String[]) null));

		final JPanel fieldPanel = new JPanel(new WrapLayout());
		fieldPanel.add(new JLabel(this.cardStore.getString2("documentFrame.oldPwd")
				+ " : "));
		fieldPanel.add(this.oldPasswordField);
		fieldPanel.add(new JLabel(this.cardStore.getString2("documentFrame.newPwd")
				+ " : "));
		fieldPanel.add(this.newPasswordField);
		fieldPanel.add(new JLabel(this.cardStore.getString2("documentFrame.newPwd2")
				+ " : "));
		fieldPanel.add(this.confirmPasswordField);
		mainPanel.add(fieldPanel);
		getContentPane().add(NoteHelper.wrapComponent(mainPanel), "Center");

		final JButton saveButton = new JButton(this.cardStore.getString2("button.save"));
		saveButton.setIcon(IconLoader.loadIcon("images/ok16.png"));
		saveButton.addActionListener(this.saveListener);

		final JButton cancelButton = new JButton(this.cardStore
				.getString2("button.cancel"));
		cancelButton.setIcon(IconLoader.loadIcon("images/cancel16.png"));
		cancelButton.addActionListener(this.cancelListener);

		getContentPane().add(NoteHelper.createButtonPanel(saveButton, cancelButton),
				"South");
		pack();
		setResizable(false);
		setLocation(ownerFrame.getToolkit().getScreenSize().width / 2
				- ownerFrame.getWidth() / 2, ownerFrame.getToolkit().getScreenSize().height
				/ 2 - ownerFrame.getHeight() / 2);
		setLocationRelativeTo(ownerFrame);
		setVisible(true);
	}

	/**
	 * Runs the checks in order: old password, new length, confirmation; each failure shows a
	 * message and returns with the dialog still open, while a commit or a database error disposes
	 * it.
	 */
	final void savePassword()
	{
		this.saved = false;
		String oldHash = "";
		String oldHash2 = "";
		// An empty old field skips hashing; if a hash call throws AppException, that hash and any
		// after it stay empty strings.
		if (oldPasswordField.getPassword().length > 0)
		{
			try
			{
				String pass = new String(oldPasswordField.getPassword());
				oldHash = PdfUtils.encryptBase64(pass);
				oldHash2 = PdfUtils.encryptHex(new String(oldPasswordField.getPassword()));
			}
			catch (AppException e)
			{
			}
		}
		// The old password passes if either hash matches its stored value, so an account whose
		// stored first hash is empty accepts an empty old field.
		if (!oldHash.equals(this.chequeBook.getPasswordHash())
				&& !oldHash2.equals(this.chequeBook.getPasswordSecondHash()))
		{
			String[] texts =
			{ this.cardStore.getString2("documentFrame.incorrectOldPwd") };
			ChequeRecord.showDialog(ownerFrame, cardStore
					.getString2("documentFrame.setPassword"), cardStore
					.getString2("documentFrame.setPassword"), texts);
			this.saved = false;
			return;
		}

		else
		{
			// New passwords of 1 to 5 characters are refused; an empty one is allowed and clears
			// the password below.
			if (newPasswordField.getPassword().length > 0
					&& newPasswordField.getPassword().length < 6)
			{
				String[] texts =
				{ this.cardStore.getString2("documentFrame.pwdLength") };
				ChequeRecord.showDialog(ownerFrame, cardStore
						.getString2("documentFrame.setPassword"), cardStore
						.getString2("documentFrame.setPassword"), texts);
				this.saved = false;
				return;
			}

			else if ((newPasswordField.getPassword().length != 0 || confirmPasswordField
					.getPassword().length != 0)
					&& !new String(newPasswordField.getPassword())
							.equals(new String(confirmPasswordField.getPassword())))
			{
				// Reached when either field has text and the two differ, for example "abc123" with
				// an empty confirmation; two empty fields pass.
				String[] texts =
				{ this.cardStore.getString2("documentFrame.pwdMisMatch") };
				ChequeRecord.showDialog(ownerFrame, cardStore
						.getString2("documentFrame.setPassword"), cardStore
						.getString2("documentFrame.setPassword"), texts);
				this.saved = false;
				return;
			}

			else
			{
				boolean pwdCleared = false;
				Connection connection = null;
				// Kept so the catch block can put the Account back if the transaction fails.
				final String oldKey = this.chequeBook.getPasswordHash();
				final String oldKey2 = this.chequeBook.getPasswordSecondHash();
				try
				{
					// The delete and the insert are one transaction, so a failure keeps the old key.
					connection = DatabaseManager.getConnection();
					connection.setAutoCommit(false);
					final Account key = this.chequeBook;
					final AccountDao deleteDao = new AccountDao();
					// Removes the stored key for this account; insertKey below writes it again
					// from the same Account object, so the new hashes have to be set on it before
					// that call.
					deleteDao.deleteKey(connection, key);
					pwdCleared = false;
					// An empty new password skips the insert, so after commit the account has no
					// stored key and both hashes are empty strings.
					if (newPasswordField.getPassword().length > 0)
					{
						this.chequeBook.setPasswordHash(PdfUtils
								.encryptBase64(new String(newPasswordField.getPassword())));
						this.chequeBook.setPasswordSecondHash(PdfUtils
								.encryptHex(new String(newPasswordField.getPassword())));
						final AccountDao insertDao = new AccountDao();
						insertDao.insertKey(connection, key);
					}
					else
					{
						this.chequeBook.setPasswordHash("");
						this.chequeBook.setPasswordSecondHash("");
						pwdCleared = true;
					}
					// Commit and close come before saved is set, so a failure in either lands in
					// the catch with saved still false.
					connection.commit();
					connection.close();
					this.saved = true;
				}
				catch (Exception e)
				{
					e.printStackTrace();
					// Restores the in-memory hashes so the Account matches the rolled-back
					// database.
					this.chequeBook.setPasswordHash(oldKey);
					this.chequeBook.setPasswordSecondHash(oldKey2);
					if (connection != null)
					{
						try { connection.rollback(); connection.close(); } catch (Exception closeError) { closeError.printStackTrace(); }
					}
					ChequeRecord.showDialog(ownerFrame, cardStore
							.getString2("documentFrame.setPassword"), cardStore
							.getString2("documentFrame.setPassword"), new String[] { e.toString() });
					this.saved = false;
				}
				// Only a committed change shows a result; pwdCleared swaps the updated text for
				// the cleared-password text.
				if (this.saved)
				{
					String[] texts =
					{ this.cardStore.getString2("documentFrame.pwdUpdated") };
					if (pwdCleared)
					{
						texts[0] = this.cardStore.getString2("documentFrame.pwdClear");
					}
					ChequeRecord.showDialog(ownerFrame, cardStore
							.getString2("ccFrame.chequeBook"), cardStore
							.getString2("ccFrame.chequeBook"), texts);
				}
				dispose();
				return;
			}
		}
	}

	public ChangePasswordDialog(final JFrame owner, final Messages cardStore,
			Account chequeBook)
	{
		// The title is left empty here and set from cardStore when display runs.
		super(owner, "", true);
		this.oldPasswordField = new JPasswordField(20);
		this.newPasswordField = new JPasswordField(20);
		this.confirmPasswordField = new JPasswordField(20);
		this.saved = false;
		// Built here so display can attach them to its buttons; each holds this dialog.
		this.saveListener = new ChangePasswordSaveListener(this);
		this.cancelListener = new ChangePasswordCancelListener(this);
		final JRootPane rootPane = getRootPane();
		// Escape works from any field in the dialog.
		final InputMap inputMap = rootPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		final KeyStroke keyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
		inputMap.put(keyStroke, "escape");
		final ActionMap actionMap = rootPane.getActionMap();
		final ChangePasswordEscapeAction escapeAction = new ChangePasswordEscapeAction(this);
		// The "escape" name links the keystroke in the input map to this action.
		actionMap.put("escape", escapeAction);
		this.ownerFrame = owner;
		this.cardStore = cardStore;
		this.chequeBook = chequeBook;
	}
}
