/*
 * Runs on every item state change of the component it is registered on. Each time, it resets the
 * account criterion in the owner frame's report criteria to null.
 */
package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

import com.garsazo.cheque.report.Account;

/**
 * Clears and disables the account combo box and clears
 * the selected account.
 */

final class ComboResetListener implements ItemListener
	{

		private PayeeReportBuilder owner;
		private final JComboBox comboBox;


		ComboResetListener(PayeeReportBuilder owner, JComboBox comboBox)
			{

				this.owner = owner;
				this.comboBox = comboBox;
			}


		public final void itemStateChanged(ItemEvent ie)
			{

				// Index -1 deselects without removing the combo box's entries.
				comboBox.setSelectedIndex(-1);
				comboBox.setEnabled(false);
				owner.reportFrame.criteria.setAccount(((Account) null));
			}
	}
