package com.garsazo.cheque.app;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

import com.garsazo.cheque.report.ChequePrinter;

/**
 * Deferred task that refreshes the cheque preview rendering.
 *
 */
final class RefreshPreviewTask implements Runnable {
    /** Frame whose preview is refreshed. */
    private ChequeFrame frame;
    /** Whether to refresh even when the frame is not focused. */
    private final boolean refreshAll;
    /** Whether to reset the printer before redrawing. */
    private final boolean refreshLayout;

    /**
     * Creates a refresh preview task for the specified frame.
     *
     * @param ownerRef owning cheque frame
     * @param blRefAll true to refresh even when the frame is not focused
     * @param blReload true to reset the printer before redrawing
     */
    RefreshPreviewTask(ChequeFrame ownerRef, boolean blRefAll, boolean blReload) {
        frame = ownerRef;
        refreshAll = blRefAll;
        refreshLayout = blReload;
    }

    /**
     * Runs the preview refresh task.
     */
    @Override
    public void run() {
        // Does nothing for an unfocused frame unless the caller forced a refresh of all frames.
        if (!frame.focused && !refreshAll) return;
        // The printer is built once and reused. Later runs only hand it the current cheque.
        if (frame.frontPreview == null)
            frame.frontPreview = new ChequePrinter(frame.cheque, frame.chequeFormat, false);
        else
            frame.frontPreview.setCheque(frame.cheque);
        if (refreshLayout)
            frame.frontPreview.reset();
        frame.frontPreview.redraw();
        // Holds the panel's lock while the old preview is removed and the new label added, so both
        // steps happen under one lock.
        synchronized (frame.frontPanel) {
            frame.frontPanel.removeAll();
            ImageIcon ti = new ImageIcon(frame.frontPreview.getPageImage());
            frame.frontPanel.add(new JLabel(ti));
            frame.frontPanel.revalidate();
            frame.frontPanel.repaint();
        }
        frame.repaint();
    }
}
