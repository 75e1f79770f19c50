package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

final class FooterImageResetListener implements ActionListener
{
   private FooterPreferencesDialog owner;
   private final JButton footerButton;
   
   
   FooterImageResetListener(FooterPreferencesDialog pDialog, JButton originalButton)
   {
     owner = pDialog;
     footerButton = originalButton;
   }

   /**
    * An empty file name plus a cleared icon put the button back to its text label.
    * DefaultLayoutListener does the same reset.
    */
   public final void actionPerformed(ActionEvent event) {
      owner.footerImageFile = "";
       footerButton.setIcon(null);
       footerButton.setText(owner.bundle.getString2("preferencesFrame.footerImage"));
    }
  

}
