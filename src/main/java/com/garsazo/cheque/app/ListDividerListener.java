/*
 * Copies mainSplitPane's divider location into the static MainFrame.splitPaneDivider on every
 * property change it is registered for.
 */
package com.garsazo.cheque.app;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

final class ListDividerListener implements PropertyChangeListener {
    @Override
    public final void propertyChange(PropertyChangeEvent propertyChangeEvent) {
        MainFrame.splitPaneDivider = this.frame.mainSplitPane.getDividerLocation();
    }

    private MainFrame frame;

    ListDividerListener(MainFrame frame) {
        this.frame = frame;
    }
}
