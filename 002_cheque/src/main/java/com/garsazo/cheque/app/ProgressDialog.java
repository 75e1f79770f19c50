package com.garsazo.cheque.app;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The dialog that is displayed while a background task runs
 *
 */
public final class ProgressDialog extends javax.swing.JDialog {
    /**
     * Owner of this dialog
     */
    private javax.swing.JFrame owner;
    /**
     * The progress bar in this dialog
     */
    javax.swing.JProgressBar progressBar;
    /**
     * This value is the maximum of the progress bar's range when the bar is built in buildUi.
     */
    private int maxProgress = 10000;
    /**
     * The message to be displayed in the header of this dialog
     */
    private String message;
    /**
     * The instance of {@link ProgressTracker} that stores the state
     * of progress
     */
    ProgressTracker tracker;
    /**
     * Polls the tracker once a second. ProgressTimerListener stops it when the tracker reports
     * completion.
     */
    javax.swing.Timer refreshTimer;
    /**
     * Modal dialog. The tracker is created here so it exists before buildUi hands it to the worker
     * and the timer.
     */
    public ProgressDialog(JFrame owner, String title, String message, int maxProgress) {
        super(owner, title, true);
        this.message = message;
        this.maxProgress = maxProgress;
        this.owner = owner;
        tracker = new ProgressTracker();
    }
    /**
     * Constructs and set up the components of this dialog
     */
    public void buildUi() {
        // The user cannot close the window. Only the timer disposes it, once the tracker is
        // complete.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setResizable(false);
        javax.swing.JPanel borderPanel = new javax.swing.JPanel(new FlowLayout(java.awt.FlowLayout.LEFT));
        borderPanel.setBorder(new javax.swing.border.EmptyBorder(5, 5, 5, 5));

        borderPanel.setLayout(new javax.swing.BoxLayout(borderPanel, javax.swing.BoxLayout.Y_AXIS));
        borderPanel.add(new JLabel(message));
        borderPanel.add(javax.swing.Box.createHorizontalGlue());
        JPanel progressPanel = new JPanel();
        progressBar = new javax.swing.JProgressBar(0, maxProgress);
        // In indeterminate mode the bar animates regardless of the values the timer sets.
        progressBar.setIndeterminate(true);
        progressBar.setValue(0);
        progressBar.setStringPainted(true);
        // An empty string hides the painted percentage text.
        progressBar.setString("");
        progressPanel.setBorder(new javax.swing.border.EmptyBorder(3, 3, 3, 3));
        progressPanel.add(progressBar);
        progressPanel.add(javax.swing.Box.createHorizontalGlue());
        borderPanel.add(progressPanel);

        this.getContentPane().add(borderPanel, BorderLayout.PAGE_START);
        this.pack();

        // The worker and the timer must start before setVisible, because showing a modal dialog
        // blocks until it is disposed.
        ProgressWorker worker = new ProgressWorker(tracker);
        worker.start();

        refreshTimer = new javax.swing.Timer(1000, new ProgressTimerListener(this));
        refreshTimer.start();
        this.setResizable(true);
        this.setLocation(owner.getToolkit().getScreenSize().width / 2 - owner.getWidth() / 2,
                owner.getToolkit().getScreenSize().height / 2 - owner.getHeight() / 2);
        this.setLocationRelativeTo(owner);
        this.setVisible(true);
    }
}
