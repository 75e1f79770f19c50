/*
 * Opens the help location given at construction through PdfUtils.openUrl each time the action
 * fires. The frame argument is not stored.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ShowHelpPageAction implements ActionListener
{
   ShowHelpPageAction(MainFrame frame, String page)
   {
      this.topic = page;
   }


   public final void actionPerformed(ActionEvent e)
   {
      PdfUtils.openUrl(this.topic);
   }


   private final String topic;
}
