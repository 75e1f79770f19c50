package com.garsazo.cheque.app;

import java.awt.FlowLayout;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.function.Consumer;
import java.util.regex.Pattern;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JRootPane;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SpinnerNumberModel;

import com.garsazo.cheque.report.DbPatch;
import com.garsazo.cheque.report.WorkspaceConfig;
import com.garsazo.cheque.ui.AppException;
import com.garsazo.cheque.ui.ChequeBook;
import com.garsazo.cheque.ui.ChequeRecord;
import com.garsazo.cheque.ui.ChequeUtils;
import com.garsazo.cheque.ui.DatabaseManager;
import com.garsazo.cheque.ui.FileChooserAction;
import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.Messages;
import com.garsazo.cheque.ui.NoteHelper;
import com.garsazo.cheque.ui.Theme;
import com.garsazo.cheque.ui.WrapLayout;

/**
 * Modal dialog for regular backup settings, kept as DbPatch name and value pairs: RBACKUP,
 * RBACKUP_COPY, RBACKUP_FOLDER, plus the last backup file and time.
 */
public final class BackupSettingsDialog
extends JDialog
{
	private JFrame                    owner;
	boolean                   confirmed;
	/**
	 * -1 means keep every copy; any other value is the number of copies to keep.
	 */
	int                       keepCount = -1;
	boolean                   enabled   = false;
	private String                   cpath;
	private String                   lastCopy = "";
	private String                   lastCopyTime = "";
	JTextField				  folderField;
	JCheckBox                 enableCheckBox;
	JRadioButton              unlimitedRadio;
	JRadioButton              limitedRadio;
	JSpinner                  copiesSpinner;
	JButton                   browseButton;
	private JButton                   saveButton;
	private JButton                   cancelButton;
	private Messages                  messages;
	private ActionListener            ae;
	private ActionListener            cl;
	
	public BackupSettingsDialog( JFrame __owner, Messages __messages )
	{
		super( __owner, "", true );
		JRootPane __rootPane;
		( __rootPane = this.getRootPane() ).getInputMap( 1 ).put( KeyStroke.getKeyStroke( KeyEvent.VK_ESCAPE, 0 ), "escape" );
		__rootPane.getActionMap().put( "escape", new DismissDialogAction( this ) );
		this.ae = new SaveBackupAction( this );
		this.cl = new CancelBackupListener( this );

		// Database errors are swallowed; values read so far are kept and the rest stay at their
		// field defaults.
		try
		{
			Connection __conn = DatabaseManager.getConnection();
			DbPatch __dbPatch = new DbPatch();
			__dbPatch.setPatchName( "RBACKUP_COPY" );
			__dbPatch.insertPatch( __conn );
			if ( __dbPatch.getPatchVersion().length() > 0 )
			{
				this.keepCount = Integer.parseInt( __dbPatch.getPatchVersion() );
			}
			else
			{
				this.keepCount = -1;
			}
			
			__dbPatch.setPatchName( "RBACKUP" );
			__dbPatch.insertPatch( __conn );
			// Only "true", in any letter case, turns backups on; any other stored value leaves
			// them off.
			if ( __dbPatch.getPatchVersion().equalsIgnoreCase( "true" ) )
			{
				this.enabled = true;
			}
			
			__dbPatch.setPatchName( "RBACKUP_FOLDER" );
			__dbPatch.insertPatch( __conn );
			this.cpath = __dbPatch.getPatchVersion();
			__dbPatch.setPatchName( "REGULAR_BACKUP_FILE" );
			__dbPatch.insertPatch( __conn );
			if ( __dbPatch.getPatchVersion().length() > 0 )
			{
				this.lastCopy = __dbPatch.getPatchVersion();
			}

			__dbPatch.setPatchName( "REGULAR_BACKUP_TIME" );
			__dbPatch.insertPatch( __conn );
			if ( __dbPatch.getPatchVersion().length() > 0 )
			{
				this.lastCopyTime = __dbPatch.getPatchVersion();
			}

			// Look for the newest backup archive of the current workspace in the backup folder
			if ( this.cpath.length() > 0 )
			{
				// Archive names carry the translated default workspace name, or the current name
				// for any other workspace.
				String __workspace = __messages.getString( "workspaceFrame.default" );
				if ( !MainLauncher.workspace.getCurrentName().equals( WorkspaceConfig.defaultName ) )
				{
					__workspace = MainLauncher.workspace.getCurrentName();
				}
				
				ArrayList<File> __files = new ArrayList();
				ChequeBook.listFiles( new File( this.cpath ), __files );
				ArrayList<String> __matches = new ArrayList();
				Iterator<File> __iterator = __files.iterator();

				while ( __iterator.hasNext() )
				{
					String __name = __iterator.next().getName();
					// Only names of the form ChequeSystem-<workspace>-yyyyMMdd-HHmmss.zip count as
					// backup archives.
					if ( __name.matches( (new StringBuilder( "ChequeSystem-")).append( Pattern.quote( __workspace ) ).append( "-\\d{8}-\\d{6}.zip" ).toString() ) )
					{
						__matches.add( __name );
					}
				}

				String __lastFile = this.lastCopy;
				String __lastTime = this.lastCopyTime;
				// With no stored time the start is epoch zero, so any archive whose name parses
				// counts as newer.
				Timestamp __ts = new Timestamp( 0L );
				if ( this.lastCopyTime.length() > 0 )
				{
					__ts = Timestamp.valueOf( this.lastCopyTime );
				}
				
				if ( __matches.size() > 0 )
				{
					Collections.sort( __matches.subList( 1, __matches.size() ) );

					// Keeps the archive with the latest name timestamp after the stored time; its
					// absolute path and time replace the stored ones.
					for ( int __i = 0; __i < __matches.size(); ++__i )
					{
						String __filename = __matches.get( __i );
						SimpleDateFormat __sdf = new SimpleDateFormat( "yyyyMMdd-HHmmss" );
						
						try
						{
							Timestamp __tsFile;
							// After cutting "ChequeSystem-Main-" (18 characters),
							// "yyyyMMdd-HHmmss.zip" remains; parse reads only the leading part, so
							// ".zip" is ignored.
							if ( ( __tsFile = new Timestamp( __sdf.parse( __filename.substring( (new StringBuilder( "ChequeSystem-" )).append( __workspace ).append( "-" ).toString().length() ) ).getTime() ) ).after( __ts ) )
							{
								__ts = __tsFile;
								__lastFile = new File( this.cpath, __filename ).getAbsolutePath();
								__lastTime = ChequeUtils.formatTimestamp( __tsFile, "Y-M-D h:m:s" );
							}
						}
						catch ( ParseException __e )
						{
							__e.printStackTrace();
						}
					}
				}

				// Written back even when no newer archive was found, in which case the stored
				// values are saved unchanged.
				__dbPatch.setPatchName( "REGULAR_BACKUP_FILE" );
				__dbPatch.setPatchVersion( __lastFile );
				__dbPatch.save( __conn );
				__dbPatch.setPatchName( "REGULAR_BACKUP_TIME" );
				__dbPatch.setPatchVersion( __lastTime );
				__dbPatch.save( __conn );
				this.lastCopy = __lastFile;
				this.lastCopyTime = __lastTime;
			}

			__conn.close();
		}
		catch ( AppException __e )
		{
		}
		catch ( SQLException __e )
		{
		}
		
		this.owner = __owner;
		this.messages = __messages;
	}
	
	public final void buildContent()
	{
		this.setTitle( this.messages.getString( "backupFrame.regularBackup" ) );
		JPanel __panel = new JPanel( new WrapLayout() );
		this.enableCheckBox = new JCheckBox();
		// Without a stored count the spinner starts at 1 with minimum 1; a stored count starts it
		// there with minimum 1 (0 when an earlier version stored 0).
		SpinnerNumberModel __spinnerModel = new SpinnerNumberModel( 1, 1, 999, 1 );
		if ( this.keepCount != -1 )
		{
			__spinnerModel = new SpinnerNumberModel( this.keepCount, Math.min( this.keepCount, 1 ), 999, 1 );
		}
		
		this.copiesSpinner = new JSpinner( __spinnerModel );
		this.unlimitedRadio = new JRadioButton( this.messages.getString( "backupFrame.keepRegularBackup0" ) );
		this.limitedRadio = new JRadioButton( this.messages.getString( "backupFrame.keepRegularBackup1" ) );
		this.enableCheckBox.addItemListener( new EnableBackupListener( this ) );
		__panel.add( new JLabel( this.messages.getString( "backupFrame.enable" ) ) );
		__panel.add( this.enableCheckBox );
		__panel.add( new JLabel( new StringBuilder( String.valueOf( this.messages.getString( "backupFrame.when" ) ) ).append( " : " ).toString() ) );
		__panel.add( new JLabel( this.messages.getString( "backupFrame.softwareClose" ) ) );
		__panel.add( new JLabel( new StringBuilder( String.valueOf( this.messages.getString( "backupFrame.store" ) ) ).append( " : " ).toString() ) );
		JPanel __panelD2;
		( __panelD2 = new JPanel( new FlowLayout( 3 ) ) ).add( this.folderField = new JTextField( 20 ) );
		this.folderField.setText( this.cpath );
		this.folderField.setEditable( false );
		this.browseButton = new JButton( IconLoader.loadIcon( "images/folder16.png" ) );
		this.browseButton.setToolTipText( this.messages.getString( "ccFrame.clickToOpen" ) );
		this.browseButton.setText( this.messages.getString( "button.browse" ) );
		this.browseButton.setSize( 20, 20 );
		this.browseButton.setBorderPainted( true );
		this.browseButton.addActionListener( new FileChooserAction( this, this.messages, null, this.messages.getString( "ccFrame.backupTo" ), "", 
				( Consumer<File> )path -> {
									// Backups may not go into the data folder or, on Windows, the application folder
									if ( !( path.getAbsolutePath() + File.separator ).startsWith( ( new File( MainLauncher.dataFolder ) ).getAbsolutePath() + File.separator ) && ( !ChequeUtils.isWindows() || !( path.getAbsolutePath() + File.separator ).startsWith( ( new File( DbPatch.resolvePath( "APP_PATH" ) ) ).getAbsolutePath() + File.separator ) ) ) {
										this.folderField.setText( path.getAbsolutePath() ); } else {
											String[]  warning = new String[]{ this.messages.getString( "backupFrame.locationWarn" ) };
											ChequeRecord.showDialog(  this.owner, this.messages.getString( "ccFrame.backup" ), this.messages.getString( "ccFrame.backup" ), warning, null );
										}
									}
								, 0, true ) );
		__panelD2.add( this.browseButton );
		if ( this.enabled )
		{
			this.enableCheckBox.setSelected( true );
			this.browseButton.setEnabled( true );
			this.unlimitedRadio.setEnabled( true );
			this.limitedRadio.setEnabled( true );
			if ( this.limitedRadio.isSelected() )
			{
				this.copiesSpinner.setEnabled( true );
			}
		}
		else
		{
			this.browseButton.setEnabled( false );
			this.unlimitedRadio.setEnabled( false );
			this.limitedRadio.setEnabled( false );
			this.copiesSpinner.setEnabled( false );
		}
		
		__panel.add( __panelD2 );
		ButtonGroup __bg;
		( __bg = new ButtonGroup() ).add( this.unlimitedRadio );
		__bg.add( this.limitedRadio );
		// Radio selection is applied only after both buttons are in the group; with backups off
		// neither is selected.
		if ( this.enabled )
		{
			if ( this.keepCount == -1 )
			{
				this.unlimitedRadio.setSelected( true );
				this.copiesSpinner.setEnabled( false );
			}
			else
			{
				this.limitedRadio.setSelected( true );
				this.copiesSpinner.setEnabled( true );
			}
		}
		
		this.unlimitedRadio.addItemListener( new UnlimitedRadioListener( this ) );
		this.limitedRadio.addItemListener( new CheckBoxEnabler( this ) );
		__panel.add( new JLabel( this.messages.getString( "backupFrame.keepRegularBackup" ) ) );
		JPanel __panelD3;
		( __panelD3 = new JPanel( new FlowLayout( 3 ) ) ).add( this.unlimitedRadio );
		__panelD3.add( this.limitedRadio );
		__panelD3.add( this.copiesSpinner );
		__panelD3.add( new JLabel( this.messages.getString( "backupFrame.keepRegularBackup2" ) ) );
		__panel.add( __panelD3 );
		String __scopy = this.lastCopy;
		// Long paths show the first 44 characters, " ... " and the last 9, so an 80-character path
		// shows 58.
		if ( this.lastCopy.length() > 50 )
		{
			__scopy = (new StringBuilder( String.valueOf( this.lastCopy.substring( 0, 44 ) ) )).append( " ... " ).append( this.lastCopy.substring( this.lastCopy.length() - 9 ) ).toString();
		}

		if ( this.lastCopy.length() > 0 && this.lastCopyTime.length() > 0 )
		{
			__panel.add( new JLabel( new StringBuilder( String.valueOf( this.messages.getString( "backupFrame.lastbackup" ) ) ).append( " : " ).toString() ) );
			File __cfCopy = new File( this.lastCopy );
			JLabel __label = new JLabel( __scopy );
			// Only an existing file gets the info colour and a FolderOpenListener; a missing one
			// is labelled as not existing.
			if ( __cfCopy.exists() )
			{
				__label.setForeground( Theme.infoColor );
				__label.addMouseListener( new FolderOpenListener( this, __cfCopy ) );
			}
			else
			{
				__label = new JLabel( new StringBuilder( String.valueOf( __scopy ) ).append( " - " ).append( this.messages.getString( "backupFrame.fileNotExists" ) ).toString() );
			}
			
			__panel.add( __label );
			__panel.add( new JLabel() );
			__panel.add( new JLabel( new StringBuilder( "(" ).append( this.lastCopyTime ).append( ")" ).toString() ) );
		}

		this.getContentPane().add( NoteHelper.wrap( __panel ), "Center" );
		this.saveButton = new JButton( this.messages.getString( "button.save" ) );
		this.saveButton.setIcon( IconLoader.loadIcon( "images/ok16.png" ) );
		this.saveButton.addActionListener( this.ae );
		this.cancelButton = new JButton( this.messages.getString( "button.cancel" ) );
		this.cancelButton.setIcon( IconLoader.loadIcon( "images/cancel16.png" ) );
		this.cancelButton.addActionListener( this.cl );
		this.getContentPane().add( NoteHelper.createButtonPanel( this.saveButton, this.cancelButton ), "South" );
		this.pack();
		this.setResizable( false );
		this.setLocation( this.owner.getToolkit().getScreenSize().width / 2 - this.owner.getWidth() / 2, this.owner.getToolkit().getScreenSize().height / 2 - this.owner.getHeight() / 2 );
		this.setLocationRelativeTo( this.owner );
		this.setVisible( true );
	}
	
	public final boolean isConfirmed()
	{
		return this.confirmed;
	}
	
	/**
	 * With backups on a folder is required; without one a warning shows and confirmed stays false
	 * so the dialog stays open.
	 */
	final void saveSettings()
	{
		if ( this.enabled && this.folderField.getText().trim().length() == 0 )
		{
			String[]  warning = new String[]{ this.messages.getString( "fileFrame.fileRequired" ) };
			ChequeRecord.showDialog( new JFrame(), this.messages.getString( "ccFrame.backup" ), this.messages.getString( "ccFrame.backup" ), warning );
			this.confirmed = false;
		}
		else
		{
			// Write errors are swallowed; confirmed becomes true only once every write has
			// succeeded, so a failed write keeps the dialog open.
			Connection __conn = null;
			try
			{
				__conn = DatabaseManager.getConnection();
				DbPatch __dbPatch = new DbPatch();
				// Unlimited stores -1, the value the constructor reads back as unlimited.
				int __copies = ( Integer )this.copiesSpinner.getValue();
				if ( this.unlimitedRadio.isSelected() )
				{
					__copies = -1;
				}

				__dbPatch.setPatchName( "RBACKUP_COPY" );
				__dbPatch.setPatchVersion( String.valueOf( __copies ) );
				__dbPatch.save( __conn );
				__dbPatch.setPatchName( "RBACKUP" );
				if ( this.enabled )
				{
					__dbPatch.setPatchVersion( "true" );
				}
				else
				{
					__dbPatch.setPatchVersion( "false" );
				}
				
				__dbPatch.save( __conn );
				__dbPatch.setPatchName( "RBACKUP_FOLDER" );
				// If backups were switched off in this dialog the field was cleared, so an empty
				// folder is stored.
				__dbPatch.setPatchVersion( this.folderField.getText() );
				__dbPatch.save( __conn );
				this.confirmed = true;
			}
			catch ( AppException __e )
			{
			}
			finally
			{
				try { if ( __conn != null ) __conn.close(); } catch ( SQLException __e ) { }
			}
		}
	}
}
