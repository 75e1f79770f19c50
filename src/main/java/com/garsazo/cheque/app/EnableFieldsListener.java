/*
 * Responds to any item state change by enabling two controls: the payee name field on the owner's
 * report frame and the button passed in at construction. It never disables either of them.
 */
package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JButton;

/**
 * Enables the payee name field and the given button.
 */

final class EnableFieldsListener implements ItemListener
	{

		private PayeeReportBuilder owner;
		private final JButton button;


		EnableFieldsListener(final PayeeReportBuilder owner, JButton button)
			{

				this.owner = owner;
				this.button = button;
			}


		public final void itemStateChanged(ItemEvent ie)
			{

				owner.reportFrame.payeeNameField.setEnabled(true);
				button.setEnabled(true);
			}
	}
