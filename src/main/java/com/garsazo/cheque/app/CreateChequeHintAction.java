/*
 * Shows the create-a-chequebook-first message in a MessageSplash owned by the toolbar's frame. A
 * new splash is built and started on each action.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.garsazo.cheque.ui.MessageSplash;

final class CreateChequeHintAction implements ActionListener
{
   CreateChequeHintAction(ChequeToolBar bar)
   {
      this.toolBar = bar;
   }


   public final void actionPerformed(ActionEvent event)
   {
      // Reads both the frame and the message text through the toolbar, so the toolbar must already
      // be populated.
      MessageSplash hint = new MessageSplash(this.toolBar.frame, this.toolBar.context.getString2("ccFrame.createChequeBookFirstMesg"), 4000);
      hint.start();
   }


   private ChequeToolBar toolBar;
}
