/*
 * Each time the action fires, passes the section string given at construction to PdfUtils.openUrl.
 * The frame argument is not kept.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ShowHelpSectionAction implements ActionListener
{
   ShowHelpSectionAction(MainFrame frame, String targetSection)
   {
      this.topic = targetSection;
   }


   public final void actionPerformed(ActionEvent e)
   {
      PdfUtils.openUrl(this.topic);
   }


   private final String topic;
}
