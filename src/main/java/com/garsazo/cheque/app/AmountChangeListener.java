/*
 * Document listener that, on each change to its document, saves the parent form's code field text
 * as an AppPaths entry under the key "CENT_-1". Each change gets a connection from
 * ConnectionFactory, runs the update and closes the connection in a finally block, so the
 * connection is closed even when the update fails. SQL and application errors are only printed,
 * and the edit stays in the field.
 */
package com.garsazo.cheque.app;

import java.sql.Connection;
import java.sql.SQLException;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import com.garsazo.cheque.report.AppPaths;
import com.garsazo.cheque.io.ChequeException;
import com.garsazo.cheque.io.ConnectionFactory;

final class AmountChangeListener implements DocumentListener {
	private AccountDialog frame;
	AmountChangeListener(AccountDialog controller) {
		frame = controller;
	}

	@Override
	public final void insertUpdate(DocumentEvent event) {
		processAmountChanged();
	}

	// DocumentListener interface
	@Override
	public final void removeUpdate(DocumentEvent event) {
		processAmountChanged();
	}

	@Override
	public final void changedUpdate(DocumentEvent event) {
		processAmountChanged();
	}

	private void processAmountChanged() {
		try {
			Connection connection = ConnectionFactory.getConnection();
			try {
				AppPaths appPaths = new AppPaths();
				appPaths.setKey("CENT_-1");
				appPaths.setValue(frame.parentForm.codeField
						.getText());
				appPaths.update(connection);
			} finally {
				connection.close();
			}
		} catch (SQLException exception) {
			exception.printStackTrace();
		} catch (ChequeException exception) {
			exception.printStackTrace();
		}
	}
}
