/*
 * Forwards an action to a button by calling doClick, so that button's own listeners run as if it
 * were pressed. The frame argument is not kept.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

final class ButtonClickRelay2 implements ActionListener
{
   ButtonClickRelay2(MainFrame frame, JButton target)
   {
      this.button = target;
   }


   public final void actionPerformed(ActionEvent e)
   {
      this.button.doClick();
   }


   private final JButton button;
}
