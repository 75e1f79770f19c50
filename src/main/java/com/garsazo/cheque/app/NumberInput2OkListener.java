/*
 * Confirms the number input dialog. Empty input shows an information message and leaves the dialog
 * open; any other text marks the dialog confirmed and disposes it.
 */
package com.garsazo.cheque.app;

import com.garsazo.cheque.ui.IconLoader;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class NumberInput2OkListener implements ActionListener
  {
    private NumberInputDialog2 dialog;
    
    NumberInput2OkListener(NumberInputDialog2 dialog)
      {
        super();
        this.dialog = dialog;
      }
    
    public final void actionPerformed(ActionEvent evt)
      {
        checkNumber();
      }
    
    // Closes the dialog when a number was entered, otherwise shows a message
    private void checkNumber()
      {
        // Trimming makes input of only spaces count as empty, so "  " trims to length 0 and is
        // refused. Only emptiness is checked here, and the text is not parsed.
        if (dialog.numberField.getText().trim().length() == 0)
          {
            String[] messageLines = { dialog.bundle.getText("documentFrame.numberRequire") };
            MessageDialog msg = new MessageDialog(this.dialog.owner, dialog.bundle, dialog.bundle.getText("documentFrame.number"), 
                                                 dialog.bundle.getText("documentFrame.number"), messageLines, null, IconLoader.getIcon("images/info32.png"));
            msg.setVisible(true);
            return;
          }
        try
          {
            // confirmed is set before dispose, so it is already true when the dialog closes.
            this.dialog.confirmed = true;
            this.dialog.dispose();
          }
        catch (Exception ex)
          {
            ex.printStackTrace();
          }
      }
  }
