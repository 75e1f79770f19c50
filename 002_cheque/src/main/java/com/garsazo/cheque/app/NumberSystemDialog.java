/*
 * Lets the user pick a number-system setting from a fixed list and stores that choice.
 * layoutAndShow loads the current setting from AppSettings into the numberSystem field, fills a
 * combo box of label-value options and blocks in the modal setVisible, while
 * NumberSystemSelectionListener copies each selection's value into numberSystem. Save runs
 * saveNumberSystem, which writes the trimmed value under the key NUMBER_SYSTEM through a database
 * connection. Only after the commit does it update AppSettings and close the dialog; Cancel and
 * Escape just dispose it.
 */
package com.garsazo.cheque.app;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.util.Vector;

import javax.swing.ActionMap;
import javax.swing.BorderFactory;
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

import com.garsazo.cheque.io.ConnectionFactory;
import com.garsazo.cheque.ui.WrapLayout;
import com.garsazo.cheque.io.ImageLoader;
import com.garsazo.cheque.ui.Messages;
import com.garsazo.cheque.report.AppPaths;
import com.garsazo.cheque.report.ComboOption;

/**
 * <b>Number System Settings</b><br/><br/>
 * NumberSystemDialog lets the user choose the number system setting<br/>
 * from a list of options and stores the chosen value as a string.
 */
public final class NumberSystemDialog extends JDialog {

    private JFrame owner;
    private Messages messages;
    private ActionListener saveListener;
    private ActionListener cancelListener;
    /**
     * Holds the stored value, not the label, of the chosen option; the default is replaced from
     * AppSettings in layoutAndShow and then by each combo selection.
     */
    String numberSystem = "Standard";

    /**
     * Constructor For Number System Setting
     * @param owner a JFrame variable containing reference to parent frame 
     * @param messages a MessageBundle variable containing reference to global localize settings
     */
    public NumberSystemDialog(JFrame owner, Messages messages) {
        // Modal, so layoutAndShow returns only after save, cancel or Escape disposes the dialog.
        super(owner, "", true);
        JRootPane rootPane = getRootPane();
        InputMap inputMap = rootPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        inputMap.put(KeyStroke.getKeyStroke
            (KeyEvent.VK_ESCAPE, 0), "escape");
        ActionMap actionMap = rootPane.getActionMap();
        actionMap.put("escape", new NumberSystemEscapeAction(this));
        saveListener = new SaveNumberSystemListener(this);
        cancelListener = new CancelNumberSystemListener(this);
        this.owner = owner;
        this.messages = messages;
    }

    public final void layoutAndShow() {
        JPanel panel = new JPanel();
        panel.setLayout(new BoxLayout(panel, BoxLayout.PAGE_AXIS));
        String textMesg = "textMesg"+"."+"number";
        panel.add(SequenceGenerator.createMessagePanel("textMesg.number", (String[]) null));
        setTitle(messages.getString("menu.currencyLabel"));

        JPanel settingPanel = new JPanel(new WrapLayout());
        settingPanel.setBorder
            (BorderFactory.createEmptyBorder(10, 10, 10, 10));
       
        // Starting from the saved setting means Save without any change writes back the same
        // value, trimmed.
        numberSystem = AppSettings.numberSystem;
        
        Messages messages = this.messages;
        Vector comboData = new Vector();  
        
        // Each option pairs a shown label with the value that is compared and stored; for example
        // the label Arabic (AED) stores Arabic_AED.
        comboData.add(new ComboOption("Standard", "Standard"));
        comboData.add(new ComboOption("Standard (Comma, Dash)", "Custom_COMMA_DASH"));
        comboData.add(new ComboOption("French", "French"));
        comboData.add(new ComboOption("German", "German"));
        comboData.add(new ComboOption("Spanish", "Spanish"));
        comboData.add(new ComboOption("India", "India"));
        comboData.add(new ComboOption("Indonesia", "Indonesia"));
       
        comboData.add(new ComboOption("Arabic (AED)", "Arabic_AED"));
        comboData.add(new ComboOption("Arabic (BHD)", "Arabic_BHD"));
        comboData.add(new ComboOption("Arabic (EGP)", "Arabic_EGP"));
        comboData.add(new ComboOption("Arabic (JOD)", "Arabic_JOD"));
        comboData.add(new ComboOption("Arabic (KWD)", "Arabic_KWD"));
        comboData.add(new ComboOption("Arabic (OMR)", "Arabic_OMR"));
        comboData.add(new ComboOption("Arabic (QAR)", "Arabic_QAR"));
        comboData.add(new ComboOption("Arabic (SAR)", "Arabic_SAR"));
        
        // Chinese options only for Chinese languages
        if (messages.getLanguage().equalsIgnoreCase("zh") || messages.getLanguage().equalsIgnoreCase("gb")) {
            comboData.add(new ComboOption(messages.getString("chequeFrame.chi"), "CHI"));
            comboData.add(new ComboOption(messages.getString("chequeFrame.schi"), "SCHI"));
        }
       
        JComboBox comboBox = new JComboBox(comboData);
        
        // Added before the preselection below, so setSelectedIndex fires it and normalises
        // numberSystem to the option's spelling, for example india becomes India. Index 0 is
        // already selected by the new combo box, so a match there fires nothing and the loaded
        // text is kept.
        comboBox.addItemListener(new NumberSystemSelectionListener(this, comboBox));
        // Matching ignores case; when nothing matches, the box shows the first option while
        // numberSystem keeps the loaded value until the user picks one.
        for (int i = 0; i < comboData.size(); i++) {
                ComboOption option = (ComboOption)comboData.get(i);
                if (numberSystem.equalsIgnoreCase(option.getValue())) {
                    comboBox.setSelectedIndex(i);
                    break;
                }
            }
        
        settingPanel.add(new JLabel(messages.getString("numberFrame.system") + " : "));
        JPanel comboPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
        comboPanel.add(comboBox);
        settingPanel.add(comboPanel);

        //master arrangement
        panel.add(settingPanel);
       
        getContentPane().add(panel, BorderLayout.CENTER);
        
        //button panel
        Container contentPane = getContentPane();
        JPanel buttonPanel = new JPanel();
        // With one row set, GridLayout ignores the column count and lays the buttons out side by
        // side.
        JPanel buttonGrid = new JPanel(new GridLayout(1, 2, 5, 5));
        JButton saveButton = new JButton(messages.getString("button.save"));
        saveButton.setIcon(ImageLoader.loadIcon("images/ok16.png"));
        saveButton.addActionListener(saveListener);
        buttonGrid.add(saveButton);
        JButton cancelButton = new JButton(messages.getString("button.cancel"));
        cancelButton.setIcon(ImageLoader.loadIcon("images/cancel16.png"));
        cancelButton.addActionListener(cancelListener);
        buttonGrid.add(cancelButton);
        buttonPanel.add(buttonGrid);
        contentPane.add(buttonPanel, BorderLayout.SOUTH);

        //resizing
        pack();
        setResizable(false);

        //relocation
        setLocation(owner.getToolkit().getScreenSize().width 
            / 2 - owner.getWidth() / 2,
            owner.getToolkit().getScreenSize().height 
            / 2 - owner.getHeight() / 2);
        // This call fixes the final position, centring the dialog over the owner.
        setLocationRelativeTo(owner);

        //showing
        setVisible(true);
    }

    final void saveNumberSystem() {
        Connection connection = null;
        try {
            connection = ConnectionFactory.getConnection();

            AppPaths appPaths = new AppPaths();
            appPaths.setKey("NUMBER_SYSTEM");
            // Trimming means a value such as India with surrounding spaces is saved as India.
            appPaths.setValue(numberSystem.trim());
            appPaths.save(connection);

            connection.commit();
            connection.close();

            // AppSettings and the dialog change only after the commit has succeeded; any exception
            // before this line leaves the old setting in memory and the dialog open.
            AppSettings.numberSystem = numberSystem.trim();
            this.dispose();
        } catch (Exception exception) {
            exception.printStackTrace();
            // The connection is null if getConnection itself failed, so it is closed only when one
            // was obtained.
            if (connection != null) {
                try {
                    connection.close();
                } catch (Exception closeException) {
                    closeException.printStackTrace();
                }
            }
        }
    }
    

}
