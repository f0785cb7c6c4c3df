package selbetix.slideshow;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;

import selbetix.imageutils.ResizeImage;

/**
 * 
 * The type SlideShowItem.
 * 
 * <p>This class represents the data model for each item in a SlideShow.
 * It contains the file information about the SlideShowItem as well
 * as its individual attributes.</p>
 * 
 */
public class SlideShowItem {

	/**
	 * 
	 * <p>These are the possible transitions for a SlideShowItem.</p>
	 * 
	 */
	public enum transition {DEFAULT, CROSSFADE, WIPE, NONE};
	
	/**
	 * 
	 * <p>These are the possible ways to resize a SlideShowItem.</p>
	 * 
	 */
	public enum resizePolicy {DEFAULT, CROP, SCALE, STRETCH};
	
	/**
	 * 
	 * <p>This flag is for the default SlideShow-level display
	 * time of a SlideShowItem. It is set to -1, which is a nonlegal
	 * time for a SlideShowItem, so it is distinguishable from a legal
	 * SlideShowItem time.</p>
	 * 
	 */
	public static final float defaultDisplayTimeFlag = -1;
	
	/**
	 * 
	 * <p>This flag is for the default SlideShow-level transition
	 * duration of a SlideShowItem. It is set to -1, which is a nonlegal
	 * transition duration for a SlideShowItem, so it is distinguishable 
	 * from a legal SlideShowItem time.</p>
	 * 
	 */
	public static final int defaultTransitionTimeFlag = -1;
	
	/**
	 * 
	 * <p>The filename of the SlideShowItem.</p>
	 * 
	 */
	private String filename;
	
	/**
	 * 
	 * <p>The filetype of the SlideShowItem.</p>
	 * 
	 */
	private String filetype;
	
	/**
	 * 
	 * <p>The path to the SlideShowItem.</p>
	 * 
	 */
	private String path;
	
	/**
	 * 
	 * <p>The name of the SlideShowItem.</p>
	 * 
	 */
	private String name;
	
	/**
	 * 
	 * <p>The image of the SlideShowItem.</p>
	 * 
	 */
	private ImageIcon image;
	
	/**
	 * 
	 * <p>The width of the SlideShowItem.</p>
	 * 
	 */
	private int width;
	
	/**
	 * 
	 * <p>The height of the SlideShowItem.</p>
	 * 
	 */
	private int height;
	
	/**
	 * 
	 * <p>The transition type of the SlideShowItem.</p>
	 * 
	 */
	private transition transitionType;
	
	/**
	 * 
	 * <p>The resize policy of the SlideShowItem.</p>
	 * 
	 */
	private resizePolicy resizeType;
	
	/**
	 * 
	 * <p>The display time of the SlideShowItem.</p>
	 * 
	 */
	private float duration;
	
	/**
	 * 
	 * <p>The duration of the transition.</p>
	 * 
	 */
	private int transitionDuration;
	
	/**
	 * 
	 * <p>The background color of the SlideShowItem.</p>
	 * 
	 */
	private Color bgColor;
	
	/**
	 * 
	 * <p>The constructor fact method. The constructor sets the SlideShowItem's
	 * filename, parses its filename, computes its pathname, and sets defaults
	 * for its remaining attributes. It also calls the setImage method to 
	 * determine this SlideShowItem's image attributes.</p>
	 * 
	 * @param fileName	The file path for this SlideShowItem's raw image file.
	 * 
	 */
	public SlideShowItem(String fileName) {
		// The file's own name must contain '.', or lastIndexOf gives -1 and substring throws. For
		// "pics/a.b.png", name becomes "a.b" and filetype "png".
		this.filename = fileName;
		File f = new File(this.filename);
		this.name = f.getName();
		this.name = this.name.substring(0, this.name.lastIndexOf('.'));
		this.filetype = f.toString().substring(this.filename.lastIndexOf('.') + 1, this.filename.length());
		this.path = f.getAbsolutePath();

		// The -1 flags and a null colour mean the SlideShow-level default applies. The AsString
		// getters report each of them as "default".
		this.resizeType = resizePolicy.DEFAULT;
		this.transitionType = transition.DEFAULT;
		this.transitionDuration = defaultTransitionTimeFlag;
		this.duration = defaultDisplayTimeFlag;
		this.bgColor = null;
		
		// If the file is missing or unreadable, width and height stay 0 and the icon stays null.
		this.setImage(this.filename);
	}

	/**
	 * 
	 * <p>Get the filename of the SlideShowItem.</p>
	 * 
	 * @return	The filename of the SlideShowItem
	 * 
	 */
	public String getFilename() {
		return new String(this.filename);
	}
	
	/**
	 * 
	 * <p>Get the name of the SlideShowItem.</p>
	 * 
	 * @return	The name of the SlideShowItem
	 * 
	 */
	public String getName() {
		return new String(this.name);
	}

	/**
	 * 
	 * <p>Get the filetype of the SlideShowItem.</p>
	 * 
	 * @return	The filetype of the SlideShowItem
	 * 
	 */
	public String getFiletype() {
		return new String(this.filetype);
	}

	/**
	 * 
	 * <p>Get the path of the SlideShowItem.</p>
	 * 
	 * @return	The path of the SlideShowItem
	 * 
	 */
	public String getPath() {
		return new String(this.path);
	}

	/**
	 * 
	 * <p>Get an Icon corresponding to the SlideShowItem.</p>
	 * 
	 * @return	The Icon corresponding to the SlideShowItem
	 * 
	 */
	public ImageIcon getIcon() {
		return this.image;
	}
		
	/**
	 * 
	 * <p>Get the width of the SlideShowItem.</p>
	 * 
	 * @return	The width of the SlideShowItem
	 * 
	 */
	public int getWidth(){
		return this.width;
	}
	
	/**
	 * 
	 * <p>Get the height of the SlideShowItem.</p>
	 * 
	 * @return	The height of the SlideShowItem
	 * 
	 */
	public int getHeight(){
		return this.height;
	}
	
	/**
	 * 
	 * <p>Get the transition type of the SlideShowItem.</p>
	 * 
	 * @return	The transition type of the SlideShowItem
	 * 
	 */
	public transition getTransitionType(){
		return this.transitionType;
	}
	
	/**
	 * 
	 * <p>Get the resize type of the SlideShowItem.</p>
	 * 
	 * @return	The resize type of the SlideShowItem
	 * 
	 */
	public resizePolicy getResizePolicy(){
		return this.resizeType;
	}
	
	/**
	 * 
	 * <p>Get the display time of the SlideShowItem.</p>
	 * 
	 * @return	The display time of the SlideShowItem
	 * 
	 */
	public float getDuration(){
		return this.duration;
	}
	
	/**
	 * 
	 * <p>Get the duration of the transition of the SlideShowItem.</p>
	 * 
	 * @return	The amount of time it takes to display the transition 
	 * 			between this and the next SlideShowItem.
	 * 
	 */
	public int getTransitionDuration(){
		return this.transitionDuration;
	}
	
	/**
	 * 
	 * <p>Get the desired background color of the SlideShowItem.</p>
	 * 
	 * @return	The background color of the SlideShowItem
	 * 
	 */
	public Color getBgColor(){
		return this.bgColor;
	}
	
	/**
	 * 
	 * <p>getTransitionTypeAsString: Return this SlideShowItems transition type as
	 * a String representation.</p>
	 * 
	 * @return	The enum transition type as a String
	 * 
	 */
	public String getTransitionTypeAsString(){
		// NONE and a null type both fall through to "none".
		if (this.transitionType == transition.DEFAULT) return "default";
		else if (this.transitionType == transition.CROSSFADE) return "crossfade";
		else if (this.transitionType == transition.WIPE) return "wipe";
		else return "none";
	}
	
	/**
	 * 
	 * <p>Get the resize type of the SlideShowItem.</p>
	 * 
	 * @return	The resize type of the SlideShowItem represented as a String
	 * 
	 */
	public String getResizePolicyAsString(){
		// A null policy falls through to "stretch", the same as STRETCH.
		if (this.resizeType == resizePolicy.DEFAULT) return "default";
		else if (this.resizeType == resizePolicy.CROP) return "Crop";
		else if (this.resizeType == resizePolicy.SCALE) return "scale";
		else return "stretch";
	}
	
	/**
	 * 
	 * <p>Get the display time of the SlideShowItem.</p>
	 * 
	 * @return	The display time of the SlideShowItem represented as a String
	 * 
	 */
	public String getDurationAsString(){
		// setDuration(defaultDisplayTimeFlag) reads back as "default".
		if (this.duration == defaultDisplayTimeFlag) return "default";
		else return String.valueOf(this.duration);
	}
	
	/**
	 * 
	 * <p>Get the amount of time it takes to display the transition between 
	 * this and the next SlideShowItem.</p>
	 * 
	 * @return	The duration of the transition between this and the next 
	 * 			SlideShowItem represented as a String.
	 * 
	 */
	public String getTransitionDurationAsString(){
		// setTransitionDuration(defaultTransitionTimeFlag) reads back as "default".
		if (this.transitionDuration == defaultTransitionTimeFlag) return "default";
		else return String.valueOf(this.transitionDuration);
	}
	
	/**
	 * 
	 * <p>Get the desired background color of the SlideShowItem as a String.</p>
	 * 
	 * @return	The background color of the SlideShowItem represented as a String
	 * 
	 */
	public String getBgColorAsString(){
		// Null marks the default colour, and checking it here keeps colorToHex from receiving
		// null.
		if (this.bgColor == null) return "default";
		else return colorToHex(this.bgColor);
	}
	
	/**
	 * 
	 * <p>Assign a transition type to the SlideShowItem.</p>
	 * 
	 * @param newTransitionType		The desired transition type for this SlideShowItem
	 * 
	 */
	public void setTransitionType(transition newTransitionType){
		this.transitionType = newTransitionType;
	}
	
	/**
	 * 
	 * <p>Assign a resize policy to the SlideShowItem.</p>
	 * 
	 * @param newResizePolicy 	The desired resize policy for the SlideShowItem
	 * 
	 */
	public void setResizePolicy(resizePolicy newResizePolicy){
		this.resizeType = newResizePolicy;
	}
	
	/**
	 * 
	 * <p>Assign a desired display time to the SlideShowItem.</p>
	 * 
	 * @param newDisplayTime		The desired display time for the SlideShowItem
	 * 
	 */
	public void setDuration(float newDisplayTime){
		// There is no range check, so any value, including the -1 flag, is stored as given.
		this.duration = newDisplayTime;
	}
	
	/**
	 * 
	 * <p>Assign the desired amount of time it takes to transition between this
	 * and the next SlideShowItem.</p>
	 * 
	 * @param newTransitionDisplayTime		The amount of time this SlideShowItem
	 * 										should take to transition to the next one
	 * 
	 */
	public void setTransitionDuration(int newTransitionDisplayTime){
		// There is no range check, so any value, including the -1 flag, is stored as given.
		this.transitionDuration = newTransitionDisplayTime;
	}
	
	/**
	 * 
	 * <p>Assign a desired background color to the SlideShowItem.</p>
	 * 
	 * @param newBgColor	The desired background color for the SlideShowItem
	 * 
	 */
	public void setBgColor(Color newBgColor){
		// Passing null brings back the SlideShow-level default colour.
		this.bgColor = newBgColor;
	}
	
	/**
	 * 
	 * <p>Set the image, width and height of the SlideShowItem.</p>
	 * 
	 * @param filename		The desired filename for this SlideShowItem
	 * 
	 */
	public void setImage(String filename) {
		// These are reset first so a missing or unreadable file leaves 0 by 0 rather than earlier
		// dimensions. The icon is not reset and keeps whatever it held before.
		this.width = 0;
		this.height = 0;
		
		if(filename != null) {
			File f = new File(filename);
			if(f.exists()) {
				// Read in the source image
				BufferedImage src = null;
				try {
					// ImageIO.read returns null when no registered reader handles the format. The
					// IOException is only printed, so both cases end at the null check below.
					src = ImageIO.read(f);
				} catch (IOException e) {
					e.printStackTrace();
				}
				// Set width and height
				if(src != null) {
					// Width and height come from the source image, not from the scaled icon.
					this.width = src.getWidth();
					this.height = src.getHeight();
					this.image = new ResizeImage().scaleImage(src, 100, new Color(245,245,245));
				}
			}
		}
	}
	
	/**
	 * 
	 * <p>Given a color, return its hex value.</p>
	 * 
	 * @param 		c	A java.awt.Color.
	 * @return			The hex value of the specified color c
	 * 
	 */
	public String colorToHex(Color c) {
		// toHexString gives one digit for values below 16, so each channel is padded to two.
		// Color(0,128,10) gives "#00800a", with lower-case letters and alpha dropped.
		String r = Integer.toHexString(c.getRed());
		String g = Integer.toHexString(c.getGreen());
		String b = Integer.toHexString(c.getBlue());

		if (r.length() < 2) r = '0' + r;
		if (g.length() < 2) g = '0' + g;
		if (b.length() < 2) b = '0' + b;

		return '#' + r + g + b;
	}

}
