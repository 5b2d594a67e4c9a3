/*
 * Drives a tabbed text editor's toolbar: populateToolBar builds the buttons and registers this
 * object as their listener, and actionPerformed sends each click to an action on the shared
 * EditorTabs model. Those actions cover opening, saving, closing, creating, hex-dumping, printing
 * and toggling. Text files are decoded with a fixed charset, and their line-ending type is
 * detected from control-character counts. Content is turned into LF endings for editing and given
 * its original endings again on save. A twin-mode save writes the styled content to a .rtf file
 * beside a plain-text file of the same name, and opening the text half loads the pair.
 * updateToolbarState brings button states back in line with the selected tab.
 */
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.Calendar;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.text.BadLocationException;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;
import javax.swing.text.rtf.RTFEditorKit;

/**
 * Handles every toolbar button; the model's file type is the line-ending type (DOS, Unix or
 * Binary), and the field below holds the Java charset.
 */
class EditorActions implements ActionListener {
  // Encoding name in Java format, used for reading and writing text files
  private String encoding = "ISO-8859-1";
  /**
   * Shared tab model; every action reads and writes whichever tab is current at call time through
   * it.
   */
  private final EditorTabs editorModel;
  /**
   * Cleared by saveFile during a twin-mode save so the text half shows no styles-lost warning,
   * then set back to true.
   */
  private boolean warnOnStyleLoss = true;
  /**
   * Starts in the working directory; openFiles turns multi-selection on only for its own dialog,
   * and saveAs reuses the chooser with the current path preselected.
   */
  JFileChooser fileChooser = new JFileChooser(".");
  private JButton openButton, newButton, saveButton, 
      saveAsButton, fileTypeButton, printButton, 
      infoButton, hexButton, closeButton;
  /**
   * Icons for the three file types; setFileTypeButton swaps them onto fileTypeButton.
   */
  private ImageIcon dosIcon = new ImageIcon("images/filetype_dos.gif");
  private ImageIcon unixIcon = new ImageIcon("images/filetype_unix.gif");
  private ImageIcon binaryIcon = new ImageIcon("images/filetype_binary.gif");
  private JToggleButton twinModeButton, wrapButton;
  /**
   * Zero margin shared by every toolbar button.
   */
  private Insets noMargin = new Insets(0,0,0,0);


  /**
   * Adds four extra filters to the chooser; its default accept-all filter is not removed here.
   */
  public EditorActions(EditorTabs editorModel) {
    this.editorModel = editorModel;
    fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
    fileChooser.addChoosableFileFilter(new WebSourceFileFilter());
    fileChooser.addChoosableFileFilter(new JavaCppSourceFilter());
    fileChooser.addChoosableFileFilter(new TextFileFilter());
    fileChooser.addChoosableFileFilter(new RtfFileFilter());
  }

  /**
   * Must run before actionPerformed or updateToolbarState, since both dereference the button
   * fields created here; buttons appear on the toolbar in the order they are added.
   */
  public void populateToolBar(JToolBar toolbar){
    closeButton = new JButton(new ImageIcon("images/close.gif"));
    closeButton.setToolTipText("Close");
    closeButton.addActionListener(this);
    closeButton.setMargin(noMargin);
    toolbar.add(closeButton);

    newButton = new JButton(new ImageIcon("images/new.gif"));
    newButton.setToolTipText("New");
    newButton.addActionListener(this);
    newButton.setMargin(noMargin);
    toolbar.add(newButton);
      
    openButton = new JButton(new ImageIcon("images/open.gif"));
    openButton.setToolTipText("Open");
    openButton.addActionListener(this);
    openButton.setMargin(noMargin);
    toolbar.add(openButton);

    saveButton = new JButton(new ImageIcon("images/save.gif"));
    saveButton.setToolTipText("Save");
    saveButton.addActionListener(this);
    saveButton.setMargin(noMargin);
    toolbar.add(saveButton);

    saveAsButton = new JButton(new ImageIcon("images/saveas.gif"));
    saveAsButton.setToolTipText("Save as");
    saveAsButton.addActionListener(this);
    saveAsButton.setMargin(noMargin);
    toolbar.add(saveAsButton);

    // Starts disabled with the Unix icon; openFile, saveAs and updateToolbarState enable it only
    // for non-RTF files.
    fileTypeButton = new JButton(unixIcon);
    fileTypeButton.setToolTipText("FileType");
    fileTypeButton.addActionListener(this);
    fileTypeButton.setMargin(noMargin);
    fileTypeButton.setEnabled(false);
    toolbar.add(fileTypeButton);

    // Created selected, then deselected and disabled at once by setTwinModeState below.
    twinModeButton = new JToggleButton(
        new ImageIcon("images/twinmode_off.gif"), true); 
    twinModeButton.setSelectedIcon(
        new ImageIcon("images/twinmode_on.gif"));
    twinModeButton.setToolTipText("TwinMode: TXT+RTF save...");
    twinModeButton.addActionListener(this);
    twinModeButton.setMargin(noMargin);
    // Needs twinModeButton to exist already; it also resets the model's twin-mode flag to false.
    setTwinModeState(false,false);
    toolbar.add(twinModeButton);

    printButton = new JButton(new ImageIcon("images/print.gif"));
    printButton.setToolTipText("Print");
    printButton.addActionListener(this);
    printButton.setMargin(noMargin);
    toolbar.add(printButton);

    infoButton = new JButton(new ImageIcon("images/fileinfo.gif"));
    infoButton.setToolTipText("Information");
    infoButton.setMargin(noMargin);
    infoButton.addActionListener(this);
    toolbar.add(infoButton);

    // Starts selected; its real state is taken from the model in updateToolbarState.
    wrapButton = new JToggleButton(new ImageIcon("images/wrap_off.gif"),true);
    wrapButton.setSelectedIcon(new ImageIcon("images/wrap_on.gif"));
    wrapButton.setToolTipText("Wrap on/off");
    wrapButton.addActionListener(this);
    wrapButton.setMargin(noMargin);
    toolbar.add(wrapButton);

    hexButton = new JButton(new ImageIcon("images/to_hex.gif"));
    hexButton.setToolTipText("Document -> HEX");
    hexButton.setMargin(noMargin);
    hexButton.addActionListener(this);
    toolbar.add(hexButton);
  }

  /**
   * Builds HH:mm:ss in 24-hour time with each part zero-padded, e.g. 9:05:03 becomes 09:05:03;
   * used in status messages.
   */
  public String currentTime(){ 
    Calendar calendar = Calendar.getInstance();
    int hour = calendar.get(Calendar.HOUR_OF_DAY); // 0..23
    int minute = calendar.get(Calendar.MINUTE);
    int second = calendar.get(Calendar.SECOND);

    String hourS = (hour < 10)? "0"+hour: ""+hour;
    String minuteS = (minute < 10)? "0"+minute: ""+minute;
    String secondS = (second < 10)? "0"+second: ""+second;
      
    return hourS+":"+minuteS+":"+secondS;
  }

  /**
   * Dispatches on the identity of the event source against the stored button fields; a source that
   * is neither a JButton nor a JToggleButton shows an error dialog.
   */
  public void actionPerformed(ActionEvent e) {
    Object o = e.getSource();
    if(o instanceof JButton){
      JButton button = (JButton)o;
      if(button == closeButton){
        closeFile();
      }else
        if(button == newButton){
          newFile();
        }else
          if(button == openButton){
            openFiles();
          }else
            if(button == saveButton){
              // saveFile returns true on success, so a successful save clears the modified flag
              // and a failed one marks the tab modified.
              editorModel.setModified(!saveFile());
            }else
              if(button == saveAsButton){
                // Same rule for save as; a cancelled dialog returns false, so the tab ends up
                // marked modified.
                editorModel.setModified(!saveAs());
              }else
                if(button == fileTypeButton){
                  changeFileType();
                }else
                  if(button == printButton){
                    printDocument();
                  }else
                    if(button == infoButton){
                      showFileInfo();
                    }else
                      if(button == hexButton){
                        createHexFile();
                      }
        
    }else
      if(o instanceof JToggleButton){
        JToggleButton b = (JToggleButton)o;
        if(b == twinModeButton){
          // saveFile reads the model's twin-mode flag to decide whether to write the pair.
          editorModel.setTwinMode(b.isSelected());
        }else
          if(b == wrapButton){
            editorModel.setWordWrap(b.isSelected());
          }
      }else{
        JOptionPane.showMessageDialog(
            null, "Error: actionPerformed");
      }
  }

      
  /**
   * Stores the type in the model first, then picks the icon; for an unrecognised string the type
   * is still stored, an error dialog appears and the button's icon is set to null.
   */
  public void setFileTypeButton(String fileType){
    editorModel.setFileType(fileType);
    
    ImageIcon icon = null;
        
    if(fileType.equals("DOS")){
      icon = dosIcon;
    }else
      if(fileType.equals("Unix")){
        icon = unixIcon;
      }else
        if(fileType.equals("Binary")){
          icon = binaryIcon;
        }else
          JOptionPane.showMessageDialog(
              null, "Programm-internal error: setFileTypeButton(String)");
    fileTypeButton.setIcon(icon);
  }

      
  /**
   * An unknown current value is passed on unchanged, so setFileTypeButton reports it as well.
   */
  public void changeFileType(){

    // Each click moves one step along the cycle, e.g. Unix becomes Binary; setFileTypeButton then
    // stores the new value and changes the icon.
    String fileType = editorModel.getFileType();

    // cycle DOS -> Unix -> Binary -> DOS
    if(fileType.equals("DOS")){
      fileType = "Unix";
    }else
      if(fileType.equals("Unix")){
        fileType = "Binary";
      }else
        if(fileType.equals("Binary")){
          fileType = "DOS";
        }else
          JOptionPane.showMessageDialog(
              null, "Programm-internal error: changeFileType()");
    setFileTypeButton(fileType);
  }

  /**
   * Reads the file through the model's RTF editor kit into the current tab's document at offset 0,
   * so openDocument must have made the target tab current first. The extension check only shows a
   * dialog and does not stop the read. A read failure is reported by dialog, and the document
   * keeps whatever was inserted.
   */
  public void readRtfFileToDoc(String filename){
    if(!filename.toLowerCase().endsWith(".rtf")){
      JOptionPane.showMessageDialog(
          null, "Program-Internal-Error:\n"+
          "Method readRTFFileToDoc called with non RTF-File");
    }
    
    StyledDocument doc = editorModel.getDocument();
    RTFEditorKit rtf = editorModel.getEditorKit();
    
    // The try-with-resources closes the file stream on every path; the reader closes below run
    // only when reading succeeds.
    try(FileInputStream in = new FileInputStream(filename)){
      InputStreamReader reader = new InputStreamReader(in,encoding);
      BufferedReader bufferedReader = new BufferedReader(reader);
      rtf.read(bufferedReader, doc, 0);
      bufferedReader.close();
      reader.close();
    } catch( Exception e ){
      JOptionPane.showMessageDialog(
          null, "cant read RTF-File!");
      editorModel.showException(e);
      e.printStackTrace();
    }
        
    return;
  }


  /**
   * Returns a two-element array holding the detected file type and the content with LF endings. If
   * opening or reading throws, both elements stay null, and openFile treats a null type as a
   * failed load.
   */
  public String[] readTxtFile(String filename){
    if(filename.toLowerCase().endsWith(".rtf")){
      JOptionPane.showMessageDialog(
          null, "Program-Internal-Error:\n"+
          "Method readTXTFile called with RTF-File");
    }
    // [0] = detected file type, [1] = content with Unix line endings
    String[] str = new String[2];
    str[0] = null;
    str[1] = null;
    try{  
      FileInputStream in = new FileInputStream(filename);  
      InputStreamReader reader = new InputStreamReader(in,encoding);
      BufferedReader bufferedReader = new BufferedReader(reader);
      // The char buffer is sized from the stream's available() byte count; with the single-byte
      // ISO-8859-1 charset held in the encoding field, one byte decodes to one char.
      int noBytes = in.available();
      char[] cb = new char[noBytes];
      bufferedReader.read(cb,0,noBytes);
      String line = new String(cb);
      str[0] = detectFileType(line);
      str[1] = toUnixLineEndings(line,str[0]);
      bufferedReader.close();
      reader.close();
      in.close();
    } catch( Exception e ){
      JOptionPane.showMessageDialog(null, "cant read TXT file!");
      editorModel.showException(e);
      e.printStackTrace();
    }
    
    return str;
    
  }

      
  /**
   * Counts each character code and sums codes 0 to 31. DOS means equal CR and LF counts and no
   * control characters other than tab, LF and CR; Unix means no control characters other than tab
   * and LF; anything else is Binary. E.g. a\r\nb\r\n has CR=LF=2 and four controls, so DOS; a\nb\n
   * has CR=0 and LF=2, so Unix; a\r\nb\n is Binary. Text with no control characters at all, empty
   * text included, passes the DOS test first and is DOS.
   */
  private String detectFileType(String chars){
    // check file-character-distribution 
    // => if only LineFeed (=on Unix and new Mac-OS) 
    // => if LineFeed->CarriageReturn (=on DOS and WinXX)
    int[] countChars = new int[256];  // one counter per 8-bit character
    int length = chars.length();

    for(int i=0; i < length; i++){
      int nr = chars.charAt(i);
      if(nr < 0){
        nr = 256+nr;
      }
      countChars[nr]++;
    }
    int controlCounter = 0;
    for(int i=0; i < 32; i++){
      controlCounter = controlCounter + countChars[i];
    }
    // select by filetype
    String type = "Binary";
    if((countChars[13] == countChars[10]) && (controlCounter-
          (countChars[9]+countChars[10]+countChars[13]) == 0)){
      type = "DOS";
    }else
      if(controlCounter-(countChars[9]+countChars[10]) == 0){
        type = "Unix";
      }
    return type;
  }
      
  /**
   * Changes only DOS text, deleting every CR wherever it sits, so a\r\nb becomes a\nb. The index
   * advances only when nothing was deleted, because a deletion shifts the next character into the
   * current position.
   */
  public String toUnixLineEndings(String line, String type){
    if(! type.equals("DOS")){
      return line;
    }
    // if DOS-File: remove all CR ("\r" = #13)
    StringBuffer buf = new StringBuffer(line);

    int pos = 0;
    while(pos < buf.length()){
      if(buf.charAt(pos) == '\r'){
        buf.deleteCharAt(pos);
      }else{
        pos++;
      }
    }
    return buf.toString();
  }
      
  /**
   * Changes only DOS text: each LF gets a CR inserted before it, so a\nb becomes a\r\nb. After an
   * insert the index moves past both the CR and the LF, so the same LF is not visited again.
   */
  public String toDosLineEndings(String line, String type){
    if(! type.equals("DOS")){
      return line;
    }
    // if DOS-File: insert \r before \n
    StringBuffer buf = new StringBuffer(line);

    int pos = 0;
    while(pos < buf.length()){
      if (buf.charAt(pos) == '\n') {
        buf.insert(pos,'\r');
        // skip the inserted CR
        pos++;
      }
      pos++;
    }
    return buf.toString();
  }
      
  /**
   * For a modified tab, keeps asking until the user declines or a save as succeeds; a cancelled
   * save dialog returns false and leads back to the question. Once the loop ends the tab is closed
   * in every case.
   */
  public void closeFile(){

    String filename = editorModel.getFilePath();
    boolean done = false;

    if(editorModel.isModified()){
      while(!done){
        if(confirmSaveModified(filename)){
          done = saveAs(); 
        }else{
          done = true;
        }
      }
    }

    editorModel.closeCurrentTab();
  }

  /**
   * Tries untitled_1, untitled_2 and so on until openDocument accepts the name, e.g. with
   * untitled_1 and untitled_2 open the new tab is untitled_3. Listeners are attached only after
   * the new tab is current.
   */
  private void newFile(){
    String baseName = "untitled";
    String name = "";
    int count = 0;
    boolean opened = false;
    do{
      count++;
      name = baseName + "_"+ count;
      opened = editorModel.openDocument(name);
    }while(opened == false);
    editorModel.attachListeners();
    editorModel.setStatusMessage(
        "[new file] [created: "+currentTime()+"]");
    twinModeButton.setEnabled(true); // enable twin-mode button
    editorModel.setTwinMode(false);
  }
      
  /**
   * Opens a new tab holding a hex dump of the current document. The text is read before
   * openDocument, because afterwards getDocument returns the new tab's document. DOS text first
   * gets CR LF endings, so the dump includes the CRs a saved file would contain. The name is the
   * current path plus [HEX]_n, e.g. /tmp/a.txt[HEX]_1, with n raised until openDocument accepts
   * it.
   */
  private void createHexFile(){
    // create xx[HEX]_x to insert HEX-code
    // get document string
    String data = "";
    StyledDocument doc = editorModel.getDocument();
    try{
      data = doc.getText(0,doc.getLength());
    }catch(BadLocationException ex){
      editorModel.showException(ex);
    }
    String content = toDosLineEndings(data,editorModel.getFileType());
    String filename = editorModel.getFilePath();
    String baseName = filename + "[HEX]";
    String name = "";
    int count = 0;
    boolean opened = false;
    do{
      count++;
      name = baseName + "_"+ count;
      opened = editorModel.openDocument(name);
    }while(opened == false);
    String hexData = new HexDump().toHexDump(content);

    StyledDocument hex = editorModel.getDocument();  //of new opened tab
    // formatting
    SimpleAttributeSet mono = new SimpleAttributeSet();
    StyleConstants.setFontFamily(mono,"Monospaced");
    try{
      hex.insertString(0, hexData, mono);
    }catch (BadLocationException ble) {
      editorModel.showException(ble);
    }
    editorModel.attachListeners();
    editorModel.setStatusMessage(
        "[new hex file] [created: "+currentTime()+"]");
    twinModeButton.setEnabled(true); // enable twin-mode button
    editorModel.setTwinMode(false);
  }

  /**
   * Writes the current tab to its path. In twin mode it writes path.rtf with styles and then the
   * path itself as text, e.g. notes.txt.rtf and notes.txt. Both writes are attempted even if the
   * first fails, and success needs both.
   */
  private boolean saveFile(){
    String filename = editorModel.getFilePath();
    boolean success = false;

    if(editorModel.isTwinMode()){
      // TwinMode: save RichTextDoc + Text-Doc
      warnOnStyleLoss = false;
      boolean ok1 = writeFile(filename+".rtf"); // Rich Text Format
      boolean ok2 = writeFile(filename); // Text Format
      warnOnStyleLoss = true;
      if(ok1 && ok2){
        success = true;
      }else{
        JOptionPane.showMessageDialog(null, 
            "TwinMode:\n\nError while saving:\n"+
            "RTF: "+ok1+"\n"+"TXT: "+ok2+"\n");
        success = false;
      }
    }else{
      // save Text-Doc
      success = writeFile(filename);
    }
    return success;
  }


  private boolean writeFile(String filename){
    StyledDocument doc = editorModel.getDocument();
    RTFEditorKit rtf = editorModel.getEditorKit();

    if(filename.equals("")){
      JOptionPane.showMessageDialog(
          null, "No filename, because of new file.\n"+
          "Select 'save as', to save current file.");
      return false;
    }
    try(FileOutputStream out = new FileOutputStream(filename)){
      if(filename.toLowerCase().endsWith(".rtf")){
        //rtf save to OutputStream
        BufferedOutputStream bytes = new BufferedOutputStream(out);
        rtf.write(bytes,doc,0,doc.getLength());
        bytes.close();
      }else{
        // text save's to Writer
        OutputStreamWriter writer = new OutputStreamWriter(out,encoding);
        BufferedWriter bufferedWriter = new BufferedWriter(writer);
        String toSave = toDosLineEndings(doc.getText(
              0,doc.getLength()), editorModel.getFileType());
        bufferedWriter.write(toSave);
        bufferedWriter.close();
        writer.close();
        // Plain text drops character styles, so the user is warned unless saveFile is writing the
        // twin pair.
        if(warnOnStyleLoss){
          JOptionPane.showMessageDialog(
              null, "WARNING:\nStyles not saved!\n"+
              "To save styles, choose 'save as' and save to an .rtf-File.");
        }
      }
      editorModel.setStatusMessage(
          filename+" [saved: "+currentTime()+"]");
      return true;
    }
    catch(Exception e){
      JOptionPane.showMessageDialog(
          null, "cant save file!");
      editorModel.showException(e);
      e.printStackTrace();
      return false;
    }
  }


  /**
   * Keeps the button and the model's twin-mode flag in step.
   */
  private void setTwinModeState(boolean selected, boolean enabled){
    twinModeButton.setSelected(selected);
    twinModeButton.setEnabled(enabled);
    editorModel.setTwinMode(selected);
  }

  /**
   * Multi-selection is on only for this dialog and is turned off again afterwards, so saveAs gets
   * a single-file chooser. Each selected file is opened in turn in its own tab.
   */
  private void openFiles(){
    fileChooser.setMultiSelectionEnabled(true);
    int retval = fileChooser.showOpenDialog(null);
    if(retval == JFileChooser.APPROVE_OPTION){
      // open files
      File[] files = fileChooser.getSelectedFiles();
      if(files.length > 0){
        for(int i=0; i<files.length; i++){
          openFile(files[i]);
        }
      }else{
        JOptionPane.showMessageDialog(null, 
            "no file selected.");
      }   
    }
    fileChooser.setMultiSelectionEnabled(false);
  }
      
      
  /**
   * Loads one file in one of three ways. A .rtf file is refused as the RTF half of a twin pair
   * when its name without .rtf exists. A text file with a sibling of the same name plus .rtf opens
   * in twin mode: the content comes from the .rtf file and the text file supplies only the
   * line-ending type. Any other file loads alone. Failure branches return before listeners are
   * attached and before the status message is set.
   */
  private void openFile(File file){
    
    if(file == null){ 
      JOptionPane.showMessageDialog(null, "Error: openFile(null)");
      return;
    }

    String selFile = file.getAbsolutePath();

    if(selFile.toLowerCase().endsWith(".rtf")){
      // check if a txt-File(with same name except extension) exists
      // inform User, that TwinFiles are there    
      int switchpos = selFile.length()-4;
      String txtFile = selFile.substring(0,switchpos);
      File txtFileObj = new File(txtFile);
      if(txtFileObj.exists()){
        JOptionPane.showMessageDialog(
            null,"File: "+selFile+"\n"+
            "... is a TwinMode-File !\n"+"=> not loaded\n\n"+
            "Please load: "+txtFile);
        return;
      }else{
        // open file (RTF-Mode)
        // check if already loaded
        if(! editorModel.openDocument(selFile)){
          showAlreadyLoaded(selFile);
          return; 
        }
        readRtfFileToDoc(selFile);
        // Matches saveAs, which also fixes .rtf files to the Unix type.
        setFileTypeButton("Unix"); // no toolbar-button for change needed
        setTwinModeState(false,false); // no twinModeButton
      }
    }else{
      // check if a rtf-File(with same name plus extension) exists
      // inform User, that TwinFiles are there
      File rtfFileObj = new File(selFile+".rtf");
      if(rtfFileObj.exists()){
        // check timestamps to be sure file pair is consistent
        boolean procede = checkTwinTimestamps(
            new File(selFile),rtfFileObj);
        if(procede){
          if(! editorModel.openDocument(selFile)){
            showAlreadyLoaded(selFile);
            return;
          }
          readRtfFileToDoc(selFile+".rtf");
          // The text in res[1] is not used here; only the detected type is taken, since the
          // document already holds the RTF content.
          String[] res = readTxtFile(selFile);
          String filetype = res[0];
          if(filetype == null){
            return;
          }
          setFileTypeButton(filetype);
          setTwinModeState(true,true);
        }else{
          return;
        }
      }else{
        // open file (TXT-Mode)
        // check if already loaded
        if(! editorModel.openDocument(selFile)){
          showAlreadyLoaded(selFile);
          return;
        }
        String[] res = readTxtFile(selFile);
        String filetype = res[0];
        if(filetype == null){
          return;
        }
        String content = res[1];
        // formatting
        SimpleAttributeSet mono = new SimpleAttributeSet();
        StyleConstants.setFontFamily(mono,"Monospaced");
        StyledDocument doc = editorModel.getDocument();
        try{
          // An insert failure is only printed, and loading goes on.
          doc.insertString(0, content, mono);
        }catch (BadLocationException ble) {
          ble.printStackTrace();
        }
        setFileTypeButton(filetype); // change toolbar-button
        // Twin mode starts off for a lone text file but can be switched on, so a later save also
        // writes the .rtf companion.
        setTwinModeState(false,true); // only twinModeButton
      }
    }
    editorModel.getTextPane().setCaretPosition(0);
    editorModel.attachListeners();
    editorModel.setStatusMessage(
        selFile+" [loaded: "+currentTime()+"]");
  }

      
  private void showAlreadyLoaded(String sel){
    JOptionPane.showMessageDialog(null, 
          "File:\n"+"'"+sel+"'\n"+" already loaded.\n\n"+
          " => nothing done.");
  }
      
      
  /**
   * Only YES returns true; NO, CANCEL and closing the dialog all count as refusal.
   */
  private boolean confirmOverwrite(String selFile){
    int retval = JOptionPane.showConfirmDialog(null, 
          "File:\n"+"'"+selFile+"'\n"+
          "already exists !\n\n"+"Overwrite ?", "Overwrite ?",
          JOptionPane.YES_NO_CANCEL_OPTION,JOptionPane.WARNING_MESSAGE);
    if(retval == JOptionPane.YES_OPTION){
      return true;
    }
    return false;
  }

  /**
   * YES means save; NO or closing the dialog returns false, which closeFile takes as declining.
   */
  private boolean confirmSaveModified(String filename){
    int retval = JOptionPane.showConfirmDialog(null, 
          "File:\n"+"'"+filename+"'\n"+
          "not saved (modified) !\n\n"+"Do you want to save it ?",
          "Save File ?",
          JOptionPane.YES_NO_OPTION,JOptionPane.WARNING_MESSAGE);
    if(retval == JOptionPane.YES_OPTION){
      return true;
    }
    return false;
  }

  /**
   * Accepts the pair without asking when the last-modified times differ by less than 5000 ms in
   * either direction, e.g. a gap of 3000 ms or -3000 ms passes. Otherwise it asks, showing the
   * signed text-minus-RTF difference, and only YES lets loading go on.
   */
  private boolean checkTwinTimestamps(File fileTXT, File fileRTF){
    long maxOffsetMSEC = 5000;  // < 5 seconds
    long timestampTXT = fileTXT.lastModified();
    long timestampRTF = fileRTF.lastModified();
    long diff = timestampTXT-timestampRTF;
    if(Math.abs(diff) < maxOffsetMSEC){
      return true;
    }else{
      // warn user that timestamps do not match
      int retval = JOptionPane.showConfirmDialog(
          null, "  "+ fileTXT.getName()+" [lastModified]\n"+
          "- "+fileRTF.getName()+" [lastModified]\n"+
          "= "+diff+"ms > "+maxOffsetMSEC+"ms !\n"+
          "The Files might be inconsistent !\n\n"+
          "Proceed loading (as TwinMode) ?",
          "TwinMode", JOptionPane.YES_NO_CANCEL_OPTION,
          JOptionPane.WARNING_MESSAGE);
      if(retval == JOptionPane.YES_OPTION){
        return true;
      }
    }
    return false;
  }

  /**
   * Preselects the current path, asks before overwriting an existing file, and renames the tab to
   * the chosen path before writing, so the tab keeps the new name even if saveFile fails. An .rtf
   * target fixes the type to Unix and turns twin mode off, while a text target keeps the model's
   * twin-mode flag. Cancelling or refusing to overwrite returns false.
   */
  private boolean saveAs(){
    String filename = editorModel.getFilePath();
    File sel = new File(filename);
    fileChooser.setSelectedFile(sel);
    int retval = fileChooser.showSaveDialog(null);
    File selectedFile = fileChooser.getSelectedFile();
    if((selectedFile != null) &&
        (retval == JFileChooser.APPROVE_OPTION)){
      String selFile = selectedFile.getAbsolutePath();
      // overwrite question
      boolean writeFile = true;
      if(selectedFile.exists()){
        writeFile = confirmOverwrite(selFile);
        if(! writeFile){
          JOptionPane.showMessageDialog(null, 
            "file not saved !");
          return false;
        }
      }
      // set new path + FILENAME!!!
      editorModel.renameCurrent(selFile);
      
      if(selFile.toLowerCase().endsWith(".rtf")){
        // file type change disabled for RTF, but 
        // filetype has to be unix, because of: no CR
        setFileTypeButton("Unix");
        fileTypeButton.setEnabled(false);
        setTwinModeState(false,false);
      }else{
        // Text-Mode (Enabled) 
        fileTypeButton.setEnabled(true);
        setTwinModeState(editorModel.isTwinMode(),true);
      }
      // Writes through saveFile, so a text target in twin mode also gets its .rtf companion.
      return saveFile();
    }
    return false;  
  }

  /**
   * The PrintManager is built only for its constructor's effect; no reference to it is kept.
   */
  private void printDocument(){
    // RichTextpanes print as RTF (char styles)
    new PrintManager(editorModel.getTextPane(),"RTF");
  }


  /**
   * selectedIndex is read straight from the model's field; the dialog only reports values and
   * changes nothing.
   */
  private void showFileInfo(){

    JOptionPane.showMessageDialog(null, 
          "Tab-Nr.[0..x]:   "+editorModel.selectedIndex+"\n"+
          "Filename:        "+editorModel.getFilePath()+"\n"+
          "File-Type:       "+editorModel.getFileType()+"\n"+
          "Modified:        "+editorModel.isModified()+"\n"+
          "Twin-Mode:       "+editorModel.isTwinMode()+"\n"+
          "Wrap:            "+editorModel.isWordWrap()+"\n"+
          "Length:          "+ editorModel.getDocument().getLength()+
          " Characters\n");
  }


  /**
   * Brings every button in line with the selected tab. A negative selectedIndex means no tab, so
   * only New and Open stay enabled and both toggles are cleared. Otherwise the path's .rtf suffix
   * decides whether the file-type and twin-mode buttons can be used, by the same rules as saveAs
   * and openFile.
   */
  public void updateToolbarState(){
    // if no tabs, disable buttons
    if (editorModel.selectedIndex<0){
      closeButton.setEnabled(false);
      newButton.setEnabled(true);
      openButton.setEnabled(true);
      saveButton.setEnabled(false);
      saveAsButton.setEnabled(false);
      fileTypeButton.setEnabled(false);
      twinModeButton.setSelected(false);
      twinModeButton.setEnabled(false);
      printButton.setEnabled(false);
      infoButton.setEnabled(false);
      wrapButton.setSelected(false);
      wrapButton.setEnabled(false);
      hexButton.setEnabled(false);
    }else{
      // enable buttons based on current file
      String filename = editorModel.getFilePath();
      closeButton.setEnabled(true);
      newButton.setEnabled(true);
      openButton.setEnabled(true);
      saveButton.setEnabled(true);
      saveAsButton.setEnabled(true);
      if(filename.toLowerCase().endsWith(".rtf")){
        // RTF
        fileTypeButton.setEnabled(false);
        // Also stores the file type back into the model, as setFileTypeButton always does.
        setFileTypeButton(editorModel.getFileType());
        // deselect twin-mode button 
        twinModeButton.setSelected(false);
        twinModeButton.setEnabled(false);
      }else{
        // Text-Mode
        fileTypeButton.setEnabled(true);
        // Applying the stored type again changes the icon when another tab becomes selected.
        setFileTypeButton(editorModel.getFileType());
        // update twin-mode button
        twinModeButton.setSelected(editorModel.isTwinMode());
        twinModeButton.setEnabled(true);
      }
      printButton.setEnabled(true);
      infoButton.setEnabled(true);
      wrapButton.setEnabled(true); 
      wrapButton.setSelected(editorModel.isWordWrap());
      hexButton.setEnabled(true); 
    }
  }    
      
}
