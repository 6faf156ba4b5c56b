/*
 * Stand-in for the host application's frame of a view: its id, icon and the events it receives.
 */
package alvolio.ia.gui.kernel.parts;

import alvolio.ia.gui.kernel.SiteEvent;
import alvolio.ia.gui.kernel.SiteEventListener;
import alvolio.ia.gui.kernel.util.IconLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.Icon;

public class ViewPart {

    private final String id;

    private final EventHandler handler = new EventHandler();

    public ViewPart(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public Icon getIcon() {
        return IconLoader.getKernelIcon(id);
    }

    public EventHandler getEventHandler() {
        return handler;
    }

    /** Hands the events of a type to the listeners registered for it. */
    public static class EventHandler {

        private final List<Map.Entry<Class<? extends SiteEvent>, SiteEventListener>> listeners = new ArrayList<>();

        public void addEventListener(Class<? extends SiteEvent> type, SiteEventListener listener) {
            listeners.add(Map.entry(type, listener));
        }

        public void fire(SiteEvent event) {
            for (Map.Entry<Class<? extends SiteEvent>, SiteEventListener> e : listeners) {
                if (e.getKey().isInstance(event)) {
                    e.getValue().selectionChanged(event);
                }
            }
        }
    }
}
