/*
 * Drives the running cheque program's template list through its dialogs, then checks the result by
 * the list's shown names, the exported file on disk or the text of the message dialogs. The
 * program is started once for the class and open dialogs are closed after every test, so each UI
 * test reopens the list through openList. Local helpers read and select list entries by display
 * text and gather labels; pressing, typing, field lookup and message waiting come from
 * PayeeJobsTest. Two tests call ChequeTemplate directly with no window, and the download test runs
 * only when the template host answers on port 443.
 */
package com.garsazo.cheque.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.InetAddress;
import java.net.Socket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JList;

import org.junit.After;
import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Cheque layout templates: the list's add, edit of a copy, export and import of a .tpl file, and the
 * download of updated templates (and of one by its file ID) from the template server's stand-in.
 */
public class TemplateJobsTest {

    /**
     * Runs once before all tests, so every test works against the same running program.
     */
    @BeforeClass
    public static void startProgram() throws Exception {
        ProgramSession.start();
    }

    /**
     * Runs after every test, failed ones included, so a dialog left open cannot block the next
     * test.
     */
    @After
    public void closeList() throws Exception {
        ProgramSession.closeDialogs();
    }

    /**
     * Sends the TEMPLATE_LIST command and waits up to 5000 ms; a null from waitFor fails the test
     * here rather than at a later use.
     */
    static TemplateListDialog openList() throws Exception {
        ProgramSession.command("TEMPLATE_LIST");
        TemplateListDialog list = ProgramSession.waitFor(TemplateListDialog.class, 5000);
        assertNotNull(list);
        return list;
    }

    /**
     * Reads the first JList found in the dialog and returns each model element's toString in model
     * order, so tests find templates by their display text.
     */
    static List<String> names(TemplateListDialog list) {
        JList shown = PayeeJobsTest.first(list, JList.class);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < shown.getModel().getSize(); i++) {
            out.add(shown.getModel().getElementAt(i).toString());
        }
        return out;
    }

    /**
     * The index is looked up before the lambda, so only the selection change runs on the event
     * thread; a name not in the list gives -1.
     */
    static void select(TemplateListDialog list, String name) throws Exception {
        JList shown = PayeeJobsTest.first(list, JList.class);
        int i = names(list).indexOf(name);
        ProgramSession.onEdt(() -> shown.setSelectedIndex(i));
    }

    /**
     * Tries a TCP connect to the template host on port 443 with a 2000 ms timeout; any exception,
     * an unresolved name included, becomes an assumption failure, so JUnit reports the calling
     * test as skipped instead of failed.
     */
    static void assumeServer() {
        try (Socket s = new Socket()) {
            s.connect(new java.net.InetSocketAddress(InetAddress.getByName("www.vendor.example"), 443), 2000);
        } catch (Exception e) {
            Assume.assumeNoException("the template server stand-in (stubs/hosts/start.sh) is not running", e);
        }
    }

    @Test
    public void addLayoutTemplate() throws Exception {
        TemplateListDialog list = openList();
        PayeeJobsTest.press(list, "Add template");
        TemplateDialog d = ProgramSession.waitFor(TemplateDialog.class, 5000);
        assertNotNull(d);
        // The first text field holds the template name, as the edit check below reads it back from
        // the same field.
        PayeeJobsTest.type(PayeeJobsTest.fields(d).get(0), "Office layout");
        // the measure link opens the measuring window
        String measure = MainFrame.getInstance().strings.getString("measureFrame.title");
        // Labels are matched on the localized title taken from the main frame's strings, so the
        // lookup follows the current language; if several match, the last one is kept.
        javax.swing.JLabel link = null;
        for (javax.swing.JLabel l : labels(d)) {
            if (measure.equals(l.getText())) {
                link = l;
            }
        }
        assertNotNull(link);
        final javax.swing.JLabel clicked = link;
        // The click is posted with invokeLater rather than run with onEdt, so the test thread is
        // free to wait for the MeasureDialog while the event thread handles the click.
        javax.swing.SwingUtilities.invokeLater(() -> clicked.dispatchEvent(new java.awt.event.MouseEvent(clicked,
                java.awt.event.MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 1, 1, 1, false)));
        MeasureDialog ruler = ProgramSession.waitFor(MeasureDialog.class, 5000);
        assertNotNull(ruler);
        // The ruler is closed before Save, leaving the template dialog as the one to act on.
        ProgramSession.onEdt(ruler::dispose);
        PayeeJobsTest.press(d, "Save");
        // The dialog is expected to be gone as soon as press returns.
        assertFalse(d.isShowing());
        assertTrue(names(list).contains("Office layout"));

        // edit: the new name is stored
        select(list, "Office layout");
        PayeeJobsTest.press(list, "Edit template");
        TemplateDialog edit = ProgramSession.waitFor(TemplateDialog.class, 5000);
        // The edit dialog must load the stored name, not a blank form.
        assertEquals("Office layout", PayeeJobsTest.fields(edit).get(0).getText());
        PayeeJobsTest.type(PayeeJobsTest.fields(edit).get(0), "Office layout 2");
        PayeeJobsTest.press(edit, "Save");
        assertTrue(names(list).contains("Office layout 2"));
    }

    /**
     * Walks the tree depth first: a JLabel is collected and not searched inside, any other
     * Container is descended into, so labels nested in panels are found.
     */
    static List<javax.swing.JLabel> labels(java.awt.Container c) {
        List<javax.swing.JLabel> out = new ArrayList<>();
        for (java.awt.Component k : c.getComponents()) {
            if (k instanceof javax.swing.JLabel) {
                out.add((javax.swing.JLabel) k);
            } else if (k instanceof java.awt.Container) {
                out.addAll(labels((java.awt.Container) k));
            }
        }
        return out;
    }

    @Test
    public void exportAndImportTpl() throws Exception {
        // The layout is created before the list opens, so the list already shows it.
        ProgramSession.newLayout("Export me");
        TemplateListDialog list = openList();
        select(list, "Export me");
        PayeeJobsTest.press(list, "Export template");
        FileChooserDialog chooser = ProgramSession.waitFor(FileChooserDialog.class, 5000);
        // The file lives in the session's home directory, which the test then reads straight from
        // disk.
        File tpl = ProgramSession.home.resolve("layout.tpl").toFile();
        PayeeJobsTest.type(PayeeJobsTest.fields(chooser).get(0), tpl.getPath());
        PayeeJobsTest.press(chooser, "Export");
        JDialog done = PayeeJobsTest.message(5000);
        assertTrue(PayeeJobsTest.texts(done).contains("Template exported"));
        PayeeJobsTest.press(done, "OK");
        // The export is checked on the raw XML text: the name must appear as a name element.
        String xml = new String(Files.readAllBytes(tpl.toPath()), "UTF-8");
        assertTrue(xml.contains("<name>Export me</name>"));

        // Renaming inside the file lets the imported entry be told apart from the exported one
        // already in the list.
        Files.write(tpl.toPath(), xml.replace("<name>Export me</name>", "<name>Imported me</name>").getBytes("UTF-8"));
        PayeeJobsTest.press(list, "Import template");
        ImportFileDialog in = ProgramSession.waitFor(ImportFileDialog.class, 5000);
        PayeeJobsTest.type(PayeeJobsTest.fields(in).get(0), tpl.getPath());
        PayeeJobsTest.press(in, "Import");
        done = PayeeJobsTest.message(5000);
        assertTrue(PayeeJobsTest.texts(done).contains("Imported me"));
        PayeeJobsTest.press(done, "OK");
        assertTrue(names(list).contains("Imported me"));
    }

    @Test
    public void importOfMissingTplSaysFailure() throws Exception {
        TemplateListDialog list = openList();
        PayeeJobsTest.press(list, "Import template");
        ImportFileDialog in = ProgramSession.waitFor(ImportFileDialog.class, 5000);
        // This path is never created, so the import has no file to read and must answer with a
        // message containing Failure.
        PayeeJobsTest.type(PayeeJobsTest.fields(in).get(0), ProgramSession.home.resolve("no-such-layout.tpl").toString());
        PayeeJobsTest.press(in, "Import");
        JDialog failed = PayeeJobsTest.message(5000);
        assertNotNull(failed);
        assertTrue(PayeeJobsTest.texts(failed).contains("Failure"));
        PayeeJobsTest.press(failed, "OK");
    }

    /** A file of several layouts (as the template download gets): each layout keeps its own extra box. */
    @Test
    public void eachLayoutOfAFileKeepsItsOwnBox() throws Exception {
        // Two templates with ids 9101 and 9102, each holding one component whose com_tpl_id
        // matches its own template; the tops 10 and 30 differ so a mix-up between the two boxes
        // fails the asserts.
        String xml = "<templates>"
            + "<template><id>9101</id><name>First</name><status>OK</status>"
            + "<component><com_tpl_id>9101</com_tpl_id><com_name>Ref A</com_name><com_default></com_default><com_top>10</com_top><com_left>20</com_left><com_height>8</com_height><com_width>40</com_width></component></template>"
            + "<template><id>9102</id><name>Second</name><status>OK</status>"
            + "<component><com_tpl_id>9102</com_tpl_id><com_name>Ref B</com_name><com_default></com_default><com_top>30</com_top><com_left>20</com_left><com_height>8</com_height><com_width>40</com_width></component></template>"
            + "</templates>";
        List<com.garsazo.cheque.report.ChequeTemplate> read = com.garsazo.cheque.report.ChequeTemplate.fromXml(xml);
        assertEquals(2, read.size());
        // Index 0 must carry Ref A with top 10 and index 1 Ref B with top 30, so the result keeps
        // document order and each template keeps its own box.
        assertEquals("Ref A", read.get(0).getBoxSettings().getName());
        assertEquals(10, read.get(0).getBoxSettings().getTop());
        assertEquals("Ref B", read.get(1).getBoxSettings().getName());
        assertEquals(30, read.get(1).getBoxSettings().getTop());
    }

    /** The edit dialog works on a copy of the listed layout: a cancelled edit of its extra box leaves the listed one as it is. */
    @Test
    public void editingACopysBoxLeavesTheListedLayoutsBox() throws Exception {
        com.garsazo.cheque.report.ChequeTemplate listed = new com.garsazo.cheque.report.ChequeTemplate();
        listed.getBoxSettings().setName("Memo");
        listed.getBoxSettings().setTop(12);
        // clone returns Object, hence the cast; edits to the copy's box must not reach listed,
        // which holds only if the box settings are copied and not shared.
        com.garsazo.cheque.report.ChequeTemplate copy = (com.garsazo.cheque.report.ChequeTemplate) listed.clone();
        copy.getBoxSettings().setName("Changed memo");
        copy.getBoxSettings().setTop(14);
        assertEquals("Memo", listed.getBoxSettings().getName());
        assertEquals(12, listed.getBoxSettings().getTop());
        // A fresh clone taken after the edits still reads Memo, so cloning starts from the
        // untouched original.
        assertEquals("Memo", ((com.garsazo.cheque.report.ChequeTemplate) listed.clone()).getBoxSettings().getName());
    }

    @Test
    public void downloadUpdatedTemplates() throws Exception {
        assumeServer();
        TemplateListDialog list = openList();
        PayeeJobsTest.press(list, "Update template");
        UpdateDialog update = ProgramSession.waitFor(UpdateDialog.class, 10000);
        assertNotNull(update);
        // the latest version is read from the server's template.ver
        String latest = new String(Files.readAllBytes(new File("stubs/hosts/files/www.vendor.example/chequesystem/update/template.ver").toPath())).trim();
        // Polls every 200 ms for up to 10 s until the second field shows that version; the
        // assertEquals after the loop turns a timeout into a failure.
        long end = System.currentTimeMillis() + 10000;
        while (!PayeeJobsTest.fields(update).get(1).getText().equals(latest) && System.currentTimeMillis() < end) {
            Thread.sleep(200);
        }
        assertEquals(latest, PayeeJobsTest.fields(update).get(1).getText());
        PayeeJobsTest.press(update, "Update");
        JDialog done = PayeeJobsTest.message(15000);
        assertTrue(PayeeJobsTest.texts(done).contains("Update finish"));
        PayeeJobsTest.press(done, "OK");
        Thread.sleep(500);
        assertTrue(names(list).contains("Standard cheque 178 x 89 mm"));
        assertTrue(names(list).contains("Wide cheque 203 x 95 mm"));

        // one template by its file ID
        PayeeJobsTest.press(list, "Import template");
        ImportFileDialog in = ProgramSession.waitFor(ImportFileDialog.class, 5000);
        // File ID switches the dialog to ID input, whose value goes in the second text field; std1
        // is the ID asked for.
        PayeeJobsTest.press(in, "File ID");
        PayeeJobsTest.type(PayeeJobsTest.fields(in).get(1), "std1");
        PayeeJobsTest.press(in, "Import");
        done = PayeeJobsTest.message(10000);
        assertTrue(PayeeJobsTest.texts(done).contains("Downloaded cheque 178 x 89 mm"));
        PayeeJobsTest.press(done, "OK");
        assertTrue(names(list).contains("Downloaded cheque 178 x 89 mm"));
    }
}
