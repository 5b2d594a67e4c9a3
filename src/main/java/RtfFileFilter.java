/*
 * File-chooser filter showing directories and files with an rtf extension in any letter case,
 * since the base class lowercases extensions.
 */
import java.io.File;

class RtfFileFilter extends ExtensionFileFilter {

  public boolean accept(File f) {
    boolean result = super.accept(f);
    if (!result) {
      String extension = getExtension(f);
      if (extension != null) {
        result = super.accept(f) || extension.equals("rtf");
        }
      }
    return result;
    }

  public String getDescription() {
      return "Rich Text Format (*.rtf)";
    }
}
