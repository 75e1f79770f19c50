/*
 * Checks an amount typed into an account dialog field. When the amount is accepted, it stores it
 * as the account's current and opening balance and copies it, formatted, into a second display
 * field. verify does the parsing and writing. shouldYieldFocus relies on verify through the
 * InputVerifier base and, on rejection, selects the input text and beeps so focus stays in the
 * field.
 */
package com.garsazo.cheque.app;

import java.text.DecimalFormat;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JTextField;

import com.garsazo.cheque.ui.ChequeUtils;
import com.garsazo.cheque.ui.Theme;

final class AmountInputVerifier extends InputVerifier {

    private AccountDialog owner;

    private final JTextField inputField, displayField;

    AmountInputVerifier( AccountDialog owner_,
                         JTextField input,
                         JTextField display )
    {
        owner = owner_;

        inputField = input;

        displayField = display;
    }

    @Override
    public final boolean verify( JComponent input )
    {
        boolean valid = true;

        JTextField textField = ( JTextField ) input;

        String placeHolder = textField.getText();

        // The pattern is built on each call from "#,###,##" followed by owner.subUnit, so it
        // follows whatever owner.subUnit holds at that moment.
        DecimalFormat df = new DecimalFormat( "#,###,##" + owner.subUnit );

        // Empty text is accepted with no change to the account or to either field.
        if( placeHolder.length() != 0 )
        {
            try
            {
                // The text goes through ChequeUtils.replaceAll2 with "," and an empty replacement
                // before parsing; text that still is not a number lands in the catch below.
                double balance = Double.parseDouble(
                                                     ChequeUtils.replaceAll2(

                                                                              textField.getText(),

                                                                              ",",
                                                                              "" ) );

                // The accepted range is 0 up to but not including 1000000000; a rejected value
                // puts the account's current balance back into the input field.
                if( ( balance < 0.0 ) || ( balance >= 1000000000 ) )
                {
                    valid = false;

                    inputField.setText( df.format( owner.account.getBalance() ) );
                }
                else
                {
                    owner.account.setBalance( balance );

                    owner.account.setOpenBalance( balance );

                    inputField.setText( df.format( balance ) );

                    displayField.setText( df.format( balance ) );

                    if( balance < 0.0 )
                    {
                        displayField.setForeground( Theme.errorColor );
                    }
                    else
                    {
                        displayField.setForeground( Theme.textColor );
                    }
                }
            }
            catch( NumberFormatException e )
            {
                valid = false;

                inputField.setText( df.format( owner.account.getBalance() ) );
            }
        }
        return valid;
    }

    @Override
    public final boolean shouldYieldFocus( JComponent input1, JComponent input2 )
    {
        // The base call runs verify on input1, so a rejection here has already restored the input
        // text.
        boolean valid = super.shouldYieldFocus( input1, input2 );

        if( !valid )
        {
            inputField.setSelectionStart( 0 );

            inputField.setSelectionEnd(
                                        inputField.getText().length() );

            owner.getToolkit().beep();
        }
        return valid;
    }
}
