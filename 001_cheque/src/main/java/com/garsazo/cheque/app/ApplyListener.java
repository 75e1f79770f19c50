/*
 * Adds one line item to the owning PaymentVoucherFrame's table, described by the name of the first
 * selected lookup item. It does nothing while no selection has been made.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.garsazo.cheque.model.LineItem;

final class ApplyListener implements ActionListener
{
	private ItemsDialog dialog;

	ApplyListener(final ItemsDialog dialog)
	{
		this.dialog = dialog;
	}

	public final void actionPerformed(@SuppressWarnings("unused") final ActionEvent e)
	{
		if (this.dialog.selectedItems == null)
		{
			return;
		}
		// The dialog is marked busy here and is not reset by this listener.
		this.dialog.setBusy(true);
		final LineItem lineItem = new LineItem();
		lineItem.setDescription(this.dialog.selectedItems[0].getName());
		PaymentVoucherFrame paymentVoucherFrame;
		paymentVoucherFrame = (PaymentVoucherFrame) this.dialog.owner;
		paymentVoucherFrame.tableModel.add(lineItem);
	}
}
