/*
 * Static helpers for a Swing desktop application, grouped around table data held as a Vector of
 * row Vectors whose cells are mostly Strings. Cell text may carry inline formatting markers, so it
 * is passed through RemoveFontEffects or ta.GetText before it is compared or converted to a
 * number. Other groups handle window positioning, cursors, listeners and key bindings; file,
 * folder and properties-file access; string compression; and launching external processes.
 * Workbook output takes two routes: AddSheetToWorkbook and CreateWorkbook serialise a request into
 * Constants.workbookInterfaceFileName and run a separate jar on it, while the message-based
 * methods call the in-process wb, which StartWorkbook must create first. Static state is shared
 * across all callers: the drag points, the cached screen capture and the garbage-collection and
 * wait-cursor flags.
 */
package Common;

import Message.WorkbookMessage;

import VJWorkBook.VJWorkBook_2;

import cryptic.Cryptic;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.Insets;
import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.WindowListener;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.URL;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.FileTime;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;
import java.util.zip.InflaterInputStream;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JWindow;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileFilter;
import javax.swing.table.DefaultTableModel;

import lwst.TableData;

public class Utilities {

  /**
   * Shared TextAttributes whose GetText is used by FindColumn, GetCostTotal and
   * ValueOfVectoredArrayElement to get the plain text of a cell before comparing or converting it.
   */
  public static TextAttributes  ta = new TextAttributes();
  /**
   * Codes returned by GetOSType; ExecuteProgram's switch uses the same literal values, 0 for Mac
   * and 1 for Windows.
   */
  public static int             macOS = 0;
  public static int             windowsOS = 1;
  public static int             otherOS = 2;
  /**
   * Full-screen capture cached by UpdateScreenImage; GetScreenImage reuses it until
   * UpdateScreenImage is called again.
   */
  public static BufferedImage   screenImage = null;
  /**
   * Set while a CollectGarbage thread is pending so that a second call returns at once instead of
   * starting another thread.
   */
  public static boolean         collectingGarbage = false;
  /**
   * Lets WaitCursor skip resetting every frame when the wait cursor is already on; DefaultCursor
   * clears it.
   */
  public static boolean         waitCursorOn = false;
  /**
   * Free heap bytes recorded by MonitorMemoryUsage.
   */
  static long                   lastMemoryUsage = 0;
  /**
   * In-process workbook created by StartWorkbook; until then it is null, and every workbook
   * message call fails into its catch block.
   */
  public static VJWorkBook_2    wb = null;

  public Utilities()
  {
    super();
  }

  /**
   * Inserts an empty String into every row at atColumn, shifting later cells right. A row that is
   * not a Vector or is shorter than atColumn throws, which ends the loop silently and leaves
   * earlier rows already changed.
   */
  public static void AddBlankColumnToVector(Vector v, int atColumn) {
    try {
      for (int row = 0; row < v.size(); row++) {
        Vector x = (Vector)v.get(row);
        x.insertElementAt("", atColumn);
      }
    }
    catch (Exception e) {
    }
  }

  /**
   * Drag state shared by every listener that AddDragListener installs, so only one drag can be
   * tracked at a time across the whole application.
   */
  static boolean        dragged = false;
  static Point          start;
  static Point          startLocation;
  static Point          down;
  static Point          now;

  /**
   * Walks the component tree under toSet depth-first and attaches a DragListener for toMove to
   * each descendant panel, so pressing on any nested panel can move the window.
   */
  public static void SetDragListeners(Container toMove, Container toSet) {
    Component[] c = toSet.getComponents();
    for (Object child : c) {
      try {
        // Exact class match: subclasses of JPanel are neither given a listener nor searched below.
        if (child.getClass() == JPanel.class) {
          new DragListener(toMove, (JComponent)child);
          SetDragListeners(toMove, (Container)child);
        }
      }
      catch (ClassCastException e) {
      }
    }
  }

  /**
   * Makes moveSensor a handle for dragging toMove: a press records the mouse and window screen
   * positions, each drag moves the window by the mouse's offset from the press, and the release
   * ends the drag.
   */
  public static void AddDragListener(Container toMove, JComponent moveSensor) {
    moveSensor.addMouseListener(new MouseAdapter()
    {
      public void mousePressed(MouseEvent me)
      {
        // Right-button and popup-trigger presses leave dragged false, so they never start a move.
        if (Utilities.IsPopupTrigger(me))
          return;
        Utilities.dragged = true;
        Utilities.start = me.getLocationOnScreen();
        // Screen coordinates are used for both points so the offset stays right while the sensor
        // itself moves with the window.
        Utilities.startLocation = toMove.getLocationOnScreen();
        super.mousePressed(me); 
      }
      
      public void mouseReleased(MouseEvent me)
      {
        if (Utilities.dragged)
        {
          Utilities.dragged = false;
          // Consuming the release after a drag stops it from reaching later listeners as an
          // ordinary click.
          me.consume();
        }
        else
          super.mousePressed(me); 
      }
    });
    moveSensor.addMouseMotionListener(new MouseAdapter()
    {
      public void mouseDragged(MouseEvent me)
      {
        if (Utilities.dragged)
        {
          Utilities.down = me.getPoint();
          Utilities.now = me.getLocationOnScreen();
          // New location is startLocation plus the mouse travel. With a press at (100,100), the
          // window at (50,50) and the mouse now at (130,90), the window moves to (80,40).
          toMove.setLocation(Utilities.startLocation.x + Utilities.now.x - Utilities.start.x, Utilities.startLocation.y + Utilities.now.y - Utilities.start.y);
        }
      }
    });
  }
    
/**
 * Binds Escape with no modifier on the dialog's content pane so it disposes the dialog. The
 * binding is WHEN_IN_FOCUSED_WINDOW, so it fires whichever child has focus.
 */
public static void AddEscapeAcceleratorKey(final JDialog c)
{
  SetAcceleratorKey((JComponent)c.getContentPane(), java.awt.event.KeyEvent.VK_ESCAPE, 0, "Escape", new ActionListener()
  {
      @Override
      public void actionPerformed(ActionEvent ae)
      {
          try
          {
              c.dispose();
          }
          catch (Exception e)
          {
          }
      }
  });
}

/**
 * Builds one width per heading by looking each heading up in td's column list. A null td sends
 * null widths.
 */
public static void AddSheetToWorkbook(String name, TableData td, Vector bodyVector, Vector headingVector, String sheetName, boolean combined)
{
  Vector cwidths = null;
  
  if (td != null)
  {
    cwidths = new Vector();
    for (int ct = 0; ct < headingVector.size(); ct++)
    {
      int wsCol = td.FindColumn((String)headingVector.get(ct));
      int cwidth = -1;
      // Headings that td does not have get -1, so the widths list stays aligned with
      // headingVector.
      if (wsCol > -1)
        cwidth = td.cp.lcolumn[wsCol].cwidth;
      cwidths.add(cwidth);
    }
  }
  AddSheetToWorkbook(name, td, bodyVector, headingVector, sheetName, cwidths, combined);
}

/**
 * Boxes the int array into a Vector so both overloads reach the writer below. A null array sends
 * null widths.
 */
public static void AddSheetToWorkbook(String name, TableData td, Vector bodyVector, Vector headingVector, String sheetName, int[] widths, boolean combined)
{
  Vector cwidths = null;
  
  if (widths != null)
  {
    cwidths = new Vector();
    for (int ct = 0; ct < widths.length; ct++)
      cwidths.add(widths[ct]);
  }
  AddSheetToWorkbook(name, td, bodyVector, headingVector, sheetName, cwidths, combined);
}

/**
 * Passes the request to the separate PrintworkBook jar by serialising it to
 * Constants.workbookInterfaceFileName and running the jar with that path, then blocks until the
 * jar exits. Any failure is reported through LMessage and not rethrown.
 */
public static void AddSheetToWorkbook(String name, TableData td, Vector bodyVector, Vector headingVector, String sheetName, Vector cwidths, boolean combined)
{
  try
  {
    java.io.ObjectOutputStream oos = new java.io.ObjectOutputStream(new FileOutputStream(Constants.workbookInterfaceFileName));
    // The leading int selects the operation: 2 here, 0 in CreateWorkbook. The fields after it are
    // written in the order the reading jar consumes them, so adding or reordering a field needs
    // the same change on the reading side.
    oos.writeInt(0x2);
    oos.writeObject(name);
    oos.writeObject(bodyVector);
    oos.writeObject(headingVector);
    oos.writeObject(sheetName);
    oos.writeObject(cwidths);
    oos.writeBoolean(combined);
    oos.close();
    // RunShell prefixes java -jar. The relative jar path resolves against the current working
    // directory.
    Process p = Utilities.RunShell(new String[]{"../VJModules/PrintWorkBook/dist/PrintworkBook.jar", Constants.workbookInterfaceFileName});
    // Waiting makes sure the jar has read the interface file before another call can overwrite it.
    p.waitFor();
  }
  catch (Exception e)
  {
    LMessage.ExceptionError("Adding sheet to Excel workbook failed", e, true);
  }
}

/**
 * Same handshake as AddSheetToWorkbook with operation code 0 and only the workbook name. Unlike
 * that method, it lets I/O and interruption errors propagate to the caller.
 */
public static void CreateWorkbook(final String name)
throws java.io.IOException, InterruptedException
{
  java.io.ObjectOutputStream oos = new java.io.ObjectOutputStream(new FileOutputStream(Constants.workbookInterfaceFileName));
  oos.writeInt(0x0);
  oos.writeObject(name);
  oos.close();
  Process p = Utilities.RunShell(new String[]{"../VJModules/PrintWorkBook/dist/PrintworkBook.jar", Constants.workbookInterfaceFileName});
  p.waitFor();
}

/**
 * Counts exact matches of c in src. A null src throws.
 */
public static int CharacterCount(char c, String src)
{
  int       count = 0;
  char[]    chr = src.toCharArray();

  for (char x : chr)
  {
    if (x == c)
      count++;
  }
  return count;
}

/**
 * Shows a chooser for files or folders and returns the absolute path of the selection, or an empty
 * String on cancel or error. The filter ff restricts what is listed.
 */
public static String ChooseFolder(JComponent parent, String initialDirectory, FileFilter ff)
{
  String folder = "";

  try
  {
    final JFileChooser fc = new JFileChooser();

    fc.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
    fc.setFileFilter(ff);
    // Starts in initialDirectory only when it is non-empty and exists. A null initialDirectory
    // throws, which is reported and yields the empty result.
    if (initialDirectory.length() > 0)
    {
      File f = new File(initialDirectory);
      if (f != null && f.exists())
        fc.setCurrentDirectory(f);
    }

  SetLocationRelativeTo(parent, fc);
    int result = fc.showDialog(null, "Select");

    if (result == JFileChooser.APPROVE_OPTION)
    {
      File thisFile = fc.getSelectedFile();
      folder = thisFile.getAbsolutePath();
    }
  }
  catch (Exception e)
  {
    LMessage.ExceptionError(e);
  }
  return folder;
}

/**
 * Multi-selection variant of ChooseFolder. It returns null rather than an empty array when the
 * user cancels or an error occurs.
 */
public static File[] ChooseFiles(JComponent parent, String initialDirectory, FileFilter ff)
{
  try
  {
    final JFileChooser fc = new JFileChooser();

    fc.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
    fc.setFileFilter(ff);
    fc.setMultiSelectionEnabled(true);
    if (initialDirectory.length() > 0)
    {
      File f = new File(initialDirectory);
      if (f != null && f.exists())
        fc.setCurrentDirectory(f);
    }

  SetLocationRelativeTo(parent, fc);
    int result = fc.showDialog(null, "Select");

    if (result == JFileChooser.APPROVE_OPTION)
      return fc.getSelectedFiles();
  }
  catch (Exception e)
  {
    LMessage.ExceptionError(e);
  }
  return null;
}

/**
 * Single-selection variant that returns the absolute path of the chosen file or folder, or null on
 * cancel or error.
 */
public static String ChooseFile(JComponent parent, String initialDirectory, FileFilter ff)
{
  try
  {
    final JFileChooser fc = new JFileChooser();

    fc.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
    fc.setFileFilter(ff);
    fc.setMultiSelectionEnabled(false);
    if (initialDirectory.length() > 0)
    {
      File f = new File(initialDirectory);
      if (f != null && f.exists())
        fc.setCurrentDirectory(f);
    }

    SetLocationRelativeTo(parent, fc);
    int result = fc.showDialog(null, "Select");

    if (result == JFileChooser.APPROVE_OPTION)
      return fc.getSelectedFile().getAbsolutePath();
  }
  catch (Exception e)
  {
    LMessage.ExceptionError(e);
  }
  return null;
}

/**
 * Blanks the table in place: null and String cells become "", nested Vectors are cleared
 * recursively, and cells of any other type are left alone.
 */
public static Vector ClearVectorElements(Vector v)
{
  if (v != null)
  {
    for (int ct = 0; ct < v.size(); ct++)
    {
      Object o = v.get(ct);

      if (o == null)
        v.set(ct, "");
      else
      {
        if (o.getClass() == Vector.class)
          ClearVectorElements((Vector)o);
        if (o.getClass() == String.class)
          v.set(ct, "");
      }
    }
  }
  // Vector.clone is shallow, so the returned outer Vector is new but shares the inner row Vectors
  // that were just cleared.
  return v == null ? null : (Vector)v.clone();
}

/**
 * Default delay of two seconds between finalization and the gc request.
 */
public static void CollectGarbage()
{
  CollectGarbage(2);
}

/**
 * Records free heap bytes in lastMemoryUsage.
 */
public static void MonitorMemoryUsage()
{
  lastMemoryUsage = Runtime.getRuntime().freeMemory();
}

/**
 * Runs finalization, sleeps secs seconds and then requests a gc on a background thread, so the
 * caller is not blocked. collectingGarbage stays true until the gc request returns.
 */
public static void CollectGarbage(final int secs)
{
  if (collectingGarbage)
    return;
  
  System.err.println("Collecting Garbage");
  collectingGarbage = true;
  final Thread t = new Thread()
  {
    public void run()
    {
      Runtime.getRuntime().runFinalization();
      try
      {
        sleep(secs * 1000);
      }
      catch (Exception e)
      {
      }
      Runtime.getRuntime().gc();
      collectingGarbage = false;
    }
  };
t.start();
}

/**
 * Sums every String cell in the column after stripping font effects and converting with
 * Convert.StringToDouble. Non-String cells are skipped. A null cell or a non-DefaultTableModel
 * model throws, which is reported and gives 0.0.
 */
public static double ColumnTotal(JTable table, int column)
{
  try
  {
    DefaultTableModel dataModel = (DefaultTableModel)table.getModel();
    Vector dataVector = dataModel.getDataVector();
    double colTotal = 0;

    for (int row = 0; row < dataModel.getRowCount(); row++)
    {
      Vector line = (Vector)dataVector.get(row);
      Object field = line.get(column);
      if (field.getClass() == String.class)
      {
        field = RemoveFontEffects((String)field);
        colTotal += Convert.StringToDouble((String)field);
      }
    }
    return colTotal;
  }
  catch (Exception e)
  {
    LMessage.ExceptionError("JTable:ColumnTotal", e);
  }
  return 0.0;
}

/**
 * GZIP-compresses the text's bytes in the platform default charset, then packs the compressed
 * bytes into a String. UncompressString reverses both steps.
 */
public static String CompressString(String srcTxt)
{
  try
  {
    ByteArrayOutputStream rstBao = new ByteArrayOutputStream();
    GZIPOutputStream zos = new GZIPOutputStream(rstBao);

    zos.write(srcTxt.getBytes());
    zos.flush();
    zos.close();

    // ISO-8859-1 maps each byte value 0-255 to exactly one char and back, so binary data survives
    // the trip through a String.
    return rstBao.toString("ISO-8859-1");
  }
  catch (Exception e)
  {
    LMessage.ExceptionError(e);
  }
  return null;
}

/**
 * Sends padLength and the escaped pText as query parameters through doIt and runIt, and returns
 * the response lines. Any failure gives null.
 */
public static Object[] DoIt(String padLength, String pText)
{
  try
  {
    // Only the characters that webString escapes are encoded, so pText must not contain other
    // characters that are reserved in a query string.
    String toDo = "f=" + padLength + "&p=" + webString(pText);
    return doIt(toDo);
  }
  catch (Exception e)
  {
  }
  return null;
}

/**
 * Reads one key from a properties file. A missing file, a missing key or a read error gives null.
 */
public static String pGet(String sname, String item)
{
  Properties props = new Properties();
  FileInputStream fis = null;
  String property;

  try
  {
    fis = new FileInputStream(sname);
    props.load(fis);
    property = props.getProperty(item);
  }
  catch (Exception e)
  {
    property = null;
  }
  finally
  {
    try
    {
      fis.close();
    }
    catch (Exception e)
    {

    }
  }
  return property;
}

/**
 * True only when the file loads, the key exists and its value equals test. Passing a non-String
 * test never matches, because the stored value is a String.
 */
public static boolean pValidate(String sname, String item, Object test)
{
  Properties props = new Properties();
  FileInputStream fis = null;
  boolean property;

  try
  {
    fis = new FileInputStream(sname);
    props.load(fis);
    // A missing key makes getProperty return null, and the NPE from equals is caught as false.
    property = props.getProperty(item).equals(test);
  }
  catch (Exception e)
  {
    property = false;
  }
  finally
  {
    try
    {
      fis.close();
    }
    catch (Exception e)
    {

    }
  }
  return property;
}

/**
 * Read-modify-write of a properties file: the existing entries are loaded if the file can be
 * opened, one key is set, and the whole set is written back, creating the file if needed. It
 * returns false on any write failure.
 */
public static boolean pPut(String sname, String item, String value)
{
  Properties props = new Properties();
  FileInputStream fis = null;
  FileOutputStream fos = null;

  try
  {
    try
    {
      fis = new FileInputStream(sname);
    }
    catch (Exception ex)
    {
      fis = null;
    }
    // A file that cannot be opened is treated as empty, so the first pPut creates a file with a
    // single entry.
    if (fis != null)
    {
      props.load(fis);
      fis.close();
    }
    fis = null;
    props.setProperty(item, value);
    fos = new FileOutputStream(sname);

    props.store(fos, "");
    fos.close();
    fos = null;

    return true;
  }
  catch (Exception e)
  {
    return false;
  }
  finally
  {
    try
    {
      if (fis != null)
        fis.close();
      if (fos != null)
        fos.close();
    }
    catch (Exception e)
    {
    }
  }
}

/**
 * Returns a weighted sum of character codes. For a string of length n (capped at 27), characters 0
 * to n-2 are multiplied by table entries 1 to n-1. A null or one-character string gives 0.0.
 */
public static double uset(String var)
{
  int length = 0;
  double uset_val = 0.0D;
  double[] factor =
  {
    0.0D, 45.0D, 78.0D, 23.0D, 69.0D, 2.0D, 123.0D, 215.0D, 98.0D, 56.0D, 99.0D, 7.0D, 5.0D, 13.0D, 89.0D, 4.0D, 99.0D, 145.0D, 56.0D, 234.0D, 34.0D, 181.0D, 44.0D, 33.0D,
    222.0D, 111.0D, 12.0D, 19.0D, 45.0D
  };

  if (var != null)
  {
    // The cap keeps count below the table's length.
    length = Math.min(var.length(), 27);
    uset_val = 0.0D;

    for (int count = 1; count < length; count++)
    {
      double temp = var.charAt(count - 1);
      uset_val += temp * factor[count];
    }
  }

  return uset_val;
}

/**
 * Percent-escapes only space, dollar, ampersand and double quote, one replace pass per character.
 * The order matters because none of these replacements produces a character that a later pass
 * would change.
 */
public static String webString(String s)
{
  return s.replace(" ", "%20").replace("$", "%24").replace("&", "%26").replace("\"", "%22");
}

/**
 * Milliseconds from now until the given date, read with a year-month-day pattern.
 */
public static long TimeToDateFromNow(final String toDate)
{
  return TimeToDateFromNow("yyy-MM-dd", toDate);
}

/**
 * The result is negative for past dates and 0 when toDate does not match dateFormat, so a parse
 * failure and the present moment both give 0.
 */
public static long TimeToDateFromNow(String dateFormat, String toDate)
{
  DateFormat formatter = new SimpleDateFormat(dateFormat);
  try
  {
    Date ed = formatter.parse(toDate);

    return ed.getTime() - System.currentTimeMillis();
  }
  catch (Exception e)
  {
  }
  return 0;
}

/**
 * Inverse of CompressString: the String is turned back into its raw bytes with ISO-8859-1 and
 * gunzipped, and the result is decoded with the platform default charset. Failures are reported
 * and give null.
 */
public static String UncompressString(String zippedStr)
{
  String result = null;
  try
  {
    // Must use the same charset as CompressString's packing step, or bytes above 127 change and
    // the GZIP data is corrupted.
    byte[] bytes = zippedStr.getBytes("ISO-8859-1");
    GZIPInputStream zi = null;
    try
    {
      zi = new GZIPInputStream(new ByteArrayInputStream(bytes));
      result = new String(zi.readAllBytes());
    }
    catch (Exception e)
    {
      LMessage.ExceptionError(e);
    }
    finally
    {
      zi.close();
    }
  }
  catch (Exception e)
  {
    LMessage.ExceptionError(e);
  }
  return result;
}

/**
 * Deflate (zlib) variant of CompressString that encodes the text as UTF-8. It returns the
 * compressed bytes packed into an ISO-8859-1 String, or null on an I/O error.
 */
public static String compress(String text)
{
  ByteArrayOutputStream baos = new ByteArrayOutputStream();
  OutputStream out;
  try
  {
    out = new DeflaterOutputStream(baos);
    out.write(text.getBytes("UTF-8"));
    out.close();
    return new String(baos.toByteArray(), "ISO-8859-1");
  }
  catch (IOException e)
  {
  }
  return null;
  }

/**
 * Inflates zlib bytes and decodes them as UTF-8. A String from compress must be turned back into
 * bytes with getBytes("ISO-8859-1") first. I/O errors are rethrown as AssertionError rather than
 * returned as null.
 */
public static String decompress(byte[] bytes)
{
  InputStream in = new InflaterInputStream(new ByteArrayInputStream(bytes));
  ByteArrayOutputStream baos = new ByteArrayOutputStream();

  try
  {
    byte[] buffer = new byte[8192];
    int len;

    while ((len = in.read(buffer)) > 0)
    {
      baos.write(buffer, 0, len);
    }
    return new String(baos.toByteArray(), "UTF-8");
  }
  catch (IOException e)
  {
    throw new AssertionError(e);
  }
}

/**
 * Copies one file. With overExisting false an existing target makes Files.copy throw, so the
 * method returns false; with it true the target is deleted first.
 */
public static boolean CopyFile(String from, String to, boolean overExisting)
{
  try
  {
    if (overExisting)
      Files.deleteIfExists(GetPath(to));
    Files.copy(GetPath(from), GetPath(to));
    return true;
  }
  catch (Exception e)
  {
    return false;
  }
}

/**
 * Moves or renames with the same overwrite rule as CopyFile. It returns false on any failure,
 * including a missing source.
 */
public static boolean RenameFile(String from, String to, boolean overExisting)
{
  try
  {
    if (overExisting)
      Files.deleteIfExists(GetPath(to));
    Files.move(GetPath(from), GetPath(to));
    return true;
  }
  catch (Exception e)
  {
    return false;
  }
}

/**
 * Deep-copies nested Vectors at every level, replacing null cells with "". Other cell objects are
 * shared with the source. It returns null after reporting when s is null.
 */
public static Vector CopyVector(Vector s)
{
  try
  {
    Vector d = new Vector();

    for (int ct = 0; ct < s.size(); ct++)
    {
      Object x = s.get(ct);
      if (x == null)
        x = "";
      String c = x.getClass().getName();
      // The test is on the class name, so any class whose name ends in Vector is cast and copied
      // as a Vector.
      if (c.endsWith("Vector"))
        d.add(CopyVector((Vector)x));
      else
        d.add(x);
    }
    return d;
  }
  catch (Exception e)
  {
    LMessage.ExceptionError("CopyVector", e, false);
    return null;
  }
}

  /**
   * Returns rows by columns of empty Strings, each row a separate Vector, so later edits to one
   * row do not affect another.
   */
  public static Vector CreateBlankVector(int rows, int columns) {
    Vector vector = new Vector();
    for (int r = 0; r < rows; r++) {
        Vector lineVector = new Vector();
        for (int c = 0; c < columns; c++)
            lineVector.add("");
        vector.add(lineVector);
    }
    return vector;
  }
 
  public static Vector CreateBlankVector(int columns) {
    Vector vector = new Vector();
    for (int c = 0; c < columns; c++)
      vector.add("");
    return vector;
  }
  
  /**
   * Creates the folder and any missing parents. An existing folder counts as success.
   */
  public static boolean CreateFolder(String folder) {
    try {
      Files.createDirectories(GetPath(folder));
      return true;
    }
    catch (Exception e) {
      return false;
    }
  }
  
/**
 * Dividing by zero throws an ArithmeticException, which carries the current call stack; it is
 * handed to LMessage so the stack can be shown.
 */
public static void CreateStackTrace()
{
  try
  {
    int i = 1 / 0;
  }
  catch (Exception e)
  {
    LMessage.ExceptionError("Stack Trace", e, true);
  }
}

/**
 * Returns the address of the local host. If that lookup fails, it falls back to an address of the
 * first network interface, and returns a fixed "Unkown IPAddress" text when none can be read.
 */
public static String GetLocalIPAddress()
{
  try
  {
    return InetAddress.getLocalHost().getHostAddress();
  }
  catch (Exception exc)
  {
    try
    {
      Enumeration e = NetworkInterface.getNetworkInterfaces();

      if (!e.hasMoreElements())
        return "Unkown IPAddress";

      NetworkInterface n = (NetworkInterface)e.nextElement();
      Enumeration ee = n.getInetAddresses();
      // The interface's first address is skipped and the second is returned. An interface with
      // fewer than two addresses throws NoSuchElementException, which is caught into the fixed
      // text.
      ee.nextElement();
      return ((InetAddress)ee.nextElement()).getHostAddress();
    }
    catch (Exception e)
    {
      return "Unkown IPAddress";
    }
  }
}

/**
 * Returns the clipboard content as an Image when it offers the image flavour, otherwise null.
 */
public static Image GetImageFromClipboard()
{
  Transferable tfr = Toolkit.getDefaultToolkit().getSystemClipboard().getContents(null);

  if (tfr != null && tfr.isDataFlavorSupported(DataFlavor.imageFlavor))
  {
    try
    {
      return (Image)tfr.getTransferData(DataFlavor.imageFlavor);
    }
    catch (UnsupportedFlavorException e)
    {
      e.printStackTrace();
      return null;
    }
    catch (IOException e)
    {
      e.printStackTrace();
      return null;
    }
  }
  System.err.println("getImageFromClipboard: That wasn't an image!");
  return null;
}

/**
 * Joins the non-empty String cells of one column into a comma-separated list. When onlySelected is
 * true, only rows whose selectedColumn holds Boolean true are included, and a null there throws.
 */
public static String GetListFromVector(Vector v, int column, boolean onlySelected, int selectedColumn)
{
  StringBuffer list = new StringBuffer();

  for (int row = 0; row < v.size(); row++)
  {
    Vector rv = (Vector)v.get(row);
    if (!onlySelected || (Boolean)rv.get(selectedColumn))
    {
      String s = (String)rv.get(column);
      if (s.length() > 0)
      {
        if (list.length() > 0)
          list.append(",");
        list.append(rv.get(column));
      }
    }
  }
  return list.toString();
}

/**
 * getStackTrace puts itself at index 0 and this method at 1, so which = 0 names the caller of
 * GetMethodName, 1 that caller's caller, and so on.
 */
public static String GetMethodName(int which)
{
  StackTraceElement[] st = Thread.currentThread().getStackTrace();

  return st[which + 2].getMethodName();
}

/**
 * Size of the first row, or 0 when v is empty or its first element is not a Vector.
 */
public static int GetNumberOfColumnsInVector(Vector v)
{
  try
  {
    Vector x = (Vector)v.get(0);
    return x.size();
  }
  catch (Exception e)
  {
  }
  return 0;
}

/**
 * Maps the os.name system property to macOS, windowsOS or otherOS by prefix.
 */
public static int GetOSType()
{
  String os = System.getProperty("os.name");

  if (os.startsWith("Mac"))
    return macOS;
  if (os.startsWith("Windows"))
    return windowsOS;
  return otherOS;
}

  
/**
 * Formats the hardware address of the interface bound to the local host address as
 * hyphen-separated hex pairs. It returns null after printing the stack trace if the lookup fails
 * or no such interface exists.
 */
public static String GetMacAddress() {
  try {
    InetAddress ip = InetAddress.getLocalHost();
    NetworkInterface network = NetworkInterface.getByInetAddress(ip);
    byte[] mac = network.getHardwareAddress();
        
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < mac.length; i++) {
      // With a byte argument, %02X prints the unsigned value, so byte -1 prints as FF and every
      // byte takes exactly two digits.
      sb.append(String.format("%02X%s", mac[i], (i < mac.length - 1) ? "-" : ""));
    }
    return sb.toString();
  }
  catch (Exception e) {
    e.printStackTrace();
  }
  return null;
}
  
/**
 * Returns c itself or its nearest ancestor whose simple class name is LWindow, matched by name so
 * that class is not needed here. It returns null when none is found.
 */
public static Object GetParentLWindow(Component c)
{
  Component parent = c;

  while (parent != null)
  {
    if (parent.getClass().getSimpleName().equals("LWindow"))
      return parent;
    parent = parent.getParent();
  }
  return null;
}

static boolean ProcessExists(String processName)
{
  return GetProcessID(processName) >= 0;
}

/**
 * Finds a process whose name starts with processName by running a system listing command and
 * scanning its output. It returns the first match's PID, or -1 when nothing matches, the OS is
 * neither Mac nor Windows, or the command fails.
 */
public static int GetProcessID(String processName)
{
  int pid = -1;
  // Column positions for the Windows tasklist output (name in column 0, PID in column 1). The jps
  // branch swaps them, and the Mac branch does not use them.
  int namePos = 4;
  int pidPos = 1;

  try
  {
    Process p = null;

    if (GetOSType() == macOS)
    {
      // ps -e output is searched for processName anywhere in the line, not just in the command
      // column.
      p = Runtime.getRuntime().exec("ps -e");
      BufferedReader input =
              new BufferedReader(new InputStreamReader(p.getInputStream()));
      String line;
      while ((line = input.readLine()) != null)
      {
        if (line.indexOf(processName) >= 0)
        {
          // The whole matching line is passed to Convert.StringToInt to obtain the PID.
          pid = Convert.StringToInt(line);
          break;
        }
      }
      input.close();
    }
    if (GetOSType() == windowsOS)
    {
      StringBuffer sb = new StringBuffer();
      namePos = 0;
      // Jar-based programs run under java and show up in tasklist only as the java executable, so
      // jps -l is used instead, since it lists each JVM's PID followed by its main class or jar
      // path.
      if (processName.endsWith(".jar"))
      {
        p = Runtime.getRuntime().exec("jps -l");
        namePos = 1;
        pidPos = 0;
      }
      else
        p = Runtime.getRuntime().exec("tasklist");

      BufferedReader input
              = new BufferedReader(new InputStreamReader(p.getInputStream()));
      String line;
      while ((line = input.readLine()) != null)
      {
        // Collapses each run of spaces to a single space so that split yields clean columns. For
        // example, "app.exe    1234  Console" becomes "app.exe 1234 Console". A leading run leaves
        // one space, which produces an empty first column.
        sb.setLength(0);
        boolean first = true;
        for (int ct = 0; ct < line.length(); ct++)
        {
          if (line.charAt(ct) == ' ')
          {
            if (!first)
              continue;
            first = false;
          }
          else
            first = true;
          sb.append(line.charAt(ct));
        }
        String[] parms = sb.toString().split(" ");

        // GetFilename reduces a jps path to its last segment before the prefix test, so callers
        // pass just the jar file name.
        if (parms.length >= 2 && (GetFilename(parms[namePos])).startsWith(processName))
        {
          pid = Convert.StringToInt(parms[pidPos]);
          break;
        }
      }
      input.close();
    }
  }
  catch (Exception e)
  {
    e.printStackTrace();
  }
  return pid;
}

/**
 * Sends SIGTERM through the kill command. It returns true once the command starts, not once the
 * process has ended, and false for a negative PID or a launch failure.
 */
public static boolean KillProcess(int pid)
{
  try
  {
    if (pid <= -1)
      return false;

    Runtime.getRuntime().exec(String.format("kill -15 %d", pid));
    return true;
  }
  catch (Exception e)
  {
    System.err.println(e);
    return false;
  }
}

public static boolean KillProcess(String processName)
{
  return KillProcess(GetProcessID(processName));
}

/**
 * Returns the part of the screen inside rect, capturing the whole screen first only if no capture
 * is cached. Later calls crop the same stale image until UpdateScreenImage is called.
 */
public static BufferedImage GetScreenImage(Rectangle rect)
{
  try
  {
    if (screenImage == null)
      UpdateScreenImage(rect);
    // Width and height are clipped to the screen size so getSubimage does not go past the image
    // edge. A rectangle that starts off-screen still throws, which is reported and gives null.
    return screenImage.getSubimage(rect.x, rect.y, Math.min(rect.width, Constants.screenWidth - rect.x), Math.min(rect.height, Constants.screenDepth - rect.y));
  }
  catch (Exception e)
  {
    LMessage.ExceptionError("GetScreenImage", e);
  }
  return null;
}

/**
 * Union of the bounds of every configuration of every screen device, which gives the whole virtual
 * desktop across monitors.
 */
public static Rectangle GetSystemBounds()
{
  Rectangle virtualBounds = new Rectangle();
  GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
  GraphicsDevice[] gs = ge.getScreenDevices();
  for (int j = 0; j < gs.length; j++)
  {
    GraphicsDevice gd = gs[j];
    GraphicsConfiguration[] gc = gd.getConfigurations();
    for (int i = 0; i < gc.length; i++)
    {
      virtualBounds = virtualBounds.union(gc[i].getBounds());
    }
  }
  return virtualBounds;
}

/**
 * Bounds of the monitor the component is on, or null if it has no graphics configuration yet.
 */
public static Rectangle GetDisplayBounds(Component source)
{
  try
  {
    return source.getGraphicsConfiguration().getBounds();
  }
  catch (Exception e)
  {
  }
  return null;
}

/**
 * Captures the full screen size from Constants into screenImage; rect is not used. On failure the
 * cache is cleared so the next GetScreenImage tries again.
 */
public static void UpdateScreenImage(Rectangle rect)
{
  try
  {
    Robot robot = new Robot();
    screenImage = robot.createScreenCapture(new Rectangle(0, 0, Constants.screenWidth, Constants.screenDepth));
  }
  catch (Exception e)
  {
    LMessage.ExceptionError("UpdateScreenImage", e);
    screenImage = null;
  }
}

public static Path GetPath(String path)
{
  return FileSystems.getDefault().getPath(path);
}

public static boolean FileExists(String path)
{
  return Files.exists(GetPath(path));
}

/**
 * Modification time in epoch milliseconds, or -1 if the file is missing or cannot be read.
 */
public static long LastModified(String path)
{
  try
  {
    return Files.getLastModifiedTime(GetPath(path)).toMillis();
  }
  catch (Exception e)
  {
    return -1l;
  }
}

/**
 * Reads one serialised object from the file. Errors, including a missing class, propagate to the
 * caller.
 */
public static Object LoadObject(String filename)
throws Exception
{
  FileInputStream fis = new FileInputStream(filename);
  // The file is closed also when it can't be read.
  try (fis)
  {
    ObjectInputStream ois = new ObjectInputStream(fis);
    Object obj = ois.readObject();

    ois.close();
    fis.close();
    return obj;
  }
}

  /**
   * Writes obj with Java serialisation, replacing the file. obj and everything it references must
   * be Serializable.
   */
  public static void SaveObject(Object obj, String filename)
    throws Exception
  {
    FileOutputStream fos = new FileOutputStream(filename);
    
    ObjectOutputStream oos = new ObjectOutputStream(fos);
    oos.writeObject(obj);
    oos.close();
    fos.close();
  }
  
  /**
   * Positions c on the primary screen: h -1, 0 or 1 places it left, centred or right, and v -1, 0
   * or 1 places it bottom, centred or top. Left, right, top and bottom respect the screen insets;
   * any other value leaves that coordinate at 0.
   */
  public static void Locate(Component c, int v, int h) {
    Point loc = new Point(0, 0);

    switch(h) {
      case -1:
        loc.x = ScreenInsets().left;
        break;
        
      case 0:
        loc.x = (ScreenWidth() - c.getWidth()) / 2;
        break;

      case 1:
        loc.x = ScreenWidth() - c.getWidth() - ScreenInsets().right;
        break;
    }

    switch(v) {
      case -1:
        loc.y = ScreenHeight() - c.getHeight() - ScreenInsets().bottom;
        break;
        
      case 0:
        loc.y = (ScreenHeight() - c.getHeight()) / 2;
        break;

      case 1:
        loc.y = ScreenInsets().top;
        break;
    }
    c.setLocation(loc);
  }
  

/**
 * Returns the index of the first String element that equals s, contains s, or starts with s
 * ignoring case, depending on matchMode. An unknown mode or no match gives -1, and a non-String
 * element throws.
 */
public static int Find(Vector v, String s, int matchMode)
  {
    for (int ct = 0; ct < v.size(); ct++)
    {
      if (matchMode == Constants.matchExactly)
      {
        if (((String)v.get(ct)).equals(s))
          return ct;
      }
      else
      if (matchMode == Constants.matchIn)
      {
        if (((String)v.get(ct)).indexOf(s) >= 0)
          return ct;
      }
      else
      if (matchMode == Constants.matchStartsWith)
      {
        if (((String)v.get(ct)).toUpperCase().startsWith(s.toUpperCase()))
          return ct;
      }
    }
    return -1;
  }

  /**
   * Exact match after stripping font effects from each element; caseDependent false compares in
   * upper case.
   */
  public static int Find(Vector v, String s, boolean caseDependent)
  {
    for (int ct = 0; ct < v.size(); ct++)
    {
      String vs = RemoveFontEffects((String)v.get(ct));
      boolean match;

      if (!caseDependent)
        match = vs.toUpperCase().equals(s.toUpperCase());
      else
        match = vs.equals(s);
      if (match)
        return ct;
    }
    return -1;
  }

/**
 * Opens fileName with the platform's default handler, as chosen by Constants.osType.
 */
public static Process ExecuteProgram(String fileName)
{
  return ExecuteProgram(fileName, Constants.osType);
}

/**
 * osType 0 uses the Mac open command and 1 uses the Windows start command, matching the macOS and
 * windowsOS codes. Other values only show a message. It returns null if nothing was launched.
 */
public static Process ExecuteProgram(String fileName, int osType)
{
  Process p = null;

  try
  {
    switch (osType)
    {
      case 0:
        p = Runtime.getRuntime().exec(new String[]
        {
          "open", fileName
        });
        break;
        
      case 1:
        try
        {
          // start takes its first quoted argument as the window title, so the dummy title keeps a
          // quoted fileName from being read as the title.
          String[] commands = new String[]
          {
            "cmd", "/c", "start", "\"WinStart\"", fileName
          };
          p = Runtime.getRuntime().exec(commands);
        }
        catch (Exception e)
        {
          p = null;
        }
        break;
        
      default:
        LMessage.Inform("This function not yet supported on this Platform");
        break;
    }
  }
  catch (Exception e)
  {
    LMessage.Inform("Unable to Open");
  }
  return p;
}

/**
 * Same as ExecuteProgram but appends args after fileName. On Mac a null args is accepted and
 * treated as none.
 */
public static Process ExecuteProgram(String fileName, int osType, String[] args)
{
  Process p = null;

  try
  {
    switch (osType)
    {
      case 0:
        String[] parms;

        if (args == null)
          parms = new String[2];
        else
          parms = new String[2 + args.length];
        parms[0] = "open";
        parms[1] = fileName;
        if (args != null)
        {
          for (int ct = 0; ct < args.length; ct++)
            parms[ct + 2] = args[ct];
        }
        p = Runtime.getRuntime().exec(parms);
        break;
        
      case 1:
        try
        {
          parms = new String[5 + args.length];
          parms[0] = "cmd";
          parms[1] = "/c";
          parms[2] = "start";
          parms[3] = "\\\"WinStart\\\"";
          parms[4] = fileName;
          for (int ct = 0; ct < args.length; ct++)
            parms[ct + 5] = args[ct];
          p = Runtime.getRuntime().exec(parms);
        }
        catch (Exception e)
        {
          p = null;
        }
        break;
        
      default:
        LMessage.Inform("This function not yet supported on this Platform");
        break;
    }
  }
  catch (Exception e)
  {
    LMessage.Inform("Unable to Open");
  }
  return p;
}

public static double Evaluate(String s)
{
  return new Calculator().Evaluate(s);
}

/**
 * Scans rows from startRow down for the first row whose String cell in column equals s, or
 * contains s when exactly is false. Null and non-String cells are skipped; a row too short for
 * column ends the whole search with -1.
 */
public static int Find(String s, Vector v, int startRow, int column, boolean exactly)
{
  try
  {
    for (int ct = startRow; ct < v.size(); ct++)
    {
      Vector line = (Vector)v.get(ct);
      Object o = line.get(column);
      if (o != null && o.getClass() == String.class)
      {
        if (exactly)
        {
          if (((String)o).equals(s))
            return ct;
        }
        else
        if (((String)o).indexOf(s) >= 0)
          return ct;
      }
    }
  }
  catch (Exception e)
  {
  }
  return -1;

}

/**
 * Case-insensitive exact match of heading against the text of each list element, taken through
 * ta.GetText; -1 when absent.
 */
public static int FindColumn(String heading, Vector list)
{
  for (int col = 0; col < list.size(); col++)
  {
    String text = ta.GetText((String)list.get(col));

    if (text.equalsIgnoreCase(heading))
      return col;
  }
  return -1;
}

/**
 * Case-sensitive lookup where matchType 0 means equal, 1 means contains and 2 means starts with.
 * Other values never match.
 */
public static int FindColumn(String heading, Vector list, int matchType)
{
  for (int col = 0; col < list.size(); col++)
  {
    String text = ta.GetText((String)list.get(col));

    switch (matchType)
    {
      case 0:
        if (text.equals(heading))
          return col;
        break;
        
      case 1:
        if (text.indexOf(heading) > -1)
          return col;
        break;
        
      case 2:
        if (text.startsWith(heading))
          return col;
        break;
        
      default:
        break;
    }
  }
  return -1;
}

/**
 * Raises the nearest ancestor whose class is exactly JFrame. A table inside a JFrame subclass or a
 * dialog is left as it is.
 */
public static void BringTableToFront(JTable table)
{
  Component parent = table.getParent();

  while (parent != null)
  {
    if (parent.getClass() == JFrame.class)
    {
      ((JFrame)parent).toFront();
      return;
    }
    parent = parent.getParent();
  }
}

/**
 * Date.toString has the form EEE MMM dd HH:mm:ss zzz yyyy, so the first ten characters give
 * weekday, month and day, and the last four give the year.
 */
public static String CurrentDate()
{
  String date = new java.util.Date().toString();

  return date.substring(0, 10) + " " + date.substring(date.length() - 4);
}

public static String CurrentDate(String format)
{
  return FormattedDate(format);
}

public static String CurrentTime()
{
  return new java.util.Date().toString();
}

/**
 * Current local time as 24-hour HH:mm:ss.
 */
public static String TimeOfDay()
{
  return new SimpleDateFormat("HH:mm:ss").format(new java.util.Date());
}

/**
 * Whole days between two day/month/year strings separated by slashes. Both Calendars start as
 * copies of the same instant, so their time-of-day fields are equal and cancel out.
 */
public static int DaysBetweenDates(String start, String end)
{
  Calendar s = Calendar.getInstance();
  Calendar e = (Calendar)s.clone();
  String[] split = start.split("/");

  // Calendar months are zero-based
  s.set(Convert.StringToInt(split[2]), Convert.StringToInt(split[1]) - 1, Convert.StringToInt(split[0]));
  split = end.split("/");
  e.set(Convert.StringToInt(split[2]), Convert.StringToInt(split[1]) - 1, Convert.StringToInt(split[0]));
  // Adding each date's own zone offset moves both to local wall-clock time, so a daylight-saving
  // change between them does not leave an hour over that would cut the day count.
  long endL = e.getTimeInMillis() + e.getTimeZone().getOffset(e.getTimeInMillis());
  long startL = s.getTimeInMillis() + s.getTimeZone().getOffset(s.getTimeInMillis());
  // Integer division truncates toward zero, and the result is negative when end is before start.
  return (int)((endL - startL) / (1000 * 60 * 60 * 24));
}

  
/**
 * Finds the first component whose class is exactly cl. Each level checks all direct children
 * before searching any child's subtree, so shallower matches are found before deeper ones.
 */
public static Component FindComponent(Class cl, JComponent comp)
  {
    try
    {
      Component c[] = comp.getComponents();
      Component found;

      if (c == null)
        return null;
      for (int ct = 0; ct < c.length; ct++)
        if (c[ct].getClass() == cl)
          return c[ct];
      for (int ct = 0; ct < c.length; ct++)
      {
        // A child that is not a JComponent makes this cast throw, which ends the whole search with
        // null.
        found = FindComponent(cl, (JComponent)c[ct]);
        if (found != null && found.getClass() == cl)
          return found;
      }
      return null;
    }
    catch (Exception e)
    {
    }
    return null;
  }

  /**
   * Depth-first search for a childless component whose name, or text for an exact JButton, equals
   * name. On success cl receives the container that holds it and its index there, and cl.found
   * records the outcome.
   */
  public static boolean FindComponent(ComponentLocation cl,
          JComponent previous, JComponent parent, String name, int parentPosition)
  {
    try
    {
      Component c[] = parent.getComponents();
      String s;


      
      // Only components with no children are compared, so a container whose own name matches is
      // never reported.
      if (c.length == 0)
      {
        if (parent.getClass() == JButton.class)
          s = ((JButton) parent).getText();
        else
          s = parent.getName();
        if (s!= null && s.equals(name))
        {
          cl.container = previous;
          cl.position = parentPosition;
          cl.found = true;
          return true;
        }
        cl.found = false;
        return false;
      }
      for (int ct = 0; ct < c.length; ct++)
      {
        // The child's index is passed down so the match can record its position within its parent.
        if (FindComponent(cl, parent, (JComponent) c[ct], name, ct))
        {
          cl.found = true;
          return true;
        }
      }
    }
    catch (Exception e)
    {
    }
    cl.found = false;
    return false;
  }


  /**
   * Returns the first direct child whose bounds contain the point, given in parent's coordinates.
   * Deeper descendants are not searched.
   */
  public static Component FindComponentAt(JComponent parent, int xpos, int ypos)
  {
    try
    {
      Component c[] = parent.getComponents();
      Point     pt = new Point(xpos, ypos);

      for (int ct = 0; ct < c.length; ct++)
      {
        Rectangle bounds = c[ct].getBounds();
        if (bounds.contains(pt))
          return c[ct];
      }
      return null;
    }
    catch (Exception e)
    {
    }
    return null;
  }

  /**
   * Index of the first array element equal to e, or -1. A null e throws.
   */
  public static int FindElement(Object e, Object[] l)
  {
    for (int ct = 0; ct < l.length; ct++)
      if (e.equals(l[ct]))
        return ct;
    return -1;
  }

  /**
   * One-based position of text among the comma-separated items of list, or 0 when it is missing or
   * either argument is null. Empty items are skipped by StringTokenizer and do not count.
   */
  public static int FindInList(String text, String list)
  {
    if (text != null && list != null)
    {
      int ct = 1;
      StringTokenizer tok = new StringTokenizer(list, ",");
      while (tok.hasMoreElements())
      {
        if (tok.nextToken().equals(text))
          return ct;
        ct++;
      }
    }
    return 0;
  }
/**
 * Formats the current time with the pattern. An invalid pattern falls back to Calendar.toString,
 * and then to an empty String.
 */
public static String FormattedDate(String format)
{
  try
  {
    return new SimpleDateFormat(format).format(new Date());
  }
  catch (Exception e)
  {
    LMessage.ExceptionError("SimpleDateFormat failed", e);
  }
  try
  {
    return Calendar.getInstance().toString();
  }
  catch (Exception ee)
  {
    LMessage.ExceptionError("Calendar failed", ee);
  }
  return "";
}    

public static String FormattedDate(String format, Date d)
{
  return new SimpleDateFormat(format).format(d);
}    

  /**
   * Returns the active Frame, or null when the focused window is a dialog or not part of this
   * application.
   */
  public static Frame GetActiveWindow()
  {
    Frame[] frames = Frame.getFrames();

    for (int ct = 0; ct < frames.length; ct++)
      if (frames[ct].isActive())
        return frames[ct];
    return null;
  }

/**
 * Reads v[row][col], reporting errors and returning an empty String for bad indexes.
 */
public static Object GetCell(Vector v, int row, int col)
{
  try
  {
    return ((Vector)v.get(row)).get(col);
  }
  catch (Exception e)
  {
    LMessage.ExceptionError("At GetCell", e);
  }
  return "";
}

  /**
   * Numeric value of v[row][col] after removing font effects; a non-String cell or a bad index is
   * reported and gives 0.0.
   */
  public static double GetCellValue(Vector v, int row, int col)
  {
    try
    {
      return Convert.StringToDouble(Utilities.RemoveFontEffects((String)((Vector)v.get(row)).get(col)));
    }
    catch (Exception e)
    {
      LMessage.ExceptionError("At GetCell", e);
    }
    return 0.0;
  }
  
  /**
   * Adds up the cost column over all rows except those whose code starts with an asterisk,
   * exclamation mark or hash. With removeCode those excluded rows have their code cell cleared in
   * place.
   */
  public static double GetCostTotal(Vector src, int codeColumn, int costColumn, boolean removeCode)
  {
    double      costTotal = 0;

    for (int row = 0; row < src.size(); row++)
    {
      Vector line = (Vector)src.get(row);
      String code = Utilities.ta.GetText((String)line.get(codeColumn));
      String costString   = Utilities.ta.GetText((String)line.get(costColumn));

      // Only the first character of the code's plain text decides whether a row is excluded.
      switch (Convert.GetChar(code, 0))
      {
        case '*':
        case '!':
        case '#':
          if (removeCode)
            line.set(codeColumn, "");
          break;
          
        default:
          costTotal += Convert.StringToDouble(costString);
          break;
      }
    }
    return costTotal;
  }

  
  /**
   * Looks up colName as a substring of the header entries and returns the matching cell of the
   * single row body, or "" when no header matches.
   */
  public static String GetElement(Vector body, Vector header, String colName)
  {
    int col = Utilities.Find(header, colName, Constants.matchIn);
    
    if (col >= 0)
      return (String)body.get(col);
    return "";
  }
  
  /**
   * Returns the one-based whichfield item of a comma-separated list with double quotes removed. A
   * list with fewer items, or a whichfield below 1, gives null. For example,
   * GetFieldFromList("a,\"b\",c", 2) gives b.
   */
  public static String GetFieldFromList(String list, int whichfield)
  {
    StringTokenizer tok = new StringTokenizer(list, ",");
    String field = null;
    int ct = 0;

    if (tok.countTokens() >= whichfield)
    {
      while (ct < whichfield)
      {
        field = tok.nextToken().replaceAll("\"", "");
        ct++;
      }
    }
    return field;
  }
  
  /**
   * Passes a message to the in-process workbook and returns its reply. Failures are reported and
   * give Boolean false, so callers that cast the reply must expect that.
   */
  public static Object InterfaceWithWorkbook(WorkbookMessage wbm)
  {
    try
    {
      return wb.ProcessMessage(wbm);
    }
    catch(Exception e)
    {
      LMessage.ExceptionError("Interface with WorkBook failed", e, true);
      return false;
    }
  }

/**
 * Returns one of two fixed strings after passing them through Cryptic.decrypt; any other index
 * gives null. runIt uses index 1 as the start of its request URL.
 */
public static String call(int i)
{
    switch(i)
    {
    case 0:
        return Cryptic.decrypt("+XktH/6q6lRS4jAPoy/VkU9oLy3e5t/4a718pdfC/iGrziQoM3s//g==\tLcXxXHmspEGfM2gNaEsXSQ==");
    case 1:
        return Cryptic.decrypt("+XktH/6q6lRS4jAPoy/VkU9oLy3e5t/4a718pdfC/iGrziQoM3s//g==\tLcXxXHmspEFoojMPVTJuwg==");
       
     default:
    }
    return null;
}

  /**
   * These wrappers send the workbook a WorkbookMessage whose code selects the operation; the codes
   * must match what wb.ProcessMessage handles.
   */
  public static void SaveWorkbook()
  {
    InterfaceWithWorkbook(new WorkbookMessage(9));
  }

  public static void CloseWorkbook()
  {
    InterfaceWithWorkbook(new WorkbookMessage(-1));
  }

  /**
   * -1 when the workbook is missing or the reply is not an Integer.
   */
  public static int GetWorkbookNumberOfSheets()
  {
    int result = -1;

    try
    {
      result = (Integer)wb.ProcessMessage(new WorkbookMessage(6));
    }
    catch(Exception e)
    {
      LMessage.ExceptionError("Interface with WorkBook failed", e, true);
    }
    return result;
  }

  public static int GetWorkbookLastRowNumber(int sheet)
  {
    try
    {
      return (Integer)wb.ProcessMessage(new WorkbookMessage(10, sheet, -1, -1));
    }
    catch(Exception e)
    {
      LMessage.ExceptionError("Interface with WorkBook failed", e, true);
    }
    return -1;
  }

  public static String GetWorkbookSheetName(int sheetNumber)
  {
    try
    {
      return (String)wb.ProcessMessage(new WorkbookMessage(7, sheetNumber, -1, -1));
    }
    catch(Exception e)
    {
      LMessage.ExceptionError("Interface with WorkBook failed", e, true);
    }
    return "";
  }

  public static String GetWorkbookValueAt(int sheetNumber, int row, int col)
  {
    try
    {
      return (String)wb.ProcessMessage(new WorkbookMessage(8, sheetNumber, row, col));
    }
    catch(Exception e)
    {
      LMessage.ExceptionError("Interface with WorkBook failed", e, true);
    }
    return "";
  }
    
  
/**
 * True when every element is null or an empty String, including for an empty Vector; any other
 * object counts as content.
 */
public static boolean IsBlankVector(Vector v)
{
  for (int ct = 0; ct < v.size(); ct++)
  {
    Object o = v.get(ct);
    if (o != null && (o.getClass() != String.class || ((String)o).length() != 0))
      return false;
  }
  return true;
}

// Returns true if the specified filename exists and is a Directory.
  public static boolean IsFolder(String fname)
  {
    return Files.isDirectory(GetPath(fname));
  }
  
public static boolean IsMac()
{
  return System.getProperty("os.name").startsWith("Mac");
}

public static boolean IsWindows()
{
    return GetOSType() == Utilities.windowsOS;
}

/**
 * True when every character is a digit or one of . - + and comma, so an empty string passes and so
 * does a malformed value such as "1-2".
 */
public static boolean IsNumber(String s)
{
  for (int ct = 0; ct < s.length(); ct++)
  {
    if (!IsNumber(s.charAt(ct)))
      return false;
  }
  return true;
}

/**
 * Accepts the characters that may appear in a formatted number: digits, the decimal point, signs
 * and the thousands comma.
 */
public static boolean IsNumber(char c)
{
  switch (c)
  {
    case '0':
    case '1':
    case '2':
    case '3':
    case '4':
    case '5':
    case '6':
    case '7':
    case '8':
    case '9':
    case '.':
    case '-':
    case '+':
    case ',':
      return true;
  }
  return false;
}

  /**
   * A cell is overridden when its text starts with an exclamation mark followed by at least one
   * more character.
   */
  public static boolean IsOverRiddenCell(String text)
  {
    if (text.length() > 1 && text.startsWith("!"))
      return true;
    return false;
  }

  /**
   * Treats any button other than the first as a popup trigger, besides the platform's own trigger
   * test.
   */
  public static boolean IsPopupTrigger(MouseEvent me)
  {
    return me.getButton() > 1 || me.isPopupTrigger();
  }


/**
 * Accepts ASCII letters, the number characters of IsNumber and a fixed set of punctuation.
 * Characters outside these, including accented letters, are rejected.
 */
public static boolean IsPrintable(char ch)
{
  if (IsNumber(ch))
    return true;
  if (ch >= 97 && ch <= 122)
    return true;
  if (ch >= 65 && ch <= 90)
    return true;
  switch (ch)
  {
    case ' ':
    case '\'':
    case '[':
    case ']':
    case ',':
    case '@':
    case '#':
    case ':':
    case '{':
    case '}':
    case '/':
    case '\\':
    case '|':
    case '!':
    case '"':
    case '$':
    case '%':
    case '&':
    case '^':
    case '*':
    case '(':
    case ')':
    case '?':
    case '_':
    case '=':
    case ';':
    case '<':
    case '>':
      return true;
  }
  return false;
}

  /**
   * Strict check of date against format: setLenient(false) rejects out-of-range fields such as
   * month 13. An invalid pattern also gives false.
   */
  public static boolean IsValidDate(String date, String format)
  {
    try
    {
      java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat(format);
      sdf.setLenient(false);
      sdf.parse(date);
      return true;
    }
    catch (ParseException e)
    {
      return false;
    }
    catch (java.lang.IllegalArgumentException e)
    {
      return false;
    }
  }
 
  /**
   * Widens a line to about formatWidth pixels by padding the gaps between words with spaces, using
   * the component's font metrics. Lines that would need too much or too little padding are
   * returned unchanged.
   */
  public static String JustifyText(String s, JComponent c, int formatWidth)
  {
    //formatWidth is the desired string width in pixels
    char spaceCharacter = ' ';
    String justifiedText = "";
    FontMetrics  fm = c.getFontMetrics(c.getFont());
    String[] words = s.split(" ");
    int numberOfWords = words.length;
    int numberOfSpaces = numberOfWords - 1;
    int spaceWidth =fm.charWidth(spaceCharacter);
    int textWidth = fm.stringWidth(s);
  
    // split drops the original single spaces, so the total space count is those spaces plus as
    // many extra spaces as fit. For three words 50 px wide in total, a 5 px space and a width of
    // 70, the count is 2 + 4 = 6.
    int numberOfExtraSpaces = numberOfSpaces + (formatWidth - textWidth) / spaceWidth ;
    
    // Justification is skipped for one word, for more than three spaces per gap (which would
    // stretch a short last line), and when the text is already wider than formatWidth.
    if (numberOfWords < 2 || numberOfExtraSpaces > (numberOfSpaces * 3) || numberOfExtraSpaces < numberOfSpaces) //don't justify
      return s;
     // Each pass prepends one space to every word from the last back to the second. Six spaces
     // over two gaps become three per gap; an odd count leaves the extra spaces on the later
     // words.
     while (numberOfExtraSpaces > 0) //add extra spaces
     {
      for (int ct = numberOfWords - 1; ct > 0 && numberOfExtraSpaces != 0; ct--)
      {
           words[ct] = spaceCharacter + words[ct];
           numberOfExtraSpaces--;
      }
     }
     for (int ct = 0; ct < numberOfWords; ct++)
      justifiedText = justifiedText + words[ct];

      return justifiedText;
  }

    /**
     * Same algorithm as the component version, for callers that already hold FontMetrics.
     */
    public static String JustifyText(String s, FontMetrics fm, int formatWidth)
    {
    //formatWidth is the desired string width in pixels
    char spaceCharacter = ' ';
    String justifiedText = "";
    String[] words = s.split(" ");
    int numberOfWords = words.length;
    int numberOfSpaces = numberOfWords - 1;
    int spaceWidth =fm.charWidth(spaceCharacter);
    int textWidth = fm.stringWidth(s);
  
    int numberOfExtraSpaces = numberOfSpaces + (formatWidth - textWidth) / spaceWidth ;
    
    if (numberOfWords < 2 || numberOfExtraSpaces > (numberOfSpaces * 3) || numberOfExtraSpaces < numberOfSpaces) //don't justify
      return s;
     while (numberOfExtraSpaces > 0) //add extra spaces
     {
      for (int ct = numberOfWords - 1; ct > 0 && numberOfExtraSpaces != 0; ct--)
      {
           words[ct] = spaceCharacter + words[ct];
           numberOfExtraSpaces--;
      }
     }
     for (int ct = 0; ct < numberOfWords; ct++)
      justifiedText = justifiedText + words[ct];

      return justifiedText;
  }

    
/**
 * Same algorithm, but measures with a bold and/or italic version of the component's font.
 */
public static String JustifyText(String s, JComponent c, int compWidth, boolean underline, boolean bold, boolean italic)
{
    //compWidth is the desired string width in pixels
    int          style = Font.PLAIN;
    char spaceCharacter = ' ';
    String justifiedText = "";
    Font f;
    
    if (bold)
        style |= Font.BOLD;
    if (italic)
        style |= Font.ITALIC; 
    f= c.getFont().deriveFont(style);
    // The derived font is installed on c, so the component keeps this style after the call.
    c.setFont(f);
    FontMetrics  fm = c.getFontMetrics(f);
    String[] words = s.split(" ");
    int numberOfWords = words.length;
    int numberOfSpaces = numberOfWords - 1;
    int spaceWidth =fm.charWidth(spaceCharacter);
    int textWidth = fm.stringWidth(s);
  
    int numberOfExtraSpaces = numberOfSpaces + (compWidth - textWidth) / spaceWidth ;
    
    if (numberOfWords < 2 || numberOfExtraSpaces > (numberOfSpaces * 3) || numberOfExtraSpaces < numberOfSpaces) //don't justify
      return s;
    while (numberOfExtraSpaces > 0) //add extra spaces
    {
      for (int ct = numberOfWords - 1; ct > 0 && numberOfExtraSpaces != 0; ct--)
      {
           words[ct] = spaceCharacter + words[ct];
           numberOfExtraSpaces--;
      }
     }
     for (int ct = 0; ct < numberOfWords; ct++)
      justifiedText = justifiedText + words[ct];

      return justifiedText;
  }

  /**
   * Whole minutes from now until toDate, truncated toward zero. A parse failure also gives -1, the
   * same as a date one minute ago.
   */
  public static int MinutesToDateFromNow(final String dateFormat, final String toDate)
  {
    DateFormat formatter = new SimpleDateFormat(dateFormat);

    Date d = new Date();
    int  minutes = -1;

    try
    {
      Date ed = formatter.parse(toDate);

      minutes = (int)((ed.getTime() - d.getTime()) / 1000 / 60);
    }
    catch (Exception e)
    {
    }
    return minutes;
  }

  /**
   * Counts raster screen devices, so printers and image buffers are excluded. On failure it
   * reports and assumes one monitor.
   */
  public static int NumberOfMonitors()
  {
    try
    {
      GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
      GraphicsDevice[] gs = ge.getScreenDevices();
      int numberOfMonitors = 0;
      for (int j = 0; j < gs.length; j++)
      {
        if (gs[j].getType() == GraphicsDevice.TYPE_RASTER_SCREEN)
          numberOfMonitors++;
      }
      return numberOfMonitors;
    }
    catch (Exception e)
    {
      LMessage.ExceptionError("NumberOfMonitors()", e, true);
    }
    return 1;
  }

    public static String GetFilename(String filepath) {
        return new File(filepath).getName();
    }

    public static String GetParentPath(String filepath) {
        return FileSystems.getDefault().getPath(filepath).getParent().toString();
    }

    /**
     * File name without its last extension: a.tar.gz gives a.tar, and a name with no dot is
     * returned whole.
     */
    public static String GetName(String filepath) {
        String name = GetFilename(filepath);
        int dotpos = name.lastIndexOf(".");
        
        if (dotpos == -1)
            dotpos = name.length();
        return name.substring(0, dotpos);
    }
    
  
  
/**
 * Default configuration of the screen device at index monitor, or null when that index is not a
 * raster screen or is out of range.
 */
public static GraphicsConfiguration GetGraphicsConfiguration(int monitor)
{
  try
  {
    GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
    GraphicsDevice[] gs = ge.getScreenDevices();
    for (int j = 0; j < gs.length; j++)
    {
      if (gs[j].getType() == GraphicsDevice.TYPE_RASTER_SCREEN && j == monitor)
        return gs[j].getDefaultConfiguration();
    }
    return null;
  }
  catch (Exception e)
  {
    LMessage.ExceptionError("GetGraphicsConfiguration()", e, true);
  }
  return null;
}

/**
 * Splits s on delim while treating double-quoted sections as single fields: a,"b,c",d with a comma
 * gives a, b,c and d. The quote characters are dropped, and an empty s gives one empty field.
 */
public static String[] ParseString(String s, int delim)
{
  Vector v = new Vector();
  char[] chars = s.toCharArray();
  int loc = 0;
  int len = s.length();
  boolean quote = false;
  String buff = "";

  while (loc < len)
  {
    int c = chars[loc];

    switch (c)
    {
      // Quotes only toggle the state and are never copied into the field.
      case '"':
        quote = !quote;
        break;

      default:
        if ((c == delim) && !quote)
        {
          v.add(buff);
          buff = "";
          break;
        }
        buff += (char)c;
    }
    loc++;
  }
  v.add(buff);
  String[] result = new String[v.size()];
  loc = 0;
  while (loc < v.size())
  {
    result[loc] = (String)v.get(loc);
    loc++;
  }
  return result;
}

  public static void Pause(int millis) {
    try {
        Thread.sleep(millis);
    }
    catch (Exception e) {
    }
  }

  /**
   * Centres c over wdw in screen coordinates, which suits a window that is positioned on the
   * screen.
   */
  public static void PositionInComponent(Component wdw, Component c) {
    try {
      Point newLocation = new Point(0, 0);
      
      newLocation.x = (wdw.getWidth() - c.getWidth()) / 2;
      newLocation.y = (wdw.getHeight() - c.getHeight()) / 2;
      SwingUtilities.convertPointToScreen(newLocation, wdw);
      
      c.setLocation(newLocation);
    }
    catch(Exception e) {
      LMessage.ExceptionError(e);
    }
  }
  
  /**
   * For a normal-state frame, places c just below the frame's top inset and centred horizontally.
   * For a maximised or iconified frame, centres c on the screen.
   */
  public static void PositionInFrame(JFrame wdw, Component c)
  {
    try
    {
      if (wdw.getExtendedState() == JFrame.NORMAL)
      {
        Insets      inset = wdw.getInsets();
        Point p = wdw.getLocationOnScreen();
             
        p.y += inset.top;
        p.x += (wdw.getWidth() - c.getWidth()) / 2;
      
        c.setLocation(p);
      }
      else
      {
        c.setLocation((ScreenWidth() - c.getWidth()) / 2, (ScreenHeight() - c.getHeight()) / 2);
      }
    }
    catch(Exception e) {
    }
  }

  /**
   * Shifts c so it lies inside the usable desktop area, which excludes taskbars and docks, using
   * the same rule as PositionInBounds.
   */
  public static void PositionInMonitor(Component c)
  {
    Rectangle rect = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
    int cxs = c.getX() - (int)rect.getX();
    int cxe = cxs + c.getWidth() - (int)rect.getWidth();
    int cys = c.getY() - (int)rect.getY();
    int cye = cys + c.getHeight() - (int)rect.getHeight();
    int movx = 0, movy = 0;

// Check horizontal position
    if (cxs < 0)
      movx = -cxs;
    else
    if (cxe > 0)
      movx = -Math.min(cxs, cxe);

// Check vertical position
    if (cys < 0)
      movy = -cys;
    else
    if (cye > 0)
      movy = -Math.min(cys, cye);
    
    c.setLocation(c.getX() + movx, c.getY() + movy);
  }

  /**
   * Moves c the least distance needed to fit inside rect. When c is wider or taller than rect, its
   * left or top edge is aligned with rect.
   */
  public static void PositionInBounds(Component c, Rectangle rect)
  {
    int cxs = c.getX() - (int)rect.getX();
    // Example on a rect at x 0 with width 100: a component at x 80 with width 40 has cxs 80 and
    // cxe 20, so it moves 20 left to x 60. One at x 10 with width 120 has cxe 30 but moves only
    // 10, to x 0.
    int cxe = cxs + c.getWidth() - (int)rect.getWidth();
    int cys = c.getY() - (int)rect.getY();
    int cye = cys + c.getHeight() - (int)rect.getHeight();
    int movx = 0, movy = 0;

// Check horizontal position
    if (cxs < 0)
      movx = -cxs;
    else
    if (cxe > 0)
      movx = -Math.min(cxs, cxe);

// Check vertical position
    if (cys < 0)
      movy = -cys;
    else
    if (cye > 0)
      movy = -Math.min(cys, cye);
    
    c.setLocation(c.getX() + movx, c.getY() + movy);
  }

  /**
   * Clears a container by removing its children and stripping its own key, mouse and motion
   * listeners.
   */
  public static void RemoveAll(Container c) {
    RemoveAllComponents(c);
    RemoveComponentListeners(c);
  }
  
  /**
   * Removes each child of c after stripping its listeners, except children whose class is exactly
   * Container.
   */
  public static void RemoveAllComponents(Container c)
  {
    Component[] comp = c.getComponents();
    for (int ct = 0; ct < comp.length; ct++)
    {
      // A plain Container child is emptied recursively but stays attached to c.
      if (comp[ct].getClass().getName().equals(Container.class.getName()))
        RemoveAll((Container)comp[ct]);
      else
      {
        RemoveComponentListeners(comp[ct]);
        c.remove(comp[ct]);
      }
    }
  }

  /**
   * With vectorOfVectors true removes cell col from each row; otherwise removes element col from
   * v. A row too short for col is skipped silently.
   */
  public static void RemoveColumnInVector(Vector v, int col, boolean vectorOfVectors)
  {
    if (vectorOfVectors)
    {
      for (int ct = 0; ct < v.size(); ct++)
        RemoveColumnInVector((Vector)v.get(ct), col, false);
    }
    else
    {
      try
      {
        v.remove(col);
      }
      catch (Exception e)
      {
      }
    }
  }

/**
 * Indirection to runIt, which performs the request.
 */
public static Object[] doIt(String toDo)
{
  return runIt(toDo);
}

public static void RemoveButtonActionListeners(JButton c)
{
  if (c != null)
  {
    ActionListener[] kl = c.getActionListeners();
    for (ActionListener l : kl)
      c.removeActionListener(l);
  }
}

public static void RemoveComponentKeyListeners(Component c)
{
  if (c != null)
  {
  KeyListener[] kl = c.getKeyListeners();
  for (KeyListener l : kl)
    c.removeKeyListener(l);
  }
}
  
  public static void RemoveComponentListeners(Component c)
{
  RemoveComponentKeyListeners(c);
  RemoveComponentMouseListeners(c);
  RemoveComponentMouseMotionListeners(c);
}
  

  public static void RemoveComponentListeners(Component c, ComponentListener[] cl)
  {
    for (ComponentListener l : cl)
      c.removeComponentListener(l);
  }
  
  public static void RemoveComponentMouseListeners(Component c)
  {
    if (c != null)
    {
      MouseListener[] l = c.getMouseListeners();
      for (int ct = 0; ct < l.length; ct++)
      {
        c.removeMouseListener(l[ct]);
      }
    }
  }
  
  public static void RemoveComponentMouseMotionListeners(Component c)
  {
    if (c != null)
    {
      MouseMotionListener[] l = c.getMouseMotionListeners();
      for (int ct = 0; ct < l.length; ct++)
      {
        c.removeMouseMotionListener(l[ct]);
      }
    }
  }
  
/**
 * Strips the inline formatting that cells carry: the first backtick together with the three
 * characters after it, then the listed tags.
 */
public static String RemoveFontEffects(String s)
  {
    int colourIndex;
    String newString;

    // The marker is removed only when at least three characters follow the backtick. For example,
    // "`ab512.5" becomes "12.5", while a string ending "`ab" is kept unchanged.
    if ((colourIndex = s.indexOf("`")) > -1 && colourIndex < s.length() - 3)
      newString = s.substring(0, colourIndex) + s.substring(colourIndex + 4);
    else
      newString = s;
    newString    = newString.replace("<b>", "");
    newString    = newString.replace("<u>", "");
    newString    = newString.replace("<i>", "");
    newString    = newString.replace("</b>", "");
    newString    = newString.replace("</u>", "");
    newString    = newString.replace("</i>", "");
    newString    = newString.replace("<r>", "");
    newString    = newString.replace("<c>", "");
    newString    = newString.replace("<e>", "");
    newString    = newString.replace("<nn>", "");
    newString    = newString.replace("<html>", "");
    return newString;
  }
  
/**
 * Removes every occurrence of text from the String o and returns the result, or null when text
 * does not occur. text is a regular expression, so characters such as a dot or a bracket need
 * escaping.
 */
public static Object RemoveText(String text, Object o)
  {
    // A limit of -1 keeps trailing empty parts, so a match at the very end still gives more than
    // one part and counts as found.
    String[] parts = ((String)o).split(text, -1);
    if (parts.length > 1)
      return String.join("", parts);
    return null;
  }
  
public static void RemoveWindowListeners(Window w)
{
  WindowListener[] wl = w.getWindowListeners();
  for (int ct = 0; ct < wl.length; ct++)
    w.removeWindowListener(wl[ct]);
}

  /**
   * Literal (non-regex) split. Empty fields between separators are kept: "a,,b" with a comma gives
   * a, an empty field and b.
   */
  public static String[] Split(String src, String separator)
  {
    Vector v = new Vector();
    int npos = 0;
    int spos = 0;
    
    // spos moves past the whole separator, so multi-character separators are consumed in one step.
    while ((npos = src.indexOf(separator, spos)) >= 0)
    {
      v.add(src.substring(spos, npos));
      spos = npos + separator.length();
    }
    // The text after the last separator is the last field; a separator at the end adds none.
    if (spos < src.length())
      v.add(src.substring(spos));
    String[] s = new String[v.size()];
    for (int ct = 0; ct < v.size(); ct++)
      s[ct] = (String)v.get(ct);
    return s;
  }
  
/**
 * Creates the in-process workbook that the WorkbookMessage methods use; it returns false after
 * informing the user if construction throws.
 */
public static boolean StartWorkbook()
{
  try
  {
    wb = new VJWorkBook_2(false);
 
    return true;
  }
  catch (Exception e)
  {
    LMessage.Inform("Failed to start Workbook");
  }
  return false;
}

  public static int StringWidth(String s, Component c)
  {
    FontMetrics fm = c.getFontMetrics(c.getFont());
    return fm.stringWidth(s);
  }

  /**
   * Replaces replaceThis with withThis everywhere in inThis except inside double-quoted text. For
   * example, replacing a with X in a "a" a gives X "a" X.
   */
  public static String Substitute(String withThis, String replaceThis, String inThis, boolean casesensitive)
  {
    int matchpos = 0;
    int pos;
    int offset = withThis.length();
    int quoteStart, quoteEnd;

    // Without a complete pair of quotes, the whole string is processed directly; an empty
    // replaceThis changes nothing.
    if ((quoteStart = inThis.indexOf('"')) < 0 || (quoteEnd = inThis.indexOf('"', quoteStart + 1)) < 0)
    {
      if (replaceThis.length() > 0)
      {
        if (casesensitive)
        {
          while ((pos = inThis.indexOf(replaceThis, matchpos)) >= 0)
          {
            inThis = inThis.substring(0, pos) + withThis + inThis.substring(pos + replaceThis.length());
            // Resuming the search after the inserted text keeps a replacement that contains
            // replaceThis from being matched again.
            matchpos = pos + offset;
          }
        }
        else
        {
          while ((pos = inThis.toUpperCase().indexOf(replaceThis.toUpperCase(), matchpos)) >= 0)
          {
            inThis = inThis.substring(0, pos) + withThis + inThis.substring(pos + replaceThis.length());
            matchpos = pos + offset;
          }
        }

      }
      return inThis;
    }
    // The first quoted section is kept verbatim, the text before it is processed, and the
    // recursion on the text after it handles any later quoted sections.
    String p1 = Substitute(withThis, replaceThis, inThis.substring(0, quoteStart), casesensitive), p2 = inThis.substring(quoteStart, quoteEnd + 1), p3 = Substitute(withThis, replaceThis, inThis.substring(quoteEnd + 1), casesensitive);

    return p1 + p2 + p3;
  }

/**
 * Sums cell values for rows fr to lr inclusive in one column, using GetCellValue so bad cells
 * count as 0 after being reported.
 */
public static double SumOfColumnCells(Vector v, int fr, int lr, int col)
{
  double sum = 0;

  for (int row = fr; row <= lr; row++)
    sum += GetCellValue(v, row, col);
  return sum;
}
  
/**
 * Substring with an inclusive end index that is clamped to the last character: SubString("hello",
 * 1, 10) gives ello. A start at or past the end gives "".
 */
public static String SubString(String src, int s, int e)
{
  if (s >= src.length())
    return "";
  if (e >= src.length())
    e = src.length() - 1;
  return src.substring(s, e + 1);
}

  /**
   * Shows a borderless modal combo box at location and returns the chosen item wrapped in braces.
   * setVisible blocks until the dialog is disposed, so the return happens only after a choice or
   * after the dialog is closed some other way.
   */
  public static String SelectFromList(Point location, int width, int height, Vector data)
{
  Vars      vars = new Vars();
  JDialog   dlg = new JDialog();
  final JComboBox cb = new JComboBox(data);

  cb.setBounds(0, 0, width, height);
  cb.setBorder(BorderFactory.createRaisedBevelBorder());
  cb.setMaximumRowCount(9);
  // The initial selection is made before any listener is added, so it does not count as a choice
  // and close the dialog at once.
  cb.setSelectedIndex(0);
  
  cb.addActionListener(new ActionListener()
  {
    public void actionPerformed(ActionEvent ae)
    {
      // Both mouse selection and Enter store the item and dispose the dialog, which releases the
      // blocked setVisible call.
      vars.selection = "{" + (String)cb.getSelectedItem() + "}";
      dlg.dispose();
    }
  });
  
  cb.addKeyListener(new KeyAdapter()
  {
    public void keyPressed(KeyEvent ke)
    {
      if (ke.getKeyCode() == KeyEvent.VK_ENTER)
      {
        vars.selection = "{" + (String)cb.getSelectedItem() + "}";
        dlg.dispose();
      }
    }
  });
  
  cb.setVisible(true);
  dlg.setUndecorated(true);
  dlg.setLocation(location);
  dlg.setModal(true);
  dlg.add(cb);
  dlg.pack();
  dlg.setAlwaysOnTop(true);
  dlg.setVisible(true);
  return vars.selection;
}

 
  
/**
 * Sets the cell of row v under the heading that matches colname in columnList, case-insensitively.
 * It returns false when the heading is missing or the row is too short.
 */
public static boolean SetCell(Vector v, String colname, Vector columnList, Object data)
{
  try
  {
    int column = FindColumn(colname, columnList);
    if (column <= -1)
      return false;
    v.set(column, data);
    return true;
  }
  catch (Exception e)
  {
  }
  return false;
}

  /**
   * Literal replace-all that builds the result in one pass: ReplaceAll("ab", "x", "abcab") gives
   * xcx. Replaced text is not searched again.
   */
  public static String ReplaceAll(String thisText, String thatText, String inText)
  {
    StringBuffer buff = new StringBuffer();
    int nextMatch;
    int currpos = 0;
    
    while ((nextMatch = inText.indexOf(thisText, currpos)) >= 0)
    {
      buff.append(inText.substring(currpos, nextMatch));
      buff.append(thatText);
      currpos = nextMatch + thisText.length();
    }
    buff.append(inText.substring(currpos));
    return buff.toString();
  }

  /**
   * Starts java with parms as its arguments. On Mac OS X the absolute /usr/bin/java path is used;
   * elsewhere java must be on the PATH. It returns null if launching fails.
   */
  public static Process RunJavaProgram(String[] parms)
  {
    String  osname = System.getProperty("os.name");
    String  cmd[] = new String[parms.length + 1];
    Process p = null;
    
    if (osname.equalsIgnoreCase("Mac OS X"))
      cmd[0] = "/usr/bin/java";
    else
      cmd[0] = "java";

    for (int ct = 0; ct < parms.length; ct++)
      cmd[ct + 1] = parms[ct];
    try
    {
      p = Runtime.getRuntime().exec(cmd);
    }
    catch (Exception e)
    {
      LMessage.ExceptionError("RunJavaprogram", e);
    }
    return p;
  }

  /**
   * Same as RunJavaProgram but inserts -jar, so parms[0] must be a jar path. Callers that wait on
   * the returned Process must handle a null result from a failed launch.
   */
  public static Process RunShell(String[] parms)
  {
    String  osname = System.getProperty("os.name");
    String  cmd[] = new String[parms.length + 2];
    Process p = null;
    
    if (osname.equalsIgnoreCase("Mac OS X"))
      cmd[0] = "/usr/bin/java";
    else
      cmd[0] = "java";
    cmd[1] = "-jar";

    for (int ct = 0; ct < parms.length; ct++)
      cmd[ct + 2] = parms[ct];
    try
    {
      p = Runtime.getRuntime().exec(cmd);
    }
    catch (Exception e)
    {
      LMessage.ExceptionError("RunShell", e);
    }
    return p;
  }

/**
 * Starts t and schedules a single check after duration milliseconds. If t is still running then,
 * it is interrupted and the user is told; a thread that finishes in time causes no message.
 */
public static void RunThread(Thread t, int duration, final String errorMessage)
{
  final Timer timer = new Timer();
  TimerTask task = new TimerTask()
  {
    public void run()
    {
      // The task runs once, so its timer's thread ends with it.
      timer.cancel();
      try
      {
        // After each interrupt and a 50 ms wait, a thread that has ended or still shows its
        // interrupt flag gets errorMessage once and the check stops. Otherwise the user is told
        // the interrupt failed and the loop tries again.
        while (t.isAlive())
        {
          t.interrupt();
          Thread.sleep(50);
          if (t.isInterrupted() || !t.isAlive())
          {
            LMessage.Inform(null, errorMessage);
            return;
          }
          else
            LMessage.Inform(null, "Cannot Interrupt Thread");
        }
      }
      catch (Exception e)
      {
      }
    }
  };
  t.start();
  timer.schedule(task, duration);
}

  public static int ScreenHeight() {
    try {
      return Toolkit.getDefaultToolkit().getScreenSize().height;
    }
    catch(Exception e) {
      LMessage.ExceptionError("ScreenHeight", e);
    }
    return 640;
  }
  
  /**
   * Insets of monitor 0's configuration, which covers taskbars and menu bars on that screen.
   */
  public static Insets ScreenInsets() {
    return Toolkit.getDefaultToolkit().getScreenInsets(GetGraphicsConfiguration(0));
  }
  
  public static int ScreenWidth() {
    try {
      return Toolkit.getDefaultToolkit().getScreenSize().width;
    }
    catch(Exception e) {
      LMessage.ExceptionError("ScreenHeight", e);
    }
    return 860;
  }
  
  /**
   * Binds Alt+key, in any window that contains b, to clicking b programmatically, so the button's
   * normal action listeners run.
   */
  public static void SetAcceleratorKey(final JButton b, int key, final String name)
  {
    Action buttonAction = new AbstractAction(name)
    {
      public void actionPerformed(ActionEvent ae)
      {
        b.doClick();
      }
    };

    b.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).
    put(KeyStroke.getKeyStroke(key, java.awt.event.InputEvent.ALT_DOWN_MASK), name);
    b.getActionMap().put(name, buttonAction);
  }
  
/**
 * Binds Alt+key on b to al. The component that had focus before the action gets it back
 * afterwards, so a dialog opened by al does not leave focus elsewhere.
 */
public static void SetAcceleratorKey(final JComponent b, int key, final String name, final ActionListener al)
{
  Action buttonAction = new AbstractAction(name)
  {
    public void actionPerformed(ActionEvent ae)
    {
        // The focus owner is captured before al runs because al may move focus.
        final Component fc = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
      al.actionPerformed(ae);
          if (fc != null)
            fc.requestFocusInWindow();
    }
  };

  b.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).
          put(KeyStroke.getKeyStroke(key, java.awt.event.InputEvent.ALT_DOWN_MASK), name);
  b.getActionMap().put(name, buttonAction);
}

/**
 * Same as the Alt version but with a caller-chosen modifier mask; 0 means the bare key.
 */
public static void SetAcceleratorKey(final JComponent b, int key, int mask, final String name, final ActionListener al)
{
  Action buttonAction = new AbstractAction(name)
  {
    public void actionPerformed(ActionEvent ae)
    {
        final Component fc = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
      al.actionPerformed(ae);
          if (fc != null)
            fc.requestFocusInWindow();
    }
  };

  b.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(key, mask), name);
  b.getActionMap().put(name, buttonAction);
}

  /**
   * Binds the keystroke on c's root pane, or on c itself when c is the root pane, so it works
   * anywhere in the window. When b is a JButton or a direct subclass, al is also added as its
   * click listener, so key and click share one handler.
   */
  public static void SetActionKey(final JComponent c, final JComponent b, int key, int mask, final String name, final ActionListener al)
  {
    Action buttonAction = new AbstractAction(name)
    {
      public void actionPerformed(ActionEvent ae)
      {
        final Component fc = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
        al.actionPerformed(ae);
        if (fc != null)
          fc.requestFocusInWindow();
      }
    };

    // getRootPane on a root pane returns the pane itself, so this branch uses the same input map
    // the else branch would.
    if (c.getClass() == JRootPane.class)
    {
      c.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(key, mask), name);
      c.getActionMap().put(name, buttonAction);
    }
    else
    {
      c.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(key, mask), name);
      c.getRootPane().getActionMap().put(name, buttonAction);
    }
    if (b.getClass() == JButton.class || b.getClass().getSuperclass() == JButton.class)
      ((JButton)b).addActionListener(al);
  }


public static boolean SetCell(Vector v, int column, Object data)
{
  try
  {
    if (column <= -1)
      return false;
    v.set(column, data);
    return true;
  }
  catch (Exception e)
  {
    LMessage.ExceptionError("SetCell", e);
  }
  return false;
}
  
/**
 * The column is looked up among the elements of v itself, so this replaces the element of v whose
 * text matches columnName.
 */
public static boolean SetCell(Vector v, String columnName, Object data)
{
  try
  {
    int column = FindColumn(columnName, v);
    if (column <= -1)
      return false;
    v.set(column, data);
    return true;
  }
  catch (Exception e)
  {
    LMessage.ExceptionError("SetCell", e);
  }
  return false;
}
  
/**
 * Returns true even when a negative row or column skips the write; false only when the row or cell
 * index is out of range.
 */
public static boolean SetCell(Vector v, int row, int col, Object data)
{
  try
  {
    if (col >= 0 && row >= 0)
      ((Vector)v.get(row)).set(col, data);
    return true;
  }
  catch (Exception e)
  {
    LMessage.ExceptionError("SetCell", e);
  }
  return false;
}
  
  public static void SetDefaultCursor(Component c)
  {
    if (c != null)
      SwingUtilities.getRoot(c).setCursor(Constants.defaultCursor);
  }

/**
 * Swaps two elements. An out-of-range index throws before anything is written, so v is left
 * unchanged.
 */
public static void SwapVectorElements(Vector v, int srcpos, int destpos)
{
  try
  {
    Object dest = v.get(destpos);

    v.set(destpos, v.get(srcpos));
    v.set(srcpos, dest);
  }
  catch (Exception e)
  {
  }
}

/**
 * month is zero-based as in Calendar, and the time of day is carried over from the current moment.
 */
public static java.util.Date GetDate(int day, int month, int year)
{
  Calendar cal = Calendar.getInstance();

  cal.set(year, month, day);
  return cal.getTime();
}

/**
 * First configuration of the first raster screen device, or null when there is none.
 */
public static GraphicsConfiguration GetDefaultMonitor()
{
  try
  {
    GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
    GraphicsDevice[] gs = ge.getScreenDevices();
    for (int j = 0; j < gs.length; j++)
    {
      if (gs[j].getType() == GraphicsDevice.TYPE_RASTER_SCREEN)
      {
        GraphicsConfiguration[] gc = gs[j].getConfigurations();
        return gc[0];
      }
    }
    return null;
  }
  catch (Exception e)
  {
    LMessage.ExceptionError("GetDefaultMonitor()", e, true);
  }
  return null;
}

/**
 * Sets the enabled state of c and every descendant. Swing components are Containers, so nearly
 * every child goes through the recursive branch, which sets the child itself first.
 */
public static void SetEnabledAllComponents(Container c, boolean enabled)
{
  Component[] comp = c.getComponents();

  c.setEnabled(enabled);
  for (int ct = 0; ct < comp.length; ct++)
  {
    if (comp[ct] instanceof Container)
      SetEnabledAllComponents((Container)comp[ct], enabled);
    else
      comp[ct].setEnabled(enabled);
  }
}

public static void SetLastModified(String filename, long time)
throws IOException
{
  Files.setLastModifiedTime(GetPath(filename), FileTime.fromMillis(time));
}

  /**
   * Centres toLocate over src, or on the screen when src is null, then clamps the position so the
   * whole component stays within the screen size in Constants.
   */
  public static void SetLocationRelativeTo(Component src, Component toLocate)
  {
    Point   d;
          
    if (src == null || toLocate == null)
      d = new Point((Constants.screenWidth - toLocate.getWidth()) / 2, (Constants.screenDepth - toLocate.getHeight()) / 2);
    else
    {
      Point s = src.getLocationOnScreen();

      d = new Point(s.x + (src.getWidth() - toLocate.getWidth()) / 2, s.y + (src.getHeight() - toLocate.getHeight()) / 2);
    }
    // The clamp puts a component larger than the screen at 0, so its top-left corner stays
    // visible.
    d.x = Math.max(0, Math.min(d.x, Constants.screenWidth - toLocate.getWidth()));
    d.y = Math.max(0, Math.min(d.y, Constants.screenDepth - toLocate.getHeight()));
    toLocate.setLocation(d);
  }
  
  /**
   * Sets the text of an exact JLabel or JTextField and repaints it at once, so the change shows
   * even while the event thread is busy with a long task.
   */
  public static void SetText(JComponent c, String text)
  {
    if (c != null)
    {
      if (c.getClass() == JLabel.class)
        ((JLabel)c).setText(text);
      if (c.getClass() == JTextField.class)
        ((JTextField)c).setText(text);
      // paintImmediately paints synchronously instead of queueing a repaint that would wait for
      // the event thread to be free.
      c.paintImmediately(0, 0, c.getWidth(), c.getHeight());
    }
  }

  /**
   * Keeps the current background RGB, defaulting to white when none is set, and replaces its alpha
   * with t, which must lie in 0.0 to 1.0.
   */
  public static void SetTransparency(JWindow wdw, float t)
  {
    Color bgd = wdw.getBackground();

    if (bgd == null) {
            bgd = Color.white;
    }
    float[] c = bgd.getColorComponents(null);
    wdw.setBackground(new Color(c[0], c[1], c[2], t));
}

  
  public static void SetTransparency(JDialog wdw, float t) {
    Color bgd = wdw.getBackground();
    if (bgd == null) {
      bgd = Color.white;
    }
    float[] c = bgd.getColorComponents(null);
    wdw.setBackground(new Color(c[0], c[1], c[2], t));
}

  public static void SetTransparency(Component component, float t) {
    Color bgd = component.getBackground();
    if (bgd == null) {
      bgd = Color.white;
    }
    float[] c = bgd.getColorComponents(null);
    component.setBackground(new Color(c[0], c[1], c[2], t));
}

/**
 * Applies the same alpha to the panel and, when includeSubPanels is true, to every descendant
 * whose class is exactly JPanel.
 */
public static void SetTransparency(JPanel panel, float t, boolean includeSubPanels) {
  Color bgd = panel.getBackground();

  if (bgd == null) {
    bgd = Color.white;
  }
  float[] col = bgd.getColorComponents(null);
  panel.setBackground(new Color(col[0], col[1], col[2], t));
  if (includeSubPanels) {
    Component[] comp = panel.getComponents();
    for (Component c : comp) {
      if (c.getClass() == JPanel.class)
        Utilities.SetTransparency((JPanel)c, t, includeSubPanels);
  }
}
}
  
public static void SetWaitCursor(Component c)
  {
    if (c != null)
    {
      Component o = SwingUtilities.getRoot(c);
        o.setCursor(Constants.waitCursor);
        if (o.getClass().getName().equals("LWindow"))
        {
        }
    }
  }



/**
 * Restores the default cursor on every Frame and clears waitCursorOn so the next WaitCursor call
 * applies again.
 */
static public void DefaultCursor()
{
  Frame[] f = Frame.getFrames();
  
  for (int ct = 0; ct < f.length; ct++)
    f[ct].setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
  waitCursorOn = false;
}

/**
 * Deletes a file or a whole folder tree, children first. It returns true when the path does not
 * exist, and stops with false at the first entry that cannot be deleted, which can leave part of
 * the tree removed.
 */
public static boolean DeleteFile(String filename)
{
  File f = new File(filename);

  if (!Files.exists(GetPath(filename)))
    return true;
  if (Files.isDirectory(GetPath(filename)))
  {
    File[] list = f.listFiles();
    for (File file : list)
    {
      if (!DeleteFile(file.getAbsolutePath()))
        return false;
    }
  }
  return f.delete();
}

public static void DisposeClass(Class cl)
{
}

/**
 * Sets a field by reflection even when it is not public. It works on static fields, where
 * Field.get and Field.set ignore their object argument; errors are printed.
 */
public static void setFieldValue(String className, String fieldName, Object newValue) {
  try {
    Field field = Class.forName(className).getDeclaredField(fieldName);
    // make the field accessible even if it has different access modifier (like private,
    // protected, package protected).
    field.setAccessible(true);
    Object oldValue = field.get(Class.forName(className));
    field.set(oldValue, newValue);
  }
  catch(Exception e) {
    e.printStackTrace();
  }
}

/**
 * Recurses into each public member class of cl whose class is not the class of one of the exclude
 * objects.
 */
public static void DisposeClass(Class cl, Object ... exclude)
{
  Class[] clmembers = cl.getClasses();
  
  for (int ct = 0; ct < clmembers.length; ct++) {
    boolean excluded = false;
    
    for (Object x : exclude) {
      if (x.getClass() == clmembers[ct]) {
        excluded = true;
        break;
      }
    }
    if (!excluded)
      DisposeClass(clmembers[ct]);
  }
  Field fld[] = cl.getFields();
  
  for (int ct = 0; ct < fld.length; ct++)
    fld[ct] = null;
}

/**
 * Requests finalization and then a garbage collection on the calling thread.
 */
public static void DoGarbageCollection()
{
  System.runFinalization();
  System.gc();
}

  /**
   * Prints cl's name and then recurses into the types of its public fields, skipping fields whose
   * type is cl itself. Errors are printed instead of thrown.
   */
  public static void WalkTheClass(Class cl) {
    try {
      System.err.println(cl.getName());
    Field fld[] = cl.getFields();
    if (cl.getName().contains("Project"))
      System.err.println("Project class found");
    for (Field field : fld) {
        try {
          if (field.getType().isArray() && field.getType().getClass() == Class.class)  {
            Field[] nfld = field.getClass().getFields();
            for (int ct = 0; ct < nfld.length; ct++)
              WalkTheClass(nfld[ct].getType());
            continue;
          }
          
        }
        catch(Exception e) {
          System.err.println(field.getName());
        }
        
        if (field.getType().getClass() == Class.class && field.getType() != cl)
          WalkTheClass(field.getType());
    }
    }
    catch (Exception e) {
      System.err.println(e.getMessage());
    }
}

/**
 * Puts the wait cursor on every Frame, unless waitCursorOn shows it is already on.
 */
static public void WaitCursor()
{
  if (waitCursorOn == false)
  {
  Frame[] f = Frame.getFrames();
  
  for (int ct = 0; ct < f.length; ct++)
    f[ct].setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
  waitCursorOn = true;
}
}

  /**
   * Shifts entries after startAt one place left, overwriting ar[startAt], and puts -1 in the last
   * slot: [1,2,3,4] with startAt 1 gives [1,3,4,-1].
   */
  public static void ShiftIntArrayLeft(int[] ar, int startAt) {
    for (int ct = startAt; ct < ar.length - 1; ct++)
      ar[ct] = ar[ct + 1];
    ar[ar.length - 1] = -1;
  }

// Vector handling methods
public static void SortVectoredArray(Vector v, int keyColumn, boolean ascending, int start, int end, int type)
  {
    int j, n;

    // Bubble sort of rows start to end inclusive on keyColumn, either as text or as numbers per
    // type. Each pass moves the largest (or smallest, when descending) row to the end of the
    // range. Whole row Vectors are swapped, so the other columns move with their key.
    n = end - start + 1;
    for (int i = 0; i < n; i++)
    {
      for (j = 1; j < (n - i); j++)
      {
        // Rows swap only on a strict comparison, so rows with equal keys keep their order.
        int row = j + start;
        boolean swap = false;
        if (!ascending)
        {
          if (type == Constants.text_format)
          {
            String a = (String)((Vector)v.get(row - 1)).get(keyColumn);
            String b = (String)((Vector)v.get(row)).get(keyColumn);

            if (a.compareTo(b) < 0)
              swap = true;
          }
          else
          if (ValueOfVectoredArrayElement(v, row - 1, keyColumn) < ValueOfVectoredArrayElement(v, row, keyColumn))
            swap = true;
          if (swap)
          {
            Vector x = (Vector)v.get(row);
            Vector y = (Vector)v.get(row - 1);
            
            v.set(row, y);
            v.set(row - 1, x);
          }
        }
        else
        {
          if (type == Constants.text_format)
          {
            String a = (String)((Vector)v.get(row - 1)).get(keyColumn);
            String b = (String)((Vector)v.get(row)).get(keyColumn);

            if (a.compareTo(b) > 0)
              swap = true;
          }
          else
          if (ValueOfVectoredArrayElement(v, row - 1, keyColumn) > ValueOfVectoredArrayElement(v, row, keyColumn))
            swap = true;
          if (swap)
          {
            Vector x = (Vector)v.get(row);
            Vector y = (Vector)v.get(row - 1);
            
            v.set(row, y);
            v.set(row - 1, x);
          }
        }
      }
    }

  }

/**
 * Numeric value of v[elementY][elementX] using ta.GetText. Non-String cells and bad indexes give
 * 0.0.
 */
public static double ValueOfVectoredArrayElement(Vector v, int elementY, int elementX)
  {
    try
    {
      Vector y = (Vector)v.get(elementY);
      Object o = y.get(elementX);

      if (o.getClass() != String.class)
        return 0.0;
      return Convert.StringToDouble(ta.GetText((String)o));
    }
    catch (Exception e)
    {
    }
    return 0.0;
  }

/**
 * Like ValueOfVectoredArrayElement for a single row, but strips the text with RemoveFontEffects.
 */
public static double ValueOfVectoredElement(Vector v, int elementX)
  {
    try
    {
      Object x = v.get(elementX);

      if (x.getClass() != String.class)
        return 0.0;
      String s = RemoveFontEffects((String)x);
      return Convert.StringToDouble(s);
    }
    catch (Exception e)
    {
    }
    return 0.0;
  }

/**
 * Copies the table's selection as a heading row followed by one Vector per selected row, using
 * view indices.
 */
public static Vector VectorizeRangedData(JTable table)
{
  Vector copyVector = new Vector();
  int[] sr = table.getSelectedRows();
  int[] sc = table.getSelectedColumns();

  // With no rows or no columns selected there is nothing to copy.
  if (sr.length == 0 || sc.length == 0)
    return copyVector;
  else
  {
    Vector headings = new Vector();

    // The selection is treated as one block starting at the first selected index and spanning as
    // many indices as are selected. Rows 2, 3 and 4 with columns 1 and 2 give one heading row and
    // three data rows of two cells.
    for (int colCt = sc[0]; colCt < sc[0] + sc.length; colCt++)
      headings.addElement(table.getColumnName(colCt));
    copyVector.add(headings);
  }
  for (int rowCt = sr[0]; rowCt < sr[0] + sr.length; rowCt++)
  {
    Vector row = new Vector();

    for (int colCt = sc[0]; colCt < sc[0] + sc.length; colCt++)
      row.addElement(table.getValueAt(rowCt, colCt));
    copyVector.addElement(row);
  }
  return copyVector;
}

/**
 * Requests the URL formed from call(1) plus s through Constants.proxy and returns the response
 * lines as an array. Any failure shows an error dialog and gives null.
 */
public static Object[] runIt(String s)
{
  Object[] st;
  InputStream is = null;
  BufferedReader br = null;
  
  try
  {
    // Asks the networking layer to use the operating system's proxy settings for connections made
    // without an explicit proxy.
    System.setProperty("java.net.useSystemProxies", "true");
    URL url = new URL(call(1) + s);
  HttpURLConnection cnx = (HttpURLConnection)url.openConnection(Constants.proxy);
 
  try
  {
    is = cnx.getInputStream();
    br = new BufferedReader(new InputStreamReader(is));
    // Reads the whole response body into memory, one array element per line.
    st = br.lines().toArray();
        br.close();
        is.close();
  } catch(Exception e) {
    JOptionPane.showMessageDialog(null, "<html>the Acme Website is not available<br>Check that you have Internet access before trying again</html>");
    return null;
  }
  finally {
        try {
            if (br != null) {
              br.close();
            }
            if (is != null) {
              is.close();
            }
        } catch (Exception e) {
        }
  }
    return st;
  } catch(Exception e) {
    JOptionPane.showMessageDialog(null, "<html>the Acme Website is not available<br>Check that you have Internet access before trying again</html>");
    return null;
  }
}

/**
 * Splits a comma-separated list into a Vector and drops empty items, so a trailing comma written
 * by VectorToList does not add an element.
 */
public static Vector VectorList(String list)
{
  Vector v = new Vector();
  String[] items = list.split(",");
  
  for (int ct = 0; ct < items.length; ct++)
  {
    if (items[ct].length() > 0)
      v.add(items[ct]);
  }
  return v;
}

  /**
   * Joins the elements with a comma after each one, including the last, for example a,b,. Every
   * element must be a String.
   */
  public static String VectorToList(Vector v) {
    StringBuffer sb = new StringBuffer();
    for (int ct = 0; ct < v.size(); ct++) {
        sb.append((String)v.get(ct));
        sb.append(",");
    }
    return sb.toString();
  }
  
  /**
   * Moves the element at from so that it ends up at index to. Out-of-range indexes and from equal
   * to to change nothing.
   */
  public static void VectorMoveRow(Vector v, int from, int to) {
    if (from < 0 || from >= v.size() || to < 0 || to >= v.size() || from == to)
      return;
    // With true counted as 1 and false as 0: moving from 0 to 2 in [A,B,C,D] inserts A at 3 and
    // removes index 0, giving [B,C,A,D]. Moving from 3 to 1 inserts D at 1 and removes index 4,
    // giving [A,D,B,C].
    v.insertElementAt(v.get(from), to + Convert.BooleanToInt(from < to));
    v.removeElementAt(from + Convert.BooleanToInt(from > to));
  }

  /**
   * Moves the element at index to so that it lands at from, or at from + rownum when to is greater
   * than from.
   */
  public static void VectorMoveRows(Vector v, int from, int to, int rownum) {
    VectorMoveRow(v, to, from + rownum * Convert.BooleanToInt(to > from));
  }

  public static Vector VectorSubSet(Vector v, String search, int col) {
// Drops Vector and String[] elements whose col entry does not contain the search string;
// all other elements are kept
    Vector subset = new Vector();
    
    for(int element = 0; element < v.size(); element++) {
      Object o = v.get(element);
      Object p;
      // The cell is upper-cased but search is not, so only an upper-case search can match Vector
      // rows. Rows too short for col, or whose cell is not a String, are kept.
      if (o.getClass() == Vector.class
              && ((Vector)o).size() > col
              && (p = ((Vector)o).get(col)).getClass() == String.class
              && search.length() > 0
              && ((String)p).toUpperCase().indexOf(search) < 0)
        continue;
      // String[] rows are matched case-sensitively, and a col past the end of the array throws.
      if (o.getClass() == String[].class)
      {
        String p1 = ((String[])o)[col];
        if (search.length() > 0 && p1.indexOf(search) < 0)
          continue;
      }
      subset.add(o);
    }
    return subset;
  }

  /**
   * Copies the rectangle rows firstRow to lastRow and columns firstCol to lastCol, both inclusive,
   * into new row Vectors that share the cell objects.
   */
  public static Vector VectorSubSet(Vector v, int firstRow, int lastRow, int firstCol, int lastCol) {
    Vector subset = new Vector();
    for (int row = firstRow; row <= lastRow; row++) {
      Vector line = new Vector();
      Vector srcLine = (Vector)v.get(row);
      for (int col = firstCol; col <= lastCol; col++) {
        line.add(srcLine.get(col));
      }
      subset.add(line);
    }
    return subset;
  }
  
  /**
   * Extracts one column as a flat Vector; every row must have a cell at col.
   */
  public static Vector VectorSubVector(Vector v, int col)
  {
    Vector subset = new Vector();
    
    for(int element = 0; element < v.size(); element++)
    {
      subset.add(((Vector)v.get(element)).get(col));
    }
    return subset;
  }

  
  /**
   * Rounds value to precision places and prefixes the <nn> tag, which RemoveFontEffects strips
   * again when the cell is read.
   */
  public static String XLSCellValue(String value, int precision)
{
  return "<nn>" + Convert.RoundedString(Convert.StringToDouble(value), precision, false);
}
}
