/*
 * Calls loadNextCheque on the task's owner, which must be a PaymentVoucherFrame.
 */
package com.garsazo.cheque.app;

final class PdfPrintTask implements Runnable
{
	private ReportActionListener task;

	PdfPrintTask(ReportActionListener task)
	{
		this.task = task;
	}

	public final void run()
	{
		((PaymentVoucherFrame)this.task.owner).loadNextCheque();
	}
}
