/*
 * Shows a modal list of audit codes loaded from the database, in either a browse mode or a
 * load-to-document mode chosen by the constructor used. Each constructor binds Escape and a close
 * listener, and the load variants also create a load button and its listener. showAuditCodes must
 * then be called to load the data, build the layout and display the dialog. The dialog's size is
 * read from and written back to the database under the AUDIT_CODE key, with saveWindowSize called
 * by the close handlers before dispose.
 */
package com.garsazo.cheque.app;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.sql.SQLException;

import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;

import com.garsazo.cheque.report.AuditCode;
import com.garsazo.cheque.io.ChequeException;
import com.garsazo.cheque.io.ConnectionFactory;
import com.garsazo.cheque.io.ImageLoader;
import com.garsazo.cheque.ui.Messages;
import com.garsazo.cheque.io.StringUtils;

public final class AuditCodeDialog extends JDialog {

	/**
	 * Parent frame, used to place the dialog in showAuditCodes.
	 */
	private JFrame owner;

	Messages messages;

	/**
	 * Built from the loaded codes; supplies the list and, in browse mode, the button bar.
	 */
	private AuditCodePanel auditTable;

	/**
	 * Attached to the close button; each constructor picks its own listener.
	 */
	private ActionListener closeListener;

	/**
	 * Attached to the load button; stays null for the two-argument constructor, which never shows
	 * that button.
	 */
	private ActionListener loadListener;

	/**
	 * Set by both load constructors; it hides the panel's button bar and adds the load button.
	 */
	boolean loadToDoc = false;

	boolean accepted = false;

	AuditCode[] codes;

	JButton loadButton;

	/**
	 * Size read in showAuditCodes; saveWindowSize compares against it to skip writes when nothing
	 * changed.
	 */
	private int savedWidth = 0;

	private int savedHeight = 0;

	/**
	 * Browse-mode dialog whose Escape action and close button both save the size and dispose.
	 */
	public AuditCodeDialog(JFrame owner, Messages messages) {

		super(owner, "", true);

		JRootPane root = getRootPane();
		// Bound for any focused descendant, so Escape works wherever focus sits in the dialog.
		InputMap inputMap = root.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");

		ActionMap actionMap = root.getActionMap();
		actionMap.put("escape", new AuditCodeEscapeAction(this));

		this.closeListener = new AuditCodeSaveListener(this);

		this.owner = owner;
		this.messages = messages;

	}

	public AuditCodeDialog(JFrame owner, Messages messages, boolean load) {

		super(owner, "", true);

		JRootPane root = getRootPane();
		InputMap inputMap = root.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");

		ActionMap actionMap = root.getActionMap();
		actionMap.put("escape", new AuditCodeLoadEscapeAction(this));

		this.closeListener = new AuditCodeLoadSaveListener(this);
		this.loadListener = new DialogOkListener(this);

		this.owner = owner;
		this.messages = messages;
		this.loadToDoc = true;
		this.loadButton = new JButton(this.messages.getMessage("button.loadToDoc"));

	}

	/**
	 * Load-to-document variant that differs only in the Escape action and the two button listeners
	 * it installs.
	 */
	public AuditCodeDialog(JFrame owner, Messages messages, boolean load, byte pay) {

		super(owner, "", true);

		JRootPane root = getRootPane();
		InputMap inputMap = root.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");

		ActionMap actionMap = root.getActionMap();
		actionMap.put("escape", new SaveAndCloseAction(this));

		this.closeListener = new SaveAndCloseListener2(this);
		this.loadListener = new ConfirmedSaveListener(this);

		this.owner = owner;
		this.messages = messages;
		this.loadToDoc = true;
		this.loadButton = new JButton(this.messages.getMessage("button.loadToDoc"));

	}

	public final void showAuditCodes() {

		try {

			setTitle(this.messages.getMessage("auditCodeFrame.auditCodeList"));

			// The connection is closed in finally even when reading the size or the codes throws.
			Connection connection = ConnectionFactory.getConnection();
			try {
				this.savedWidth = StringUtils.loadWidth(connection, "AUDIT_CODE", this.savedWidth);
				this.savedHeight = StringUtils.loadHeight(connection, "AUDIT_CODE", this.savedHeight);
				this.auditTable = new AuditCodePanel(this, owner, AuditCode.load(connection));
			} finally {
				connection.close();
			}

			JPanel topLeft = new JPanel(new BorderLayout());
			// Browse mode shows the panel's button bar above the list; load mode shows only the
			// list.
			if (!this.loadToDoc) {
				topLeft.add(auditTable.buildButtonPanel(), BorderLayout.NORTH);
			}
			topLeft.add(auditTable.buildListPanel(), BorderLayout.CENTER);

			AuditCodeDialog right = this;
			JPanel buttonPanel = new JPanel();
			JPanel buttonBox = new JPanel(new GridLayout(1, 2, 5, 5));

			if (right.loadToDoc) {

				right.loadButton.setIcon(ImageLoader.loadIcon("images/ok16.png"));
				right.loadButton.addActionListener(right.loadListener);
				buttonBox.add(right.loadButton);

				JButton cancel = new JButton(right.messages.getMessage("button.close"));
				cancel.setIcon(ImageLoader.loadIcon("images/cancel16.png"));
				cancel.addActionListener(right.closeListener);
				buttonBox.add(cancel);

			} else {

				JButton ok = new JButton(right.messages.getMessage("button.close"));
				ok.setIcon(ImageLoader.loadIcon("images/ok16.png"));
				ok.addActionListener(right.closeListener);
				buttonBox.add(ok);

			}

			buttonPanel.add(buttonBox);
			topLeft.add(buttonPanel, BorderLayout.SOUTH);

			getContentPane().add(topLeft, BorderLayout.CENTER);

			pack();
			// A stored size is used as is; otherwise the packed size gets 20 extra pixels of width
			// and is clamped to the screen, e.g. a packed width of 1000 on a 1024-pixel screen
			// becomes 1020, then 1004.
			if (this.savedWidth > 0 && this.savedHeight > 0) {
				setSize(this.savedWidth, this.savedHeight);
			} else {
				// These locals shadow the fields, which keep their loaded values, so a later close
				// compares against those and stores the new size.
				int savedWidth = this.getWidth() + 20;
				int savedHeight = this.getHeight();
				if (savedWidth > Toolkit.getDefaultToolkit().getScreenSize().width - 20) {
					savedWidth = Toolkit.getDefaultToolkit().getScreenSize().width - 20;
				}
				if (savedHeight > Toolkit.getDefaultToolkit().getScreenSize().height - 30) {
					savedHeight = Toolkit.getDefaultToolkit().getScreenSize().height - 30;
				}
				this.setBounds(0, 0, savedWidth, savedHeight);
			}
			setResizable(true);
			setLocation(owner.getToolkit().getScreenSize().width / 2 - owner.getWidth() / 2, owner.getToolkit().getScreenSize().height / 2 - owner.getHeight() / 2);
			setLocationRelativeTo(owner);
			// The dialog is modal, so this call blocks until a close handler disposes it.
			setVisible(true);

		} catch (SQLException e) {

			// A failure before setVisible means the dialog is never shown; the error is only
			// printed.
			e.printStackTrace();

		} catch (ChequeException e) {

			e.printStackTrace();

		}

	}

	final void saveWindowSize() {
		try {
			// An unchanged size means there is nothing to write, so no connection is opened.
			if (this.savedWidth == this.getWidth() && this.savedHeight == this.getHeight()) {
				return;
			} else {
				Connection connection = ConnectionFactory.getConnection();
				try {
					// Written under the same key that showAuditCodes reads; a SQLException is
					// swallowed, so closing goes ahead regardless.
					StringUtils.saveWidth(connection, "AUDIT_CODE", this.getWidth());
					StringUtils.saveHeight(connection, "AUDIT_CODE", this.getHeight());
				} finally {
					connection.close();
				}
			}
		} catch (SQLException e) {
		}
	}

	public final AuditCode getFirstCode() {
		if (this.codes[0] != null) {
			return this.codes[0];
		} else {
			return null;
		}
	}

	/**
	 * Returns the accepted flag, which starts false.
	 */
	public final boolean isAccepted() {
		return this.accepted;
	}

}
