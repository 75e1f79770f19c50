/*
 * Persists the four selections held by SortingDialog as Memo records keyed by fixed titles,
 * commits, then copies them into MainFrame's static fields and closes the dialog with saved set.
 * On any exception it prints the error, rolls back and leaves the dialog open with MainFrame
 * unchanged.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;

import com.garsazo.cheque.model.Memo;
import com.garsazo.cheque.ui.ConnectionManager;

/**
 * Listens to the save button action.
 */
final class SortingSaveListener implements ActionListener {

	/** The dialog. */
	private SortingDialog dialog;

	/**
	 * Constructor
	 * 
	 * @param dialog
	 *            - The dialog.
	 */
	SortingSaveListener(SortingDialog dialog) {
		this.dialog = dialog;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public final void actionPerformed(ActionEvent e) {
		// save sorting and filter selections
		Connection con = null;
		try {
			con = ConnectionManager.getConnection();
			// One Memo is reused, so each title must be set before its saveOrUpdate call writes
			// that title and description pair.
			Memo m = new Memo();

			m.setTitle("DEFAULT_SORTING"); //$NON-NLS-1$
			m.setDescription(dialog.defaultSorting);
			m.saveOrUpdate(con);
			m.setTitle("DEFAULT_SORTING_ORDER"); //$NON-NLS-1$
			m.setDescription(dialog.defaultSortingOrder);
			m.saveOrUpdate(con);
			m.setTitle("DEFAULT_FILTER"); //$NON-NLS-1$
			m.setDescription(dialog.defaultFilter);
			m.saveOrUpdate(con);
			m.setTitle("DEFAULT_TIME_FILTER"); //$NON-NLS-1$
			// The day count is stored as decimal text, for example 30 becomes "30".
			m.setDescription(String.valueOf(dialog.defaultTimeFilter));
			m.saveOrUpdate(con);

			// Committing first means MainFrame only changes once all four writes succeeded.
			con.commit();
			con.close();

			MainFrame.sortColumn = dialog.defaultSorting;
			MainFrame.sortDir = dialog.defaultSortingOrder;
			MainFrame.defaultChequeFilter = dialog.defaultFilter;
			MainFrame.lastAllRange = dialog.defaultTimeFilter;

			dialog.saved = true;
			dialog.dispose();
		} catch (Exception e1) {
			e1.printStackTrace();
			if (con != null) {
				try {
					con.rollback();
				} catch (Exception e2) {
					e2.printStackTrace();
				}
			}
		} finally {
			// Closes the connection on every path, including after a failed write.
			if (con != null) {
				try {
					con.close();
				} catch (Exception e2) {
					e2.printStackTrace();
				}
			}
		}
	}
}
