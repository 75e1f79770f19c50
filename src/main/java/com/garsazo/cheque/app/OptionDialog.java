package com.garsazo.cheque.app;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.ActionMap;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.KeyStroke;

import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.Messages;
import com.garsazo.cheque.ui.Theme;

/**
 * Generic confirmation dialog allowing a customized number of buttons/actions
 */
public final class OptionDialog {
  private JFrame parent; // The parent Frame of the dialog.
  private String title; // The title of the dialog.
  private String message; // The dialog message.
  /**
   * Package-private so OptionButtonAction can set its value.
   */
  JOptionPane optionPane; // The OptionPane that renders the dialog. 

  // Three generic buttons
  private JButton firstButton;
  private JButton secondButton;
  private JButton thirdButton;

  // Optional check box.
  private JCheckBox checkBox = new JCheckBox();

  // Optional radio buttons.
  private JRadioButton firstRadio = new JRadioButton();
  private JRadioButton secondRadio = new JRadioButton();

  // Whether to configure the dialog as a delete confirmation.
  private boolean deleteMode = false;

  // There are several types of option dialog, depending on the buttons that
  // are added and the
  // constructor that is used to create the dialog. The number and types of
  // buttons determines
  // the behavior of the dialog.

  // Three generic buttons.
  public OptionDialog(JFrame parent, String message, String title,
      String yesOption, ImageIcon yesIcon, String noOption,
      ImageIcon noIcon, String cancelOption, ImageIcon cancelIcon) {
    setup(parent, message, title);

    firstButton = createButton(yesOption, yesIcon, null);
    secondButton = createButton(noOption, noIcon, null);
    thirdButton = createButton(cancelOption, cancelIcon, null);

    Object[] options = new Object[] {firstButton, secondButton, thirdButton};

    optionPane = new JOptionPane(
        message,
        JOptionPane.INFORMATION_MESSAGE,
        JOptionPane.DEFAULT_OPTION,
        IconLoader.loadIcon("images/info32.png"),
        options,
        null);

    // Escape picks the third button, so show() returns 2.
    bindKey(KeyEvent.VK_ESCAPE, "escape", thirdButton);
  }

  // 1 checkbox and 1 button.
  public OptionDialog(
      JFrame parent,
      String message,
      String checkBoxOption,
      String title,
      String okOption,
      ImageIcon okIcon) {
    setup(parent, message, title);

    // Create dialog message and checkbox message.
    checkBox = new JCheckBox(checkBoxOption);

    // Create a OK button.
    firstButton = createButton(okOption, okIcon, null);

    optionPane = new JOptionPane(
      new Object[] {message, checkBox},
      JOptionPane.INFORMATION_MESSAGE,
      JOptionPane.DEFAULT_OPTION,
      IconLoader.loadIcon("images/info32.png"),
      new JButton[] {firstButton},
      null);

    // With a single button, Escape and Enter both choose it. They share one action name, so there
    // is one action entry.
    bindKey(KeyEvent.VK_ESCAPE, "close", firstButton);
    bindKey(KeyEvent.VK_ENTER, "close", firstButton);
  }

  // 2 buttons.
  public OptionDialog(JFrame parent, String message, String title,
      String yesOption, String noOption, ImageIcon yesIcon,
      ImageIcon noIcon) {
    setup(parent, message, title);

    firstButton = createButton(yesOption, yesIcon, null);
    secondButton = createButton(noOption, noIcon, null);

    // Escape here selects the first button, unlike the other two-button variants.
    createOptionPane(message, firstButton);
  }

  // 2 buttons, with additional action listeners.
  public OptionDialog(JFrame parent, String message, String title,
      String yesOption, String noOption, ImageIcon yesIcon,
      ImageIcon noIcon, ActionListener yesAction,
      ActionListener noAction) {
    setup(parent, message, title);

    firstButton = createButton(yesOption, yesIcon, yesAction);
    secondButton = createButton(noOption, noIcon, noAction);

    createOptionPane(message, secondButton);
  }

  // 2 buttons and 1 checkbox.
  public OptionDialog(JFrame parent, Messages messages, String message, String title,
      String checkBoxOption) {
    setup(parent, message, title);

    // Create dialog message and checkbox message.
    checkBox = new JCheckBox(checkBoxOption, true);

    // Create yes and no buttons.
    createYesNoButtons(messages, true);

    createOptionPane(new Object[] {message, checkBox}, secondButton);
  }

  // 2 buttons and 1 password field.
  public OptionDialog(JFrame parent, Messages messages, String message, String title,
      final JPasswordField passwordField) {
    setup(parent, message, title);

    // Create yes and no buttons.
    createYesNoButtons(messages, true);

    // Enter in the password field chooses the first button, as if Yes were clicked.
    passwordField.addActionListener(ae -> optionPane.setValue(firstButton));

    createOptionPane(new Object[] {message, passwordField}, secondButton);
  }

  // 2 buttons and 2 radio buttons.
  public OptionDialog(JFrame parent, Messages messages, String message, String title,
      String fRadio, String sRadio) {
    setup(parent, message, title);

    firstRadio = new JRadioButton(fRadio);
    secondRadio = new JRadioButton(sRadio);

    ButtonGroup group = new ButtonGroup();
    group.add(firstRadio);
    group.add(secondRadio);
    // The group allows one selection, and preselecting the first keeps one radio always selected.
    firstRadio.setSelected(true);

    // Create yes and no buttons.
    createYesNoButtons(messages, true);

    // Create dialog message and radio buttons.
    createOptionPane(new Object[] {message, firstRadio, secondRadio}, secondButton);
  }

  // 2 buttons.
  public OptionDialog(JFrame parent, Messages messages, String message, String title) {
    setup(parent, message, title);

    // Create yes and no buttons.
    createYesNoButtons(messages, false);

    // Create the dialog box.
    createOptionPane(message, secondButton);
  }

  /**
   * Enable delete mode: the first button becomes a delete button.
   */  
  public void enableDelete() {
    // Takes effect only in show(), so it must be called before show().
    deleteMode = true;
  }

  private void setup(JFrame parent, String message, String title) {
    this.parent = parent;
    this.message = message;
    this.title = title;
  }

  private JButton createButton(String text, ImageIcon icon, ActionListener action) {
    JButton button = new JButton(text);

    if (icon != null) {
      button.setIcon(icon);
    }

    if (action != null) {
      button.addActionListener(action);
    }

    // optionPane is read at click time, so buttons can be built before the pane exists. Setting
    // the value closes the dialog made in show().
    button.addActionListener(ae -> optionPane.setValue(button));
    sizeButton(button);

    return button;
  }

  /**
   * Enforces a minimum of 80x26. For example, a preferred 64x22 becomes 80x26, while 120x30 is
   * kept.
   */
  private static void sizeButton(JButton button) {
    Dimension d = button.getPreferredSize();
    int width = Math.max(d.width, 80);
    int height = Math.max(d.height, 26);
    button.setPreferredSize(new Dimension(width, height));
  }

  private void createYesNoButtons(Messages messages, boolean mnemonics) {
    // With null Messages the labels fall back to English Yes and No.
    String yesText = messages != null ? messages.getString("button.yes") : "Yes";
    String noText = messages != null ? messages.getString("button.no") : "No";

    firstButton = new JButton(yesText);

    // The mnemonics add Alt+Y and Alt+N on top of the plain Y and N bindings from
    // createOptionPane.
    if (mnemonics) {
      firstButton.setMnemonic(KeyEvent.VK_Y);
    }

    if (Theme.balloonColor != null) {
      firstButton.setBackground(Theme.balloonColor);
    }

    if (Theme.balloonTextColor != null) {
      firstButton.setForeground(Theme.balloonTextColor);
    }

    firstButton.addActionListener(ae -> optionPane.setValue(firstButton));

    if (MainFrame.lookAndFeel.equals("CLASSIC")) {
      firstButton.setIcon(IconLoader.loadIcon("images/ok16.png"));
    }

    secondButton = new JButton(noText);

    if (mnemonics) {
      secondButton.setMnemonic(KeyEvent.VK_N);
    }

    Color buttonColor = Theme.tipColor;
    Color textColor = Theme.tipTextColor;

    secondButton.addActionListener(ae -> optionPane.setValue(secondButton));

    if (MainFrame.lookAndFeel.equals("CLASSIC")) {
      secondButton.setIcon(IconLoader.loadIcon("images/cancel16.png"));
    }

    sizeButton(firstButton);
    sizeButton(secondButton);
  }

  private void createOptionPane(Object message, JButton escapeButton) {
    optionPane =
        new JOptionPane(
            message,
            JOptionPane.QUESTION_MESSAGE,
            JOptionPane.DEFAULT_OPTION,
            IconLoader.loadIcon("images/help32.png"),
            new JButton[] {firstButton, secondButton},
            null);

    bindKey(KeyEvent.VK_ESCAPE, "escape", escapeButton);

    // Y and N are bound without modifiers to the first and second button.
    bindKey(KeyEvent.VK_Y, "yes", firstButton);
    bindKey(KeyEvent.VK_N, "no", secondButton);
  }

  /**
   * Assign an action to a key press.
   * 
   * @param key the key code
   * @param name the action name
   * @param button the button chosen when the key is pressed
   */
  private void bindKey(int key, String name, JButton button) {
    // Bound on the pane for focused descendants, so keys work while any child has focus. Binding a
    // name again replaces its earlier action.
    InputMap inputMap = optionPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
    ActionMap actionMap = optionPane.getActionMap();

    inputMap.put(KeyStroke.getKeyStroke(key, 0), name);
    actionMap.put(name, new OptionButtonAction(this, button));
  }

  /**
   * Display the dialog. Method blocks until the dialog is closed.
   * 
   * @return 0, 1 or 2 for the first, second or third button
   */
  public int show() {
    int chose = 0;

    // createDialog returns a modal dialog that hides once the pane's value is set.
    final JDialog dialog = optionPane.createDialog(parent, title);

    if (deleteMode) {
      optionPane.setInitialValue(secondButton);

      // The labels come from a new Messages, not the one passed to a constructor.
      Messages messages = new Messages();
      firstButton.setText(messages.getString("ccFrame.delete"));

      if (!MainFrame.lookAndFeel.equals("CLASSIC")) {
        firstButton.setBackground(Theme.accentRed);
      }

      secondButton.setText(messages.getString("button.cancel"));
      dialog.getRootPane().setDefaultButton(secondButton);
    }

    dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
    dialog.setVisible(true); // waits for dialog.dispose();
    Object x = optionPane.getValue();

    // Any other value, including null, falls through to 0, the same as the first button.
    if (x == firstButton) {
      chose = 0;
    } else if (x == secondButton) {
      chose = 1;
    } else if (x == thirdButton) {
      chose = 2;
    }

    result = chose;
    return chose;
  }

  /** The button chosen the last time the dialog was shown: 0, 1 or 2. */
  private int result;

  public int getResult() {
    return result;
  }

  /** Same as show: blocks until closed and returns 0, 1 or 2 for the button chosen. */
  public int getChoice() {
    return show();
  }

  public int getSelectedOption() {
    return show();
  }

  /**
   * Same as show: blocks until closed and returns 0, 1 or 2 for the button chosen.
   */
  public int showOptions() {
    return show();
  }

  /**
   * False for constructors without a check box, since the default box starts unchecked.
   */
  public boolean isChecked() {
    return checkBox.isSelected();
  }

  /**
   * Returns 1 unless the second radio is selected, including for dialogs without radios.
   */
  public int getRadioChoice() {
    if (secondRadio.isSelected()) {
      return 2;
    }
    return 1;
  }

  public int showDialog() {
    return show();
  }

  public int showChoice() {
    return show();
  }
}
