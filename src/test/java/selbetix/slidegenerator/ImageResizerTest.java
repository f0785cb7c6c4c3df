/*
 * Writes solid-colour test images into a temporary folder, runs resizing or transition generation
 * on them, and samples pixels of the written output. Resize tests share one 320x240 frame with a
 * blue background, so each policy test only checks where image colour and background appear.
 */
package selbetix.slidegenerator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import selbetix.TestFiles;
import selbetix.slideshow.SlideShowItem;

public class ImageResizerTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Creates the source image, resizes it with the given policy, reads the written frame back and
	 * checks it is exactly 320x240 before returning it.
	 */
	private BufferedImage resize(int width, int height, Color color,
			ImageResizer.resizePolicy policy) throws Exception {
		String source = TestFiles.image(tmp.getRoot(), "src.png", width,
				height, color);
		String frame = new ImageResizer().resizeImage(source, tmp.getRoot()
				.getPath(), "frame", 320, 240, policy, Color.BLUE);
		BufferedImage img = ImageIO.read(new File(frame));
		assertEquals(320, img.getWidth());
		assertEquals(240, img.getHeight());
		return img;
	}

	/** JPEG output is lossy, so colours are compared with some tolerance. */
	private static void assertColor(Color expected, int rgb) {
		Color actual = new Color(rgb);
		// Passes when the summed red, green and blue differences stay below 90; for example blue
		// (0,0,255) against (20,20,230) differs by 65 and passes.
		assertTrue(expected + " != " + actual,
				Math.abs(expected.getRed() - actual.getRed())
						+ Math.abs(expected.getGreen() - actual.getGreen())
						+ Math.abs(expected.getBlue() - actual.getBlue()) < 90);
	}

	@Test
	public void cropBordersSmallImageWithBackground() throws Exception {
		BufferedImage img = resize(100, 80, Color.ORANGE,
				ImageResizer.resizePolicy.CENTER_CROP);
		// The 100x80 source is smaller than the frame, so the corner must show background while
		// the centre shows the image.
		assertColor(Color.BLUE, img.getRGB(2, 2));
		assertColor(Color.ORANGE, img.getRGB(160, 120));
	}

	@Test
	public void scaleFitsSquareImageIntoWiderFrame() throws Exception {
		BufferedImage img = resize(1000, 1000, Color.RED,
				ImageResizer.resizePolicy.SCALE);
		// 240x240 in the middle, with background columns on both sides
		assertColor(Color.BLUE, img.getRGB(1, 120));
		// With 240 of 320 columns used, (320-240)/2 = 40 background columns lie on each side, so
		// x=1 and x=318 both fall in background.
		assertColor(Color.BLUE, img.getRGB(318, 120));
		assertColor(Color.RED, img.getRGB(160, 1));
		assertColor(Color.RED, img.getRGB(160, 238));
	}

	@Test
	public void stretchFillsWholeFrame() throws Exception {
		BufferedImage img = resize(300, 500, Color.RED,
				ImageResizer.resizePolicy.STRETCH);
		// Stretching ignores the 300x500 aspect ratio, so pixels near opposite corners must both
		// be image colour.
		assertColor(Color.RED, img.getRGB(2, 2));
		assertColor(Color.RED, img.getRGB(317, 237));
	}

	@Test
	public void transitionsWriteTenFramesAndNoneWritesNothing()
			throws Exception {
		String img1 = TestFiles.image(tmp.getRoot(), "a.jpg", 320, 240,
				Color.RED);
		TransitionGenerator trGen = new TransitionGenerator();
		for (SlideShowItem.transition type : new SlideShowItem.transition[] {
				SlideShowItem.transition.CROSSFADE,
				SlideShowItem.transition.WIPE }) {
			// The second image is null and only its colour is given, so the last frame should be
			// plain green while the first still shows the red image.
			String[] frames = trGen.generateTransition(type, 320, 240, img1,
					Color.BLACK, null, Color.GREEN, tmp.getRoot().getPath(),
					type + "_");
			assertEquals(10, frames.length);
			for (String frame : frames)
				assertTrue(frame, new File(frame).isFile());
			assertColor(Color.RED, ImageIO.read(new File(frames[0])).getRGB(5, 120));
			assertColor(Color.GREEN, ImageIO.read(new File(frames[9])).getRGB(5, 120));
		}
		// A NONE transition yields null rather than an empty frame array.
		assertNull(trGen.generateTransition(SlideShowItem.transition.NONE,
				320, 240, img1, Color.BLACK, img1, Color.BLACK, tmp.getRoot()
						.getPath(), "none_"));
	}
}
