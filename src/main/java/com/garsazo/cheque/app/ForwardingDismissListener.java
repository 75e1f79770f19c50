/*
 * Wraps the caller's OK listener: it first passes it the same event, then disposes the dialog. If
 * that listener throws, dispose is not reached.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ForwardingDismissListener implements ActionListener
{
    private MessageDialog dialog;
    private final ActionListener listener;
    
    ForwardingDismissListener(MessageDialog messageDialog, ActionListener forwardedListener)
    {
        dialog = messageDialog;
        listener = forwardedListener;
    }
    
	public final void actionPerformed(ActionEvent e)
	{
		listener.actionPerformed(e);
		dialog.dispose();
	}
}
