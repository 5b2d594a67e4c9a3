/*
 * File-chooser filter showing directories plus js, htm, html and css files, matched on the
 * lowercased extension so upper-case names such as INDEX.HTML also pass.
 */
import java.io.File;

class WebSourceFileFilter extends ExtensionFileFilter {

  public boolean accept(File f) {
    boolean result = super.accept(f);
    if (!result) {
      String extension = getExtension(f);
      if (extension != null) {
        result =
          super.accept(f) ||
          extension.equals("js") ||
          extension.equals("htm") ||
          extension.equals("html") ||
          extension.equals("css");
        }
      }
    return result;
    }

  public String getDescription() {
      return "Internet Source-Files (*.js;*.htm;*.html;*.css)";
    }

}
