/*
 * Records mainSplitPane's divider location in the static MainFrame.splitPaneDivider each time a
 * registered property change arrives.
 */
package com.garsazo.cheque.app;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

final class ViewDividerListener implements PropertyChangeListener {
    @Override
    public final void propertyChange(PropertyChangeEvent propertyChangeEvent) {
        MainFrame.splitPaneDivider = this.frame.mainSplitPane.getDividerLocation();
    }

    private MainFrame frame;

    ViewDividerListener(MainFrame frame) {
        this.frame = frame;
    }
}
