/*
 * Modal login window. showLogin builds the form, wires the listeners and centres the window, then
 * blocks in setVisible until a listener disposes it. The listeners set connectionOk, loginAccepted
 * and restarting, and the caller reads them through the getters afterwards. The layout follows
 * MainLauncher.localeName: "SERVER" adds the production or maintenance choice, and any other value
 * shows the host to connect to. In both modes the switch label restarts the launcher.
 */
package com.garsazo.cheque.app;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Toolkit;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.WindowConstants;
import javax.swing.border.EmptyBorder;

import com.garsazo.cheque.ui.WrapLayout;
import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.Messages;
import com.garsazo.cheque.ui.TextUtils;

public final class LoginDialog extends JDialog
{
  /**
   * Starts true; LoginActionListener sets it to false when the database can't be reached.
   */
  boolean connectionOk = true;
  Messages messages;
  JFrame parentFrame;
  /**
   * Set by LoginActionListener, true also after a connection failure.
   */
  boolean loginAccepted = false;
  /**
   * Set by the switch listeners just before they restart the launcher.
   */
  private boolean restarting = false;

  public LoginDialog(JFrame jframe)
  {
    super(jframe, "LedgerDesk", true);
    setIconImages(TextUtils.getIconImages());
    this.messages = new Messages("en");
    this.parentFrame = jframe;
    // The window close button does nothing, so only Login, Exit or a switch label can end the
    // dialog.
    setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
  }

  /**
   * Builds and shows the form; because the dialog is modal, this returns only after a listener
   * disposes it.
   */
  public final void showLogin()
  {
    JTextField usernameField = new JTextField(20);
    JPasswordField passwordField = new JPasswordField(20);
    JButton loginButton = new JButton("Login");
    loginButton.setIcon(IconLoader.load("images/ok24.png"));
    JButton exitButton = new JButton("Exit");
    exitButton.setIcon(IconLoader.load("images/cancel24.png"));
    setIconImages(TextUtils.getIconImages());
    setTitle(this.messages.getText("ccFrame.ChequePrinting.net"));
    JPanel panelContent = new JPanel(new BorderLayout());
    panelContent.setBorder(BorderFactory.createEmptyBorder(8, 10, 8, 10));
    passwordField.addActionListener(new LoginButtonTrigger(this, loginButton));
    loginButton.addActionListener(new LoginActionListener(this, usernameField, passwordField));
    exitButton.addActionListener(new ExitActionListener(this));
    getContentPane().remove(panelContent);
    panelContent.removeAll();
    JPanel panelForm = new JPanel();
    panelForm.setLayout(new BoxLayout(panelForm, BoxLayout.PAGE_AXIS));
    JPanel panelTitle = new JPanel(new FlowLayout(FlowLayout.LEADING));
    // Only the heading text differs between the server and client login.
    if (MainLauncher.localeName.equalsIgnoreCase("SERVER")) panelTitle.add(new JLabel("<html><font style='color:blue;font-size:14px;font-family:" + this.messages.getFontName() + "'>" + "LedgerDesk Server Login" + "</font><br>" + "<font style='color:black;font-size:10px;font-family:" + this.messages.getFontName() + "'>" + "Please input your Login and Password." + "</font><br></html>"));
    else panelTitle.add(new JLabel("<html><font style='color:blue;font-size:14px;font-family:" + this.messages.getFontName() + "'>" + "LedgerDesk Login" + "</font><br>" + "<font style='color:black;font-size:10px;font-family:" + this.messages.getFontName() + "'>" + "Please input your Login and Password." + "</font><br></html>"));
    panelForm.add(panelTitle);

    JPanel panelInputs = new JPanel(new WrapLayout());
    panelInputs.setBorder(new EmptyBorder(10, 15, 10, 15));
    panelInputs.add(new JLabel("Login : "));
    panelInputs.add(usernameField);
    panelInputs.add(new JLabel("Password : "));
    panelInputs.add(passwordField);
    JLabel forgotPassword = new JLabel("<html><span color='#0000FF'>Forgot Password?</span></html>");
    forgotPassword.addMouseListener(new LoginForgotPasswordListener(this));
    panelInputs.add(new JLabel(""));
    panelInputs.add(forgotPassword);
    if (MainLauncher.localeName.equalsIgnoreCase("SERVER")) {
      // Reset to PRODUCTION each time the server form is built, matching the pre-selected radio
      // button; the two mode listeners change it on click.
      MainLauncher.regionName = "PRODUCTION";
      panelInputs.add(new JLabel("Start Server : "));
      JRadioButton rbActive = new JRadioButton("Production Mode - Allows clients connection");
      JRadioButton rbMaintain = new JRadioButton("Maintenance Mode - Block clients connection");
      rbActive.addActionListener(new ProductionModeListener(this));
      rbMaintain.addActionListener(new MaintenanceModeListener(this));
      rbActive.setSelected(true);
      // Groups the two buttons so that only one mode can be selected at a time.
      ButtonGroup bg = new ButtonGroup();
      bg.add(rbActive);
      bg.add(rbMaintain);
      panelInputs.add(rbActive);
      panelInputs.add(new JLabel(""));
      panelInputs.add(rbMaintain);
      JLabel mapLabel = new JLabel("[Switch connection]");
      mapLabel.setForeground(Color.BLUE);
      mapLabel.addMouseListener(new ServerSwitchListener(this));
      panelInputs.add(mapLabel);
      panelInputs.add(Box.createVerticalStrut(20));
    } else {
      // The client form shows the current host name next to its own switch label.
      panelInputs.add(new JLabel("Connect to Server : "));
      JPanel panelMap = new JPanel(new FlowLayout(FlowLayout.LEADING));
      panelMap.add(new JLabel(MainLauncher.hostName));
      JLabel mapLabel = new JLabel("[Switch connection]");
      mapLabel.setForeground(Color.BLUE);
      mapLabel.addMouseListener(new ClientSwitchListener(this));
      panelMap.add(mapLabel);
      panelInputs.add(panelMap);
    }
    panelForm.add(panelInputs);
    panelContent.add(panelForm, "Center");
    JPanel panelButton = new JPanel(new FlowLayout(FlowLayout.CENTER));
    panelButton.setBorder(new EmptyBorder(10, 10, 10, 10));
    panelButton.add(loginButton);
    panelButton.add(exitButton);
    panelContent.add(panelButton, "South");
    if (MainLauncher.localeName.equalsIgnoreCase("SERVER")) panelContent.add(new JLabel(IconLoader.load("images/serverLogin128.png")), "West");
    else panelContent.add(new JLabel(IconLoader.load("images/login128.png")), "West");
    getContentPane().add(panelContent, "Center");
    setResizable(true);
    // Packing must come first, because the centring below uses the packed size.
    pack();
    validate();
    repaint();
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    // Centres the window, e.g. a 400x300 dialog on a 1920x1080 screen goes to (760, 390).
    setLocation(screenSize.width / 2 - getWidth() / 2, screenSize.height / 2 - getHeight() / 2);
    setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
    // Blocks here until a listener disposes the dialog.
    setVisible(true);
  }

  public final boolean isLoginAccepted()
  {
    return this.loginAccepted;
  }

  public final boolean isConnectionOk() {
    return this.connectionOk;
  }

  public final boolean isRestarting() {
    return this.restarting;
  }

  public final void markRestarting(boolean r) {
    this.restarting = r;
  }
}
