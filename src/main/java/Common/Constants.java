package Common;

import Drawings.MeasureFromFile;

import com.github.markusbernhardt.proxy.ProxySearch;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Image;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.KeyListener;
import java.awt.image.BufferedImage;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.URI;
import java.text.SimpleDateFormat;
import java.util.Hashtable;
import java.util.List;
import java.util.TimeZone;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import lwst.FKeys;

/**
 * This class has only static members. It contains many useful values. These include:
 * <ul>
 * <li>window identifiers used to manage and maintain a list of current windows</li>
 * <li>formatting, alignment and entry mode values</li>
 * <li>shared fonts, colours, icons and cursors</li>
 * </ul>
 */
public class Constants{
    
    /**
     * A shared Robot instance.
     */
    public static Robot robot = null;
    
    /**
     * Each button image is drawn once, at 96 by 36 pixels, when the class loads.
     */
    public static BufferedImage greyButtonImage = new RoundedButton(96,36,"",new Font("Verdana", Font.BOLD, 14),Color.black,Color.gray,Color.lightGray).GetImage();
    public static BufferedImage blueButtonImage = new RoundedButton(96,36,"",new Font("Verdana", Font.BOLD, 14),Color.yellow,new Color(10, 129, 200),new Color(100, 178, 223)).GetImage();
    public static BufferedImage redButtonImage = new RoundedButton(96,36,"",new Font("Verdana", Font.BOLD, 14), Color.black,new Color(150, 0, 0),new Color(250, 0, 0)).GetImage();
    public static BufferedImage greenButtonImage = new RoundedButton(96,36,"",new Font("Verdana", Font.BOLD, 14), Color.black,new Color(0, 150, 0),new Color(0, 250, 0)).GetImage();
       
    /**
     * When set to true, display some debugging information. 
     */
    public static boolean debugMode = false;
    
    /**
     * Set to true if the program is in the process of shutting down.
     */
    public static boolean shuttingDown = false;
    
    public static int buttonFontStyle = Font.PLAIN;
    /**
     * Stays 3 when the constructor matches none of Mac, Windows or Linux. 3 is none of macOSType,
     * windowsOSType or otherOSType.
     */
    public static int osType = 3;
    
    /**
     * This setting determines how often the memory usage is checked.
     */
    public static int memoryCheckInterval = 5;
    
    
    /**
     * Read once at class load to build the icon and error flag paths, so changing it later does
     * not move them.
     */
    public static String images = "./Extras/Images/";    
    
    /**
     * The underline attribute.
     */

    public static String uAttribute = "<u>";
    
    /**
     * The bold attribute.
     */
    public static String bAttribute = "<b>";
    
    /**
     * The italic attribute.
     */
    public static String iAttribute = "<i>";
    
    /**
     * The system font name.
     */
    public static String systemFontName = "Helvetica";
    
    /**
     * The right indent attribute.
     */
    public static String rAttribute = "<r>";
    
    /**
     * The centre attribute.
     */
    public static String cAttribute = "<c>";
    
    /**
     * The left indent attribute.
     */
    public static String lAttribute = "<l>";
    
    /**
     * The suffix used to identify an SC list file.
     */
    public static String scListFileSuffix = "SCList";
    

 
    /**
     * the userFolderName is the name of the user's folder.
     */
    public static String userFolderName = "Trial";
    
    /**
     * This is the name of the file used when copying sections.
     */
    public static String sectionCopyFilename = "";

    /**
     * This is the name of the image file indicating an error.
     */

    public static String errorFlagFileName = images+"ErrorFlag.png";

    /**
     * The folder holding the VJ updates.
     */
    public static String updateFolder = "/public_html/EstimatorVJ/VJUpdates";
    
    public static String workbookInterfaceFileName = "Documents/WorkbookInterface";
    
    /**
     * The current version of VJ.
     */
    public static String VJVersion = "6.313";

    /**
     * A static reference to all of the windows that have been opened by VJ.
     */
    public static Hashtable windowList = new Hashtable();

    
    /**
     * Data flavors used when transferring records through the clipboard.
     */
    public static DataFlavor vectorFlavor = new DataFlavor(java.util.Vector.class,"Vector");
    /**
     * The second argument is only a display name. DataFlavor equality compares the MIME type and
     * class, so this flavor equals vectorFlavor.
     */
    public static DataFlavor vectorizedFlavor = new DataFlavor(java.util.Vector.class,"Vectorized");
    public static DataFlavor jtreeFlavor = new DataFlavor(javax.swing.JTree.class,"JTree");
    public static DataFlavor jtableFlavor = new DataFlavor(javax.swing.JTable.class,"JTable");
    
    public static Object copy, find;
    
    public static javax.swing.border.Border buttonBorder = javax.swing.BorderFactory.createRaisedBevelBorder();
    
    public static javax.swing.border.Border lineBorder = javax.swing.BorderFactory.createLineBorder(Color.RED,2);

    public static javax.swing.ImageIcon showWUSRightIcon, showWUSDownIcon;
    public static java.awt.Image EstimatorVJImage;
    
    /**
     * This is the font to use when displaying text.
     */
    public static Font textFont = new Font(systemFontName, buttonFontStyle, 9);
    /**
     * These fonts are built once from systemFontName and buttonFontStyle. Those fields must stay
     * declared above them, and changing them later does not rebuild the fonts.
     */
    public static Font buttonFont = new Font(systemFontName, buttonFontStyle, 9);
    public static Font titleFont = new Font(systemFontName, buttonFontStyle, 9);
    public static Font systemFont = new Font(systemFontName, buttonFontStyle, 9);
    
    /**
     * This is the font to use when displaying menu items.
     */
    public static Font menuFont = new Font(systemFontName, buttonFontStyle, 10);
    
    /**
     * This is the default font to use with dialogs.
     */
    public static Font dialogFont = new Font("Arial", Font.PLAIN, 12);
    
    /**
     * This is the colour to use for menus.
     */

    public static Color menuColour = new Color(255,255,225);
    
    /**
     * Alpha 0, so anything painted in this colour is invisible.
     */
    public static Color transparentColour = new Color(0,0,0,0);
    public static Color buttonDeselectedColour = new Color(255,255,200);
    public static Color buttonSelectedColour = new Color(255,255,0);
    
    /**
     * the status object is used by many windows to get and display the status of measurements etc
     */
    public static StatusPanel status;
    public static Object measuringScreen = null;
    public static MeasureFromFile measureFromFile = null;
    public static ControlPanel theControlPanel;
    
    
    public static FKeys fkeys;
    
    public static Notification notify;
    
    /**
     * The memory monitor object.
     */
    public static MemoryMonitor memoryMonitor = new MemoryMonitor();
    
    /**
     * Restricts a text field to letters, digits and a few special characters.
     */
    public static KeyListener plainInputListener = new KeyListener(){
        // The field's text from before the key, used to undo a rejected key. keyPressed takes it
        // from the field the key is typed in, so fields that share the listener keep their own.
        String inputText = "";    
        
        public void keyTyped(java.awt.event.KeyEvent e){}
        
        public void keyPressed(java.awt.event.KeyEvent e){
            inputText = ((javax.swing.JTextField)e.getSource()).getText();
        }
        
        
        public void keyReleased(java.awt.event.KeyEvent e){
            // The typed character as an int, for the numeric range tests below.
            int key = e.getKeyChar();
            int keyCode = e.getKeyCode();
            
            switch(key){
                case '{':
                case '}':
                case '[':
                case ']':
                case '(':
                case ')':
                case '-':
                case '_':
                case ' ':
                case '#':
                case '@':
                    //allow certain special characters
                    break;
                default:
                    // Arrow keys change no text, so they return without updating the snapshot.
                    if (keyCode == java.awt.event.KeyEvent.VK_LEFT) return;
                    if (keyCode == java.awt.event.KeyEvent.VK_RIGHT) return;
                    // Compares the typed character, not the key code. VK_BACK_SPACE is 8 and
                    // VK_DELETE is 127, the same as those control characters.
                    if ((key == java.awt.event.KeyEvent.VK_BACK_SPACE)||(key == java.awt.event.KeyEvent.VK_DELETE)){
                        break;//accept other key events
                    }
                    // A lone modifier key falls through and just refreshes the snapshot.
                    switch(keyCode){
                        case java.awt.event.KeyEvent.VK_SHIFT:
                        case java.awt.event.KeyEvent.VK_META:
                        case java.awt.event.KeyEvent.VK_CONTROL:
                        case java.awt.event.KeyEvent.VK_ALT:
                            break;
                        default:
                            // ASCII ranges: 48 to 57 are digits, 65 to 90 are A to Z, and 97 to
                            // 122 are a to z.
                            if (((key > 47)&&(key < 58))||((key > 64)&&(key < 91))||((key > 96)&&(key < 123))) break;
                            // The caret is read before setText, because resetting the text moves
                            // it. It is then placed one back, before the rejected character, and
                            // kept within the restored text.
                            int pos = ((javax.swing.JTextField)e.getSource()).getCaretPosition();
                            ((javax.swing.JTextField)e.getSource()).setText(inputText);
                            ((javax.swing.JTextField)e.getSource()).setCaretPosition(Math.max(0, Math.min(pos-1, inputText.length())));
                            return;
                    }      
            }
            
            // Runs only for accepted keys, so the snapshot never holds a rejected character.
            inputText = ((javax.swing.JTextField)e.getSource()).getText();
        }
        
        
    }; 
    public static Cursor defaultCursor = Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR);
    public static Cursor waitCursor = Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR);
    /**
     * When true, the program is shutting down.
     */
    public static boolean isShuttingDown = false;
    
    public static boolean setMeasuringDevice = true;
    
    /**
     * A flag used to indicate that the Drawing application is running.
     */
    public static boolean drawingFlag = false;
    
    /**
     * Used to indicate if a paste has occurred.
     */
    public static boolean pasteFlag = false;
    public static boolean useControlPanel = false;
    
    /**
     * The programVersion holds the program version. It's current value is: 3.0
     */
    public static double programVersion = 3.0;
    
    /**
     * The screenDepth holds the vertical height of the display. Currently, the screen depth is the display height less 75 pixels.
     */
    public static int screenDepth = Toolkit.getDefaultToolkit().getScreenSize().height-75;
    /**
     * Read once at class load; a later change of display is not reflected.
     */
    public static int screenWidth = Toolkit.getDefaultToolkit().getScreenSize().width;
    
    /**
     * maxcols is the maximum number of columns allowed in a worksheet row.
     */
    public static int maxcols = 50;
    public static int iconSize = 24;
    
    /**
     * Window identifiers. Each must stay distinct from the others.
     */
    public static int worksheet_fl = 1;
    public static int ews_fl = 2;
    public static int qwus_fl = 3;
    public static int rwus_fl = 4;
    public static int rcf_fl = 5;
    public static int codelist_fl = 6;
    public static int schedule_fl = 7;
    public static int sclist_fl = 8;
    public static int vet_fl = 9;
    public static int bqrwus_fl = 10;
    public static int selectjob_fl = 11;
    public static int selectrc_fl = 12;
    public static int gfa_fl = 13;
    public static int lookup_fl = 14;
    public static int selectews_fl = 15;
    public static int alternate_codelist_fl = 16;
    public static int cwus_fl = 17;
    public static int querysheet_fl = 18;
    public static int completedStatus_fl = 19;
    public static int copyAction = 1;
    public static int cutAction = 2;
   
    /*
     * The remaining constants all describe formatting etc.
     */
    
    public static int left_justify = 0;
    /**
     * These values index textAlignment, and leftAttribute to justifyAttribute use the same 0 to 3
     * order.
     */
    public static int right_justify = 1;
    public static int centre_justify = 2;
    public static int justify = 3; 
    
    /**
     * These values index entryModeText: 0 is "Ins", 1 is "Ovr" and 2 is "Repl".
     */
    public static int insert_mode = 0;
    public static int overtype_mode = 1;
    public static int replace_mode = 2;
    
    public static int matchExactly = 0;
    public static int matchIn = 1;
    public static int matchStartsWith = 2;
    
    public static int maxVariables = 80;
    
    public static int text_format = 0;
    public static int number_format = 1;
    public static int rate_format = 2;
    public static int cost_format = 3;
    public static int date_format = 4;
    public static int boolean_format = 5; 
    public static int qty_format = 6;
    public static int comma_format = 7; 

    /**
     * Rounding modes: -1 is off, 0 rounds and 1 rounds up.
     */
    public static int round_off = -1;
    public static int round_up = 1;
    public static int round = 0;
    
    public static int variableDisplayMode_off = 0;
    public static int variableDisplayMode_replace = 1;
    public static int variableDisplayMode_add = 2;       

    /**
     * Values the constructor stores in osType. Linux is given 2.
     */
    public static int macOSType = 0;
    public static int windowsOSType = 1;
    public static int otherOSType = 2;
    
    public static int maxCurrencies = 9;
    
    public static int timeOut = 30;
    
    /**
     * These characters mark text attributes.
     */
    public static char underlineAttribute = 2;
    public static char boldAttribute = 3;
    public static char underlineBoldAttribute = 4;
    public static char italicAttribute = 5;
    public static char underlineItalicAttribute = 6;
    public static char boldItalicAttribute = 7;
    public static char underlineBoldItalicAttribute = 8;
    public static char leftAttribute = 0;
    public static char rightAttribute = 1;
    public static char centreAttribute = 2;
    public static char justifyAttribute = 3;
    
    

    /**
     * This array holds the textual representation for Ins, Ovr and Repl mode.
     */
    public static String[] entryModeText = {"Ins","Ovr","Repl"};
    
    /**
     * Each entry starts with a space, so it can be appended directly to existing style text.
     */
    public static String[] textAlignment = {" text-align: left;", " text-align: right;", " text-align: center;", " text-align: justify;"};
    
    /**
     * The end of record token.
     */
    public static String EOR = "\r"+"\n";
    
    /**
     * This is the name of the log file.
     */
    public static String logFile = "errorLogFile";
    
    /**
     * This is the name of the folder containing all the undo estimates.
     */
    public static String undoFolder = "Undo/";
    
    /**
     * This is the system line separator.
     */
    public static String lineSeparator = System.getProperty("line.separator");
    
    /**
     * The end of table (EOT) character.
     */
    public static byte EOT = 0;
    /**
     * Always CR LF, independent of lineSeparator.
     */
    public static String EOL = "\r"+"\n";
    public static String serverAddress = "";
    public static String serverAddress1 = "203.0.113.10";
    public static String serverAddress2 = "203.0.113.20";
    
    /**
     * Static vrPrefix is used to identify the start of VR tokens in documents.
     */
    public static String vrPrefix = "¶";
    /**
     * These are new instances, not Boolean.FALSE or Boolean.TRUE. Compare them with equals, not
     * ==.
     */
    public static Boolean falseBoolean = new Boolean(false);
    public static Boolean trueBoolean = new Boolean(true);
    public static Boolean checkForUpdates = true;
    public static Boolean debugResources = true;
    
    
    /**
     * This is the tick icon.
     */
    public static Icon tickIcon = new ImageIcon(Toolkit.getDefaultToolkit().createImage(images + "Tick.gif").getScaledInstance(iconSize, iconSize, Image.SCALE_SMOOTH));
    
    /**
     * This is the EstimatorVJ icon.
     */
    public static Icon vjIcon = new ImageIcon(Toolkit.getDefaultToolkit().createImage(images + "EstimatorVJ.gif"));
    
    /**
     * This is the help icon.
     */
    public static Icon helpIcon = new ImageIcon(Toolkit.getDefaultToolkit().createImage(images + "Help.gif").getScaledInstance(40, 40, Image.SCALE_SMOOTH));
    
    /**
     * Loaded by path without scaling, unlike tickIcon, which is scaled to iconSize.
     */
    public static Icon noTickIcon = new ImageIcon(images + "NoTick.gif");   
    
    /**
     * This is the counter used when naming the L Table.
     */

    public static int lTableCounter = 0;
    public static int wsTabbedPaneWidth = 600;
    
    /**
     * Gives 14 digits, year first, so formatted strings sort in time order.
     */
    static String dateFormat = "yyyyMMddHHmmss";
    /**
     * Both formats start in the default time zone. Only the constructor switches sdfGMT to GMT.
     */
    public static SimpleDateFormat sdfGMT = new java.text.SimpleDateFormat(Constants.dateFormat);
    public static SimpleDateFormat sdfLocal = new java.text.SimpleDateFormat(Constants.dateFormat);
    
    /**
     * Stays NO_PROXY until a Constants instance is created.
     */
    public static Proxy proxy = Proxy.NO_PROXY;
    
    
    /**
     * The constructor initializes useful static members. 
     */
    public Constants(){
        // The architecture is appended, but the tests below look only at the leading OS name.
        String os = System.getProperty("os.name")+":"+System.getProperty("os.arch");
        if (os.startsWith("Mac")) osType = macOSType;
        if (os.startsWith("Windows")) osType = windowsOSType;
        if (os.startsWith("Linux")) osType = otherOSType;
        try{
            // The time zone is set before the Robot is created, so a Robot failure (for example on
            // a headless display) still leaves sdfGMT in GMT.
            sdfGMT.setTimeZone(TimeZone.getTimeZone("GMT"));
            robot = new Robot();
        }
        catch(Exception e){
            LMessage.ExceptionError(e,true);
        }

        // Re-read every time a Constants instance is created.
        EstimatorVJImage = Toolkit.getDefaultToolkit().getImage(images + "EstimatorVJ.gif");
        
        try {
            ProxySearch proxySearch = new ProxySearch();
            proxySearch.addStrategy(ProxySearch.Strategy.OS_DEFAULT);
            ProxySelector myProxySelector = proxySearch.getProxySelector();
            // The URI only asks the selector which proxy an HTTP request would use.
            List<Proxy> proxyList = myProxySelector.select(new URI("http://www.vendor.example"));
            // Only the first proxy is used. An empty list throws here, which falls back to
            // NO_PROXY.
            proxy = proxyList.get(0);
        }
        catch(Exception e){
            // Any failure in proxy detection means a direct connection.
            proxy = Proxy.NO_PROXY;
        }
    }
    
}
