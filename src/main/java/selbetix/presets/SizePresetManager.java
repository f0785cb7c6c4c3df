/*
 * Keeps an ordered list of size presets, filled by addPreset or by decoding an XML file or URL,
 * and handed out as an array by getPresets. Saving writes each preset as a separate XMLEncoder
 * object; loading appends decoded objects without clearing the list. Errors are printed to
 * standard error, not thrown. main writes five sample presets to presets.xml in the resources
 * directory.
 */
package selbetix.presets;

import java.beans.XMLDecoder;
import java.beans.XMLEncoder;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.Vector;

public class SizePresetManager {
    private Vector<SizePreset> presets;
    public SizePresetManager(){
        presets = new Vector<SizePreset>();
    }
    /**
     * Allows duplicates; -1 dimensions make an unset "Custom" entry.
     */
    public void addPreset(int width, int height, String title){
        SizePreset newPreset = new SizePreset(width, height, title);
        presets.add(newPreset);
    }
    /**
     * Each call returns a new array that shares the preset objects with the list.
     */
    public SizePreset[] getPresets(){
        SizePreset[] result = new SizePreset[presets.size()];
        for(int i=0; i<result.length; i++){
          result[i] = presets.get(i);
        }
        return result;
    }
    /**
     * Overwrites the file, one top-level object per preset in list order; flushing after each
     * write keeps earlier presets if a later write fails.
     */
    public void savePresetsToXMLFile(String filename){
        try{
            FileOutputStream fos = new FileOutputStream(filename);
            XMLEncoder xenc = new XMLEncoder(fos);
            try{
               for(int i=0; i<presets.size(); i++){
                   SizePreset p = presets.get(i);
                   xenc.writeObject(p);
                   xenc.flush();
               }
            }
            finally{
                xenc.flush();
                xenc.close();
            }
            fos.close();
        } catch (Exception e){
            System.err.println(e.toString());
        }
        
    }
    /**
     * Decoded presets are appended after any already held, so a repeated load doubles them.
     */
    public void loadPresetsFromXMLFile(URL url){
        try{
            InputStream fis = url.openStream();
            XMLDecoder xdec = new XMLDecoder(fis);
            try{
                  // reading past the last object ends the loop
                  while (true){
                        // A top-level object that is not a SizePreset throws ClassCastException,
                        // which the next catch reports, keeping presets read so far.
                        SizePreset p = (SizePreset)xdec.readObject();
                        presets.add(p);
                  }
            } catch (ArrayIndexOutOfBoundsException aiooe){
                
            }
            catch (Exception e){
                System.err.println(e.toString());
            }
            finally{
                xdec.close();
            }
            fis.close();
        } catch (Exception e){
            System.err.println(e.toString());
        }
        

        
    }
    /**
     * Same as the URL version, reading from a file path instead.
     */
    public void loadPresetsFromXMLFile(String filename){
        try{
            FileInputStream fis = new FileInputStream(filename);
            XMLDecoder xdec = new XMLDecoder(fis);
            try{
                  // reading past the last object ends the loop
                  while (true){
                        SizePreset p = (SizePreset)xdec.readObject();
                        presets.add(p);
                  }
            } catch (ArrayIndexOutOfBoundsException aiooe){
                
            }
            catch (Exception e){
                System.err.println(e.toString());
            }
            finally{
                xdec.close();
            }
            fis.close();
        } catch (Exception e){
            System.err.println(e.toString());
        }
        

        
    }
    public static void main(String[] args){
                               
        SizePresetManager spm = new SizePresetManager();
        // The first entry is the unset size, so it comes first in getPresets after this file is
        // loaded.
        spm.addPreset(-1, -1, "Custom");
        spm.addPreset(320, 240, "320x240");
        spm.addPreset(640, 480, "640x480");
        spm.addPreset(800, 600, "800x600");
        // Same dimensions as the 320x240 entry; only the title differs.
        spm.addPreset(320, 240, "Youtube(4:3)");
        
        try {
            // The resource URL's path may be percent-encoded, so it is decoded before being used
            // as a file name.
            URL appDir = ClassLoader.getSystemResource("selbetix/resources");              
            String s = appDir.getFile()+File.separator+"presets.xml";
            String outputPath = URLDecoder.decode(s, "UTF-8");
            
            spm.savePresetsToXMLFile(outputPath);
        } catch (UnsupportedEncodingException uee) {
            System.err.println(uee.toString());
        }
    }
}
