/*
 * Each action event creates a new payee list dialog over the owner's report frame and data source,
 * with true and the code "pyr" as arguments, and calls buildDialog on it.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Opens the payee list dialog.
 */

final class ShowReportListener implements ActionListener
	{

		private PayeeReportBuilder owner;


		ShowReportListener(final PayeeReportBuilder owner)
			{

				this.owner = owner;
			}


		public final void actionPerformed(ActionEvent ae)
			{

				PayeeListDialog payeeListDialog = new PayeeListDialog(owner.reportFrame, owner.reportFrame.dataSource, true, "pyr");
				payeeListDialog.buildDialog();
			}
	}
