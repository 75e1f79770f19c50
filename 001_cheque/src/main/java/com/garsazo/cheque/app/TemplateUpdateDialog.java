/*
 * Modal dialog that compares the installed template version, read from the UPDATE_TPL setting in
 * the database, with the latest version fetched from the update server, and lets the user start a
 * download. The constructor only wires Escape and creates panels; showUpdateDialog must then be
 * called to build the content, create the one-second updateTimer and show the dialog.
 * UpdateClickListener, UpdateTimerListener and CancelUpdateListener reach into the package-visible
 * fields (progressBar, updateTimer, progress, updateButton and the version fields) to drive the
 * update and report its outcome.
 */
package com.garsazo.cheque.app;

import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.SQLException;

import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JRootPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.Timer;

import com.garsazo.cheque.model.AppSettings;
import com.garsazo.cheque.ui.ConnectionManager;
import com.garsazo.cheque.ui.WrapLayout;
import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.InputException;
import com.garsazo.cheque.ui.Messages;

public final class TemplateUpdateDialog
  extends JDialog
{
  JFrame parentFrame;
  Messages messages;
  private JPanel infoPanel;
  private JPanel progressPanel;
  final JTextField currentVersionField = new JTextField(30);
  final JTextField latestVersionField = new JTextField(30);
  JProgressBar progressBar;
  Timer updateTimer;
  /**
   * Shared with the running update; UpdateClickListener sets it and the timer polls it, so it is
   * null until Update is clicked.
   */
  UpdateProgress progress;
  JButton updateButton;
  
  /**
   * Set when the latest version could not be fetched; it keeps the Update button disabled.
   */
  private boolean cannotUpdate = false;
  

  private ActionListener updateListener = new UpdateClickListener(this);
  
  private ActionListener cancelListener = new CancelUpdateListener(this);
  
  public TemplateUpdateDialog(JFrame parentFrame, Messages messages) {
    super(parentFrame, "", true);
    
    // Escape closes the dialog
    JRootPane rootPane = getRootPane();
    // Condition 1 is WHEN_ANCESTOR_OF_FOCUSED_COMPONENT, so Escape works whichever child component
    // has focus.
    InputMap im = rootPane.getInputMap(1);
    im.put(KeyStroke.getKeyStroke(27, 0), 
      "escape");
    ActionMap am = rootPane.getActionMap();
    am.put("escape", new EscapeAction6(this));
    
    this.infoPanel = new JPanel();
    this.progressPanel = new JPanel(new FlowLayout(3));
    this.updateButton = new JButton();
    this.parentFrame = parentFrame;
    this.messages = messages;
  }
  
  public final void showUpdateDialog()
  {
    // Fires every second on the event thread; only UpdateClickListener starts it, and it is
    // stopped on finish or cancel.
    this.updateTimer = new Timer(1000, new UpdateTimerListener(this));
    
    setTitle(this.messages.getText("templateFrame.update"));
    JPanel panel = new JPanel();
    panel.setLayout(new BoxLayout(panel, 3));
    panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
    
    this.infoPanel.setLayout(new WrapLayout());
    this.infoPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
    this.infoPanel.add(new JLabel(new 
      StringBuilder(String.valueOf(this.messages.getText("templateFrame.currentVersion"))).append(" : ").toString()));
    
    // An InputException or SQLException in this block leaves the current-version field empty.
    try
    {
      Connection connection = ConnectionManager.getConnection();
      try {
        AppSettings settings = new AppSettings();
        settings.setKey("UPDATE_TPL");
        settings.load(connection);
        this.currentVersionField.setText(settings.getValue());
      } finally {
        connection.close();
      }
    } catch (InputException ie) {
      // ignored, the current version stays empty
    } catch (SQLException se) {
      // ignored, the current version stays empty
    }
    this.currentVersionField.setEditable(false);
    this.infoPanel.add(this.currentVersionField);
    this.infoPanel.add(new JLabel(new 
      StringBuilder(String.valueOf(this.messages.getText("templateFrame.latestVersion"))).append(" : ").toString()));
    
    String version = 
      ChequeAppUtils.fetchUrl("www.update-server.example/update/template.ver", 
      null, true);
    // An empty reply counts as unreachable: the field shows the cannot-update text instead of a
    // version.
    if (version.length() == 0)
    {
      this.latestVersionField.setText(this.messages.getText("templateFrame.cannotUpdate"));
      this.cannotUpdate = true;
    }
    else {
      this.latestVersionField.setText(version);
    }
    this.latestVersionField.setEditable(false);
    this.infoPanel.add(this.latestVersionField);
    this.infoPanel.add(new JLabel(new 
      StringBuilder(String.valueOf(this.messages.getText("templateFrame.progress"))).append(" : ").toString()));
    
    // The initial maximum of 1000 is replaced by the progress maximum of 100 when an update
    // starts.
    this.progressBar = new JProgressBar(0, 1000);
    this.progressBar.setValue(0);
    this.progressBar.setStringPainted(true);
    this.progressPanel.add(this.progressBar);
    this.infoPanel.add(this.progressPanel);
    
    panel.add(this.infoPanel);
    getContentPane().add(panel, "Center");
    
    Container contentPane = getContentPane();
    
    JPanel panel1 = new JPanel();
    JPanel buttonsPanel = new JPanel(new GridLayout(1, 2, 5, 5));
    this.updateButton = new JButton(this.messages.getText("button.update"));
    this.updateButton.setIcon(IconLoader.loadIcon("images/download24.png"));
    this.updateButton.addActionListener(this.updateListener);
    // nothing to download when the server is unreachable or the versions match
    if ((this.cannotUpdate) || (this.currentVersionField
      .getText().equals(this.latestVersionField.getText())))
    {
      // Example: an installed "5" and a fetched "5" compare equal, so the button stays disabled.
      this.updateButton.setEnabled(false);
    }
    buttonsPanel.add(this.updateButton);
    JButton cancelButton = new JButton(this.messages.getText("button.cancel"));
    cancelButton.setIcon(IconLoader.loadIcon("images/cancel24.png"));
    cancelButton.addActionListener(this.cancelListener);
    buttonsPanel.add(cancelButton);
    panel1.add(buttonsPanel);
    contentPane.add(panel1, "South");
    pack();
    setResizable(true);
    
    setLocation(this.parentFrame.getToolkit().getScreenSize().width / 2 - this.parentFrame.getWidth() / 2, 
      this.parentFrame.getToolkit().getScreenSize().height / 2 - this.parentFrame.getHeight() / 2);
    
    // Centres the dialog on the parent frame; the dialog is modal, so setVisible(true) blocks the
    // caller until the dialog is disposed.
    setLocationRelativeTo(this.parentFrame);
    setVisible(true);
  }
}
