/*
 * Opens the payee editor of the task's PaymentVoucherFrame owner, but only when the report type is
 * "pav", ignoring case.
 */
package com.garsazo.cheque.app;

final class PdfSaveTask implements Runnable
{
	private ReportActionListener task;

	PdfSaveTask(ReportActionListener task)
	{
		this.task = task;
	}

	public final void run()
	{
		if (this.task.reportType.equalsIgnoreCase("pav"))
			((PaymentVoucherFrame)this.task.owner).openPayeeEditor();
	}
}
