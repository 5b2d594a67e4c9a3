/*
 * Accepts what the parent filter accepts, plus files whose extension from getExtension equals
 * "txt" exactly, case included.
 */
import java.io.File;

/**
 * Text file filter.
 */
class TextFileFilter extends ExtensionFileFilter {
    
    public boolean accept(File f) {
	    boolean r = super.accept(f);
	    if (r == false) {
	        String ext = getExtension(f);
	        if (ext != null) {
	            r = super.accept(f) || ext.equals("txt");
	        }
	    }
	    return r;
	}

	public String getDescription() {
	    return "Text-Files (*.txt)";
	}
}
