/*
 * Queued by SaveReportTask with SwingUtilities.invokeLater, so it runs on the event dispatch
 * thread, showing the save splash and refreshing the MainFrame report view.
 */
package com.garsazo.cheque.app;

import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.MessageSplash;

final class SaveMnsReportTask implements Runnable {
  
/**
 * The owner window must be a ReportFrame whose parent is a MainFrame, or the casts throw.
 */
private SaveReportTask owner;
  
SaveMnsReportTask(
  SaveReportTask owner)
  {
    this.owner = owner;
  }
  
  @Override
  public final void run() {
    new MessageSplash(this.owner.context.owner, this.owner.context.messages.getString("documentFrame.save"), 2000, IconLoader.loadIcon("images/save32.png")).start();
    
    ((MainFrame)((ReportFrame)this.owner.context.owner).parent).reportView.refresh();
  }
}
