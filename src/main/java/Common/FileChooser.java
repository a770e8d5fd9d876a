/*
 * Shows file and folder pickers and returns the choice as an absolute path or a File array, or
 * null on cancel, except that the Mac branch of ChooseFiles returns an empty array. ChooseFile,
 * ChooseFiles and ChooseFolder use an AWT FileDialog steered by apple.awt system properties when
 * Utilities.IsMac reports a Mac, and a Swing JFileChooser otherwise; both Choose overloads always
 * use JFileChooser. Each method starts in initialDirectory when it names an existing path, keeps
 * the dialog's default when it names a missing one, and uses the shared lastFolder when it is
 * empty. Each successful pick replaces lastFolder with the parent of the first chosen item.
 * initialDirectory must not be null, since its length is read first.
 */
package Common;

import java.awt.FileDialog;
import java.io.File;
import java.io.FilenameFilter;

import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.filechooser.FileFilter;

public class FileChooser {
    /**
     * Held across calls and dialogs; a folder chosen with ChooseFolder sets it to that folder's
     * parent, so the next call with an empty initialDirectory opens one level above it.
     */
    static File lastFolder = new File("");

    /**
     * Files and folders may both be picked; returns null on cancel.
     */
    public static File[] Choose(JComponent parent, String initialDirectory, FileFilter filter, boolean multiple){
        File[] selectedFiles = null;
        JFileChooser fc = new JFileChooser();
        fc.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
        fc.setMultiSelectionEnabled(multiple);
        fc.setFileFilter(filter);
        if (initialDirectory.length()>0) {
            File f = new File(initialDirectory);
            if (f != null && f.exists()) {
                fc.setCurrentDirectory(f);
            }
        }else{
            fc.setCurrentDirectory(lastFolder);
        }
        Utilities.SetLocationRelativeTo(parent,fc);
        // The dialog gets no owner; Utilities.SetLocationRelativeTo has already placed it beside
        // parent.
        if (fc.showDialog(null, "Select File or Folder") == JFileChooser.APPROVE_OPTION) {
            // With multi-selection off the choice is only in getSelectedFile.
            selectedFiles = multiple ? fc.getSelectedFiles() : new File[]{fc.getSelectedFile()};
        }
        if (selectedFiles!=null && selectedFiles.length>0) lastFolder = selectedFiles[0].getParentFile();
        return selectedFiles;
    }

    /**
     * Single-choice form of the overload above, returning the absolute path instead of a File.
     */
    public static String Choose(JComponent parent, String initialDirectory, FileFilter filter){
        String selectedFile = null;
        JFileChooser fc = new JFileChooser();
        fc.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
        fc.setMultiSelectionEnabled(false);
        fc.setFileFilter(filter);

        if (initialDirectory.length()>0) {
           File f = new File(initialDirectory);
            if (f != null && f.exists()) {
                fc.setCurrentDirectory(f);
            }
        }else{
            fc.setCurrentDirectory(lastFolder);
        }
        Utilities.SetLocationRelativeTo(parent,fc);
        if (fc.showDialog(null, "Select File or Folder") == JFileChooser.APPROVE_OPTION) {
            selectedFile = fc.getSelectedFile().getAbsolutePath();
        }
        if (selectedFile!=null && !selectedFile.isEmpty()) lastFolder = new File(selectedFile).getParentFile();
        return selectedFile;
    }



    public static String ChooseFile(JComponent parent, String initialDirectory, FileFilter filter, boolean multiple){
        if (Utilities.IsMac()){
            String selectedFile=null;

            // Before the dialog opens, packages are treated as files and directory mode is
            // switched off; ChooseFolder leaves directory mode on, so each Mac branch sets both
            // properties it needs.
            System.setProperty("apple.awt.use-file-dialog-packages", "true");
            System.setProperty("apple.awt.fileDialogForDirectories", "false");

            FileDialog fileChooser = new FileDialog((JFrame) null, "Choose File or Folder");
            // Lets FileDialog take the Swing FileFilter; with no filter every entry is shown.
            class Myfilter implements FilenameFilter{
                @Override
                public boolean accept(File f, String name) {
                    if (filter!=null){
                        return filter.accept(f);
                    }else{
                        return true;
                    }
                }
            }
            Myfilter myFilter = new Myfilter();

            fileChooser.setFilenameFilter(myFilter);
            fileChooser.setMode(FileDialog.LOAD);
            fileChooser.setMultipleMode(multiple);
            if (initialDirectory.length()>0){
                File f = new File(initialDirectory);
                if (f!=null && f.exists()) {
                    fileChooser.setDirectory(f.getAbsolutePath());
                }
            }else{
                fileChooser.setDirectory(lastFolder.getAbsolutePath());
            }
            // A parent that is not showing is swapped for null before placement.
            Utilities.SetLocationRelativeTo(parent!=null && !parent.isShowing()?null:parent, fileChooser);
            fileChooser.update(fileChooser.getGraphics());
            // FileDialog is modal, so this call returns only after the user closes it.
            fileChooser.setVisible(true);
            // getFile is null on cancel; even in multiple mode only the first chosen file's path
            // is returned.
            if (fileChooser.getFile()!=null){
                selectedFile=fileChooser.getFiles()[0].getAbsolutePath();
            }
            if (Utilities.IsMac()){
                System.setProperty("apple.awt.use-file-dialog-packages", "false");
            }

            if (selectedFile!=null && !selectedFile.isEmpty()) lastFolder = new File(selectedFile).getParentFile();
            return selectedFile;

        }else {
            String selectedFile = null;

            JFileChooser fc = new JFileChooser();
            // Outside the Mac only files can be chosen, and a single path is returned even when
            // multiple is true.
            fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
            fc.setMultiSelectionEnabled(multiple);
            fc.setFileFilter(filter);

            if (initialDirectory.length()>0) {
                File f = new File(initialDirectory);

                if (f != null && f.exists()) {
                    fc.setCurrentDirectory(f);
                }
            }else{
                fc.setCurrentDirectory(lastFolder);
            }
            Utilities.SetLocationRelativeTo(parent,fc);
            if (fc.showDialog(null, "Select") == JFileChooser.APPROVE_OPTION) {
                selectedFile =  fc.getSelectedFile().getAbsolutePath();
            }
            if (selectedFile!=null && !selectedFile.isEmpty()) {
                lastFolder = new File(selectedFile).getParentFile();
            }
            return selectedFile;
        }
    }

    public static File[] ChooseFiles(JComponent parent, String initialDirectory, FileFilter filter){
        File[] selectedFiles = null;
        if (Utilities.IsMac()) {
            System.setProperty("apple.awt.use-file-dialog-packages", "true");
            System.setProperty("apple.awt.fileDialogForDirectories", "false");

            FileDialog fileChooser = new FileDialog((JFrame) null, "Choose File(s)");
            class Myfilter implements FilenameFilter {
                @Override
                public boolean accept(File f, String name) {
                    if (filter != null) {
                        return filter.accept(f);
                    } else {
                        return true;
                    }
                }
            }
            Myfilter myFilter = new Myfilter();

            fileChooser.setFilenameFilter(myFilter);
            fileChooser.setMode(FileDialog.LOAD);
            // Multiple selection is always on here.
            fileChooser.setMultipleMode(true);
            if (initialDirectory.length() > 0) {
                File f = new File(initialDirectory);
                if (f != null && f.exists()) {
                    fileChooser.setDirectory(f.getAbsolutePath());
                }
            } else {
                fileChooser.setDirectory(lastFolder.getAbsolutePath());
            }
            Utilities.SetLocationRelativeTo(parent, fileChooser);
            fileChooser.update(fileChooser.getGraphics());
            fileChooser.setVisible(true);
            // A cancel yields an empty array on this branch but null on the Swing branch;
            // lastFolder changes only when something was chosen.
            selectedFiles = fileChooser.getFiles();
            // Only the packages property is reset; directory mode stays off until ChooseFolder
            // turns it on.
            System.setProperty("apple.awt.use-file-dialog-packages", "false");
            if (selectedFiles != null && selectedFiles.length > 0)
                lastFolder = selectedFiles[0].getParentFile();
        }else {
            JFileChooser fc = new JFileChooser();
            fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
            fc.setMultiSelectionEnabled(true);
            fc.setFileFilter(filter);

            if (initialDirectory.length()>0) {
                File f = new File(initialDirectory);
                if (f != null && f.exists()) {
                    fc.setCurrentDirectory(f);
                }
            }else{
                fc.setCurrentDirectory(lastFolder);
            }
            Utilities.SetLocationRelativeTo(parent, fc);
            if (fc.showDialog(null, "Select") == JFileChooser.APPROVE_OPTION) {
                selectedFiles = fc.getSelectedFiles();
            }
            if (selectedFiles != null && selectedFiles.length > 0)
                lastFolder = selectedFiles[0].getParentFile();
        }
        return selectedFiles;
    }

    public static String ChooseFolder(JComponent parent, String initialDirectory, FileFilter filter) {
        if (Utilities.IsMac()){
            String selectedFile=null;
            System.setProperty("apple.awt.use-file-dialog-packages", "false");
            // Directory mode makes the FileDialog pick folders, and packages are shown as folders
            // rather than picked as files.
            System.setProperty("apple.awt.fileDialogForDirectories", "true");
            FileDialog fileChooser = new FileDialog((JFrame) null, "Choose File or Folder");
            class Myfilter implements FilenameFilter{
                @Override
                public boolean accept(File f, String name) {
                    if (filter!=null){
                        return filter.accept(f);
                    }else{
                        return true;
                    }
                }
            }
            Myfilter myFilter = new Myfilter();

            fileChooser.setFilenameFilter(myFilter);
            fileChooser.setMode(FileDialog.LOAD);
            fileChooser.setMultipleMode(false);
            if (initialDirectory.length()>0){
                File f = new File(initialDirectory);
                if (f!=null && f.exists()) {
                    fileChooser.setDirectory(f.getAbsolutePath());
                }
            }else{
                fileChooser.setDirectory(lastFolder.getAbsolutePath());
            }
            // Unlike the other Mac branches, no SetLocationRelativeTo call places this dialog.
            fileChooser.update(fileChooser.getGraphics());
            fileChooser.setVisible(true);
            if (fileChooser.getFile()!=null){
                selectedFile=fileChooser.getFiles()[0].getAbsolutePath();
            }
            if (Utilities.IsMac()){
                System.setProperty("apple.awt.use-file-dialog-packages", "false");
            }
            if (selectedFile!=null && !selectedFile.isEmpty()) lastFolder = new File(selectedFile).getParentFile();
            return selectedFile;
        }else {
            String selectedFile = null;
            JFileChooser fc = new JFileChooser();
            // Only folders can be chosen here.
            fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
            fc.setMultiSelectionEnabled(false);
            fc.setFileFilter(filter);

            if (initialDirectory.length()>0) {
                File f = new File(initialDirectory);
                if (f != null && f.exists()) {
                    fc.setCurrentDirectory(f);
                }
            }else{
                fc.setCurrentDirectory(lastFolder);
            }
            Utilities.SetLocationRelativeTo(parent,fc);
            if (fc.showDialog(null, "Select") == JFileChooser.APPROVE_OPTION) {
                selectedFile = fc.getSelectedFile().getAbsolutePath();
            }
            if (selectedFile!=null && !selectedFile.isEmpty()) lastFolder = new File(selectedFile).getParentFile();
            return selectedFile;
        }
    }

}
