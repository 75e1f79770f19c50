/*
 * Deletes the selected item descriptions after the user confirms in an OptionDialog. All
 * StoredItems recorded in the panel's context by the selection listener are deleted over one
 * connection and committed together. The panel then drops the entry at its selected index and
 * reloads the list from the database.
 */
package com.garsazo.cheque.app;

import com.garsazo.cheque.dao.ParticularsDao;
import com.garsazo.cheque.report.StoredItem;
import com.garsazo.cheque.ui.AppException;
import com.garsazo.cheque.ui.DatabaseManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.SQLException;

import javax.swing.JOptionPane;

/**
 * An {@link ActionListener} that removes one or more item descriptions from the 
 * list.
 * @see ParticularsPanel
 */
final class DeleteParticularsListener implements ActionListener {

	/**
	 * The calling {@link ParticularsPanel}
	 */
	private ParticularsPanel panel;
	
	/**
	 * Creates a new instance.
	 * @param parentPane the calling {@link ParticularsPanel}
	 */
	DeleteParticularsListener(ParticularsPanel parentPane) {
		panel = parentPane;
	}
	
	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	@Override
	public final void actionPerformed(ActionEvent ev) {
		// No selection has been recorded yet, so there is nothing to delete.
		if (panel.context.items == null) return;
		OptionDialog dialog = new OptionDialog(panel.frame, 
			panel.context.messages, panel.context.messages.getString2("particularsFrame.deleteParticularsConfirmation"), 
			panel.context.messages.getString2("particularsFrame.remove"));
		dialog.enableDelete();
		int confirmation = dialog.show();
		if (confirmation == JOptionPane.YES_OPTION) {
			Connection con = null;
			try {
				con = DatabaseManager.getConnection();
				for (int i=0; i<panel.context.items.length; i++) {
					StoredItem item = panel.context.items[i];
					ParticularsDao dao = new ParticularsDao();
					dao.delete(con, item);
				}
				// Commits once after the loop, so a failure midway skips the commit and the list
				// update.
				con.commit();
			}
			catch (SQLException | AppException e) {
				JOptionPane.showMessageDialog(panel.frame, e.getMessage());
				return;
			}
			finally {
				try { if (con != null) con.close(); } catch (SQLException e) {}
			}
			// Only reached after a successful commit; reload then replaces the list from the
			// database.
			panel.items.remove(panel.selectedIndex);
			panel.reload();
		}
	}
}
