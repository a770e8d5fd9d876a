package cryptic;

/**
 * STAND-IN. The real decoder is not part of this library, and the strings it is given in
 * Utilities.call stay hidden: this class decodes nothing and always answers null, so
 * Utilities.DoIt ends in its own "not available" message.
 */
public class Cryptic{

    public static String decrypt(String s){
        return null;
    }
}
