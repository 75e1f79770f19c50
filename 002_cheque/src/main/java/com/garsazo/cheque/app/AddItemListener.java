package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.SQLException;

import javax.swing.JOptionPane;

import com.garsazo.cheque.io.ConnectionFactory;
import com.garsazo.cheque.report.Item;

/**
 * The action listener attached to the add button.
 * 
 * @see ActionListener
 */
final class AddItemListener implements ActionListener {

	/** The parent */
	private ItemListPanel parent;

	/**
	 * Class constructor specifying the parent panel
	 * 
	 * @param parent
	 *            the parent panel
	 */
	AddItemListener(final ItemListPanel parent) {
		this.parent = parent;
	}

	/**
	 * Displays the item dialog and adds the saved item to the list.
	 * 
	 * @param event
	 *            the event instance containing information about the event
	 */
	@Override
	public final void actionPerformed(final ActionEvent event) {

		final Item item = new Item();

		ItemEditDialog dlg = new ItemEditDialog(parent.context, parent.frame, parent.context.resources, item);
		// isSaved is read straight after buildUi returns, so the outcome relies on buildUi
		// returning only once the dialog is closed.
		dlg.buildUi();

		if (dlg.isSaved()) {

			try {
				Connection c = ConnectionFactory.getConnection();

				parent.items.add(dlg.getItem());

				c.commit();
				c.close();

			} catch (SQLException e) {
				JOptionPane.showMessageDialog(null, "The item may not have been stored: " + e.getMessage(),
						"Error", JOptionPane.ERROR_MESSAGE);
			}

			// reloadItems re-reads the items from the database and replaces parent.items.
			parent.reloadItems();
		}

	}
}
