package com.garsazo.cheque.app;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.KeyEvent;
import java.sql.Connection;

import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JRootPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

import com.garsazo.cheque.dao.UserDao;
import com.garsazo.cheque.model.User;
import com.garsazo.cheque.ui.ConnectionManager;
import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.Messages;
import com.garsazo.cheque.ui.WrapLayout;

/**
 * Modal form for adding or editing one user: name, login, password, amount limit, the ADMIN, USER
 * and VIEWER roles and the status. The field and button listeners copy each change into user at
 * once; saveUser checks and stores it, and saved tells the caller whether it was stored.
 */
final class UserEditDialog extends JDialog {

	JFrame ownerFrame;
	Messages messages;
	UserListDialog listPanel;
	User user;
	JTextField nameField = new JTextField(20);
	JTextField loginField = new JTextField(20);
	JPasswordField passwordField = new JPasswordField(20);
	JTextField limitField = new JTextField(12);
	boolean saved = false;

	/**
	 * A user with id -1 is new and gets an id when it is first saved. Escape closes the form
	 * without saving.
	 */
	UserEditDialog(UserListDialog listPanel, JFrame owner, Messages messages, User user) {
		super(owner, "", true);
		this.listPanel = listPanel;
		this.ownerFrame = owner;
		this.messages = messages;
		this.user = user;
		JRootPane rootPane = getRootPane();
		InputMap inputMap = rootPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");
		ActionMap actionMap = rootPane.getActionMap();
		actionMap.put("escape", new UserEditEscapeAction(this));
	}

	/**
	 * Builds and shows the form; it blocks until the form is closed.
	 */
	final void showForm() {
		setTitle(this.messages.getText("ccFrame.userList"));
		JPanel contentPanel = new JPanel();
		contentPanel.setLayout(new BoxLayout(contentPanel, BoxLayout.PAGE_AXIS));
		contentPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

		JPanel fieldsPanel = new JPanel(new WrapLayout());
		fieldsPanel.add(new JLabel(this.messages.getText("userFrame.name") + " : "));
		this.nameField.setText(this.user.getName());
		this.nameField.getDocument().addDocumentListener(new UserNameFieldListener(this));
		fieldsPanel.add(this.nameField);
		fieldsPanel.add(new JLabel(this.messages.getText("userFrame.login") + " : "));
		this.loginField.setText(this.user.getLogin());
		this.loginField.getDocument().addDocumentListener(new FieldListener(this));
		fieldsPanel.add(this.loginField);
		fieldsPanel.add(new JLabel(this.messages.getText("documentFrame.password") + " : "));
		this.passwordField.setText(this.user.getPassword());
		this.passwordField.getDocument().addDocumentListener(new UserPasswordFieldListener(this));
		fieldsPanel.add(this.passwordField);

		// The amount limit: "unlimit" turns it off and clears the amount, the other choice turns
		// it on and opens the amount field.
		fieldsPanel.add(new JLabel(this.messages.getText("userFrame.amount") + " : "));
		JPanel limitPanel = new JPanel(new FlowLayout(FlowLayout.LEADING, 0, 0));
		JRadioButton unlimitButton = new JRadioButton(this.messages.getText("userFrame.unlimit"), !this.user.isAmountLimit());
		JRadioButton limitButton = new JRadioButton("", this.user.isAmountLimit());
		ButtonGroup limitGroup = new ButtonGroup();
		limitGroup.add(unlimitButton);
		limitGroup.add(limitButton);
		unlimitButton.addActionListener(new DisableAndClearListener(this));
		limitButton.addActionListener(new EnableListener(this));
		if (this.user.isAmountLimit()) {
			this.limitField.setText(String.valueOf(this.user.getAmount()));
		}
		this.limitField.setEnabled(this.user.isAmountLimit());
		this.limitField.setInputVerifier(new UserAmountVerifier(this));
		limitPanel.add(unlimitButton);
		limitPanel.add(limitButton);
		limitPanel.add(this.limitField);
		fieldsPanel.add(limitPanel);

		fieldsPanel.add(new JLabel(this.messages.getText("userFrame.role") + " : "));
		JPanel rolePanel = new JPanel(new FlowLayout(FlowLayout.LEADING, 0, 0));
		JCheckBox adminBox = new JCheckBox("ADMIN", this.user.isAdmin());
		adminBox.addActionListener(new AdminToggleListener(this, adminBox));
		rolePanel.add(adminBox);
		JCheckBox userBox = new JCheckBox("USER", this.user.isUser());
		userBox.addActionListener(new UserToggleListener(this, userBox));
		rolePanel.add(userBox);
		JCheckBox viewerBox = new JCheckBox("VIEWER", this.user.isViewer());
		viewerBox.addActionListener(new ViewerToggleListener(this, viewerBox));
		rolePanel.add(viewerBox);
		fieldsPanel.add(rolePanel);

		fieldsPanel.add(new JLabel(this.messages.getText("userFrame.status") + " : "));
		JPanel statusPanel = new JPanel(new FlowLayout(FlowLayout.LEADING, 0, 0));
		JRadioButton okButton = new JRadioButton("OK", !this.user.getStatus().equals("DISABLE"));
		JRadioButton disableButton = new JRadioButton("DISABLE", this.user.getStatus().equals("DISABLE"));
		ButtonGroup statusGroup = new ButtonGroup();
		statusGroup.add(okButton);
		statusGroup.add(disableButton);
		okButton.addActionListener(new OkButtonListener(this));
		disableButton.addActionListener(new DisableButtonListener(this));
		statusPanel.add(okButton);
		statusPanel.add(disableButton);
		fieldsPanel.add(statusPanel);
		contentPanel.add(fieldsPanel);

		// A stored user can show its own access log.
		if (this.user.getId() != -1L) {
			JPanel logPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
			JButton logButton = new JButton(this.messages.getText("userFrame.accessLog"));
			logButton.addActionListener(new AccessLogListener(this));
			logPanel.add(logButton);
			contentPanel.add(logPanel);
		}
		getContentPane().add(contentPanel, BorderLayout.CENTER);

		JPanel buttonsPanel1 = new JPanel();
		JPanel buttonsPanel2 = new JPanel(new GridLayout(1, 2, 5, 5));
		JButton saveButton = new JButton(this.messages.getText("button.save"));
		saveButton.setIcon(IconLoader.loadIcon("images/ok24.png"));
		saveButton.addActionListener(new UserSaveListener(this));
		buttonsPanel2.add(saveButton);
		JButton cancelButton = new JButton(this.messages.getText("button.cancel"));
		cancelButton.setIcon(IconLoader.loadIcon("images/cancel24.png"));
		cancelButton.addActionListener(new UserEditCancelListener(this));
		buttonsPanel2.add(cancelButton);
		buttonsPanel1.add(buttonsPanel2);
		getContentPane().add(buttonsPanel1, BorderLayout.SOUTH);

		pack();
		setResizable(true);
		setLocationRelativeTo(this.ownerFrame);
		setVisible(true);
	}

	final boolean isSaved() {
		return this.saved;
	}

	final User getUser() {
		return this.user;
	}

	/**
	 * Stores the user and closes the form. A blank name or login, or a login another user has,
	 * only shows a notice and stores nothing; so does a row changed by someone else since it was
	 * read. A new user (id -1) takes an id from the "USER" key and is inserted.
	 */
	static void saveUser(UserEditDialog dialog) {
		String notice = null;
		if (dialog.user.getName().trim().length() == 0) {
			notice = "userFrame.nameRequired";
		} else if (dialog.user.getLogin().trim().length() == 0) {
			notice = "userFrame.loginRequired";
		}
		Connection conn = null;
		boolean isNew = dialog.user.getId() == -1L;
		boolean committed = false;
		try {
			conn = ConnectionManager.getConnection();
			UserDao userDao = new UserDao();
			if (notice == null && userDao.isLoginTaken(conn, dialog.user.getLogin(), dialog.user.getId())) {
				notice = "userFrame.loginExists";
			}
			if (notice == null && dialog.user.getId() != -1L
					&& !userDao.isCurrent(conn, dialog.user.getId(), dialog.user.getUpdatedAt())) {
				notice = "ccFrame.dataLocked";
			}
			if (notice != null) {
				conn.close();
				String[] message = { dialog.messages.getText(notice) };
				MessageDialog messageDialog = new MessageDialog(dialog.ownerFrame, dialog.messages,
						dialog.messages.getText("ccFrame.userList"), dialog.messages.getText("ccFrame.userList"),
						message, null, IconLoader.loadIcon("images/info32.png"));
				messageDialog.setVisible(true);
				dialog.saved = false;
				return;
			}
			if (dialog.user.getId() == -1L) {
				dialog.user.setId(ChequeAppUtils.lookupId(conn, "USER"));
				dialog.user.insert(conn);
			} else {
				dialog.user.update(conn);
			}
			if (!conn.getAutoCommit())
				conn.commit();
			committed = true;
			// Reads the row back, so the list shows the stored values and update time.
			userDao.loadById(conn, dialog.user);
			conn.close();
			dialog.saved = true;
			dialog.dispose();
		} catch (Exception e) {
			e.printStackTrace();
			if (isNew && !committed) {
				dialog.user.setId(-1L);
			}
			if (conn != null) {
				try {
					conn.close();
				} catch (Exception ignored) {
				}
			}
			String[] message = { String.valueOf(e.getMessage()) };
			MessageDialog messageDialog = new MessageDialog(dialog.ownerFrame, dialog.messages,
					dialog.messages.getText("ccFrame.userList"), dialog.messages.getText("ccFrame.userList"),
					message, null, IconLoader.loadIcon("images/info32.png"));
			messageDialog.setVisible(true);
			dialog.saved = false;
		}
	}
}
