/*
 * Shows a message in an undecorated dialog with Cancel, Option and OK buttons, and records which
 * button closed it. The constructor builds the layout in initComponents, makes the message pane
 * draggable, then adds three RoundedButton subclasses. RoundedButton.processMouseEvent calls
 * processClick on a click, and each override here sets ok and chosenOption before disposing.
 * SetText and SetIcon fill in the message body and the icon.
 */
package Common;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * A customised, undecorated message dialog with Cancel, Option and OK buttons.
 */
public class PreviousLMessageDialog
        extends JDialog {

  /**
   * If the dialog is disposed without a button click, these keep their defaults, which match the
   * OK case (true, 0).
   */
  boolean ok = true;
  int chosenOption = 0;

  JButton cancelButton;
  JButton optionButton;
  JButton okButton2;

  Font buttonFont = new Font("Helvetica", Font.BOLD, 12);


  /**
   * Create a dialog with a title
   *
   * @param parent  the component the dialog is positioned relative to
   * @param modal   whether this dialog is modal or not
   * @param title   the title of the dialog
   */
  public PreviousLMessageDialog(Component parent, boolean modal, String title) {
    // The owner is null, so parent is used only to position the dialog in setLocationRelativeTo.
    super((JFrame) null, modal);

    setTitle(title);
    if (!modal) {
      setModalityType(Dialog.ModalityType.MODELESS);
    }
    setUndecorated(true);
    // Must run before AddDragListener and topPanel.setBackground, because it creates messagePane
    // and topPanel; calling it later would pass or dereference null.
    initComponents();
    Utilities.AddDragListener(this, messagePane);


    setBackground(Constants.transparentColour);
    getContentPane().setBackground(Constants.transparentColour);
    topPanel.setBackground(new Color(255, 255, 255, 0));
    // Results per button: Cancel gives ok false and option 2, Option gives false and 1, OK gives
    // true and 0.
    cancelButton = new RoundedButton(75,
                                     25,
                                     Constants.redButtonImage,
                                     "Cancel",
                                     buttonFont,
                                     Color.black) {
      public void processClick() {
        ok = false;
        chosenOption = 2;
        dispose();
      }
    };

    optionButton = new RoundedButton(75,
                                     25,
                                     Constants.blueButtonImage,
                                     "Option",
                                     buttonFont,
                                     Color.black) {
      public void processClick() {
        ok = false;
        chosenOption = 1;
        dispose();
      }
    };

    okButton2 = new RoundedButton(75,
                                  25,
                                  Constants.greenButtonImage,
                                  "OK",
                                  buttonFont,
                                  Color.black) {
      public void processClick() {
        ok = true;
        chosenOption = 0;
        dispose();
      }
    };

    // The FlowLayout is centred, so the buttons appear left to right in this order with 5 pixel
    // gaps.
    buttonPanel.add(cancelButton);
    buttonPanel.add(optionButton);
    buttonPanel.add(okButton2);

    messagePane.setAlignmentY(0.5f);

    // The 500x300 preferred size set in initComponents determines the packed size.
    pack();
    // After pack, so the dialog is centred with its real size.
    setLocationRelativeTo(parent);
  }

  public void paintComponent(Component c, Graphics g) {
    c.paint(g);
  }

  public void setVisible(boolean mode) {
    super.setVisible(mode);
  }

  /**
   * Sets the text for the message body
   *
   * @param text the new message body
   */
  public void SetText(String text) {
    // The text is inserted unescaped, so any HTML tags in it are rendered. For example,
    // SetText("Saved") shows "Saved" bold, white and centred.
    messagePane.SetText("<html><p style=\"text-align: center;\"><center><span style=\"color: #ffffff; font-family: Bookman Old Style; font-weight: bold; font-size: 14\">" +
                        text + "</span></center></p></html>");
  }

  public void SetIcon(Icon icon) {
    iconLabel.setIcon(icon);
  }

  private JPanel buttonPanel;
  private JPanel centrePanel;
  public JLabel iconLabel;
  public RoundedJPanel messagePane;
  private JScrollPane scrollPane;
  private JPanel topPanel;

  private void initComponents() {
    buttonPanel = new JPanel();
    centrePanel = new JPanel();
    scrollPane = new JScrollPane();
    messagePane = new RoundedJPanel();
    topPanel = new JPanel();
    iconLabel = new JLabel();

    setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
    setAlwaysOnTop(true);
    // APPLICATION_EXCLUDE keeps this dialog from being blocked by other modal dialogs in the
    // application.
    setModalExclusionType(Dialog.ModalExclusionType.APPLICATION_EXCLUDE);
    setPreferredSize(new Dimension(500, 300));
    setResizable(false);

    buttonPanel.setBackground(new Color(255, 255, 204, 0));
    buttonPanel.setAlignmentX(1.0F);
    buttonPanel.setMinimumSize(new Dimension(135, 40));
    // A preferred width of 0 is harmless because BorderLayout.SOUTH stretches the panel to the
    // dialog's width and keeps only the 40 pixel height.
    buttonPanel.setPreferredSize(new Dimension(0, 40));
    buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 2));
    getContentPane().add(buttonPanel, BorderLayout.SOUTH);

    centrePanel.setLayout(new BorderLayout());

    centrePanel.setBackground(new Color(255, 255, 204, 0));

    scrollPane.setBorder(null);

    // SetColours applies the pane's opaqueness, which defaults to 255, as the alpha for both
    // colours.
    messagePane.SetColours(new Color(14,131,171), new Color(153, 255, 255));
    messagePane.setBorder(null);
    messagePane.setContentType("text/html");
    messagePane.setFont(new Font("Bookman Old Style", Font.BOLD, 12));
    messagePane.SetText("<html>   <head>    </head>   <body>     <p style=\"margin-top: 0\">            </p>   </body> 1<br>2<br></html> ");
    scrollPane.setViewportView(messagePane);

    centrePanel.add(scrollPane, BorderLayout.CENTER);

    // The 32 pixel height fits the 32x32 iconLabel.
    topPanel.setPreferredSize(new Dimension(0, 32));
    topPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 0, 0));

    iconLabel.setPreferredSize(new Dimension(32, 32));
    topPanel.add(iconLabel);

    centrePanel.add(topPanel, BorderLayout.PAGE_START);

    getContentPane().add(centrePanel, BorderLayout.CENTER);
  }


}
