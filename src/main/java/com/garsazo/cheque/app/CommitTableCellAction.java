package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/* Starts editing the selected cell (or the first cell) and moves focus on. */

final class CommitTableCellAction extends AbstractAction
	{

		private PaymentVoucherFrame window;


		CommitTableCellAction(PaymentVoucherFrame window)
			{

				this.window = window;
			}


		public final void actionPerformed(ActionEvent ae)
			{

				int row = window.lineItemTable.getSelectedRow();
				int col = window.lineItemTable.getSelectedColumn();

				// With no selection getSelectedRow and getSelectedColumn return -1; falling back
				// to 0 edits the top-left cell instead.
				if (row < 0)
						row = 0;

				if (col < 0)
						col = 0;

				window.lineItemTable.editCellAt(row, col);
				window.lineItemTable.transferFocus();
			}
	}
