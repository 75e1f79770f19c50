package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JRadioButton;

final class ParticularsRadioListener implements ActionListener
{
   private ChequeRegisterLoader owner;
   private final JRadioButton radioButton;

   ParticularsRadioListener(ChequeRegisterLoader owner, JRadioButton radioButton) 
   {
      this.owner = owner;
      this.radioButton = radioButton;
   }

   /**
    * This acts only while the button is selected. Nothing here ever clears the search-by choice.
    */
   public final void actionPerformed(ActionEvent event) 
   {
      if (radioButton.isSelected())
         owner.frame.model.setAuditBy("PARTICULARS");
   }
}
