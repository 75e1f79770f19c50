package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Action to perform in response to escape keystroke
 * on the report frame.
 */
final class EscapeAction11 extends AbstractAction {
    /**
     * The frame on which the action gets executed.
     */
    private ReportFrame6 frame;

    /**
     * Default constructor. Constructs a new escape
     * action on the specified frame.
     *
     * @param reportFrame The frame for the action.
     */
    EscapeAction11(ReportFrame6 reportFrame) {
        this.frame = reportFrame;
    }

    /**
     * Action to perform on invoking this item.
     *
     * @param event The event object for the action.
     */
    @Override
    public final void actionPerformed(ActionEvent event) {
        // Sends a CLOSE command to the frame's reportListener, which must be set before Escape is
        // pressed, otherwise the call fails.
        frame.reportListener.actionPerformed(new ActionEvent(frame,
                ActionEvent.ACTION_PERFORMED,
                "CLOSE"));
    }

}
