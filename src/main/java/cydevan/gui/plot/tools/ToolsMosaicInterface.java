package cydevan.gui.plot.tools;

import java.util.ArrayList;

/** Allow access to the toolModel from the mosaic. */
public interface ToolsMosaicInterface {

    /**
     * Get the list of tools models.
     * 
     * @return
     */
    public ArrayList<ToolsModel> getListToolsModel();

    /**
     * Refresh the mosaic curve panel.
     */
    public void refreshInfoPanelGallery();
}
