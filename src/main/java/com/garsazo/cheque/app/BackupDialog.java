/*
 * Modal dialog that asks where a backup goes: to a zip file chosen outside the application's data
 * and install folders, or to Google through a GoogleSession. buildUi lays out both options, reads
 * the last manual backup's file and time from the database, then shows the dialog and blocks until
 * it closes. The listener classes share its package-private fields: the radio listeners switch
 * toFileMode and which controls are enabled, the connect and disconnect toggles change connected,
 * and OK runs validateInput. After buildUi returns, the caller reads isConfirmed, getBackupPath
 * and isToFileMode.
 */
package com.garsazo.cheque.app;

import java.awt.FlowLayout;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import javax.swing.ActionMap;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JRootPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.border.EmptyBorder;

import com.garsazo.cheque.report.DbPatch;
import com.garsazo.cheque.ui.AppException;
import com.garsazo.cheque.ui.ChequeRecord;
import com.garsazo.cheque.ui.DatabaseManager;
import com.garsazo.cheque.ui.FileChooserAction;
import com.garsazo.cheque.ui.FlatToggleButton;
import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.Messages;
import com.garsazo.cheque.ui.NoteHelper;
import com.garsazo.cheque.ui.Theme;
import com.garsazo.cheque.ui.WrapLayout;

public final class BackupDialog
  extends JDialog
{
  JFrame owner;
  /**
   * Set true only by validateInput on valid input; Cancel and Escape set it false.
   */
  boolean confirmed;
  /**
   * Trimmed file path saved by validateInput; stays null until a valid OK.
   */
  private String backupPath;
  /**
   * Not editable; the browse callback fills it and ToGoogleListener clears it.
   */
  JTextField fileField;
  private JButton okButton;
  private JButton cancelButton;
  Messages messages;
  private ActionListener okListener;
  private ActionListener cancelListener;
  JRadioButton toFileRadio;
  JRadioButton toGoogleRadio;
  JButton manageGoogleButton;
  FlatToggleButton connectButton;
  FlatToggleButton disconnectButton;
  /**
   * Mirrors which radio button is selected; starts true to match the file option, which buildUi
   * selects first.
   */
  boolean toFileMode;
  GoogleSession googleSession;
  /**
   * Whether a Google connection is available; buildUi seeds it from stored credentials, and the
   * connect and disconnect listeners update it.
   */
  boolean connected;
  
  public BackupDialog(JFrame owner, Messages messages)
  {
    // Modal, so setVisible(true) at the end of buildUi blocks the caller until the dialog closes.
    super(owner, "", true);
    this.toFileMode = true;
    this.connected = false;
    JRootPane pane = getRootPane();
    // Escape cancels from anywhere in the dialog.
    InputMap map;
    map = pane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
    map.put(
      KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 
      0), 
      "escape");
    
    ActionMap actions = pane.getActionMap();
    actions.put("escape", new BackupEscapeAction(this));
    
    // Listeners are made here and attached in buildUi, so buildUi must run after construction.
    this.okListener = new OkListener(this);
    this.cancelListener = new BackupCancelListener(this);
    
    this.owner = owner;
    this.messages = messages;
    
    this.googleSession = new GoogleSession(messages);
  }
  
  public final void buildUi()
  {
    setTitle(this.messages.getString("ccFrame.backup"));
    
    JPanel mainPanel = new JPanel();
    mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.PAGE_AXIS));
    String messageKey = "textMesg.backup";
    mainPanel.add(PdfUtils.buildMessagePanel(messageKey, (String[])null));
    
    this.toFileRadio = new JRadioButton(this.messages.getString("backupFrame.toFile"));
    this.toGoogleRadio = new JRadioButton(this.messages.getString("backupFrame.toGoogle"));
    this.fileField = new JTextField(20);
    JButton browseButton = new JButton(IconLoader.loadIcon("images/folder16.png"));
    this.manageGoogleButton = new JButton(this.messages.getString("backupFrame.manageGoogle"));
    
    this.manageGoogleButton.addActionListener(new ManageGoogleListener(this));
    
    this.disconnectButton = new FlatToggleButton();
    this.disconnectButton.setFocusable(false);
    this.disconnectButton.setText(this.messages.getString("backupFrame.disconnect"));
    this.disconnectButton.addActionListener(new DisconnectListener(this));
    this.connectButton = new FlatToggleButton();
    this.connectButton.setFocusable(false);
    this.connectButton.setText(this.messages.getString("backupFrame.connect"));
    this.connectButton.addActionListener(new ConnectListener(this));
    // The ButtonGroup keeps exactly one of connect and disconnect selected, so the pair acts as a
    // two-state switch.
    ButtonGroup groupButtons = new ButtonGroup();
    groupButtons.add(this.connectButton);
    groupButtons.add(this.disconnectButton);
    
    ButtonGroup exportGroup = new ButtonGroup();
    exportGroup.add(this.toFileRadio);
    exportGroup.add(this.toGoogleRadio);
    
    this.toFileRadio.addActionListener(new ToFileListener(this, browseButton));
    this.toGoogleRadio.addActionListener(new ToGoogleListener(this, browseButton));
    this.toFileRadio.setSelected(true);
    // Google controls start disabled; ToGoogleListener enables them once that option is chosen.
    this.manageGoogleButton.setEnabled(false);
    this.connectButton.setEnabled(false);
    this.disconnectButton.setEnabled(false);
    this.disconnectButton.setSelected(true);
    // Stored credentials count as connected from the start, without calling authorize.
    if (GoogleSession.hasStoredCredentials())
    {
      this.connected = true;
      
      this.connectButton.setSelected(true);
      this.connectButton.setText(this.messages.getString("backupFrame.connected"));
      this.connectButton.setToolTipText(null);
      this.disconnectButton.setText(this.messages.getString("backupFrame.disconnect"));
      this.disconnectButton.setToolTipText(this.messages.getString("backupFrame.clickToDisconnect"));
    }
    else
    {
      this.connected = false;
      
      this.disconnectButton.setSelected(true);
      this.connectButton.setText(this.messages.getString("backupFrame.connect"));
      this.connectButton.setToolTipText(this.messages.getString("backupFrame.clickToConnect"));
      this.disconnectButton.setText(this.messages.getString("backupFrame.disconnected"));
      this.disconnectButton.setToolTipText(null);
    }
    JPanel exportPanel;
    JPanel toFilePanel = new JPanel(new FlowLayout(FlowLayout.LEADING, 0, 0));
    
    toFilePanel.add(this.toFileRadio);
    mainPanel.add(toFilePanel);
    exportPanel = new JPanel(new WrapLayout());
    exportPanel.setBorder(Theme.indentBorder);
    exportPanel.add(new JLabel(this.messages.getString("backupFrame.file") + " : "));
    JPanel filePanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
    this.fileField.setEditable(false);
    filePanel.add(this.fileField);
    browseButton.setToolTipText(this.messages.getString("ccFrame.clickToOpen"));
    browseButton.setText(this.messages.getString("button.browse"));
    browseButton.setSize(20, 20);
    browseButton.setBorderPainted(true);
    // The chooser is limited to the zip extension; its callback checks the chosen file and stores
    // it in the field.
    browseButton.addActionListener(new FileChooserAction(this, this.messages, new ArrayList(List.of("zip")), this.messages.getString("ccFrame.backupTo"), "", 
      (Consumer<File>) (s) -> {
      // A trailing separator on both sides makes the test match whole folders: with a data folder
      // /data, /data/x is refused but /data2/x is not.
      if (((s.getAbsolutePath() + File.separator).startsWith(new File(MainLauncher.dataFolder).getAbsolutePath() + File.separator)) || 
        ((s.getAbsolutePath() + File.separator).startsWith(new File(DbPatch.resolvePath("APP_PATH")).getAbsolutePath() + File.separator)))
      {
        // Backups inside the data folder or the APP_PATH folder are refused with a warning, and
        // the field keeps its old value.
        String[] message = { this.messages.getString("backupFrame.locationWarn") };
        ChequeRecord.showDialog(this.owner, this.messages.getString("ccFrame.backup"), 
          this.messages
          .getString("ccFrame.backup"), 
          message, null);
      }
      else
      {
        // The test ignores case: "b.ZIP" is kept as is, while "backup" becomes "backup.zip".
        if (s.getAbsolutePath().toLowerCase().endsWith(".zip")) {
          this.fileField.setText(s.getAbsolutePath());
        } else {
          this.fileField.setText(s.getAbsolutePath() + ".zip");
        }
      }
    }, 1));
    
    filePanel.add(browseButton);
    exportPanel.add(filePanel);
    
    String lastFileName = "";
    String lastBackupDate = "";
    Connection conn = null;
    try
    {
      // The last manual backup's file and time come from the values under MANUAL_BACKUP_FILE and
      // MANUAL_BACKUP_TIME; an empty value keeps the default empty string.
      conn = DatabaseManager.getConnection();
      
      DbPatch lastBackup;
      lastBackup = new DbPatch();
      lastBackup.setPatchName("MANUAL_BACKUP_FILE");
      lastBackup.insertPatch(conn);
      if (lastBackup.getPatchVersion().length() > 0) {
        lastFileName = lastBackup.getPatchVersion();
      }
      lastBackup.setPatchName("MANUAL_BACKUP_TIME");
      lastBackup.insertPatch(conn);
      if (lastBackup.getPatchVersion().length() > 0) {
        lastBackupDate = lastBackup.getPatchVersion();
      }
    }
    catch (AppException e)
    {
      // A database failure only prints the trace, and the last-backup row is then left out.
      e.printStackTrace();
    }
    finally
    {
      // The connection is closed whether or not the reads succeeded; a close failure is only
      // printed.
      if (conn != null) {
        try
        {
          conn.close();
        }
        catch (SQLException e)
        {
          e.printStackTrace();
        }
      }
    }
    // Both values are needed for the last-backup row to appear.
    if ((lastFileName.length() > 0) && (lastBackupDate.length() > 0))
    {
      exportPanel.add(new JLabel(this.messages.getString("backupFrame.lastbackup") + " : "));
      String presentedString = lastFileName;
      // Long names keep the first 44 and last 9 characters around " ... ": a 60-character path
      // shows as 58 characters.
      if (lastFileName.length() > 50) {
        presentedString = lastFileName.substring(0, 44) + " ... " + lastFileName.substring(lastFileName.length() - 9);
      }
      File archive = new File(lastFileName);
      JLabel fileLabel = new JLabel(presentedString);
      // Only an existing archive gets the link colour, a tooltip with the full path and the click
      // handler; a missing one gets a plain label with a not-found note.
      if (archive.exists())
      {
        fileLabel.setForeground(Theme.infoColor);
        fileLabel.setToolTipText(lastFileName);
        fileLabel.addMouseListener(new FileLinkListener(this, archive));
      }
      else
      {
        fileLabel = new JLabel(presentedString + " - " + this.messages.getString("backupFrame.fileNotExists"));
      }
      exportPanel.add(fileLabel);
      exportPanel.add(new JLabel());
      exportPanel.add(new JLabel("(" + lastBackupDate + ")"));
    }
    mainPanel.add(exportPanel);
    mainPanel.add(Theme.spacerStrut);
    
    JPanel toGooglePanel = new JPanel(new FlowLayout(FlowLayout.LEADING, 0, 0));
    
    toGooglePanel.add(this.toGoogleRadio);
    mainPanel.add(toGooglePanel);
    
    JPanel p = new JPanel(new FlowLayout(FlowLayout.LEADING, 0, 5));
    
    // Indents the Google controls 30 pixels under their radio button.
    p.setBorder(new EmptyBorder(0, 30, 0, 0));
    p.add(this.connectButton);
    p.add(this.disconnectButton);
    p.add(Box.createHorizontalStrut(30));
    p.add(this.manageGoogleButton);
    mainPanel.add(p);
    
    getContentPane().add(NoteHelper.wrapComponent(mainPanel), "Center");
    
    this.okButton = new JButton(this.messages.getString("button.backup"));
    this.okButton.setIcon(IconLoader.loadIcon("images/ok16.png"));
    this.okButton.addActionListener(this.okListener);
    this.cancelButton = new JButton(this.messages.getString("button.cancel"));
    this.cancelButton.setIcon(IconLoader.loadIcon("images/cancel16.png"));
    this.cancelButton.addActionListener(this.cancelListener);
    
    getContentPane().add(NoteHelper.createButtonPanel(this.okButton, this.cancelButton), "South");
    
    pack();
    setResizable(false);
    setLocation(
      owner.getToolkit().getScreenSize().width / 2 - owner.getWidth() / 2, 
      owner.getToolkit().getScreenSize().height / 2 - owner.getHeight() / 2);
    
    setLocationRelativeTo(owner);
    // Blocks here while the modal dialog is open; the caller resumes once OK, Cancel, Escape or
    // the window's close button closes it.
    setVisible(true);
  }
  
  public final boolean isConfirmed()
  {
    return this.confirmed;
  }
  
  final void validateInput()
  {
    // File mode needs a non-blank path; because of trim, a path of only spaces counts as empty.
    if ((this.toFileMode) && (this.fileField.getText().trim().length() == 0))
    {
      String[] message = { this.messages.getString("fileFrame.fileRequired") };
      ChequeRecord.showDialog(this.owner, this.messages.getString("ccFrame.backup"), 
        this.messages.getString("ccFrame.backup"), 
        message);
      
      this.confirmed = false;
      return;
    }
    // Google mode needs a connection before OK is accepted.
    if ((!this.toFileMode) && (!this.connected))
    {
      String[] message = { this.messages.getString("backupFrame.connectGoogleFirst") };
      ChequeRecord.showDialog(this.owner, this.messages.getString("ccFrame.backup"), 
        this.messages.getString("ccFrame.backup"), 
        message);
      
      this.confirmed = false;
      return;
    }
    this.confirmed = true;
    // In Google mode the field was cleared when that option was chosen, so the stored path is
    // empty.
    this.backupPath = this.fileField.getText().trim();
  }
  
  public final String getBackupPath()
  {
    return this.backupPath;
  }
  
  public final boolean isToFileMode()
  {
    return this.toFileMode;
  }
}
