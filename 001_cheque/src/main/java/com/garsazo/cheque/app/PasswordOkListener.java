/*
 * Handles the password dialog's OK button, checking the entered passwords and closing the dialog
 * only when they pass.
 */
package com.garsazo.cheque.app;

import com.garsazo.cheque.ui.IconLoader;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PasswordOkListener implements ActionListener
  {
    private PasswordDialog2 dialog;
    
    PasswordOkListener(PasswordDialog2 dialog)
      {
        super();
        this.dialog = dialog;
      }
    
    public final void actionPerformed(ActionEvent evt)
      {
        checkPasswords();
      }
    
    // Closes the dialog when the old password matches and both new entries agree, otherwise shows a message
    private void checkPasswords()
      {
        String enteredPwd = new String(dialog.oldPassword.getPassword());
        // The old password must equal document.message exactly, case included. On a mismatch a
        // message is shown and the dialog stays open for another try.
        if (!enteredPwd.equals(dialog.document.message))
          {
            String[] array = { dialog.bundle.getText("documentFrame.incorrectOldPwd") };
            MessageDialog msg = new MessageDialog(this.dialog.owner, dialog.bundle, dialog.bundle.getText("documentFrame.setPassword"), 
                                                  dialog.bundle.getText("documentFrame.setPassword"), array, null, IconLoader.getIcon("images/info32.png"));
            msg.setVisible(true);
            this.dialog.confirmed = false;
            return;
          }
        String newPwd = new String(dialog.newPassword.getPassword());
        String confSt = new String(dialog.confirmPassword.getPassword());
        // The match check runs only if either new field has text. With both empty and the old
        // password correct, the dialog closes with confirmed true. One field empty and the other
        // filled counts as a mismatch.
        if ((dialog.newPassword.getPassword().length != 0) || (dialog.confirmPassword.getPassword().length != 0))
          {
            if (!newPwd.equals(confSt))
              {
                String[] array = { this.dialog.bundle.getText("documentFrame.pwdMisMatch") };
                MessageDialog msg = new MessageDialog(this.dialog.owner, this.dialog.bundle, this.dialog.bundle.getText("documentFrame.setPassword"), 
                                                       this.dialog.bundle.getText("documentFrame.setPassword"), array, null, IconLoader.getIcon("images/info32.png"));
                msg.setVisible(true);
                this.dialog.confirmed = false;
                return;
              }
          }
        try
          {
            // confirmed is set before dispose, so the caller resuming after the modal setVisible
            // reads true.
            this.dialog.confirmed = true;
            this.dialog.dispose();
          }
        catch (Exception ex)
          {
            ex.printStackTrace();
          }
      }
  }
