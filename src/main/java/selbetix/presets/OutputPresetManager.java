/*
 * Keeps an ordered list of output presets, filled by addPreset or by decoding an XML file or URL,
 * and handed out as an array by getPresets. Saving writes each preset as its own top-level
 * XMLEncoder object; loading reads objects until the decoder runs out and appends them, so loading
 * twice duplicates entries. Failures are printed to standard error and never thrown. main writes
 * two sample presets into the resources directory.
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

public class OutputPresetManager {
    /**
     * Insertion order is kept and duplicates are allowed.
     */
    private Vector<OutputPreset> presets;
    public OutputPresetManager(){
        presets = new Vector<OutputPreset>();
    }
    public void addPreset(OutputPreset newPreset){
        presets.add(newPreset);
    }
    public void addPreset(String Title, String OutputExtension, String VideoCodec, String AudioCodec, String VideoCodecCommand, String AudioCodecCommand){
        OutputPreset newPreset = new OutputPreset(Title, OutputExtension, VideoCodec, AudioCodec, VideoCodecCommand, AudioCodecCommand);
        presets.add(newPreset);
    }
    /**
     * Returns a fresh array each call, but its elements are the same preset objects held in the
     * list.
     */
    public OutputPreset[] getPresets(){
        OutputPreset[] result = new OutputPreset[presets.size()];
        for(int i=0; i<result.length; i++){
          result[i] = presets.get(i);
        }
        return result;
    }
    /**
     * Overwrites the file and writes presets in list order; on an error, presets already flushed
     * stay in the file.
     */
    public void savePresetsToXMLFile(String filename){
        try{
            FileOutputStream fos = new FileOutputStream(filename);
            XMLEncoder xenc = new XMLEncoder(fos);
            try{
               for(int i=0; i<presets.size(); i++){
                   OutputPreset p = presets.get(i);
                   xenc.writeObject(p);
                   xenc.flush();
               }
            }
            finally{
                xenc.flush();
                // Closing the encoder writes the closing XML tags that the decoder needs.
                xenc.close();
            }
            fos.close();
        } catch (Exception e){
            System.err.println(e.toString());
        }
    }
    public void loadPresetsFromXMLFile(URL url){
        try{
            InputStream fis = url.openStream();
            XMLDecoder xdec = new XMLDecoder(fis);
            try{
                  // reading past the last object ends the loop
                  while (true){
                        // A top-level object of another type throws ClassCastException, caught
                        // below, so presets read before it are kept.
                        OutputPreset p = (OutputPreset)xdec.readObject();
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
     * Same as the URL version but reads from a file path; a missing file is reported to standard
     * error and adds nothing.
     */
    public void loadPresetsFromXMLFile(String filename){
        try{
            FileInputStream fis = new FileInputStream(filename);
            XMLDecoder xdec = new XMLDecoder(fis);
            try{
                  // reading past the last object ends the loop
                  while (true){
                        OutputPreset p = (OutputPreset)xdec.readObject();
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
                               
        OutputPresetManager opm = new OutputPresetManager();
        opm.addPreset("MPEG-4", "mp4", 
                          "mpeg4", "MPEG-1 audio layer 3 (MP3)", 
                          "-ovc lavc -lavcopts vcodec=mpeg4:mbd=2:trell", "-oac mp3lame -lameopts cbr:br=128");
        opm.addPreset("Flash Video", "flv", 
                            "Sorenson H.263 ", "MPEG-1 audio layer 3 (MP3)", 
                            "-ovc lavc -lavcopts vcodec=flv:mbd=2:trell",
                            "-oac mp3lame -lameopts cbr:br=128");
        
        
        try {
            // getFile can return a percent-encoded path (e.g. %20 for a space), so the path is
            // decoded before use as a file name.
            URL appDir = ClassLoader.getSystemResource("selbetix/resources");              
            String s = appDir.getFile()+File.separator+"outputPresets.xml";
            String outputPath = URLDecoder.decode(s, "UTF-8");
            
            opm.savePresetsToXMLFile(outputPath);
        } catch (UnsupportedEncodingException uee) {
            System.err.println(uee.toString());
        }
         
    }
    
}
