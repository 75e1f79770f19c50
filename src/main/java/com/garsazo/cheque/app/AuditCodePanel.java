/*
 * Lists the audit codes of an AuditCodeListDialog in a JList, with add, edit and delete buttons
 * above it. The constructor must run first, since it creates editButton and listItems; the dialog
 * then takes buildButtonPanel and buildListPanel as its two parts. The listeners reach back into
 * this panel through owner, selectedIndex, auditCodes and dialog. After a change they call
 * reloadAuditCodes, which rereads all codes from the database.
 */
package com.garsazo.cheque.app;

import com.garsazo.cheque.io.ChequeException;
import com.garsazo.cheque.io.ConnectionFactory;
import com.garsazo.cheque.io.ImageLoader;
import com.garsazo.cheque.ui.FastScrollPane;
import com.garsazo.cheque.report.AuditCode;

import com.xduke.xswing.DataTipManager;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;

final class AuditCodePanel extends JPanel {
	JFrame owner;
	/**
	 * Starts at -1; the delete listener removes the entry at this index from auditCodes.
	 */
	int selectedIndex;
	ArrayList auditCodes;
	private Vector listItems;
	final JList auditCodeList;
	/**
	 * Created in the constructor with its icon; buildButtonPanel only adds its tip, size, margin
	 * and listener.
	 */
	JButton editButton;
	AuditCodeListDialog dialog;

	final JPanel buildButtonPanel() {
		JPanel buttonPanel;
		buttonPanel = new JPanel();
		buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.PAGE_AXIS));
		String messageKey = "textMesg.auditCode";
		buttonPanel.add(PdfUtils.buildMessagePanel("textMesg.auditCode", (String[]) null));
		JPanel toolBar = new JPanel(new FlowLayout(FlowLayout.TRAILING));
		JButton addButton;
		addButton = new JButton(ImageLoader.loadIcon("images/new24.png"));
		addButton.setToolTipText(this.dialog.messages.getString("tip.addAuditCode"));
		addButton.setSize(30, 30);
		addButton.setMargin(new Insets(3, 3, 3, 3));
		addButton.addActionListener(new AddAuditCodeListener(this));
		toolBar.add(addButton);
		this.editButton.setToolTipText(this.dialog.messages.getString("tip.editAuditCode"));
		this.editButton.setSize(30, 30);
		this.editButton.setMargin(new Insets(3, 3, 3, 3));
		this.editButton.addActionListener(new EditAuditCodeListener(this));
		toolBar.add(this.editButton);
		JButton deleteButton;
		deleteButton = new JButton(ImageLoader.loadIcon("images/delete24.png"));
		deleteButton.setToolTipText(this.dialog.messages.getString("tip.removeAuditCode"));
		deleteButton.setSize(30, 30);
		deleteButton.setMargin(new Insets(3, 3, 3, 3));
		deleteButton.addActionListener(new DeleteAuditCodeListener(this));
		toolBar.add(deleteButton);
		buttonPanel.add(toolBar);
		return buttonPanel;
	}

	final FastScrollPane buildListPanel() {
		this.listItems = new Vector();
		Iterator iterator = this.auditCodes.iterator();

		while (iterator.hasNext()) {
			this.listItems.add(iterator.next());
		}

		// An empty list shows a single empty-string row rather than no rows, so list items are not
		// always AuditCode objects.
		if (this.auditCodes.size() == 0) {
			this.listItems.add("");
		}

		DataTipManager.get().register(this.auditCodeList);
		this.auditCodeList.setListData(this.listItems);
		this.auditCodeList.setFixedCellWidth(300);
		JList list = this.auditCodeList;
		AuditCodePanel panel = this;
		// Enter goes to EnterKeyAction2, which acts only in load mode.
		list.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "Enter");
		list.getActionMap().put("Enter", new EnterKeyAction2(panel));
		// Removes every key listener the list has at this point and installs ListTypeAheadListener
		// as the only one.
		KeyListener[] keyListeners = this.auditCodeList.getKeyListeners();

		int index;
		for (index = 0; index < keyListeners.length; ++index) {
			this.auditCodeList.removeKeyListener(keyListeners[index]);
		}

		this.auditCodeList.addKeyListener(new ListTypeAheadListener(this, this.auditCodeList));
		// Single selection when loading into a document; otherwise several rows can be selected
		// together for deletion.
		if (this.dialog.loadMode) {
			this.auditCodeList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		}

		this.auditCodeList.addListSelectionListener(new AuditCodePanelSelectionListener(this));
		this.auditCodeList.addMouseListener(new AuditCodePanelMouseListener(this));
		FastScrollPane scrollPanel;
		scrollPanel = new FastScrollPane(this.auditCodeList);
		scrollPanel.setPreferredSize(new Dimension(350, 400));
		return scrollPanel;
	}

	/**
	 * Rereads all codes from the database and rebuilds the rows. If loading fails, the error is
	 * printed and the rows are rebuilt from the auditCodes already held; an empty result again
	 * yields one empty row.
	 */
	final void reloadAuditCodes() {
		this.listItems.clear();

		try (Connection con = ConnectionFactory.getConnection()) {
			this.auditCodes = AuditCode.loadAll(con);
		} catch (ChequeException | SQLException ex) {
			ex.printStackTrace();
		}

		Iterator iterator = this.auditCodes.iterator();

		while (iterator.hasNext()) {
			this.listItems.add(iterator.next());
		}

		if (this.auditCodes.size() == 0) {
			this.listItems.add("");
		}

		this.auditCodeList.setListData(this.listItems);
		this.revalidate();
		this.repaint();
	}

	/**
	 * auditCodes holds the caller's list itself, not a copy, and selectedIndex starts with no
	 * selection.
	 */
	AuditCodePanel(AuditCodeListDialog dialog, JFrame caller, ArrayList auditCodes) {
		this.auditCodeList = new JList<>();
		this.dialog = dialog;
		this.selectedIndex = -1;
		this.auditCodes = new ArrayList();
		this.listItems = new Vector();
		this.owner = caller;
		this.auditCodes = auditCodes;
		this.editButton = new JButton(ImageLoader.loadIcon("images/edit24.png"));
	}
}
