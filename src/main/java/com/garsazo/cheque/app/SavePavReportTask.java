/*
 * Queued by SaveReportTask once a payment voucher reports itself saved. It only shows a splash
 * with the paymentVoucherFrame.save message and, unlike the other save tasks, refreshes no report
 * view.
 */
package com.garsazo.cheque.app;

import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.MessageSplash;

final class SavePavReportTask implements Runnable {
  
private SaveReportTask owner;
  
SavePavReportTask(
  SaveReportTask owner)
  {
    this.owner = owner;
  }
  
  @Override
  public final void run() {
    new MessageSplash(this.owner.context.owner, this.owner.context.messages.getString("paymentVoucherFrame.save"), 2000, IconLoader.loadIcon("images/save32.png")).start();
  }
}
