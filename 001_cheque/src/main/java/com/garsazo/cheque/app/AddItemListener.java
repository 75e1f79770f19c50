/*
 * Handles the add action of the item list: it opens ItemEditDialog on a new LookupItem. If the
 * user confirms, the edited item is appended to the panel's list, a connection is committed and
 * closed, and the panel reloads from the database.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.SQLException;

import com.garsazo.cheque.model.LookupItem;
import com.garsazo.cheque.ui.ConnectionManager;

final class AddItemListener implements ActionListener
{
	private ItemListPanel panel;

	AddItemListener(final ItemListPanel panel)
	{
		this.panel = panel;
	}

	public final void actionPerformed(@SuppressWarnings("unused") final ActionEvent e)
	{
		final LookupItem item = new LookupItem();
		final ItemEditDialog vd = new ItemEditDialog(this.panel.parent, this.panel.owner, this.panel.parent.messages, item);
		vd.showDialog();
		if (vd.isConfirmed())
		{
			try
			{
				final Connection conn = ConnectionManager.getConnection();
				this.panel.items.add(vd.getItem());
				try
				{
					// The commit and close happen on a connection taken here, separate from the
					// dialog's own save.
					conn.commit();
				}
				finally
				{
					conn.close();
				}
			}
			catch (SQLException ex)
			{
			}
			// Runs even when the connection step failed, because the SQLException is ignored.
			this.panel.reload();
		}
	}
}
