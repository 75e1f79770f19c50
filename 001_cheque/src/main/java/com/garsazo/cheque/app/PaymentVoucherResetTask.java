package com.garsazo.cheque.app;

/**
 * 
 * PaymentVoucherResetTask loads the first cheque into the payment voucher frame
 *
 */
final class PaymentVoucherResetTask implements Runnable {

	private CommandListener context;

	PaymentVoucherResetTask(CommandListener context) {
		this.context = context;
	}

	/**
	 * The frame must be a PaymentVoucherFrame. No title check is made before the cast.
	 */
	@Override
	public final void run() {
		((PaymentVoucherFrame) context.frame).loadFirstCheque();

	}

}
