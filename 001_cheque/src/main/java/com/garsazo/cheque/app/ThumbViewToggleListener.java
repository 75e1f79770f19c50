package com.garsazo.cheque.app;

import javax.swing.JToggleButton;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Sets viewType only on selection, so deselect and rollover events cannot clear the THUMB choice.
 */
final class ThumbViewToggleListener implements ChangeListener {
    private final JToggleButton toggleButton;

    @Override
    public final void stateChanged(ChangeEvent changeEvent) {
        if (this.toggleButton.isSelected()) {
            MainFrame.viewType = "THUMB";
        }
    }

    private MainFrame frame;

    ThumbViewToggleListener(MainFrame frame, JToggleButton toggleButton) {
        this.frame = frame;
        this.toggleButton = toggleButton;
    }
}
