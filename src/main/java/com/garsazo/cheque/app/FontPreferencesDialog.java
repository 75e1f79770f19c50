/*
 * Lets the user pick the document font and font size, loading the current choices from the
 * database entries DOC_FONT, DOC_FONT_LIST and DOC_FONT_SIZE and writing them back on Save. The
 * font box holds four built-in fonts followed by user-added fonts parsed from fontList, whose
 * entries have the form "name%_%_%file" and are joined by ":_:_:". The package-private fields are
 * shared with the selection, add-font and save listeners, which update them while the modal dialog
 * is open. Saving a font at index 3 or above also copies a font file to customfont.ttf in the font
 * directory.
 */
package com.garsazo.cheque.app;

import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.ActionMap;
import javax.swing.ButtonGroup;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;

import com.garsazo.cheque.report.DbPatch;
import com.garsazo.cheque.ui.AppException;
import com.garsazo.cheque.ui.ChequeBook;
import com.garsazo.cheque.ui.DatabaseManager;
import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.Messages;
import com.garsazo.cheque.ui.NoteHelper;
import com.garsazo.cheque.ui.WrapLayout;

public final class FontPreferencesDialog extends JDialog
{
	/**
	 * Replaced by new labelled buttons each time buildContentPanel runs; saveSettings reads
	 * whichever buttons were built last.
	 */
	private JRadioButton largerButton = new JRadioButton();
	private JRadioButton largeButton = new JRadioButton();
	private JRadioButton mediumButton = new JRadioButton();
	private JRadioButton smallButton = new JRadioButton();
	private JRadioButton smallerButton = new JRadioButton();

	/**
	 * The stored DOC_FONT value: a built-in key such as "Helvetica", or the display name of an
	 * added font; it is reset to "Helvetica" before each load.
	 */
	String selectedFont = "Helvetica";
	/**
	 * For example "Kai%_%_%kai.ttf:_:_:Ming%_%_%ming.ttf"; entry n sits at combo index 4 + n.
	 */
	String fontList = "";
	/**
	 * Combo indexes 0 to 3 map to the built-in keys; 4 and above point into fontList.
	 */
	int selectedFontIndex = 0;

	JFrame owner;
	Messages messages;

	private ActionListener saveListener;
    private ActionListener cancelListener;

	public FontPreferencesDialog(JFrame owner, Messages messages )
	{
		super(owner, "", true);

		JRootPane rootPane = this.getRootPane();
		InputMap inputMap = rootPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");
		ActionMap actionMap = rootPane.getActionMap();
		actionMap.put("escape", new CloseDialogAction5(this));

		saveListener = new SaveFontPreferencesListener(this);
        cancelListener = new CancelPreferencesListener2(this);

		this.owner = owner;
		this.messages = messages;
	}

    public final void showDialog()
	{
		this.setTitle(messages.getString2("preferencesFrame.preferences"));

		Container contentPane = getContentPane();
	    // Built here rather than in the constructor, so the stored settings are read when the
	    // dialog is shown.
	    contentPane.add(NoteHelper.wrapComponent(buildContentPanel()), "Center");

	    JButton saveButton = new JButton(messages.getString2("button.save"));
	    saveButton.setIcon(IconLoader.loadIcon("images/ok16.png"));
	    saveButton.addActionListener(this.saveListener);

	    JButton cancelButton = new JButton(messages.getString2("button.cancel"));
	    cancelButton.setIcon(IconLoader.loadIcon("images/cancel16.png"));
	    cancelButton.addActionListener(this.cancelListener);

	    contentPane.add(NoteHelper.createButtonPanel(saveButton, cancelButton), "South");

	    pack();
	    this.setResizable(false);
        this.setLocation(
       		(owner.getToolkit().getScreenSize().width / 2 - owner.getWidth() / 2),
      		(owner.getToolkit().getScreenSize().height / 2 - owner.getHeight() / 2) );
	    this.setLocationRelativeTo(owner);

	    setVisible(true);
	}

	private JPanel buildContentPanel()
	{
		JPanel panel = new JPanel();
		panel.setLayout(new WrapLayout());

		panel.add(new JLabel(messages.getString2("preferencesFrame.documentFontType") + " : "));

		// Font
		JPanel panelFont = new JPanel(new FlowLayout(FlowLayout.LEADING));
		// Localized labels for the four built-ins; their order must match the index checks here
		// and in saveSettings.
		Vector<String> fontsZh = new Vector<>();
		fontsZh.add(messages.getString2("menu.helvetica"));
		fontsZh.add(messages.getString2("menu.times"));
		fontsZh.add(messages.getString2("menu.courier"));
		fontsZh.add(messages.getString2("menu.chineseFont"));

		selectedFont = "Helvetica";
		fontList = "";
		String[] fonts;
		try (Connection conn = DatabaseManager.getConnection())
		{
			DbPatch patch = new DbPatch();

			patch.setPatchName("DOC_FONT");
			// A non-empty version read after insertPatch replaces the default; database failures
			// are caught below and also keep the defaults.
			patch.insertPatch(conn);
			if (patch.getPatchVersion().length() != 0)
				selectedFont = patch.getPatchVersion();

			patch.setPatchName("DOC_FONT_LIST");
			patch.insertPatch(conn);
			if (patch.getPatchVersion().length() != 0)
				fontList = patch.getPatchVersion();
		}
		catch (AppException | SQLException e)
		{
		}

		// A blank fontList gives no added fonts, because splitting it would still yield one entry.
		fonts = new String[0];
		if (fontList.trim().length()>0)
		{
			fonts = fontList.split(":_:_:");
		}
		for (int i=0; i<fonts.length; i++ )
		{
			// Only the name part before "%_%_%" is shown; saveSettings reads the file part back.
			fontsZh.add(fonts[i].split("%_%_%")[0]);
		}
		JComboBox fontField = new JComboBox<>(fontsZh);
		// Built-ins are matched by their stored key because their labels are localized; an added
		// font is matched by name, and a name not in the box leaves the first item selected.
		if (selectedFont.equals("Helvetica"))
		{
			fontField.setSelectedIndex(0);
		}
		else if (selectedFont.equals("Times"))
		{
			fontField.setSelectedIndex(1);
		}
		else if (selectedFont.equals("Courier"))
		{
			fontField.setSelectedIndex(2);
		}
		else if (selectedFont.equals("ChineseFont"))
		{
			fontField.setSelectedIndex(3);
		}
		else
		{
			fontField.setSelectedItem(selectedFont);
		}
		// start from the stored choice so saving without a change keeps it
		selectedFontIndex = fontField.getSelectedIndex();
		// Added after the initial selection, so building the box fires no listener.
		fontField.addItemListener(new FontSelectionListener(this, fontField));
		panelFont.add(fontField);

		JButton buttonFont = new JButton(messages.getString2("fontFrame.addFont"));
		buttonFont.addActionListener(new AddFontListener(this, fontField));
		panelFont.add(buttonFont);

		panel.add(panelFont);

		// Size
		panel.add(new JLabel(messages.getString2("preferencesFrame.documentFontSize") + " : "));

		JPanel panelSubUnit = new JPanel(new FlowLayout(FlowLayout.LEADING));

		largerButton = new JRadioButton(messages.getString2("menu.larger"));
		largeButton = new JRadioButton(messages.getString2("menu.large"));
		mediumButton = new JRadioButton(messages.getString2("menu.medium"));
		smallButton = new JRadioButton(messages.getString2("menu.small"));
		smallerButton = new JRadioButton(messages.getString2("menu.smaller"));

		// Used when DOC_FONT_SIZE is empty or cannot be read; an unknown stored value selects no
		// button.
		String fontSize = "MEDIUM";
		try (Connection conn = DatabaseManager.getConnection())
		{
			DbPatch patch = new DbPatch();

			patch.setPatchName("DOC_FONT_SIZE");
			patch.insertPatch(conn);
			if (patch.getPatchVersion().length() != 0)
				fontSize = patch.getPatchVersion();
		}
		catch (AppException | SQLException e)
		{
		}

		if (fontSize.equals("LARGER"))
			largerButton.setSelected(true);
		else if (fontSize.equals("LARGE"))
			largeButton.setSelected(true);
		else if (fontSize.equals("MEDIUM"))
			mediumButton.setSelected(true);
		else if (fontSize.equals("SMALL"))
			smallButton.setSelected(true);
		else if (fontSize.equals("SMALLER"))
			smallerButton.setSelected(true);

		ButtonGroup sizeGroup = new ButtonGroup();
		sizeGroup.add(largerButton);
		sizeGroup.add(largeButton);
		sizeGroup.add(mediumButton);
		sizeGroup.add(smallButton);
		sizeGroup.add(smallerButton);

		panelSubUnit.add(largerButton);
		panelSubUnit.add(largeButton);
		panelSubUnit.add(mediumButton);
		panelSubUnit.add(smallButton);
		panelSubUnit.add(smallerButton);

		panel.add(panelSubUnit);

		return panel;
	}

	// SAVE PREFERENCES
	final void saveSettings()
	{
		// Writes the three entries on one connection and commits once; on any exception the stack
		// trace is printed and the dialog stays open, because dispose is skipped.
		try (Connection conn = DatabaseManager.getConnection())
		{
			DbPatch patch = new DbPatch();

			patch.setPatchName("DOC_FONT");
			// Maps the index back to the stored key, so index 1 saves "Times"; an added font saves
			// its display name from selectedFont.
			if (selectedFontIndex==0)
				patch.setPatchVersion("Helvetica");
			else if (selectedFontIndex==1)
				patch.setPatchVersion("Times");
			else if (selectedFontIndex==2)
				patch.setPatchVersion("Courier");
			else if (selectedFontIndex==3)
				patch.setPatchVersion("ChineseFont");
			else
				patch.setPatchVersion(this.selectedFont);
			patch.save(conn);

			// Index 3 copies kaiu.ttf from the resource directory to font/customfont.ttf, index 4
			// and above copy the added font's own file there instead, and indexes 0 to 2 copy
			// nothing.
			if (selectedFontIndex>2)
			{
				if (selectedFontIndex==3)
				{
					File destinationFile = new File(DbPatch.resolvePath("font"), "customfont.ttf");
					ChequeBook.copyFile(new File(DbPatch.resolvePath("resource"), "kaiu.ttf"), destinationFile);
				}
				else
				{
					// copy the chosen added font's file to the custom font file
					String[] fonts = fontList.split(":_:_:");
					int index = selectedFontIndex - 4;
					// With fontList "Kai%_%_%kai.ttf:_:_:Ming%_%_%ming.ttf" and selectedFontIndex
					// 5, index is 1 and fileFont is "ming.ttf".
					String fileFont = fonts[index].split("%_%_%")[1];
					ChequeBook.copyFile(new File(DbPatch.resolvePath("font"), fileFont), new File(DbPatch.resolvePath("font"), "customfont.ttf"));
				}
			}

			patch.setPatchName("DOC_FONT_LIST");
			// Stores the fonts added while the dialog was open; until this point they exist only
			// in memory and as copied files.
			patch.setPatchVersion(fontList);
			patch.save(conn);

			patch.setPatchName("DOC_FONT_SIZE");
			if (this.largerButton.isSelected())
				patch.setPatchVersion("LARGER");
			else if (this.largeButton.isSelected())
				patch.setPatchVersion("LARGE");
			else if (this.mediumButton.isSelected())
				patch.setPatchVersion("MEDIUM");
			else if (this.smallButton.isSelected())
				patch.setPatchVersion("SMALL");
			else if (this.smallerButton.isSelected())
				patch.setPatchVersion("SMALLER");
			patch.save(conn);

            conn.commit();

            this.dispose();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

}
