package Common;

import java.io.File;
import java.nio.file.FileSystems;
import java.nio.file.Files;

import javax.swing.filechooser.FileFilter;

/**
 * AppFilter is used with the JFileChooser to show only applications (executable files and jar files).
 */
public class AppFilter extends FileFilter{
    
    /**
     * Return true if the file is a jar or is an executable.
     */
    public boolean accept(File f){        
        // Tests the execute permission first. Directories with search permission also pass, so
        // they stay visible and can be browsed.
        if (Files.isExecutable(FileSystems.getDefault().getPath(f.getAbsolutePath()))) return true;
        // Jar files match by name alone, case-sensitively.
        if (f.getAbsolutePath().endsWith(".jar")) return true;
        return false;   
    }
  
    /**
     * The name argument is ignored; only the file itself is tested.
     */
    public boolean accept(File f, String fname){
        return accept(f);
    }
    
    public String getDescription(){
        return "ExampleAppFilter";
    }
  
}
