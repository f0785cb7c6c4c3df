package selbetix;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

/**
 * Writes the image and sound files that the tests read.
 */
public class TestFiles {

	/**
	 * Writes a width x height image of one colour, in the format that the
	 * name's extension gives, and returns its path.
	 */
	public static String image(File dir, String name, int width, int height,
			Color color) throws IOException {
		BufferedImage img = new BufferedImage(width, height,
				BufferedImage.TYPE_INT_RGB);
		Graphics2D g2d = img.createGraphics();
		g2d.setColor(color);
		g2d.fillRect(0, 0, width, height);
		g2d.dispose();
		File file = new File(dir, name);
		ImageIO.write(img, name.substring(name.lastIndexOf('.') + 1), file);
		return file.getPath();
	}

	/**
	 * Writes one second of a 16-bit mono tone as a wav file.
	 */
	public static File wav(File dir, String name) throws IOException {
		byte[] pcm = new byte[44100 * 2];
		for (int i = 0; i < pcm.length / 2; i++) {
			short sample = (short) (8000 * Math.sin(i / 10.0));
			pcm[2 * i] = (byte) sample;
			pcm[2 * i + 1] = (byte) (sample >> 8);
		}
		File file = new File(dir, name);
		AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(pcm),
				new AudioFormat(44100, 16, 1, true, false), pcm.length / 2),
				AudioFileFormat.Type.WAVE, file);
		return file;
	}
}
