/*
 * Action listener that looks up the cheque's payee in the database and fills the back text area
 * with that payee's remarks. Payee2.loadMatching gives the matching records. With one match its
 * remarks are shown, or a popup if they are empty. With no match a not-found popup names the
 * payee. With more than one match a PayeeListDialog opens for the user to choose.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;

import com.garsazo.cheque.model.Payee2;
import com.garsazo.cheque.ui.ConnectionManager;
import com.garsazo.cheque.ui.InfoPopupThread;
import com.garsazo.cheque.ui.InputException;

final class PayeeLookupListener implements ActionListener
{
	private ChequeFrame2 frame;

	PayeeLookupListener( ChequeFrame2 frame )
	{
		this.frame = frame;
	}


	public final void actionPerformed( ActionEvent e )
	{
		// Starts empty, so if the lookup fails the list stays empty and the not-found popup below
		// is shown.
		ArrayList payeeList = new ArrayList();
		Connection conn = null;

		try
		{
			conn = ConnectionManager.getConnection();
			payeeList = Payee2.loadMatching( conn, this.frame.cheque.getPayee() );
		}
		catch( InputException inpe )
		{
			inpe.printStackTrace();
		}
		catch( SQLException sqle )
		{
			sqle.printStackTrace();
		}
		finally
		{
			// The connection is closed whether the lookup succeeded or failed.
			if( conn != null )
			{
				try
				{
					conn.close();
				}
				catch( SQLException sqle )
				{
					sqle.printStackTrace();
				}
			}
		}

		if( payeeList.size() == 1 )
		{
			Payee2 payeeRecord = (Payee2)payeeList.get( 0 );
			if( payeeRecord.getRemarks().length() > 0 )
			{
				this.frame.backTextArea.setText( payeeRecord.getRemarks() );
			}
			else
			{
				// The popup runs on its own thread.
				new InfoPopupThread(  this.frame,  this.frame.messages.getText("chequeFrame.remarksEmpty") ).start();
			}
		}
		else if( payeeList.size() == 0 )
		{
			new InfoPopupThread(  this.frame,  this.frame.messages.getText("chequeFrame.payeeNotFound1") + this.frame.cheque.getPayee() + this.frame.messages.getText("chequeFrame.payeeNotFound2")).start();
		}
		else if( payeeList.size() > 1 )
		{
			// The dialog receives the "remarks" argument and the payee text, and buildDialog takes
			// it from there.
			PayeeListDialog lookupDialog = new PayeeListDialog(  this.frame,  this.frame.messages, true, "remarks", this.frame.cheque.getPayee());
			lookupDialog.buildDialog();
		}
	}
}
