/*
 * On every change to the watched document, saves the text of the owner's settings-panel messages
 * component as the setting CENT_-1 and then refreshes the owner's cheque options.
 */
package com.garsazo.cheque.app;

import java.sql.Connection;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import com.garsazo.cheque.model.AppSettings;
import com.garsazo.cheque.ui.ConnectionManager;

final class SearchDocumentListener implements DocumentListener {

	private AccountDialog owner;

	SearchDocumentListener(AccountDialog owner) {
		this.owner = owner;
	}

	public final void insertUpdate(DocumentEvent e) {
		updateResults();
	}

	public final void removeUpdate(DocumentEvent e) {
		updateResults();
	}

	public final void changedUpdate(DocumentEvent e) {
		updateResults();
	}

	/**
	 * The connection is closed before the refresh; if saving throws, the exception is swallowed
	 * and the refresh is skipped.
	 */
	private void updateResults() {
		try {
			Connection conn = ConnectionManager.getConnection();
			try {
				AppSettings settings = new AppSettings();

				settings.setKey("CENT_-1");
				settings.setValue(this.owner.settingsPanel.messages.getText());
				settings.saveOrUpdate(conn);
			} finally {
				conn.close();
			}

			this.owner.refreshChequeOptions();
		} catch (Exception e) {
		}
	}

}
