/*
 * Swing Action that disposes the deposit list dialog it was given whenever it fires, releasing
 * that window.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class DisposeAction2 extends AbstractAction {

    DisposeAction2(final DepositListDialog frame) {
        this.frame = frame;
    }

    @Override
	public final void actionPerformed(final ActionEvent ev) {
        this.frame.dispose();
    }

    private DepositListDialog frame;
}
