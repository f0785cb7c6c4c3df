/*
 * Runs the main view end to end on the Swing event thread. The test loads the presets, adds four
 * generated images, removes one slide, edits another, picks a size preset and generates a video.
 * It then runs generation again into a missing folder and checks the failure status. Components
 * are found by the names set in the view's layout code. Background work is awaited by polling a
 * condition on the event thread.
 */
package selbetix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.jdesktop.application.Application;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import selbetix.slideshow.SlideShowItem;

public class SelbeTixViewTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private SelbeTixView view;

	/**
	 * The unchecked cast moves a type mismatch to the caller's assignment, as a
	 * `ClassCastException`. A name that isn't found yields null.
	 */
	@SuppressWarnings("unchecked")
	private <T extends Component> T find(String name) {
		return (T) find(view.getComponent(), name);
	}

	/**
	 * Searches depth-first, checking each container before its children, and returns the first
	 * component whose name matches.
	 */
	private static Component find(Component c, String name) {
		if (name.equals(c.getName()))
			return c;
		if (c instanceof Container)
			for (Component child : ((Container) c).getComponents()) {
				Component found = find(child, name);
				if (found != null)
					return found;
			}
		return null;
	}

	/**
	 * Polls every 100 ms for at most 1200 rounds, about two minutes, and fails the test if the
	 * condition never holds. The condition is read on the event thread, and the one-element array
	 * lets the lambda pass the result out.
	 */
	private static void waitFor(BooleanSupplier condition) throws Exception {
		boolean[] done = new boolean[1];
		for (int i = 0; i < 1200 && !done[0]; i++) {
			Thread.sleep(100);
			SwingUtilities.invokeAndWait(() -> done[0] = condition.getAsBoolean());
		}
		assertTrue(done[0]);
	}

	private void generate(File folder) throws Exception {
		AbstractButton generate = find("generateButton");
		// The folder text and the click happen in one event-thread task, so the handler reads the
		// new folder. The handler disables the button in that same task, so `isEnabled` turns true
		// again only once the view's `done` has run.
		SwingUtilities.invokeAndWait(() -> {
			((JTextField) find("folderField")).setText(folder.getPath());
			generate.doClick();
		});
		waitFor(generate::isEnabled);
	}

	@Test
	public void buildsSlideListAndGeneratesVideo() throws Exception {
		SwingUtilities.invokeAndWait(() -> view = new SelbeTixView(Application.getInstance(SelbeTixApp.class)));
		JComboBox<?> sizes = find("sizeComboBox");
		JComboBox<?> formats = find("formatComboBox");
		assertEquals(5, sizes.getItemCount());
		assertEquals("640x480", sizes.getItemAt(2).toString());
		assertEquals(2, formats.getItemCount());
		assertEquals("MPEG-4", formats.getItemAt(0).toString());

		File in = tmp.newFolder("in");
		File[] images = { new File(TestFiles.image(in, "a.jpg", 800, 600, Color.RED)),
				new File(TestFiles.image(in, "b.png", 300, 500, Color.GREEN)),
				new File(TestFiles.image(in, "c.gif", 100, 80, Color.ORANGE)),
				new File(TestFiles.image(in, "d.png", 50, 50, Color.BLUE)) };
		SwingUtilities.invokeAndWait(() -> view.addImages(images));
		JList<SlideShowItem> list = find("slidesList");
		// `addImages` returns at once, so the test waits until the worker has published all four
		// slides.
		waitFor(() -> list.getModel().getSize() == 4);
		// Slides keep file order, so index 1 is `b.png`, which is 300 pixels wide.
		assertEquals(300, list.getModel().getElementAt(1).getWidth());

		SwingUtilities.invokeAndWait(() -> {
			list.setSelectedIndex(3);
			((AbstractButton) find("removeButton")).doClick();
			// Selecting the slide overwrites the slide fields with its current values, so the
			// fields must be set after the selection, not before.
			list.setSelectedIndex(1);
			((JComboBox<?>) find("slideTransitionComboBox")).setSelectedItem(SlideShowItem.transition.WIPE);
			((JComboBox<?>) find("slideResizeComboBox")).setSelectedItem(SlideShowItem.resizePolicy.SCALE);
			((JTextField) find("slideDurationField")).setText("0.5");
			((AbstractButton) find("slideDefaultColorCheckBox")).setSelected(false);
			((AbstractButton) find("applyButton")).doClick();
			sizes.setSelectedIndex(1);
			((JTextField) find("durationField")).setText("0.5");
			((JTextField) find("nameField")).setText("show");
		});
		assertEquals(3, list.getModel().getSize());
		assertEquals("c", list.getModel().getElementAt(2).getName());
		SlideShowItem slide = list.getModel().getElementAt(1);
		assertEquals(SlideShowItem.transition.WIPE, slide.getTransitionType());
		assertEquals(SlideShowItem.resizePolicy.SCALE, slide.getResizePolicy());
		assertEquals(0.5f, slide.getDuration(), 0f);
		// With the default box unticked, Apply stores the colour box's background, which the test
		// expects to be black.
		assertEquals(Color.BLACK, slide.getBgColor());
		assertEquals("320", ((JTextField) find("widthField")).getText());

		File out = tmp.newFolder("out");
		generate(out);
		File video = new File(out, "show.mp4");
		assertTrue(video.length() > 0);
		assertEquals(view.getResourceMap().getString("statusLabel.done", video.getPath()),
				((JLabel) find("statusLabel")).getText());

		// The folder doesn't exist, so no video file appears and the view shows the failure text.
		generate(new File(tmp.getRoot(), "missing"));
		assertEquals(view.getResourceMap().getString("statusLabel.failed"),
				((JLabel) find("statusLabel")).getText());
	}
}
