/*
 * Builds a modal dialog that shows release notes as HTML. The release history XML is read from a
 * cached file in the temp folder; when that file is absent, it is first downloaded in the variant
 * for the messages' language. The first parsed entry is treated as the current version. With no
 * release marker stored in the user preferences, only that entry's version, date and changes are
 * shown; with a marker, the changes of each release, taken in list order until one is older than
 * the marker, are listed. The label sits above an OK button that disposes the dialog.
 */
package com.garsazo.cheque.app;

import java.awt.BorderLayout;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.prefs.Preferences;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.apache.commons.io.FileUtils;

import com.garsazo.cheque.report.DbPatch;
import com.garsazo.cheque.report.ReleaseInfo;
import com.garsazo.cheque.ui.AppInfo;
import com.garsazo.cheque.ui.ChequeBook;
import com.garsazo.cheque.ui.ChequeUtils;
import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.Messages;
import com.garsazo.cheque.ui.NoteHelper;

public final class UpdateDialog3 extends JDialog {

	private Messages messages = null;

	public UpdateDialog3(JFrame parent, com.garsazo.cheque.ui.Messages messages) {
		super(parent, "", true);
		this.messages = messages;
		setTitle(this.messages.getString2("updateFrame.update"));

		JPanel contentPanel = new JPanel();
		contentPanel.setLayout(new BoxLayout(contentPanel, BoxLayout.PAGE_AXIS));

		String description = "";
		String version = "";
		String itemList = "";
		Preferences prefs = Preferences.userRoot();
		// When the key is absent, the default makes storedRelease.length() 0, which selects the
		// first-entry-only branch below.
		String storedRelease = prefs.get("U3802512512388766052Rel", "");
		try {
			String cheqFileName = "chequesystem-history.xml";
			File cheqFile = new File(DbPatch.resolvePath("temp"), cheqFileName);
			// The download happens only when no cached copy exists; an existing copy is reused as
			// it is.
			if (!cheqFile.exists()) {
				try {
					String resourceName = "eng";
					// "zh" maps to "chi", "gb" to "s_chi", and any other language to "eng".
					if (this.messages.getLanguage().equalsIgnoreCase("zh")) {
						resourceName = "chi";
					} else if (this.messages.getLanguage().equalsIgnoreCase("gb")) {
						resourceName = "s_chi";
					}
					URL url = new URL("https://www.vendor.example/" + resourceName + "/" + cheqFileName);
					FileUtils.copyURLToFile(url, cheqFile);
				} catch (IOException e) {
					e.printStackTrace();
					// Removes a partly written file so that the next opening tries the download
					// again instead of reading a truncated copy.
					FileUtils.deleteQuietly(cheqFile);
				}
			}
			String xmlString = ChequeBook.readChequeText(cheqFile);
			ArrayList<ReleaseInfo> arr = ReleaseInfo.parseList(xmlString);
			if (arr.size() > 0) {
				if (storedRelease.length() == 0) {
					ReleaseInfo release = arr.get(0);
					version = this.messages.getString2("updateFrame.currentVersion") + " " + release.getVersion();
					description = release.getReleaseDate();
					Iterator<String> iter = release.getChanges().iterator();
					while (iter.hasNext()) {
						String change = iter.next();
						itemList = itemList + "<li>" + change + "</li><br/>";
					}
				} else {
					// list the changes of every release not older than the one stored in the preferences
					for (int j = 0; j < arr.size(); j++) {
						ReleaseInfo release = arr.get(j);
						// The first entry's version becomes the heading even when its changes are
						// skipped by the checks below.
						if (j == 0) {
							version = this.messages.getString2("updateFrame.currentVersion") + " " + release.getVersion();
						}
						// An entry without a date ends the listing.
						if (release.getReleaseDate().length() == 0) {
							break;
						}
						// Dashes are removed and the rest is parsed as an int, so the two dates
						// compare as plain numbers; the stored marker must use the same digit
						// layout.
						int releaseDay = Integer.parseInt(ChequeUtils.replaceAll2(release.getReleaseDate(), "-", ""));
						int storedDay = Integer.parseInt(storedRelease);
						// The first entry older than the marker ends the loop, so entries after it
						// are never checked.
						if (releaseDay < storedDay) {
							break;
						} else {
							Iterator<String> iter = release.getChanges().iterator();
							while (iter.hasNext()) {
								String change = iter.next();
								itemList = itemList + "<li>" + change + "</li><br/>";
							}
							// The separator follows the first release's changes whenever they are
							// listed, whether or not an older release follows.
							if (j == 0) {
								itemList = itemList + "<li>----- Changes of previous updates -----</li><br/>";
							}
						}
					}
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		// Falls back to the application's implementation version when nothing was parsed.
		if (version.length() == 0) {
			version = AppInfo.implementationVersion + "";
		}

		// Change texts go into the HTML as they are, so any markup in them is rendered by the
		// label.
		String message = "<html><body bgcolor='#FFFFFF' width='400' height='300'><font style='font-family:arial;font-weight:normal;font-size:14px;font-weight:bold;color:#000066'>" + version + "</font><br/><br/>"
				+ "<font style='font-family:arial;font-weight:normal;font-size:14px;font-weight:bold'>" + description + "</font><br/>"
				+ "<font style='font-family:arial;font-weight:normal;font-size:11px'><ul>" + itemList + "</ul></font>" + "</body></html>";

		contentPanel.add(new JLabel(message));
		super.getContentPane().add(contentPanel, BorderLayout.CENTER);
		JButton okButton = new JButton(IconLoader.loadIcon("images/ok16.png"));
		okButton.addActionListener(new CloseDialogListener2(this));
		super.getContentPane().add(NoteHelper.createButtonPanel(okButton), BorderLayout.SOUTH);
		// pack sizes the dialog to the label and button panel before the size is fixed and the
		// dialog is centred on the parent.
		this.pack();
		this.setResizable(false);
		this.setLocationRelativeTo(parent);

	}
}
