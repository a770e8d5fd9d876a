package Common;

import javax.swing.JComponent;

/**
 * Filled by Utilities.FindComponent: the container holding the named component, its position in
 * that container, and whether it was found.
 */
public class ComponentLocation{
    public JComponent container;
    public int position;
    public boolean found;
}
