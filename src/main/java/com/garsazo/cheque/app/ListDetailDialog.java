/*
 * Modal dialog that shows up to two read-only lists of strings, each under a bold header, with a
 * single OK button. An empty list gets no section, so with both lists empty only the button
 * remains. Escape, the plain O key and the OK button all dispose the dialog.
 */
package com.garsazo.cheque.app;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.KeyEvent;
import java.util.ArrayList;

import javax.swing.ActionMap;
import javax.swing.BoxLayout;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.border.EmptyBorder;

import com.garsazo.cheque.ui.ChequeUtils;
import com.garsazo.cheque.ui.FastScrollPane;
import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.Messages;

public final class ListDetailDialog extends JDialog {

    public ListDetailDialog(final JFrame frame,
                            final Messages translation,
                            final String title,
                            final String firstHeader,
                            final ArrayList firstList,
                            final String secondHeader,
                            final ArrayList secondList) {

        super(frame, "", true);
        InputMap imap = getRootPane().getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        imap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");
        ActionMap amap = getRootPane().getActionMap();
        amap.put("escape", new DialogEscapeAction(this));
        // O is bound with no modifier, so pressing O anywhere in the dialog closes it.
        imap.put(KeyStroke.getKeyStroke(KeyEvent.VK_O, 0), "ok");
        amap = getRootPane().getActionMap();
        amap.put("ok", new DialogOkAction(this));
        // No window-closing listener is added, so the title-bar close does nothing and the dialog
        // leaves only through Escape, O or the OK button.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        this.setTitle(title);
        JPanel main = new JPanel();
        main.setLayout(new BoxLayout(main, BoxLayout.Y_AXIS));
        main.setBorder(new EmptyBorder(5, 5, 5, 5));
        if (firstList.size() > 0) {
            JTextArea header = new JTextArea(firstHeader);
            header.setBorder(new EmptyBorder(5, 5, 5, 5));
            header.setFont(new Font(MainFrame.fontName, Font.BOLD, ChequeUtils.scaleToScreen(13)));
            header.setEditable(false);
            // Caps the header height so BoxLayout does not stretch it; the scroll pane below takes
            // the extra space.
            header.setMaximumSize(new Dimension(500, 10));
            header.setAlignmentX(Component.LEFT_ALIGNMENT);
            main.add(header);
            StringBuilder sb = new StringBuilder();
            // list the entries in reverse order
            for (int i = firstList.size() - 1; i >= 0; i--) {
                // Entries are cast to String, so each list must hold only strings; for example,
                // [a, b, c] becomes the text c, b, a, one per line.
                sb.append((String) firstList.get(i));
                sb.append("\n");
            }
            JTextArea firstTextArea = new JTextArea(sb.toString());
            firstTextArea.setBorder(new EmptyBorder(5, 5, 5, 5));
            firstTextArea.setFont(new Font(MainFrame.fontName, Font.PLAIN, ChequeUtils.scaleToScreen(13)));
            firstTextArea.setEditable(false);
            FastScrollPane firstScroll = new FastScrollPane(firstTextArea);
            firstScroll.setBorder(null);
            firstScroll.setAlignmentX(Component.LEFT_ALIGNMENT);
            main.add(firstScroll);
        }
        // The second section is built the same way as the first and placed below it.
        if (secondList.size() > 0) {
            JTextArea header = new JTextArea(secondHeader);
            header.setBorder(new EmptyBorder(5, 5, 5, 5));
            header.setFont(new Font(MainFrame.fontName, Font.BOLD, ChequeUtils.scaleToScreen(13)));
            header.setEditable(false);
            header.setMaximumSize(new Dimension(500, 10));
            header.setAlignmentX(Component.LEFT_ALIGNMENT);
            main.add(header);
            StringBuilder sb = new StringBuilder();
            // list the entries in reverse order
            for (int i = secondList.size() - 1; i >= 0; i--) {
                sb.append((String) secondList.get(i));
                sb.append("\n");
            }
            JTextArea secondTextArea = new JTextArea(sb.toString());
            secondTextArea.setBorder(new EmptyBorder(5, 5, 5, 5));
            secondTextArea.setFont(new Font(MainFrame.fontName, Font.PLAIN, ChequeUtils.scaleToScreen(13)));
            secondTextArea.setEditable(false);
            FastScrollPane secondScroll = new FastScrollPane(secondTextArea);
            secondScroll.setBorder(null);
            secondScroll.setAlignmentX(Component.LEFT_ALIGNMENT);
            main.add(secondScroll);
        }
        getContentPane().add(main, BorderLayout.CENTER);
        JPanel buttonPanel = new JPanel();
        final JButton okButton = new JButton(translation.getString2("button.ok"));
        okButton.setIcon(IconLoader.loadIcon("images/ok16.png"));
        okButton.addActionListener(new DialogOkListener(this));
        // Focus goes to OK on open, and OK is also the default button, so Enter closes the dialog.
        addWindowListener(new DialogFocusListener(this, okButton));
        buttonPanel.add(okButton);
        getRootPane().setDefaultButton(okButton);
        getContentPane().add(buttonPanel, BorderLayout.SOUTH);
        pack();
        // Adds 20 pixels of width to the packed size and places the dialog at the origin before
        // setLocationRelativeTo centres it on the frame.
        setBounds(0, 0, getWidth() + 20, getHeight());
        setResizable(true);
        setLocationRelativeTo(frame);
    }
}
