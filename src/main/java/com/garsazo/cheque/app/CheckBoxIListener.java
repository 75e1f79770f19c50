/*
 * Every item change rereads the box rather than the event and writes that selection through the
 * owner's reportFrame into the criteria, so the third option always matches the box.
 */
package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBox;

/**
 * Copies the check box state into the third boolean report option.
 */

final class CheckBoxIListener implements ItemListener
	{

		private PayeeReportBuilder owner;
		private final JCheckBox checkBox;


		CheckBoxIListener(PayeeReportBuilder owner, JCheckBox checkBox)
			{

				this.owner = owner;
				this.checkBox = checkBox;
			}


		public final void itemStateChanged(ItemEvent e)
			{

				if (checkBox.isSelected())
						owner.reportFrame.criteria.setThirdOption(true);

				else
						owner.reportFrame.criteria.setThirdOption(false);
			}
	}
