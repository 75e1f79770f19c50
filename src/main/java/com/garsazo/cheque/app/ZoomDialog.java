/*
 * Builds a modal dialog for choosing the interface language and the font and icon zoom levels,
 * starting from MainFrame's static language, fontZoom and iconZoom. The constructor wires Escape,
 * Save and Cancel handlers and stores the owner and the message source. display() then lays out a
 * message, a form of three label-and-combo rows and the button row, and shows the dialog.
 * fontCombo and iconCombo are package-visible fields rather than locals, and language and
 * selectedLanguage both start as the current language.
 */
package com.garsazo.cheque.app;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

import com.garsazo.cheque.ui.WrapLayout;
import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.Messages;

public final class ZoomDialog extends JDialog {
	JFrame owner;
	Messages settings;
	boolean busy;
	String language = MainFrame.language;

	String selectedLanguage = MainFrame.language;

	JComboBox fontCombo;
	JComboBox iconCombo;
	private ActionListener saveListener;

	private ActionListener cancelListener;

	public ZoomDialog(JFrame owner, Messages settings) {
		super(owner, "", true);
		// Escape closes the dialog from any field.
		getRootPane().getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");

		// The input map binds Escape to the key "escape" and this entry supplies its action, so
		// the two names must match.
		getRootPane().getActionMap().put("escape", new ZoomDialogEscapeAction(this));

		this.busy = false;

		// Each listener is created once here and attached to the new buttons every time
		// createButtons runs.
		this.saveListener = new ZoomDialogSaveListener(this);

		this.cancelListener = new CancelListener11(this);
		this.owner = owner;
		this.settings = settings;
	}

	public final void display() {
		// Index 0 is the localized automatic choice. The remaining entries are percentage strings,
		// which are matched as text against the stored zoom values below.
		String[] zoomLevels = { this.settings.getText("zoomFrame.auto"), "50", "75", "100", "110", "125", "150",
				"175", "200", "250", "300" };

		setTitle(this.settings.getText("zoomFrame.zoom"));

		JPanel mainPanel = new JPanel();
		// The message is placed above the form.
		mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.PAGE_AXIS));
		mainPanel.add(ChequeAppUtils.createMessagePanel("zoomFrame.textMesg", null));
		JPanel formPanel = new JPanel(new WrapLayout());

		formPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

		formPanel.add(new JLabel(this.settings.getText("menu.language") + " : "));
		// The variable part is reused as a Vector of language names, then as a panel, then as each
		// zoom list, which is why every use needs a cast.
		Object part = new Vector();
		((Vector) part).add(this.settings.getText("menu.english"));
		((Vector) part).add(this.settings.getText("menu.chinese"));
		// English is index 0 and Chinese is index 1. The listener is attached before the initial
		// selection is set, so choosing index 1 below fires an item event to it.
		final JComboBox languageCombo = new JComboBox((Vector) part);
		languageCombo.addItemListener(new ZoomDialogLanguageListener(this, languageCombo));

		// The switch on the string's hash is followed by an equals check. "EN" selects index 0,
		// "ZH" selects index 1, and any other value, including one whose hash collides, falls back
		// to index 0.
		switch (this.language.hashCode()) {
		case 2217: {
			if (this.language.equals("EN")) {
				languageCombo.setSelectedIndex(0);
			} else {
				languageCombo.setSelectedIndex(0);
			}
		}
			break;
		case 2862: {
			if (this.language.equals("ZH")) {
				languageCombo.setSelectedIndex(1);
			} else {
				languageCombo.setSelectedIndex(0);
			}
		}
			break;
		default:
			languageCombo.setSelectedIndex(0);
		}

		// The combo lines up with the start edge of its cell.
		part = new JPanel(new FlowLayout(FlowLayout.LEADING));
		((JPanel) part).add(languageCombo);
		formPanel.add((Component) part);

		formPanel.add(new JLabel(this.settings.getText("zoomFrame.font") + " : "));
		part = new Vector(Arrays.asList(zoomLevels));
		this.fontCombo = new JComboBox((Vector) part);
		// A stored zoom of 0 means the automatic entry; any other value is looked up by its text,
		// so 125 selects "125".
		if (MainFrame.fontZoom == 0)
			this.fontCombo.setSelectedIndex(0);
		else {
			// A value with no matching entry, such as 120, leaves the combo on its first item, the
			// automatic choice, because the combo is not editable.
			this.fontCombo.setSelectedItem(MainFrame.fontZoom + "");
		}
		final JPanel fontPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
		fontPanel.add(this.fontCombo);
		formPanel.add(fontPanel);

		formPanel.add(new JLabel(this.settings.getText("zoomFrame.icon") + " : "));
		part = new Vector(Arrays.asList(zoomLevels));
		this.iconCombo = new JComboBox((Vector) part);
		// The icon zoom follows the same rule as the font zoom: 0 means automatic, and any other
		// value is matched as text.
		if (MainFrame.iconZoom == 0)
			this.iconCombo.setSelectedIndex(0);
		else {
			this.iconCombo.setSelectedItem(MainFrame.iconZoom + "");
		}
		final JPanel iconPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
		iconPanel.add(this.iconCombo);
		formPanel.add(iconPanel);

		mainPanel.add(formPanel);
		getContentPane().add(mainPanel, "Center");

		getContentPane().add(createButtons(), "South");
		pack();
		setResizable(true);

		// This screen-centred position is replaced by setLocationRelativeTo below, which centres
		// the packed dialog over the owner.
		setLocation(this.owner.getToolkit().getScreenSize().width / 2 - this.owner.getWidth() / 2,
				this.owner.getToolkit().getScreenSize().height / 2 - this.owner.getHeight() / 2);

		setLocationRelativeTo(this.owner);
		// The dialog is modal, so this call blocks until the dialog is closed.
		setVisible(true);
	}

	/**
	 * Builds a one-row grid of equal-width Save and Cancel buttons with icons, wrapped in a plain
	 * panel so the grid keeps its preferred size instead of stretching across the south area.
	 */
	private JPanel createButtons() {
		JPanel panel = new JPanel();
		JPanel buttonGrid = new JPanel(new GridLayout(1, 2, 5, 5));
		JButton button = new JButton(this.settings.getText("button.save"));
		button.setIcon(IconLoader.loadIcon("images/ok24.png"));
		button.addActionListener(this.saveListener);
		buttonGrid.add(button);
		button = new JButton(this.settings.getText("button.cancel"));
		button.setIcon(IconLoader.loadIcon("images/cancel24.png"));
		button.addActionListener(this.cancelListener);
		buttonGrid.add(button);

		panel.add(buttonGrid);
		return panel;
	}
}
