/*
 * Modal dialog that lists the stored issue templates in one of two modes: a manage mode with new,
 * edit and delete buttons, or a load mode where one unexpired template is picked and confirmed.
 * showDialog reads every template from the database, hands them to an IssueTemplateListPanel, and
 * sizes the window from a stored size or from its packed size. The panel's listeners write the
 * current selection into templates, and in load mode TemplateConfirmListener sets confirmed. A
 * caller therefore reads isConfirmed and getSelectedTemplate after showDialog returns. Escape and
 * the close and load buttons store the window size before disposing.
 */
package com.garsazo.cheque.app;

import java.awt.BorderLayout;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;

import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JRootPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

import com.garsazo.cheque.report.IssueTemplate;
import com.garsazo.cheque.ui.AppException;
import com.garsazo.cheque.ui.ChequeUtils;
import com.garsazo.cheque.ui.DatabaseManager;
import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.Messages;
import com.garsazo.cheque.ui.NoteHelper;

public final class IssueTemplateDialog extends JDialog {
	private IssueTemplateListPanel listPanel;
	/**
	 * Set to true by the load-mode constructor.
	 */
	boolean loadMode = false;
	/**
	 * Set only by TemplateConfirmListener when the load button closes the dialog.
	 */
	boolean confirmed = false;
	/**
	 * Current selection, filled by TemplateSelectionListener and reset to an empty array by the
	 * panel's reload; index 0 is the entry that is edited or loaded.
	 */
	IssueTemplate[] templates;
	public JTextField inputField = new JTextField(30);
	Messages translator;
	private JFrame owner;
	JButton loadButton;

	/**
	 * Manage-mode constructor: Escape and the close button save the size and dispose. No confirm
	 * listener or load button is created, and since loadMode stays false, showDialog never reaches
	 * them.
	 */
	public IssueTemplateDialog(final JFrame owner, final Messages translator) {
		super(owner, "", true);
		JRootPane pane = this.getRootPane();
		InputMap imap = pane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		imap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");
		ActionMap amap = pane.getActionMap();
		amap.put("escape", new TemplateEscapeAction(this));
		this.closeListener = new TemplateCancelListener(this);
		this.owner = owner;
		this.translator = translator;
	}

	/**
	 * Choosing this constructor turns on load mode and builds the load button along with its
	 * confirm listener.
	 */
	public IssueTemplateDialog(final JFrame owner,
							   final Messages translator,
							   final boolean isLoadMode) {
		super(owner, "", true);
		JRootPane pane = this.getRootPane();
		InputMap imap = pane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		imap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");
		ActionMap amap = pane.getActionMap();
		amap.put("escape", new TemplateCloseAction(this));
		this.closeListener = new TemplateCloseListener(this);
		this.confirmListener = new TemplateConfirmListener(this);
		this.owner = owner;
		this.translator = translator;
		this.loadMode = true;
		this.loadButton = new JButton(this.translator.getString2("button.loadToDoc"));
	}

	/**
	 * Both stay 0 until showDialog reads the stored size; 0 also serves as the default passed to
	 * that lookup.
	 */
	private int savedWidth = 0;
	private int savedHeight = 0;

	/**
	 * Stores the current size under the ISSUE_TEMPLATE key, where showDialog reads it back the
	 * next time it runs.
	 */
	final void saveSize() {
		ChequeUtils.setWindowWidth("ISSUE_TEMPLATE", this.getWidth());
		ChequeUtils.setWindowHeight("ISSUE_TEMPLATE", this.getHeight());
	}

	public final void showDialog() {
		ArrayList tlist = new ArrayList();
		try (Connection con = DatabaseManager.getConnection()) {
			// On a database error the list stays empty and the panel shows its empty-list message.
			tlist = IssueTemplate.loadAll(con);
		} catch (SQLException sqlex) {
			sqlex.printStackTrace();
		} catch (AppException appex) {
			appex.printStackTrace();
		}
		savedWidth = ChequeUtils.getWindowWidth("ISSUE_TEMPLATE", savedWidth);
		savedHeight = ChequeUtils.getWindowHeight("ISSUE_TEMPLATE", savedHeight);
		this.setTitle(this.translator.getString2("issueTemplateFrame.issueTemplateList"));
		this.listPanel = new IssueTemplateListPanel(this, this.owner, tlist);
		// New, edit and delete buttons appear only in manage mode, which is why the panel's
		// editAction stays null in load mode.
		if (!this.loadMode) {
			getContentPane().add(this.listPanel.createButtonPanel(), BorderLayout.NORTH);
		}
		getContentPane().add(this.listPanel.createListPanel(), BorderLayout.CENTER);
		if (this.loadMode) {
			this.loadButton.setIcon(IconLoader.loadIcon("images/ok16.png"));
			this.loadButton.addActionListener(confirmListener);
			JButton btnClose = new JButton(this.translator.getString2("button.close"));
			btnClose.setIcon(IconLoader.loadIcon("images/cancel16.png"));
			btnClose.addActionListener(this.closeListener);
			getContentPane().add(NoteHelper.createButtonPanel(this.loadButton, btnClose), BorderLayout.SOUTH);
		} else {
			JButton btnClose = new JButton(this.translator.getString2("button.close"));
			btnClose.setIcon(IconLoader.loadIcon("images/cancel16.png"));
			btnClose.addActionListener(this.closeListener);
			getContentPane().add(NoteHelper.createButtonPanel(btnClose), BorderLayout.SOUTH);
		}
		this.pack();
		// A stored size is used only when both sides are positive. Otherwise the width is at least
		// 600 and both sides are kept inside the screen; for example, a packed width of 450 on a
		// 1366-wide screen gives 600, while 1400 would be cut to 1346.
		if (savedWidth > 0 && savedHeight > 0) {
			setSize(savedWidth, savedHeight);
		} else {
			int tx = Math.max(this.getWidth(), 600);
			int ty = this.getHeight();
			if (tx > Toolkit.getDefaultToolkit().getScreenSize().width - 20) {
				tx = Toolkit.getDefaultToolkit().getScreenSize().width - 20;
			}
			if (ty > Toolkit.getDefaultToolkit().getScreenSize().height - 30) {
				ty = Toolkit.getDefaultToolkit().getScreenSize().height - 30;
			}
			this.setBounds(0, 0, tx, ty);
		}
		this.setResizable(true);
		// setLocationRelativeTo below runs last, so its centring on the owner is the position that
		// takes effect.
		this.setLocation(this.owner.getToolkit().getScreenSize().width / 2 - this.owner.getWidth() / 2,
				this.owner.getToolkit().getScreenSize().height / 2 - this.owner.getHeight() / 2);
		this.setLocationRelativeTo(this.owner);
		// The dialog is modal, so this call blocks until a listener disposes it.
		this.setVisible(true);
	}

	/**
	 * Used in Load mode.
	 * @return IssueTemplate instance from selection.
	 */
	public final IssueTemplate getSelectedTemplate() {
		// Expects at least one selection: a null or empty templates array makes this index fail.
		return this.templates[0] != null ? this.templates[0] : null;
	}

	/**
	 * Returns true if the user confirmed with the load button.
	 * @return boolean
	 */
	public final boolean isConfirmed() {
		return this.confirmed;
	}

	// listeners
	private ActionListener closeListener;
	private ActionListener confirmListener;
}
