package cydevan.gui.model.parameter.lteradexcomponent;

import cydevan.cassisd.model.synthetic.ObtetecModel;
import cydevan.common.ComponentDescription;
import cydevan.common.MoleculeDescription;
import cydevan.common.OBTETECMolecules;
import cydevan.gui.model.table.ModelChangedEvent;
import cydevan.gui.model.table.ModelListener;
import cydevan.gui.template.AppendTemplateEvent;
import cydevan.gui.template.AppendTemplateListenerImpl;
import cydevan.gui.template.JComboBoxTemplate;
import cydevan.template.SqlTemplateManager;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JTable;

import obtetec.PartnerModel;

/**
 * Keeps the component tabs in step with their model; adds and removes components, fills a
 * component from a template, opens the collision dialog of a species.
 */
public class EmAbTabbedPanelControl implements ModelListener {

	private EmAbTabbedPanelModel model;
	private final EmAbTabbedPanelView view;

	public EmAbTabbedPanelControl(EmAbTabbedPanelModel model, EmAbTabbedPanelView view) {
		this.model = model;
		this.view = view;
		model.addModelListener(this);
	}

	public EmAbTabbedPanelModel getModel() {
		return model;
	}

	/**
	 * Shows the components of another model.
	 */
	public void setModel(EmAbTabbedPanelModel model) {
		this.model.removeModelListener(this);
		this.model = model;
		model.addModelListener(this);
		view.refresh();
	}

	@Override
	public void dataChanged(ModelChangedEvent event) {
		if ("components".equals(event.getSource())) {
			view.refresh();
		}
	}

	/**
	 * Removes the component of the selected tab; the last one stays.
	 */
	public void removeSelectedComponent() {
		ComponentDescription component = view.getSelectedComponent();
		if (component != null && model.getComponents().size() > 1) {
			model.removeComponent(component);
		}
	}

	/**
	 * An item of a component's template box: a template adds its species to the component; "Save
	 * Template" opens the template manager with the component's species, "Template Manager"
	 * without.
	 */
	public void templateSelected(ComponentDescription component, String item) {
		if (JComboBoxTemplate.SAVE_TEMPLATE.equals(item) || JComboBoxTemplate.TEMPLATE_MANAGER.equals(item)) {
			List<MoleculeDescription> molecules = JComboBoxTemplate.SAVE_TEMPLATE.equals(item)
					? component.getMoleculeList() : new ArrayList<MoleculeDescription>();
			new AppendTemplateListenerImpl().appendTemplateClicked(new AppendTemplateEvent(view, molecules, view));
		} else if (!JComboBoxTemplate.TEMPLATE.equals(item) && !JComboBoxTemplate.OPERATIONS_TEMPLATE.equals(item)) {
			for (MoleculeDescription molecule : SqlTemplateManager.getInstance().getTemplateMolecules(item)) {
				component.addAMolecule(molecule);
			}
		}
	}

	/**
	 * Opens the collision file and partner densities of a species; the table shows them once the
	 * dialog closes.
	 */
	public void collisionClicked(MoleculeDescription molecule, JTable table) {
		List<String> files = OBTETECMolecules.cydevanNameToMoleFile(molecule.getName());
		List<PartnerModel> partners = new ArrayList<PartnerModel>();
		String defaultCollision = OBTETECMolecules.getCollisionParDefault(molecule.getName());
		if ("-yes-".equals(molecule.getCollision()) && defaultCollision != null) {
			partners = ObtetecModel.getPartnersFromCollision(defaultCollision);
		}
		OBTETECPartnerDialog dialog = OBTETECPartnerDialog.getInstance(JOptionPane.getFrameForComponent(view), molecule,
				partners, files == null ? new ArrayList<String>() : new ArrayList<String>(files));
		dialog.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosed(WindowEvent e) {
				table.repaint();
			}
		});
		dialog.setLocationRelativeTo(view);
		dialog.setVisible(true);
	}
}
