/*
 * Stand-in for the host application's preferences page: a panel whose handlers carry each
 * preference between its field and the host's preferences store.
 */
package alvolio.ia.gui.kernel.prefs;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.JPanel;

public abstract class PreferencesPanel extends JPanel {

    private static final long serialVersionUID = 1L;

    private final Map<String, AbstractPreferenceHandler<?>> handlers = new LinkedHashMap<>();

    protected abstract void registerHandlers();

    protected abstract void makeContent();

    protected void registerHandler(String key, AbstractPreferenceHandler<?> handler) {
        handlers.put(key, handler);
    }

    /**
     * Called by the host: makes the fields, then registers their handlers.
     *
     * @return the handlers by preference key
     */
    public Map<String, AbstractPreferenceHandler<?>> build() {
        makeContent();
        registerHandlers();
        return handlers;
    }
}
