package com.garsazo.cheque.app;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import com.garsazo.cheque.ui.IconLoader;

/**
 * This is the window adapter used to ask whether a payment voucher that has
 * been changed should be saved before the frame is closed.
 */
final class CloseConfirmListener extends WindowAdapter {
	private PaymentVoucherFrame owner;

	CloseConfirmListener(PaymentVoucherFrame owner) {
		this.owner = owner;
	}

	public final void windowClosing(WindowEvent we) {
		// if the voucher hasn't changed, e.g. just opened and not yet modified,
		// then just dispose of the frame. Else ask what to do.
		owner.originalXml = owner.originalXml.replaceAll("<today>.+</today>", "");
		owner.originalXml = owner.originalXml.replaceAll("<line_item isEmpty=\"true\">.+?</line_item>", "");
		owner.originalXml = owner.originalXml.replaceAll("<line_item isEmpty=\"true\"/>", "");

		// Both XML copies have the date element and empty line items removed, so a new date or
		// added blank rows alone never count as a change. originalXml keeps its stripped form.
		String changedXml = owner.currentVoucher.toXml();
		changedXml = changedXml.replaceAll("<today>.+</today>", "");
		changedXml = changedXml.replaceAll("<line_item isEmpty=\"true\">.+?</line_item>", "");
		changedXml = changedXml.replaceAll("<line_item isEmpty=\"true\"/>", "");

		// The comparison is case-sensitive.
		if (!changedXml.equals(owner.originalXml)) {
			ThreeOptionDialog answer = new ThreeOptionDialog(
				owner, owner.messages.getString("paymentVoucherFrame.modified"),
				owner.messages.getString("paymentVoucherFrame.paymentVoucher"),
				owner.messages.getString("button.save"), IconLoader.load("images/ok24.png"),
				owner.messages.getString("button.dontSave"), IconLoader.load("images/exclamation24.png"),
				owner.messages.getString("button.cancel"), IconLoader.load("images/cancel24.png"));

			// Cancel returns before clearSession and dispose, so the frame stays open. Save runs
			// before the frame is closed.
			switch (answer.showAndGetChoice()) {
				case 0: // save
					owner.save();
					break;
				case 1: // don't save
					break;
				default: // cancel
					return;
			}
		}
		PaymentVoucherFrame.clearSession(owner);
		owner.dispose();
	}
}
