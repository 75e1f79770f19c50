package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

import com.garsazo.cheque.report.Account;

/**
 * When an Account object is selected from the combo box,
 * updates the associated variable.
 */

final class ComboSelectionListener implements ItemListener
	{

		private PayeeReportBuilder owner;
		private final JComboBox comboBox;


		ComboSelectionListener(PayeeReportBuilder owner, JComboBox comboBox)
			{

				this.owner = owner;
				this.comboBox = comboBox;
			}


		public final void itemStateChanged(ItemEvent ie)
			{

				// Index -1 means nothing is selected, as right after a reset; the stored account
				// is then left untouched rather than overwritten.
				if (comboBox.getSelectedIndex() != -1)
						owner.reportFrame.criteria.setAccount((Account) (comboBox.getSelectedItem()));
			}
	}
