package obtetec.utils;

/**
 * Class containing String utilities that are used by various classes.
 */
public class StringUtils {
	
    /**
     * Replaces all tab characters by spaces and all double spaces by single spaces.
     */
    public String reduce(String line)
    {
        // Replace all tab characters by spaces
        line = line.replace('\t',' ').trim();
        
        // Remove all double spaces
        while(line.indexOf("  ")!=-1)
            line = line.replaceAll("  "," ");

        // If the line starts with a space, remove it!
        if(line.startsWith(" "))
            line = line.substring(1);

        // Each pass halves runs of spaces, so four spaces become two and then one. trim has
        // already removed leading and trailing whitespace.
        return line;
    }
}
