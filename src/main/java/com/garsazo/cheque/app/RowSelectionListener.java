/*
 * Copies the lowest selected row index into the frame's selectedRow whenever a list selection
 * changes.
 */
package com.garsazo.cheque.app;

import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 *	Record the minimum selected index in the paymentVoucherFrame.
 */
final class RowSelectionListener implements ListSelectionListener {

	private PaymentVoucherLayout form = null;
	
	RowSelectionListener(PaymentVoucherLayout form) {
		this.form = form;
	}
	
	public final void valueChanged(ListSelectionEvent e) {
		
		// The listener must be added to a ListSelectionModel, since the event source is cast to
		// one.
		ListSelectionModel lsm = (ListSelectionModel)e.getSource();
		// A cleared selection leaves selectedRow holding its last value.
		if(!lsm.isSelectionEmpty()) {
			
			form.frame.selectedRow = lsm.getMinSelectionIndex();
		}
	}
}
