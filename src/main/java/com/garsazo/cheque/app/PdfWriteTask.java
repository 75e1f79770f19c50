/*
 * For type "pav", builds a path in the resolved temp directory from the trimmed, sanitized voucher
 * number plus ".pdf", has the frame export to it, then starts a FileWriteStarter with that file.
 * An IOException shows a message naming that path, titled with the payment voucher label.
 */
package com.garsazo.cheque.app;

import java.io.File;
import java.io.IOException;

import com.garsazo.cheque.report.DbPatch;
import com.garsazo.cheque.ui.ChequeRecord;
import com.garsazo.cheque.ui.ChequeUtils;

// Exports the payment voucher to a temporary pdf and hands it on to be written
final class PdfWriteTask implements Runnable
{
	private ReportActionListener task;

	PdfWriteTask(ReportActionListener task)
	{
		this.task = task;
	}

	public final void run()
	{
		File pdfFile = null;
		try
		{
			if (this.task.reportType.equalsIgnoreCase("pav"))
			{
				// Trimming comes first, so " 123 " and "123" map to the same file name.
				pdfFile = new File(DbPatch.resolvePath("temp") + File.separator + ChequeUtils.sanitizeFileName(((PaymentVoucherFrame)this.task.owner).voucherNumberField.getText().trim()) + ".pdf");

				((PaymentVoucherFrame)this.task.owner).exportToPdf(pdfFile.getAbsolutePath());
			}
			// For types other than "pav", pdfFile is still null at this point and is passed on
			// unchanged.
			FileContent content = new FileContent(pdfFile, "");

			new FileWriteStarter(content).start();
			return;
		}
		catch (IOException e)
		{
			String[] message = new String[1];
			message[0] = (this.task.messages.getString2("documentFrame.fileCannotWrite1") + pdfFile.getAbsolutePath() + " " + this.task.messages.getString2("documentFrame.fileCannotWrite2"));

			ChequeRecord.showDialog(this.task.owner, this.task.messages.getString2("paymentVoucherFrame.paymentVoucher"), this.task.messages.getString2("paymentVoucherFrame.paymentVoucher"), message);
		}
	}
}
