/*
 * Names each CML element class through one factory method, and each method returns a new empty
 * instance from the no-argument constructor. JAXB reads the return types of this registry's
 * methods to learn which classes the package binds. That set decides which children of a
 * container's lax list become objects and which stay DOM elements. A new element class therefore
 * needs a method here to be reached from the registry.
 */
package org.cylator.schema;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * Factory of the CML elements, so that {@code JAXBContext.newInstance("org.cylator.schema")} knows
 * them all and a link's children are read as objects.
 */
@XmlRegistry
public class ObjectFactory {

    public Peak createPeak() {
        return new Peak();
    }

    public Link createLink() {
        return new Link();
    }

    public Atom createAtom() {
        return new Atom();
    }

    public MetadataList createMetadataList() {
        return new MetadataList();
    }

    public Bond createBond() {
        return new Bond();
    }

    public Molecule createMolecule() {
        return new Molecule();
    }

    public PeakStructure createPeakStructure() {
        return new PeakStructure();
    }

    public Name createName() {
        return new Name();
    }

    public Label createLabel() {
        return new Label();
    }

    public Array createArray() {
        return new Array();
    }

    public Matrix createMatrix() {
        return new Matrix();
    }

    public Scalar createScalar() {
        return new Scalar();
    }

    public AtomParity createAtomParity() {
        return new AtomParity();
    }

    public Electron createElectron() {
        return new Electron();
    }

    public Vector3 createVector3() {
        return new Vector3();
    }

    public AtomType createAtomType() {
        return new AtomType();
    }

    public Particle createParticle() {
        return new Particle();
    }
}
