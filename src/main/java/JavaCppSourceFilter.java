/*
 * Widens the base extension filter so the file chooser also accepts files whose extension is java
 * or cc, listed as Java and C++ sources.
 */
import java.io.File;

class JavaCppSourceFilter extends ExtensionFileFilter {
  public boolean accept(File f){
    boolean OK = super.accept(f);
    if(!OK){
      String extension = getExtension(f);
      if (extension != null) {
        OK = super.accept(f) ||
          extension.equals("java") || 
          extension.equals("cc")   ;
      } 
    }
    return OK;
  }
  
  public String getDescription() {
    return "Java & C++ Source-Files (*.java;*.cc)";
  }
}
