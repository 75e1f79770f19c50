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
     * Closing the window runs closeFrame, which disposes the frame and refocuses its owner.
     */
    public final void windowClosing(WindowEvent e)
    {
        owner.closeFrame();
    }
}
