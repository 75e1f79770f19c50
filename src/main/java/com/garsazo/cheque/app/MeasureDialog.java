/*
 * Modal, read-only help window that shows a picture, a heading and seven instruction strings taken
 * from the message bundle. Everything is built in the constructor, so the caller only has to make
 * it visible. OK, Enter and Escape all close it through one shared DisposeListener, and the OK
 * button gets focus when the window opens. The packed size is capped to fit the screen, and the
 * window stays resizable.
 */
package com.garsazo.cheque.app;

import java.awt.Component;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.Messages;
import com.garsazo.cheque.ui.NoteHelper;
import com.garsazo.cheque.ui.Theme;

public final class MeasureDialog extends JDialog
{
  private Messages messages;

  public MeasureDialog(final JFrame frame, final Messages messages) {
    super(frame, "", true);
    this.messages = messages;
    this.setTitle(this.messages.getString2("measureFrame.title"));
    final TitledBorder etchedBorder = BorderFactory.createTitledBorder("");
    final Border marginBorder = BorderFactory.createEmptyBorder(0, 0, 0, 0);
    final JLabel procedureLabel = new JLabel(IconLoader.loadIcon("images/measure-1.jpg"));
    // The titled border has an empty title and the inner margin is zero on all sides, so the
    // picture gets only the outline.
    final Border compoundBorder = BorderFactory.createCompoundBorder(etchedBorder, marginBorder);
    procedureLabel.setBorder(compoundBorder);
    procedureLabel.setAlignmentX(Component.LEFT_ALIGNMENT);
    final JTextArea procedureHeader = new JTextArea(this.messages.getString2("measureFrame.title"));
    procedureHeader.setBorder(new EmptyBorder(5, 10, 5, 10));
    procedureHeader.setFont(Theme.titleFont);
    procedureHeader.setEditable(false);
    procedureHeader.setAlignmentX(Component.LEFT_ALIGNMENT);
    String proText = "";
    // Joins the keys measureFrame.measure1 through measureFrame.measure7 with no separator, so any
    // line breaks must come from the strings themselves.
    for (int i = 1; i <= 7; ++i) {
      proText = String.valueOf(proText) + this.messages.getString2("measureFrame.measure" + String.valueOf(i));
    }
    final JTextArea proTextArea = new JTextArea(proText);
    final Font currentFont = proTextArea.getFont();
    // The text is two points larger than the default font.
    proTextArea.setFont(new Font(currentFont.getName(), Font.PLAIN, currentFont.getSize() + 2));
    proTextArea.setEditable(false);
    proTextArea.setAlignmentX(Component.LEFT_ALIGNMENT);
    final JPanel mainPanel = new JPanel();
    // Every child has LEFT_ALIGNMENT, so they line up on the left edge.
    mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.Y_AXIS));
    mainPanel.add(procedureLabel);
    mainPanel.add(procedureHeader);
    mainPanel.add(Box.createVerticalStrut(20));
    mainPanel.add(proTextArea);
    this.getContentPane().add(NoteHelper.wrapComponent(mainPanel), "Center");
    final JButton okButton = new JButton(this.messages.getString2("button.ok"));
    okButton.setIcon(IconLoader.loadIcon("images/ok16.png"));
    // One listener instance serves the button and both key bindings, so all three close the dialog
    // in the same way.
    final DisposeListener disposeListener = new DisposeListener(this);
    okButton.addActionListener(disposeListener);
    this.getRootPane().setDefaultButton(okButton);
    // Enter closes the dialog from any focused component.
    this.getRootPane().registerKeyboardAction(disposeListener, KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
    final JPanel buttonPanel = NoteHelper.createButtonPanel(okButton, null);
    this.getContentPane().add(buttonPanel, "South");
    // Escape is also bound for the whole window.
    mainPanel.registerKeyboardAction(disposeListener, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
    // Focus moves to OK once the window opens, so a single key press can accept the dialog
    // straight away.
    this.addWindowListener(new FocusOnOpenAdapter(this, okButton));
    // pack computes the preferred size first. Each side is then capped to the screen size minus 20
    // pixels wide and 30 high. For example, a packed 1400 by 900 window on a 1366 by 768 screen
    // becomes 1346 by 738, while a 600 by 400 window keeps its size.
    this.pack();
    int finalWidth = this.getWidth();
    int finalHeight = this.getHeight();
    if (finalWidth > Toolkit.getDefaultToolkit().getScreenSize().width - 20) {
      finalWidth = Toolkit.getDefaultToolkit().getScreenSize().width - 20;
    }
    if (finalHeight > Toolkit.getDefaultToolkit().getScreenSize().height - 30) {
      finalHeight = Toolkit.getDefaultToolkit().getScreenSize().height - 30;
    }
    // setBounds applies the capped size; the position is then replaced by setLocationRelativeTo.
    this.setBounds(0, 0, finalWidth, finalHeight);
    this.setResizable(true);
    this.setLocationRelativeTo(frame);
  }
}
