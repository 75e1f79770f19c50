/*
 * Sets the payee filter from a text field when the action fires. Unless the field holds the
 * localized hint, its trimmed text is stored in the static MainFrame.payeeFilter2 and the frame
 * reloads.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTextField;

final class ApplyFilterOnEnterAction implements ActionListener
{
   ApplyFilterOnEnterAction(MainFrame frame, JTextField target)
   {
      this.frame = frame;
      this.filterField = target;
   }


   public final void actionPerformed(ActionEvent event)
   {
      // A field still showing its hint is treated as empty input, so nothing is stored and no
      // reload happens.
      if(!this.filterField.getText().equals(this.frame.strings.getString2("ccFrame.chequebookfilter")))
      {
         MainFrame.payeeFilter2 = this.filterField.getText().trim();
         this.frame.reload(false);
      }
   }


   private final JTextField filterField;
   private MainFrame frame;
}
