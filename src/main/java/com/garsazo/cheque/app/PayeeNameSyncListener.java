package com.garsazo.cheque.app;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Whenever the payee name field's document changes,
 * copies its trimmed text into the report criteria.
 */

final class PayeeNameSyncListener implements DocumentListener
	{

		private PayeeReportBuilder owner;


		PayeeNameSyncListener(PayeeReportBuilder owner)
			{

				this.owner = owner;
			}


		public final void insertUpdate(DocumentEvent e)
			{

				syncText();
			}


		public final void removeUpdate(DocumentEvent e)
			{

				syncText();
			}


		public final void changedUpdate(DocumentEvent e)
			{

				syncText();
			}


		/**
		 * All three document events land here, so typing, deleting and attribute changes all
		 * resync; surrounding spaces never reach the stored payee name.
		 */
		private void syncText()
			{

				owner.reportFrame.criteria.setPayeeName(owner.reportFrame.payeeNameField.getText().trim());
			}
	}
