/*
 * Tries to import the cheques in a cheque-book JSON file, then moves the file into a "processed"
 * or "error" subfolder beside it. processFile parses the file, requires a non-blank cheque book
 * name, looks up the matching Account, and rejects a book whose end is reached. It then passes the
 * cheques and the book's skip-duplicate and auto-print flags to ChequeImporter2. Any exception, or
 * an unsuccessful import result, goes to moveToErrorFolder, which stores the reason beside the
 * moved file.
 */
package com.garsazo.cheque.app;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.sql.Connection;

import com.garsazo.cheque.report.Account;
import com.garsazo.cheque.ui.ChequeBook;
import com.garsazo.cheque.ui.ChequeUtils;
import com.garsazo.cheque.ui.DatabaseManager;

public final class ChequeFileProcessor 
{
    public ChequeFileProcessor() 
    {
    }
    
    public final void processFile(File sourceFile) 
    {
        System.out.println("aaaa");
        // 1. Prepare directory structure under the watched folder
        File parentFolder = sourceFile.getParentFile();
        File processedFolder = new File(parentFolder, "processed");
        File errorFolder = new File(parentFolder, "error");
        
        processedFolder.mkdirs();
        errorFolder.mkdirs();

        // Declared outside the try so the finally block can close it whichever step fails; it
        // stays null if failure happens before getConnection.
        Connection conn = null;
        try 
        {
            // 2. Read and parse cheque book JSON
            ChequeBook book = null;
            try
            {
                book = ChequeBook.loadFromFile(sourceFile);
            }
            catch (Exception e)
            {
                // Rethrowing any parse failure as IllegalArgumentException sends it to the outer
                // catch, so an unreadable file lands in the error folder with this message.
                throw new IllegalArgumentException("Invalid JSON: " + ChequeUtils.escapeJson(e.getMessage()));
            }

            // 3. Validate mandatory field: Cheque Book Name
            String actName = book.getChequeBookName();
            if (actName == null || actName.trim().isEmpty()) {
                throw new IllegalArgumentException("Mandatory field 'Cheque Book Name' is missing in JSON.");
            }

            // 4. Verify the cheque book exists in the database
            conn = DatabaseManager.getConnection();
            // The lookup uses the trimmed name, so " Main " finds key "Main", while the error
            // messages below show the untrimmed text.
            Account branch = Account.findByKey(conn, actName.trim());
            if (branch == null) {
                throw new IllegalArgumentException("Cheque Book [" + actName + "] not found in database.");
            }

            if (branch.isEndReached()) {
                throw new IllegalStateException("Cheque Book [" + actName + "]  ] has reached its end limit.");
            }
            
            // 5. Import the cheques
            ChequeImporter2 importer = new ChequeImporter2();
            
            DatabaseManager result = importer.importCheques(book.getCheques(), branch, book.isSkipDuplicate(), book.isAutoPrint(), "FolderWatcher: " + sourceFile.getName(), null);

            // A true isReadOnly() counts as success: the file replaces any same-named file in
            // processed and the main window refreshes; otherwise getDbName() becomes the error
            // text.
            if (result.isReadOnly())
            {
                Files.move(sourceFile.toPath(), new File(processedFolder, sourceFile.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);            
                MainFrame.getInstance().refresh();
            }
            else
            {
                moveToErrorFolder(sourceFile, errorFolder, result.getDbName());
            }
        }
        catch (Exception ex)
        {
            moveToErrorFolder(sourceFile, errorFolder, ex.getMessage());
        }
        finally
        {
            if (conn != null)
                try { conn.close(); } catch (Exception ignore) {}
        }
    }

    /**
     * The file is moved before "<name>.err.txt" is written, and a null message becomes "Unknown
     * error". Failures are only printed, so a file that cannot be moved stays in the watched
     * folder.
     */
    private static void moveToErrorFolder(File sourceFile, File errorFolder, String message) 
    {
        try 
        {
            File destFile = new File(errorFolder, sourceFile.getName());
            Files.move(sourceFile.toPath(), destFile.toPath(), StandardCopyOption.REPLACE_EXISTING);

            // Write associated .err.txt file
            File errorTxt = new File(errorFolder, sourceFile.getName() + ".err.txt");
    
            ChequeBook.writeFile(errorTxt, (message != null) ? message : "Unknown error");
        } catch (Exception e) 
        {
            e.printStackTrace();
        }
    }
}
