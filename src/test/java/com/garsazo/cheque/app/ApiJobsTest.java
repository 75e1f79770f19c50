/*
 * Drives the running program end to end through its HTTP cheque API and its watched import folder.
 * setUp starts one session, creates the ApiBook cheque book and a temporary watch folder, turns
 * both services on through the API settings dialog and keeps its token. The static fields carry
 * that state into every test. The tests run in name order, a to d, and each counts cheque files
 * before and after, so it checks only the files it added itself.
 */
package com.garsazo.cheque.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.file.Files;

import javax.swing.AbstractButton;
import javax.swing.JTextField;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import com.garsazo.cheque.report.Account;
import com.garsazo.cheque.report.ApiSettings;
import com.garsazo.cheque.report.DbPatch;

/** The HTTP API (POST /api/v1/cheque with a token, port 18088) and the watched import folder. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ApiJobsTest {

    static Account book;
    static File watched;
    static String token;

    @BeforeClass
    public static void setUp() throws Exception {
        ProgramSession.start();
        book = ProgramSession.newBook("ApiBook", 100);
        // A fresh temporary directory is used, so no file from an earlier run is already waiting
        // to be imported.
        watched = Files.createTempDirectory("cheque-watch").toFile();
        // Turn both services on in the API settings dialog, as a user does.
        ProgramSession.command("API_SETTINGS");
        ApiSettingsDialog d = ProgramSession.waitFor(ApiSettingsDialog.class, 10000);
        assertNotNull(d);
        MainFrame f = MainFrame.getInstance();
        ProgramSession.onEdt(() -> {
            // The two service check boxes are found by their localized text, so this depends on
            // the same strings the dialog shows.
            for (AbstractButton b : ProgramSession.buttons(d)) {
                if (b.getText().equals(f.strings.getString2("apiFrame.apiStartApiServices"))
                        || b.getText().equals(f.strings.getString2("apiFrame.apiStartFolderWatch"))) {
                    b.setSelected(true);
                }
            }
            try {
                // The folder field is filled by the folder chooser's callback.
                java.lang.reflect.Field ff = ApiSettingsDialog.class.getDeclaredField("folderField");
                // setAccessible lets the test write the dialog's folderField directly instead of
                // going through the chooser.
                ff.setAccessible(true);
                ((JTextField) ff.get(d)).setText(watched.getAbsolutePath());
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
            // The token is read on the event thread before saving, so the tests post with the same
            // token the dialog stores.
            token = d.tokenField.getText();
        });
        assertTrue(ProgramSession.click(d, f.strings.getString2("button.save")));
        // Gives the services time to start listening before the first test posts or drops a file.
        Thread.sleep(1500);
        ProgramSession.closeDialogs();
    }

    @AfterClass
    public static void tearDown() {
        if (MainFrame.getInstance().payeeListModel != null) {
            MainFrame.getInstance().payeeListModel.stop();
        }
    }

    static HttpResponse<String> post(String header, String value, String body) throws Exception {
        HttpRequest.Builder r = HttpRequest.newBuilder(URI.create("http://127.0.0.1:18088/api/v1/cheque"))
                .POST(HttpRequest.BodyPublishers.ofString(body));
        // A null header sends the request with no token at all, which b_tokenRule uses for its
        // missing-token case.
        if (header != null) {
            r.header(header, value);
        }
        return HttpClient.newHttpClient().send(r.build(), HttpResponse.BodyHandlers.ofString());
    }

    static int chequeFiles() {
        // listFiles returns null when the book's folder does not exist yet, which counts as 0
        // files.
        File[] fs = new File(DbPatch.resolvePath("Folder"), book.getFolder()).listFiles((d, n) -> n.endsWith(".chq"));
        return fs == null ? 0 : fs.length;
    }

    static String cheques(String payee1, String payee2) {
        // Builds a body with two cheques for ApiBook, for 12.50 and 30, keyed by the column titles
        // the importer reads.
        return "{\"chequeBookName\":\"ApiBook\",\"cheques\":[{\"Date (YYYY/MM/DD)\":\"2026/01/05\",\"Payee\":\"" + payee1
                + "\",\"Amount\":\"12.50\"},{\"Date (YYYY/MM/DD)\":\"2026/01/06\",\"Payee\":\"" + payee2 + "\",\"Amount\":\"30\"}]}";
    }

    /** Two cheques posted with the token land in the book; the settings are stored for the next start. */
    @Test
    public void a_postTwoChequesWithToken() throws Exception {
        int before = chequeFiles();
        HttpResponse<String> r = post("Authorization", "Bearer " + token, cheques("Ann Api", "Ben Api"));
        assertEquals(r.body(), 200, r.statusCode());
        assertTrue(r.body(), r.body().contains("\"importedCount\":2"));
        assertEquals(before + 2, chequeFiles());
        // A new ApiSettings loaded from storage shows that the dialog's values were saved, not
        // only held in memory.
        ApiSettings stored = new ApiSettings();
        stored.load();
        assertTrue(stored.isApiEnabled());
        assertEquals(token, stored.getToken());
        assertEquals(18088, stored.getPort());
    }

    /** Rule: a wrong or missing token is refused with 401 and nothing is imported; X-API-Token is accepted too. */
    @Test
    public void b_tokenRule() throws Exception {
        int before = chequeFiles();
        assertEquals(401, post("Authorization", "Bearer wrong", cheques("X", "Y")).statusCode());
        assertEquals(401, post(null, null, cheques("X", "Y")).statusCode());
        assertEquals(before, chequeFiles());
        // Shows that the X-API-Token header is accepted as an alternative to Authorization with a
        // Bearer token.
        assertEquals(200, post("X-API-Token", token, cheques("Cat Api", "Dan Api")).statusCode());
        assertEquals(before + 2, chequeFiles());
    }

    /** Rule: the body must be JSON with a known cheque book name and cheque rows; only POST is served. */
    @Test
    public void c_bodyRule() throws Exception {
        String auth = "Bearer " + token;
        assertEquals(400, post("Authorization", auth, "{not json").statusCode());
        // These cases cover, in order, a body with no book name and a book name with an empty
        // cheque list, which both give 400. An unknown book name gives 404.
        assertEquals(400, post("Authorization", auth, "{\"cheques\":[{\"Payee\":\"A\"}]}").statusCode());
        assertEquals(400, post("Authorization", auth, "{\"chequeBookName\":\"ApiBook\",\"cheques\":[]}").statusCode());
        assertEquals(404, post("Authorization", auth, cheques("A", "B").replace("ApiBook", "NoSuchBook")).statusCode());
        HttpResponse<String> get = HttpClient.newHttpClient().send(HttpRequest.newBuilder(
                URI.create("http://127.0.0.1:18088/api/v1/cheque")).GET().build(), HttpResponse.BodyHandlers.ofString());
        assertEquals(405, get.statusCode());
    }

    /** A JSON file dropped in the watched folder is imported and moved to processed/; a bad one goes to error/. */
    @Test
    public void d_watchedFolder() throws Exception {
        int before = chequeFiles();
        File tmp = new File(watched, "drop.tmp");
        // The file is written under a .tmp name and then renamed, so it shows up as drop.json only
        // once its content is complete.
        Files.writeString(tmp.toPath(), cheques("Eve Folder", "Fay Folder"));
        assertTrue(tmp.renameTo(new File(watched, "drop.json")));
        File bad = new File(watched, "bad.json");
        Files.writeString(bad.toPath(), "{\"chequeBookName\":\"NoSuchBook\",\"cheques\":[{\"Payee\":\"A\"}]}");
        // Polls every 300 ms for up to 20 seconds until both the processed copy and the error
        // report exist, then asserts on both.
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end
                && !(new File(watched, "processed/drop.json").exists() && new File(watched, "error/bad.json.err.txt").exists())) {
            Thread.sleep(300);
        }
        assertTrue(new File(watched, "processed/drop.json").exists());
        assertEquals(before + 2, chequeFiles());
        assertTrue(Files.readString(new File(watched, "error/bad.json.err.txt").toPath()).contains("not found"));
    }
}
