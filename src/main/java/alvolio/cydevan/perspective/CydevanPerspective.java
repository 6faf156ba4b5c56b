package alvolio.cydevan.perspective;

import alvolio.ia.gui.kernel.parts.AbstractPerspective;
import alvolio.ia.gui.kernel.parts.SitePart;
import alvolio.ia.gui.kernel.parts.SitePartBuilder;
import alvolio.ia.gui.kernel.parts.ViewPartManager;

/**
 * The Cydevan perspective class.
 * 
 * @see alvolio.ia.gui.kernel.parts.Perspective
 * @see alvolio.ia.gui.kernel.parts.AbstractPerspective
 *
 */
public class CydevanPerspective extends AbstractPerspective {

    /**
     * Creates this perspective.
     * <p>
     * The editor area is split from a second split holding the
     * "Console" and "MyView" views.
     * 
     * @param builder The site layout builder
     * @return the site layout
     */
    @Override
    public SitePart doLayout(final SitePartBuilder builder) {
        final ViewPartManager viewpart = builder.getViewManager();
        final SitePart area = viewpart.getEditorArea();
        final SitePart consoleview = viewpart.getViewByTitle("Console");
        final SitePart myview = viewpart.getViewByTitle("MyView");
        // The console and MyView pair is split first so that the resulting part can sit beside the
        // editor area. Both splits use 0.7f but opposite orientation flags.
        final SitePart consoleAndMyView = builder.buildSplit(0.7f, true, consoleview, myview);
        // The editor area goes first, and this split is the root part returned for the whole
        // layout.
        return builder.buildSplit(0.7f, false, area, consoleAndMyView);
    }

}
