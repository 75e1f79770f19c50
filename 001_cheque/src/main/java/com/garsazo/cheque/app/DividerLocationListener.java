/*
 * Copies mainSplitPane's divider location into the static MainFrame.dividerLocation on each
 * property change it receives, keeping the latest position in a class-wide field.
 */
package com.garsazo.cheque.app;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

final class DividerLocationListener implements PropertyChangeListener {
    @Override
    public final void propertyChange(PropertyChangeEvent propertyChangeEvent) {
        MainFrame.dividerLocation = this.frame.mainSplitPane.getDividerLocation();
    }

    private MainFrame frame;

    DividerLocationListener(MainFrame frame) {
        this.frame = frame;
    }
}
