/*
 * A panel listing the known workspaces, with a toolbar of new, edit, remove and startup-options
 * buttons. createToolBar and createListPane build the two parts. The list is a Vector copied from
 * MainLauncher.workspace and shown in a single-selection StyledList, and reloadList refreshes it
 * in place. The controller supplies the localized labels, and each listener receives this panel.
 */
package com.garsazo.cheque.app;

import com.garsazo.cheque.ui.FastScrollPane;
import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.StyledList;
import com.garsazo.cheque.ui.ToolButton;
import com.garsazo.cheque.report.Workspace;
import com.xduke.xswing.DataTipManager;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;

final class WorkspacePanel extends JPanel {

	WorkspacePanel(WorkspaceDialog controller, JFrame parentFrame) {
		super();
		this.controller = controller;
		// Starts at -1, the value JList uses for no selection.
		selectedIndex = -1;
		workspaces = new Vector();
		this.parentFrame = parentFrame;
	}

	final JPanel createToolBar() {
		JPanel panel = new JPanel(new BorderLayout());
		JPanel left = new JPanel(new FlowLayout(FlowLayout.LEFT));
		JPanel right = new JPanel(new FlowLayout(FlowLayout.RIGHT));

		// new button
		ActionListener addListener = new NewWorkspaceListener(this);
		ToolButton newButton = new ToolButton(IconLoader
				.loadIcon("images/new24.png"), controller.localizer
				.getString2("workspaceFrame.new"), addListener, true);
		left.add(newButton);

		// Unlike the other toolbar listeners, this one is kept in a field so other code in the
		// package can start an edit.
		editListener = new EditWorkspaceListener(this);
		ToolButton editButton = new ToolButton(IconLoader
				.loadIcon("images/edit24.png"), controller.localizer
				.getString2("workspaceFrame.edit"), editListener, false);
		right.add(editButton);

		// remove button
		ActionListener removeListener = new RemoveWorkspaceListener(this);
		ToolButton removeButton = new ToolButton(IconLoader
				.loadIcon("images/delete24.png"), controller.localizer
				.getString2("workspaceFrame.remove"), removeListener, false);
		right.add(removeButton);

		// options button
		ActionListener opListener = new OptionsListener(this);
		ToolButton opButton = new ToolButton(IconLoader
				.loadIcon("images/setup24.png"), controller.localizer
				.getString2("menu.startup"), opListener, false);
		right.add(opButton);

		panel.add(left, BorderLayout.WEST);
		panel.add(right, BorderLayout.EAST);
		return panel;
	}

	/**
	 * Builds a new Vector from the workspace registry and gives it to the list. Each call also
	 * registers the list with DataTipManager and adds another selection listener and mouse
	 * listener, so call it once.
	 */
	final FastScrollPane createListPane() {
		workspaces = new Vector();
		Iterator iter = MainLauncher.workspace.getWorkspaces().iterator();
		while (iter.hasNext()) {
			Workspace ws = (Workspace) iter.next();
			workspaces.add(ws);
		}
		DataTipManager manager = DataTipManager.get();
		manager.register(workspaceList);
		workspaceList.setListData(workspaces);
		workspaceList.setFixedCellWidth(300);
		workspaceList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		workspaceList.addListSelectionListener(new WorkspaceSelectionListener(
				this));
		workspaceList.addMouseListener(new DoubleClickListener3(this));

		FastScrollPane scrollPane = new FastScrollPane(workspaceList);
		scrollPane.setPreferredSize(new Dimension(350, 400));
		return scrollPane;
	}

	/**
	 * Clears and refills the existing Vector, then resets the list data. Listeners added by
	 * createListPane stay attached because only the data changes.
	 */
	final void reloadList() {
		workspaces.clear();
		Iterator iter = MainLauncher.workspace.getWorkspaces().iterator();
		while (iter.hasNext()) {
			Workspace ws = (Workspace) iter.next();
			workspaces.add(ws);
		}
		workspaceList.setListData(workspaces);
		repaint();
	}

	// *************************componnents
	JFrame parentFrame;
	/**
	 * Created with the panel, so createListPane and reloadList both work on the same list.
	 */
	final StyledList workspaceList = new StyledList();
	WorkspaceDialog controller;
	int selectedIndex;
	/**
	 * The snapshot shown in the list. Only the constructor, createListPane and reloadList change
	 * it.
	 */
	private Vector workspaces;
	ActionListener editListener;

}
