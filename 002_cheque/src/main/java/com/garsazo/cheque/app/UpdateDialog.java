/*
 * Modal dialog that shows release notes. It reads a release-history XML file from the temp
 * directory, downloading it first when absent, parses it with VersionInfo and builds an HTML label
 * from the entries. With no release marker in user preferences only the first entry is listed;
 * otherwise entries are listed until one is dated before the marker. Clicking the OK image closes
 * the dialog through DialogCloseListener3.
 */
package com.garsazo.cheque.app;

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

import com.garsazo.cheque.io.AppInfo;
import com.garsazo.cheque.io.FileManager;
import com.garsazo.cheque.io.ImageLoader;
import com.garsazo.cheque.ui.Messages;
import com.garsazo.cheque.io.StringUtils;
import com.garsazo.cheque.report.AppPaths;
import com.garsazo.cheque.report.VersionInfo;

public final class UpdateDialog extends JDialog {

	private Messages messages;

	public UpdateDialog(final JFrame parent, final Messages bundle) {
		super(parent, "", true);
		this.messages = bundle;
		this.setTitle(this.messages.getString("updateFrame.update"));
		final JPanel panel = new JPanel();
		panel.setBackground(Color.WHITE);
		panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		panel.setLayout(new BoxLayout(panel, 3));
		String t = "";
		String t2 = "";
		String t3 = "";
		final Preferences prefs = Preferences.userRoot();
		// This is empty when the preference is unset, which selects the first-entry-only branch
		// below.
		final String currentRelease = prefs.get("U3802512512388766052Rel", "");
		try {
			final String fileName = "chequesystem-history.xml";
			final File dest = new File(AppPaths.getDirectory("temp"), fileName);
			// A copy already in the temp directory is reused. A failed download is only printed,
			// and the read below still runs.
			if (!dest.exists()) {
				try {
					// The language codes zh and gb select the chi and s_chi paths; any other
					// language gets eng.
					String lang = "eng";
					if (this.messages.getLanguage().equalsIgnoreCase("zh")) {
						lang = "chi";
					} else if (this.messages.getLanguage().equalsIgnoreCase("gb")) {
						lang = "s_chi";
					}
					final URL url = new URL("https://www.vendor-site.example/" + lang + "/" + fileName);
					FileUtils.copyURLToFile(url, dest);
				} catch (IOException ex) {
					ex.printStackTrace();
				}
			}
			final ArrayList history = VersionInfo.parse(FileManager.readContent(dest));
			if (history.size() > 0) {
				if (currentRelease.length() == 0) {
					final VersionInfo vi0 = (VersionInfo) history.get(0);
					t2 = String.valueOf(this.messages.getString("updateFrame.currentVersion")) + " " + vi0.getNumber();
					// Only this branch sets t3, so the date line stays empty when a release marker
					// exists.
					t3 = vi0.getDate();
					final Iterator iterator = vi0.getUpdates().iterator();
					while (iterator.hasNext()) {
						t = String.valueOf(t) + "<li>" + (String) iterator.next() + "</li><br/>";
					}
				} else {
					// list the changes of every release newer than the installed one
					for (int i = 0; i < history.size(); ++i) {
						final VersionInfo vi0 = (VersionInfo) history.get(i);
						if (i == 0) {
							t2 = String.valueOf(this.messages.getString("updateFrame.currentVersion")) + " " + vi0.getNumber();
						}
						// Entries are taken in file order, so the listing relies on newest-first
						// order. The loop stops at an entry with no date, or at one whose date,
						// with dashes removed and parsed as an integer, is below the stored
						// release number.
						if (vi0.getDate().length() == 0 || Integer.parseInt(StringUtils.replaceText(vi0.getDate(), "-", "")) < Integer.parseInt(currentRelease)) {
							break;
						}
						final Iterator iterator2 = vi0.getUpdates().iterator();
						while (iterator2.hasNext()) {
							t = String.valueOf(t) + "<li>" + (String) iterator2.next() + "</li><br/>";
						}
						// The separator line follows only the first entry's items, so older
						// releases appear under it.
						if (i != 0) {
							continue;
						}
						t = String.valueOf(t) + "<li>----- Changes of previous updates -----</li><br/>";
					}
				}
			}
		} catch (IOException ex2) {
			ex2.printStackTrace();
		}
		// When no history was read, the heading falls back to the application name.
		if (t2.length() == 0) {
			t2 = String.valueOf(AppInfo.appName);
		}
		final String m = "<html><body bgcolor='#FFFFFF' width='400' height='300'><font style='font-family:arial;font-weight:normal;font-size:14px;font-weight:bold;color:#000066'>"
				+ t2
				+ "</font><br/><br/><font style='font-family:arial;font-weight:normal;font-size:14px;font-weight:bold'>"
				+ t3
				+ "</font><br/><font style='font-family:arial;font-weight:normal;font-size:11px'><ul>"
				+ t
				+ "</ul></font></body></html>";
		panel.add(new JLabel(m));
		this.getContentPane().add(panel, "Center");
		final JLabel bt = new JLabel(ImageLoader.loadIcon("images/updateOk.png"));
		bt.addMouseListener(new DialogCloseListener3(this));
		final JPanel buttonPanel = new JPanel(new FlowLayout(1));
		buttonPanel.setBackground(Color.WHITE);
		buttonPanel.add(bt);
		this.getContentPane().add(buttonPanel, "South");
		this.pack();
		this.setResizable(false);
		this.setLocationRelativeTo(parent);
	}
}
