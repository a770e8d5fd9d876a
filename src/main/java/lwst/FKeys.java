package lwst;

/**
 * The type of Constants.fkeys. The function keys belong to the worksheet program, which is not part
 * of this library, and nothing here calls a member of it.
 */
public class FKeys{
}
