/*
 * Keeps the static MainFrame.splitPaneDivider equal to the main split pane's divider location by
 * re-reading the pane on each property change event.
 */
package com.garsazo.cheque.app;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

final class DividerLocationWatcher implements PropertyChangeListener
{
   DividerLocationWatcher(MainFrame frame)
   {
      this.frame = frame;
   }


   public final void propertyChange(PropertyChangeEvent event)
   {
      MainFrame.splitPaneDivider = this.frame.mainSplitPane.getDividerLocation();
   }


   private MainFrame frame;
}
