/*
 * Checks the dashboard in the main window: picking a book and a period, running the filter,
 * reading the figures back from the showing labels, and saving the chart as a PNG through a file
 * chooser. Controls are found by walking the component tree. Buttons are picked by the simple
 * class name of their action listener, and the period list is the combo box with at least ten
 * items whose first item is not a book. Fixed sleeps let each queued action finish before the
 * labels are read.
 */
package com.garsazo.cheque.app;

import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import com.garsazo.cheque.report.Account;

/** The dashboard of a cheque book and the export of its chart to PNG. */
public class DashboardJobsTest {

    @BeforeClass
    public static void setUp() throws Exception {
        ProgramSession.start();
        ReportJobsTest.twoBooks();
    }

    /**
     * Collects matches depth first, each parent before its children, so a match that is itself a
     * container still has its children searched.
     */
    static <T extends Component> List<T> all(Container c, Class<T> type) {
        List<T> out = new ArrayList<>();
        for (Component k : c.getComponents()) {
            if (type.isInstance(k)) {
                out.add(type.cast(k));
            }
            if (k instanceof Container) {
                out.addAll(all((Container) k, type));
            }
        }
        return out;
    }

    /**
     * Returns the first button with a listener of that simple class name, or null. Matching by
     * listener class keeps the lookup independent of button text and icons.
     */
    static AbstractButton buttonWith(Container c, String listenerClass) {
        for (AbstractButton b : all(c, AbstractButton.class)) {
            for (ActionListener l : b.getActionListeners()) {
                if (l.getClass().getSimpleName().equals(listenerClass)) {
                    return b;
                }
            }
        }
        return null;
    }

    /**
     * Joins the text of every showing label in tree order, with " | " after each, so that
     * assertions can match a run of values. Labels on hidden panels are left out.
     */
    static String labels(Container c) {
        StringBuilder s = new StringBuilder();
        for (JLabel l : all(c, JLabel.class)) {
            if (l.isShowing() && l.getText() != null) {
                s.append(l.getText()).append(" | ");
            }
        }
        return s.toString();
    }

    /** Last 14 days is compared with the 14 days before it: a cheque 24 days old counts as prior. */
    @Test
    public void last14DaysComparesWithThe14DaysBefore() throws Exception {
        // A new book with one cheque 3 days old and one 24 days old. Day 24 falls within days 15
        // to 28, the 14 days before the last 14, so only Frank's cheque counts as prior.
        Account book = ProgramSession.newBook("BookD", 7000);
        java.text.SimpleDateFormat day = new java.text.SimpleDateFormat("yyyy/MM/dd");
        long now = System.currentTimeMillis();
        ReportJobsTest.importRows(book, new String[][] {{day.format(new java.util.Date(now - 3L * 86400000L)), "Erin", "100"},
            {day.format(new java.util.Date(now - 24L * 86400000L)), "Frank", "700"}});
        // The refresh runs on the event thread and is waited for, so the main window's lists
        // include the new book.
        SwingUtilities.invokeAndWait(() -> MainFrame.getInstance().refresh());
        MainFrame mf = MainFrame.getInstance();
        ProgramSession.command("DASHBOARD");
        Thread.sleep(2000);
        ProgramSession.onEdt(() -> {
            // Selects the new book by id in whichever combo box lists books.
            for (JComboBox box : all(mf.getContentPane(), JComboBox.class)) {
                for (int i = 0; i < box.getItemCount(); i++) {
                    if (box.getItemAt(i) instanceof Account && ((Account) box.getItemAt(i)).getId() == book.getId()) {
                        box.setSelectedIndex(i);
                    }
                }
            }
        });
        Thread.sleep(3000);
        AbstractButton search = buttonWith(mf.getContentPane(), "DashboardFilterListener");
        assertTrue("dashboard filter", search != null);
        // period "last 14 days" (index 5 of the period list)
        ProgramSession.onEdt(() -> {
            for (JComboBox box : all(mf.getContentPane(), JComboBox.class)) {
                // The period list is told apart from the book list by its size and by its first
                // item not being a book.
                if (box.getItemCount() >= 10 && !(box.getItemAt(0) instanceof Account)) {
                    box.setSelectedIndex(5);
                }
            }
        });
        // The click is queued and followed by a wait, so the labels are read after the filter has
        // run.
        SwingUtilities.invokeLater(search::doClick);
        Thread.sleep(4000);
        String shown = labels(mf.getContentPane());
        // this period: Erin's 100.00; the 14 days before: Frank's 700.00
        assertTrue(shown, shown.contains("Total amount | 100.00 | 700.00 ("));
    }

    @Test
    public void dashboardAndChartExport() throws Exception {
        MainFrame mf = MainFrame.getInstance();
        ProgramSession.command("DASHBOARD");
        Thread.sleep(2000);
        // pick book A in the toolbar's book list
        ProgramSession.onEdt(() -> {
            for (JComboBox box : all(mf.getContentPane(), JComboBox.class)) {
                for (int i = 0; i < box.getItemCount(); i++) {
                    if (box.getItemAt(i) instanceof Account && ((Account) box.getItemAt(i)).getId() == ReportJobsTest.bookA.getId()) {
                        box.setSelectedIndex(i);
                    }
                }
            }
        });
        Thread.sleep(3000);
        // period "future" (index 1 of the period list), then the search button
        AbstractButton search = buttonWith(mf.getContentPane(), "DashboardFilterListener");
        assertTrue("dashboard filter", search != null);
        ProgramSession.onEdt(() -> {
            for (JComboBox box : all(mf.getContentPane(), JComboBox.class)) {
                if (box.getItemCount() >= 10 && !(box.getItemAt(0) instanceof Account)) {
                    box.setSelectedIndex(1);
                }
            }
        });
        SwingUtilities.invokeLater(search::doClick);
        Thread.sleep(4000);
        String shown = labels(mf.getContentPane());
        // book A: 4 cheques not printed (1,000.00), 1 post-dated (400.00), 1 cleared (200.00); in the future: Carol's 400.00
        assertTrue(shown, shown.contains("| 4 | 1,000.00 |") && shown.contains("| 1 | 400.00 |") && shown.contains("| 1 | 200.00 |"));
        assertTrue(shown, shown.contains("Total amount | 400.00"));

        AbstractButton export = buttonWith(mf.getContentPane(), "ChartExportListener");
        assertTrue("chart export button", export != null);
        SwingUtilities.invokeLater(export::doClick);
        // The export opens a save dialog. The loop polls up to 50 times at 200 ms for a showing
        // window, other than the main frame, that holds a file chooser.
        JFileChooser chooser = null;
        for (int i = 0; i < 50 && chooser == null; i++) {
            Thread.sleep(200);
            for (Window w : Window.getWindows()) {
                if (w.isShowing() && w != mf && !all(w, JFileChooser.class).isEmpty()) {
                    chooser = all(w, JFileChooser.class).get(0);
                }
            }
        }
        assertTrue("save dialog", chooser != null);
        // The file is named without an extension, and the file waited for is the same path with
        // .png added.
        File png = new File(ProgramSession.home.toFile(), "chart");
        final JFileChooser fc = chooser;
        ProgramSession.onEdt(() -> {
            fc.setSelectedFile(png);
            fc.approveSelection();
        });
        File written = new File(png.getAbsolutePath() + ".png");
        for (int i = 0; i < 50 && !written.exists(); i++) {
            Thread.sleep(200);
        }
        // The extra half second gives the writer time to finish after the file first appears.
        Thread.sleep(500);
        BufferedImage img = ImageIO.read(written);
        assertTrue("a PNG of the chart", img != null && img.getWidth() > 50 && img.getHeight() > 50);
        // Samples every fifth pixel in each direction; more than three distinct colours is taken
        // as a drawn chart and not a blank image.
        java.util.Set<Integer> colours = new java.util.HashSet<>();
        for (int x = 0; x < img.getWidth(); x += 5) {
            for (int y = 0; y < img.getHeight(); y += 5) {
                colours.add(img.getRGB(x, y));
            }
        }
        assertTrue("the chart is drawn", colours.size() > 3);
    }
}
