/*
 * On any item state change, makes sure the combo box has a selection by falling back to its first
 * entry when the index is -1, then enables the box.
 */
package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

final class ComboEnsureSelectionListener implements ItemListener
	{

		private final JComboBox comboBox;


		ComboEnsureSelectionListener(PayeeReportBuilder owner, JComboBox comboBox)
			{

				this.comboBox = comboBox;
			}


		public final void itemStateChanged(ItemEvent ie)
			{

				if (comboBox.getSelectedIndex() == -1)
						comboBox.setSelectedIndex(0);

				comboBox.setEnabled(true);
			}
	}
