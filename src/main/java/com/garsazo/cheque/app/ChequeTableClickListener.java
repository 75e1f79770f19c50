package com.garsazo.cheque.app;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Double-click on the cheque list opens the selected cheque in a cheque window, as Enter does
 * (OpenRecordAction). The context menu is ReportListMouseAdapter's.
 */
final class ChequeTableClickListener extends MouseAdapter
{
   ChequeTableClickListener(MainFrame frame)
   {
      this.frame = frame;
   }


   public final void mouseClicked(MouseEvent e)
   {
      if (e.getClickCount() == 2 && this.frame.selectedFile != null)
      {
         new OpenRecordAction(this.frame).actionPerformed(null);
      }
   }


   private MainFrame frame;
}
