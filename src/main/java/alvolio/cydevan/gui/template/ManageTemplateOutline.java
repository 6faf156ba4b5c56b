package alvolio.cydevan.gui.template;

import alvolio.ia.gui.apps.components.outline.ObjectOutline;
import alvolio.ia.gui.kernel.VariableSelection;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Classe qui gere la fenetre Outline
 *
 */
public class ManageTemplateOutline extends ObjectOutline {

	/**
	 * Ajoute un Composant a la fenetre Outline
	 * @return JComponent
	 */
	@Override
	protected JComponent getExtraComponent() {
		JLabel label = new JLabel("coucou");
		JPanel panel = new JPanel();
		panel.add(label);
		return panel;
	}

	/**
	 * Donne les informations concernant l'objet selectionne
	 * @return Object[][] 
	 */
	@Override
	protected Object[][] getExtraTableInfo() {
		/* On recupere l'objet selectionne et on le met en parametre
		 */
		Object var = ((VariableSelection)getSelection()).getValue();
		// The selection must be a VariableSelection with a non-null value, or this throws. The
		// table gets a single row holding the value's toString.
		String string = var.toString();
		return new Object[][] {
				{"string", string}
		};
	}


}
