package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import com.garsazo.cheque.ui.Localizer;

/**
 * Routes menu and toolbar commands to tasks. Each task is queued with invokeLater, so it runs
 * after the current event has finished.
 */
final class CommandDispatcher implements ActionListener
{
	Localizer messages;
	JFrame frame;
	ChequeFrame2 chequeFrame;

	public final void actionPerformed( ActionEvent event	)
	{
		String command = event.getActionCommand();
		try
		{
			if( command.equals( "CLOSE" ) )
			{
				WindowCloseTask windowCloseThread;
				SwingUtilities.invokeLater( windowCloseThread = new WindowCloseTask( this ) );
				return;
			}

			if( command.equals( "NEW" ) )
			{
				NewChequeTask2 newChequeThread;
				SwingUtilities.invokeLater( newChequeThread = new NewChequeTask2( this ) );
				return;
			}

			if( command.equals( "PREV" ) )
			{
				OpenFirstChequeTask openFirstChequeThread;
				SwingUtilities.invokeLater( openFirstChequeThread = new OpenFirstChequeTask( this ) );
				return;
			}

			if( command.equals( "NEXT" ) )
			{
				OpenLastChequeTask openLastChequeThread;
				SwingUtilities.invokeLater( openLastChequeThread = new OpenLastChequeTask( this ) );
				return;
			}

			if( command.equals( "SAVE" ) )
			{
				SaveChequeTask saveChequeThread;
				SwingUtilities.invokeLater( saveChequeThread = new SaveChequeTask( this ) );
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
				PrintChequeTask2 printChequeThread;
				SwingUtilities.invokeLater( printChequeThread = new PrintChequeTask2( this ) );
				return;
			}

			if( command.equals( "ORDER" ) )
			{
				StatusBarTrackTask showSlipThread;
				SwingUtilities.invokeLater( showSlipThread = new StatusBarTrackTask( this ) );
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
			e.printStackTrace();
		}
	}

	public CommandDispatcher( ChequeFrame2 chequeFrame, JFrame frame, Localizer messages )
	{
		this.chequeFrame = chequeFrame;
		this.frame = frame;
		this.messages = messages;
	}
}
