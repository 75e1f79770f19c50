package com.garsazo.cheque.app;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import com.garsazo.cheque.model.Layout;

/**
 * Objects of this class are called when the user selects items
 * from the list of the notes. The selected notes and the index of the
 * selected item will be stored.
 *  
 */
final class NoteSelectionListener implements ListSelectionListener {
    /** The <code>NoteListPanel</code> that owns this listener. */
    private NoteListPanel notePanel;

    /**
     * Constructs new <code>NoteSelectionListener</code> which listens to the user
     * selection from the list of the notes.
     * 
     * @param notePanel the <code>NoteListPanel</code> that owns this instance.
     */
    NoteSelectionListener(final NoteListPanel notePanel) {
        this.notePanel = notePanel;
    }

    /**
     * Stores the user selection from the note list.
     * 
     * @param event a <code>ListSelectionEvent</code> object describing the event 
     * source and the event type.
     */
    public final void valueChanged(final ListSelectionEvent event) {
        try {
            // An empty selection yields a zero-length array rather than null, so the null checks
            // elsewhere only cover the state before any selection.
            this.notePanel.context.notes = new Layout[
                    this.notePanel.noteList.getSelectedValuesList().toArray().length
                    ];
            for (int i = 0; i < 
            this.notePanel.noteList.getSelectedValuesList().toArray().length; i++) {
                // Selected values come in ascending index order, so notes[0] is the item at the
                // lowest selected index.
                this.notePanel.context.notes[i] = (Layout) 
                this.notePanel.noteList.getSelectedValuesList().toArray()[i];
            }
            // getSelectedIndex returns that lowest index, or -1 when nothing is selected.
            this.notePanel.selectedIndex = this.notePanel.noteList.getSelectedIndex();
        } catch(Exception e) {
        }
        
    }
}
