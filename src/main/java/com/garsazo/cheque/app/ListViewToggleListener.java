/*
 * Sets the static MainFrame.toolsBoxView to LIST whenever its toggle reports a change while
 * selected. Deselection leaves the value as it is, and the frame argument is not kept.
 */
package com.garsazo.cheque.app;

import javax.swing.JToggleButton;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class ListViewToggleListener implements ChangeListener
{
   ListViewToggleListener(MainFrame frame, JToggleButton target)
   {
      this.toggle = target;
   }


   public final void stateChanged(ChangeEvent e)
   {
      if(this.toggle.isSelected()){
         MainFrame.toolsBoxView = "LIST";
      }
   }


   private final JToggleButton toggle;
}
