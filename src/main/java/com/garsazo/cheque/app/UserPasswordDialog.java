package com.garsazo.cheque.app;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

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
import javax.swing.JPasswordField;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;

import com.garsazo.cheque.ui.WrapLayout;
import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.Messages;
import com.garsazo.cheque.ui.TextUtils;

/**
 * Change password window
 */
public final class UserPasswordDialog extends JDialog {

	/**
	 * Reference on the parent window
	 */
	JFrame owner;
	
	/**
	 * Localizer
	 */
	Messages bundle;

	/**
	 * The same texts, under the name PasswordSaveListener reads
	 */
	Messages cardStore;
	
	/**
	 * Old password field component
	 */
	JPasswordField oldPasswordField;
	
	/**
	 * New password field component
	 */
	public JPasswordField newPasswordField;
	
	/**
	 * Confirm password field component
	 */
	JPasswordField confirmPasswordField;
	
	/**
	 * Variable which indicate that form is validated
	 */
	boolean confirmed;
	
	/**
	 * Old password
	 */
	String oldPassword;
	
	/**
	 * Save password listener
	 */
	private ActionListener saveListener;
	
	/**
	 * Cancel form listener
	 */
	private ActionListener cancelListener;
	
	/**
	 * Creates a new Change password window
	 * @param owner Parent frame
	 * @param bundle Localizer
	 * @param oldPassword Old password
	 */
	public UserPasswordDialog(final JFrame owner, final Messages bundle, final String oldPassword) {
		// Modal dialog. The title is set in buildLayout, which must be called to show anything.
		super(owner, "", true);

		// close the dialog on escape key
		JRootPane rootPane = getRootPane();
		// WHEN_ANCESTOR_OF_FOCUSED_COMPONENT makes Escape work from whichever password field has
		// focus.
		InputMap inputMap = rootPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");
		ActionMap actionMap = rootPane.getActionMap();
		// Escape clears confirmed and disposes, the same outcome as the cancel button.
		actionMap.put("escape", new UserPasswordEscapeAction(this));

		// 20 is the visible column count, not a length limit.
		oldPasswordField = new JPasswordField(20);
		newPasswordField = new JPasswordField(20);
		confirmPasswordField = new JPasswordField(20);
		// Stays false unless the save listener accepts all three fields.
		confirmed = false;
		this.oldPassword = oldPassword;
		
		// set actions on save and cancel buttons
		saveListener = new PasswordSaveListener(this);
		// The listeners only keep this dialog and read owner, bundle and the fields when clicked.
		// Storing owner and bundle after creating them therefore still works.
		cancelListener = new UserPasswordCancelListener(this);

		this.owner = owner;
		this.bundle = bundle;
		this.cardStore = bundle;
	}

	/**
	 * Builds layout
	 */
	public final void buildLayout() {
		// Fills the content pane and shows the dialog. Call it once, after construction.
		setTitle(bundle.getText("documentFrame.setPassword"));
		JPanel dataPnl = new JPanel();
		dataPnl.setLayout(new BoxLayout(dataPnl, BoxLayout.PAGE_AXIS));
		dataPnl.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		dataPnl.add(ChequeAppUtils.createMessagePanel("textMesg.password", null));

		// content panel
		JPanel contentPnl = new JPanel(new WrapLayout());
		contentPnl.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		contentPnl.add(new JLabel(bundle.getText("userFrame.name") + " : "));
		// Session values are wrapped in HTML to render in bold.
		contentPnl.add(new JLabel("<html><b>" + MainLauncher.sessionStore.getName() +"</b></html>"));
		contentPnl.add(new JLabel(bundle.getText("userFrame.login") + " : "));
		contentPnl.add(new JLabel("<html><b>" + MainLauncher.sessionStore.getLogin() + "</b></html>"));
		contentPnl.add(new JLabel(bundle.getText("userFrame.amount") + " : "));
		// Shows the amount limit, or the localized unlimited text when the session has no limit.
		if (MainLauncher.sessionStore.hasLimit()) {
			contentPnl.add(new JLabel("<html><b>" + TextUtils.formatAmount(MainLauncher.sessionStore.getAmount()) + "</b></html>"));
		} else {
			contentPnl.add(new JLabel("<html><b>" + bundle.getText("userFrame.unlimit") + "</b></html>"));
		}
		contentPnl.add(new JLabel(bundle.getText("userFrame.role") + " : "));
		contentPnl.add(new JLabel("<html><b>" + MainLauncher.sessionStore.getRole() + "</b></html>"));
		
		contentPnl.add(new JLabel(bundle.getText("documentFrame.oldPwd") + " : "));
		contentPnl.add(oldPasswordField);
		contentPnl.add(new JLabel(bundle.getText("documentFrame.newPwd") + " : "));
		contentPnl.add(newPasswordField);
		contentPnl.add(new JLabel(bundle.getText("documentFrame.newPwd2") + " : "));
		contentPnl.add(confirmPasswordField);
		dataPnl.add(contentPnl);
		getContentPane().add(dataPnl, BorderLayout.CENTER);

		// add buttons to save and cancel form
		Container contentPane = getContentPane();
		JPanel buttonPnl = new JPanel();
		final JPanel buttonsPnl = new JPanel(new GridLayout(1, 2, 5, 5));

		JButton saveBtn = new JButton(bundle.getText("button.save"));
		saveBtn.setIcon(IconLoader.load("images/ok24.png"));
		saveBtn.addActionListener(saveListener);
		buttonsPnl.add(saveBtn);

		JButton cancelBtn = new JButton(bundle.getText("button.cancel"));
		cancelBtn.setIcon(IconLoader.load("images/cancel24.png"));
		cancelBtn.addActionListener(cancelListener);
		buttonsPnl.add(cancelBtn);

		buttonPnl.add(buttonsPnl);
		contentPane.add(buttonPnl, BorderLayout.SOUTH);

		// intialize the dialog
		pack();
		// Called after pack, once the field is displayable, so the old password field gets the
		// initial focus.
		oldPasswordField.requestFocusInWindow();
		setResizable(true);
		setLocation(owner.getToolkit().getScreenSize().width / 2 - owner.getWidth() / 2,
				owner.getToolkit().getScreenSize().height / 2 - owner.getHeight() / 2);

		setLocationRelativeTo(owner);
		// The dialog is modal, so this call blocks until it is disposed. isConfirmed is meaningful
		// once buildLayout returns.
		setVisible(true);
	}

	/**
	 * Indicates if new password is confirmed
	 * @return true if form is validated; false otherwise
	 */
	public final boolean isConfirmed() {
		return confirmed;
	}

}
