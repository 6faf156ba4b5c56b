/*
 * Reads CML peak and link documents through JAXB and checks that the bound objects compare equal,
 * and hash equal, after a marshal-and-unmarshal round trip and after clone. It also checks that a
 * change to a cloned atom makes it unequal to the original.
 */
package org.cylator.schema;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.xml.bind.JAXBContext;

import org.junit.jupiter.api.Test;

class CmlSchemaTest {

    /**
     * The atom's children are read back by position, so the name must stay first and the scalar
     * second.
     */
    private static final String PEAK = "<peak xmlns=\"http://www.xml-cml.org/schema\" id=\"p1\" xValue=\"492160.651\""
            + " xUnits=\"MHz\" atomRefs=\"a1\"><atom id=\"a1\" elementType=\"C\" formalCharge=\"0\"><name>carbon</name>"
            + "<scalar units=\"K\">23.62</scalar></atom></peak>";

    /**
     * A fresh marshaller writes the object to text and a fresh unmarshaller from the same context
     * reads it back, so the result is a separate object graph to compare.
     */
    private static Object roundTrip(JAXBContext context, Object o) throws Exception {
        StringWriter out = new StringWriter();
        context.createMarshaller().marshal(o, out);
        return context.createUnmarshaller().unmarshal(new StringReader(out.toString()));
    }

    @Test
    void peakReadsBackEqualAfterMarshalAndClone() throws Exception {
        // Only three classes are listed, so the test relies on JAXB reaching Name and Scalar
        // through their references from these classes.
        JAXBContext context = JAXBContext.newInstance(Peak.class, Link.class, Atom.class);
        Peak peak = (Peak) context.createUnmarshaller().unmarshal(new StringReader(PEAK));
        Atom atom = (Atom) peak.getAtomsAndBondsAndMolecules().get(0);
        assertEquals(492160.651, peak.getXValue());
        // The atomRefs attribute is a whitespace-separated list, so "a1" reads as a one-element
        // list.
        assertEquals(List.of("a1"), peak.getAtomRefs());
        assertEquals(Integer.valueOf(0), atom.getFormalCharge());
        assertEquals("carbon", ((Name) atom.getNamesAndLabelsAndAtomTypes().get(0)).getValue());
        assertEquals("K", ((Scalar) atom.getNamesAndLabelsAndAtomTypes().get(1)).getUnits());

        Object reread = roundTrip(context, peak);
        Object copy = peak.clone();
        assertEquals(peak, reread);
        assertEquals(peak, copy);
        // The set lookup succeeds only if the reread peak's hashCode agrees with the original's,
        // and adding the clone must leave the size at one.
        Set<Object> set = new HashSet<>(List.of(peak));
        assertTrue(set.contains(reread));
        set.add(copy);
        assertEquals(1, set.size());

        // The charge is set on the clone only, so the inequality shows that equals compares
        // formalCharge and that the clone does not share the field.
        Atom changed = (Atom) atom.clone();
        changed.setFormalCharge(1);
        assertNotEquals(atom, changed);
        // A Label carrying the same text must not equal the Name, so equals must tell the classes
        // apart.
        Label label = new Label();
        label.value = "carbon";
        assertNotEquals(atom.getNamesAndLabelsAndAtomTypes().get(0), label);
    }

    @Test
    void linkChildIsBoundThroughThePackageContext() throws Exception {
        // The context is built from the package name, and the link's atom child must still be
        // bound to Atom.
        JAXBContext context = JAXBContext.newInstance("org.cylator.schema");
        Link link = (Link) context.createUnmarshaller().unmarshal(new StringReader(
                "<link xmlns=\"http://www.xml-cml.org/schema\" id=\"l1\" linkType=\"arc\" toSet=\"a1 a2\">"
                        + "<atom id=\"a1\" elementType=\"O\"/></link>"));
        assertEquals(LinkTypeType.ARC, link.getLinkType());
        assertEquals(List.of("a1", "a2"), link.getToSets());
        // The atom under the link lands in the wildcard list read by getAnies, not in a typed
        // property.
        assertEquals("O", ((Atom) link.getAnies().get(0)).getElementType());
        assertEquals(link, roundTrip(context, link));
        assertEquals(link, link.clone());
        // Equal clones must also give equal hash codes.
        assertEquals(link.hashCode(), link.clone().hashCode());
    }
}
