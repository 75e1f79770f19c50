/*
 * Saves the item edited in ItemEditDialog. A blank name shows a message and leaves the dialog
 * open. A new item (id -1) is inserted with an id from ChequeAppUtils.lookupId, and each further
 * non-empty line of its text becomes another new item; an existing item is updated through
 * ItemDao. All writes share one connection and one commit. On any exception the work is rolled
 * back, the connection is closed, the error is shown and the dialog stays open and unconfirmed.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.util.ArrayList;

import com.garsazo.cheque.dao.ItemDao;
import com.garsazo.cheque.model.LookupItem;
import com.garsazo.cheque.ui.ConnectionManager;
import com.garsazo.cheque.ui.IconLoader;

final class SaveButtonListener implements ActionListener
{
	private ItemEditDialog dialog;

	SaveButtonListener(final ItemEditDialog dialog)
	{
		this.dialog = dialog;
	}

	public final void actionPerformed(@SuppressWarnings("unused") final ActionEvent e)
	{
		Connection conn = null;
		try
		{
			// The check uses the trimmed name, so a name of only spaces counts as blank.
			if (this.dialog.item.getName().trim().equals(""))
			{
				final String[] errorLines = { this.dialog.messages.getText("itemFrame.nameRequired") };
				final MessageDialog messageDialog = new MessageDialog(this.dialog.owner, this.dialog.messages, this.dialog.messages.getText("itemFrame.item"), this.dialog.messages.getText("itemFrame.item"), errorLines, null, IconLoader.load("images/info32.png"));
				messageDialog.setVisible(true);
			}
			else
			{
				conn = ConnectionManager.getConnection();
				if (this.dialog.item.getId() == -1L)
				{
					// Each further non-empty line becomes an item of its own
					final ArrayList multiItems = new ArrayList();
					if (this.dialog.item.getName().indexOf("\n") >= 0)
					{
						// For example, "Pens\n\nInk\n" splits into "Pens", "" and "Ink"; the blank
						// middle line is dropped, so the dialog's item becomes "Pens" and one
						// extra item "Ink" is created. Lines are kept untrimmed.
						final String[] split = this.dialog.item.getName().split("\n");
						final ArrayList nonEmptyItems = new ArrayList();
						for (int i = 0; i < split.length; ++i)
						{
							if (split[i].trim().length() > 0)
							{
								nonEmptyItems.add(split[i]);
							}
						}
						// The list cannot be empty here: the whole name is non-blank after
						// trimming, so at least one line has a non-space character.
						this.dialog.item.setName((String) nonEmptyItems.get(0));
						for (int i = 1; i < nonEmptyItems.size(); ++i)
						{
							final LookupItem l = new LookupItem();
							l.setName((String) nonEmptyItems.get(i));
							multiItems.add(l);
						}
					}
					// Each item, the first included, gets its own id from lookupId just before it
					// is saved.
					this.dialog.item.setId(ChequeAppUtils.lookupId(conn, "ITEM"));
					this.dialog.item.save(conn);
					for (final Object im : multiItems)
					{
						final LookupItem item = (LookupItem) im;
						item.setId(ChequeAppUtils.lookupId(conn, "ITEM"));
						item.save(conn);
					}
				}
				else
				{
					final LookupItem item2 = this.dialog.item;
					final ItemDao itemDao = new ItemDao();
					itemDao.updateItem(conn, item2);
				}
				// The commit follows all inserts or the update, so every item is kept or none are.
				conn.commit();
				conn.close();
				this.dialog.confirmed = true;
				this.dialog.dispose();
			}
		}
		catch (final Exception e2)
		{
			e2.printStackTrace();
			if (conn != null)
			{
				try
				{
					conn.rollback();
				}
				catch (final Exception e3)
				{
					e3.printStackTrace();
				}
				try
				{
					conn.close();
				}
				catch (final Exception e4)
				{
					e4.printStackTrace();
				}
			}
			// String.valueOf turns a null exception message into the text "null".
			final String[] errorLines = { String.valueOf(e2.getMessage()) };
			final MessageDialog messageDialog = new MessageDialog(this.dialog.owner, this.dialog.messages, this.dialog.messages.getText("itemFrame.item"), this.dialog.messages.getText("itemFrame.item"), errorLines, null, IconLoader.load("images/info32.png"));
			messageDialog.setVisible(true);
		}
	}
}
