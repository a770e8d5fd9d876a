package Drawings;

/**
 * The type of Constants.measureFromFile. The measuring itself belongs to the drawing program, which
 * is not part of this library, and nothing here calls a member of it.
 */
public class MeasureFromFile{
}
