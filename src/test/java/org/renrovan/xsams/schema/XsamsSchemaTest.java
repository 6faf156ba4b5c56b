/*
 * Reads XSAMS data through JAXB and checks the bound objects. The sample file is read whole, its
 * id references must point at the very state and ion objects in the tree, and the whole tree must
 * compare and hash equal after a round trip and after clone. Single elements are read by declared
 * type and written back wrapped in a JAXBElement. These checks cover a list copied by clone, a
 * reference that has no target, and decimal and integer text in schema lexical forms.
 */
package org.renrovan.xsams.schema;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.namespace.QName;
import javax.xml.transform.stream.StreamSource;

import org.junit.jupiter.api.Test;

class XsamsSchemaTest {

    /**
     * The path is relative to the working directory, so the test must run from the project root.
     */
    private static final File SAMPLE = new File("src/main/home/database/renrovan/sample.xsams.xml");

    @Test
    void sampleReadsBackEqualAfterMarshalAndClone() throws Exception {
        JAXBContext context = JAXBContext.newInstance(XSAMSDataType.class);
        XSAMSDataType data = (XSAMSDataType) context.createUnmarshaller().unmarshal(SAMPLE);
        // Each get(0) relies on the order of atoms, isotopes, ions and transitions in the sample
        // file.
        AtomType carbon = data.getSpecies().getAtoms().getAtoms().get(0);
        AtomicIonType ion = carbon.getIsotopes().get(0).getIons().get(0);
        RadiativeTransitionType p1 = data.getProcesses().getRadiative().getRadiativeTransitions().get(0);
        assertEquals(ElementSymbolType.C, carbon.getChemicalElement().getElementSymbol());
        assertEquals(3, ion.getAtomicStates().size());
        // assertSame means the state and species references resolve to the same objects held in
        // the tree, not to copies.
        assertSame(ion.getAtomicStates().get(1), p1.getUpperStateRef());
        assertSame(ion, p1.getSpeciesRef());
        assertEquals(492160.651, p1.getEnergyWavelength().getFrequency().getValue().getValue());
        assertEquals(7.88e-8, p1.getProbabilities().get(0).getTransitionProbabilityA().getValue().getValue());

        StringWriter out = new StringWriter();
        context.createMarshaller().marshal(data, out);
        Object reread = context.createUnmarshaller().unmarshal(new StringReader(out.toString()));
        Object copy = data.clone();
        assertEquals(data, reread);
        assertEquals(data, copy);
        // The three objects collapse to one entry only if their hash codes agree as well as
        // equals.
        Set<Object> set = new HashSet<>(List.of(data, reread, copy));
        assertEquals(1, set.size());
    }

    @Test
    void transitionDocumentReadsBackEqual() throws Exception {
        JAXBContext context = JAXBContext.newInstance(RadiativeTransitionType.class);
        String doc = "<RadiativeTransition id=\"P9\" process=\"excitation\" methodRef=\"M1\">"
                + "<Comments>measured</Comments><SourceRef>B1</SourceRef><SourceRef>B2</SourceRef>"
                + "<EnergyWavelength><Wavenumber><Value units=\"1/cm\">16.41671</Value><Accuracy>0.00001</Accuracy>"
                + "</Wavenumber></EnergyWavelength><UpperStateRef>S1</UpperStateRef></RadiativeTransition>";
        // The declared type lets the element be read as RadiativeTransitionType whatever its name,
        // and getValue unwraps the JAXBElement.
        RadiativeTransitionType t = context.createUnmarshaller()
                .unmarshal(new StreamSource(new StringReader(doc)), RadiativeTransitionType.class).getValue();
        assertEquals(TransitionType.EXCITATION, t.getProcess());
        assertEquals(List.of("B1", "B2"), t.getSourceRefs());
        // No element in this document has the id S1, so the reference reads as null.
        assertNull(t.getUpperStateRef());

        StringWriter out = new StringWriter();
        // The bare type carries no element name, so a JAXBElement supplies the root name
        // RadiativeTransition.
        context.createMarshaller().marshal(new JAXBElement<>(new QName("RadiativeTransition"),
                RadiativeTransitionType.class, t), out);
        RadiativeTransitionType reread = context.createUnmarshaller()
                .unmarshal(new StreamSource(new StringReader(out.toString())), RadiativeTransitionType.class).getValue();
        RadiativeTransitionType copy = (RadiativeTransitionType) t.clone();
        assertEquals(t, reread);
        assertEquals(t, copy);
        assertEquals(t.hashCode(), reread.hashCode());
        // The original stays unequal after the copy's list grows, which shows that clone gave the
        // copy its own list.
        copy.getSourceRefs().add("B3");
        assertNotEquals(t, copy);
    }

    @Test
    void decimalsAndIntegersReadAndWriteAsTheSchemaTypes() throws Exception {
        JAXBContext context = JAXBContext.newInstance(LSCouplingType.class);
        // The input uses an exponent for S, spaces and a plus sign around Multiplicity, and a
        // blank Seniority.
        String doc = "<LS><L><Value>1</Value></L><S>1e-4</S><Multiplicity> +3 </Multiplicity><Seniority> </Seniority></LS>";
        LSCouplingType ls = context.createUnmarshaller()
                .unmarshal(new StreamSource(new StringReader(doc)), LSCouplingType.class).getValue();
        // " +3 " is trimmed and parsed as 3, while the blank Seniority gives null instead of an
        // error.
        assertEquals(Integer.valueOf(3), ls.getMultiplicity());
        assertNull(ls.getSeniority());
        StringWriter out = new StringWriter();
        context.createMarshaller().marshal(new JAXBElement<>(new QName("LS"), LSCouplingType.class, ls), out);
        // 1e-4 is written back in plain decimal form, and the output is passed as the failure
        // message.
        assertTrue(out.toString().contains("<S>0.0001</S>"), out.toString());
    }
}
