package cydevan.gui.model.parameter.data;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

import uk.ac.starlink.table.ColumnInfo;
import uk.ac.starlink.table.StarTable;
import uk.ac.starlink.table.Tables;
import uk.ac.starlink.table.gui.StarTableModel;

/**
 * The rows of a VO answer (as an SSAP query gives), one spectrum a row: Load, or a double-click,
 * hands the access reference of the chosen row to the loader, out of the event thread since it
 * may download.
 */
@SuppressWarnings("serial")
public class VoListFiles extends JPanel {

	private final StarTable table;
	private final JTable rowsTable;
	private final JButton loadButton = new JButton("Load");
	private final int accessColumn;
	private LoadVoDataInterface loader;

	/**
	 * @param loader null until setInterface gives it
	 * @throws IOException when the rows can't be read
	 */
	public VoListFiles(StarTable table, LoadVoDataInterface loader) throws IOException {
		super(new BorderLayout());
		this.table = Tables.randomTable(table);
		accessColumn = findAccessColumn(this.table);
		rowsTable = new JTable(new StarTableModel(this.table));
		add(new JScrollPane(rowsTable), BorderLayout.CENTER);
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT));
		buttons.add(loadButton);
		add(buttons, BorderLayout.SOUTH);
		loadButton.addActionListener(e -> load());
		rowsTable.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				if (e.getClickCount() == 2) {
					load();
				}
			}
		});
		setInterface(loader);
	}

	public void setInterface(LoadVoDataInterface loader) {
		this.loader = loader;
		loadButton.setEnabled(loader != null && accessColumn >= 0);
	}

	/**
	 * Hands the access reference of the selected row to the loader.
	 */
	private void load() {
		int row = rowsTable.getSelectedRow();
		final LoadVoDataInterface rowLoader = loader;
		if (row < 0 || rowLoader == null || accessColumn < 0) {
			return;
		}
		try {
			Object value = table.getCell(row, accessColumn);
			if (value != null) {
				final String path = value.toString().trim();
				new Thread(() -> rowLoader.loadData(path), "VO load").start();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * @return the column of the access reference (UCD meta.ref.url or utype Access.Reference),
	 *         else the first whose first value is an http or file URL; -1 for none
	 */
	private static int findAccessColumn(StarTable table) throws IOException {
		for (int i = 0; i < table.getColumnCount(); i++) {
			ColumnInfo info = table.getColumnInfo(i);
			if ("meta.ref.url".equalsIgnoreCase(info.getUCD())
					|| (info.getUtype() != null && info.getUtype().endsWith("Access.Reference"))) {
				return i;
			}
		}
		for (int i = 0; table.getRowCount() > 0 && i < table.getColumnCount(); i++) {
			Object value = table.getCell(0, i);
			if (value instanceof String && (((String) value).startsWith("http") || ((String) value).startsWith("file:"))) {
				return i;
			}
		}
		return -1;
	}
}
