/*
 * Stores the main split pane's divider location in the static MainFrame.splitPaneDivider each time
 * a property change reaches it, reading the pane directly instead of the event.
 */
package com.garsazo.cheque.app;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

final class DividerLocationSaver implements PropertyChangeListener
{
   DividerLocationSaver(MainFrame frame)
   {
      this.frame = frame;
   }


   public final void propertyChange(PropertyChangeEvent event)
   {
      MainFrame.splitPaneDivider = this.frame.mainSplitPane.getDividerLocation();
   }


   private MainFrame frame;
}
