package obtetec.utils;

import java.net.URI;

import obtetec.ObtetecImpl;

public class ObtetecPath {
    public static String OBTETEC_PATH = "./";

    public static void setPath(String path) {
        // Any location other than the two shapes below leaves OBTETEC_PATH unchanged.
        if(path == null) {
            // The location of this class's package ends in /bin/obtetec/ for a class directory or in
            // /lib/obtetec.jar!/obtetec/ inside the jar.
            String url = ObtetecImpl.class.getResource("").getPath();
            if(url.endsWith("/bin/obtetec/")) {
                OBTETEC_PATH = "./";
            }
            else if(url.endsWith("/lib/obtetec.jar!/obtetec/")) {
                // Stripping the jar part and the file: prefix leaves the install directory, with
                // its URL escapes (%20 for a space) decoded.
                OBTETEC_PATH = url.replaceAll("lib/obtetec.jar!/obtetec/", "");
                OBTETEC_PATH = OBTETEC_PATH.replaceAll("file:", "");
                OBTETEC_PATH = URI.create(OBTETEC_PATH).getPath();
            }
        }
        else {
            OBTETEC_PATH = path;
        }
    }
}
