/*
 * A modal dialog for interface settings: language, interface font, font and icon zoom, what opens
 * at startup, and theme. buildUi fills each control from MainFrame's static settings. It attaches
 * item listeners that copy the language, font and startup choices into package-visible fields,
 * while the sizes and theme are read straight from their controls when saving. Save goes through
 * ZoomRestartListener, which calls saveSettings and, only if that returns true, shows a restart
 * notice and disposes the dialog. A changed language also reloads the owner frame.
 */
package com.garsazo.cheque.app;

import java.awt.FlowLayout;
import java.awt.GraphicsEnvironment;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Arrays;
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
import com.garsazo.cheque.ui.DatabaseManager;
import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.Messages;
import com.garsazo.cheque.ui.NoteHelper;
import com.garsazo.cheque.ui.WrapLayout;

public final class ZoomSettingsDialog extends JDialog {
    /**
     * Label of the first font entry; saveSettings does not store it as a family name.
     */
    String uiFont = "Default Font";
    private JFrame owner;
    Messages localizer;
    /**
     * Holds a ZoomRestartListener, so Save means save, then notify, then close.
     */
    private ActionListener saveAction;
    private ActionListener cancelAction;
    private JComboBox fontSizeBox;
    private JComboBox iconSizeBox;
    /**
     * Package-visible so that StartupItemListener can read its selected index.
     */
    JComboBox startupBox;
    /**
     * Starts from the current setting, so saving without touching the box writes the existing
     * value back.
     */
    String startupChoice = MainFrame.defaultWorkspace;
    private JRadioButton classicRadio;
    private JRadioButton flatRadio;
    private JRadioButton darkRadio;
    /**
     * Captured when the dialog is constructed. saveSettings compares it with selectedLanguage to
     * decide whether to store LANG and reload.
     */
    private String initialLanguage = MainFrame.language;
    /**
     * Updated by LanguageItemListener each time the selection changes.
     */
    String selectedLanguage = MainFrame.language;

    public ZoomSettingsDialog(JFrame owner, Messages localizer) {
        super(owner, "", true);
        JRootPane rootPane = this.getRootPane();
        // Escape closes the dialog whichever child has focus.
        InputMap imap = rootPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        imap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");
        ActionMap amap = rootPane.getActionMap();
        amap.put("escape", new ZoomEscapeAction(this));
        this.saveAction = new ZoomRestartListener(this);
        this.cancelAction = new ZoomCancelListener(this);
        this.owner = owner;
        this.localizer = localizer;
    }

    public final void buildUi() {
        // Eleven zoom percentages, shared by the font and icon boxes.
        String[] fontSize = new String[]{"50", "75", "90", "100", "110", "125", "150", "175", "200", "250", "300"};
        String[] startupWith = new String[]{this.localizer.getString2("zoomFrame.startupFirstFolder"), this.localizer.getString2("zoomFrame.startupLastOpenFolder"), this.localizer.getString2("zoomFrame.startupDashboard")};
        this.setTitle(this.localizer.getString2("zoomFrame.zoom"));
        JPanel mainPanel = new JPanel(new WrapLayout());
        mainPanel.add(new JLabel(String.valueOf(this.localizer.getString2("menu.language")) + " : "));
        Vector<String> languageVector = new Vector<String>();
        languageVector.add(this.localizer.getString2("menu.english"));
        languageVector.add(this.localizer.getString2("menu.french"));
        languageVector.add(this.localizer.getString2("menu.tchinese"));
        languageVector.add(this.localizer.getString2("menu.schinese"));
        JComboBox<String> languageBox = new JComboBox<String>(languageVector);
        // The listener is attached before the preset selection below. A code other than EN
        // therefore fires it and rewrites selectedLanguage with the same code, while EN keeps
        // index 0 and fires nothing.
        languageBox.addItemListener(new LanguageItemListener(this, languageBox));
        String string = this.initialLanguage;
        // Maps the stored code to a position: EN→0, FR→1, ZH→2, GB→3. Any other code leaves index
        // 0 selected while selectedLanguage keeps that code, so saving treats the language as
        // unchanged.
        switch (string.hashCode()) {
            case 2217: {
                if (!string.equals("EN")) {
                    languageBox.setSelectedIndex(0);
                    break;
                }
                languageBox.setSelectedIndex(0);
                break;
            }
            case 2252: {
                if (!string.equals("FR")) {
                    languageBox.setSelectedIndex(0);
                    break;
                }
                languageBox.setSelectedIndex(1);
                break;
            }
            case 2267: {
                if (!string.equals("GB")) {
                    languageBox.setSelectedIndex(0);
                    break;
                }
                languageBox.setSelectedIndex(3);
                break;
            }
            case 2862: {
                if (!string.equals("ZH")) {
                    languageBox.setSelectedIndex(0);
                    break;
                }
                languageBox.setSelectedIndex(2);
                break;
            }
            default: {
                languageBox.setSelectedIndex(0);
            }
        }
        JPanel languagePanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
        languagePanel.add(languageBox);
        mainPanel.add(languagePanel);
        GraphicsEnvironment e = GraphicsEnvironment.getLocalGraphicsEnvironment();
        String[] fontFamilies = e.getAvailableFontFamilyNames();
        // Reloaded from MainFrame here, replacing the field's initial "Default Font" value.
        this.uiFont = MainFrame.fontName;
        // The array is one slot longer than the family list. Slot 0 holds "Default Font", so
        // family i lands at slot i+1, and 120 families give 121 items.
        String[] uiFonts = new String[fontFamilies.length + 1];
        uiFonts[0] = "Default Font";
        for (int i = 0; i < fontFamilies.length; ++i) {
            uiFonts[i + 1] = fontFamilies[i];
        }
        JComboBox<String> fontBox = new JComboBox<String>(uiFonts);
        // Selected before the listener is attached, so setting the preset does not rewrite uiFont.
        fontBox.setSelectedItem(this.uiFont);
        fontBox.addItemListener(new UiFontItemListener(this, fontBox));
        // The font box is added only when the status bar is hidden, but uiFont is saved either
        // way.
        if (!MainFrame.showStatusBar) {
            mainPanel.add(new JLabel(String.valueOf(this.localizer.getString2("zoomFrame.uifont")) + " : "));
            JPanel fontPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
            fontPanel.add(fontBox);
            mainPanel.add(fontPanel);
        }
        mainPanel.add(new JLabel(String.valueOf(this.localizer.getString2("zoomFrame.font")) + " : "));
        Vector<String> fontSizeList = new Vector<String>(Arrays.asList(fontSize));
        this.fontSizeBox = new JComboBox<String>(fontSizeList);
        // Zero counts as unset and is shown as 100 percent. Any other value is matched by its
        // text, so 125 selects "125".
        if (MainFrame.fontZoom == 0) {
            this.fontSizeBox.setSelectedItem("100");
        } else {
            this.fontSizeBox.setSelectedItem(String.valueOf(MainFrame.fontZoom));
        }
        JPanel fontSizePanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
        fontSizePanel.add(this.fontSizeBox);
        mainPanel.add(fontSizePanel);
        mainPanel.add(new JLabel(String.valueOf(this.localizer.getString2("zoomFrame.icon")) + " : "));
        // A separate Vector over the same labels, so the two boxes keep independent selections.
        Vector<String> iconSizeList = new Vector<String>(Arrays.asList(fontSize));
        this.iconSizeBox = new JComboBox<String>(iconSizeList);
        if (MainFrame.iconZoom == 0) {
            this.iconSizeBox.setSelectedItem("100");
        } else {
            this.iconSizeBox.setSelectedItem(String.valueOf(MainFrame.iconZoom));
        }
        JPanel iconSizePanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
        iconSizePanel.add(this.iconSizeBox);
        mainPanel.add(iconSizePanel);
        mainPanel.add(new JLabel(String.valueOf(this.localizer.getString2("zoomFrame.startupOpen")) + " : "));
        Vector<String> startupWithList = new Vector<String>(Arrays.asList(startupWith));
        this.startupBox = new JComboBox<String>(startupWithList);
        String workspaceCode = MainFrame.defaultWorkspace;
        // Maps the stored startup code to a position: FIRST_CHEQUE_BOOK→0,
        // LAST_OPEN_CHEQUE_BOOK→1, DASHBOARD→2. Any other code leaves the first position shown
        // while startupChoice keeps that code.
        switch (workspaceCode.hashCode()) {
            case 249795352: {
                if (workspaceCode.equals("FIRST_CHEQUE_BOOK")) {
                    this.startupBox.setSelectedIndex(0);
                    break;
                }
                break;
            }
            case 1335338587: {
                if (workspaceCode.equals("LAST_OPEN_CHEQUE_BOOK")) {
                    this.startupBox.setSelectedIndex(1);
                    break;
                }
                break;
            }
            case 1738734196: {
                if (workspaceCode.equals("DASHBOARD")) {
                    this.startupBox.setSelectedIndex(2);
                    break;
                }
                break;
            }
        }
        this.startupBox.setSelectedItem(MainFrame.defaultWorkspace);
        // Attached after the presets so that loading them does not change startupChoice.
        this.startupBox.addItemListener(new StartupItemListener(this));
        JPanel startupPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
        startupPanel.add(this.startupBox);
        mainPanel.add(startupPanel);
        mainPanel.add(new JLabel(String.valueOf(this.localizer.getString2("zoomFrame.theme")) + " : "));
        JPanel themePanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
        this.classicRadio = new JRadioButton(this.localizer.getString2("zoomFrame.themeClassic"));
        this.flatRadio = new JRadioButton(this.localizer.getString2("zoomFrame.themeFlat"));
        this.darkRadio = new JRadioButton(this.localizer.getString2("zoomFrame.themeDark"));
        // The group allows only one theme to be selected at a time.
        ButtonGroup group = new ButtonGroup();
        group.add(this.flatRadio);
        group.add(this.darkRadio);
        group.add(this.classicRadio);
        // Any value other than FLAT or DARK selects classic, and saving then stores CLASSIC.
        if (MainFrame.lookAndFeel.equals("FLAT")) {
            this.flatRadio.setSelected(true);
        } else if (MainFrame.lookAndFeel.equals("DARK")) {
            this.darkRadio.setSelected(true);
        } else {
            this.classicRadio.setSelected(true);
        }
        themePanel.add(this.flatRadio);
        themePanel.add(this.darkRadio);
        themePanel.add(this.classicRadio);
        mainPanel.add(themePanel);
        this.getContentPane().add(NoteHelper.wrapComponent(mainPanel), "Center");
        JButton saveButton = new JButton(this.localizer.getString2("button.save"));
        saveButton.setIcon(IconLoader.loadIcon("images/ok16.png"));
        saveButton.addActionListener(this.saveAction);
        JButton cancelButton = new JButton(this.localizer.getString2("button.cancel"));
        cancelButton.setIcon(IconLoader.loadIcon("images/cancel16.png"));
        cancelButton.addActionListener(this.cancelAction);
        JPanel buttonPanel = NoteHelper.createButtonPanel(saveButton, cancelButton);
        this.getContentPane().add(buttonPanel, "South");
        this.pack();
        this.setResizable(false);
        this.setLocation(this.owner.getToolkit().getScreenSize().width / 2 - this.owner.getWidth() / 2, this.owner.getToolkit().getScreenSize().height / 2 - this.owner.getHeight() / 2);
        this.setLocationRelativeTo(this.owner);
        // The dialog is modal, so this call returns only once Save, Cancel or Escape disposes it.
        this.setVisible(true);
    }

    /**
     * One DbPatch object is reused, and each save writes under the key set just before it. Only
     * the startup choice and the language reach MainFrame at once. Font, zoom and theme are only
     * stored, which is why a restart notice follows. Key names are stored text, so renaming one
     * leaves rows saved under the old name unread. Returns false when the settings were not
     * stored.
     */
    final boolean saveSettings() {
        // try-with-resources closes the connection on every path, including when a save throws.
        try (Connection con = DatabaseManager.getConnection()) {
            DbPatch patch = new DbPatch();
            patch.setPatchName("UI_FONT");
            // The "Default Font" entry is stored as a blank value, so no family name is written
            // for it.
            if (this.uiFont.equals("Default Font")) {
                patch.setPatchVersion("");
            } else {
                patch.setPatchVersion(this.uiFont);
            }
            patch.save(con);
            patch.setPatchName("ZOOM_FONT");
            // The box items are strings, so the cast holds; the stored text is the percentage,
            // such as "125".
            patch.setPatchVersion((String)this.fontSizeBox.getSelectedItem());
            patch.save(con);
            patch.setPatchName("ZOOM_ICON");
            patch.setPatchVersion((String)this.iconSizeBox.getSelectedItem());
            patch.save(con);
            patch.setPatchName("UI_START_WTIH");
            patch.setPatchVersion(this.startupChoice);
            patch.save(con);
            // Applied at once, unlike the values above, and before the theme and language writes,
            // so a later failure still leaves this change in MainFrame.
            MainFrame.defaultWorkspace = this.startupChoice;
            patch.setPatchName("THEME");
            if (this.flatRadio.isSelected()) {
                patch.setPatchVersion("FLAT");
            } else if (this.darkRadio.isSelected()) {
                patch.setPatchVersion("DARK");
            } else {
                patch.setPatchVersion("CLASSIC");
            }
            patch.save(con);
            // Case is ignored, so "fr" against "FR" counts as unchanged and skips both the LANG
            // write and the reload.
            if (!this.initialLanguage.equalsIgnoreCase(this.selectedLanguage)) {
                // The localizer is switched first, so any text built after this point uses the new
                // language.
                this.localizer.setLanguage(this.selectedLanguage);
                patch.setPatchName("LANG");
                patch.setPatchVersion(this.selectedLanguage);
                patch.save(con);
                MainFrame.language = this.selectedLanguage;
            }
            con.close();
            // The reload runs after the connection is closed, and only when the language changed.
            if (this.initialLanguage.equalsIgnoreCase(this.selectedLanguage)) return true;
            ((MainFrame)this.owner).reload(true);
            return true;
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (AppException e) {
            e.printStackTrace();
        }
        return false;
    }
}
