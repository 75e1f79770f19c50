/*
 * Key listener for the cheque dialog. It does not keep the dialog passed to its constructor. None
 * of its three callbacks changes dialog or cheque state, whatever key is typed, pressed or
 * released.
 */
package com.garsazo.cheque.app;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

final class ChequeDialogPayeeKeyListener implements KeyListener 
{
    ChequeDialogPayeeKeyListener(ChequeDialog dialog) 
    {
    }
    
    @Override
    public final void keyTyped(KeyEvent event) 
    {
    }
    
    @Override
    public final void keyPressed(KeyEvent event) 
    {
        event.getKeyCode();
    }
    
    @Override
    public final void keyReleased(KeyEvent event) 
    {
    }
}
