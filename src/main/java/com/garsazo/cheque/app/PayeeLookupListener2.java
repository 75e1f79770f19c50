package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;

import com.garsazo.cheque.io.ChequeException;
import com.garsazo.cheque.io.ConnectionFactory;
import com.garsazo.cheque.ui.MessageSplash;
import com.garsazo.cheque.report.Customer;

/**
 * Action listener that loads the stored remarks of the current payee into the backside text.
 *
 */
final class PayeeLookupListener2 implements ActionListener {
    /** Parent cheque frame hosting the active cheque context. */
    private ChequeEditor frame;

    /**
     * Creates the listener for payee remarks lookup.
     *
     * @param ownerRef owning cheque frame
     */
    PayeeLookupListener2(ChequeEditor ownerRef) {
        frame = ownerRef;
    }

    /**
     * Runs when the action listener is invoked.
     *
     * @param evt event that triggered the callback
    */
    @Override
    public final void actionPerformed(ActionEvent evt) {
        // Starts empty so that a failed lookup leaves a list of size zero and ends in the
        // not-found message.
        ArrayList<Customer> nameList = new ArrayList<Customer>();
        try {
            Connection c = ConnectionFactory.getConnection();
            try {
                // The lookup uses the cheque's current payee name. The number of matches decides which
                // branch runs below.
                nameList = Customer.searchByName(c, frame.cheque.getPayee());
            } finally {
                c.close();
            }
        } catch (ChequeException exc) {
            exc.printStackTrace();
        } catch (SQLException exc) {
            exc.printStackTrace();
        }
        Customer companyRecord = null;
        // Exactly one match copies its remarks into the backside text, or reports that it has
        // none.
        if (nameList.size() == 1) {
            companyRecord = nameList.get(0);
            if (companyRecord.getRemarks().length() > 0) {
                frame.backsideArea.setText(companyRecord.getRemarks());
            } else {
                MessageSplash mt = new MessageSplash(frame, frame.messages.getString("chequeFrame.remarksEmpty"));
                mt.start();
            }
        } else if (nameList.size() == 0) {
            MessageSplash mt = new MessageSplash(
                frame,
                frame.messages.getString("chequeFrame.payeeNotFound1") + frame.cheque.getPayee() + frame.messages.getString("chequeFrame.payeeNotFound2")
            );
            mt.start();
        } else if (nameList.size() > 1) {
            PayeeListDialog csd = new PayeeListDialog(frame, frame.messages,
                true, "remarks", frame.cheque.getPayee());
            csd.buildDialog();
        }
    }
}
