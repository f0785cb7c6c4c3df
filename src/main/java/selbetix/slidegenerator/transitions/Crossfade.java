package selbetix.slidegenerator.transitions;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * 
 * The type Crossfade.
 * 
 */
public class Crossfade implements Transition {

	/**
	 * Produces ten JPEG frames fading from img1 to img2. A null image is replaced by a
	 * width-by-height fill of its background colour. A failed write leaves null in that slot of
	 * the result.
	 */
	@Override
	public String[] generateFrames(int width, int height, BufferedImage img1, Color bg1, BufferedImage img2, Color bg2, String outputPath, String fname) {
		
		if(img1 == null){
			img1 = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
			Graphics2D g2d = img1.createGraphics();
			g2d.setPaint(bg1);
	        g2d.fillRect(0, 0, width, height);
	        g2d.dispose();
		}
		if(img2 == null){
			img2 = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
			Graphics2D g2d = img2.createGraphics();
			g2d.setPaint(bg2);
	        g2d.fillRect(0, 0, width, height);
	        g2d.dispose();
		}
		
		BufferedImage frame;
		String[] result = new String[10];
		int j = 0;

        // Rounding in the repeated subtraction leaves i near 1.4e-16 rather than 0 after nine
        // steps. So the loop runs ten times, with j from 0 to 9, filling all ten slots, and the
        // last frame is almost entirely img2.
        for(double i=.9; i>0; i-=.1){
        	//blend the two images with the specified ratio, i, of the top image
        	frame = blend(width, height, img1, img2, i);
        	try {
				ImageIO.write(frame, "jpg", new File(outputPath + File.separator + fname + String.valueOf(j) + ".jpg"));
        		result[j] = outputPath + File.separator + fname + String.valueOf(j) + ".jpg";
			} catch (IOException ioe) {        		
        		System.err.println(ioe.toString());
			}
        	j++;
        }
        
      	return result;
        
    }

    /*
     * Blending of images method
     */
    private BufferedImage blend(int width, int height, BufferedImage imgA, BufferedImage imgB, double weight) {

        //build a buffered image to return
        BufferedImage blended = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);

        //create graphics object for modifying rendered image
        Graphics2D g2d = blended.createGraphics();

        //use this image as the background for the rendered image
        g2d.drawImage(imgA, null, 0, 0);

        //configures the graphics object with the supplied opacity
        g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, (float) (1 - weight)));

        //draw the foreground image
        g2d.drawImage(imgB, null, 0, 0);

        //no longer need the g2d object, get rid of it
        g2d.dispose();

        //return our blended image
        return blended;
    }
	
}
