package com.garsazo.cheque.ui;

import java.awt.event.ActionListener;

import javax.swing.Timer;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public final class DebounceListener implements DocumentListener {
    
    private final Timer timer;
    
    public DebounceListener(int typingInterval, ActionListener actionListener, boolean updateOnFirstChange) {
        // Each document change restarts the timer, so the action fires typingInterval ms after the last
        // edit. Repeats are off, so it fires once per pause in typing.
        timer = new Timer(typingInterval, actionListener);
        timer.setRepeats(false);
    }
    
    public final void start() {
        timer.start();
    }
    
    public final void stop() {
        timer.stop();
    }
    
    @Override
    public final void insertUpdate(DocumentEvent e) {
        timer.restart();
    }
    
    @Override
    public final void removeUpdate(DocumentEvent e) {
        timer.restart();
    }
    
    @Override
    public final void changedUpdate(DocumentEvent e) {
        timer.restart();
    }
    
}
