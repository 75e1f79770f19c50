package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;

/**
 * Represents an action for closing the form.
 */
final class CloseFrameAction extends AbstractAction {

    /**
     * The owner frame.
     */
    private ReportFrame owner;

    /**
     * Creates a new instance.
     *
     * @param aDoc  the owner
     */
    CloseFrameAction(final ReportFrame aDoc) {
        super();
        owner = aDoc;
    }

    /**
     * Closes the report frame.
     *
     * @param actionEvent  the triggering event
     */
    public final void actionPerformed(final ActionEvent actionEvent) {
        // Dispatching WINDOW_CLOSING runs the frame's window listeners, the same path as the
        // title-bar close button, instead of disposing directly; the event's source is the parent
        // frame.
        WindowEvent event = new WindowEvent(owner.parent,
            WindowEvent.WINDOW_CLOSING);
        owner.dispatchEvent(event);
    }
}
