package com.garsazo.cheque.app;

/**
 * PaymentVoucherEditTask shows the details of a payment voucher
 *
 */
final class PaymentVoucherEditTask implements Runnable {
	private CommandListener context;

	PaymentVoucherEditTask(CommandListener context) {
		this.context = context;
	}

	@Override
	public final void run() {
		// Only the pav code shows details. Any other code does nothing, so no cast is attempted.
		if (context.title.equalsIgnoreCase("pav")) {

			((PaymentVoucherFrame) context.frame).showDetails();
		}

	}

}
