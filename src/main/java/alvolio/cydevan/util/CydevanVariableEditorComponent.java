package alvolio.cydevan.util;

import cydevan.gui.plot.CydevanViewInterface;

import alvolio.cydevan.gui.menu.HipeActionMenu;
import alvolio.cydevan.gui.menu.HipeMenuManager;
import alvolio.cydevan.gui.menu.JMenuHipeBar;
import alvolio.ia.gui.kernel.SiteAction;
import alvolio.ia.gui.kernel.menus.Insert;
import alvolio.ia.gui.kernel.parts.AbstractEditorAction;
import alvolio.ia.gui.kernel.parts.AbstractVariableEditorComponent;
import alvolio.ia.gui.kernel.util.IconLoader;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.util.Arrays;
import java.util.List;

import javax.swing.Icon;

/**
 * HIPE editor to display a single value of type V of the type supplied by getVariableType(),
 * with a Cydevan menu bar on top.
 * 
 * @param <V> type of the edited value
 * 
 * @see AbstractVariableEditorComponent
 * 
 */
public abstract class CydevanVariableEditorComponent<V> extends AbstractVariableEditorComponent<V> {
    /**
     * Matching id.
     */
    protected static final long serialVersionUID = 1L;

    /**
     * Component icon for all variable editors, from kernel.
     */
    protected static final Icon ICON = IconLoader.getKernelIcon("data/Dataset.gif");

    /**
     * @serial Menu auxiliary containing all the menu action.
     */
    protected HipeActionMenu hipeActionMenu;

    /**
     * @serial Manager of the hipeActionMenu.
     */
    protected HipeMenuManager manager = new HipeMenuManager();

    /**
     * @serial Menu bar containing all menu actions.
     */

    private JMenuHipeBar menu;

    /**
     * Simple "open" option.
     */
    private SiteAction _openNewVariable;

    /**
     * Constructor.
     */
    public CydevanVariableEditorComponent() {
        super(new BorderLayout());

        // manager is initialised at its declaration, which runs before this body, so it is
        // non-null here. The menu bar needs hipeActionMenu, so this order must stay.
        hipeActionMenu = new HipeActionMenu(manager);
        menu = new JMenuHipeBar(hipeActionMenu);
        setLayout(new BorderLayout());
        // The menu bar takes NORTH, and subclasses add their own view at CENTER.
        add(menu, BorderLayout.NORTH);

    }

    /**
     * Return the editor icon.
     * 
     * @return The editor icon.
     */
    public Icon getComponentIcon() {
        return ICON;
    }

    /**
     * @return The menu of this HIPE editor.
     */
    public final JMenuHipeBar getMenu() {
        return menu;
    }

    /**
     * Set the view to perform the required actions.
     * 
     * @param view To perform the actions upon.
     */
    public void setView(final CydevanViewInterface view) {
        // The action menu, the send-to menu and the view menu all receive the view together, and
        // the view menu is enabled only at this point.
        hipeActionMenu.setView(view);
        menu.getSendToMenu().setCydevanView(view);
        menu.enableMenuOfView(true);
    }

    /**
     * Create the editor actions and insert them in the area popup menu.
     * 
     * @return a list of actions, or null if there is no area
     */
    @Override
    protected List<SiteAction> makeActions() {
    	// open new variable
        
            _openNewVariable = new AbstractEditorAction("Open") {
                /** Default serial version id. */
                private static final long serialVersionUID = 1L;

                /**
                 * Sets the tooltip and icon.
                 */
                {
                    setTooltipText("Open component in new editor tab");
                    setIcon(IconLoader.getKernelIcon("New.gif"));
                }

                @Override
                public void actionPerformed(final ActionEvent e) {
                    getArea().open(getSelection());
                }
            };

            
            // Actions are inserted into the popup only when an area exists. Without an area the
            // method returns null, not an empty list.
            if (_openNewVariable != null && getArea() != null) {
                getArea()
                        .getActionBars(getArea().getId())
                        .insert(new Insert(Insert.Scheme.POPUP, getArea().getId(), Insert.Extension.EDIT), _openNewVariable);

                // Arrays.asList returns a fixed-size list, so callers cannot add to it.
                return Arrays.asList(_openNewVariable);
            }

            return null;

    }
}
