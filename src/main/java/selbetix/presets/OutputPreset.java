/*
 * Bean for one output format: a title, file extension, codec names and the command-line fragments
 * for the video and audio codecs. The no-argument constructor and the getter/setter pairs are what
 * XMLEncoder and XMLDecoder use to save and restore it.
 */
package selbetix.presets;

public class OutputPreset {
    private String title;
    private String outputExtension;
    private String videoCodec;
    private String audioCodec;
    private String videoCodecCommand;
    private String audioCodecCommand;
    public OutputPreset() {}
    
    public OutputPreset(String Title, String OutputExtension, String VideoCodec, String AudioCodec, String VideoCodecCommand, String AudioCodecCommand){
        title = Title;
        outputExtension = OutputExtension;
        videoCodec = VideoCodec;
        audioCodec = AudioCodec;
        videoCodecCommand = VideoCodecCommand;
        audioCodecCommand = AudioCodecCommand;
    }
    
    public String getCommand(){
        // Joins the audio fragment, a space, then the video fragment; an unset field appears as
        // the text "null". E.g. "-oac mp3lame -lameopts cbr:br=128 -ovc lavc -lavcopts
        // vcodec=mpeg4:mbd=2:trell".
        return audioCodecCommand + " " + videoCodecCommand;
    }
    public String getCommandNoAudio(){
        // Returns only the video fragment, with no audio options added.
        return videoCodecCommand;
    }
    public String getTitle(){
        return title;
    }
    public String getOutputExtension(){
        return outputExtension;
    }
    public String getVideoCodec(){
        return videoCodec;
    }
    public String getAudioCodec(){
        return audioCodec;
    }
    public String getVideoCodecCommand(){
        return videoCodecCommand;
    }
    public String getAudioCodecCommand(){
        return audioCodecCommand;
    }
    public void setTitle(String Title){
        title = Title;
    }
    public void setOutputExtension(String OutputExtension){
        outputExtension = OutputExtension;
    }
    public void setVideoCodec(String VideoCodec){
        videoCodec = VideoCodec;
    }
    public void setAudioCodec(String AudioCodec){
        audioCodec = AudioCodec;
    }
    public void setVideoCodecCommand(String VideoCodecCommand){
        videoCodecCommand = VideoCodecCommand;
    }
    public void setAudioCodecCommand(String AudioCodecCommand){
        audioCodecCommand = AudioCodecCommand;
    }
    /**
     * Shows the title as the text form, so an untitled preset prints null.
     */
    public String toString(){
        return title;
    }
}
