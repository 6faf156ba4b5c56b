/*
 * Event object carrying, besides its source, the CydevanModel, the identified table model and the
 * frame name given at construction; listeners read them back through the getters.
 */
package cydevan.gui.model.table;

import cydevan.common.CydevanModel;

import java.util.EventObject;

public class CydevanTableDisplayEvent extends EventObject {
	private static final long serialVersionUID = 1L;
	private CydevanModel cydevanModel;
	private String nameFrame;
	/**
	 * Transient, so serialization skips it and a deserialized event returns null from getModel.
	 */
	private transient ModelIdentifiedInterface model;

	/**
	 * @param source
	 */
	public CydevanTableDisplayEvent(Object source, CydevanModel cydevanModel, ModelIdentifiedInterface model, String nameFrame) {
		super(source);
		this.cydevanModel = cydevanModel;
		this.model = model;
		this.nameFrame = nameFrame;
	}
	
	public CydevanModel getCydevanModel() {
		return cydevanModel;
	}
	
	public ModelIdentifiedInterface getModel() {
		return model;
	}

	public String getNameFrame() {
		return nameFrame;
	}

}
