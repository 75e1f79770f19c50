package com.garsazo.cheque.app;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class WindowCloseAdapter extends WindowAdapter
{
    private AdvancedSearchFrame owner;
    
    WindowCloseAdapter(AdvancedSearchFrame parent)
    {
        super();
        owner = parent;
    }

    /**
     * Closing the window runs exit only; this adapter does not dispose the frame.
     */
    public final void windowClosing(WindowEvent e)
    {
        owner.exit();
    }
}
