package com.garsazo.cheque.ui;

import java.awt.event.MouseMotionAdapter;

/**
 * Keeps its NotePanel owner but overrides no MouseMotionAdapter method, so motion events are
 * ignored.
 */
final class NoteMouseMotionListener extends MouseMotionAdapter
{
    private NotePanel owner;

    NoteMouseMotionListener(NotePanel owner)
    {
        this.owner = owner;
    }
}
