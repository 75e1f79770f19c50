package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action on selection of the all option of cheque
 * status radio button.
 */
final class AllAction implements ActionListener {
    /**
     * The owner of the handler.
     */
    private ChequeRegisterLoader owner;

    AllAction(ChequeRegisterLoader task) {
        owner = task;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        // Passes the literal "all" to the register. The radio button's state is not checked.
        owner.frame.model.setShowType("all");
    }
}
