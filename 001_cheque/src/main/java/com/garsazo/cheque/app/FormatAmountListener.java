package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.text.DecimalFormat;

import com.garsazo.cheque.model.AppSettings;
import com.garsazo.cheque.ui.ConnectionManager;
import com.garsazo.cheque.ui.TextUtils;

/**
 * Switches the amount fields of the account dialog to the "0.000" decimal pattern
 * when the matching radio button is selected, and stores that sub unit setting.
 */
final class FormatAmountListener implements ActionListener {

    private AccountDialog owner;
    private final JRadioButton zeroButton;
    private final JTextField firstField,secondField,thirdField;

    FormatAmountListener (AccountDialog owner,JRadioButton zeroButton,JTextField firstField,
        JTextField secondField,JTextField thirdField) {
        this.owner=owner;
        this.zeroButton=zeroButton;
        this.firstField=firstField;
        this.secondField=secondField;
        this.thirdField=thirdField;
    }

    /**
     * Reformats the amounts with the new pattern, saves the sub unit setting
     * and refreshes the dialog.
     */
    public void actionPerformed(ActionEvent actionEvent) {
        // Acts only on selection; deselecting the button leaves the pattern unchanged.
        if (zeroButton.isSelected()) {
            owner.owner.decimalPattern="0.000";
            owner.owner.decimalText=owner.owner.decimalPattern;
            // The group size comes from the last group, so 1234567.5 formats as "1,234,567.500".
            DecimalFormat df=new DecimalFormat("#,###,##"+owner.owner.decimalPattern);
            // Commas are stripped before parsing. The first field must hold a number, since empty
            // or non-numeric text throws here; the other two fields are skipped when empty.
            double valueToAdd=Double.parseDouble(TextUtils.replace(firstField.getText(),",",""));
            firstField.setText(df.format(valueToAdd));
            if (secondField.getText().length()>0) {
                valueToAdd=Double.parseDouble(TextUtils.replace(secondField.getText(),",",""));
                secondField.setText(df.format(valueToAdd));
            }
            if (thirdField.getText().length()>0) {
                valueToAdd=Double.parseDouble(TextUtils.replace(thirdField.getText(),",",""));
                thirdField.setText(df.format(valueToAdd));
            }
            // A failure to save is ignored, and the fields keep the new format on screen either
            // way.
            try {
                //Save the setting to the database.
                try (Connection conn=ConnectionManager.getConnection()) {
                AppSettings appSettings1=new AppSettings();
                appSettings1.setKey("SUBUNIT_-1");
                appSettings1.setValue("0.000");
                appSettings1.saveOrUpdate(conn);
                conn.close();
                }
            } catch (Exception e) {
            }
            // Runs whether or not the setting was saved.
            owner.refreshChequeOptions();
        }
    }
}
