/*
 * Handles the cheque window's own commands. Each recognised command queues one task built with
 * this dispatcher and returns at once, so no later test runs. Tasks read the package-visible
 * editor, parentFrame and resources fields; the close task, for one, dispatches a closing event
 * from editor for parentFrame. Every command ChequeMenuBuilder sets has a branch here, and any
 * other unmatched command is ignored.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import com.garsazo.cheque.ui.Messages;

/**
 * Routes menu and toolbar commands to tasks. Each task is queued with invokeLater, so it runs
 * after the current event has finished.
 */
final class CommandDispatcher2 implements ActionListener
{
	Messages resources;
	/**
	 * Set once in the constructor and read by queued tasks after actionPerformed has returned.
	 */
	JFrame parentFrame;
	ChequeEditor editor;

	public final void actionPerformed( ActionEvent event	)
	{
		String command = event.getActionCommand();
		try
		{
			if( command.equals( "CLOSE" ) )
			{
				ChequeWindowCloseTask windowCloseThread;
				SwingUtilities.invokeLater( windowCloseThread = new ChequeWindowCloseTask( this ) );
				return;
			}

			if( command.equals( "NEW" ) )
			{
				NewChequeTask2 newChequeThread;
				SwingUtilities.invokeLater( newChequeThread = new NewChequeTask2( this ) );
				return;
			}

			// PREV queues OpenFirstCheque and NEXT queues OpenLastCheque.
			if( command.equals( "PREV" ) )
			{
				OpenFirstCheque openFirstChequeThread;
				SwingUtilities.invokeLater( openFirstChequeThread = new OpenFirstCheque( this ) );
				return;
			}

			if( command.equals( "NEXT" ) )
			{
				OpenLastCheque openLastChequeThread;
				SwingUtilities.invokeLater( openLastChequeThread = new OpenLastCheque( this ) );
				return;
			}

			if( command.equals( "SAVE" ) )
			{
				SaveChequeNumberCheck saveChequeThread;
				SwingUtilities.invokeLater( saveChequeThread = new SaveChequeNumberCheck( this ) );
				return;
			}

			// This matches "CHANGE_COLOR-" anywhere in the command, and the whole command string
			// is passed to the task.
			if( command.indexOf( "CHANGE_COLOR-" ) >= 0 )
			{
				ChangeColorTask2 fontColorThread;
				SwingUtilities.invokeLater( fontColorThread = new ChangeColorTask2( this, command ) );
				return;
			}

			if( command.equals( "PRINT" ) )
			{
				ValidateChequeCommand printChequeThread;
				SwingUtilities.invokeLater( printChequeThread = new ValidateChequeCommand( this ) );
				return;
			}

			// PRINT_DUPLEX queues a different task class from PRINT.
			if( command.equals( "PRINT_DUPLEX" ) )
			{
				SwingUtilities.invokeLater( new ValidateChequeSave( this ) );
				return;
			}

			if( command.equals( "ORDER" ) )
			{
				MenuBarRefresh showSlipThread;
				SwingUtilities.invokeLater( showSlipThread = new MenuBarRefresh( this ) );
				return;
			}

			if( command.equals( "CONTACT" ) )
			{
				ShowAboutTask showAboutThread;
				SwingUtilities.invokeLater( showAboutThread = new ShowAboutTask( this ) );
				return;
			}
		}
		catch( Exception e )
		{
			// Only the building and queueing of tasks run inside this try. Errors inside a task
			// surface later on the event thread.
			e.printStackTrace();
		}
	}

	/**
	 * The arguments come in a different order from the fields: editor, then frame, then messages.
	 */
	public CommandDispatcher2( ChequeEditor chequeFrame, JFrame frame, Messages messages )
	{
		this.editor = chequeFrame;
		this.parentFrame = frame;
		this.resources = messages;
	}
}
