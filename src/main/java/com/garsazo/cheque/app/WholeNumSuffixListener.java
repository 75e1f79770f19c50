/*
 * Reacts to the active checkbox on the account dialog's parent form. It enables or disables the
 * amount field and clears the field either way. It then stores the checkbox state as "true" or
 * "false" under one DbPatch name, and an empty value under a second name.
 */
package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.sql.Connection;

import com.garsazo.cheque.report.DbPatch;
import com.garsazo.cheque.ui.ChequeBook;

final class WholeNumSuffixListener implements ItemListener {
	WholeNumSuffixListener(AccountDialog owner) {
		this.owner = owner;
	}

	public final void itemStateChanged(ItemEvent event) {

		// The checkbox is read rather than the event, so the outcome follows the box's current
		// selection.
		if (owner.parentForm.activeBox.isSelected()) {
			owner.parentForm.amountField.setEnabled(true);
			owner.parentForm.amountField.setText("");
			// Connection and save errors are swallowed, so the field still changes even when
			// nothing is stored.
			try (Connection con = ChequeBook.getConnection()) {
				DbPatch p = new DbPatch();
				p.setPatchName("WHOLE_NUM_SUFFIX_CHECK_-1");
				p.setPatchVersion("true");
				p.save(con);
				p.setPatchName("WHOLE_NUM_SUFFIX_-1");
				p.setPatchVersion("");
				p.save(con);
				con.close();
			} catch (Exception ex) {
			}
		} else {
			owner.parentForm.amountField.setEnabled(false);
			owner.parentForm.amountField.setText("");
			try (Connection con = ChequeBook.getConnection()) {
				DbPatch p = new DbPatch();
				p.setPatchName("WHOLE_NUM_SUFFIX_CHECK_-1");
				p.setPatchVersion("false");
				p.save(con);
				p.setPatchName("WHOLE_NUM_SUFFIX_-1");
				p.setPatchVersion("");
				p.save(con);
				con.close();
			} catch (Exception ex) {
			}
		}
	}

	private AccountDialog owner;
}
