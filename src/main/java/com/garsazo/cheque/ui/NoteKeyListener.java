package com.garsazo.cheque.ui;

import java.awt.event.KeyAdapter;

/**
 * Keeps its DotBackgroundPanel owner but overrides no KeyAdapter method, so key events are ignored.
 */
final class NoteKeyListener extends KeyAdapter
{
    private DotBackgroundPanel owner;

    NoteKeyListener(DotBackgroundPanel owner)
    {
        this.owner = owner;
    }
}
