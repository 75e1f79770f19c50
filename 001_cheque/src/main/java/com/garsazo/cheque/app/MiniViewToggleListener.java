/*
 * Sets the static MainFrame.viewType to "MINI" when its toggle becomes selected; the sibling
 * listeners write "LIST" and "THUMB".
 */
package com.garsazo.cheque.app;

import javax.swing.JToggleButton;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class MiniViewToggleListener implements ChangeListener {
    private final JToggleButton toggleButton;

    @Override
    public final void stateChanged(ChangeEvent changeEvent) {
        // Change events also fire on rollover and press, and deselection is ignored, so the field
        // keeps the last selected view.
        if (this.toggleButton.isSelected()) {
            MainFrame.viewType = "MINI";
        }
    }

    private MainFrame frame;

    MiniViewToggleListener(MainFrame frame, JToggleButton toggleButton) {
        this.frame = frame;
        this.toggleButton = toggleButton;
    }
}
