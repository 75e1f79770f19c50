/*
 * Builds the modal About box, with a logo on the left, text in the middle and an OK button at the
 * bottom. The middle column holds a bold title, a version block and a closing message. The version
 * block joins localized labels with SerialFormatter's implementation fields, the jar file's
 * modification time, and the licence id and owner, which are read from the settings store over one
 * connection. Escape and Enter both close the box, through the root pane's action map and through
 * keyboard actions.
 */
package com.garsazo.cheque.app;

import java.awt.Font;
import java.io.File;
import java.sql.Connection;

import javax.swing.ActionMap;
import javax.swing.BoxLayout;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.border.EmptyBorder;

import com.garsazo.cheque.model.AppSettings;
import com.garsazo.cheque.ui.ConnectionManager;
import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.Messages;
import com.garsazo.cheque.ui.SerialFormatter;
import com.garsazo.cheque.ui.TextUtils;

public final class AboutDialog extends JDialog
{
	private Messages messages;

	public AboutDialog(final JFrame owner, final Messages localizer)
	{
		// The dialog is modal and starts with an empty title; the real title is set once the
		// localizer is stored.
		super(owner, "", true);
		final JRootPane rootPane = this.getRootPane();
		// Condition 1 is WHEN_ANCESTOR_OF_FOCUSED_COMPONENT and key code 27 is Escape, so Escape
		// pressed in any focused child runs DisposeAction.
		final InputMap im = rootPane.getInputMap(1);
		im.put(KeyStroke.getKeyStroke(27, 0), "escape");
		final ActionMap am = rootPane.getActionMap();
		am.put("escape", new DisposeAction(this));
		this.messages = localizer;
		this.setTitle(this.messages.getText("aboutBox.aboutChequePrinting.net"));
		final JPanel leftPanel = new JPanel();
		final JLabel logo = new JLabel(IconLoader.load("images/icon_96x96.png"));
		leftPanel.add(logo);
		this.getContentPane().add(leftPanel, "West");
		final String cpnTitle = this.messages.getText("aboutBox.title");
		final JTextArea titleText = new JTextArea(cpnTitle);
		titleText.setBorder(new EmptyBorder(5, 10, 5, 10));
		// Style 1 is bold and a null family picks the default font; the point size goes through
		// TextUtils.scale.
		titleText.setFont(new Font(null, 1, TextUtils.scale(12)));
		titleText.setEditable(false);
		// Giving the read-only text area the dialog's background makes it look like a label.
		titleText.setBackground(this.getBackground());
		final JPanel middlePanel = new JPanel();
		// Axis 1 stacks the title, version and message areas vertically.
		middlePanel.setLayout(new BoxLayout(middlePanel, 1));
		middlePanel.add(titleText);
		// The APP_PATH setting is joined to the file name with no separator added, so the stored
		// path has to end with one.
		final File jarFile = new File(String.valueOf(AppSettings.getPath("APP_PATH")) + "cpn.jar");
		// Both values stay empty if the database read fails, if the licence id has 10 or fewer
		// characters, or if the owner is empty.
		String serialPrefix = "";
		String owner2 = "";
		try (final Connection conn = ConnectionManager.getConnection())
		{
			final AppSettings appSettings = new AppSettings();
			// One AppSettings object is reused for both reads: set the key, load it, then read
			// getValue.
			appSettings.setKey("LICENSE_ID");
			appSettings.load(conn);
			// Only the start of the licence id is shown; the rest is masked
			if (appSettings.getValue().length() > 10)
			{
				// For example, a 20-character id shows its first 10 characters followed by the
				// fixed masked tail.
				serialPrefix = String.valueOf(appSettings.getValue().substring(0, 10)) + "****-****";
			}
			appSettings.setKey("OWNER");
			appSettings.load(conn);
			if (appSettings.getValue().length() > 0)
			{
				owner2 = appSettings.getValue();
			}
		}
		catch (final Exception ex)
		{
			// Any failure is only printed, and the dialog is still built with whatever values were
			// already read.
			final Exception e = ex;
			e.printStackTrace();
		}
		// The version text is built as label and value pairs in this order: version, title, jar
		// time, serial prefix, owner.
		String cpnVersion = String.valueOf(this.messages.getText("aboutBox.mesg0")) + SerialFormatter.implementationVersion;
		cpnVersion = String.valueOf(cpnVersion) + this.messages.getText("aboutBox.mesg1") + TextUtils.normalize(SerialFormatter.implementationTitle);
		// File.lastModified gives milliseconds since the epoch, or 0 if the jar is missing, and
		// the raw number is appended.
		cpnVersion = String.valueOf(cpnVersion) + this.messages.getText("aboutBox.mesg5") + jarFile.lastModified();
		cpnVersion = String.valueOf(cpnVersion) + this.messages.getText("aboutBox.mesg2") + serialPrefix;
		cpnVersion = String.valueOf(cpnVersion) + this.messages.getText("aboutBox.mesg6") + owner2;
		final JTextArea versionText = new JTextArea(cpnVersion);
		versionText.setBorder(new EmptyBorder(5, 10, 5, 10));
		versionText.setFont(new Font(null, 0, TextUtils.scale(12)));
		versionText.setEditable(false);
		versionText.setBackground(this.getBackground());
		middlePanel.add(versionText);
		final String mesg3 = this.messages.getText("aboutBox.mesg3");
		final JTextArea chequeCopyTxt = new JTextArea(mesg3);
		chequeCopyTxt.setBorder(new EmptyBorder(5, 10, 5, 10));
		chequeCopyTxt.setFont(new Font(null, 0, TextUtils.scale(12)));
		chequeCopyTxt.setEditable(false);
		chequeCopyTxt.setBackground(this.getBackground());
		middlePanel.add(chequeCopyTxt);
		this.getContentPane().add(middlePanel, "Center");
		final JButton okButton = new JButton(this.messages.getText("button.ok"));
		// A single OkListener instance serves the button, Enter and the second Escape binding.
		final OkListener okListener = new OkListener(this);
		okButton.addActionListener(okListener);
		okButton.setIcon(IconLoader.load("images/ok24.png"));
		final JPanel bottomPanel = new JPanel();
		bottomPanel.add(okButton);
		this.getRootPane().setDefaultButton(okButton);
		// Key code 10 is Enter and condition 2 is WHEN_IN_FOCUSED_WINDOW, so Enter runs OK
		// wherever focus is in the dialog.
		this.getRootPane().registerKeyboardAction(okListener, KeyStroke.getKeyStroke(10, 0), 2);
		this.getContentPane().add(bottomPanel, "South");
		bottomPanel.registerKeyboardAction(okListener, KeyStroke.getKeyStroke(27, 0), 2);
		this.addWindowListener(new FocusOnOpenListener(this, okButton));
		// pack runs after all content is added so the size fits it; the box is then centred over
		// its owner.
		this.pack();
		this.setResizable(true);
		this.setLocationRelativeTo(owner);
	}
}
