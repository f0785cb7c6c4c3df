/*
 * Runs the slideshow generator end to end on three generated images with the first bundled output
 * preset. Each test waits for the generator thread, then checks the output folder for the video,
 * an audio track and leftover temporary files.
 */
package selbetix.slidegenerator;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import selbetix.TestFiles;
import selbetix.presets.OutputPreset;
import selbetix.presets.OutputPresetManager;
import selbetix.slideshow.SlideShowItem;

public class SlideGeneratorTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Builds slides in a new "in" folder; only the portrait slide overrides transition, resize
	 * policy, duration and background, so the others fall back to the generator's defaults.
	 */
	private SlideShowItem[] slides() throws Exception {
		File in = tmp.newFolder("in");
		SlideShowItem portrait = new SlideShowItem(TestFiles.image(in,
				"portrait.png", 300, 500, Color.GREEN));
		portrait.setTransitionType(SlideShowItem.transition.WIPE);
		portrait.setResizePolicy(SlideShowItem.resizePolicy.SCALE);
		portrait.setDuration(0.5f);
		portrait.setBgColor(Color.MAGENTA);
		return new SlideShowItem[] {
				new SlideShowItem(TestFiles.image(in, "landscape.jpg", 800,
						600, Color.RED)),
				portrait,
				new SlideShowItem(TestFiles.image(in, "small.gif", 100, 80,
						Color.ORANGE)) };
	}

	/** Runs the generator as the main window does, into out/show.mp4. */
	private File generate(SlideShowItem[] slides, boolean useAudio,
			String audio, File out) throws Exception {
		return generate(slides, SlideShowItem.transition.CROSSFADE, useAudio,
				audio, out);
	}

	private File generate(SlideShowItem[] slides,
			SlideShowItem.transition defaultTransition, boolean useAudio,
			String audio, File out) throws Exception {
		OutputPresetManager presets = new OutputPresetManager();
		presets.loadPresetsFromXMLFile(getClass().getResource(
				"/selbetix/resources/outputPresets.xml"));
		OutputPreset mpeg4 = presets.getPresets()[0];
		SlideGenerator generator = new SlideGenerator(slides, 320, 240, 1f,
				SlideShowItem.resizePolicy.CROP,
				defaultTransition, Color.BLACK, useAudio,
				audio, mpeg4, out.getPath(), "show");
		// The generator runs as a thread, and joining waits for it to finish before the output
		// file is checked.
		generator.start();
		generator.join();
		// The expected video name is the given base name plus the preset's extension, here
		// show.mp4.
		return new File(out, "show." + mpeg4.getOutputExtension());
	}

	/** An AVI stream header of type "auds" marks an audio track. */
	private static boolean hasAudio(File video) throws Exception {
		// ISO-8859-1 maps every byte to one character, so the binary file can be searched as text
		// without decoding errors.
		return new String(Files.readAllBytes(video.toPath()),
				StandardCharsets.ISO_8859_1).contains("auds");
	}

	@Test
	public void generatesVideoWithAudioAndRemovesTemporaryFiles()
			throws Exception {
		SlideShowItem[] slides = slides();
		File audio = TestFiles.wav(tmp.getRoot(), "music.wav");
		File out = tmp.newFolder("out");

		File video = generate(slides, true, audio.getPath(), out);

		assertTrue(video.length() > 0);
		assertTrue(hasAudio(video));
		// Only the finished video may remain in the output folder, so every temporary file must
		// have been removed.
		assertArrayEquals(new String[] { "show.mp4" }, out.list());
	}

	@Test
	public void missingAudioFileStillGivesVideo() throws Exception {
		File out = tmp.newFolder("out");
		// Audio is requested but the file does not exist; generation must still finish, just
		// without an audio track.
		File video = generate(slides(), true, new File(tmp.getRoot(),
				"missing.wav").getPath(), out);

		assertTrue(video.length() > 0);
		assertFalse(hasAudio(video));
		assertArrayEquals(new String[] { "show.mp4" }, out.list());
	}

	@Test
	public void defaultTransitionLeftAsDefaultStillGivesVideo()
			throws Exception {
		File out = tmp.newFolder("out");
		File video = generate(slides(), SlideShowItem.transition.DEFAULT,
				false, "", out);

		assertTrue(video.length() > 0);
		assertArrayEquals(new String[] { "show.mp4" }, out.list());
	}

	@Test
	public void missingOutputFolderMakesNothing() throws Exception {
		SlideShowItem[] slides = slides();
		File out = new File(tmp.getRoot(), "missing");

		// The output folder is never created, and the returned file is ignored because no video is
		// expected.
		generate(slides, false, "", out);

		assertFalse(out.exists());
		// The temporary root then holds only the "in" folder made by slides(), so nothing was
		// written beside it.
		assertEquals(1, tmp.getRoot().list().length);
	}
}
