/*
 * Turns the payment vouchers of a ChequePrinter's cheques into page images while holding
 * ChequePrinter.printLock. It empties the temp folder. For each cheque it writes the amount in
 * words in the style named by MainFrame.numberStyle, fills those words into the cheque's .pav
 * voucher and renders that voucher to a PDF in temp. The PDF uses the XSL file named by
 * MainFrame.searchText, and its pages are appended to printer.images. At the end it sets
 * printer.rendered and notifies one thread waiting on the lock.
 */
package com.garsazo.cheque.app;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;

import com.garsazo.cheque.ui.ChequebookDao;
import com.garsazo.cheque.io.FileManager;
import com.garsazo.cheque.io.StringUtils;
import com.garsazo.cheque.report.AppPaths;
import com.garsazo.cheque.report.Cheque;
import com.garsazo.cheque.report.PaymentVoucher;

final class PdfRenderThread extends Thread{
	private ChequePrinter printer;
	
	PdfRenderThread(ChequePrinter printer){
		this.printer = printer;
	}
	
	@Override
	public final void run(){
		synchronized(ChequePrinter.printLock){
			// The stylesheet path is the xsl folder, then pdf, then the file name held in
			// MainFrame.searchText.
			File xsl = new File(AppPaths.getPath("xsl") + File.separator + "pdf" + File.separator + MainFrame.searchText);
			
			File temp = new File(AppPaths.getPath("temp"));
			
			try{
				FileManager.clearDirectory(temp);
			}
			catch(FileNotFoundException e){
				e.printStackTrace();
			}
			
			String selectedTheme = MainFrame.numberStyle;

			for(Iterator it = printer.cheques.iterator(); it.hasNext();){
				try{
					Cheque c = (Cheque)it.next();
					
					String amountWordStr = "";
					
					// A zero amount gets "--" whatever the style; otherwise the style name picks
					// the converter, and any name not matched falls through to amountToWords.
					if (c.getAmount() == 0.0){
						amountWordStr = "--";
					}
					else if (selectedTheme.equals("India")){
						amountWordStr = StringUtils.amountToWordsIndian(c.getAmount(), c.getAccountId(), printer.formatPattern);
					}
					else if (selectedTheme.equals("Indonesia")){
						amountWordStr = StringUtils.amountToWordsIndonesian(c.getAmount(), c.getAccountId(), printer.formatPattern);
					}
					else if (selectedTheme.equals("French")){
						amountWordStr = StringUtils.amountToWordsFrench(c.getAmount(), c.getAccountId(), printer.formatPattern);
					}
					else if (selectedTheme.equals("Spanish")){
						amountWordStr = StringUtils.spanishWordsOf(c.getAmount());
					}
					else if (selectedTheme.equals("German")){
						String tmp = StringUtils.amountToWordsGerman(c.getAmount(), c.getAccountId(), printer.formatPattern);
						// Spaces are removed before each # becomes a space, so only the #-marked
						// breaks remain; in the reverse order the new spaces would be removed as
						// well.
						tmp = tmp.replaceAll(" ", "");
						tmp = tmp.replaceAll("#", " ");
						
						amountWordStr = tmp;
					}
					else if (selectedTheme.startsWith("Arabic_")){
						// Arabic_ styles pass on the text after the 7-character prefix, so
						// "Arabic_X" passes "X".
						amountWordStr = StringUtils.replaceFirstOf(c.getAmount(), selectedTheme.substring(7));
					}
					else if (selectedTheme.equals("Custom_COMMA_DASH")){
						amountWordStr = StringUtils.amountToWordsBritish(c.getAmount(), c.getAccountId(), printer.formatPattern);
					}
					else{
						amountWordStr = StringUtils.amountToWords(c.getAmount(), c.getAccountId(), printer.formatPattern);
					}
					
					File f = new File(temp, StringUtils.replace(c.getFile().getName(), ".chq", ".pdf"));
					
					File p = new File(c.getFile().getParent(), StringUtils.replace(c.getFile().getName(), ".chq", ".pav"));
					// A cheque with no .pav file beside it adds no image.
					if (p.exists()){
						// Fill the amount in words into the voucher
						String pvs = FileManager.readContent(p);
						// Both the empty open-close pair and the self-closed tag get filled;
						// replaceAll treats the replacement text as a regex replacement, where $
						// and \ have special meaning.
						pvs = pvs.replaceAll("<amount_str></amount_str>", "<amount_str>" + amountWordStr + "</amount_str>");
						pvs = pvs.replaceAll("<amount_str/>", "<amount_str>" + amountWordStr + "</amount_str>");
						
						if (pvs.length() > 0){
							ArrayList pvl = PaymentVoucher.parseVouchers(pvs.trim());
							// Only a file that parses to exactly one voucher is rendered; zero or
							// several vouchers skip this cheque.
							if (pvl.size() == 1){
								PaymentVoucher v = (PaymentVoucher)pvl.get(0);
								v.setAmountStr(amountWordStr);
								
								// A number shorter than the configured length is reformatted with
								// the number pattern, so "45" under a pattern such as "000000"
								// becomes "000045"; a non-numeric number throws
								// NumberFormatException, which is caught below and skips the
								// cheque.
								if (v.getNumber().trim().length() < printer.settings.getNumberLength()){
									DecimalFormat nf = new DecimalFormat(printer.settings.getNumberPattern());
									v.setNumber(nf.format(Integer.parseInt(v.getNumber().trim())));
								}
								
								// A failure while rendering or extracting pages is logged, and the
								// loop moves on to the next cheque.
								try{
									ChequebookDao.renderPdf(v.generateXml(0, 0), xsl, f);
									
									printer.images.addAll(PdfUtils.renderPdfPages(f));
								}
								catch(Exception e){
									e.printStackTrace();
								}
							}
						}
					}
				}
				catch(IOException e){
					e.printStackTrace();
				}
				catch(NumberFormatException e){
					e.printStackTrace();
				}
			}
			// rendered is set before notify and both happen inside the lock, so a thread woken
			// from printLock.wait sees it as true.
			printer.rendered = true;
			ChequePrinter.printLock.notify();
		}
	}
}
