package com.garsazo.cheque.app;

import com.garsazo.cheque.report.StoredItem;
import com.garsazo.cheque.ui.DatabaseManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.SQLException;

/**
 * An {@link ActionListener} that creates a new item description and appends
 * that to the item descriptions.
 * @see ParticularsPanel
 */
final class NewParticularsListener implements ActionListener {

	/**
	 * The calling {@link ParticularsPanel}
	 */
	private ParticularsPanel panel;

	/**
	 * Creates a new instance
	 * @param parentPane the calling {@link ParticularsPanel}
	 */
	NewParticularsListener(ParticularsPanel parentPane) {
		panel = parentPane;
	}

	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	@Override
	public final void actionPerformed(ActionEvent ev) {
		// A blank item is handed to the dialog to be filled in.
		StoredItem item = new StoredItem();
		ParticularsEditDialog dialog = new ParticularsEditDialog(panel.context, 
                        panel.frame, panel.context.messages, item);
		dialog.showDialog();
		// The list is only changed and reloaded when the dialog was closed by saving.
		if (dialog.isSaved()) {
			try {
				Connection con = DatabaseManager.getConnection();
				try {
					// The new item is appended, but reload() then replaces items with what the
					// database holds.
					panel.items.add(dialog.getParticulars());
					con.commit();
				}
				finally {
					con.close();
				}
			}
			catch (SQLException e) {
				e.printStackTrace();
			}
			panel.reload();
		}
		return;
    }
}
