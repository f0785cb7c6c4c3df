/*
 * Round-trips both kinds of preset list through an XML file in a temporary folder: one manager
 * adds presets and saves them, a fresh manager loads that file, and the loaded array must match in
 * count, order and field values.
 */
package selbetix.presets;

import static org.junit.Assert.assertEquals;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PresetManagerTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void sizePresetsSurviveSaveAndLoad() throws Exception {
		SizePresetManager saved = new SizePresetManager();
		// Negative width and height are stored as given, and the loaded first preset must still
		// report a width of -1.
		saved.addPreset(-1, -1, "Custom");
		saved.addPreset(800, 600, "800x600");
		String file = new File(tmp.getRoot(), "presets.xml").getPath();
		saved.savePresetsToXMLFile(file);

		SizePresetManager loaded = new SizePresetManager();
		// Saving takes a plain path string while loading takes a URL, so the same path is turned
		// into a file URL.
		loaded.loadPresetsFromXMLFile(new File(file).toURI().toURL());

		SizePreset[] presets = loaded.getPresets();
		assertEquals(2, presets.length);
		assertEquals("Custom", presets[0].getTitle());
		assertEquals(-1, presets[0].getWidth());
		assertEquals(800, presets[1].getWidth());
		assertEquals(600, presets[1].getHeight());
		assertEquals("800x600", presets[1].getTitle());
	}

	@Test
	public void outputPresetsSurviveSaveAndLoad() throws Exception {
		OutputPresetManager saved = new OutputPresetManager();
		saved.addPreset("MPEG-4", "mp4", "mpeg4", "MP3",
				"-ovc lavc -lavcopts vcodec=mpeg4", "-oac mp3lame");
		String file = new File(tmp.getRoot(), "outputPresets.xml").getPath();
		saved.savePresetsToXMLFile(file);

		OutputPresetManager loaded = new OutputPresetManager();
		loaded.loadPresetsFromXMLFile(new File(file).toURI().toURL());

		OutputPreset[] presets = loaded.getPresets();
		assertEquals(1, presets.length);
		assertEquals("MPEG-4", presets[0].getTitle());
		assertEquals("mp4", presets[0].getOutputExtension());
		// The expected full command puts the audio options first, then one space, then the video
		// options, although they were added video first.
		assertEquals("-oac mp3lame -ovc lavc -lavcopts vcodec=mpeg4",
				presets[0].getCommand());
		assertEquals("-ovc lavc -lavcopts vcodec=mpeg4",
				presets[0].getCommandNoAudio());
	}
}
