/*
 * Builds and shows the cheque editing window on behalf of ChequeFrame2, filling in the frame's own
 * fields rather than keeping state of its own. It sets the icons, the close handling and the
 * title, creates the print settings object that both the menu bar and the toolbar receive, and
 * puts the front and back panels into two scrolling tabs. It then packs, sizes and places the
 * window. In trial mode without registration, it shows a dot-pattern glass pane over the window.
 */
package com.garsazo.cheque.app;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Toolkit;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JPanel;

import com.garsazo.cheque.ui.DotBackgroundPanel;
import com.garsazo.cheque.ui.FastScrollPane;
import com.garsazo.cheque.ui.TextUtils;

final class FrameInitializer2 implements Runnable
{
	ChequeFrame2 frame;

	FrameInitializer2( ChequeFrame2 frame )
	{
		this.frame = frame;
	}


	/**
	 * Reads many frame members (account, messages, panels, tabs, fields, parentFrame, window
	 * listener), so these must exist before this runs; the class is a Runnable so it can be handed
	 * to the Swing event thread.
	 */
	public final void run()
	{
		this.frame.setIconImages( TextUtils.getIconImages() );
		// Closing does nothing by default, so closing is left to the frame's own window listener
		// added next.
		this.frame.setDefaultCloseOperation( JFrame.DO_NOTHING_ON_CLOSE );
		this.frame.addWindowListener( this.frame.windowListener );

		this.frame.setTitle( this.frame.account.getName() );
		// Created before the menu bar and toolbar because both builders receive this object.
		this.frame.printSettings = new CommandDispatcher2( this.frame, this.frame, this.frame.messages );
		this.frame.setJMenuBar( ( new MenuBarBuilder( this.frame ) ).buildMenuBar( this.frame.messages, this.frame.printSettings ) );
		JPanel toolbarPanel = new JPanel( new FlowLayout( FlowLayout.LEADING ) );
		toolbarPanel.setBorder( BorderFactory.createMatteBorder( 0, 0, 1, 0, TextUtils.parseColor( "#999999" ) ) );
		ChequeToolBar2 toolBar = new ChequeToolBar2( this.frame );
		toolbarPanel.add( toolBar.buildToolBar( this.frame.messages, this.frame.printSettings ) );

		// build the Cheque details tab
		JPanel mainTabOne = new JPanel( new BorderLayout() );
		mainTabOne.add( this.frame.frontPanel, BorderLayout.NORTH );

		// build the Cheque backside
		JPanel mainTabThree = new JPanel( new BorderLayout() );
		mainTabThree.add( this.frame.backPanel, BorderLayout.NORTH );

		// add the two panels into the main tab panel
		this.frame.tabs.add( this.frame.messages.getText( "chequeFrame.details" ), new FastScrollPane( mainTabOne ) );
		this.frame.tabs.add( this.frame.messages.getText( "chequeFrame.backside" ), new FastScrollPane( mainTabThree ) );
		// The listener receives this initializer, not the frame.
		this.frame.tabs.addChangeListener( new TabChangeListener2( this ) );

		// add all contents to frame
		this.frame.getContentPane().add( toolbarPanel, BorderLayout.NORTH );
		this.frame.getContentPane().add( this.frame.tabs, BorderLayout.CENTER );

		// Packing must come before the sizing below, because the else branch starts from the
		// packed width and height.
		this.frame.pack();

		// set the focus
		this.frame.payeeField.requestFocusInWindow();


		// resize frame to saved dimensions, or else keep the packed size within the screen
		if( this.frame.savedWidth > 0 && this.frame.savedHeight > 0 )
		{
			this.frame.setSize( this.frame.savedWidth, this.frame.savedHeight );
		}
		else
		{
			int width = this.frame.getWidth();
			int height = this.frame.getHeight();
			// Example: a 1366x768 screen and a packed size of 1400x800 give 1346x738; a packed
			// size of 900x600 stays as it is.
			if( width > Toolkit.getDefaultToolkit().getScreenSize().width - 20 )
			{
				width = Toolkit.getDefaultToolkit().getScreenSize().width - 20;
			}
			if( height > Toolkit.getDefaultToolkit().getScreenSize().height - 30 )
			{
				height = Toolkit.getDefaultToolkit().getScreenSize().height - 30;
			}
			this.frame.setBounds( 0, 0, width, height );
		}

		this.frame.setResizable( true );
		this.frame.setLocation( (int)this.frame.parentFrame.getToolkit().getScreenSize().width / 2 - (int)this.frame.parentFrame.getWidth() / 2, (int)this.frame.parentFrame.getToolkit().getScreenSize().height / 2 - (int)this.frame.parentFrame.getHeight() / 2 );
		// Centres the window over parentFrame; this call sets the final position.
		this.frame.setLocationRelativeTo( this.frame.parentFrame );

		if( MainLauncher.sessionStore.isTrial() && !MainLauncher.sessionStore.isRegistered() )
		{
			// this is a blocked dialog
			DotBackgroundPanel dbp = new DotBackgroundPanel();
			// The glass pane is made visible only after the frame is shown, so it covers a window
			// that is already on screen.
			this.frame.setGlassPane( dbp );
			this.frame.setVisible( true );
			dbp.setVisible( true );
		}
		else
		{
			this.frame.setVisible( true );
		}
	}
}
