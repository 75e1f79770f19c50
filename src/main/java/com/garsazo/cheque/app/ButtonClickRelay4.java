package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Payee clear button: shows the whole payee list, all categories.
 */
final class ButtonClickRelay4 implements ActionListener
{
   ButtonClickRelay4(MainFrame frame)
   {
      this.frame = frame;
   }


   public final void actionPerformed(ActionEvent e)
   {
      this.frame.openAccount("", -1L);
   }


   private MainFrame frame;
}
