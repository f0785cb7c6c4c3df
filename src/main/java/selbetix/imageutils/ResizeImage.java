/*
 * Scales an image uniformly so its longer side fills a square of the requested size, and centres
 * it on a background colour that fills the leftover margins.
 */
package selbetix.imageutils;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;

public class ResizeImage {
    /**
     * Always uses bicubic interpolation and wraps the square result in an ImageIcon.
     */
    public ImageIcon scaleImage(BufferedImage source, int size, Color bgColor) {
        BufferedImage resized = resize(source, size,
                RenderingHints.VALUE_INTERPOLATION_BICUBIC, bgColor);
        return new ImageIcon(resized);
    }
    
    public BufferedImage resize(BufferedImage source, int destSize, Object interpolation, Color bgColor) {
            if (source == null) {
                throw new NullPointerException("source image is null!!!");
            }
            
            if (destSize <= 0) {
                throw new IllegalArgumentException("invalid destination dimensions!!!");
            }
            
            int sourceWidth = source.getWidth();
            int sourceHeight = source.getHeight();
            double yScale = 1.0;
            double xScale;
            // The longer side sets one shared factor, keeping the aspect ratio; e.g. 400x200 into
            // 100 gives 0.25 for both axes, so the drawn image is 100x50.
            if (sourceWidth >= sourceHeight){//wide
                xScale = (double)destSize / (double) sourceWidth;
                yScale = xScale;
            }
            else{//tall
                yScale = (double)destSize / (double) sourceHeight;
                xScale = yScale;
            }
            
            // The int casts truncate, so a fractional scaled size rounds down and the centring
            // offsets can be off by one pixel.
            int w = (int)(xScale * sourceWidth);
            int h = (int)(yScale * sourceHeight);
            
            GraphicsConfiguration gc = getDefaultConfiguration();
            // The canvas is always destSize square, whatever the source shape, and takes its
            // transparency mode from the source's colour model.
            BufferedImage result = gc.createCompatibleImage(
                    destSize, destSize, source.getColorModel().getTransparency());
            
            Graphics2D g2d = null;
            try {
                g2d = result.createGraphics();
                g2d.setBackground(bgColor);
                // Filling the whole square first is what paints the margins left around a
                // non-square image in bgColor.
                g2d.clearRect(0,0, destSize,destSize);
                g2d.setRenderingHint(RenderingHints.KEY_INTERPOLATION, interpolation);
                
                AffineTransform at = AffineTransform.getScaleInstance(xScale, yScale);
                // Shifts by half the spare space on each axis; for 100x50 in 100, that is (0, 25),
                // so the image spans rows 25 to 75.
                g2d.translate((destSize-w)/2, (destSize-h)/2);	// center the image.
                g2d.drawRenderedImage(source, at);
                
            }
            finally {
                if (g2d != null) {	// could be null if something has gone seriously wrong above.
                    g2d.dispose();
                }
            }
            
            return result;
        }
    /**
     * Takes the configuration of the default screen device; in a headless environment
     * getDefaultScreenDevice throws HeadlessException.
     */
    public GraphicsConfiguration getDefaultConfiguration() {
        GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
        GraphicsDevice gd = ge.getDefaultScreenDevice();
        return gd.getDefaultConfiguration();
    }
}
