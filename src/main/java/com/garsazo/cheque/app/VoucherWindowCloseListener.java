/*
 * On window closing, compares the voucher's current XML with the last saved XML after removing the
 * today element and empty line items from both, so those parts never count as changes. If the two
 * differ, a three-button dialog offers save, don't save or cancel. Unless the close is cancelled,
 * the frame is then cleaned up and disposed.
 */
package com.garsazo.cheque.app;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

import com.garsazo.cheque.report.PaymentVoucher;
import com.garsazo.cheque.ui.IconLoader;

/**
 * Offers to save the payment voucher prior to closing, if changes were made.
 */

final class VoucherWindowCloseListener extends WindowAdapter
	{

		private PaymentVoucherFrame window;


		VoucherWindowCloseListener(PaymentVoucherFrame window)
			{

				this.window = window;
			}


		public final void windowClosing(final WindowEvent we)
			{

				window.lastSavedText = window.lastSavedText.replaceAll("<today>.+</today>", "").replaceAll("<line_item isEmpty=\"true\">.+?</line_item>", "").replaceAll("<line_item isEmpty=\"true\"/>", "");
				PaymentVoucher voucher = window.voucher;
				String currentText = voucher.loadVoucherXml(0, 0).replaceAll("<today>.+</today>", "").replaceAll("<line_item isEmpty=\"true\">.+?</line_item>", "").replaceAll("<line_item isEmpty=\"true\"/>", "");

				// The comparison is case-sensitive.
				if (!currentText.equals(window.lastSavedText))
					{

						final OptionDialog d = new OptionDialog(new JFrame(), window.messages.getString("paymentVoucherFrame.modified"), window.messages.getString("paymentVoucherFrame.paymentVoucher"), window.messages.getString("button.save"), IconLoader.loadIcon("images/ok16.png"), window.messages.getString("button.dontSave"), IconLoader.loadIcon("images/exclamation16.png"), window.messages.getString("button.cancel"), IconLoader.loadIcon("images/cancel16.png"));
						final int choice = d.showDialog();

						// Choice 0 saves and 1 closes without saving. Any other value, such as
						// cancel or a dismissed dialog, returns before disposal.
						if (choice == 0)
								window.save();

						else if (choice != 1)
								return;
					}

				window.cleanupOnClose();
				window.dispose();
			}
	}
