/*
 * Zips the data folder in the background, renames the zip to its final file, then prunes older
 * backups. Pruning looks only at files in outputPath whose names carry this nameTag and a
 * timestamp, and it keeps the newest backupCount of them.
 */
package com.garsazo.cheque.app;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import java.io.IOException;

final class BackupRotationThread extends Thread
{
   BackupRotationThread(MainFrame frame, File nextTarget, File chequeSystem, int backupCount, String outputFolder, String nameTag)
   {
      super();
      this.source = nextTarget;
      this.target = chequeSystem;
      this.backupCount = backupCount;
      this.outputPath = outputFolder;
      this.nameTag = nameTag;
   }


   public final void run()
   {
      try {
         // If zipping fails, the trace is printed and the thread returns, so neither the rename
         // nor the pruning runs.
         ChequeAppUtils.zipDirectory(new File(MainLauncher.dataFolder), this.source, false);
      } catch (IOException e) {
         e.printStackTrace();
         return;
      }

      // Moves the finished zip from the path it was written to (the constructor's nextTarget) to
      // its final name (chequeSystem).
      this.source.renameTo(this.target);

      // A count of zero or less turns pruning off, so every backup is kept.
      if(this.backupCount > 0)
      {
         ArrayList<File> allBackups = new ArrayList<File>();
         // Backups are written to outputPath itself, so only its own files are counted.
         File[] listed = new File(this.outputPath).listFiles();
         if(listed != null)
            Collections.addAll(allBackups, listed);

         List<String> sortedNames = new ArrayList<String>();
         for(File f : allBackups)
         {
            String name = f.getName();
            // Only names of the form ChequeSystem-tag-yyyyMMdd-HHmmss plus the zip suffix are
            // candidates. The tag is quoted, so regex characters in it match literally.
            if(name.matches("ChequeSystem-" + java.util.regex.Pattern.quote(this.nameTag) + "-\\d{8}-\\d{6}" + ".zip"))
               sortedNames.add(name);
         }

         if(sortedNames.size() > 0)
         {
            // Fixed-width timestamps make name order chronological, so the first entries are the oldest.
            Collections.sort(sortedNames);
   
            // delete earlier (older) files
            for(int i = 0; i < sortedNames.size() - this.backupCount; i++)
            {
               // With five matching names and backupCount 3, indexes 0 and 1 are deleted and the
               // three newest stay. With backupCount at or above the count, the loop never runs.
               String name = sortedNames.get(i);
               File file = new File(this.outputPath, name);
               file.delete();
            }
         }
      }
   }


   private final String outputPath;
   private final int backupCount;
   private final String nameTag;
   private final File target;
   private final File source;
}
