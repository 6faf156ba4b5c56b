/*
 * Enumerates units of frequency, wavelength, velocity, wavenumber, energy, flux and temperature,
 * each with a display symbol and a scale coefficient. toUnit turns a symbol into a constant,
 * ignoring case and falling back to UNKNOWN. The two list methods give the units offered for the x
 * axis, and isWaveLengthOrVelocity groups the length units with km/s.
 */
package cydevan.gui.util;

/**
 * Coefficients are sizes relative to the unit with coefficient 1 in each family: frequency to MHz,
 * wavelength to µm, energy to eV, flux to Jy, temperature to K. Example: 2 GHz × 1000 = 2000 MHz.
 */
public enum UNIT
{
  /**
   * Returned for any text toUnit does not recognise; neither list method's array contains it.
   */
  UNKNOWN("Unknow", 1d),
  THZ("THz", 1E06),
  GHZ("GHz", 1000.0),
  MHZ("MHz", 1d),
  KHZ("kHz", 0.001),
  HZ("Hz", 1e-06),
  /**
   * km/s has coefficient 1 and no other velocity unit shares its scale, so it forms a family of
   * its own.
   */
  KM_SEC_MOINS_1("km/s", 1d),
  ANGSTROM("Ångström", 0.0001),
  NANO_METER("nm", 0.001),
  MICRO_METER("µm", 1d),
  MM("mm", 1000.0),
  CM("cm", 10000.0),
  METER("m", 1E06),

  EV("eV", 1d),
  KEV("keV", 1000.0),
  MEV("MeV", 1E06),
  TEV("TeV", 1E09),
  PEV("PeV", 1E12),

  CM_MINUS_1("cm-1", 1d),
  JANSKY("Jy", 1d),
  M_JANSKY("mJy", 0.001),
  KELVIN("K", 1d),
  M_KELVIN("mK", 0.001);

  private final String valString;

  private final Double coeff;
  
  private UNIT(final String valString_, final Double coeff_)
  {
    valString = valString_;    
    coeff = coeff_;
  }
  
  public final String getValString()
  {
    return valString;
  }
  
  public Double getCoeff()
  {
    return coeff;
  }
  
  /**
   * Returns the symbol rather than the constant name, e.g. GHZ prints as "GHz".
   */
  @Override
  public String toString()
  {
    return valString; 
  }
  
  @SuppressWarnings("boxing")
  public static UNIT[] getXBandUnit()
  {
    // Builds a new array on each call, holding every unit except UNKNOWN and the flux and
    // temperature units; unlike getXValUnit it includes km/s.
    return new UNIT[] { THZ, GHZ, MHZ, KHZ, HZ, KM_SEC_MOINS_1,
      ANGSTROM, NANO_METER, MICRO_METER, MM, CM, METER,
      CM_MINUS_1,
      EV, KEV, MEV, TEV, PEV
    };


  }

  public static UNIT[] getXValUnit()
  {
    return new UNIT[] { THZ, GHZ, MHZ, KHZ, HZ,
      ANGSTROM, NANO_METER, MICRO_METER, MM, CM, METER,
      CM_MINUS_1,
      EV, KEV, MEV, TEV, PEV
    };

  }

  
  /**
   * Compares the whole string ignoring case, so "GHZ" and "ghz" both give GHZ; a null argument
   * throws NullPointerException.
   */
  public static UNIT toUnit(final String s_)
  {
    if (s_.equalsIgnoreCase("THz"))
    {
      return THZ;
    }
    if (s_.equalsIgnoreCase("Ghz"))
    {
      return GHZ;
    }
    if (s_.equalsIgnoreCase("MHz"))
    {
      return MHZ;
    }
    if (s_.equalsIgnoreCase("kHz"))
    {
      return KHZ;
    }
    if (s_.equalsIgnoreCase("Hz"))
    {
      return HZ;
    }
    if (s_.equalsIgnoreCase("Km/s"))
    {
      return KM_SEC_MOINS_1;
    }
    
    if (s_.equalsIgnoreCase("µm"))
    {
      return MICRO_METER;
    }
    if (s_.equalsIgnoreCase("mm"))
    {
      return MM;
    }
    if (s_.equalsIgnoreCase("cm"))
    {
      return CM;
    }
    
    if (s_.equalsIgnoreCase("m"))
    {
      return METER;
    }
    if (s_.equalsIgnoreCase("nm"))
    {
      return NANO_METER;
    }
    
    
    // Ångström is matched by the word ANGSTROM, not by its display symbol.
    if (s_.equalsIgnoreCase("ANGSTROM"))
    {
      return ANGSTROM;
    }

    if (s_.equalsIgnoreCase("cm-1"))
    {
      return CM_MINUS_1;
    }

    if (s_.equalsIgnoreCase("mJy"))
    {
      return M_JANSKY;
    }

    if (s_.equalsIgnoreCase("Jy"))
    {
      return JANSKY;
    }

    if (s_.equalsIgnoreCase("K"))
    {
      return KELVIN;
    }

    if (s_.equalsIgnoreCase("mK"))
    {
      return M_KELVIN;
    }

    if (s_.equalsIgnoreCase("eV"))
    {
      return EV;
    }

    if (s_.equalsIgnoreCase("keV"))
    {
      return KEV;
    }

    if (s_.equalsIgnoreCase("MeV"))
    {
      return MEV;
    }

    if (s_.equalsIgnoreCase("TeV"))
    {
      return TEV;
    }

    if (s_.equalsIgnoreCase("PeV"))
    {
      return PEV;
    }
    // Any other text, including an empty string, ends here.
    return UNKNOWN;
  }


  /**
   * True for the six length units and km/s; false for UNKNOWN and every frequency, energy,
   * wavenumber, flux and temperature unit.
   */
  public static boolean isWaveLengthOrVelocity(final UNIT u)
  {
    return u == ANGSTROM ||
      u == NANO_METER ||
      u == MICRO_METER ||
      u == MM ||
      u == CM ||
      u == METER ||
      u == KM_SEC_MOINS_1;
  }

}
