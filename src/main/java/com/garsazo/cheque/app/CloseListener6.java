/*
 * Button handler that hands off to the footer dialog's saveSettings; whatever saving or closing
 * happens is done there.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CloseListener6 implements ActionListener
{
   private FooterPreferencesDialog owner;
   

    CloseListener6(FooterPreferencesDialog pDialog)
    {
      owner = pDialog;
    }

    public final void actionPerformed(ActionEvent event) {
        owner.saveSettings();
     }
  
}
