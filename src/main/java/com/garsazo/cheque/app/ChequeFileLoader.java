/*
 * Loads the cheques listed in the owner's pages into the owner's items and builds comma-separated
 * lists of cheque numbers that need attention, all inside the constructor. It first empties the
 * temp folder, then reads each cheque file's text, skips its first two lines and parses the rest
 * as cheque XML. The owner's zoom value selects what is kept: in modes 0 and 1 every parsed cheque
 * is kept and flagged into labelOne to labelFour, while in mode 2 only cheques with a matching
 * .pav voucher file are kept and the others go to labelFive. currentPage advances per cheque and
 * finished is set at the end, so another thread can poll progress; ImportTaskFactory resets both
 * before construction.
 */
package com.garsazo.cheque.app;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import com.garsazo.cheque.report.Cheque;
import com.garsazo.cheque.report.DbPatch;
import com.garsazo.cheque.ui.ChequeBook;
import com.garsazo.cheque.ui.ChequeUtils;

final class ChequeFileLoader {
	
	ChequeFileLoader(final SequenceGenerator owner){
		try {
			List<Cheque> results = new ArrayList<>(); 
			File dir = new File(DbPatch.resolvePath("temp"));
			try {
				// A missing temp folder only prints a stack trace, and loading continues.
				ChequeBook.clearDirectory(dir);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			
			for(Cheque cheque : (ArrayList<Cheque>) owner.pages){	
				// currentPage is raised before the file is read, so after the n-th cheque starts
				// it reads n.
				owner.currentPage++;
					
				// The 100 ms pause per cheque adds time to the loop, e.g. 50 cheques take at least
				// 5 seconds; an interrupt here ends the whole load without setting finished.
				Thread.sleep(100);
				final File file = cheque.getFile();
				// Modes 0 and 1 run the same steps; an empty file adds nothing to items or to any
				// label.
				if(owner.zoom == 0){
					final String result = ChequeBook.readChequeText(file);
					if(result.length() > 0){
						// The text must hold at least two lines before the XML, e.g. "A\nB\n<x/>"
						// leaves "B\n<x/>", the next newline is at 1, and substring(1).trim()
						// gives "<x/>".
						String chequeXml = result.substring(result.indexOf("\n") + 1);
						int index = chequeXml.indexOf("\n");
						Cheque newCheque = Cheque.fromXml(chequeXml.substring(index).trim());
						newCheque.setFileName(file.getName());
						if(newCheque.isPrinted()){
							// The separator is added only when the label already holds a number,
							// so two numbers read as "first, second".
							if(owner.labelOne.length() > 0)
								owner.labelOne += ", ";
							owner.labelOne += owner.formatter.format(newCheque.getChequeNumber());
						}
						// One cheque can land in several labels, e.g. a printed cheque with zero
						// amount is listed in both labelOne and labelFour.
						if(newCheque.getChequeDate().getTime() < ChequeUtils.minValidTimestamp){
							if(owner.labelTwo.length() > 0)
								owner.labelTwo += ", ";
							owner.labelTwo += owner.formatter.format(newCheque.getChequeNumber());
						}
						if(newCheque.getPayee().trim().length() == 0){
							if(owner.labelThree.length() > 0)
								owner.labelThree += ", ";
							owner.labelThree += owner.formatter.format(newCheque.getChequeNumber());
						}
						if(newCheque.getEffectiveAmount() == 0){
							if(owner.labelFour.length() > 0)
								owner.labelFour += ", ";
							owner.labelFour += owner.formatter.format(newCheque.getChequeNumber());
						}
						
						owner.items.add(newCheque);					}
					
				}
				else if(owner.zoom == 1){
					final String result = ChequeBook.readChequeText(file);
					if(result.length() > 0){
						final String chequeXml = result.substring(result.indexOf("\n") + 1);
						int index = chequeXml.indexOf("\n");
						Cheque newCheque = Cheque.fromXml(chequeXml.substring(index).trim());
						newCheque.setFileName(file.getName());
						if(newCheque.isPrinted()){
							if(owner.labelOne.length() > 0)
								owner.labelOne += ", ";
							owner.labelOne += owner.formatter.format(newCheque.getChequeNumber());
						}
						if(newCheque.getChequeDate().getTime() < ChequeUtils.minValidTimestamp){
							if(owner.labelTwo.length() > 0)
								owner.labelTwo += ", ";
							owner.labelTwo += owner.formatter.format(newCheque.getChequeNumber());
						}
						if(newCheque.getPayee().trim().length() == 0){
							if(owner.labelThree.length() > 0)
								owner.labelThree += ", ";
							owner.labelThree += owner.formatter.format(newCheque.getChequeNumber());
						}
						if(newCheque.getEffectiveAmount() == 0){
							if(owner.labelFour.length() > 0)
								owner.labelFour += ", ";
							owner.labelFour += owner.formatter.format(newCheque.getChequeNumber());
						}
						
						owner.items.add(newCheque);						
					}
				}
				else if(owner.zoom == 2){
					final String result = ChequeBook.readChequeText(file);
					// In mode 2 a file with empty text keeps the cheque from pages instead of
					// dropping it, and that cheque is still checked for a voucher.
					Cheque newCheque = cheque;
					if(result.length() > 0){
						String chequeXml = result.substring(result.indexOf("\n") + 1);
						int index = chequeXml.indexOf("\n");
						newCheque = Cheque.fromXml(chequeXml.substring(index).trim());
						newCheque.setFileName(file.getName());
					}
					File pav = new File(file.getParent(), ChequeUtils.replaceFirst(file.getName(), ".chq", ".pav"));
					// A cheque counts as ready only when its .pav file sits next to its .chq file;
					// otherwise its number is listed in labelFive and it is left out of items.
					if(pav.exists()){
						owner.items.add(newCheque);
					}
					else{
						if(owner.labelFive.length() > 0)
							owner.labelFive += ", ";
						owner.labelFive += owner.formatter.format(newCheque.getChequeNumber());
					}					
				}
			}
			// Reached only after every page is handled; the catches below leave finished
			// unchanged.
			owner.finished = true;
		} catch (InterruptedException e){
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
