package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.text.DecimalFormat;

import javax.swing.JRadioButton;
import javax.swing.JTextField;

import com.garsazo.cheque.ui.ChequeRecord;
import com.garsazo.cheque.ui.ChequeUtils;
import com.garsazo.cheque.ui.DatabaseManager;
import com.garsazo.cheque.ui.Theme;
import com.garsazo.cheque.report.DbPatch;

/**
 * Listener that is triggered when the user selects the 3 digits format
 * radio button.
 */
final class AmountFormatListener
        implements ActionListener {
    
    /** The accountFrame field. */
    private AccountDialog accountFrame;
    
    /** The three digits radio button. */
    private final JRadioButton threeDigitsRadio;
    
    /** The amount field. */
    private final JTextField amountField;
    
    /** The balance field. */
    private final JTextField balanceField;
    
    /** The total field. */
    private final JTextField totalField;
    
    /**
     * Instantiates a new amount format listener.
     *
     * @param accountFrame
     *            the accountFrame field.
     * @param threeDigitsRadio
     *            the three digits radio button.
     * @param amountField
     *            the amount field.
     * @param balanceField
     *            the balance field.
     * @param totalField
     *            the total field.
     */
    AmountFormatListener(AccountDialog accountFrame,
            JRadioButton threeDigitsRadio, 
            JTextField amountField,
            JTextField balanceField,
            JTextField totalField) {
        this.accountFrame = accountFrame;
        this.threeDigitsRadio = threeDigitsRadio;
        this.amountField = amountField;
        this.balanceField = balanceField;
        this.totalField = totalField;
    }
    
    /** @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent).
     * @param evt the evt field.
     */
    @Override
    public void actionPerformed(ActionEvent evt) {
        
        // Runs only when the three-digit option is selected. Choosing another option does not undo
        // anything here.
        if(threeDigitsRadio.isSelected()) {
            // this condition checks if the user tries to set the 3 digits
            // decimal format to an account not having "DINAR" in its name
            // this is an explicit code to warn the user about this error
            // though it is not prohibited
            if(accountFrame.parentForm.nameField.getText().toUpperCase().indexOf("DINAR") < 0) {
                // warning dialog
                String[] body = {accountFrame.messages.getString2("accountFrame.threeDigitsAlert1") + 
                accountFrame.parentForm.nameField.getText() +
                accountFrame.messages.getString2("accountFrame.threeDigitsAlert2")};
                
                // The warning does not stop the change; the three-digit format is still applied
                // after it is shown.
                ChequeRecord.showDialog(accountFrame.owner,
                        accountFrame.messages.getString2("accountFrame.account"),
                        accountFrame.messages.getString2("accountFrame.account"), body);
            }
            
            // The same sub-unit is copied to the parent form so both use one decimal pattern.
            accountFrame.subUnit = "0.000";            
            accountFrame.parentForm.title = accountFrame.subUnit;
            
            // amount field            
            DecimalFormat decimalFormat = new DecimalFormat("#,###,##" + accountFrame.subUnit);
            // The pattern "#,###,##0.000" groups by three and keeps three decimals: "1,234.5" has
            // its commas removed, parses to 1234.5 and shows as "1,234.500".
            if(amountField.getText().length() > 0) {
                double amountValue =
                        Double.parseDouble(ChequeUtils.replaceAll2(amountField.getText(), ",", ""));
                amountField.setText(decimalFormat.format(amountValue));
            }
            
            // balance field
            if(balanceField.getText().length() > 0) {
                double balanceValue =
                        Double.parseDouble(ChequeUtils.replaceAll2(balanceField.getText(), ",", ""));
                balanceField.setText(decimalFormat.format(balanceValue));
                
                // if negative balance -- set error color
                if(balanceValue < 0) {
                    balanceField.setForeground(Theme.errorColor);
                } else {
                    balanceField.setForeground(Theme.textColor);
                }
            }
            
            // total field
            if(totalField.getText().length() > 0) {
                double totalValue =
                        Double.parseDouble(ChequeUtils.replaceAll2(totalField.getText(), ",", ""));
                totalField.setText(decimalFormat.format(totalValue));
            }
            
            // save in db
            Connection conn = null;
            try {
                // The format is stored as a patch named "SUBUNIT_-1" with version "0.000". A
                // connection is opened for each change and closed here.
                conn = DatabaseManager.getConnection();
                DbPatch patch = new DbPatch();
                patch.setPatchName("SUBUNIT_-1");
                patch.setPatchVersion("0.000");
                patch.save(conn);
            } catch(Exception e) {
                // a failed save leaves the format applied on screen only
            } finally {
                if(conn != null) {
                    try {
                        conn.close();
                    } catch(Exception e) {
                        // nothing more to do if closing fails
                    }
                }
            }
        }
    }
}
