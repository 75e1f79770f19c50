/*
 * Links the notes field's focus to the frame's print settings. Gaining focus schedules a debounce
 * on them, and losing focus flushes them.
 */
package com.garsazo.cheque.app;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

final class MainFormNotesFocusListener implements FocusListener {
    private MainForm owner;
    
    // ---------------------------------------------------------------
    //
    // Constructor.
    //
    // ---------------------------------------------------------------
    
    MainFormNotesFocusListener(MainForm owner) {
        this.owner = owner;
    }
    
    // ----------------------------------------------------
    //
    // Public Method
    //
    // ----------------------------------------------------

    // implementation of the focus listener interface
    public final void focusGained(FocusEvent event) {
        // start updating
        owner.frame.printSettings.scheduleDebounce();
    }

    /**
     * Each focus gain is matched by a flush on the next focus loss, so the two calls bracket the
     * time the field holds focus.
     */
    public final void focusLost(FocusEvent event) {
        // stop updating
        owner.frame.printSettings.flush();
    }
}
