/*
 * On a double click, shows the selected folder and cheque in a ChequeFrame2 for the current
 * account, keeping one window per account id in chequeColorMap.
 */
package com.garsazo.cheque.app;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class DoubleClickOpenListener extends MouseAdapter {
    @Override
    public final void mouseClicked(MouseEvent mouseEvent) {
        if (mouseEvent.getClickCount() == 2) {
            // When markOpened returns true, a new window is built, loaded and stored under the
            // account id; otherwise the stored window is fetched and reused.
            if (this.frame.markOpened(this.frame.currentAccount.getId())) {
                ChequeFrame2 chequeFrame;
                (chequeFrame = new ChequeFrame2(this.frame, this.frame.strings, this.frame.currentAccount)).setLastText(this.frame.selectedFolder);
                chequeFrame.loadChequeNumber(this.frame.selectedChequeId);
                chequeFrame.refreshLater();
                this.frame.chequeColorMap.put(this.frame.currentAccount.getId(), chequeFrame);
            } else {
                ChequeFrame2 chequeFrame;
                (chequeFrame = (ChequeFrame2) this.frame.chequeColorMap.get(this.frame.currentAccount.getId())).setLastText(this.frame.selectedFolder);
                chequeFrame.loadChequeNumber(this.frame.selectedChequeId);
                // State 0 is Frame.NORMAL, so a minimized window is restored before it is brought
                // to the front.
                chequeFrame.setState(0);
                chequeFrame.toFront();
                chequeFrame.repaint();
            }
        }
    }

    private MainFrame frame;

    DoubleClickOpenListener(MainFrame frame) {
        this.frame = frame;
    }
}
