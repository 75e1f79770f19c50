/*
 * Clears the shared payee filter by setting it to the empty string, then reloads the main frame
 * without a filter.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ClearFilterAction implements ActionListener
{
   ClearFilterAction(MainFrame frame)
   {
      this.frame = frame;
   }


   public final void actionPerformed(ActionEvent event)
   {
      MainFrame.payeeFilter2 = "";
      this.frame.reload(false);
   }


   private MainFrame frame;
}
