package com.garsazo.cheque.app;

/**
 *
 * PaymentVoucherUpdateTask loads the last cheque into the payment voucher frame
 *
 */
final class PaymentVoucherUpdateTask implements Runnable {

	private CommandListener context;

	PaymentVoucherUpdateTask(CommandListener context) {
		this.context = context;
	}

	/**
	 * The frame must be a PaymentVoucherFrame. No title check is made before the cast.
	 */
	@Override
	public final void run() {
		((PaymentVoucherFrame) context.frame).loadLastCheque();

	}

}
