package com.garsazo.cheque.report;

import com.garsazo.cheque.app.MainFrame;
import com.garsazo.cheque.app.SequenceGenerator;
import com.garsazo.cheque.ui.ChequeUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

// SessionCache: disk-backed string cache whose keys start with a 9-character folder id.
// When the map grows too large, the least recently used folder is evicted on save.
public final class SessionCache
{
    // Cache file on disk
    private static final File cacheFile;

    // Folder ids wrapped in '~', least recently used first.
    // Stored in the map under CACHE_FOLDER_SEQUENCE.
    private static String folderSequence = "";

    // Map size above which the least recently used folder is evicted on save
    private static int maxEntries = 5000;

    static {
        // Key format: the first 9 characters of every key are its folder id.
        cacheFile = new File(DbPatch.resolvePath("source"), "cache.dat");
    }

    public static void load() {
        java.io.FileInputStream fileStream;
        java.io.ObjectInputStream objectStream;

        try {
            Object loaded = null;
            // If loadObject returns null, the file is read by plain Java deserialization instead.
            // If the file is missing, the error is only logged and the map and sequence keep their
            // previous values.
            loaded = SequenceGenerator.loadObject(cacheFile);
            if (loaded == null) {
                fileStream = new java.io.FileInputStream(cacheFile);
                try {
                    objectStream = new java.io.ObjectInputStream(fileStream);
                    MainFrame.cacheEntries = (HashMap) objectStream.readObject();
                    objectStream.close();
                } finally {
                    fileStream.close();
                }
            } else {
                MainFrame.cacheEntries = (HashMap) loaded;
            }

            // The folder sequence is stored inside the map itself, so it survives a reload. It is
            // absent on first use, so it defaults to empty.
            folderSequence = (String) MainFrame.cacheEntries.get("CACHE_FOLDER_SEQUENCE");
            if (folderSequence == null)
                folderSequence = "";
        }
        catch (java.io.FileNotFoundException e) {
            e.printStackTrace();
        }
        catch (java.io.IOException e) {
            e.printStackTrace();
        }
        catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    // Persist cache to disk. If map is above threshold, evict the least recently used folder.
    public static void save() {
        java.io.FileOutputStream fileStream;
        java.io.ObjectOutputStream objectStream;

        try {
            // The map is written before eviction. Entries removed below stay on disk until the
            // next save.
            boolean saved = SequenceGenerator.saveObject(MainFrame.cacheEntries, cacheFile);
            if (!saved) {
                fileStream = new java.io.FileOutputStream(cacheFile);
                try {
                    objectStream = new java.io.ObjectOutputStream(fileStream);
                    objectStream.writeObject(MainFrame.cacheEntries);
                    objectStream.close();
                } finally {
                    fileStream.close();
                }
            }

            if (MainFrame.cacheEntries.size() > maxEntries) {
                // One marker is 11 characters ("~" + 9-character id + "~"), so eviction needs at
                // least two folders and never evicts the most recent one. Only one folder is
                // evicted per save, even if the map is still above maxEntries. Example:
                // "~AAAAAAAAA~~BBBBBBBBB~" evicts AAAAAAAAA.
                if (folderSequence.length() > 11) {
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

    // Remove all cache entries that belong to a specific folder ID.
    public static void evictFolder(String folderId) {
        // Keys are collected first and removed afterwards; removing inside the keySet iteration
        // would throw ConcurrentModificationException.
        ArrayList keysToRemove = new ArrayList();

        for (Iterator iter = MainFrame.cacheEntries.keySet().iterator(); iter.hasNext();) {
            String key = (String)iter.next();
            if (key.startsWith(folderId))
                keysToRemove.add(key);
        }

        for (Iterator iter = keysToRemove.iterator(); iter.hasNext();) {
            MainFrame.cacheEntries.remove((String)iter.next());
        }

        String marker = "~" + folderId + "~";
        folderSequence = ChequeUtils.replaceFirst(folderSequence, marker, "");
        MainFrame.cacheEntries.put("CACHE_FOLDER_SEQUENCE", folderSequence);
    }

    public static boolean hasKey(String key) {
        return MainFrame.cacheEntries.containsKey(key);
    }

    // Get a cached value and update the folder sequence for this entry's folder
    public static String getValue(String key) {
        // A key shorter than 9 characters throws StringIndexOutOfBoundsException. The folder is
        // marked as used even when the key is absent.
        String folderId = key.substring(0, 9); // first 9 chars identify the folder
        touchFolder(folderId);
        return (String)MainFrame.cacheEntries.get(key);
    }

    // Store a value and update the folder sequence for this entry's folder
    public static void putValue(String key, String value) {
        String folderId = key.substring(0, 9);
        touchFolder(folderId);
        MainFrame.cacheEntries.put(key, value);
    }

    // Move folderId to the end of folderSequence so it counts as most recently used.
    private static void touchFolder(String folderId) {
        String marker = "~" + folderId + "~";

        // If the folder is already last, nothing changes and no map write is made.
        if (!folderSequence.endsWith(marker)) {
            folderSequence = ChequeUtils.replaceFirst(folderSequence, marker, "");
            folderSequence += marker;
            MainFrame.cacheEntries.put("CACHE_FOLDER_SEQUENCE", folderSequence);
        }
    }
}
