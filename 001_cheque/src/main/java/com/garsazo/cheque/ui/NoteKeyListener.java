package com.garsazo.cheque.ui;

import java.awt.event.KeyAdapter;

/**
 * Keeps its NotePanel owner but overrides no KeyAdapter method, so key events are ignored.
 */
final class NoteKeyListener extends KeyAdapter
{
    private NotePanel owner;

    NoteKeyListener(NotePanel owner)
    {
        this.owner = owner;
    }
}
