package com.garsazo.cheque.app;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import javax.swing.JDialog;
import javax.swing.SwingWorker;

import com.garsazo.cheque.ui.ChequeRecord;

final class BackupWorker extends SwingWorker
{
   /**
    * Creates the backup worker.
    * 
    * @param tag
    *           tag to include in the name of the backup file
    * @param dir
    *           directory where to store the backup file
    * @param dialog
    *           dialog to dismiss after the backup process is completed
    */
   BackupWorker(MainFrame frame, String tag, String dir, JDialog dialog)
   {
      super();
      this.frame = frame;
      this.tag = tag;
      this.targetDir = dir;
      this.progressDialog = dialog;
   }


   /**
    * SwingWorker runs this on the event thread once the background work ends, so the dialog is
    * closed whether or not the backup threw.
    */
   @Override
   protected final void done()
   {
      this.progressDialog.dispose();
      // A zip or move that failed is told to the user; Skip (cancel) is not a failure.
      if (!isCancelled())
      {
         try {
            get();
         } catch (Exception e) {
            ChequeRecord.showDialog(this.frame, this.frame.strings.getString2("ccFrame.backup"),
                  this.frame.strings.getString2("ccFrame.backupFails"),
                  new String[] { this.frame.strings.getString2("ccFrame.backupCannotComplete") });
         }
      }
   }


   @Override
   protected final Object doInBackground()
   {
      // The fixed-width yyyyMMdd-HHmmss stamp makes names sort in time order and matches the
      // 8-digit and 6-digit pattern used for rotation.
      SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd-HHmmss");
      Calendar now = Calendar.getInstance();
      String timestamp = sdf.format(now.getTime());

      String name = "ChequeSystem-" + this.tag + "-" + timestamp + ".zip";

      // save in the selected folder
      File target = new File(this.targetDir, name);
      
      // save in the temporary folder first
      File interimTarget = new File(MainLauncher.tempDirPath.toFile(), name);

      try {
         ChequeAppUtils.zipDirectory(new File(MainLauncher.dataFolder), interimTarget, false);
      } catch (IOException e) {
         e.printStackTrace();
         throw new RuntimeException(e);
      }

      // move the backup file to the specified folder
      try {
         Files.move(interimTarget.toPath(), target.toPath());
      } catch (IOException e) {
         throw new RuntimeException(e);
      }
      return null;
   }


   private final MainFrame frame;
   private final String tag;
   private final String targetDir;
   private final JDialog progressDialog;
}
