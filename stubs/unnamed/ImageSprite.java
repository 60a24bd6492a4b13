// Stand-in for the game engine (package unnamed), which is not served: a picture on the HUD.
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

public class ImageSprite extends Widget {
    /** Drawn mirrored left to right. */
    public boolean flipped;
    private final Picture picture;

    ImageSprite(final Picture picture) {
        this.picture = picture;
        this.width = picture.width;
        this.height = picture.height;
    }

    public static ImageSprite create(final String fileName) {
        return new ImageSprite(Picture.get(fileName));
    }

    protected void draw(final Graphics g, final int x, final int y) {
        if (this.picture.bitmap.image != null) {
            g.drawRegion(this.picture.bitmap.image, 0, 0, this.width, this.height, this.flipped ? Sprite.TRANS_MIRROR : Sprite.TRANS_NONE, x, y, Graphics.TOP | Graphics.LEFT);
        }
    }
}
