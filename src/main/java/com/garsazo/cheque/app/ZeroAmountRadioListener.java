/*
 * When its radio button is selected, reformats the three amount fields of an AccountDialog to two
 * decimal places with grouping and saves that sub-unit choice as a setting. The pattern string
 * "0.00" is written to the form's subUnit and to its parent form's title before the fields are
 * reformatted. It is then stored under a fixed key through AppPaths. Deselecting the radio button
 * does nothing.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.text.DecimalFormat;

import javax.swing.JRadioButton;
import javax.swing.JTextField;

import com.garsazo.cheque.io.ConnectionFactory;
import com.garsazo.cheque.io.StringUtils;
import com.garsazo.cheque.report.AppPaths;

final class ZeroAmountRadioListener implements ActionListener {

  private AccountDialog form;
  
  private final JRadioButton zeroRadio;
  private final JTextField amountField;
  private final JTextField secondAmountField;
  private final JTextField thirdAmountField;
  
  ZeroAmountRadioListener(AccountDialog form, 
                          JRadioButton zeroRadio, 
                          JTextField amountField, 
                          JTextField secondAmountField, 
                          JTextField thirdAmountField) {
    this.form = form;
    
    this.zeroRadio = zeroRadio;
    this.amountField = amountField;
    this.secondAmountField = secondAmountField;
    this.thirdAmountField = thirdAmountField;
  }

  @Override
  public final void actionPerformed(ActionEvent evt) {
    // Reformat the currency fields
    if(zeroRadio.isSelected()) {
      // Format to no decimal
      form.subUnit = "0.00";
      form.parentForm.title = form.subUnit;
      
      // The pattern becomes "#,###,##0.00"; DecimalFormat groups by three, the number of digits
      // between the last comma and the decimal point.
      StringBuilder formatCurrency = new StringBuilder();
      formatCurrency.append("#,###,##");
      formatCurrency.append(form.subUnit);

      DecimalFormat currencyFormat = new DecimalFormat(formatCurrency.toString());
      
      // Commas are stripped before parsing. Each of the three fields is skipped when empty.
      double oldNum;
      if(amountField.getText().length() > 0) {
        // "1,234.5" becomes 1234.5 and then "1,234.50"; text that is still not a number after the
        // commas are removed makes parseDouble throw NumberFormatException, which is not caught
        // here.
        oldNum = Double.parseDouble(StringUtils.replace(amountField.getText(), ",", ""));
        amountField.setText(currencyFormat.format(oldNum));
      }

      if(secondAmountField.getText().length() > 0) {
        oldNum = Double.parseDouble(StringUtils.replace(secondAmountField.getText(), ",", ""));
        secondAmountField.setText(currencyFormat.format(oldNum));
      }

      if(thirdAmountField.getText().length() > 0) {
        oldNum = Double.parseDouble(StringUtils.replace(thirdAmountField.getText(), ",", ""));
        thirdAmountField.setText(currencyFormat.format(oldNum));
      }

      // Save to database
      Connection connection = null;
      try{
        connection = ConnectionFactory.getConnection();
        
        AppPaths appPath = new AppPaths();
        appPath.setKey("SUBUNIT_-1");
        appPath.setValue("0.00");

        // Any failure while connecting or saving is swallowed, so the fields stay reformatted even
        // if the setting is not stored.
        appPath.save(connection);
      }catch(Exception exc) {
        // Do nothing on exception
      }finally {
        if(connection != null) {
          try {
            connection.close();
          }catch(Exception exc) {
            // Do nothing on exception
          }
        }
      }               
    }
  }
}
