package Common;

/**
 * The type of Constants.theControlPanel. Nothing in this library calls a member of it.
 */
public class ControlPanel{
}
