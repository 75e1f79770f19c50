package com.garsazo.cheque.ui;

import java.awt.event.MouseAdapter;

/**
 * Keeps its DotBackgroundPanel owner but overrides no MouseAdapter method, so mouse events are ignored.
 */
final class NoteMouseListener extends MouseAdapter
{
    private DotBackgroundPanel owner;

    NoteMouseListener(DotBackgroundPanel owner)
    {
        this.owner = owner;
    }
}
