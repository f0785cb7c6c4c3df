package selbetix.slidegenerator;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * A tool for resizing input images to the format and resolution needed by the
 * encoder.
 * 
 */
public class ImageResizer {

	/**
	 * Possible policies for when the input image is larger than the output's
	 * dimensions.
	 * 
	 */
	public enum resizePolicy {
		/**
		 * Crop the image so it fits the desired dimensions. When the image is
		 * smaller than the final resolution, surrounding space is filled with
		 * the background color.
		 */
		CENTER_CROP,
		/**
		 * Scale the image, so it fits entirely in the desired dimensions and
		 * fill the rest of the space with the background color.
		 */
		SCALE,
		/**
		 * Completely fill the output frame with the image, without keeping its
		 * aspect ratio.
		 */
		STRETCH
	}

	/**
	 * Generates a resized image file from the given input.
	 * 
	 * @param filename
	 *            Input image filename.
	 * @param outputDir
	 *            The path where the resized image should be written.
	 * @param outputName
	 *            The name of the output image, without any extension. The actual
	 *            filename will be this name plus ".jpg"
	 * @param targetWidth
	 *            Final image's width.
	 * @param targetHeight
	 *            Final image's height.
	 * @param policy
	 *            The resizing policy used.
	 * @return The final image filename or null if there was any error along the
	 *         process.
	 */
	public String resizeImage(String filename, String outputDir,
			String outputName, int targetWidth, int targetHeight,
			resizePolicy policy, Color bgColor) {

		// The output directory must already exist; it is never created here, and if it is missing
		// the method returns null before reading the input.
		final File outputDirectory = new File(outputDir);
		final File original = new File(filename);
		if (!outputDirectory.isDirectory())
			return null;
		// The ".jpg" suffix is always appended, so outputName should have no extension. An
		// existing file with this name is overwritten.
		String outputFilename = outputDir + File.separator + outputName + ".jpg";

		BufferedImage src = null;
		try {
			// ImageIO.read returns null when no installed reader can decode the file. That case
			// and an I/O error both end in the null return below.
			src = ImageIO.read(original);
		} catch (IOException ioe) {
			System.err.println(ioe.toString());
		}
		if (src == null)
			return null;

		BufferedImage output = null;
		// Any policy other than SCALE or STRETCH, including null, falls through to center-crop.
		if (policy == resizePolicy.SCALE) {
			output = scaleImage(src, targetWidth, targetHeight, bgColor);
		} else if (policy == resizePolicy.STRETCH) {
			output = stretchImage(src, targetWidth, targetHeight, bgColor);
		} else /* Center-crop */{
			output = centerCropImage(src, targetWidth, targetHeight, bgColor);
		}
		try {
			ImageIO.write(output, "jpg", new File(outputFilename));
			return outputFilename;
		} catch (Exception e) {
			System.err.println(e.toString());
		}
		return null;
	}

	/**
	 * A dot at index 0, as in ".name", is not treated as an extension, so the name is returned
	 * whole.
	 */
	private String stripExtension(String src) {
		int index = src.lastIndexOf(".");
		if (index > 0)
			return src.substring(0, index);
		return src;
	}

	private BufferedImage scaleImage(BufferedImage source, int destWidth,
			int destHeight, Color bgColor) {
		// precoditions
		if (source == null) {
			throw new NullPointerException("source image is null!!!");
		}
		if (destWidth <= 0 && destHeight <= 0) {
			throw new IllegalArgumentException(
					"invalid destination dimensions!!!");
		}
		// geting image dimension
		final int sourceWidth = source.getWidth();
		final int sourceHeight = source.getHeight();

		double yScale = 1;
		double xScale;
		// A single factor keeps the aspect ratio. It is taken from the width when the source is
		// at least as wide as the output's shape and from the height otherwise, so the whole
		// image fits. Example: 1000x1000 into 640x480 gives 0.48, so the scaled size is 480x480.
		if ((long) sourceWidth * destHeight >= (long) sourceHeight * destWidth) {
			xScale = destWidth / (double) sourceWidth;
			yScale = xScale;
		} else {
			yScale = destHeight / (double) sourceHeight;
			xScale = yScale;
		}

		// Truncating to int can make the scaled size one pixel short. The centering offset below
		// absorbs this.
		final int w = (int) (xScale * sourceWidth);
		final int h = (int) (yScale * sourceHeight);

		GraphicsEnvironment ge = GraphicsEnvironment
				.getLocalGraphicsEnvironment();
		GraphicsDevice gd = ge.getDefaultScreenDevice();
		gd.getDefaultConfiguration();
		// TYPE_INT_RGB has no alpha channel, which matches the JPEG output.
		BufferedImage result = new BufferedImage(destWidth, destHeight,
				BufferedImage.TYPE_INT_RGB);
		// scaling the image
		Graphics2D g2d = null;
		try {
			g2d = result.createGraphics();
			g2d.setBackground(bgColor);
			// clearRect paints with the background set on the previous line, so those two calls
			// must stay in this order.
			g2d.clearRect(0, 0, destWidth, destHeight);
			g2d.setRenderingHint(RenderingHints.KEY_INTERPOLATION,
					RenderingHints.VALUE_INTERPOLATION_BICUBIC);

			AffineTransform at = AffineTransform.getScaleInstance(xScale,
					yScale);
			// This centers the scaled image. Example: 1200x1600 into 800x600 gives a scale of
			// 0.375, a 450x600 image and an offset of (175, 0).
			g2d.translate((destWidth - w) / 2, (destHeight - h) / 2);
			g2d.drawRenderedImage(source, at);
		} finally {
			if (g2d != null) {
				g2d.dispose();
			}
		}
		return result;
	}

	private BufferedImage stretchImage(BufferedImage source, int destWidth,
			int destHeight, Color bgColor) {
		// precoditions
		if (source == null) {
			throw new NullPointerException("source image is null!!!");
		}
		if (destWidth <= 0 && destHeight <= 0) {
			throw new IllegalArgumentException(
					"invalid destination dimensions!!!");
		}
		// geting image dimension
		final int sourceWidth = source.getWidth();
		final int sourceHeight = source.getHeight();

		double yScale = 1;
		// Each axis is scaled independently to fill the frame. w and h then match the target up to
		// rounding, so the translation below is normally 0.
		double xScale = destWidth / (double) sourceWidth;
		yScale = destHeight / (double) sourceHeight;

		final int w = (int) (xScale * sourceWidth);
		final int h = (int) (yScale * sourceHeight);

		GraphicsEnvironment ge = GraphicsEnvironment
				.getLocalGraphicsEnvironment();
		GraphicsDevice gd = ge.getDefaultScreenDevice();
		gd.getDefaultConfiguration();
		BufferedImage result = new BufferedImage(destWidth, destHeight,
				BufferedImage.TYPE_INT_RGB);
		// scaling the image
		Graphics2D g2d = null;
		try {
			g2d = result.createGraphics();
			g2d.setBackground(bgColor);
			g2d.clearRect(0, 0, destWidth, destHeight);
			g2d.setRenderingHint(RenderingHints.KEY_INTERPOLATION,
					RenderingHints.VALUE_INTERPOLATION_BICUBIC);

			AffineTransform at = AffineTransform.getScaleInstance(xScale,
					yScale);
			g2d.translate((destWidth - w) / 2, (destHeight - h) / 2);
			g2d.drawRenderedImage(source, at);
		} finally {
			if (g2d != null) {
				g2d.dispose();
			}
		}
		return result;
	}

	private BufferedImage centerCropImage(BufferedImage source, int destWidth,
			int destHeight, Color bgColor) {

		// preconditions
		if (source == null) {
			throw new NullPointerException("source image is null!!!");
		}
		if (destWidth <= 0 && destHeight <= 0) {
			throw new IllegalArgumentException(
					"invalid destination dimensions!!!");
		}

		final int sourceWidth = source.getWidth();
		final int sourceHeight = source.getHeight();

		BufferedImage result = new BufferedImage(destWidth, destHeight,
				BufferedImage.TYPE_INT_RGB);

		Graphics2D g2d = null;
		try {
			g2d = result.createGraphics();
			g2d.setBackground(bgColor);
			g2d.clearRect(0, 0, destWidth, destHeight);
			// There is no scaling here. A larger source gets negative offsets and is cropped
			// equally on both sides. Example: 1000x800 into 800x600 gives (-100, -100). A smaller
			// source is bordered with bgColor.
			int newX = (destWidth - sourceWidth) / 2;
			int newY = (destHeight - sourceHeight) / 2;

			g2d.translate(newX, newY);
			g2d.drawRenderedImage(source, null);
		} finally {
			if (g2d != null) {
				g2d.dispose();
			}
		}
		return result;
	}
}
