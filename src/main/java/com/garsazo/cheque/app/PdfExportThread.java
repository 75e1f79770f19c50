/*
 * Renders a payment voucher PDF for each cheque in a PdfPrintJob and collects the pages in the
 * job's results. For each cheque it spells the amount in the style named by MainFrame.numberStyle
 * and puts that text into the cheque's matching .pav voucher. It pads the voucher number with
 * leading zeros, renders it with the configured XSL into a temp PDF and adds that PDF's pages. The
 * whole run holds PdfPrintJob.lock and ends by setting done and notifying a waiter.
 */
package com.garsazo.cheque.app;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.List;

import com.garsazo.cheque.report.Cheque;
import com.garsazo.cheque.report.DbPatch;
import com.garsazo.cheque.report.PaymentVoucher;
import com.garsazo.cheque.ui.ChequeBook;
import com.garsazo.cheque.ui.ChequeUtils;
import com.garsazo.cheque.ui.ChequebookDao;

final class PdfExportThread extends Thread{

	private PdfPrintJob task;
	
	PdfExportThread(PdfPrintJob task){
		this.task = task;
	}
	
	@Override
	public final void run() {
		// Because every export takes the same lock for the whole run, two exports never clear or
		// write the temp folder at the same time.
		synchronized(PdfPrintJob.lock){
			File stylesheet = new File(
					  DbPatch.resolvePath("xsl")
					+ File.separator
					+ "pdf"
					+ File.separator
					+ MainFrame.voucherStylesheet
					);
			
			File tempDir = new File(DbPatch.resolvePath("temp"));
			
			try {
				// The temp folder is emptied first; each voucher PDF is then written there under
				// the cheque file's name.
				ChequeBook.clearDirectory(tempDir);
			} catch (FileNotFoundException e1) {
				e1.printStackTrace();
			}
			
			String style = MainFrame.numberStyle;
			for(Cheque cheque : task.cheques){	
				try {					
					String amountStr = "";
					
					// A zero amount prints "--"; otherwise the style string picks the converter,
					// and an unknown style falls back to English words.
					if(cheque.getEffectiveAmount() == 0){
						amountStr = "--";
					}
					else if(style.equals("India")){
						amountStr = ChequeUtils.toWordsIndian(cheque.getEffectiveAmount(), cheque.getActId(), task.format);
					}
					else if(style.equals("Indonesia")){
						amountStr = ChequeUtils.toWordsIndonesian(cheque.getEffectiveAmount(), cheque.getActId(), task.format);
					}
					else if(style.equals("French")){
						amountStr = ChequeUtils.toWordsFrenchCents(cheque.getEffectiveAmount(), cheque.getActId(), task.format);
					}
					else if(style.equals("French_Standard")){
						// The two styles starting with French_Standard and French_2 take their id
						// and label position from task.options instead of the cheque.
						amountStr = ChequeUtils.toWordsFrench(cheque.getEffectiveAmount(), task.options.getId(), task.options.getLabelPosition());
					}
					else if(style.equals("French_2")){
						amountStr = ChequeUtils.toWordsFrenchSpaced(cheque.getEffectiveAmount(), task.options.getId(), task.options.getLabelPosition());
					}
					else if(style.equals("Spanish")){
						amountStr = ChequeUtils.toWordsSpanish(cheque.getEffectiveAmount());
					}
					else if(style.equals("German")){
						String germanWords = ChequeUtils.toWordsGerman(cheque.getEffectiveAmount(), cheque.getActId(), task.format);
						// All spaces are dropped and then each '#' becomes a space, e.g. "a b#c"
						// becomes "ab c".
						amountStr = germanWords.replaceAll(" ", "");
						amountStr = amountStr.replaceAll("#", " ");
					}
					else if(style.startsWith("Arabic_")){
						// The text after the 7-character "Arabic_" prefix is passed on, e.g.
						// "Arabic_2" passes "2".
						amountStr = ChequeUtils.formatDecimal(cheque.getEffectiveAmount(), style.substring(7));
					}
					else if(style.equals("Custom_COMMA_DASH")){
						amountStr = ChequeUtils.toWordsEnglishCommas(cheque.getEffectiveAmount(), cheque.getActId(), task.format);
					}
					else{
						amountStr = ChequeUtils.toWordsEnglish(cheque.getEffectiveAmount(), cheque.getActId(), task.format);
					}
					File pdfFile = new File(tempDir, ChequeUtils.replaceFirst(cheque.getFile().getName(), ".chq", ".pdf"));
					
					//read voucher corresponding to this cheque
					File pavFile = new File(cheque.getFile().getParent(), ChequeUtils.replaceFirst(
							cheque.getFile().getName(), ".chq", ".pav"));
					
					// Cheques without a voucher file are skipped and add no pages.
					if(pavFile.exists()){
						// Both the empty pair and the self-closing form of the amount_str tag are
						// filled, so either one in the file ends up carrying the amount words.
						String replaceStr = ChequeBook.readChequeText(pavFile).replaceAll(
								"<amount_str></amount_str>", "<amount_str>" + amountStr + "</amount_str>");
						
						replaceStr = replaceStr.replaceAll(
								"<amount_str/>", "<amount_str>" + amountStr + "</amount_str>");
				
						// An empty voucher text moves on to the next cheque.
						if(replaceStr.length() > 0)
							replaceStr = replaceStr.trim();
						else
							continue;
						
						List<PaymentVoucher> vouchers = PaymentVoucher.parseVouchers(replaceStr);
						// Only a voucher text that parses to exactly one voucher is rendered; none
						// or several add no pages.
						if(vouchers.size() == 1){
							PaymentVoucher voucher = vouchers.get(0);
							voucher.setAmountStr(amountStr);
							// Numbers shorter than getLeadingZero are reformatted with
							// getLeadingZeroPattern, e.g. a pattern "0000" turns "42" into "0042".
							// A non-numeric number throws NumberFormatException, which the outer
							// catch prints before the loop moves on to the next cheque.
							if(voucher.getNumber().trim().length() < task.options.getLeadingZero()){
								DecimalFormat df = new DecimalFormat(task.options.getLeadingZeroPattern());								
								int num = Integer.parseInt(voucher.getNumber().trim());
								String fmtStr = df.format(num);
								voucher.setNumber(fmtStr);
							}
							
							// Rendering errors are only printed, so one bad voucher does not stop
							// the remaining cheques.
							try {
								ChequebookDao.renderPdf(voucher.loadVoucherXml(0,0), stylesheet, pdfFile);
								task.results.addAll(PdfUtils.renderPdfPages(pdfFile));
							} catch (Exception e) {
								e.printStackTrace();
							}						
						}
					}
				} catch (IOException e) {					
					e.printStackTrace();
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}	
			// done is set before notify while the lock is still held, so the woken waiter sees it
			// true; notify wakes only one waiting thread.
			task.done = true;
			PdfPrintJob.lock.notify();
		}
	}
}
