// Stand-in for the game engine (package unnamed), which is not served: a filled rectangle.
package unnamed;

import javax.microedition.lcdui.Graphics;

public class Panel extends Widget {
    public int color;

    public Panel(final int width, final int height, final int color) {
        this.width = width;
        this.height = height;
        this.color = color;
    }

    protected void draw(final Graphics g, final int x, final int y) {
        g.setColor(this.color);
        g.fillRect(x, y, this.width, this.height);
    }
}
