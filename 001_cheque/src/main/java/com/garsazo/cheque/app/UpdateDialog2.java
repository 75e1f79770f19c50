/*
 * Modal dialog that shows release notes as HTML inside a label. It reads a history file from the
 * temp folder, downloading it once when absent, parses it into VersionInfo entries and treats
 * entry 0 as the current release. Without a stored last-installed value only entry 0's notes and
 * date are shown. Otherwise notes are gathered entry by entry until one is undated or older than
 * that value. Errors are printed, the dialog still opens, and the heading falls back to
 * implementationVersion.
 */
package com.garsazo.cheque.app;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.prefs.Preferences;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.apache.commons.io.FileUtils;

import com.garsazo.cheque.model.AppSettings;
import com.garsazo.cheque.model.VersionInfo;
import com.garsazo.cheque.ui.Messages;
import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.SerialFormatter;
import com.garsazo.cheque.ui.TextUtils;

public final class UpdateDialog2 extends JDialog {

	private Messages messages;

	public UpdateDialog2(JFrame frame, Messages resources) {
		super(frame, "", true);
		this.messages = resources;
		this.setTitle(this.messages.getText("updateFrame.update"));
		//Main Panel
		JPanel mainPanel = new JPanel();
		mainPanel.setBackground(Color.WHITE);
		mainPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));	
		mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.PAGE_AXIS));
		String updates = "";
		String version = "";
		String date = "";
		Preferences userPreferences = Preferences.userRoot();
		String lastInstalledVersion = "";
		// An empty default means nothing was recorded, which selects the first branch below.
		lastInstalledVersion = userPreferences.get("U1886448327326558646Rel", "");
		try {
			String fileName = "history.xml";
			File historyFile = new File(AppSettings.getPath("temp"), fileName);
			// The download happens only when the file is missing, so later dialogs reuse the
			// cached copy; a failed download is printed and reading continues regardless.
			if (!historyFile.exists()) {
				try {
					FileUtils.copyURLToFile(new URL("https://www.updates.example/" + fileName), historyFile);
				} catch (IOException exception) {
					exception.printStackTrace();
				}
			}
			ArrayList versions = VersionInfo.parseVersions(SequenceGenerator.readText(historyFile));
			if (versions.size() > 0) {
				if (lastInstalledVersion.length() == 0) {
					VersionInfo vInfo;
					vInfo = (VersionInfo) versions.get(0);
					version = this.messages.getText("updateFrame.currentVersion") + " " + vInfo.getNumber();
					date = vInfo.getDate();
					ArrayList list;
					list = vInfo.getUpdates();
					Iterator itor = list.iterator();
					while (itor.hasNext()) {
						updates += "<li>" + (String) itor.next() + "</li><br/>";
					}
				} else {
					for (int i = 0; i < versions.size(); i++) {
						VersionInfo vInfo = (VersionInfo) versions.get(i);
						// The heading always comes from entry 0, even when the loop stops on that
						// entry at once.
						if (i == 0) version = this.messages.getText("updateFrame.currentVersion") + " " + vInfo.getNumber();
						//Stop at the first release older than the last installed one
						if (vInfo.getDate().length() == 0 || (Integer.parseInt(TextUtils.replace(vInfo.getDate(), "-", "")) < Integer.parseInt(lastInstalledVersion))) break;
						ArrayList list = vInfo.getUpdates();
						Iterator itor = list.iterator();
						while (itor.hasNext()) {
							updates += "<li>" + (String) itor.next() + "</li><br/>";
						}
						// The divider follows the first entry's notes only, separating the newest
						// release from the older ones listed after it.
						if (i == 0) updates += "<li>----- Changes of previous updates -----</li><br/>";
					}
				}
			}
		} catch (IOException exception) {
			exception.printStackTrace();
		}
		if (version.length() == 0) {
			version = "" + SerialFormatter.implementationVersion;
		}
		// Swing renders label text as HTML because it starts with <html>; the collected li items
		// are placed inside the ul.
		String text = "<html><body bgcolor='#FFFFFF' width='400' height='300'><font style='font-family:arial;font-weight:normal;font-size:14px;" +
			"font-weight:bold;color:#000066'>" + version + "</font><br/><br/><font style='font-family:arial;font-weight:normal;" +
				"font-size:14px;font-weight:bold'>" + date + "</font><br/><font style='font-family:arial;font-weight:normal;font-size:11px'>" +
					"<ul>" + updates + "</ul></font></body></html>";
		//Details Label
		JLabel detailsLabel = new JLabel(text);
		mainPanel.add(detailsLabel);
		//Add main panel.
		this.getContentPane().add(mainPanel, BorderLayout.CENTER);
		//Buttons Panel
		JLabel okLabel = new JLabel(IconLoader.loadIcon("images/updateOk.png"));
		okLabel.addMouseListener(new CloseOnClickListener(this));
		JPanel southPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
		southPanel.setBackground(Color.WHITE);
		southPanel.add(okLabel);
		//Add southPanel
		this.getContentPane().add(southPanel, BorderLayout.SOUTH);
		this.pack();
		this.setResizable(true);
		this.setLocationRelativeTo(frame);
	}
}
