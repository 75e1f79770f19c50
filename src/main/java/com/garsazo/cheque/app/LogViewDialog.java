/*
 * Modal viewer for plain text. One constructor shows a given string, and the other reads a log
 * file into a read-only monospaced text area. Either constructor only fills the text area;
 * display() must be called afterwards to add the scroll pane and the select-all, copy and clear
 * buttons, lay out the dialog and show it. The frame, strings, text area and file fields are
 * package-visible so the button listeners can reach them.
 */
package com.garsazo.cheque.app;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Font;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.ScrollPaneConstants;

public final class LogViewDialog extends JDialog {
    JFrame frame;
    com.garsazo.cheque.ui.Messages strings;
    private String title;
    JTextArea textArea;
    File logFile;
    private String text;

    /**
     * Text variant: a 30-row by 80-column area with the default font and the title given by the
     * caller.
     */
    public LogViewDialog(JFrame frame, com.garsazo.cheque.ui.Messages strings, String title, String text) {
        super(frame, "", true);
        this.frame = frame;
        this.strings = strings;
        this.title = title;
        this.text = text;

        this.textArea = new JTextArea(30, 80);
        this.textArea.setText(this.text);
    }

    /**
     * File variant: the title is the file's name and the area is 20 rows by 80 columns.
     */
    public LogViewDialog(JFrame frame, com.garsazo.cheque.ui.Messages strings, File logFile) {
        super(frame, "", true);
        this.frame = frame;
        this.strings = strings;
        this.logFile = logFile;
        this.title = this.logFile.getName();

        this.textArea = new JTextArea(20, 80);
        this.textArea.setFont(new Font("MonoSpaced", Font.PLAIN, com.garsazo.cheque.ui.TextUtils.scale(12)));
        this.textArea.setEditable(false);

        FileReader reader = null;
        try {
            reader = new FileReader(this.logFile);
            // Reads in chunks of 4096 chars until read returns -1, appending each chunk, then
            // moves the caret to the top so the view opens at the first line.
            char[] buffer = new char[4096];
            this.textArea.setText("");

            while (true) {
                int len;
                if ((len = reader.read(buffer)) == -1) {
                    this.textArea.setCaretPosition(0);
                    break;
                }
                String chunk = new String(buffer, 0, len);
                this.textArea.append(chunk);
            }
        } catch (IOException ex) {
            // If reading fails, the area keeps whatever was appended so far, and the finally block
            // still closes the reader.
            return;
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException ignored) {
            }
        }
    }

    public final void display() {
        this.setTitle(title);
        com.garsazo.cheque.ui.FastScrollPane scrollPane = new com.garsazo.cheque.ui.FastScrollPane(textArea, ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
        // Set read-only here as well, so the text variant, whose constructor leaves it editable,
        // cannot be edited either.
        this.textArea.setEditable(false);

        Container contentPane = this.getContentPane();
        JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
        JButton selectAllButton = new JButton(this.strings.getText("button.selectAll"));
        JButton copyButton = new JButton(this.strings.getText("button.copyClipboard"));
        JButton clearButton = new JButton(this.strings.getText("button.clearLog"));

        selectAllButton.addActionListener(new LogViewSelectAllListener(this));
        copyButton.addActionListener(new LogViewCopyListener(this));
        clearButton.addActionListener(new LogViewClearListener(this));
        selectAllButton.setFocusable(false);
        copyButton.setFocusable(false);
        clearButton.setFocusable(false);
        buttonPanel.add(selectAllButton);
        buttonPanel.add(copyButton);
        buttonPanel.add(clearButton);
        contentPane.add(buttonPanel, BorderLayout.NORTH);
        this.getContentPane().add(scrollPane, BorderLayout.CENTER);

        this.pack();
        this.setResizable(true);
        this.setLocation(frame.getToolkit().getScreenSize().width / 2 - frame.getWidth() / 2, frame.getToolkit().getScreenSize().height / 2 - frame.getHeight() / 2);
        this.setLocationRelativeTo(this.frame);
        // On a modal dialog, setVisible blocks the caller until the dialog is closed.
        this.setVisible(true);
    }
}
