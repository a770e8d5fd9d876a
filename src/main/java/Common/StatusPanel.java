package Common;

/**
 * The type of Constants.status. Nothing in this library calls a member of it.
 */
public class StatusPanel{
}
