package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTextField;

import com.garsazo.cheque.report.Letterhead;

/**
 * Copies the seven letterhead values into the fields.
 */
final class FillFieldsListener implements ActionListener {
  
    private final JTextField bankField;
    private final Letterhead letterhead;
    private final JTextField branchField;
    private final JTextField amountField;
    private final JTextField dateField;
    private final JTextField payeeField;
    private final JTextField numberField;
    private final JTextField memoField;

     FillFieldsListener(FooterPreferencesDialog pDialog, JTextField field, Letterhead lh, JTextField field2, JTextField field3, JTextField field4, JTextField field5, JTextField field6, JTextField field7)
     {
       bankField = field;
       letterhead = lh;
       branchField = field2;
       amountField = field3;
       dateField = field4;
       payeeField = field5;
       numberField = field6;
       memoField = field7;
     }

    /**
     * Pairing goes by constructor position: address1, address2, address3, phone, fax, email, then
     * website. Swapping the constructor arguments swaps the values shown.
     */
    public final void actionPerformed(ActionEvent event) {
               
        bankField.setText(letterhead.getAddress1());
        branchField.setText(letterhead.getAddress2());
        amountField.setText(letterhead.getAddress3());
        dateField.setText(letterhead.getPhone());
        payeeField.setText(letterhead.getFax());
        numberField.setText(letterhead.getEmail());
        memoField.setText(letterhead.getWebsite());
     }
  

}
