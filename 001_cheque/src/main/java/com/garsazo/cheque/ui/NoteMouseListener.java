package com.garsazo.cheque.ui;

import java.awt.event.MouseAdapter;

/**
 * Keeps its NotePanel owner but overrides no MouseAdapter method, so mouse events are ignored.
 */
final class NoteMouseListener extends MouseAdapter
{
    private NotePanel owner;

    NoteMouseListener(NotePanel owner)
    {
        this.owner = owner;
    }
}
