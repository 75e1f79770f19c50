/*
 * Stores "clear" as the report's show type when its radio button in the cheque register form is
 * clicked.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ClearFilterListener2 implements ActionListener {
    private ChequeRegisterLoader loader;
    
    ClearFilterListener2(ChequeRegisterLoader loader) {
        this.loader = loader;
    }
    
    @Override
    public final void actionPerformed(ActionEvent e) {
        loader.frame.report.setShowType("clear");
    }
}
