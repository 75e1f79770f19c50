/*
 * Looks up the cheque's payee by name in the customer database. When exactly one customer matches,
 * that customer's remarks are copied into the backside text area. No match, empty remarks or
 * several matches lead to a splash message or a payee list dialog instead.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;

import com.garsazo.cheque.report.Customer;
import com.garsazo.cheque.ui.AppException;
import com.garsazo.cheque.ui.DatabaseManager;
import com.garsazo.cheque.ui.MessageSplash;

/**
 * The Class PayeeRemarksActionListener.
 */
final class PayeeRemarksActionListener implements ActionListener {
	
	/** The owner. */
	private ChequeEditor owner;

	/**
	 * Instantiates a new payee remarks action listener.
	 *
	 * @param pOwner the owner
	 */
	PayeeRemarksActionListener(final ChequeEditor pOwner) {
		this.owner = pOwner;
	}

	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public final void actionPerformed(final ActionEvent e) {
		ArrayList<Customer> lPayees = new ArrayList<Customer>();
		// The connection is closed by try-with-resources. If the lookup fails with AppException or
		// SQLException, the trace is printed and the list stays empty, so the user sees the
		// payee-not-found message.
		try (final Connection lConnection = DatabaseManager.getConnection()) {
			lPayees = (ArrayList<Customer>) Customer.searchByName(lConnection, owner.cheque.getPayee());
		} catch (AppException lException) {
			lException.printStackTrace();
		} catch (SQLException lE) {
			lE.printStackTrace();
		}
		Customer lPayee = null;
		if (lPayees.size() == 1) {
			lPayee = lPayees.get(0);
			if (lPayee.getRemarks().length() > 0) {
				owner.backsideArea
						.setText(lPayee.getRemarks());
			} else {
				final String lMessage = owner.messages
						.getString("chequeFrame.remarksEmpty");
				final MessageSplash lSplash = new MessageSplash(owner,
						lMessage);
				lSplash.start();
			}
		} else if (lPayees.size() == 0) {
			// The message is built from two localized parts with the payee name placed between
			// them.
			final String lMessage = owner.messages
					.getString("chequeFrame.payeeNotFound1")
					+ owner.cheque.getPayee()
					+ owner.messages
							.getString("chequeFrame.payeeNotFound2");
			final MessageSplash lSplash = new MessageSplash(owner,
					lMessage);
			lSplash.start();
		} else if (lPayees.size() > 1) {
			// Several matches open PayeeListDialog with the remarks mode and the payee name so the
			// user can choose one.
			PayeeListDialog lPayeeListDialog = new PayeeListDialog(
					owner,
					owner.messages, true, "remarks",
					owner.cheque.getPayee());
			lPayeeListDialog.buildDialog();
		}

	}
}
