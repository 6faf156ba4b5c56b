/*
 * Maps chemical element symbols between XSAMS text and Java constants. Single-letter constants
 * such as H or C carry no annotation, because JAXB writes the constant name itself. Each
 * two-letter constant carries an XmlEnumValue with the mixed-case form the schema uses, such as
 * "He" for HE. value() rebuilds that same text from the constant name.
 */
package org.renrovan.xsams.schema;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * The symbol of a chemical element, as written in XSAMS (H, He, ...).
 */
@XmlType(name = "ElementSymbolType")
@XmlEnum
public enum ElementSymbolType {

    /**
     * Declaration order sets ordinal() and the order of values(), so inserting or reordering
     * constants changes both for any code that relies on them.
     */
    H, @XmlEnumValue("He") HE, @XmlEnumValue("Li") LI, @XmlEnumValue("Be") BE, B, C,
    N, O, F, @XmlEnumValue("Ne") NE, @XmlEnumValue("Na") NA, @XmlEnumValue("Mg") MG,
    @XmlEnumValue("Al") AL, @XmlEnumValue("Si") SI, P, S, @XmlEnumValue("Cl") CL, @XmlEnumValue("Ar") AR,
    K, @XmlEnumValue("Ca") CA, @XmlEnumValue("Sc") SC, @XmlEnumValue("Ti") TI, V, @XmlEnumValue("Cr") CR,
    @XmlEnumValue("Mn") MN, @XmlEnumValue("Fe") FE, @XmlEnumValue("Co") CO, @XmlEnumValue("Ni") NI, @XmlEnumValue("Cu") CU, @XmlEnumValue("Zn") ZN,
    @XmlEnumValue("Ga") GA, @XmlEnumValue("Ge") GE, @XmlEnumValue("As") AS, @XmlEnumValue("Se") SE, @XmlEnumValue("Br") BR, @XmlEnumValue("Kr") KR,
    @XmlEnumValue("Rb") RB, @XmlEnumValue("Sr") SR, Y, @XmlEnumValue("Zr") ZR, @XmlEnumValue("Nb") NB, @XmlEnumValue("Mo") MO,
    @XmlEnumValue("Tc") TC, @XmlEnumValue("Ru") RU, @XmlEnumValue("Rh") RH, @XmlEnumValue("Pd") PD, @XmlEnumValue("Ag") AG, @XmlEnumValue("Cd") CD,
    @XmlEnumValue("In") IN, @XmlEnumValue("Sn") SN, @XmlEnumValue("Sb") SB, @XmlEnumValue("Te") TE, I, @XmlEnumValue("Xe") XE,
    @XmlEnumValue("Cs") CS, @XmlEnumValue("Ba") BA, @XmlEnumValue("La") LA, @XmlEnumValue("Ce") CE, @XmlEnumValue("Pr") PR, @XmlEnumValue("Nd") ND,
    @XmlEnumValue("Pm") PM, @XmlEnumValue("Sm") SM, @XmlEnumValue("Eu") EU, @XmlEnumValue("Gd") GD, @XmlEnumValue("Tb") TB, @XmlEnumValue("Dy") DY,
    @XmlEnumValue("Ho") HO, @XmlEnumValue("Er") ER, @XmlEnumValue("Tm") TM, @XmlEnumValue("Yb") YB, @XmlEnumValue("Lu") LU, @XmlEnumValue("Hf") HF,
    @XmlEnumValue("Ta") TA, W, @XmlEnumValue("Re") RE, @XmlEnumValue("Os") OS, @XmlEnumValue("Ir") IR, @XmlEnumValue("Pt") PT,
    @XmlEnumValue("Au") AU, @XmlEnumValue("Hg") HG, @XmlEnumValue("Tl") TL, @XmlEnumValue("Pb") PB, @XmlEnumValue("Bi") BI, @XmlEnumValue("Po") PO,
    @XmlEnumValue("At") AT, @XmlEnumValue("Rn") RN, @XmlEnumValue("Fr") FR, @XmlEnumValue("Ra") RA, @XmlEnumValue("Ac") AC, @XmlEnumValue("Th") TH,
    @XmlEnumValue("Pa") PA, U, @XmlEnumValue("Np") NP, @XmlEnumValue("Pu") PU, @XmlEnumValue("Am") AM, @XmlEnumValue("Cm") CM,
    @XmlEnumValue("Bk") BK, @XmlEnumValue("Cf") CF, @XmlEnumValue("Es") ES, @XmlEnumValue("Fm") FM, @XmlEnumValue("Md") MD, @XmlEnumValue("No") NO,
    @XmlEnumValue("Lr") LR, @XmlEnumValue("Rf") RF, @XmlEnumValue("Db") DB, @XmlEnumValue("Sg") SG, @XmlEnumValue("Bh") BH, @XmlEnumValue("Hs") HS,
    @XmlEnumValue("Mt") MT, @XmlEnumValue("Ds") DS, @XmlEnumValue("Rg") RG, @XmlEnumValue("Cn") CN, @XmlEnumValue("Nh") NH, @XmlEnumValue("Fl") FL,
    @XmlEnumValue("Mc") MC, @XmlEnumValue("Lv") LV, @XmlEnumValue("Ts") TS, @XmlEnumValue("Og") OG;

    /** The symbol as written, such as "He". */
    public String value() {
        // Keeps the first letter of the name and lowercases the rest: MG gives "M" + "g" = "Mg",
        // and a one-letter name such as H gives "H" plus an empty rest. This matches the
        // XmlEnumValue text of each annotated constant. Renaming a constant away from that pattern
        // would make value() disagree with the XML form.
        return name().charAt(0) + name().substring(1).toLowerCase();
    }
}
