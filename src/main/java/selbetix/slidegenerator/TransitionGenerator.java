/*
 * Decodes the outgoing and incoming slide images from disk and hands them, with their background
 * colors, to the Crossfade or Wipe frame generator chosen by the transition type, returning that
 * generator's frame filenames.
 */
package selbetix.slidegenerator;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

import selbetix.slidegenerator.transitions.Crossfade;
import selbetix.slidegenerator.transitions.Wipe;
import selbetix.slideshow.SlideShowItem;

/**
 * Generates images needed for every transition between two images.
 * 
 */
public class TransitionGenerator {

	public String[] generateTransition(SlideShowItem.transition transitionType,
			int width, int height, String image1, Color bg1, String image2,
			Color bg2, String outputPath, String filename) {

		// Each image stays null when its path is null, names no regular file, or fails to read;
		// ImageIO.read also returns null for a format it cannot decode, so the generators get null
		// in all these cases.
		BufferedImage img1 = null;
		BufferedImage img2 = null;

		// Try to read the images
		if (image1 != null) {
			File f1 = new File(image1);
			if (f1.isFile()) {
				try {
					img1 = ImageIO.read(f1);
				} catch (IOException ioe) {
					System.err.println(ioe.toString());
					img1 = null;
				}
			}
		}
		if (image2 != null) {
			File f2 = new File(image2);
			if (f2.isFile()) {
				try {
					img2 = ImageIO.read(f2);
				} catch (IOException ioe) {
					System.err.println(ioe.toString());
					img2 = null;
				}
			}
		}

		// generate transition
		if (transitionType == SlideShowItem.transition.CROSSFADE) {
			return new Crossfade().generateFrames(width, height, img1, bg1,
					img2, bg2, outputPath, filename);
		} else if (transitionType == SlideShowItem.transition.WIPE) {
			return new Wipe().generateFrames(width, height, img1, bg1, img2,
					bg2, outputPath, filename);
		}

		// Any other type, including NONE, yields null, which the caller treats as no transition
		// frames.
		return null;
	}

}
