package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.SQLException;

import javax.swing.JOptionPane;

import com.garsazo.cheque.dao.ItemDao;
import com.garsazo.cheque.io.ChequeException;
import com.garsazo.cheque.io.ConnectionFactory;
import com.garsazo.cheque.report.Item;

/**
 * The action listener attached to the delete button.
 * 
 * @see ActionListener
 */
final class DeleteItemListener implements ActionListener {

	/** The parent */
	private ItemListPanel parent;

	/**
	 * Class constructor specifying the parent panel
	 * 
	 * @param parent
	 *            the parent panel
	 */
	DeleteItemListener(final ItemListPanel parent) {
		this.parent = parent;
	}

	/**
	 * Delete the selected items from the item list.
	 * 
	 * @param event
	 *            the event instance containing information about the event
	 */
	@Override
	public final void actionPerformed(final ActionEvent event) {
		// context.items is the current selection, filled by ItemSelectionListener. Every selected
		// item is deleted after one confirmation.
		if( parent.context.items != null ) {

			ConfirmDialog dlg = new ConfirmDialog(parent.frame, parent.context.resources, parent.context.resources.getString("itemFrame.deleteItemConfirmation"), parent.context.resources
					.getString("itemFrame.confirmation"));
			if (dlg.showDialog() == JOptionPane.OK_OPTION) {

				try {
					Connection c = ConnectionFactory.getConnection();
					try {

					// All deletes share one connection and are committed together after the loop.
					for (int x = 0; x < parent.context.items.length; x++) {
						Item item = parent.context.items[x];
						ItemDao dao = new ItemDao();
						dao.delete(c, item);
					}

					c.commit();
					} finally {
						c.close();
					}

				} catch (SQLException e) {
					JOptionPane.showMessageDialog(parent.frame, e.getMessage(), null, JOptionPane.ERROR_MESSAGE);
					return;
				} catch (ChequeException e1) {
					JOptionPane.showMessageDialog(parent.frame, e1.getMessage(), null, JOptionPane.ERROR_MESSAGE);
					return;
				}
				// Only the row at selectedRow is removed in memory. reloadItems then replaces the
				// whole list from the database.
				parent.items.remove(parent.selectedRow);
				parent.reloadItems();

			}

		}
	}
}
