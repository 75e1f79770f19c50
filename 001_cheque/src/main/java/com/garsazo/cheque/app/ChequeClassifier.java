/*
 * Sorts the owner's input cheques into its shared lists and strings in a single pass that runs
 * inside the constructor, so creating the object does all the work. The owner's processed counter
 * rises once per cheque, and finished is set only after the loop, so another thread can follow the
 * progress. LoadChequesTask resets both before it constructs this class. Modes 0 and 1 collect the
 * numbers of problem cheques and put every cheque in errors; any other mode builds payment
 * vouchers with a formatted amount.
 */
package com.garsazo.cheque.app;

import com.garsazo.cheque.model.Cheque;
import com.garsazo.cheque.model.PaymentVoucher;
import com.garsazo.cheque.ui.ConnectionManager;
import com.garsazo.cheque.ui.InputException;
import com.garsazo.cheque.ui.TextUtils;
import java.sql.Connection;
import java.util.Iterator;

/**
 * Classify the cheques into errors, warnings and ignored 
 * depending upon whether a payment voucher is already attached 
 * or not.  
 */

final class ChequeClassifier
{
	/**
	 * Owner holding the input list, mode, result lists and comma-separated number strings; this
	 * class only appends to them.
	 */
	private SequenceGenerator owner;
	
	ChequeClassifier(SequenceGenerator owner)
	{
		this.owner = owner;
		
		Cheque cheque;		
		PaymentVoucher voucher;
		
		for (Iterator<Cheque> i = this.owner.inputFiles.iterator(); 
			i.hasNext(); )
		{
			// Counted before the cheque is examined, so processed also includes a cheque whose
			// lookup then fails.
			++this.owner.processed;
			cheque = i.next();
		
			if (this.owner.mode == 0) 
			{		
				if (cheque.isPrinted())
				{
					// Numbers are joined with ", ": an empty description becomes "101", then "101,
					// 102".
					if (this.owner.description.length() > 0)
					{
						this.owner.description += ", ";
					}
					
					this.owner.description += cheque.getNumber();
				}
				
				// A date of 0 ms, the epoch instant, marks a cheque with no date.
				if (cheque.getDate().getTime() == 0)
				{
					if (this.owner.keywords.length() > 0)
					{
						this.owner.keywords += ", ";
					}
					
					this.owner.keywords += cheque.getNumber();
				}
				
				if (cheque.getPayee().trim().length() == 0)
				{
					if (this.owner.producer.length() > 0)
					{
						this.owner.producer += ", ";
					}
					
					this.owner.producer += cheque.getNumber();
				}
				
				if (cheque.getAmount() == 0.0)
				{
					if (this.owner.creator.length() > 0)
					{
						this.owner.creator += ", ";
					}
					
					this.owner.creator += cheque.getNumber();
				}
				
				// Every cheque in this mode goes to errors, whatever the checks above found.
				this.owner.errors.add(cheque);			
			}
			else if (this.owner.mode == 1)
			{
				if (cheque.isPrinted())
				{
					if (this.owner.description.length() > 0)
					{
						this.owner.description += ", ";
					}
					
					this.owner.description += cheque.getNumber();
				}
				
				if (cheque.getDate().getTime() == 0)
				{
					if (this.owner.keywords.length() > 0)
					{
						this.owner.keywords += ", ";
					}
					
					this.owner.keywords += cheque.getNumber();
				}
				
				if (cheque.getPayee().trim().length() == 0)
				{
					if (this.owner.producer.length() > 0)
					{
						this.owner.producer += ", ";
					}
					
					this.owner.producer += cheque.getNumber();
				}
				
				if (cheque.getAmount() == 0.0)
				{
					if (this.owner.creator.length() > 0)
					{
						this.owner.creator += ", ";
					}
					
					this.owner.creator += cheque.getNumber();
				}
				
				this.owner.errors.add(cheque);			
			}
			else 
			{
				try
				{		
					Connection conn = ConnectionManager.getConnection();
					
					// A voucher holding only the cheque id is used to ask whether one is already
					// stored for that cheque.
					voucher = new PaymentVoucher();
					voucher.setChequeId(cheque.getId());
					
					String amountStr = "";
					
					String lookAndFeel = MainFrame.numberStyle;
					
					// A zero amount shows as "--" whatever the number style; otherwise
					// MainFrame.numberStyle picks the formatter, and formatDefault covers any
					// unlisted style.
					if (cheque.getAmount() == 0)
					{
						amountStr = "--";
					}
					else if (lookAndFeel.equals("India"))
					{
						amountStr = TextUtils.formatIndian(
							cheque.getAmount(), cheque.getActId(), this.owner.nf0);
					}
					else if (lookAndFeel.equals("Custom_COMMA_DASH"))
					{
						amountStr = TextUtils.formatCommaDash(
							cheque.getAmount(), cheque.getActId(), this.owner.nf0);
					}
					else if (lookAndFeel.equals("Indonesia"))
					{
						amountStr = TextUtils.formatIndonesian(
							cheque.getAmount(), cheque.getActId(), this.owner.nf0);
					}
					else if (lookAndFeel.equals("French"))
					{
						amountStr = TextUtils.formatFrench(
							cheque.getAmount(), cheque.getActId(), this.owner.nf0);
					}
					else if (lookAndFeel.equals("Spanish"))
					{
						amountStr = TextUtils.spanishWordsOf(cheque.getAmount());
					}
					else if (lookAndFeel.equals("German"))
					{
						amountStr = TextUtils.formatGerman(
							cheque.getAmount(), cheque.getActId(), this.owner.nf0);
						
						// Spaces are removed first and then each "#" becomes a space, so only "#"
						// placeholders end up as spaces.
						amountStr = amountStr.replaceAll(" ", "");
						amountStr = amountStr.replaceAll("#", " ");
					}
					else if (lookAndFeel.startsWith("Arabic_"))
					{
						// substring(7) drops the 7-character "Arabic_" prefix, so "Arabic_X"
						// passes "X".
						amountStr = TextUtils.replaceFirstOf(
							cheque.getAmount(), lookAndFeel.substring(7));
					}
					else
					{
						amountStr = TextUtils.formatDefault(
							cheque.getAmount(), cheque.getActId(), this.owner.nf0);
					}

					// A stored voucher is reloaded and given the cheque's current amount text,
					// payee and number before going to warnings; a cheque with no voucher only has
					// its number appended to message.
					if (voucher.isStored(conn))
					{
						voucher = PaymentVoucher.load(conn, voucher.getChequeId());
						voucher.setAmountStr(amountStr);
						voucher.getCustomer().setName(cheque.getPayee());
						voucher.setNumber("" + cheque.getNumber());
					
						this.owner.warnings.add(voucher);
					}
					else	
					{
						if (this.owner.message.length() > 0)
						{
							this.owner.message += ", ";
						}
					
						this.owner.message += cheque.getNumber();
					}
				}
				catch (InputException ie)
				{
					// An InputException sends the cheque to errors instead of either voucher
					// result.
					this.owner.errors.add(cheque);
				}
			}
		}
		
		// Set after the loop, so a watcher sees finished only once every cheque has been
		// processed.
		this.owner.finished = true;
	}
}
