/*
 * Builds a wipe transition as ten numbered JPEG frames and returns their paths. A missing image
 * becomes a solid fill of its background color. Each frame draws img2, then img1 shifted right by
 * a growing offset.
 */
package selbetix.slidegenerator.transitions;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * 
 * The type Wipe.
 * 
 */
public class Wipe implements Transition {

	@Override
	public String[] generateFrames(int width, int height, BufferedImage img1, Color bg1, BufferedImage img2, Color bg2, String outputPath, String fname) {

		BufferedImage frame;
		
		String[] result = new String[10];
		
		// Integer division: a width of 805 gives a step of 80, so the last offset is 720. Widths
		// under 10 give 0, and then no frame is shifted.
		int step= width/10;
		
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
		
		for(int i = 0; i<10; i++){
			frame = getFrame(width, height, img1, img2, step*i);
			try {
				ImageIO.write(frame, "jpg", new File(outputPath + File.separator + fname + String.valueOf(i) + ".jpg"));
        		result[i] = outputPath + File.separator + fname + String.valueOf(i) + ".jpg";
			} catch (IOException ioe) {        		
        		System.err.println(ioe.toString());
			}
		}
		
		return result;
	}
	
	public BufferedImage getFrame(int width, int height, BufferedImage img1, BufferedImage img2, int xOffset){
		BufferedImage result = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		Graphics2D g2d = result.createGraphics();
		// img2 goes first as the backdrop, and the translate moves only img1, uncovering a strip
		// of img2 xOffset pixels wide at the left.
		g2d.drawRenderedImage(img2, null);
		g2d.translate(xOffset, 0);
		g2d.drawRenderedImage(img1, null);
		g2d.dispose();
		
		return result;
	}
	
}
