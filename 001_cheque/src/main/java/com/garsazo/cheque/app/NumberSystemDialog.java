/*
 * Modal dialog for choosing the number style used for amounts, picked from a fixed list of
 * ListOptions. showDialog seeds numberSystem from MainFrame.lookAndFeel and preselects the combo
 * entry whose value matches it. After that, NumberSystemItemListener copies each selection's value
 * into numberSystem. On Save, NumberSystemSaveListener stores that value and sets saved, while
 * Cancel and Escape clear saved. The listeners write the package-visible fields numberSystem and
 * saved.
 */
package com.garsazo.cheque.app;

import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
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

import com.garsazo.cheque.model.ListOption;
import com.garsazo.cheque.ui.WrapLayout;
import com.garsazo.cheque.ui.Messages;

public final class NumberSystemDialog
        extends JDialog
{
    private JFrame owner;
    private Messages messages;
    boolean saved;
    private ActionListener saveListener;
    private ActionListener cancelListener;
    /**
     * Holds a ListOption value, the same string that is matched in showDialog and later saved. It
     * is "Standard" until showDialog overwrites it.
     */
    String numberSystem = "Standard";

    public NumberSystemDialog(JFrame owner, Messages messages)
    {
        super(owner, "", true);
        this.saved = false;
        this.saveListener = new NumberSystemSaveListener(this);
        this.cancelListener = new NumberSystemCancelListener(this);
        this.owner = owner;
        this.messages = messages;

        JRootPane rootPane = this.getRootPane();
        // WHEN_ANCESTOR_OF_FOCUSED_COMPONENT lets Escape close the dialog whichever child has
        // focus.
        InputMap inputMap = rootPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        KeyStroke keyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
        inputMap.put(keyStroke, "escape");

        ActionMap actionMap = rootPane.getActionMap();
        actionMap.put("escape", new NumberSystemDismissAction(this));
    }

    public final void showDialog()
    {
        this.setTitle(this.messages.getText("menu.currencyLabel"));
        JPanel mainPanel = new JPanel();
        // Axis 3 is BoxLayout.PAGE_AXIS, which stacks the message panel above the form.
        mainPanel.setLayout(new BoxLayout(mainPanel, 3));
        String msgInfo = "textMesg.numberSystem";

        mainPanel.add(SequenceGenerator.createMessagePanel(msgInfo, null));
        JPanel savePanel = new JPanel(new WrapLayout());
        savePanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

        // If this seed matches no option value, the combo keeps its first entry selected while
        // numberSystem keeps the seed until the user picks an entry.
        this.numberSystem = MainFrame.lookAndFeel;

        // The matching loop and NumberSystemItemListener both use getValue, so the value side of
        // each ListOption is what numberSystem holds.
        Vector<ListOption> options = new Vector();
        options.add(new ListOption("Standard", "Standard"));
        options.add(new ListOption("Standard (Comma, Dash)", "Custom_COMMA_DASH"));
        options.add(new ListOption("French", "French"));
        options.add(new ListOption("German", "German"));
        options.add(new ListOption("Spanish", "Spanish"));
        options.add(new ListOption("India", "India"));
        options.add(new ListOption("Indonesia", "Indonesia"));
        options.add(new ListOption("Arabic (AED)", "Arabic_AED"));
        options.add(new ListOption("Arabic (BHD)", "Arabic_BHD"));
        options.add(new ListOption("Arabic (EGP)", "Arabic_EGP"));
        options.add(new ListOption("Arabic (JOD)", "Arabic_JOD"));
        options.add(new ListOption("Arabic (KWD)", "Arabic_KWD"));
        options.add(new ListOption("Arabic (OMR)", "Arabic_OMR"));
        options.add(new ListOption("Arabic (QAR)", "Arabic_QAR"));
        options.add(new ListOption("Arabic (SAR)", "Arabic_SAR"));

        JComboBox combo = new JComboBox(options);
        // The listener is registered before the preselection loop. Selecting any entry other than
        // the first fires it, which rewrites numberSystem with that option's own value, including
        // its exact casing.
        combo.addItemListener(new NumberSystemItemListener(this, combo));
        // This is a case-insensitive linear scan over the option values; the first match wins.
        for (int i = 0; i < options.size(); i++)
        {
            ListOption tempOp = (ListOption)options.get(i);
            if (this.numberSystem.equalsIgnoreCase(tempOp.getValue())) {
                combo.setSelectedIndex(i);
                break;
            }
        }
        savePanel.add(new JLabel("Numbering System : "));
        // Alignment 3 is FlowLayout.LEADING.
        JPanel oPanel = new JPanel(new FlowLayout(3));
        oPanel.add(combo);
        savePanel.add(oPanel);

        mainPanel.add(savePanel);
        getContentPane().add(mainPanel, "Center");
        // buttonPanel is the content pane itself, so "South" puts the Save and Cancel row under
        // the form.
        Container buttonPanel = getContentPane();
        NumberSystemDialog  dialog = this;
        JPanel mPanel = new JPanel();
        JPanel gPanel = new JPanel(new GridLayout(1, 2, 5, 5));
        JButton okBtn = new JButton(dialog.messages.getText("button.save"));
        okBtn.setIcon(com.garsazo.cheque.ui.IconLoader.loadIcon("images/ok24.png"));
        okBtn.addActionListener(dialog.saveListener);
        gPanel.add(okBtn);
        JButton cancelBtn = new JButton(dialog.messages.getText("button.cancel"));
        cancelBtn.setIcon(com.garsazo.cheque.ui.IconLoader.loadIcon("images/cancel24.png"));
        cancelBtn.addActionListener(dialog.cancelListener);
        gPanel.add(cancelBtn);
        mPanel.add(gPanel);
        buttonPanel.add(mPanel, "South");

        pack();
        setResizable(true);
        setLocation(this.owner.getToolkit().getScreenSize().width / 2 - this.owner.getWidth() / 2, this.owner.getToolkit().getScreenSize().height / 2 - this.owner.getHeight() / 2);
        setLocationRelativeTo(this.owner);
        // Because the dialog is modal, this call blocks until Save, Cancel or Escape disposes it.
        setVisible(true);
    }
}
