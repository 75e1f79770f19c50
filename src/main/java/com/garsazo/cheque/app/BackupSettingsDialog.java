/*
 * Edits the regular-backup settings kept as named patch values in the database: whether backups
 * run, the target folder and how many copies to keep. The constructor reads those values and, when
 * a folder is set, scans it for the current workspace's newest backup archive and writes its path
 * and time back. buildContent must then be called to lay out the controls and show the modal
 * dialog. The listener classes share its package-visible fields, and the save action calls
 * saveSettings, which writes the values and sets confirmed so isConfirmed reports the outcome once
 * buildContent returns.
 */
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
import javax.swing.JComponent;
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

public final class BackupSettingsDialog
extends JDialog
{
	private JFrame                    owner;
	/**
	 * Set true only by a successful saveSettings; the cancel and escape actions reset it to false.
	 */
	boolean                   confirmed;
	/**
	 * Number of backups to keep; -1 means unlimited or nothing stored, and saveSettings writes -1
	 * when the unlimited radio is chosen.
	 */
	int                       keepCount = -1;
	/**
	 * Mirrors the enable check box; EnableBackupListener updates it as the box is toggled, and
	 * saveSettings stores it.
	 */
	boolean                   enabled   = false;
	private String                   cpath;
	/**
	 * Path and time of the newest known backup; they stay empty unless stored values exist or the
	 * folder scan finds an archive.
	 */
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
	private ActionListener            saveListener;
	private ActionListener            cancelListener;
	
	public BackupSettingsDialog( JFrame owner, Messages messages )
	{
		super( owner, "", true );
		// Escape runs DismissDialogAction while focus is anywhere inside the dialog.
		JRootPane rootPane;
		( rootPane = this.getRootPane() ).getInputMap( JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT ).put( KeyStroke.getKeyStroke( KeyEvent.VK_ESCAPE, 0 ), "escape" );
		rootPane.getActionMap().put( "escape", new DismissDialogAction( this ) );
		this.saveListener = new SaveBackupAction( this );
		this.cancelListener = new CancelBackupListener( this );

		// Each setting is read by naming a patch, calling insertPatch and reading getPatchVersion;
		// the single DbPatch object is reused, so each name must be set before its read. An
		// AppException or SQLException abandons the rest of the loading and leaves the field
		// defaults.
		try
		{
			Connection conn = DatabaseManager.getConnection();
			DbPatch dbPatch = new DbPatch();
			dbPatch.setPatchName( "RBACKUP_COPY" );
			dbPatch.insertPatch( conn );
			// An empty stored count keeps -1; otherwise the text is parsed as the count.
			if ( dbPatch.getPatchVersion().length() > 0 )
			{
				this.keepCount = Integer.parseInt( dbPatch.getPatchVersion() );
			}
			else
			{
				this.keepCount = -1;
			}
			
			dbPatch.setPatchName( "RBACKUP" );
			dbPatch.insertPatch( conn );
			// Only the text true, in any letter case, enables backups; anything else leaves
			// enabled false.
			if ( dbPatch.getPatchVersion().equalsIgnoreCase( "true" ) )
			{
				this.enabled = true;
			}
			
			dbPatch.setPatchName( "RBACKUP_FOLDER" );
			dbPatch.insertPatch( conn );
			this.cpath = dbPatch.getPatchVersion();
			dbPatch.setPatchName( "REGULAR_BACKUP_FILE" );
			dbPatch.insertPatch( conn );
			if ( dbPatch.getPatchVersion().length() > 0 )
			{
				this.lastCopy = dbPatch.getPatchVersion();
			}

			dbPatch.setPatchName( "REGULAR_BACKUP_TIME" );
			dbPatch.insertPatch( conn );
			if ( dbPatch.getPatchVersion().length() > 0 )
			{
				this.lastCopyTime = dbPatch.getPatchVersion();
			}

			// Look for the newest backup archive of the current workspace in the backup folder
			if ( this.cpath.length() > 0 )
			{
				// The default workspace is matched under its localised name from the messages, not
				// under WorkspaceConfig.defaultName.
				String workspace = messages.getString( "workspaceFrame.default" );
				if ( !MainLauncher.workspace.getCurrentName().equals( WorkspaceConfig.defaultName ) )
				{
					workspace = MainLauncher.workspace.getCurrentName();
				}
				
				ArrayList<File> files = new ArrayList();
				ChequeBook.listFiles( new File( this.cpath ), files );
				ArrayList<String> matches = new ArrayList();
				Iterator<File> iterator = files.iterator();

				while ( iterator.hasNext() )
				{
					String name = iterator.next().getName();
					// A name must be ChequeSystem-, the workspace name, a dash, eight digits, a
					// dash, six digits and the zip ending; Pattern.quote keeps characters such as
					// dots or brackets in a workspace name from acting as regex syntax.
					if ( name.matches( "ChequeSystem-" + Pattern.quote( workspace ) + "-\\d{8}-\\d{6}.zip" ) )
					{
						matches.add( name );
					}
				}

				String lastFile = this.lastCopy;
				String lastTime = this.lastCopyTime;
				// The search starts from the stored last-backup time, or from the epoch when none
				// is stored, so only archives newer than the recorded one replace it.
				Timestamp ts = new Timestamp( 0L );
				if ( this.lastCopyTime.length() > 0 )
				{
					ts = Timestamp.valueOf( this.lastCopyTime );
				}
				
				if ( matches.size() > 0 )
				{
					Collections.sort( matches.subList( 1, matches.size() ) );

					// Every match is compared, so the newest timestamp wins whatever the list
					// order.
					for ( int i = 0; i < matches.size(); ++i )
					{
						String filename = matches.get( i );
						SimpleDateFormat sdf = new SimpleDateFormat( "yyyyMMdd-HHmmss" );
						
						try
						{
							Timestamp tsFile;
							// Cutting the prefix leaves the date part followed by .zip; with
							// workspace Home the prefix ChequeSystem-Home- is 18 characters.
							// DateFormat.parse(String) stops after the pattern, so the trailing
							// .zip is ignored, and a name that fails to parse is logged and
							// skipped.
							if ( ( tsFile = new Timestamp( sdf.parse( filename.substring( ("ChequeSystem-" + workspace + "-").length() ) ).getTime() ) ).after( ts ) )
							{
								ts = tsFile;
								lastFile = new File( this.cpath, filename ).getAbsolutePath();
								lastTime = ChequeUtils.formatTimestamp( tsFile, "Y-M-D h:m:s" );
							}
						}
						catch ( ParseException e )
						{
							e.printStackTrace();
						}
					}
				}

				// The result is written back even when no newer archive was found, in which case
				// the stored values are saved unchanged.
				dbPatch.setPatchName( "REGULAR_BACKUP_FILE" );
				dbPatch.setPatchVersion( lastFile );
				dbPatch.save( conn );
				dbPatch.setPatchName( "REGULAR_BACKUP_TIME" );
				dbPatch.setPatchVersion( lastTime );
				dbPatch.save( conn );
				this.lastCopy = lastFile;
				this.lastCopyTime = lastTime;
			}

			conn.close();
		}
		catch ( AppException e )
		{
		}
		catch ( SQLException e )
		{
		}
		
		this.owner = owner;
		this.messages = messages;
	}
	
	/**
	 * Builds the controls from the loaded settings and shows the dialog; because it is modal,
	 * setVisible(true) at the end blocks until the dialog is disposed.
	 */
	public final void buildContent()
	{
		this.setTitle( this.messages.getString( "backupFrame.regularBackup" ) );
		JPanel panel = new JPanel( new WrapLayout() );
		this.enableCheckBox = new JCheckBox();
		// Without a stored count the spinner starts at 1 with minimum 1; a stored count starts it
		// there with minimum 1 (0 when an earlier version stored 0).
		SpinnerNumberModel spinnerModel = new SpinnerNumberModel( 1, 1, 999, 1 );
		if ( this.keepCount != -1 )
		{
			spinnerModel = new SpinnerNumberModel( this.keepCount, Math.min( this.keepCount, 1 ), 999, 1 );
		}
		
		this.copiesSpinner = new JSpinner( spinnerModel );
		this.unlimitedRadio = new JRadioButton( this.messages.getString( "backupFrame.keepRegularBackup0" ) );
		this.limitedRadio = new JRadioButton( this.messages.getString( "backupFrame.keepRegularBackup1" ) );
		// This listener is registered before the stored state is applied below, so checking the
		// box for an enabled setting also runs EnableBackupListener.
		this.enableCheckBox.addItemListener( new EnableBackupListener( this ) );
		panel.add( new JLabel( this.messages.getString( "backupFrame.enable" ) ) );
		panel.add( this.enableCheckBox );
		panel.add( new JLabel( this.messages.getString( "backupFrame.when" ) + " : " ) );
		panel.add( new JLabel( this.messages.getString( "backupFrame.softwareClose" ) ) );
		panel.add( new JLabel( this.messages.getString( "backupFrame.store" ) + " : " ) );
		JPanel folderPanel;
		( folderPanel = new JPanel( new FlowLayout( FlowLayout.LEADING ) ) ).add( this.folderField = new JTextField( 20 ) );
		this.folderField.setText( this.cpath );
		this.folderField.setEditable( false );
		this.browseButton = new JButton( IconLoader.loadIcon( "images/folder16.png" ) );
		this.browseButton.setToolTipText( this.messages.getString( "ccFrame.clickToOpen" ) );
		this.browseButton.setText( this.messages.getString( "button.browse" ) );
		this.browseButton.setSize( 20, 20 );
		this.browseButton.setBorderPainted( true );
		// The chosen folder goes through the lambda; a separator is appended to both paths, so
		// /x/data2 is not mistaken for a data folder /x/data, while /x/data/sub is refused with
		// the location warning.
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
		folderPanel.add( this.browseButton );
		// With backups disabled, every folder and retention control stays disabled and no radio is
		// selected.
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
		
		panel.add( folderPanel );
		ButtonGroup keepGroup;
		( keepGroup = new ButtonGroup() ).add( this.unlimitedRadio );
		keepGroup.add( this.limitedRadio );
		// Both radios join one group before this selection, and their item listeners are added
		// afterwards, so the selection here fires neither of them and decides whether the spinner
		// starts enabled.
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
		panel.add( new JLabel( this.messages.getString( "backupFrame.keepRegularBackup" ) ) );
		JPanel keepPanel;
		( keepPanel = new JPanel( new FlowLayout( FlowLayout.LEADING ) ) ).add( this.unlimitedRadio );
		keepPanel.add( this.limitedRadio );
		keepPanel.add( this.copiesSpinner );
		keepPanel.add( new JLabel( this.messages.getString( "backupFrame.keepRegularBackup2" ) ) );
		panel.add( keepPanel );
		String shownCopy = this.lastCopy;
		// Paths over 50 characters are cut to the first 44, an ellipsis and the last 9; an
		// 80-character path shows characters 0 to 43, then ... and characters 71 to 79, 58
		// characters in all.
		if ( this.lastCopy.length() > 50 )
		{
			shownCopy = this.lastCopy.substring( 0, 44 ) + " ... " + this.lastCopy.substring( this.lastCopy.length() - 9 );
		}

		// The last-backup row appears only when both a path and a time are known; a file that no
		// longer exists gets a plain label with a not-found note and no mouse listener.
		if ( this.lastCopy.length() > 0 && this.lastCopyTime.length() > 0 )
		{
			panel.add( new JLabel( this.messages.getString( "backupFrame.lastbackup" ) + " : " ) );
			File lastCopyFile = new File( this.lastCopy );
			JLabel label = new JLabel( shownCopy );
			if ( lastCopyFile.exists() )
			{
				label.setForeground( Theme.infoColor );
				label.addMouseListener( new FolderOpenListener( this, lastCopyFile ) );
			}
			else
			{
				label = new JLabel( shownCopy + " - " + this.messages.getString( "backupFrame.fileNotExists" ) );
			}
			
			panel.add( label );
			panel.add( new JLabel() );
			panel.add( new JLabel( "(" + this.lastCopyTime + ")" ) );
		}

		this.getContentPane().add( NoteHelper.wrap( panel ), "Center" );
		this.saveButton = new JButton( this.messages.getString( "button.save" ) );
		this.saveButton.setIcon( IconLoader.loadIcon( "images/ok16.png" ) );
		this.saveButton.addActionListener( this.saveListener );
		this.cancelButton = new JButton( this.messages.getString( "button.cancel" ) );
		this.cancelButton.setIcon( IconLoader.loadIcon( "images/cancel16.png" ) );
		this.cancelButton.addActionListener( this.cancelListener );
		this.getContentPane().add( NoteHelper.createButtonPanel( this.saveButton, this.cancelButton ), "South" );
		this.pack();
		this.setResizable( false );
		// setLocationRelativeTo runs last, so it fixes the final position over the owner.
		this.setLocation( this.owner.getToolkit().getScreenSize().width / 2 - this.owner.getWidth() / 2, this.owner.getToolkit().getScreenSize().height / 2 - this.owner.getHeight() / 2 );
		this.setLocationRelativeTo( this.owner );
		this.setVisible( true );
	}
	
	public final boolean isConfirmed()
	{
		return this.confirmed;
	}
	
	/**
	 * Validates and stores the settings; a blank folder is refused only while backups are enabled.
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
			Connection conn = null;
			try
			{
				conn = DatabaseManager.getConnection();
				DbPatch dbPatch = new DbPatch();
				// Unlimited is stored as -1; otherwise the spinner value is stored, which also
				// happens when no radio is selected because backups were never enabled.
				int copies = ( Integer )this.copiesSpinner.getValue();
				if ( this.unlimitedRadio.isSelected() )
				{
					copies = -1;
				}

				dbPatch.setPatchName( "RBACKUP_COPY" );
				dbPatch.setPatchVersion( String.valueOf( copies ) );
				dbPatch.save( conn );
				dbPatch.setPatchName( "RBACKUP" );
				if ( this.enabled )
				{
					dbPatch.setPatchVersion( "true" );
				}
				else
				{
					dbPatch.setPatchVersion( "false" );
				}
				
				dbPatch.save( conn );
				dbPatch.setPatchName( "RBACKUP_FOLDER" );
				// The untrimmed field text is stored; after the enable box is unchecked it is
				// empty, because EnableBackupListener clears it.
				dbPatch.setPatchVersion( this.folderField.getText() );
				dbPatch.save( conn );
				this.confirmed = true;
			}
			catch ( AppException e )
			{
			}
			finally
			{
				try { if ( conn != null ) conn.close(); } catch ( SQLException e ) { }
			}
		}
	}
}
