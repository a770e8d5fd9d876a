package Common;

/**
 * Holds a value that an inner listener sets and its method returns, as Utilities.SelectFromList
 * does with the chosen item.
 */
public class Vars{
    public String selection;
}
