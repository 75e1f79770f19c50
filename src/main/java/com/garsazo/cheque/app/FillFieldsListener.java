/*
 * Fills seven text fields from one Letterhead when an action fires, overwriting what they held.
 * The constructor accepts the dialog but does not keep it, so the action writes no dialog fields
 * itself. Each setText fires document events, so any listener attached to a field sees the new
 * text.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTextField;

import com.garsazo.cheque.report.Letterhead;

/**
 * Copies the seven letterhead values into the fields.
 */
final class FillFieldsListener implements ActionListener {
  
    private final JTextField address1Field;
    /**
     * Read at each action rather than at construction, so later changes to the letterhead are
     * picked up.
     */
    private final Letterhead letterhead;
    private final JTextField address2Field;
    private final JTextField address3Field;
    private final JTextField phoneField;
    private final JTextField faxField;
    private final JTextField emailField;
    private final JTextField websiteField;

     FillFieldsListener(FooterPreferencesDialog pDialog, JTextField address1, Letterhead lh, JTextField address2, JTextField address3, JTextField phone, JTextField fax, JTextField email, JTextField website)
     {
       address1Field = address1;
       letterhead = lh;
       address2Field = address2;
       address3Field = address3;
       phoneField = phone;
       faxField = fax;
       emailField = email;
       websiteField = website;
     }

    /**
     * Pairing goes by constructor position: address1, address2, address3, phone, fax, email, then
     * website. Swapping the constructor arguments swaps the values shown.
     */
    public final void actionPerformed(ActionEvent event) {
               
        // A null from a getter clears the field, since setText inserts nothing for null.
        address1Field.setText(letterhead.getAddress1());
        address2Field.setText(letterhead.getAddress2());
        address3Field.setText(letterhead.getAddress3());
        phoneField.setText(letterhead.getPhone());
        faxField.setText(letterhead.getFax());
        emailField.setText(letterhead.getEmail());
        websiteField.setText(letterhead.getWebsite());
     }
  

}
