package com.garsazo.cheque.app;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Change listener that places focus in the active tab.
 *
 */
final class TabChangeListener implements ChangeListener {
    /** Initializer that owns the tab change listener. */
    private FrameInitializer initializer;

    /**
     * Creates the listener to handle tab focus shifts.
     *
     * @param parent owning frame initializer
     */
    TabChangeListener(FrameInitializer parent) {
        initializer = parent;
    }

    /**
     * Runs when the state listener is invoked.
     *
     * @param evt event that triggered the callback
     */
    @Override
    public void stateChanged(ChangeEvent evt) {
        // Relies on the tab order set in FrameInitializer: 0 is details and 1 is the backside.
        // Other tabs, such as the log, leave focus where it is.
        if (initializer.frame.tabs.getSelectedIndex() == 0)
            initializer.frame.payeeField.requestFocusInWindow();
        else if (initializer.frame.tabs.getSelectedIndex() == 1)
            initializer.frame.backTextArea.requestFocusInWindow();
    }
}
