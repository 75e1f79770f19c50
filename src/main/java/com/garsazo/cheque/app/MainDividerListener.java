/*
 * On each property change it receives, stores mainSplitPane's current divider location in the
 * static MainFrame.splitPaneDivider.
 */
package com.garsazo.cheque.app;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

final class MainDividerListener implements PropertyChangeListener {
    @Override
    public final void propertyChange(PropertyChangeEvent propertyChangeEvent) {
        MainFrame.splitPaneDivider = this.frame.mainSplitPane.getDividerLocation();
    }

    private MainFrame frame;

    MainDividerListener(MainFrame frame) {
        this.frame = frame;
    }
}
