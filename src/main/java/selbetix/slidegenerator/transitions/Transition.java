package selbetix.slidegenerator.transitions;

import java.awt.Color;
import java.awt.image.BufferedImage;

/**
 * 
 * The interface Transition.
 * 
 */
public interface Transition {
	
	/**
	 * 
	 * <p>This method generates the frames between two images that 
	 * represent the transition.</p>
	 * 
	 * @param width			The width of the SlideShow.
	 * @param height		The height of the SlideShow.
	 * @param img1			An original BufferedImage.
	 * @param bg1			The background color of a SlideShowItem.
	 * @param img2			Another original BufferedImage.
	 * @param bg2			The background color of another SlideShowItem.
	 * @param outputPath	The path to temporarily store the files.
	 * @param fname			The base desired name to give to the files.
	 * @return				The paths to the newly created files representing the 
	 * 						transition frames.
	 * 
	 */
	public String[] generateFrames(int width, int height, BufferedImage img1, Color bg1, BufferedImage img2, Color bg2, String outputPath, String fname);
	
}
