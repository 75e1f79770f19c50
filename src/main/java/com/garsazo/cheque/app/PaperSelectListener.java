/*
 * Applies a new label paper choice in the address dialog, then stores it in the database. The
 * chosen RegressionStats becomes selectedAddress, its row and column counts bound the spinners,
 * both spinners return to 1 and the preview is redrawn. The paper's key is then saved under
 * SELECTED_LABEL_PAPER and committed.
 */
package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.sql.Connection;
import java.sql.SQLException;

import javax.swing.JComboBox;

import com.garsazo.cheque.io.ChequeException;
import com.garsazo.cheque.io.ConnectionFactory;
import com.garsazo.cheque.report.AppPaths;
import com.garsazo.cheque.report.RegressionStats;

final class PaperSelectListener implements ItemListener {
	PaperSelectListener(AddressPrintDialog dialog,
			final JComboBox labelPapers) {
		this.dialog = dialog;
		this.labelPapers = labelPapers;
	}

	@Override
	public final void itemStateChanged(ItemEvent e) {
		dialog.selectedAddress = (RegressionStats) labelPapers.getSelectedItem();

		// The maximums are set before the values are reset. For example, with the spinner at 5 and
		// a new paper of 3 rows, the value is out of range until setValue(1) brings it back
		// inside.
		dialog.rowModel.setMaximum((int) dialog.selectedAddress.getRowCount());
		dialog.columnModel.setMaximum((int) dialog.selectedAddress.getColumnCount());

		dialog.rowSpinner.setValue(1);
		dialog.columnSpinner.setValue(1);

		dialog.refreshPreview();

		// This runs for both the deselect and select events of a change, each time saving the
		// current selection. Errors are only printed, and the connection is closed on every path.
		Connection connection = null;
		try {
			connection = ConnectionFactory.getConnection();

			AppPaths paths;
			paths = new AppPaths();
			paths.setKey("SELECTED_LABEL_PAPER");
			paths.setValue(String.valueOf(dialog.selectedAddress.getKey()));
			paths.save(connection);

			connection.commit();
		} catch (ChequeException ex) {
			ex.printStackTrace();
		} catch (SQLException ex2) {
			ex2.printStackTrace();
		} finally {
			if (connection != null) {
				try {
					connection.close();
				} catch (SQLException ex3) {
					ex3.printStackTrace();
				}
			}
		}
	}

	private AddressPrintDialog dialog;

	private final JComboBox labelPapers;
}
