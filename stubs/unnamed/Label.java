// Stand-in for the game engine (package unnamed), which is not served: a line of text in an lcdui font.
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class Label extends Widget {
    public String text;
    public int color;
    private boolean shadowed;
    private final Font font;

    Label(final String text, final Font font) {
        this.font = font;
        this.setText(text);
    }

    public static Label create(final String text) {
        return new Label(text, Font.getDefaultFont());
    }

    public static Label create(final String text, final Font font) {
        return new Label(text, font);
    }

    public final void setText(final String text) {
        this.text = text;
        this.width = this.font.stringWidth(text);
        this.height = this.font.getHeight();
    }

    public final void setShadowed(final boolean shadowed) {
        this.shadowed = shadowed;
    }

    protected void draw(final Graphics g, final int x, final int y) {
        g.setFont(this.font);
        if (this.shadowed) {
            g.setColor(0);
            g.drawString(this.text, x + 1, y + 1, Graphics.TOP | Graphics.LEFT);
        }
        g.setColor(this.color);
        g.drawString(this.text, x, y, Graphics.TOP | Graphics.LEFT);
    }
}
