/*
 * Single shared Variant built with argument 0; INSTANCE is created when the class loads.
 */
package app.font;

import base.Variant;

public final class EmptyFontLoader extends Variant {

    public static final EmptyFontLoader INSTANCE;

    static {
        INSTANCE = new EmptyFontLoader();
    }

    public EmptyFontLoader() {
        super(0);
    }
}
