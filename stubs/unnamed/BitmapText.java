// Stand-in for the game engine (package unnamed), which is not served: text in a bitmap font, drawn white in the lcdui default font (no .fnt file is read).
package unnamed;

import javax.microedition.lcdui.Font;

public class BitmapText extends Label {
    private BitmapText(final String text) {
        super(text, Font.getDefaultFont());
        this.color = 0xFFFFFF;
    }

    public static BitmapText create(final String text, final String fontName) {
        return new BitmapText(text);
    }
}
