/*
 * Single shared Variant built with argument 0; INSTANCE is created when the class loads.
 */
package app.font;

import base.Variant;

public final class EmptyFontTask extends Variant {

    public static final EmptyFontTask INSTANCE;

    static {
        INSTANCE = new EmptyFontTask();
    }

    public EmptyFontTask() {
        super(0);
    }
}
