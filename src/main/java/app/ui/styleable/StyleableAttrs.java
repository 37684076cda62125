/*
 * Public static array of thirteen integer attribute ids; the final modifier fixes only the
 * reference, so its elements can still be reassigned by any code.
 */
package app.ui.styleable;

public abstract class StyleableAttrs {

    public static final int[] ATTRS = new int[]{
            16843071,
            16843072,
            2130903203,
            2130903204,
            2130903205,
            2130903207,
            2130903208,
            2130903209,
            2130903385,
            2130903386,
            2130903388,
            2130903389,
            2130903391
    };
}
