package cydevan.gui.util;

import cydevan.gui.scripts.JythonModel;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Map;

public class ScriptUtilities
{


   /**
    * Create configuration file for creation script
    * 
    * @param file_path name's path of the config file
    * @param data data of the file
    * @return false when the file cannot be written
    */
   public static boolean makeConfig(String file_path, Map<String, String> data)
   {
   	try{
         File file = new File(file_path);
         
         FileWriter writer = null;
         try
         {
            // Checked before the writer opens the file in append mode, which creates it, so
            // headers go only into a new file.
            boolean addHeaders = !file.exists();
            writer = new FileWriter(file, true);
            if(addHeaders){
            	// data must be a PropertiesLinkedHashMap, or this cast throws ClassCastException,
            	// which is not caught here.
            	writer.write(((PropertiesLinkedHashMap)data).getHeaders());
            	writer.write(JythonModel.NEW_LINE);
            }
            writer.write(data.toString());
            writer.write(JythonModel.NEW_LINE);
            writer.flush();
         }
         catch (IOException e)
         {
            System.out.println("ScriptUtilities.makeConfig: " + e);
            return false;
         }
         finally
         {
            if (writer != null)
               try
               {
                  writer.close();
               }
               catch (IOException e)
               {
               }
         }
   	}
   	catch (NullPointerException e)
      {
         e.printStackTrace();
         return false;
      }
   	return true;
   }
}
