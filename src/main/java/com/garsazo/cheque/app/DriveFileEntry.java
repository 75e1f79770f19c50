/*
 * Adapts a Google Drive file for list display: toString shows the name with a readable size, e.g.
 * 1048576 bytes gives "name (1 MB)", while getId supplies the id.
 */
package com.garsazo.cheque.app;

import com.google.api.services.drive.model.File;

import org.apache.commons.io.FileUtils;

final class DriveFileEntry {
  private String name;

  private String size;

  private String id;


  public DriveFileEntry(File file)
  {
   name = file.getName();
   size = FileUtils.byteCountToDisplaySize(file.getSize());
   id = file.getId();
  }

  @Override
  public final String toString()
  {
   return name + " (" + size + ")";
  }

  public final String getName(){return name;}
  public final String getId(){return id;}
 }
