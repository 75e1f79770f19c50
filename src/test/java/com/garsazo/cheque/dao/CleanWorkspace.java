package com.garsazo.cheque.dao;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.stream.Stream;

import com.garsazo.cheque.app.MainLauncher;
import com.garsazo.cheque.report.WorkspaceConfig;

/**
 * Test fixture of the DAO tests: a new workspace copied from the clean install/data into a temp
 * folder, made the program's data folder (MainLauncher.dataFolder, as -workspace sets it), with the
 * program folder (user.dir) and the user preferences in the same temp folder. No window is opened.
 */
public final class CleanWorkspace {

    private CleanWorkspace() {
    }

    /** Makes the workspace and returns its folder; the database is still the clean one (DB_PATCH 160). */
    public static Path create() throws IOException {
        Path home = Files.createTempDirectory("cheque-dao");
        Path ws = home.resolve("ws");
        copyTree(Paths.get("install/data"), ws);
        Files.createDirectories(home.resolve("app"));
        System.setProperty("user.dir", home.resolve("app").toString());
        System.setProperty("java.util.prefs.userRoot", home.resolve("prefs").toString());
        MainLauncher.dataFolder = ws.toString();
        MainLauncher.workspace = new WorkspaceConfig();
        return ws;
    }

    private static void copyTree(Path from, Path to) throws IOException {
        try (Stream<Path> s = Files.walk(from)) {
            for (Path p : (Iterable<Path>) s::iterator) {
                Path t = to.resolve(from.relativize(p).toString());
                if (Files.isDirectory(p)) {
                    Files.createDirectories(t);
                } else {
                    Files.copy(p, t);
                }
            }
        }
    }
}
