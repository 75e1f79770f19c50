/*
 * Modal dialog that lists the accounts loaded from the database, with toolbar buttons to add,
 * delete, edit and reorder them and a button to close the dialog. The constructor only wires the
 * Escape key and the close listener. showAccountList does the loading, builds the whole layout on
 * each call, sizes the window to the screen and then blocks while the dialog is visible. The list
 * view and the toolbar handlers belong to AccountListPanel, which receives this dialog, the owner
 * frame and the loaded list.
 */
package com.garsazo.cheque.app;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;

import javax.swing.ActionMap;
import javax.swing.BoxLayout;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

import com.garsazo.cheque.model.Account;
import com.garsazo.cheque.ui.ConnectionManager;
import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.InputException;
import com.garsazo.cheque.ui.Messages;

public final class AccountListDialog extends JDialog {

	/**
	 * Owner frame, used for the panel, the error message and for centring the dialog.
	 */
	JFrame owner;
	/**
	 * Text lookup for the dialog title and the close button label.
	 */
	Messages bundle;

	private ActionListener closeListener;
	String placeholder = "", falseValue = "false", emptyValue = "";
	final JTextField
	wideTextField = new JTextField(10), textField = new JTextField(10),
			shortTextField = new JTextField(5);
	final JCheckBox checkBox = new JCheckBox();

	String selectedValue;

	public AccountListDialog(JFrame owner, Messages bundle) {
		// The third argument makes the dialog modal, so setVisible(true) in showAccountList does
		// not return until the dialog closes. The title is left empty here and set from the bundle
		// later.
		super(owner, "", true);

		final JRootPane pane = getRootPane();
		// With WHEN_ANCESTOR_OF_FOCUSED_COMPONENT, Escape fires while focus is anywhere inside the
		// dialog, not only on the root pane.
		final InputMap inputMap = pane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");

		final ActionMap actionMap = pane.getActionMap();

		actionMap.put("escape", new CloseAction3(this));

		// Created once here and attached to the Close button each time showAccountList builds the
		// layout.
		closeListener = new OkCloseListener(this);
		this.owner = owner;
		this.bundle = bundle;
	}

	/**
	 * Loads all accounts, builds the view, and blocks until the dialog closes. If loading throws,
	 * the dialog is never shown and the error appears in a message.
	 */
	public final void showAccountList() {
		try {
			// The connection is closed in the finally right after loadAll, so it is released
			// before any UI is built, even when loading throws.
			final Connection conn = ConnectionManager.getConnection();
			final ArrayList<Account> list;
			try {
				list = Account.loadAll(conn);
			} finally {
				conn.close();
			}
			setTitle(bundle.getText("accountFrame.accountList"));
			final JPanel guiPanel = new JPanel(new BorderLayout());

			final AccountListPanel panel = new AccountListPanel(this, owner,
					list);

			final JPanel msgPanel = new JPanel();
			msgPanel.setLayout(new BoxLayout(msgPanel, BoxLayout.PAGE_AXIS));
			msgPanel.add(ChequeAppUtils.createMessagePanel("textMesg.chequebook", null));
			final JPanel buttonPanel2 = new JPanel(new GridLayout(1, 2));
			final JPanel buttonPanel3 = new JPanel(new FlowLayout(
					FlowLayout.TRAILING));
			JButton button;

			// Each toolbar button gets an icon, a tooltip from the bundle, no keyboard focus, and
			// a listener that holds the panel.
			button = new JButton(IconLoader.loadIcon("images/add24.png"));
			button.setToolTipText(panel.owner.bundle.getText("tip.addChequeBook"));
			button.setFocusable(false);
			button.addActionListener(new AddAccountListener(panel));
			buttonPanel3.add(button);

			button = new JButton(IconLoader.loadIcon("images/delete24.png"));
			button.setToolTipText(panel.owner.bundle
					.getText("tip.removeChequeBook"));
			button.setFocusable(false);
			button.addActionListener(new DeleteAccountListener(panel));
			buttonPanel3.add(button);

			// Unlike the other buttons, this one is stored in the panel's editButton field, which
			// makes it reachable outside this method.
			panel.editButton = new JButton(IconLoader.loadIcon("images/edit224.png"));
			panel.editButton.setToolTipText(panel.owner.bundle
					.getText("tip.editChequeBook"));
			panel.editButton.setFocusable(false);
			panel.editButton.addActionListener(new EditAccountListener(panel));
			buttonPanel3.add(panel.editButton);

			button = new JButton(IconLoader.loadIcon("images/up24.png"));
			button.setToolTipText(panel.owner.bundle.getText("tip.upChequeBook"));
			button.setFocusable(false);
			button.addActionListener(new MoveUpListener(panel));
			buttonPanel3.add(button);

			button = new JButton(IconLoader.loadIcon("images/down24.png"));
			button.setToolTipText(panel.owner.bundle
					.getText("tip.downChequeBook"));
			button.setFocusable(false);
			button.addActionListener(new MoveDownListener(panel));
			buttonPanel3.add(button);

			buttonPanel2.add(buttonPanel3);
			msgPanel.add(buttonPanel2);
			guiPanel.add(msgPanel, BorderLayout.NORTH);
			// buildView runs after the toolbar is set up, so panel.editButton is already assigned
			// by then.
			guiPanel.add(panel.buildView(), BorderLayout.CENTER);

			// Build buttons
			final JPanel drawerPanel = new JPanel();

			final JPanel leftPanel = new JPanel(new GridLayout(1, 2, 5, 5));
			JButton button1;

			button1 = new JButton(bundle.getText("button.close"));
			button1.setIcon(IconLoader.loadIcon("images/close24.png"));
			button1.addActionListener(closeListener);
			button1.setFocusable(false);
			leftPanel.add(button1);

			drawerPanel.add(leftPanel);

			guiPanel.add(drawerPanel, BorderLayout.SOUTH);
			getContentPane().add(guiPanel, BorderLayout.CENTER);

			// pack sets the preferred size, and the next lines cap it at the screen width minus 20
			// and the height minus 30. For example, on a 1366x768 screen a packed 1500x900 dialog
			// becomes 1346x738.
			pack();
			int width = this.getWidth(), height = this.getHeight();
			if (width > Toolkit.getDefaultToolkit().getScreenSize().width - 20)
				width = Toolkit.getDefaultToolkit().getScreenSize().width - 20;
			if (height > Toolkit.getDefaultToolkit().getScreenSize().height - 30)
				height = Toolkit.getDefaultToolkit().getScreenSize().height - 30;
			setBounds(0, 0, width, height);
			setResizable(true);
			setLocation(owner.getToolkit().getScreenSize().width / 2
					- owner.getWidth() / 2, owner.getToolkit().getScreenSize().height
					/ 2 - owner.getHeight() / 2);
			// Centres the dialog over the owner frame. This is the position that holds when the
			// dialog is shown.
			setLocationRelativeTo(owner);
			this.setVisible(true);
		} catch (SQLException | InputException e) {
			e.printStackTrace();
			JOptionPane.showMessageDialog(owner, e.getMessage());
		}
	}
}
