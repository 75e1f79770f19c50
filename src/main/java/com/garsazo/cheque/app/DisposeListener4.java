/*
 * Action listener that disposes its deposit list dialog on every action event it receives, closing
 * the window.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DisposeListener4 implements ActionListener {

    DisposeListener4(final DepositListDialog frame) {
        this.frame = frame;
    }

    @Override
	public final void actionPerformed(final ActionEvent ev) {
        this.frame.dispose();
    }

    private DepositListDialog frame;
}
