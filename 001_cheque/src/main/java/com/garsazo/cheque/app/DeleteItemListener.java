/*
 * Deletes the selected lookup items after asking for confirmation. Every selected item goes
 * through ItemDao.deleteItem on one connection, and a single commit follows. A database or input
 * error is shown in a message box and leaves the list unchanged; on success the panel drops the
 * item at its selected index and reloads from the database.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.SQLException;

import javax.swing.JOptionPane;

import com.garsazo.cheque.dao.ItemDao;
import com.garsazo.cheque.model.LookupItem;
import com.garsazo.cheque.ui.ConnectionManager;
import com.garsazo.cheque.ui.InputException;

final class DeleteItemListener implements ActionListener
{
	private ItemListPanel panel;

	DeleteItemListener(final ItemListPanel panel)
	{
		this.panel = panel;
	}

	public final void actionPerformed(@SuppressWarnings("unused") final ActionEvent e)
	{
		if (this.panel.parent.selectedItems != null)
		{
			final ConfirmDialog cd = new ConfirmDialog(this.panel.owner, this.panel.parent.messages, this.panel.parent.messages.getText("itemFrame.deleteItemConfirmation"), this.panel.parent.messages.getText("itemFrame.confirmation"));
			final int choice = cd.showAndGetChoice();
			// Choice 0 is the first option of the confirmation dialog, which is taken as yes.
			if (choice == 0)
			{
				try
				{
					final Connection conn = ConnectionManager.getConnection();
					try
					{
						// Every delete runs before the commit, so an exception partway through
						// reaches the catch without committing.
						for (int i = 0; i < this.panel.parent.selectedItems.length; ++i)
						{
							final LookupItem deleteItem = this.panel.parent.selectedItems[i];
							final ItemDao itemDao = new ItemDao();
							itemDao.deleteItem(conn, deleteItem);
						}
						conn.commit();
					}
					finally
					{
						conn.close();
					}
				}
				catch (SQLException ex)
				{
					// Returning here skips the list update, so the display keeps the items as they
					// were.
					JOptionPane.showMessageDialog(null, ex.getMessage());
					return;
				}
				catch (InputException ex2)
				{
					JOptionPane.showMessageDialog(null, ex2.getMessage());
					return;
				}
				// Only the item at the last recorded selectedIndex is removed locally; reload then
				// reads the list from the database again.
				this.panel.items.remove(this.panel.selectedIndex);
				this.panel.reload();
			}
		}
	}
}
