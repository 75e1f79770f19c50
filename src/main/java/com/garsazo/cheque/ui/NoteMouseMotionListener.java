package com.garsazo.cheque.ui;

import java.awt.event.MouseMotionAdapter;

/**
 * Keeps its DotBackgroundPanel owner but overrides no MouseMotionAdapter method, so motion events are
 * ignored.
 */
final class NoteMouseMotionListener extends MouseMotionAdapter
{
    private DotBackgroundPanel owner;

    NoteMouseMotionListener(DotBackgroundPanel owner)
    {
        this.owner = owner;
    }
}
