/*
 * When its radio button is selected, this switches the account dialog to a two-decimal sub-unit,
 * reformats the amount, limit and total fields with that pattern, and records the choice as a
 * DbPatch row in the database. Deselecting the button does nothing. The fields are reformatted in
 * order (amount, limit, total), and the database write comes last.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.text.DecimalFormat;

import javax.swing.JRadioButton;
import javax.swing.JTextField;

import com.garsazo.cheque.report.DbPatch;
import com.garsazo.cheque.ui.ChequeUtils;
import com.garsazo.cheque.ui.DatabaseManager;
import com.garsazo.cheque.ui.Theme;

final class AmountFormatListener2 implements ActionListener
{
   private AccountDialog preferences;
   private final JRadioButton enableCheckBox;
   private final JTextField amountField;
   private final JTextField limitField;
   private final JTextField totalField;
   

    AmountFormatListener2(AccountDialog preferencesDialog, JRadioButton enableButton, JTextField amountfld, JTextField limitfld, JTextField totalfld)
    {
        this.preferences = preferencesDialog;
        this.enableCheckBox = enableButton;
        this.amountField = amountfld;
        this.limitField = limitfld;
        this.totalField = totalfld;
    }

    public final void actionPerformed(ActionEvent event) {
        if(enableCheckBox.isSelected())
        {
           preferences.subUnit = "0.00";
           preferences.parentForm.title = preferences.subUnit;

           String format1 = "#,###,##";

           // The pattern becomes "#,###,##0.00". DecimalFormat takes its grouping size from the
           // last group, three digits, so 1234.5 prints as 1,234.50.
           DecimalFormat amtFormat = new DecimalFormat(format1 + preferences.subUnit);

           String sString;

           // Grouping commas are stripped first because parseDouble rejects them. An empty amount
           // stays blank.
           sString = ChequeUtils.replaceAll2(amountField.getText(),",","");

           double dVal;
           // Each parseDouble sits outside the try block, so non-numeric text throws
           // NumberFormatException out of the handler; the fields after it stay unformatted and
           // nothing is saved.
           if(sString.length() > 0)
             amountField.setText(amtFormat.format(Double.parseDouble(sString)));

           if(limitField.getText().length() > 0)
           {
             sString = ChequeUtils.replaceAll2(limitField.getText(),",","");

             dVal = Double.parseDouble(sString);
             limitField.setText(amtFormat.format(dVal));

             // A negative limit such as -50 is shown as -50.00 in the error colour; zero and above
             // go back to the normal text colour.
             if(dVal < 0)
               limitField.setForeground(Theme.errorColor);
             else
                limitField.setForeground(Theme.textColor);
           }

           if(totalField.getText().length() > 0)
           {
             sString = ChequeUtils.replaceAll2(totalField.getText(),",","");

             dVal = Double.parseDouble(sString);
             totalField.setText(amtFormat.format(dVal));
          }

            Connection connection = null;
            try
            {
              connection = DatabaseManager.getConnection();

                 DbPatch patch = new DbPatch();

                 patch.setPatchName("SUBUNIT_-1");

                 patch.setPatchVersion("0.00");

                 patch.save(connection);
            }
            catch (Exception ce)
            {
              // A failed connection or save ends the handler quietly; the finally block still
              // closes any connection that was opened.
              return;
            }
            finally
            {
              if (connection != null)
              {
                try
                {
                  connection.close();
                }
                catch (Exception closeError)
                {
                }
              }
            }
        }
     }
  
}
