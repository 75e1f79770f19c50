/*
 * Applies a downloaded template XML to the database inside its constructor and reports through the
 * shared UpdateProgress.
 */
package com.garsazo.cheque.app;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Iterator;

import com.garsazo.cheque.model.Template;
import com.garsazo.cheque.ui.ConnectionManager;

final class UpdateJob
{
  private UpdateProgress progress;
  
  UpdateJob(UpdateProgress progress)
  {
    this.progress = progress;
    Connection connection = null;
    try
    {
      connection = ConnectionManager.getConnection();
      ArrayList items = Template.fromXml(progress.content);
      if (items.size() == 0)
      {
        // If no templates are parsed, the job is marked failed; the loop is then skipped, and the
        // steps after it still run with failed left set.
        progress.finished = true;
        progress.failed = true;
      }
      for (Iterator i = items.iterator(); i.hasNext();)
      {
        // Counts one step per template, then jumps to 100 below; example: three templates give 1,
        // 2, 3, then 100.
        progress.progress += 1;
        Template template = (Template)i.next();
        // templates that could not be updated are saved as new ones
        if (!template.update(connection)) { template.saveWithSettings(connection);
        }
      }
      progress.progress = 100;
      progress.finished = true;
      if (!connection.getAutoCommit()) { connection.commit();
      }
    } catch (Exception e) {
      // Any exception from parsing, saving or committing ends the job as failed for the polling
      // timer.
      progress.finished = true;
      progress.failed = true;
      e.printStackTrace();
    } finally {
      if (connection != null)
      {
        try
        {
          connection.close();
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }
  }
}
