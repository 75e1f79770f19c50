/*
 * Modal contact box shown over the main frame, with a logo on the left, localized company text and
 * three clickable lines in the centre, and an OK button below. Each of the two mail lines and the
 * web line gets its own mouse listener. That listener opens its target through SequenceGenerator
 * and shows a hand cursor on hover. Everything is built and packed in the constructor, so callers
 * only need to make the dialog visible.
 */
package com.garsazo.cheque.app;

import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.Messages;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;

public final class ContactDialog
  extends JDialog
{
  private Messages localizer;
  
  public ContactDialog(JFrame parentFrame, Messages fontLocal)
  {
    super(parentFrame, "", true);
    
    JRootPane rootPane = getRootPane();
    
    // Escape closes the dialog from any focused component inside the root pane.
    rootPane.getInputMap(1).put(KeyStroke.getKeyStroke("ESCAPE"), 
      "escape");
    rootPane.getActionMap().put("escape", new DialogEscapeAction4(this));
    
    this.localizer = fontLocal;
    
    // DO_NOTHING_ON_CLOSE makes the window's close control do nothing, so OK, Enter and Escape are
    // the ways out.
    setDefaultCloseOperation(0);
    setTitle(this.localizer.getText("ccFrame.contactUs"));
    
    JPanel leftPanel = new JPanel();
    leftPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
    JPanel tmpLeft = new JPanel();
    tmpLeft.setBackground(Color.WHITE);
    
    tmpLeft.add(new JLabel(IconLoader.loadIcon("images/garsazo.jpg")));
    tmpLeft.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
    leftPanel.add(tmpLeft);
    getContentPane().add(leftPanel, "West");
    
    JPanel contentPanel = new JPanel();
    contentPanel.setLayout(new BoxLayout(contentPanel, 3));
    // An HTML label lets the localizer's font name and the per-part sizes and weights apply; the
    // company line is bold at 12px over 10px body text.
    contentPanel.add(new JLabel("<html><font style='font-family:" + this.localizer
      .getFontName() + ";" + "font-size:10px;" + "font-weight:normal'>   <font style='font-weight:bold;font-size:12px'>" + this.localizer
      .getText("contactBox.company") + "</font><br><i>" + this.localizer.getText("contactBox.slogan") + "</i> <br><br> " + this.localizer
      .getText("contactBox.enquires") + ":  <br></font></html>"));
    JLabel emailLabel = new JLabel("info@vendor.example");
    emailLabel.setForeground(Color.BLUE);
    emailLabel.addMouseListener(new EmailLinkListener(this));
    contentPanel.add(emailLabel);
    contentPanel.add(new JLabel("<html><font style='font-family:" + this.localizer
      .getFontName() + ";" + "font-size:10px;" + "font-weight:normal'><br> " + this.localizer
      .getText("contactBox.support") + ": <br> </font> </html>"));
    JLabel supportLabel = new JLabel("support@vendor.example");
    supportLabel.setForeground(Color.BLUE);
    supportLabel.addMouseListener(new SupportEmailListener(this));
    contentPanel.add(supportLabel);
    contentPanel.add(new JLabel("<html><font style='font-family:" + this.localizer
      .getFontName() + ";" + "font-size:10px;" + "font-weight:normal'><br> " + this.localizer
      .getText("contactBox.website") + ":  <br> </font> </html>"));
    JLabel websiteLabel = new JLabel("https://www.vendor.example");
    websiteLabel.setForeground(Color.BLUE);
    websiteLabel.addMouseListener(new WebsiteLinkListener(this));
    contentPanel.add(websiteLabel);
    contentPanel.setBorder(BorderFactory.createEmptyBorder(5, 15, 5, 5));
    getContentPane().add(contentPanel, "Center");
    
    JButton okButton = new JButton(this.localizer.getText("button.ok"));
    
    CloseActionListener closeListener = new CloseActionListener(this);
    
    okButton.addActionListener(closeListener);
    okButton.setIcon(IconLoader.loadIcon("images/ok24.png"));
    
    JPanel tmpPanel = new JPanel();
    tmpPanel.add(okButton);
    // OK is the default button, and Enter is also registered for the whole focused window, so
    // Enter closes the dialog even when focus is elsewhere.
    getRootPane().setDefaultButton(okButton);
    
    getRootPane().registerKeyboardAction(closeListener, KeyStroke.getKeyStroke(10, 0), 
      2);
    
    getContentPane().add(tmpPanel, "South");
    
    // Moves focus to OK once the window first opens.
    addWindowListener(new FocusOnOpenListener2(this, okButton));
    pack();
    
    setResizable(true);
    
    // Centres over the parent frame; a null parent centres the dialog on the screen.
    setLocationRelativeTo(parentFrame);
  }
}
