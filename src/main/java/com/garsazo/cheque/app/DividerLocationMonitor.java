/*
 * Copies the main split pane's current divider location into the static MainFrame.splitPaneDivider
 * on each property change it receives, ignoring the event's own values.
 */
package com.garsazo.cheque.app;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

final class DividerLocationMonitor implements PropertyChangeListener
{
   DividerLocationMonitor(MainFrame frame)
   {
      this.frame = frame;
   }


   public final void propertyChange(PropertyChangeEvent event)
   {
      MainFrame.splitPaneDivider = this.frame.mainSplitPane.getDividerLocation();
   }


   private MainFrame frame;
}
