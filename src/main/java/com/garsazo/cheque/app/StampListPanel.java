/*
 * Holds the stamp list view and the state its actions share. createToolbar wires the new, edit and
 * delete actions and must run before double clicks can edit; buildContent fills the list and
 * attaches the selection and double-click listeners; reload rereads stamps from the database and
 * rebuilds the view. Listeners write selectedStamps and selectedIndex, and the actions read them
 * and refresh through reload.
 */
package com.garsazo.cheque.app;

import com.garsazo.cheque.report.Account2;
import com.garsazo.cheque.ui.AppException;
import com.garsazo.cheque.ui.DatabaseManager;
import com.garsazo.cheque.ui.FastScrollPane;
import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.NoteHelper;
import com.garsazo.cheque.ui.StyledList;
import com.garsazo.cheque.ui.ToolButton;
import com.xduke.xswing.DataTipManager;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JPanel;

final class StampListPanel extends JPanel {

	/**
	 * The list component whose selection feeds StampSelectionListener.
	 */
	final StyledList stampList;
	JFrame frame;
	/**
	 * Null before any selection and an empty array after reload, so the actions do nothing until
	 * the user selects again.
	 */
	com.garsazo.cheque.report.Account2[] selectedStamps;
	/**
	 * Lowest selected row, -1 when none; reload does not reset it.
	 */
	int selectedIndex;
	/**
	 * Shared by the edit button and double clicks.
	 */
	ActionListener editListener;
	/**
	 * Account2 stamps backing the view; reload replaces the whole list.
	 */
	ArrayList stamps;
	/**
	 * Copy of stamps handed to the list as its data.
	 */
	private Vector items;
	/**
	 * Its single child is swapped between the list and the empty-list message.
	 */
	private JPanel contentPanel;
	StampDialog owner;
	StampListPanel(StampDialog ownerDialog, JFrame parent, ArrayList stamps) {
		super();
		this.contentPanel = new JPanel(new BorderLayout());
		this.stampList = new StyledList();
		this.owner = ownerDialog;
		this.selectedIndex = -1;
		this.items = new Vector();
		this.frame = parent;
		this.stamps = stamps;
	}
	/**
	 * Places new on the left and edit and remove on the right, and sets editListener for the
	 * double-click adapter.
	 */
	final JPanel createToolbar() {
		JPanel tools = new JPanel(new BorderLayout());
		JPanel west = new JPanel(new FlowLayout(FlowLayout.LEFT));
		JPanel east = new JPanel(new FlowLayout(FlowLayout.TRAILING));
		ActionListener newStp = new NewStampAction(this);
		west.add(new ToolButton(IconLoader.loadIcon("images/new24.png"),
				this.owner.messages.getString2("stampFrame.new"), newStp, true));
		this.editListener = new EditStampAction(this);
		east.add(new ToolButton(IconLoader.loadIcon("images/edit24.png"), this.owner.messages
				.getString2("stampFrame.edit"), this.editListener, false));
		ActionListener delStp = new DeleteStampAction(this);
		east.add(new ToolButton(IconLoader.loadIcon("images/delete24.png"), this.owner.messages
				.getString2("stampFrame.remove"), delStp, false));
		tools.add(west, "West");
		tools.add(east, "East");
		return tools;
	}
	/**
	 * Each call adds one more selection listener and mouse listener to the list, so a second call
	 * would handle every event twice. An empty stamps list shows the emptyList message in place of
	 * the list.
	 */
	final JPanel buildContent() {
		this.items = new Vector();
		for (com.garsazo.cheque.report.Account2 stamp : (ArrayList<Account2>) stamps)
			this.items.add(stamp);
		DataTipManager.get().register(this.stampList);
		this.stampList.setListData(this.items);
		this.stampList.setFixedCellWidth(300);
		this.stampList.addListSelectionListener(new StampSelectionListener(this));
		this.stampList.addMouseListener(new StampDoubleClickAdapter(this));
		FastScrollPane span;
		if (this.items.size() == 0) {
			span = new FastScrollPane(NoteHelper.createMessagePanel(this.owner.messages.getString2("stampFrame.emptyList")));
			span.setPreferredSize(new Dimension(500, 400));
			this.contentPanel.add(span);
		} else {
			span = new FastScrollPane(this.stampList);
			span.setPreferredSize(new Dimension(500, 400));
			this.contentPanel.add(span);
		}
		return this.contentPanel;
	}
	final void reload() {
		this.contentPanel.removeAll();
		this.items.clear();
		// The old objects are gone after the reread, so the selection is emptied rather than left
		// pointing at them.
		this.selectedStamps = new com.garsazo.cheque.report.Account2[0];
		try {
			Connection con = DatabaseManager.getConnection();
			try {
				// If the read throws, the error is only printed and the previous stamps stay, so
				// the view is rebuilt from the old data.
				this.stamps = com.garsazo.cheque.report.Account2.listAccounts(con, false);
			} finally {
				con.close();
			}
		} catch (AppException ex) {
			ex.printStackTrace();
		} catch (SQLException ex) {
			ex.printStackTrace();
		}
		for (com.garsazo.cheque.report.Account2 stamp : (ArrayList<Account2>) stamps)
			this.items.add(stamp);
		this.stampList.setListData(this.items);
		FastScrollPane span;
		if (this.items.size() == 0) {
			span = new FastScrollPane(NoteHelper.createMessagePanel(this.owner.messages.getString2("stampFrame.emptyList")));
			span.setPreferredSize(new Dimension(500, 400));
			this.contentPanel.add(span);
		} else {
			span = new FastScrollPane(this.stampList);
			span.setPreferredSize(new Dimension(500, 400));
			this.contentPanel.add(span);
		}
		// Both this panel and the content panel are revalidated and repainted so the swapped child
		// is laid out and drawn.
		this.contentPanel.revalidate();
		this.contentPanel.repaint();
		revalidate();
		repaint();
	}
}
