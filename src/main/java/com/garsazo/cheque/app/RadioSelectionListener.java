/*
 * When its radio button is selected, sets the dialog account's label position to "AFTER". An
 * action that leaves the button unselected changes nothing.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JRadioButton;

final class RadioSelectionListener implements ActionListener
  {
    private AccountDialog mainWindow;
    private final JRadioButton button;
    
    RadioSelectionListener(AccountDialog mainWindow, JRadioButton button)
      {
        super();
        this.mainWindow = mainWindow;
        this.button = button;
      }
    
    public final void actionPerformed(ActionEvent e)
      {
        if (button.isSelected())
          {
            mainWindow.account.setLabelPosition("AFTER");
          }
      }
  }
