/*
 * A tabbed pane of script editors in which tab 0 works as a "new tab" control: selecting it, or
 * clicking its header button, appends a fresh editor tab named newN.py. Every inserted tab gets a
 * TabButton header with a live title label and a close button. Closing runs the editor's save and
 * removes the tab only when that save returns true. The tabFullTitles list holds a path for each
 * tab index and is kept in step by insertTab and remove. The JythonView passed to setParentPanel
 * supplies the editors and the frame, so it must be set before any tab change or default-tab
 * insertion.
 */
package cydevan.gui.scripts;

import cydevan.common.Software;
import cydevan.gui.util.CydevanRessource;
import cydevan.gui.util.Debug;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class TabbedPaneClose extends JTabbedPane implements ChangeListener {

	private JythonView view;
	/**
	 * Numbers default tabs; it is incremented before use, so the first is new1.py, and it never
	 * goes down, so names are not reused after closing.
	 */
	private int count;
	/**
	 * Paths at the same indices as the tabs: an entry is inserted at the tab's index and removed
	 * together with the tab.
	 */
	private ArrayList<String> tabFullTitles;
	/**
	 * Gray close icon shared by all headers; overIcon is the coloured one shown on rollover and
	 * press.
	 */
	private static final Icon regIcon = CydevanRessource.createImageIcon("close_gray.gif");
	private static final Icon overIcon = CydevanRessource.createImageIcon("close_color.gif");

	public TabbedPaneClose() {
		super();
		setTabLayoutPolicy(SCROLL_TAB_LAYOUT);
		tabFullTitles = new ArrayList<String>();
	}

	public void setParentPanel(JythonView view) {
		Debug.log("setParentPanel");
		this.view = view;
	}

	/**
	 * Tab 0 triggers a new default tab; any other index refreshes the frame title, the view's
	 * button status and focus from that tab's editor.
	 */
	public void stateChanged(ChangeEvent ce) {
		if (this.getSelectedIndex() == 0) {
			appendDefaultTab();
		}
		else {
			// Without a frame the title update is skipped, but the button status and focus are
			// still updated.
			if(view.getFrame() != null){
				view.getFrame().setTitle("Jython Script - "
						+ getSelectedTabFullTitle());
			}
			
			// Update menuButton
			JScrollPane jcp = (JScrollPane) ((JPanel) this.getComponentAt(this
					.getSelectedIndex())).getComponent(0);
			// Assumes the tab holds a JPanel whose first child is a JScrollPane viewing a
			// MyTextEditor; any other layout makes these casts throw ClassCastException.
			final MyTextEditor editor = (MyTextEditor) jcp.getViewport().getView();
			view.updateButtonStatus(editor.getButtonStatus());
			view.getEditor().requestFocus();
		}
	}

	/**
	 * Each insertion gets a TabButton header and a path built from the script folder plus the
	 * title; for example, "new3.py" at index 2 stores scriptPath/new3.py at index 2.
	 */
	public void insertTab(String title, Icon icon, Component component,
			String tip, int index) {
		super.insertTab(title, icon, component, tip, index);
		this.setTabComponentAt(index, new TabButton(this, title, icon));
		String fullpath = Software.getScriptPath() + File.separator + title;
		tabFullTitles.add(index, fullpath);
	}

	/**
	 * The view's editor is created before the component for index is fetched from the view, and
	 * the new tab is then selected.
	 */
	private void insertDefaultTab(int index) {
		count++;
		String title = "new" + count + ".py";
		view.createCompleteEditor();
		insertTab(title, null, view.getTabComponent(index), null, index);
		this.setSelectedIndex(index);
	}

	public void appendDefaultTab() {
		// The tab count is the index just past the last tab, so the new tab goes at the end.
		insertDefaultTab(getTabCount());
	}

	/**
	 * Tab 0 is never removed, and only views that are JTextPane instances are handled. The path
	 * entry, the view's editor and the tab are dropped together, and only when save returns true,
	 * so a declined or failed save keeps the tab.
	 */
	public void remove(int index) {
		if (index > 0) {
			JScrollPane jcp = (JScrollPane) ((JPanel) this
					.getComponentAt(index)).getComponent(0);
			Object obj = jcp.getViewport().getView();
			if (obj instanceof JTextPane) {
				MyTextEditor editor = (MyTextEditor) obj;
				// Yes saves the selected tab
				setSelectedIndex(index);
				if (editor.save(getTabTitle(index), view, false, false, false,
						null)) {
					tabFullTitles.remove(index);
					view.removeEditor(index);
					super.remove(index);
				}
			}
		}
	}

	/**
	 * Returns true for tab 0 or a non-text view, so saveAll passes over them. Otherwise the
	 * editor's result is returned, with the tab title, the full path, the question flag and
	 * allSave passed through.
	 */
	public boolean save(int index, boolean allSave, boolean question) {
		if (index > 0) {
			JScrollPane jcp = (JScrollPane) ((JPanel) this
					.getComponentAt(index)).getComponent(0);
			Object obj = jcp.getViewport().getView();
			if (obj instanceof JTextPane) {
				MyTextEditor editor = (MyTextEditor) obj;
				return editor.save(getTabTitle(index), view, true, question,
						allSave, getTabFullTitle(index));
			}
		}
		return true;
	}

	/**
	 * Visits tabs 1 to n-1, selecting each in turn; with 4 tabs it saves 1, 2 and 3, with allSave
	 * false, true and true. A failed save returns at once and leaves that tab selected, so the
	 * original selection is restored only when all saves succeed.
	 */
	public boolean saveAll(boolean question) {
		int nbTabs = getTabCount();
		int currentIndex = getSelectedIndex();
		boolean allSave = false;
		for (int i = 1; i < nbTabs; i++) {
			setSelectedIndex(i);
			if (!save(i, allSave, question)) {
				return false;
			}
			allSave = true;
		}
		setSelectedIndex(currentIndex);
		return true;
	}

	public String getTabFullTitle(int index) {
		return tabFullTitles.get(index);
	}

	public String getSelectedTabFullTitle() {
		return tabFullTitles.get(getSelectedIndex());
	}

	public void setTabFullTitle(int index, String title) {
		tabFullTitles.set(index, title);
	}

	/**
	 * Unlike setTabFullTitle, it also refreshes the frame title when there is a frame.
	 */
	public void setSelectedTabFullTitle(String title) {
		tabFullTitles.set(getSelectedIndex(), title);
		if(view.getFrame() != null){
			view.getFrame().setTitle("Jython Script - "
					+ getSelectedTabFullTitle());
		}
	}

	public String getTabTitle(int index) {
		return getTitleAt(index);
	}

	public String getSelectedTabTitle() {
		return getTitleAt(this.getSelectedIndex());
	}

	public void setSelectedTabTitle(String title) {
		setTitleAt(this.getSelectedIndex(), title);
	}
	
	
	/**
	 * Tab header: a title label plus a close button, or only an icon button when an icon is given.
	 */
	class TabButton extends JPanel implements ActionListener {
		private final JTabbedPane tabbedPane;

		public TabButton(final JTabbedPane tabbedPane, String title, 
				Icon icon) {
			super(new FlowLayout(FlowLayout.LEFT, 0, 0));
			
			this.tabbedPane = tabbedPane;
			setOpaque(false);

			// make JLabel read titles from JTabbedPane
			JLabel label = new JLabel() {
				// Reads the title live through this header's tab index, so setTitleAt changes
				// appear without rebuilding; returns null before the header is attached to a tab.
				public String getText() {
					int i = tabbedPane.indexOfTabComponent(TabButton.this);
					if (i != -1) {
						return tabbedPane.getTitleAt(i);
					}
					return null;
				}
			};			
			label.setBorder(BorderFactory.createEmptyBorder(5, 5, 0, 5));
			// Tabs with an icon show no label, only the button carrying that icon.
			if(icon == null){
				add(label);
			}

			// Change icon
			Icon regularIcon = regIcon;
			Icon rolloverIcon = overIcon;
			// A given icon replaces both close icons, so the button does not change on rollover.
			if(icon != null){
				regularIcon = icon;
				rolloverIcon = icon;
			}
			JButton button = new JButton(regularIcon);
			button.setBorder(BorderFactory.createEmptyBorder(5, 5, 0, 5));
			button.addActionListener(this);
			button.setBorderPainted(false);
			button.setContentAreaFilled(false);			
			button.setRolloverIcon(rolloverIcon);
			button.setPressedIcon(rolloverIcon);
			button.setPreferredSize(new Dimension(16, 16));
			add(button);
		}

		/**
		 * On tab 0 the button appends a new tab; on any other tab it asks the pane to remove it,
		 * which still depends on the save succeeding.
		 */
		public void actionPerformed(ActionEvent e) {
			int i = TabbedPaneClose.this.indexOfTabComponent(this);
			if (i != -1 && e.getSource() instanceof JButton) {
				if (i == 0) {
					((TabbedPaneClose) tabbedPane).appendDefaultTab();
				}
				else {
					if (tabbedPane.getTabCount() > 1)
						((TabbedPaneClose) tabbedPane).remove(i);
				}
			}

		}
	}
}
