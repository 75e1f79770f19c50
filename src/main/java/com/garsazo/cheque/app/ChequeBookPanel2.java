/*
 * Panel that shows the owner dialog's workspaces in a single-selection list inside a scroll pane
 * and reports the chosen one back to the owner. The constructor stores the frame on the owner, and
 * buildPanel, run afterwards, fills and wires the list.
 */
package com.garsazo.cheque.app;

import com.xduke.xswing.DataTipManager;

import java.awt.Dimension;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;

import com.garsazo.cheque.report.Workspace;
import com.garsazo.cheque.ui.FastScrollPane;

final class ChequeBookPanel2 extends JPanel
{
	final JList list;
	private Vector items;
	WorkspaceDialog2 owner;

	/**
	 * Copies owner.workspaces into a new Vector, so the list shows the workspaces as they were at
	 * this call; each call also adds one more selection listener to the list.
	 */
	final FastScrollPane buildPanel()
	{
		this.items = new Vector();
		final Iterator iterator = this.owner.workspaces.iterator();
		while (iterator.hasNext())
		{
			final Workspace workspace = (Workspace) iterator.next();
			this.items.add(workspace);
		}
		DataTipManager.get().register(this.list);
		this.list.setListData(this.items);
		this.list.setFixedCellWidth(300);
		this.list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		this.list.addListSelectionListener(new ChequeBookSelectionListener(this));
		final FastScrollPane scrollPane = new FastScrollPane(this.list);
		scrollPane.setPreferredSize(new Dimension(350, 400));
		return scrollPane;
	}

	ChequeBookPanel2(final WorkspaceDialog2 owner, final JFrame frame)
	{
		super();
		this.list = new JList();
		this.owner = owner;
		this.items = new Vector();
		owner.frame = frame;
	}
}
