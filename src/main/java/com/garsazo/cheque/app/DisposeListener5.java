/*
 * Button handler that disposes the footer dialog directly, without calling saveSettings as
 * CloseListener6 does.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DisposeListener5 implements ActionListener
{
   private FooterPreferencesDialog owner;
   
   DisposeListener5(FooterPreferencesDialog pDialog)
   {
     owner = pDialog;
   }

   public final void actionPerformed(ActionEvent event) {
      owner.dispose();
     }
  
}
