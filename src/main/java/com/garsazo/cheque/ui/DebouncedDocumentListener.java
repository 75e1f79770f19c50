/*
 * Debounces document edits. Each insert, remove or attribute change restarts a one-shot timer, so
 * the wrapped listener runs once, after the delay has passed with no further edits. Expiry goes
 * through DebounceTimerListener, which reads the package-visible timer and listener fields.
 */
package com.garsazo.cheque.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public final class DebouncedDocumentListener implements DocumentListener {

	final Timer timer;
    final ActionListener listener;

    public DebouncedDocumentListener(final int delay, final ActionListener listener) {
        this.listener = listener;
        this.timer = new Timer(delay, new DebounceTimerListener(this));
        this.timer.setRepeats(false);
    }

    /**
     * Starts the timer only if it is idle, so unlike an edit it never pushes back a pending
     * firing.
     */
    public final void scheduleDebounce() {
        if (!timer.isRunning()) {
            timer.start();
        }
    }

    /**
     * Fires a pending notification at once with command forced_debounce_stop. Does nothing when
     * none is pending.
     */
    public final void  flush() {
        if (timer.isRunning()) {
            timer.stop();
            SwingUtilities.invokeLater(() -> listener.actionPerformed(
                new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "forced_debounce_stop")));
        }
    }

    @Override public final void  insertUpdate(final DocumentEvent e) { timer.restart(); }
    @Override public final void  removeUpdate(final DocumentEvent e) { timer.restart(); }
    @Override public final void  changedUpdate(final DocumentEvent e) { timer.restart(); }

}
