/*
 * Removes the localized hint from the filter field when the field gains focus, so the user starts
 * with an empty field. Any other text is left as typed.
 */
package com.garsazo.cheque.app;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JTextField;

final class FilterFieldFocusHandler implements FocusListener
{
   FilterFieldFocusHandler(MainFrame frame, JTextField target)
   {
      this.frame = frame;
      this.filterField = target;
   }


   public final void focusGained(FocusEvent e)
   {
      // clear the hint text when the field gains focus
      if(this.filterField.getText().equals(this.frame.strings.getString2("ccFrame.chequebookfilter")))
         this.filterField.setText("");
   }


   /**
    * Losing focus does nothing, so this handler never puts the hint text back.
    */
   public final void focusLost(FocusEvent e)
   {
   }


   private final JTextField filterField;
   private MainFrame frame;
}
