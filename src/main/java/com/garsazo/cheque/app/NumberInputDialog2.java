/*
 * Modal dialog that shows a number as editable text and reports whether the user accepted the
 * edit. The constructor stores the starting text, creates the OK and Cancel listeners and binds
 * Escape. buildLayout then creates the text field, wires the buttons and blocks in setVisible
 * until the dialog is disposed. After that, the caller reads isConfirmed and getNumber.
 */
package com.garsazo.cheque.app;

import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.Messages;
import com.garsazo.cheque.ui.TextUtils;
import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

public final class NumberInputDialog2 extends JDialog
  {
    JFrame owner;
    Messages bundle;
    JTextField numberField;
    /**
     * Starts false; Escape sets it back to false.
     */
    boolean confirmed;
    /**
     * buildLayout copies this into the text field; the dialog never parses or checks it.
     */
    private String initialNumber;
    private ActionListener okListener;
    private ActionListener cancelListener;
    
    public NumberInputDialog2(JFrame ownerWindow, Messages bundle, String number)
      {
        super(ownerWindow, "", true);
        JRootPane rootPane = getRootPane();
        InputMap iMap = rootPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        iMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");
        ActionMap aMap = rootPane.getActionMap();
        aMap.put("escape", new NumberDialogEscapeAction(this));
        this.confirmed = false;
        this.okListener = new NumberInput2OkListener(this);
        this.cancelListener = new NumberInput2CancelListener(this);
        this.owner = ownerWindow;
        this.bundle = bundle;
        this.initialNumber = number;
      }
    
    public final void buildLayout()
      {
        setIconImages(TextUtils.getAppIcons());
        setTitle(bundle.getText("documentFrame.number"));
        JPanel panel = new JPanel();
        panel.setLayout(new BoxLayout(panel, BoxLayout.PAGE_AXIS));
        panel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        panel.add(new JLabel(bundle.getText("documentFrame.inputNumber1")));
        panel.add(new JLabel(bundle.getText("documentFrame.inputNumber2")));
        JPanel numberPanel = new JPanel();
        numberPanel.setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));
        // The field exists only after buildLayout, so calling getNumber before it fails on null.
        numberField = new JTextField(30);
        numberField.setText(initialNumber);
        numberPanel.add(numberField);
        panel.add(numberPanel);
        getContentPane().add(panel, BorderLayout.CENTER);
        
        Container con = getContentPane();
        JPanel southPanel = new JPanel();
        
        //PANEL WITH GRIDLAYOUT
        JPanel buttonPanel = new JPanel(new GridLayout(1, 2, 5, 5));
        
        JButton okButton = new JButton(this.bundle.getText("button.ok"));
        okButton.setIcon(IconLoader.getIcon("images/ok24.png"));
        okButton.addActionListener(this.okListener);
        buttonPanel.add(okButton);
        
        JButton cancelButton = new JButton(this.bundle.getText("button.cancel"));
        cancelButton.setIcon(IconLoader.getIcon("images/cancel24.png"));
        cancelButton.addActionListener(this.cancelListener);
        buttonPanel.add(cancelButton);
        southPanel.add(buttonPanel);
        con.add(southPanel, BorderLayout.SOUTH);        
        
        pack();
        setResizable(true);
        
        // A 1080-pixel-high screen and a 600-pixel owner give y = 540 - 300 = 240.
        // setLocationRelativeTo then sets the final position.
        int x = owner.getToolkit().getScreenSize().width / 2 - owner.getWidth() / 2;
        int y = owner.getToolkit().getScreenSize().height / 2 - owner.getHeight() / 2;
        setLocation(x, y);
        setLocationRelativeTo(owner);
        // Blocks until the dialog is disposed, because it is modal.
        setVisible(true);
      }
    
    public final boolean isConfirmed()
      {
        return this.confirmed;
      }
    
    public final String getNumber()
      {
        // Returns the raw text, unparsed and possibly empty.
        return this.numberField.getText();
      }
  }
