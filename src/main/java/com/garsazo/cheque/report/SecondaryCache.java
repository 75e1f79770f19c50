/*
 * Keeps a disk-backed map of strings in MainFrame.accountNumbers, written to cache2.dat under the
 * resolved "source" folder. load fills that map and folderSequence, which getValue, putValue and
 * save then use. getValue and putValue move the key's folder to the most recent end of
 * folderSequence, and save writes the map, then drops the least recently used folder if the map is
 * too large. The sequence lives in the map itself under CACHE_FOLDER_SEQUENCE, so it is saved and
 * loaded with the entries.
 */
package com.garsazo.cheque.report;

import com.garsazo.cheque.app.MainFrame;
import com.garsazo.cheque.app.SequenceGenerator;
import com.garsazo.cheque.ui.ChequeUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

// SecondaryCache: a second disk-backed cache.
// Uses the same eviction strategy as SessionCache.
public final class SecondaryCache
{
    private static final File cacheFile;
    /**
     * Folder ids, each wrapped as "~" + id + "~", oldest first; with 9-character ids each marker
     * is 11 characters.
     */
    private static String folderSequence = "";
    private static int maxEntries = 5000;

    static {
        cacheFile = new File(DbPatch.resolvePath("source"), "cache2.dat");
    }

    public static void load()
    {
        java.io.FileInputStream fis;
        java.io.ObjectInputStream ois;

        try {
            Object loaded = null;
            // SequenceGenerator.loadObject is tried first; plain Java deserialization of the file
            // runs only when it returns null.
            loaded = SequenceGenerator.loadObject(cacheFile);
            if (loaded == null) {
                fis = new java.io.FileInputStream(cacheFile);
                try {
                    ois = new java.io.ObjectInputStream(fis);
                    MainFrame.accountNumbers = (HashMap) ois.readObject();
                    ois.close();
                } finally {
                    fis.close();
                }
            } else {
                MainFrame.accountNumbers = (HashMap) loaded;
            }

            folderSequence = (String) MainFrame.accountNumbers.get("CACHE_FOLDER_SEQUENCE");
            if (folderSequence == null)
                folderSequence = "";
        }
        catch (java.io.FileNotFoundException e) {
            // A missing file is only printed, leaving the map and folderSequence as they were.
            e.printStackTrace();
        }
        catch (java.io.IOException e) {
            e.printStackTrace();
        }
        catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static void save()
    {
        java.io.FileOutputStream fos;
        java.io.ObjectOutputStream oos;

        try {
            boolean saved = SequenceGenerator.saveObject(MainFrame.accountNumbers, cacheFile);
            if (!saved) {
                fos = new java.io.FileOutputStream(cacheFile);
                try {
                    oos = new java.io.ObjectOutputStream(fos);
                    oos.writeObject(MainFrame.accountNumbers);
                    oos.close();
                } finally {
                    fos.close();
                }
            }

            // Eviction runs after the write, so the file still holds the evicted folder until the
            // next save. A length above 11 means at least two markers, so the most recent folder
            // is never the one dropped.
            if (MainFrame.accountNumbers.size() > maxEntries) {
                if (folderSequence.length() > 11) {
                    // Characters 1 to 9 are the id inside the first marker, e.g.
                    // "~F00000001~~F00000002~" yields F00000001.
                    String oldest = folderSequence.substring(1, 10);
                    evictFolder(oldest);
                }
            }
        } catch (java.io.FileNotFoundException e) {
            e.printStackTrace();
        } catch (java.io.IOException e) {
            e.printStackTrace();
        }
    }

    private static void evictFolder(String folderId) {
        ArrayList keysToRemove = new ArrayList();

        // Keys are gathered first and removed afterwards, because removing from the map while
        // iterating its key set would make the iterator throw ConcurrentModificationException.
        for (Iterator iter = MainFrame.accountNumbers.keySet().iterator(); iter.hasNext();) {
            String key = (String)iter.next();
            if (key.startsWith(folderId))
                keysToRemove.add(key);
        }

        for (Iterator iter = keysToRemove.iterator(); iter.hasNext();) {
            MainFrame.accountNumbers.remove((String)iter.next());
        }

        String marker = "~" + folderId + "~";
        folderSequence = ChequeUtils.replaceFirst(folderSequence, marker, "");
        MainFrame.accountNumbers.put("CACHE_FOLDER_SEQUENCE", folderSequence);
    }

    public static boolean hasKey(String key)
    {
        return MainFrame.accountNumbers.containsKey(key);
    }

    public static String getValue(String key)
    {
        // Keys shorter than 9 characters throw StringIndexOutOfBoundsException; the folder is
        // touched even when the key is absent, while hasKey touches nothing.
        String folderId = key.substring(0, 9);
        touchFolder(folderId);
        return (String) MainFrame.accountNumbers.get(key);
    }

    public static void putValue(String key, String value)
    {
        String folderId = key.substring(0, 9);
        touchFolder(folderId);
        MainFrame.accountNumbers.put(key, value);
    }

    private static void touchFolder(String folderId) {
        String marker = "~" + folderId + "~";

        // A folder already last needs no change; otherwise its marker is removed and appended,
        // e.g. "~F00000001~~F00000002~" touched with F00000001 becomes "~F00000002~~F00000001~".
        if (!folderSequence.endsWith(marker)) {
            folderSequence = ChequeUtils.replaceFirst(folderSequence, marker, "");
            folderSequence += marker;
            MainFrame.accountNumbers.put("CACHE_FOLDER_SEQUENCE", folderSequence);
        }
    }
}
