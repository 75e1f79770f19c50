/*
 * Starts a fresh cheque file in the current account after offering to save unsaved edits. Unsaved
 * edits are detected when the frame's chequeKey differs from the cheque's current XML. The code
 * then either reports that the account has reached its end or picks an unused random .chq path. It
 * loads that path into the frame and rebuilds the menu bar and tab panels. All state it reads and
 * changes lives in the frame reached through the dispatcher.
 */
package com.garsazo.cheque.app;

import java.io.File;

import javax.swing.JFrame;
import javax.swing.JMenuBar;

import com.garsazo.cheque.io.ImageLoader;
import com.garsazo.cheque.report.AppPaths;

/**
 * Creates a new cheque in the same account
 * 
 * 
 */
final class NewChequeTask implements Runnable {

    private ChequeActionDispatcher context;

    NewChequeTask(ChequeActionDispatcher dispatcher) {
        context = dispatcher;
    }

    public final void run() {
        if (!context.frame.chequeKey.equals(context.frame.cheque.toXml())) {
            JFrame owner = new JFrame();
            TripleChoiceDialog dialog = new TripleChoiceDialog(owner, context.toolkitSource.getString("chequeFrame.modifiedMesg"), context.toolkitSource.getString("chequeFrame.cheque"), context.toolkitSource.getString("button.save"), ImageLoader.loadIcon("images/ok16.png"), context.toolkitSource.getString("button.dontSave"),
                                                               ImageLoader.loadIcon("images/exclamation16.png"), context.toolkitSource.getString("button.cancel"), ImageLoader.loadIcon("images/cancel16.png"));
            int choice = dialog.showDialog();
            // The temporary owner frame only parents the dialog and is disposed as soon as a
            // choice comes back.
            owner.dispose();
            switch (choice) {
                // Choice 0 saves and falls through to case 1's break, so saving and discarding
                // both go on to the new cheque; any other value, such as cancel, returns and
                // leaves the frame as it was.
                case 0:
                    context.frame.saveCheque();
                case 1:
                    break;
                default:
                    return;
            }
        }
        if (context.frame.account.isEndReached()) {
            MessageDialog messageDialog = new MessageDialog(context.parentWindow, context.toolkitSource, context.toolkitSource.getString("chequeFrame.cheque"), context.toolkitSource.getString("chequeFrame.endReachTitle"), new String[] {context.toolkitSource.getString("chequeFrame.endReach")}, null, ImageLoader.loadIcon("images/info32.png"));
            messageDialog.setVisible(true);
        } else {
            // pick a random file name that is not yet used in the account folder
            File file = null;
            // The first pass always builds a name because file is still null; later passes draw
            // again only while the drawn file exists. Math.random() * 9.9999999E07, rounded, gives
            // 0 to 99999999, e.g. 0.5 gives 50000000.chq in the account code's folder.
            for (;;) {
                if (file == null || file.exists()) {
                    file = new File(AppPaths.getPath("Folder") + File.separator + context.frame.account.getCode() + File.separator + Math.round(Math.random() * 9.9999999E07) + ".chq");
                } else {
                    break;
                }
            }
            context.frame.loadCheque(file);
            // The menu bar is rebuilt from menuData only after loadCheque, so it is created from
            // whatever state the load leaves.
            MenuBarBuilder2 menuBuilder = new MenuBarBuilder2(context.frame);
            JMenuBar menuBar = menuBuilder.createMenuBar(context.toolkitSource, context.frame.menuData);
            context.frame.setJMenuBar(menuBar);
            context.frame.updateTabPanels();
            context.frame.revalidate();
            context.frame.repaint();
        }
    }

}
