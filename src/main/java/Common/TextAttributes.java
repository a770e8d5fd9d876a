package Common;

/**
 * Reads cell text that carries attribute markers.
 */
public class TextAttributes{

    /**
     * The text without its colour, style, alignment and number markers.
     */
    public String GetText(String s){
        return Utilities.RemoveFontEffects(s);
    }
}
