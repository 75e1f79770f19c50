/*
 * Opens the payment voucher window for the cheque being edited. It first refuses, with a message,
 * when the cheque has never been saved or when its key differs from lastKey. If a voucher window
 * for the account is already open, it brings that window forward. Otherwise it writes out the
 * amount in words in the configured number style and reads the sub-unit setting. It loads a stored
 * voucher for this cheque, or fills a new one with the payee's address, opens the voucher window
 * and registers it in MainFrame.openAccountIds. The wait cursor is shown during this work.
 */
package com.garsazo.cheque.app;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import com.garsazo.cheque.model.AppSettings;
import com.garsazo.cheque.model.Payee2;
import com.garsazo.cheque.model.PaymentVoucher;
import com.garsazo.cheque.ui.ConnectionManager;
import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.InputException;
import com.garsazo.cheque.ui.TextUtils;

final class PreviewActionListener implements ActionListener
{
	private ChequeFrame2 frame;

	PreviewActionListener( ChequeFrame2 frame )
	{
		this.frame = frame;
	}


	public final void actionPerformed( ActionEvent e )
	{
		// Both checks return before the cursor changes, so no reset is needed on these paths.
		if( this.frame.cheque.isNew() )
		{
			String [] chequeChangesList = new String [1];
			chequeChangesList [0] = this.frame.messages.getText( "chequeFrame.saveFirst" );

			MessageDialog sshotWindow = new MessageDialog( frame, this.frame.messages, this.frame.messages.getText( "paymentVoucherFrame.paymentVoucher" ), this.frame.messages.getText( "paymentVoucherFrame.paymentVoucher" ), chequeChangesList, null, IconLoader.load( "images/info32.png" ) );
			sshotWindow.setVisible( true );
			return;
		}

		// lastKey is compared with the cheque's current key; a mismatch means the form has changes
		// that are not saved.
		if( !this.frame.lastKey.equals( this.frame.cheque.getKey() ) )
		{
			String [] chequeChangesList = new String [1];
			chequeChangesList [0] = this.frame.messages.getText( "chequeFrame.modifiedSaveFirst" );

			MessageDialog sshotWindow = new MessageDialog( frame, this.frame.messages, this.frame.messages.getText( "chequeFrame.cheque" ), this.frame.messages.getText( "chequeFrame.cheque" ), chequeChangesList, null, IconLoader.load( "images/info32.png" ) );
			sshotWindow.setVisible( true );
			return;
		}

		this.frame.setCursor( Cursor.getPredefinedCursor( Cursor.WAIT_CURSOR ) );

		// openAccountIds is keyed by the account id as a string and holds one voucher window per
		// account.
		if( MainFrame.openAccountIds.containsKey( this.frame.account.getAccountId() + "" ) )
		{
			JFrame libFrame = ( (JFrame) MainFrame.openAccountIds.get( this.frame.account.getAccountId() + "" ) );
			libFrame.setState( JFrame.NORMAL );
			libFrame.toFront();
			libFrame.repaint();
		}
		else
		{	
			String amountString;
			// MainFrame.numberStyle picks which words converter is used; an unknown style falls to
			// the default toWords.
			String fontFamily = MainFrame.numberStyle;

			// A zero amount prints as "--" and needs no conversion.
			if( this.frame.cheque.getAmount() == 0.0 )
			{
				amountString = "--";
			}
			else
			{
				// amount in words for the configured language
				if( fontFamily.equals( "India" ) )
				{
					amountString = TextUtils.toWordsIndia( this.frame.cheque.getAmount(), this.frame.cheque.getLanguage(), this.frame.account.getCurrency() );
				}
				else if( fontFamily.equals( "Custom_COMMA_DASH" ) )
				{
					amountString = TextUtils.toWordsCommaDash( this.frame.cheque.getAmount(), this.frame.cheque.getLanguage(), this.frame.account.getCurrency() );
				}
				else if( fontFamily.equals( "Indonesia" ) )
				{
					amountString = TextUtils.toWordsIndonesia( this.frame.cheque.getAmount(), this.frame.cheque.getLanguage(), this.frame.account.getCurrency() );
				}
				else if( fontFamily.equals( "French" ) )
				{
					amountString = TextUtils.toWordsFrench( this.frame.cheque.getAmount(), this.frame.cheque.getLanguage(), this.frame.account.getCurrency() );
				}
				else if( fontFamily.equals( "Spanish" ) )
				{
					// The Spanish converter takes only the amount, not the language or currency.
					amountString = TextUtils.toWordsSpanish( this.frame.cheque.getAmount() );
				}
				else if( fontFamily.equals( "German" ) )
				{
					amountString = TextUtils.toWordsGerman( this.frame.cheque.getAmount(), this.frame.cheque.getLanguage(), this.frame.account.getCurrency() );
					// Removes all spaces from the German words, then turns each '#' into a space.
					amountString = amountString.replaceAll( " ", "" ).replaceAll( "#", " " );
				}
				else if( fontFamily.startsWith( "Arabic_" ) )
				{
					// The style text after the 7-character "Arabic_" prefix is passed on; for
					// example "Arabic_X" passes "X".
					amountString = TextUtils.replaceFirstOf( this.frame.cheque.getAmount(), fontFamily.substring( 7 ) );
				}
				else
				{
					amountString = TextUtils.toWords( this.frame.cheque.getAmount(), this.frame.cheque.getLanguage(), this.frame.account.getCurrency() );
				}
			}

			String payeeStr = frame.payeeField.getText().trim();
			// A blank payee is shown as "--", which also turns off the address lookup below.
			if( payeeStr.equals( "" ) )
			{
				payeeStr = "--";
			}
			PaymentVoucher paymentVoucher = new PaymentVoucher();
			paymentVoucher.getCustomer().setPayee( payeeStr );

			// Default sub-unit, used when the setting is empty or cannot be read.
			String ccy = "0.00";

			Connection conn = null;
			try
			{
				conn = ConnectionManager.getConnection();

				AppSettings currencyUnit = new AppSettings();
				// The sub-unit is stored per account under the key "SUBUNIT_" followed by the
				// account id.
				currencyUnit.setKey("SUBUNIT_" + this.frame.account.getAccountId());
				currencyUnit.load(conn);

				if(currencyUnit.getValue().length() == 0)
				{
					ccy = "0.00";
				}
				else
				{
					ccy = currencyUnit.getValue();
				}

				paymentVoucher.setChequeId(frame.cheque.getId());
				paymentVoucher.setBank(this.frame.account.getBank());

				boolean isNew = true;
				if(paymentVoucher.isStored(conn))
				{
					isNew = false;
					// The stored voucher replaces the new object, so its customer details come
					// from storage and the address lookup below is skipped.
					paymentVoucher = PaymentVoucher.load(conn, paymentVoucher.getChequeId());
				}

				if(isNew)
				{
					if( payeeStr.length() > 0 && !payeeStr.equals( "--" ) )
					{
						ArrayList payeeList = Payee2.loadMatching( conn, payeeStr );

						// Only the first matching payee's three address lines are copied.
						if( payeeList.size() > 0 )
						{			
							Payee2 payeeRecord = (Payee2)payeeList.get( 0 );
							paymentVoucher.getCustomer().setAddress1(payeeRecord.getAddress1());
							paymentVoucher.getCustomer().setAddress2(payeeRecord.getAddress2());
							paymentVoucher.getCustomer().setAddress3(payeeRecord.getAddress3());

						}
					}

				}

			}
			catch(InputException inputException)
			{
				inputException.printStackTrace();
			}
			catch(SQLException sqlException)
			{
				sqlException.printStackTrace();
			}
			finally
			{
				if( conn != null )
				{
					try
					{
						conn.close();
					}
					catch(SQLException closeException)
					{
						closeException.printStackTrace();
					}
				}
			}

			// Set after the try block, so these values apply to both new and stored vouchers.
			paymentVoucher.setSubUnit(ccy);

			paymentVoucher.setNumber(this.frame.chequeNumberField.getText().trim());
			paymentVoucher.setAmount(this.frame.cheque.getAmount());
			paymentVoucher.setAmountStr(amountString);

			PaymentVoucherFrame frame2 = new PaymentVoucherFrame(frame.parentFrame, this.frame.messages, payeeStr, paymentVoucher, this.frame.cheque.getDate(), this.frame.account);
			// Registered before setup runs, so a second click brings this window forward instead
			// of opening another.
			MainFrame.openAccountIds.put( this.frame.account.getAccountId() + "", frame2 );

			PaymentVoucherSetup libInit;
			// Setup is queued on the Swing event thread and runs after this method returns.
			SwingUtilities.invokeLater( libInit = new PaymentVoucherSetup( frame2 ) );

		}

		// On the early-return paths the cursor is never changed, so it is reset only here.
		this.frame.setCursor( Cursor.getPredefinedCursor( Cursor.DEFAULT_CURSOR ) );
	}
}
