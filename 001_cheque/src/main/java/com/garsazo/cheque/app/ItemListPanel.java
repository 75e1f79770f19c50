/*
 * A list panel of LookupItems for ItemsDialog. buildListComponent fills the JList from items,
 * wires the selection and double-click listeners and returns a fixed-size scroll pane; reload
 * fetches items from the database again and replaces the list data. When there are no items a
 * blank LookupItem is shown as a placeholder, and the listeners check items.size() so that the
 * placeholder is ignored. ItemSelectionListener writes selectedIndex and the parent's selection,
 * which the delete and edit listeners read.
 */
package com.garsazo.cheque.app;

import com.xduke.xswing.DataTipManager;

import java.awt.Color;
import java.awt.Dimension;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JPanel;

import com.garsazo.cheque.model.LookupItem;
import com.garsazo.cheque.ui.ConnectionManager;
import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.InputException;
import com.garsazo.cheque.ui.FastScrollPane;

final class ItemListPanel extends JPanel
{
	JFrame owner;
	/**
	 * Stays -1 until the selection listener records an index.
	 */
	int selectedIndex;
	/**
	 * Raw list whose elements are all cast to LookupItem.
	 */
	ArrayList items;
	private Vector listData;
	final JList list;
	JButton editButton;
	final ItemsDialog parent;

	public final FastScrollPane buildListComponent()
	{
		this.listData = new Vector();
		for (final Object o : this.items)
		{
			final LookupItem item = (LookupItem) o;
			this.listData.add(item);
		}
		if (this.items.size() == 0)
		{
			// Placeholder so the list is never blank; the listeners skip it because items is still
			// empty.
			this.listData.add(new LookupItem());
		}
		DataTipManager.get().register(this.list);
		this.list.setListData(this.listData);
		this.list.setFixedCellWidth(300);
		if (this.parent.multiSelect)
		{
			// Mode 0 is SINGLE_SELECTION.
			this.list.setSelectionMode(0);
		}
		this.list.setBackground(Color.WHITE);
		this.list.addListSelectionListener(new ItemSelectionListener(this));
		this.list.addMouseListener(new ItemDoubleClickListener(this));
		final FastScrollPane scroll = new FastScrollPane(this.list);
		scroll.setPreferredSize(new Dimension(350, 400));
		return scroll;
	}

	public final void reload()
	{
		// Cleared first so entries from the earlier load are not shown twice.
		this.listData.clear();
		Connection conn = null;
		try
		{
			conn = ConnectionManager.getConnection();
			this.items = LookupItem.loadAll(conn);
		}
		catch (InputException ex)
		{
		}
		catch (SQLException ex3)
		{
		}
		finally
		{
			if (conn != null)
			{
				try
				{
					conn.close();
				}
				catch (SQLException ex4)
				{
				}
			}
		}
		for (final Object o : this.items)
		{
			final LookupItem item = (LookupItem) o;
			this.listData.add(item);
		}
		if (this.items.size() == 0)
		{
			this.listData.add(new LookupItem());
		}
		// setListData swaps in the rebuilt data, and revalidate and repaint update the display.
		this.list.setListData(this.listData);
		this.revalidate();
		this.repaint();
	}

	public ItemListPanel(final ItemsDialog parent, final JFrame owner, final ArrayList payees)
	{
		super();
		this.list = new JList();
		this.parent = parent;
		this.selectedIndex = -1;
		this.listData = new Vector();
		this.owner = owner;
		this.items = payees;
		// Created here so ItemDoubleClickListener can press it with doClick.
		this.editButton = new JButton(IconLoader.load("images/edit224.png"));
	}
}
