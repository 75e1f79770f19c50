/*
 * Clears the right-hand logo when its remove button is pressed: it empties the dialog's right logo
 * path field, removes the button's image and puts back the localized prompt to add a logo.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

final class ClearRightLogoListener implements ActionListener {	
    private HeaderDialog owner;
    private final JButton logoButton;
    
    ClearRightLogoListener(HeaderDialog dialog, JButton button)
    {
    	owner = dialog;
        logoButton = button;	
    }
    
    @Override
    public final void actionPerformed(ActionEvent evt) 
    {
    	owner.logoRightField.setText("");
        logoButton.setIcon(null);
        
        logoButton.setText(owner.messages.getText("headerFrame.clickAddLogo"));
    }
}
