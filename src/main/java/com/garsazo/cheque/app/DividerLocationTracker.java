/*
 * On every property change it receives, reads the main split pane's divider location and writes it
 * to the static MainFrame.splitPaneDivider, ignoring the event contents.
 */
package com.garsazo.cheque.app;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

final class DividerLocationTracker implements PropertyChangeListener
{
   DividerLocationTracker(MainFrame frame)
   {
      this.frame = frame;
   }


   public final void propertyChange(PropertyChangeEvent event)
   {
      MainFrame.splitPaneDivider = this.frame.mainSplitPane.getDividerLocation();
   }


   private MainFrame frame;
}
