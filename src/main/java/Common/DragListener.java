/*
 * Lets the user move a container by pressing and dragging on a separate sensor component. A press
 * records where the pointer and the container are on screen; a drag, acted on only after some
 * press, moves the container by the pointer's travel since that press.
 */
package Common;

import java.awt.Container;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;

public class DragListener {
    boolean dragged=false;
    Point start=null;
    Point startLocation=null;
    Point down = null;
    Point now = null;
    JComponent moveSensor;
    Container toMove;
    public DragListener(final Container toMove, JComponent moveSensor){
        this.toMove=toMove;
        this.moveSensor=moveSensor;
        moveSensor.addMouseListener(new MouseAdapter(){
            @Override
            public void mousePressed(MouseEvent me){
                System.out.println(toMove);
                dragged=true;
                start = me.getLocationOnScreen();
                startLocation = toMove.getLocationOnScreen();
                super.mousePressed(me);
            }
        });

        moveSensor.addMouseMotionListener(new MouseAdapter(){
            @Override
            public void mouseDragged(MouseEvent me){
                if (dragged){
                    down = me.getPoint();
                    now = me.getLocationOnScreen();
                    // A pointer moving from (100,100) to (130,90) shifts a container that started
                    // at (10,10) to (40,0).
                    toMove.setLocation(startLocation.x+now.x-start.x,startLocation.y+now.y-start.y);
                }
            }
        });
   }
}
