/*
 * Modal dialog for choosing the number-system style and storing it. showDialog builds a combo box
 * that starts at MainFrame.numberStyle, and NumberSystemChangeListener copies each pick into
 * numberSystem. Save calls saveSettings, which writes the value as the NUMBER_SYSTEM DbPatch row,
 * commits, updates MainFrame.numberStyle and closes the dialog. Cancel and Escape only dispose the
 * dialog, so neither the database nor MainFrame.numberStyle changes.
 */
package com.garsazo.cheque.app;

import com.garsazo.cheque.report.DbPatch;
import com.garsazo.cheque.report.DisplayPair;
import com.garsazo.cheque.ui.DatabaseManager;
import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.Messages;
import com.garsazo.cheque.ui.NoteHelper;
import com.garsazo.cheque.ui.WrapLayout;

import java.awt.FlowLayout;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.util.Vector;

import javax.swing.ActionMap;
import javax.swing.BoxLayout;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;

public final class NumberSystemDialog extends JDialog
{
    private JFrame parentFrame;
    private Messages labels;
    private ActionListener saveListener;
    private ActionListener cancelListener;
    /**
     * Holds the value (not the label) of the chosen DisplayPair; it is package-visible so the
     * change listener can write it and saveSettings can store it.
     */
    String numberSystem;
    
    public NumberSystemDialog(JFrame parent, final Messages labels) {
        super(parent, "", true);
        // Default until showDialog copies MainFrame.numberStyle into it.
        this.numberSystem = "Standard";
        final JRootPane rootPane = this.getRootPane();
        // Esc closes the dialog from any focused control.
        final InputMap inputMap = rootPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");
        final ActionMap map = rootPane.getActionMap();
        map.put("escape", new EscapeCloseAction4(this));
        this.saveListener = new SaveSettingsListener(this);
        this.cancelListener = new CancelDialogListener(this);
        this.parentFrame = parent;
        this.labels = labels;
    }
    
    public final void showDialog() {
        final JPanel panel;
        panel = new JPanel();
        panel.setLayout(new BoxLayout(panel, BoxLayout.PAGE_AXIS));
        panel.add(PdfUtils.buildMessagePanel("textMesg.number", (String[]) null));
        this.setTitle(this.labels.getString2("menu.currencyLabel"));
        final JPanel rowPanel = new JPanel(new WrapLayout());
        // Starting from the stored style means that saving without a change writes the same value
        // back.
        this.numberSystem = MainFrame.numberStyle;
        final Vector choices;
        choices = new Vector();
        // Each DisplayPair pairs a shown label with a stored value; for example, choosing
        // "Madagascar" stores "French_2".
        choices.add(new DisplayPair("Standard", "Standard"));
        choices.add(new DisplayPair("Standard (Comma, Dash)", "Custom_COMMA_DASH"));
        choices.add(new DisplayPair("France (Full Words)", "French_Standard"));
        choices.add(new DisplayPair("France (Simplified)", "French"));
        choices.add(new DisplayPair("German", "German"));
        choices.add(new DisplayPair("Spanish", "Spanish"));
        choices.add(new DisplayPair("India", "India"));
        choices.add(new DisplayPair("Indonesia", "Indonesia"));
        choices.add(new DisplayPair("Arabic (AED)", "Arabic_AED"));
        choices.add(new DisplayPair("Arabic (BHD)", "Arabic_BHD"));
        choices.add(new DisplayPair("Arabic (EGP)", "Arabic_EGP"));
        choices.add(new DisplayPair("Arabic (JOD)", "Arabic_JOD"));
        choices.add(new DisplayPair("Arabic (KWD)", "Arabic_KWD"));
        choices.add(new DisplayPair("Arabic (OMR)", "Arabic_OMR"));
        choices.add(new DisplayPair("Arabic (QAR)", "Arabic_QAR"));
        choices.add(new DisplayPair("Arabic (SAR)", "Arabic_SAR"));
        choices.add(new DisplayPair("Madagascar", "French_2"));
        // Chinese number systems are only offered for Chinese languages
        if (this.labels.getLanguage().equalsIgnoreCase("zh") || this.labels.getLanguage().equalsIgnoreCase("gb")) {
            choices.add(new DisplayPair(this.labels.getString2("chequeFrame.chi"), "CHI"));
            choices.add(new DisplayPair(this.labels.getString2("chequeFrame.schi"), "SCHI"));
        }
        final JComboBox comboBox = new JComboBox(choices);
        // The listener is attached before the preselection loop, so a setSelectedIndex call that
        // changes the selection also updates numberSystem.
        comboBox.addItemListener(new NumberSystemChangeListener(this, comboBox));
        // Values are matched ignoring case. If none matches, the combo stays on its first item and
        // numberSystem keeps the stored value. For example, a stored "CHI" with an English session
        // shows "Standard", yet saving without a change writes "CHI" back.
        for (int i = 0; i < choices.size(); ++i) {
            final DisplayPair displayPair;
            if (this.numberSystem.equalsIgnoreCase((displayPair = (DisplayPair)choices.get(i)).getValue())) {
                comboBox.setSelectedIndex(i);
                break;
            }
        }
        rowPanel.add(new JLabel(this.labels.getString2("numberFrame.system") + " : "));
        final JPanel comboPanel;
        comboPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
        comboPanel.add(comboBox);
        rowPanel.add(comboPanel);
        panel.add(rowPanel);
        this.getContentPane().add(NoteHelper.wrapComponent(panel), "Center");
        final JButton saveButton;
        saveButton = new JButton(this.labels.getString2("button.save"));
        saveButton.setIcon(IconLoader.loadIcon("images/ok16.png"));
        saveButton.addActionListener(this.saveListener);
        final JButton cancelButton;
        cancelButton = new JButton(this.labels.getString2("button.cancel"));
        cancelButton.setIcon(IconLoader.loadIcon("images/cancel16.png"));
        cancelButton.addActionListener(this.cancelListener);
        this.getContentPane().add(NoteHelper.createButtonPanel(saveButton, cancelButton), "South");
        this.pack();
        this.setResizable(false);
        this.setLocation(this.parentFrame.getToolkit().getScreenSize().width / 2 - this.parentFrame.getWidth() / 2, this.parentFrame.getToolkit().getScreenSize().height / 2 - this.parentFrame.getHeight() / 2);
        // setLocationRelativeTo centers the dialog over the parent frame, and that is the position
        // it shows at.
        this.setLocationRelativeTo(this.parentFrame);
        // The super call passes true, so the dialog is modal and setVisible blocks until dispose.
        this.setVisible(true);
    }
    
    /** The name SaveNumberSystemListener uses for saveSettings. */
    final void saveNumberSystem() {
        saveSettings();
    }

    /**
     * Stores numberSystem in one transaction, then applies it across the application. The commit
     * comes before MainFrame.numberStyle is set and the dialog disposed, so a failed save leaves
     * the running style unchanged and the dialog open. The exception is only printed.
     */
    final void saveSettings() {
        try (final Connection connection = DatabaseManager.getConnection()) {
            final DbPatch patch;
            patch = new DbPatch();
            patch.setPatchName("NUMBER_SYSTEM");
            // Trimming keeps stray spaces out of both the stored value and MainFrame.numberStyle.
            patch.setPatchVersion(this.numberSystem.trim());
            patch.save(connection);
            connection.commit();
            MainFrame.numberStyle = this.numberSystem.trim();
            this.dispose();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
}
