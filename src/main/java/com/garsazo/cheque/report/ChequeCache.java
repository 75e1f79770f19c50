package com.garsazo.cheque.report;

import com.garsazo.cheque.app.MainFrame;
import com.garsazo.cheque.app.SequenceGenerator;
import com.garsazo.cheque.io.StringUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Keeps the cache map in MainFrame.cacheEntries. Entry names begin with a nine-character folder
 * name. The reserved key "CACHE_FOLDER_SEQUENCE" stores those folders from least to most recently
 * used, each wrapped in "~".
 */
public final class ChequeCache {
    /**
     * Cadena que define la secuencia de carpetas en las que se escribieron los cache. Este atributo es usado para borrar
     * el cache más antiguo cuando se excede el tamaño permitido.
     */
    private static String folderSequence = "";
    
    /**
     * La cantidad máxima de entradas que se permiten en el cache.
     */
    private static int maxEntries = 5000;
    
    private static final File cacheFile = new File(AppPaths.getFolder("source"), "cache2.dat");
    
    /**
     * Carga las entradas del cache desde archivo y la secuencia de carpetas guardada en él.
     */
    public static void load() {
        try {
            Object loaded = null;
            // The result of SequenceGenerator.readObject is used as the map unless it is null;
            // only then is the file read again with plain Java deserialization.
            if ((loaded = SequenceGenerator.loadObject(ChequeCache.cacheFile)) == null) {
                FileInputStream fis = null;
                ObjectInputStream ois = null;
                
                fis = new FileInputStream(ChequeCache.cacheFile);
                try {
                    ois = new ObjectInputStream(fis);
                    MainFrame.cacheEntries = (HashMap)ois.readObject(); // Leer el objeto desde archivo.
                    
                    ois.close(); // Cerrar flujo de objetos.
                } finally {
                    fis.close(); // Cerrar flujo de archivo.
                }
            } else {
                MainFrame.cacheEntries = (HashMap)loaded;
            }
            
            // The sequence lives inside the same map, so it is saved and loaded together with the
            // entries. A map without the key starts with an empty sequence.
            ChequeCache.folderSequence = (String)MainFrame.cacheEntries.get("CACHE_FOLDER_SEQUENCE");
            if (ChequeCache.folderSequence == null) {
                ChequeCache.folderSequence = "";
            }
        } catch (FileNotFoundException fnfex) {
            fnfex.printStackTrace();
        } catch (IOException ioex) {
            ioex.printStackTrace();
        } catch (ClassNotFoundException cnfex) {
            cnfex.printStackTrace();
        }
    }
    
    /**
     * Guarda las entradas del cache en archivo. Esta función además evalua la cantidad de
     * entradas en el cache. Si se excede el número máximo permitido entonces borra las entradas
     * de la carpeta más antigua en el cache.
     */
    public static void save() {
        try {
            boolean written = false;
            // Plain serialization runs only when SequenceGenerator.writeObject reports false.
            if (!(written = SequenceGenerator.saveObject(MainFrame.cacheEntries, ChequeCache.cacheFile))) {
                FileOutputStream fos = null;
                ObjectOutputStream oos = null;
                fos = new FileOutputStream(ChequeCache.cacheFile);
                try {
                    oos = new ObjectOutputStream(fos);
                    oos.writeObject(MainFrame.cacheEntries); // Escribir el mapa en el archivo.
                    oos.close(); // Cerrar flujo de datos.
                } finally {
                    fos.close(); // Cerrar flujo de archivo.
                }
            }
            
            // Ya que guardó el cache se evalua si la cantidad de entradas es mayor que las permitidas.
            // En ese caso se deben borrar las entradas correspondientes a la carpeta más antigua.
            // el "folderSequence" debe tener más de 11 caracteres, que es la longitud de una carpeta junto con dos
            // tildes. Ej.: ~250904123~
            if (MainFrame.cacheEntries.size() > ChequeCache.maxEntries && ChequeCache.folderSequence.length() > 11) {
                // Eviction runs after the file is written, so the trimmed map reaches disk on the
                // next save. Only one folder is evicted per save, even if the map is still over
                // the limit. A single "~xxxxxxxxx~" is exactly 11 characters, so the most recent
                // folder is never evicted.
                String oldestFolder = folderSequence.substring(1, 10);
                evictFolder(oldestFolder);
            }
        } catch (FileNotFoundException fnfex) {
            fnfex.printStackTrace();
        } catch (IOException ioex) {
            ioex.printStackTrace();
        }
    }
    
    /**
     * Keys are collected first and removed afterwards, so the key set is not modified while it is
     * being iterated. The folder is then dropped from the sequence and the updated sequence is
     * stored back in the map.
     */
    private static void evictFolder(final String folderName) {
        ArrayList itemsToDelete = new ArrayList();
        
        Iterator iter = MainFrame.cacheEntries.keySet().iterator();
        while (iter.hasNext()) {
            String key = (String)iter.next();
            if (key.startsWith(folderName)) {
                itemsToDelete.add(key);
            }
        }
        
        iter = itemsToDelete.iterator();
        while (iter.hasNext()) {
            MainFrame.cacheEntries.remove(iter.next());
        }
        
        ChequeCache.folderSequence = StringUtils.replace(ChequeCache.folderSequence, "~" + folderName + "~", "");
        MainFrame.cacheEntries.put("CACHE_FOLDER_SEQUENCE", ChequeCache.folderSequence);
    }
    
    public static boolean contains(String entryName) {
        return MainFrame.cacheEntries.containsKey(entryName);
    }
    
    public static String get(String entryName) {
        // entryName must have at least nine characters, or substring throws
        // StringIndexOutOfBoundsException. The folder is touched even when the entry is absent.
        String folder = entryName.substring(0, 9);
        ChequeCache.touchFolder(folder); // Para que la carpeta vuelva a ser la más reciente.
        return (String)MainFrame.cacheEntries.get(entryName);
    }
    
    public static void put(String entryName, String entryValue) {
        // Same nine-character rule as get.
        String folder = entryName.substring(0, 9);
        ChequeCache.touchFolder(folder); // Para que la carpeta vuelva a ser la más reciente.
        MainFrame.cacheEntries.put(entryName, entryValue);
    }
    
    /**
     * Moves the folder to the end of the sequence, keeping each folder only once. For example,
     * "~A~~B~" touched with A becomes "~B~~A~". When the folder is already last, neither the
     * sequence nor the map changes.
     */
    private static void touchFolder(String folderName) {
        folderName = "~" + folderName + "~";
        if (!ChequeCache.folderSequence.endsWith(folderName)) {
            ChequeCache.folderSequence = StringUtils.replace(ChequeCache.folderSequence, folderName, "");
            ChequeCache.folderSequence += folderName;
            MainFrame.cacheEntries.put("CACHE_FOLDER_SEQUENCE", ChequeCache.folderSequence);
        }
    }
}
