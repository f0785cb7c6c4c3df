package selbetix.slidegenerator;

import java.awt.Color;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Vector;

import selbetix.fileutils.Copier;
import selbetix.presets.OutputPreset;
import selbetix.slideshow.SlideShowItem;

/**
 * Generates the slideshow video from a list of slides.
 * 
 */
public class SlideGenerator extends Thread {

	private SlideShowItem slides[];
	private int outputWidth;
	private int outputHeight;
	private float defaultDuration;
	private SlideShowItem.resizePolicy defaultResizePolicy;
	private SlideShowItem.transition defaultTransition;
	private Color defaultBgColor;
	private boolean useAudio;
	private String audioFilename;
	private OutputPreset outputOptions;

	private Vector<String> framesList;
	Vector<String> tmpFilesList;
	String outputDir;
	String outputName;

	/**
	 * Nothing happens until the thread is started; all the work is in run().
	 */
	public SlideGenerator(SlideShowItem slides[], int outputWidth,
			int outputHeight, float defaultDuration,
			SlideShowItem.resizePolicy defaultResizePolicy,
			SlideShowItem.transition defaultTransition, Color defaultBgColor,
			boolean useAudio, String audioFilename, OutputPreset outputOptions,
			String outputDir, String outputName) {
		this.slides = slides;
		this.outputWidth = outputWidth;
		this.outputHeight = outputHeight;
		this.defaultDuration = defaultDuration;
		this.defaultResizePolicy = defaultResizePolicy;
		this.defaultTransition = defaultTransition;
		this.defaultBgColor = defaultBgColor;
		this.useAudio = useAudio;
		this.audioFilename = audioFilename;
		this.outputOptions = outputOptions;
		framesList = new Vector<String>();
		tmpFilesList = new Vector<String>();
		this.outputDir = outputDir;
		this.outputName = outputName;
	}

	/**
	 * Generates the final slideshow: resizes each slide's image, generates any
	 * transitions and invokes mencoder to create the final video file.
	 * 
	 */
	public void run() {

		tmpFilesList.clear();

		// This sets the padding width for frame names. Example: 10 slides gives 2 digits, so
		// "frame_00" to "frame_09". With no slides the value is meaningless, but the loop never
		// runs.
		final int numOfDigitsInName = (int) Math.floor(Math
				.log10(slides.length)) + 1;

		final TransitionGenerator trGen = new TransitionGenerator();
		framesList.clear();

		File dir = new File(outputDir);

		if (!dir.isDirectory())
			return;

		final ImageResizer ir = new ImageResizer();
		String fname = "";
		for (int i = 0; i < slides.length; i++) {
			float slideDuration = slides[i].getDuration();
			Color slideBgColor = slides[i].getBgColor();
			SlideShowItem.resizePolicy tmpResizePolicy = slides[i]
					.getResizePolicy();
			SlideShowItem.transition slideTransition = slides[i]
					.getTransitionType();

			// Determine which settings to use: defaults or those specified on
			// the slide? defaultDisplayTimeFlag means the default duration.
			if (slideDuration == SlideShowItem.defaultDisplayTimeFlag)
				slideDuration = defaultDuration;
			if (slideBgColor == null)
				slideBgColor = defaultBgColor;

			ImageResizer.resizePolicy slideResizePolicy;
			// If the default is DEFAULT too, the converter's fallback turns it into CENTER_CROP.
			if (tmpResizePolicy == SlideShowItem.resizePolicy.DEFAULT)
				slideResizePolicy = slideshowItemResizePolicyToImageResizerResizePolicy(defaultResizePolicy);
			else
				slideResizePolicy = slideshowItemResizePolicyToImageResizerResizePolicy(tmpResizePolicy);

			if (slideTransition == SlideShowItem.transition.DEFAULT)
				slideTransition = defaultTransition;

			// Resize the image file to match the output's dimension
			fname = ir.resizeImage(slides[i].getFilename(), outputDir,
					getFrameName(numOfDigitsInName, i), outputWidth,
					outputHeight, slideResizePolicy, slideBgColor);

			// Generate any transitions into this slide?
			if (slideTransition != SlideShowItem.transition.NONE) {
				String previousImgFilename = null;

				Color previousSlideBgColor = defaultBgColor;
				if (i > 0) {
					// The last listed entry is normally the previous slide's image, because
					// addFrameToList appends it last.
					previousImgFilename = framesList.isEmpty() ? null
							: framesList.lastElement();
					previousSlideBgColor = slides[i - 1].getBgColor();
					if (previousSlideBgColor == null)
						previousSlideBgColor = defaultBgColor;
				}

				// This gives names like "transition_03-04_", or "transition_start-00_" for a
				// transition into the first slide.
				String transitionName = "transition_";
				if (i > 0)
					transitionName += getFrameSuffix(numOfDigitsInName, i - 1)
							+ "-" + getFrameSuffix(numOfDigitsInName, i) + "_";
				else
					transitionName += "start" + "-"
							+ getFrameSuffix(numOfDigitsInName, i) + "_";

				String[] transitionFrames = trGen.generateTransition(
						slideTransition, outputWidth, outputHeight,
						previousImgFilename, previousSlideBgColor, fname,
						slideBgColor, outputDir, transitionName);
				addTransitionToList(transitionFrames);
			}

			addFrameToList(fname, slideDuration);
		}

		// The bare file name is enough, because mencoder runs with outputDir as its working
		// directory.
		String inputListFile = saveFramesListToTextFile(outputDir, outputName);
		tmpFilesList.add(outputDir + File.separator + outputName + ".txt");

		// Copy the selected audio file into the output directory
		Copier cp = new Copier();
		// The copy is attempted even when useAudio is false. A failed copy disables audio so the
		// command doesn't refer to a missing file.
		File audioSrc = new File(audioFilename);
		String target = outputDir + File.separator + outputName + ".audio";
		try {
			cp.copy(audioSrc, new File(target));
			tmpFilesList.add(target);
		} catch (IOException ioe) {
			System.err.println("Error while copying audio file");
			useAudio = false;
		}

		// executeMencoder returns only after mencoder's output stream closes, so cleanup cannot
		// delete frames it is still reading.
		executeMencoder(inputListFile, dir, outputName);
		cleanupTemporaryFiles();
	}

	/**
	 * Only regular files are deleted, and delete results are ignored. The video is never in this
	 * list, so it is kept.
	 */
	private void cleanupTemporaryFiles() {
		for (int i = 0; i < tmpFilesList.size(); i++) {
			File tmp = new File(tmpFilesList.get(i));
			if (tmp.isFile())
				tmp.delete();
		}
	}

	/**
	 * This returns the bare name, or "" on failure. Each list entry becomes one encoded frame, in
	 * order.
	 */
	private String saveFramesListToTextFile(String outputDir, String outputName) {

		try {
			File out = new File(outputDir + File.separator + outputName
					+ ".txt");
			FileWriter fw = new FileWriter(out, false);
			try {
				for (int i = 0; i < framesList.size(); i++) {
					fw.write(framesList.get(i) + '\n');
				}
				fw.flush();
			} finally {
				fw.close();
			}
			return out.getName();
		} catch (Exception e) {
			System.err.println(e.toString());
		}
		return "";
	}

	private void executeMencoder(String inputFile, File outputDir,
			String outputName) {

		// fps=10 must match the factor of 10 in addFrameToList. Runtime.exec splits this string on
		// whitespace, so names must not contain spaces.
		String command = "mencoder mf://@" + inputFile + " -mf w="
				+ outputWidth + ":h=" + outputHeight + ":fps=10:type=jpg ";
		if (useAudio)
			command += "-audiofile " + outputName + ".audio "
					+ outputOptions.getCommand();
		else
			command += outputOptions.getCommandNoAudio();
		command += " -o " + outputName + "." + outputOptions.getOutputExtension() ;

		Runtime rt = Runtime.getRuntime();

		try {
			Process p = rt.exec(command, null,
					outputDir);

			BufferedReader input = new BufferedReader(new InputStreamReader(
					p.getInputStream()));

			// Drain the process output until mencoder is done
			String line = "";
			// readLine returns null at end of stream. Reading to the end keeps mencoder from
			// blocking on a full output pipe.
			while (line != null) {
				line = input.readLine();
			}

			input.close();
		} catch (IOException ioe) {
			System.err.println(ioe.toString());
		}

	}

	/**
	 * Converts {@link SlideShowItem.resizePolicy} into the equivalent type.
	 * 
	 * @param src
	 *            The {@link SlideShowItem.resizePolicy} to be converted.
	 * @return The equivalent {@link ImageResizer.resizePolicy}.
	 */
	private ImageResizer.resizePolicy slideshowItemResizePolicyToImageResizerResizePolicy(
			SlideShowItem.resizePolicy src) {
		// DEFAULT, null and anything else not matched map to CENTER_CROP.
		if (src == SlideShowItem.resizePolicy.SCALE)
			return ImageResizer.resizePolicy.SCALE;
		if (src == SlideShowItem.resizePolicy.STRETCH)
			return ImageResizer.resizePolicy.STRETCH;
		return ImageResizer.resizePolicy.CENTER_CROP;
	}

	/**
	 * Returns a sequential number, left padded with zeroes, to be used as part
	 * of the filename.
	 * 
	 * @param numOfDigits
	 *            The number of digits in the last number.
	 * @param frameNumber
	 *            The number to be converted.
	 * @return The sequential number preceded by the string "frame_".
	 */
	private String getFrameName(int numOfDigits, int frameNumber) {
		String name = getFrameSuffix(numOfDigits, frameNumber);
		return "frame_" + name;
	}

	/**
	 * Left pads a number with zeroes.
	 * 
	 * @param numOfDigits
	 *            The expected number of digits.
	 * @param frameNumber
	 *            The number to pad.
	 * @return The padded number.
	 */
	private String getFrameSuffix(int numOfDigits, int frameNumber) {
		// Numbers longer than numOfDigits come back unpadded, not truncated. Example: 3 digits and
		// 7 give "007".
		String suffix = String.valueOf(frameNumber);
		final int max = numOfDigits - suffix.length();
		for (int i = 0; i < max; i++) {
			suffix = "0" + suffix;
		}
		return suffix;
	}

	/**
	 * Adds a certain amount of copies of the given filename to the list of
	 * frames, according to the desired duration.
	 * 
	 * @param frameFilename
	 *            The frame's filename.
	 * @param frameDuration
	 *            The desired duration in seconds for that frame.
	 */
	private void addFrameToList(String frameFilename, float frameDuration) {
		if (frameFilename == null)
			return;
		// At 10 fps, 2.5 s gives 25 entries. Durations under 0.1 s give none, though the file is
		// still registered for deletion.
		final int max = (int) Math.floor(frameDuration * 10);
		for (int i = 0; i < max; i++) {
			framesList.add(frameFilename);
		}
		// The file is registered once, however many times it is listed.
		tmpFilesList.add(frameFilename);
	}

	/**
	 * Adds the given filenames to the frame's list.
	 * 
	 * @param frameFilenames
	 *            An array with the filenames to add.
	 */
	private void addTransitionToList(String[] frameFilenames) {
		// No frames come back for a type without a transition, and a frame that failed to be
		// written is null in its slot; neither is listed.
		if (frameFilenames == null)
			return;
		// Each transition image is listed once, so it lasts one frame at 10 fps.
		for (int i = 0; i < frameFilenames.length; i++) {
			if (frameFilenames[i] == null)
				continue;
			framesList.add(frameFilenames[i]);
			tmpFilesList.add(frameFilenames[i]);
		}
	}
}
