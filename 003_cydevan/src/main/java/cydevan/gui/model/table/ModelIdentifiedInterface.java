package cydevan.gui.model.table;

/**
 * A model whose results are displayed; CydevanModel and CydevanTableDisplayEvent carry it.
 */
public interface ModelIdentifiedInterface {
}
