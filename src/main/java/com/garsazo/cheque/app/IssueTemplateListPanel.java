/*
 * Holds the template list and its toolbar for IssueTemplateDialog, and shares state with the
 * listeners it creates through package fields. templates keeps the loaded IssueTemplate objects,
 * listModel the ones shown, selectedIndex the lowest selected row (-1 before any selection), and
 * dialog.templates the selected objects. createButtonPanel and createListPanel are each called
 * once by showDialog to build the view. reload later rebuilds the list area from the database
 * after a new, edit or delete.
 */
package com.garsazo.cheque.app;

import com.xduke.xswing.DataTipManager;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;

import com.garsazo.cheque.report.IssueTemplate;
import com.garsazo.cheque.ui.AppException;
import com.garsazo.cheque.ui.DatabaseManager;
import com.garsazo.cheque.ui.FastScrollPane;
import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.NoteHelper;
import com.garsazo.cheque.ui.StyledList;
import com.garsazo.cheque.ui.ToolButton;

final class IssueTemplateListPanel extends JPanel {
	/**
	 * Parent window passed on to the editor dialogs and message boxes.
	 */
	JFrame frame;
	int selectedIndex;
	ArrayList templates = new ArrayList();
	private Vector listModel = new Vector();
	final StyledList list = new StyledList();
	/**
	 * Set by createButtonPanel and used by the double-click listener; stays null in load mode.
	 */
	ActionListener editAction;
	/**
	 * The only container whose contents reload swaps between the list and the empty-list message.
	 */
	private JPanel listHolder = new JPanel(new BorderLayout());
	IssueTemplateDialog dialog;

	final JPanel createButtonPanel() {
		JPanel top = new JPanel(new BorderLayout());
		JPanel left = new JPanel(new FlowLayout(FlowLayout.LEFT));
		JPanel right = new JPanel(new FlowLayout(FlowLayout.TRAILING));
		final ActionListener newListener = new NewTemplateListener(this);
		left.add(new ToolButton(IconLoader.loadIcon("images/new24.png"),
				this.dialog.translator.getString2("issueTemplateFrame.new"),
				newListener, true));
		this.editAction = new EditTemplateListener(this);
		right.add(new ToolButton(IconLoader.loadIcon("images/edit24.png"),
				this.dialog.translator.getString2("tip.editIssueTemplate"),
				this.editAction, false));
		final ActionListener deleteListener = new DeleteTemplateListener(this);
		right.add(new ToolButton(IconLoader.loadIcon("images/delete24.png"),
				this.dialog.translator.getString2("tip.removeIssueTemplate"),
				deleteListener, false));
		top.add(left, BorderLayout.WEST);
		top.add(right, BorderLayout.EAST);
		return top;
	}

	final JPanel createListPanel() {
		this.listModel = new Vector();
		// In load mode, expired templates are left out of the shown list, though templates still
		// holds them.
		for (IssueTemplate tpl : (ArrayList<IssueTemplate>) this.templates) {
			if (this.dialog.loadMode) {
				// only fresh issues can be selected
				if (!tpl.isExpired()) {
					this.listModel.add(tpl);
				}
			} else {
				this.listModel.add(tpl);
			}
		}
		DataTipManager.get().register(this.list);
		this.list.setListData(this.listModel);
		this.list.setFixedCellWidth(300);
		if (this.dialog.loadMode) {
			// only one selection permitted
			this.list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		}
		// Listeners are attached only here; reload reuses the same list and does not add them
		// again.
		this.list.addListSelectionListener(new TemplateSelectionListener(this));
		this.list.addMouseListener(new TemplateDoubleClickListener(this));
		// The empty message depends on the full template count, so in load mode a set where every
		// template is expired shows an empty list rather than the message.
		if (this.templates.size() == 0) {
			FastScrollPane scrollPane = new FastScrollPane(NoteHelper.createMessagePanel(
					this.dialog.translator.getString2("issueTemplateFrame.emptyList")));
			scrollPane.setPreferredSize(new Dimension(500, 400));
			this.listHolder.add(scrollPane);
		} else {
			FastScrollPane scrollPane = new FastScrollPane(this.list);
			scrollPane.setPreferredSize(new Dimension(500, 400));
			this.listHolder.add(scrollPane);
		}
		return this.listHolder;
	}

	/**
	 * Rebuilds the list area from a fresh database read. The selection array is emptied first, so
	 * edit, delete and double-click do nothing until the user selects again. Every template is
	 * shown, with no expiry filter. If the read fails, the exception is dropped and templates
	 * keeps its previous contents.
	 */
	final void reload() {
		this.listHolder.removeAll();
		this.listModel.clear();
		this.dialog.templates = new IssueTemplate[]{};
		try (Connection con = DatabaseManager.getConnection()) {
			this.templates = IssueTemplate.loadAll(con);
		} catch (AppException apex) {
		} catch (SQLException sex) {
		}
		for (Iterator iter = this.templates.iterator(); iter.hasNext();) {
			this.listModel.add(iter.next());
		}
		this.list.setListData(this.listModel);
		if (this.templates.size() == 0) {
			FastScrollPane scrollPane = new FastScrollPane(
					NoteHelper.createMessagePanel(this.dialog.translator.getString2("issueTemplateFrame.emptyList")));
			scrollPane.setPreferredSize(new Dimension(500, 400));
			this.listHolder.add(scrollPane);
		} else {
			FastScrollPane scrollPane = new FastScrollPane(this.list);
			scrollPane.setPreferredSize(new Dimension(500, 400));
			this.listHolder.add(scrollPane);
		}
		// The container changed after it was shown, so layout and painting must be redone for the
		// new scroll pane to appear.
		this.listHolder.revalidate();
		this.listHolder.repaint();
		this.revalidate();
		this.repaint();
	}

	IssueTemplateListPanel(final IssueTemplateDialog dialog,
						   final JFrame frame,
						   final ArrayList templates) {
		super();
		this.dialog = dialog;
		this.selectedIndex = -1;
		this.frame = frame;
		this.templates = templates;
	}
}
