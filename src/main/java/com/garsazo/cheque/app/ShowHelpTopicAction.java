/*
 * Opens the stored help topic via PdfUtils.openUrl on every action event. The frame argument is
 * not retained.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ShowHelpTopicAction implements ActionListener
{
   ShowHelpTopicAction(MainFrame frame, String helpTopic)
   {
      this.topic = helpTopic;
   }


   public final void actionPerformed(ActionEvent e)
   {
      PdfUtils.openUrl(this.topic);
   }


   private final String topic;
}
