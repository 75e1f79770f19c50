/*
 * Modal dialog that lists every cheque issue template loaded from the database, in one of two
 * modes chosen by the constructor. View mode adds add, delete and edit buttons above the list and
 * only a close button below it. Select mode shows a load button and a close button instead. There
 * LoadTemplateListener sets selected and disposes the dialog, so a caller runs showDialog, which
 * blocks until the dialog closes, and then checks isSelected and getSelectedTemplate. Each
 * constructor installs its own Escape action and close listener.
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
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

import com.garsazo.cheque.model.ChequeIssue;
import com.garsazo.cheque.ui.ConnectionManager;
import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.InputException;
import com.garsazo.cheque.ui.Messages;

public final class ItemContext extends JDialog {

	private JFrame owner;
	Messages messages;
	private ItemListPanelView templatePanel;
	private ActionListener closeListener;
	private ActionListener loadListener;
	/**
	 * Set true by LoadTemplateListener just before it disposes the dialog; read through isSelected
	 * after showDialog returns.
	 */
	boolean selected = false;
	boolean loadMode = false;
	/**
	 * Read by getSelectedTemplate and LoadTemplateListener; the listener does nothing while this
	 * is null.
	 */
	ChequeIssue[] templates;
	public JTextField searchField = new JTextField(30);
	/** The payee field the template editor (ItemEditor) shows and PayeeListener/SavePayeeListener read. */
	JTextField payeeField = new JTextField(30);
	private JButton loadButton;

	// view mode
	public ItemContext(JFrame owner, Messages messages) {
		super(owner, "", true);

		// escape handler
		JRootPane rootPane = getRootPane();
		// The binding applies while focus is anywhere inside the dialog, so Escape works from the
		// list or any field.
		InputMap inputMap = rootPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");
		ActionMap actionMap = rootPane.getActionMap();
		actionMap.put("escape", new ItemContextEscapeAction(this));

		closeListener = new CloseDialogListener4(this);
		this.owner = owner;
		this.messages = messages;
	}

	// select mode
	public ItemContext(JFrame owner, Messages messages, boolean loadMode) {
		super(owner, "", true);

		// escape handler
		JRootPane rootPane = getRootPane();
		InputMap inputMap = rootPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");
		ActionMap actionMap = rootPane.getActionMap();
		actionMap.put("escape", new ItemContextDismissAction(this));

		closeListener = new CloseDialogActionListener(this);
		loadListener = new LoadTemplateListener(this);
		this.owner = owner;
		this.messages = messages;
		this.loadMode = true;
		loadButton = new JButton(this.messages.getText("button.loadToDoc"));
	}

	public final void showDialog() {
		try {
			Connection conn = ConnectionManager.getConnection();

			// load all templates
			ArrayList all;
			// The connection is closed in finally, so it is released even when loadAll throws.
			try {
				all = ChequeIssue.loadAll(conn);
			} finally {
				conn.close();
			}
			setTitle(this.messages.getText("issueTemplateFrame.issueTemplateList"));
			JPanel panel = new JPanel(new BorderLayout());
			templatePanel = new ItemListPanelView(this, this.owner, all);

			// View mode only: a message panel plus add, delete and edit buttons, each wired to the
			// list view.
			if (!this.loadMode) {
				ItemListPanelView view = templatePanel;
				JPanel messagePanel = new JPanel();
				messagePanel.setLayout(new BoxLayout(
						messagePanel, BoxLayout.PAGE_AXIS));
				messagePanel.add(SequenceGenerator.createMessagePanel("textMesg.issueTemplate", null));
				JPanel botPanel = new JPanel(new GridLayout(1, 2));
				JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.TRAILING));

				// add button set
				JButton aButton = new JButton(IconLoader.loadIcon("images/add24.png"));
				aButton.setToolTipText(view.context.messages.getText("tip.addIssueTemplate"));
				aButton.setFocusable(false);
				aButton.addActionListener(new IssueTemplateAddListener(view));
				buttonPanel.add(aButton);

				JButton dButton = new JButton(IconLoader.loadIcon("images/delete24.png"));
				dButton.setToolTipText(view.context.messages.getText("tip.removeIssueTemplate"));
				dButton.setFocusable(false);
				dButton.addActionListener(new IssueTemplateDeleteListener(view));
				buttonPanel.add(dButton);

				view.editButton.setToolTipText(
						view.context.messages.getText("tip.editIssueTemplate"));
				view.editButton.setFocusable(false);
				view.editButton.addActionListener(new IssueTemplateEditListener(view));
				buttonPanel.add(view.editButton);
				// The empty left cell of the two-column grid keeps the buttons in the right half.
				botPanel.add(new JPanel(new FlowLayout(FlowLayout.LEADING)));
				botPanel.add(buttonPanel);
				messagePanel.add(botPanel);
				panel.add(messagePanel, BorderLayout.NORTH);
			}
			// combine South, CENTRAL & north panels
			panel.add(templatePanel.buildListComponent(), BorderLayout.CENTER);

			// bottom panel
			JPanel bottomPanel = new JPanel();
			JPanel buttonPanel = new JPanel(new GridLayout(1, 2, 5, 5));
			JButton cancelButton;
			// Both branches use the closeListener chosen by the constructor; only select mode adds
			// the load button.
			if (this.loadMode) {
				this.loadButton.setIcon(IconLoader.loadIcon("images/ok24.png"));
				this.loadButton.addActionListener(this.loadListener);
				this.loadButton.setFocusable(false);
				buttonPanel.add(this.loadButton);
				cancelButton = new JButton(this.messages.getText("button.close"));
				cancelButton.setIcon(IconLoader.loadIcon("images/cancel24.png"));
				cancelButton.setFocusable(false);
				cancelButton.addActionListener(this.closeListener);
				buttonPanel.add(cancelButton);
			} else {
				cancelButton = new JButton(this.messages.getText("button.close"));
				cancelButton.setIcon(IconLoader.loadIcon("images/close24.png"));
				cancelButton.setFocusable(false);
				cancelButton.addActionListener(this.closeListener);
				buttonPanel.add(cancelButton);
			}
			bottomPanel.add(buttonPanel);
			panel.add(bottomPanel, BorderLayout.SOUTH);
			// end bottom panel

			getContentPane().add(panel, BorderLayout.CENTER);

			pack();
			int width = getWidth();
			int height = getHeight();
			// The packed size is clamped to the screen minus a margin; for example, 1500 by 800 on
			// a 1366 by 768 screen becomes 1346 by 738.
			if (width > Toolkit.getDefaultToolkit().getScreenSize().width - 20) {
				width = Toolkit.getDefaultToolkit().getScreenSize().width - 20;
			}
			if (height > Toolkit.getDefaultToolkit().getScreenSize().height - 30) {
				height = Toolkit.getDefaultToolkit().getScreenSize().height - 30;
			}
			setBounds(0, 0, width, height);
			setResizable(true);

			// setLocationRelativeTo below recomputes the position from the owner, so its placement
			// is the one shown.
			setLocation((owner.getToolkit().getScreenSize().width / 2) - (owner.getWidth() / 2),
					(owner.getToolkit().getScreenSize().height / 2) - (owner.getHeight() / 2));
			setLocationRelativeTo(owner);
			// Modal, so this call blocks until the dialog is disposed.
			setVisible(true);
		} catch (SQLException e1) {
			return;
		} catch (InputException ie) {
			return;
		}
	}

	/**
	 * Returns the first template, or null when that slot is empty; templates must be non-null and
	 * non-empty before this is called.
	 */
	public final ChequeIssue getSelectedTemplate() {
		if (this.templates[0] != null) {
			return this.templates[0];
		}
		return null;
	}

	public final boolean isSelected() {
		return this.selected;
	}

}
