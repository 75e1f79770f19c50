/*
 * Calls openAccount with empty search text and category id -1, in place of the field text and
 * combo id that SearchComboListener passes.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ClearSearchListener implements ActionListener {
    @Override
    public final void actionPerformed(ActionEvent actionEvent) {
        this.frame.openAccount("", -1L);
    }

    private MainFrame frame;

    ClearSearchListener(MainFrame frame) {
        this.frame = frame;
    }
}
