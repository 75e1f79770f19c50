/*
 * Lets Escape close the report dialog by passing its closeAction a synthetic ACTION_PERFORMED
 * event (id 1001) with the command "CLOSE".
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class EscapeAction10 extends AbstractAction {

    private ReportDialog frame;

    EscapeAction10(ReportDialog frame) {
        this.frame = frame;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        frame.closeAction.actionPerformed(new ActionEvent(frame, 1001, "CLOSE"));
    }
}
