/*
 * Records the main split pane's divider location in the static MainFrame.splitPaneDivider whenever
 * a property change arrives. The event's old and new values are not used.
 */
package com.garsazo.cheque.app;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

final class DividerLocationRecorder implements PropertyChangeListener
{
   DividerLocationRecorder(MainFrame frame)
   {
      this.frame = frame;
   }


   public final void propertyChange(PropertyChangeEvent event)
   {
      MainFrame.splitPaneDivider = this.frame.mainSplitPane.getDividerLocation();
   }


   private MainFrame frame;
}
