/*
 * Serializable bean for a frame size with a title, where -1 in width or height marks a size that
 * is not set. getName and toString both derive a display name from these fields.
 */
package selbetix.presets;

import java.io.Serializable;

public class SizePreset implements Serializable{
    private int width;
    private int height;
    private String title;

    /**
     * Defaults to unset dimensions (-1) titled "Custom"; XMLDecoder needs this constructor before
     * applying setters.
     */
    public SizePreset() { //Used for XML decoding
        width = -1;
        height = -1;
        title = "Custom";
    }
    public SizePreset(int Width, int Height, String Title){
        width = Width;
        height = Height;
        title = Title;
    }
    public void setWidth(int Width){
        width = Width;
    }
    public void setHeight(int Height){
        height = Height;
    }
    public void setTitle(String Title){
        title = Title;        
    }
    public int getWidth(){
        return width;
    }
    public int getHeight(){
        return height;
    }
    public String getTitle(){
        return title;
    }
    /**
     * Title wins when not null; otherwise both dimensions set give "WxH" (null, 640, 480 gives
     * "640x480"), and anything else gives "Custom".
     */
    public String getName(){
        if (title != null){
            return title;
        }
        else{
            if (width != -1 && height != -1)
                return String.valueOf(width)+"x"+String.valueOf(height);
            else
                return "Custom";
        }
    }
    /**
     * Same logic and result as getName.
     */
    public String toString(){
        if (title != null){
            return title;
        }
        else{
            if (width != -1 && height != -1)
                return String.valueOf(width)+"x"+String.valueOf(height);
            else
                return "Custom";
        }
    }
}
