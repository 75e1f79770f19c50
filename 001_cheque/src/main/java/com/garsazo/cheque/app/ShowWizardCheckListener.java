/*
 * Keeps the welcome dialog's showWizard flag as the inverse of the "don't show again" check box on
 * each click. The Start button handler later saves the flag.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;

/**
 * Listens for changes of the 'Don't show wizard again' check box.
 */
final class ShowWizardCheckListener implements ActionListener
{
private WelcomeDialog2 welcomeDialog;
private final JCheckBox checkBox;

ShowWizardCheckListener(WelcomeDialog2 welcomeDialog, JCheckBox checkBox)
{
    this.welcomeDialog = welcomeDialog;
    this.checkBox = checkBox;
}
public final void actionPerformed(final ActionEvent me)
{
    if(checkBox.isSelected())
    	welcomeDialog.showWizard = false;
    else
    	welcomeDialog.showWizard = true;
}
}
