/*
 * Modal quick-start dialog. The constructor reads the SHOW_WIZARD setting to preset showWizard,
 * builds an HTML label from localized strings, and adds a "don't show again" check box and a Start
 * image. The check box listener flips showWizard, the Start listener saves it and opens the
 * preview frame, and a window listener handles closing. The constructor does not show the dialog,
 * so the caller must call setVisible.
 */
package com.garsazo.cheque.app;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.sql.Connection;
import java.sql.SQLException;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

import com.garsazo.cheque.model.AppSettings;
import com.garsazo.cheque.ui.ConnectionManager;
import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.InputException;
import com.garsazo.cheque.ui.Messages;

/**
 * Welcome dialog showing the quick start guide.
 */
public final class WelcomeDialog2 extends JDialog
{

JFrame owner;
Messages strings;
/**
 * Defaults to true, so a missing or unreadable setting still shows the wizard. Only a stored value
 * of exactly "false" turns it off.
 */
boolean showWizard = true;
public WelcomeDialog2(JFrame owner, Messages strings)
{
	// strings is assigned only after the settings lookup, so nothing before that point may use it.
	super(owner, "", true);
	
	this.owner = owner;
	
    Connection con = null;
    try
    {
        con = ConnectionManager.getConnection();

        AppSettings settings = new AppSettings();
        settings.setKey("SHOW_WIZARD");
        // load fills the value for the key set above. An InputException from this block is ignored
        // and leaves showWizard true.
        settings.load(con);
        // The comparison is case-sensitive, so a stored "False" keeps the wizard on.
        if (settings.getValue().equals("false"))
        	showWizard = false;

    }
    catch(InputException ie)
    {
        //ignore
    }
    catch(SQLException sqle)
    {
        sqle.printStackTrace();
    }
    finally
    {
        if (con != null)
        {
            // Closing in finally releases the connection whether the read succeeded or failed.
            try { con.close(); } catch (SQLException sqle) { sqle.printStackTrace(); }
        }
    }
    
	this.strings = strings;
	setTitle(this.strings.getText("welcomeScreen.quickStartGuide"));
	JPanel panel = new JPanel();

	panel.setBackground(Color.WHITE);
	panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
	panel.setLayout(new BoxLayout(panel, BoxLayout.PAGE_AXIS));
	// The label's HTML is a two-column table. A 350-pixel left cell holds the title and guide
	// heading, and a 150-pixel right cell holds the guide statements in white text.
	StringBuilder html = new StringBuilder();
	html.append("<html><body ");
	html.append("bgcolor='#2CCDFF' width='500' height='300'>");
	html.append("<table");
	html.append(" cellpadding='5' cellspacing='5' border='0'>");
	html.append("<tr>");
	html.append("<td");
	html.append(" align='left' width='350' valign='top'>");
	html.append("<br><br><font style='font-family:"+this.strings.getFontName()+";font-weight:bold;font-size:20px'>vendorsite.example<br>");
	html.append("<font style='color:#0571B0;'>");
	html.append(this.strings.getText("welcomeScreen.quickStartGuide"));
	html.append("</font>");
	html.append("</td>");
	html.append("<td");
	html.append(" align='right' width='150' valign='top'>");
	html.append("<font style='color:#FFFFFF;font-family:"+this.strings.getFontName()+";font-size:10px;font-weight:bold'>");
	html.append("<br><br><font style='font-weight:bold;font-size:12px'>");
	html.append(this.strings.getText("welcomeScreen.quickStartGuide"));
	html.append("</font> ");
	html.append(this.strings.getText("welcomeScreen.qsgStmt1"));
	html.append("<br>");
	html.append(this.strings.getText("welcomeScreen.qsgStmt2"));
	html.append("<br><br>");
	html.append(" ");
	html.append(this.strings.getText("welcomeScreen.qsgStmt3"));
	html.append("<br>");
	html.append(this.strings.getText("welcomeScreen.qsgStmt4"));
	html.append("<br>");
	html.append(this.strings.getText("welcomeScreen.qsgStmt5"));
	html.append("<br>");
	html.append(this.strings.getText("welcomeScreen.qsgStmt6"));
	html.append("<br><br>");
	html.append(this.strings.getText("welcomeScreen.qsgStmt7"));
	html.append(" <br>");
	html.append(this.strings.getText("welcomeScreen.qsgStmt8"));
	html.append("<br>");
	html.append("</font>");
	html.append("</td>");
	html.append("</tr>");
	html.append("</table>");
	html.append("</body></html>");

	JLabel lbl = new JLabel(html.toString());
	panel.add(lbl);
	getContentPane().add(panel, BorderLayout.CENTER);
	
	JLabel lblStart = new JLabel(IconLoader.loadIcon("images/btnGo.gif"));
	// The Start image is a JLabel rather than a button, so it responds to mouse clicks only.
	lblStart.addMouseListener(new StartButtonMouseListener(this));

	JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
	buttonPanel.setBackground(Color.WHITE);
	buttonPanel.add(lblStart);

	JCheckBox checkBox = new JCheckBox(this.strings.getText("welcomeScreen.dontShowWizard"));
	// The check box is preset from the loaded flag, so it shows the stored choice.
	if(!showWizard) checkBox.setSelected(true);
	checkBox.addActionListener(new ShowWizardCheckListener(this, checkBox));
	checkBox.setBackground(Color.WHITE);
	checkBox.setFocusable(false);

	JPanel checkPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
	checkPanel.setBackground(Color.WHITE);
	checkPanel.add(checkBox);

	JPanel southPanel = new JPanel();
	southPanel.setBackground(Color.WHITE);
	southPanel.setBorder(BorderFactory.createEmptyBorder(0, 12, 0, 12));
	// Zero rows and two columns put the check box in the left half and the Start image in the
	// right.
	southPanel.setLayout(new GridLayout(0, 2));
	southPanel.add(checkPanel);
	southPanel.add(buttonPanel);
	getContentPane().add(southPanel, BorderLayout.SOUTH);
	// Window-close requests go to WelcomeWindowListener, which calls closeWizard.
	addWindowListener(new WelcomeWindowListener(this));
	// pack runs after all panels are added. setLocationRelativeTo then centres the dialog over the
	// owner.
	pack();
	this.setResizable(true);
	this.setLocationRelativeTo(owner);
}
}
