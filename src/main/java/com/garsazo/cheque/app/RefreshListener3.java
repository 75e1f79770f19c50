package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Issues the dialog's cheques when the action is performed.
 */
final class RefreshListener3 implements ActionListener
{
	/**
	 * The dialog whose cheques will be issued.
	 */
    private ChequeDialog frame;

    /**
     * @param f The dialog whose cheques will be issued.
     */
    RefreshListener3(ChequeDialog f)
    {
        super();
        this.frame = f;
    }

    @Override
    public final void actionPerformed(ActionEvent e)
    {
        // Every action calls issueCheques directly; no preview refresh or confirmation happens
        // here.
        this.frame.issueCheques();
    }
}
