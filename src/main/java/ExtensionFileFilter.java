/*
 * Base for file-chooser filters that match on a lowercased extension while always letting
 * directories through.
 */
import java.io.File;

import javax.swing.filechooser.FileFilter;

abstract class ExtensionFileFilter extends FileFilter {


  public String getExtension(File f) {
    String path = f.getName();
    String ext = null;
    int i = path.lastIndexOf('.');
    // The dot must be neither first nor last, e.g. "Notes.RTF" gives "rtf", while ".profile" and
    // "draft." give null.
    if (i > 0 &&  i < path.length() - 1) {
        ext = path.substring(i+1).toLowerCase();
      }
    return ext;
    }


  public boolean accept(File f) {
    return f.isDirectory();
    }
}
