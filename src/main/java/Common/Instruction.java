/*
 * A serializable holder of public fields with no logic; size and location start at zero rather
 * than null, and serialVersionUID is fixed.
 */
package Common;

import java.awt.Dimension;
import java.awt.Point;
import java.io.Serializable;

public class Instruction implements Serializable {
    public  static final long serialVersionUID = 3001L;
    public int type;
    public int messageNumber;
    public int progressValue;
    public int showType;
    public boolean mode=false;
    public String message;
    public Dimension size = new Dimension(0,0);
    public Point location = new Point(0,0);
}
