/*
 * Each item event takes the box's selection at that moment, not the event's own state, and writes
 * it through the owner's reportFrame to the criteria, so option and box stay equal.
 */
package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBox;

/**
 * Copies the check box state into the first boolean report option.
 */

final class CheckBoxGListener implements ItemListener
	{

		private PayeeReportBuilder owner;
		private final JCheckBox checkBox;


		CheckBoxGListener(PayeeReportBuilder owner, JCheckBox checkBox)
			{

				this.owner = owner;
				this.checkBox = checkBox;
			}


		public final void itemStateChanged(ItemEvent ie)
			{

				if (checkBox.isSelected())
						owner.reportFrame.criteria.setFirstOption(true);

				else
						owner.reportFrame.criteria.setFirstOption(false);
			}
	}
