package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class EscapeAction10 extends AbstractAction {

    private ChequeRegisterFrame frame;

    EscapeAction10(ChequeRegisterFrame frame) {
        this.frame = frame;
    }

    @Override
    public final void actionPerformed(ActionEvent actionevent) {
        frame.closeListener.actionPerformed(new ActionEvent(frame, 1001, "CLOSE"));
    }
}
