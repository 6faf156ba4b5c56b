package cydevan.gui.util;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JTextField;

/**
 * Class permet de sp?cifier une qui respecte un format pr?cis<br>
 * L'objet sert comme filtre sur les JTexteField.<br>
 * <br>
 * Remarque : <br>
 * Deux constructeurs suppl?mentaie sont disponible en param?tre. <br>
 * il y indique la valeur par d?faut de JTextField ainsi que si le format permet
 * les/signes<br>
 * 
 */

public class TextFieldFormatFilter
  extends KeyAdapter
{

  // LE FORMAT DU TEXTFIELD

  /** le format est de type texte */
  public static final int           TEXT               = 0;

  /** le format est de type entier */
  public static final int           INTEGER            = 1;

  /** le format est de type float */
  public static final int           DECIMAL            = 2;

  /** le format est de type scientifique */
  public static final int           SCIENTIFIC         = 3;

  /** le format est de type de nombre f ou entier */
  public static final int           SCIENTIFIC_NUMBER  = 4;

  // LA SIGNE DU FORMAT DU TEXTFIELD (uniquement float, sci)

  /** le format est positif */
  public static final int           POSITIVE           = 0;

  /** le format all */
  public static final int           ALL                = 1;

  // LE SEPARATEUR DES DECIMALES
  public static final int           POINT              = 0;

  public static final int           COMMA              = 1;

  // VALLEURS UTILISATABEURES

  private String  vOld;                                    // la v de dep

  private int     format;                                  // le format du
                                                            // textfield

  private int     sign;                                    // la signe

  private char    defSep;

  private char    otherSep;

  /**
   * Constructeur du Filtreur pour les JTextField. On d?finie que le format est
   * positif.
   * 
   * @param format (INTEGER, DECIMAL, SCIENTIFIC, SCIENTIFIC_NUMBER)
   */
  public TextFieldFormatFilter(final int format)
  {
    this.format = format;
    sign = TextFieldFormatFilter.POSITIVE;
    defSep = '.';
    otherSep = ',';
    // SCIENTIFIC and SCIENTIFIC_NUMBER start from "0E0", TEXT from empty text, others from "0";
    // this value is restored if the first input is rejected.
    if (format == TextFieldFormatFilter.TEXT)
    {
      vOld = "";
    }
    else if (format == TextFieldFormatFilter.SCIENTIFIC)
    {
      vOld = "0E0";
    }
    else if (format == TextFieldFormatFilter.SCIENTIFIC_NUMBER)
    {
      vOld = "0E0";
    }
    else
    {
      vOld = "0";
    }
  }

  /**
   * Constructeur du Filtreur pour les JTextField.
   * 
   * @param format (INTEGER, DECIMAL, SCIENTIFIC, SCIENTIFIC_NUMBER)
   * @param validSigns (POSITIVE, ALL)
   */
  public TextFieldFormatFilter(final int format, final int validSigns)
  {
    this.format = format;
    defSep = '.';
    otherSep = ',';
    if (format == TextFieldFormatFilter.TEXT)
    {
      vOld = "";
    }
    else if (format == TextFieldFormatFilter.SCIENTIFIC)
    {
      vOld = "0E0";
    }
    else
    {
      vOld = "0";
    }
    // Any value other than 0 gives ALL.
    if (validSigns == 0)
    {
      sign = POSITIVE;
    }
    else
    {
      sign = ALL;
    }

  }

  /**
   * Constructeur du Filtreur pour les JTextField. L'Objet au format positif.
   * 
   * @param format (INTEGER, DECIMAL, SCIENTIFIC, SCIENTIFIC_NUMBER)
   * @param vDefo V par Defaut
   */
  public TextFieldFormatFilter(final int format, final String vDefo)
  {
    this.format = format;
    // The given default is what a rejected first input falls back to.
    vOld = vDefo;
    sign = POSITIVE;
    defSep = '.';
    otherSep = ',';
  }

  /**
   * Constructeur du Filtreur pour les JTextField.
   * 
   * @param format (INTEGER, DECIMAL, SCIENTIFIC, SCIENTIFIC_NUMBER)
   * @param vDefo V par Defaut
   * @param validSigns (POSITIVE, ALL)
   */
  public TextFieldFormatFilter(final int format, final String vDefo,
                               final int validSigns)
  {
    this.format = format;
    vOld = vDefo;
    defSep = '.';
    otherSep = ',';
    if (validSigns == 0)
    {
      sign = POSITIVE;
    }
    else
    {
      sign = ALL;
    }

  }

  /**
   * Constructeur du Filtreur pour les JTextField.
   * 
   * @param format (INTEGER, DECIMAL, SCIENTIFIC, SCIENTIFIC_NUMBER)
   * @param vDefo V par Defaut
   * @param validSigns (POSITIVE, ALL)
   * @param pointOrComma (POINT, COMMA)
   */
  public TextFieldFormatFilter(final int format, final String vDefo,  final int validSigns, final int pointOrComma)
  {
    this.format = format;
    vOld = vDefo;
    // Any value other than POINT selects the comma; the other separator is then rewritten to it
    // while typing.
    if (pointOrComma == POINT)
    {
      defSep = '.';
      otherSep = ',';
    }
    else
    {
      defSep = ',';
      otherSep = '.';
    }
    if (validSigns == 0)
    {
      sign = POSITIVE;
    }
    else
    {
      sign = ALL;
    }

  }

  /**
   * le contr?le de textfield
   * 
   */
  @Override
  public void keyReleased(final KeyEvent e)
  {
    // The event source must be a JTextField; the whole text is checked after each key, and empty
    // text passes every format.
    String text = ((JTextField) e.getSource()).getText();

    int pos = ((JTextField) e.getSource()).getCaretPosition();

    int dots = 0;

    int dotsApresE = 0;

    boolean ok = true;

    int e_nbr = 0;

    // TEXT, or any format value outside the constants, accepts any text.
    switch (format)
    {
      case INTEGER:
        // Only digits pass; a minus sign is rejected whatever the sign setting.
        for (int i = 0; i < text.length(); i++)
        {
          if (text.charAt(i) < '0' || text.charAt(i) > '9')
          {
            ok = false;
          }
        }
        break;
      case DECIMAL:
        for (int i = 0; i < text.length(); i++)
        {
          if (text.charAt(i) == otherSep)
          {
            // replace rewrites every occurrence and keeps the length, so index i stays valid and
            // later characters are already converted. With POINT, "1,5" becomes "1.5".
            text = text.replace(otherSep, defSep);
            ((JTextField) e.getSource()).setText(text);
          }

          if ((text.charAt(i) < '0' || text.charAt(i) > '9') && text.charAt(i) != defSep              
              && text.charAt(i) != '-')
          {          
            ok = false;
          }
          
          // A minus is allowed only as the first character and only when sign is ALL.
          if (text.charAt(i) == '-' && (i > 0 || sign == POSITIVE))
          {

            ok = false;
          }
          if (text.charAt(i) == defSep)
          {
            dots++;
          }

        }
        if (dots > 1)
        {
          ok = false;
        }
        break;
      case SCIENTIFIC:
        for (int i = 0; i < text.length(); i++)
        {
          if (text.charAt(i) == otherSep)
          {
            text = text.replace(otherSep, defSep);
            ((JTextField) e.getSource()).setText(text);
          }
          // Lower-case e is turned into E before the checks below, which only know E.
          if (text.charAt(i) == 'e')
          {
            text = text.replace('e', 'E');
            ((JTextField) e.getSource()).setText(text);
          }
          if ((text.charAt(i) < '0' || text.charAt(i) > '9') && text.charAt(i) != defSep && text.charAt(i) != 'E'
              && text.charAt(i) != '-')
          {
            ok = false;
          }
          // This also rejects a minus after E, so exponents stay non-negative.
          if (text.charAt(i) == '-' && (i > 0 || sign == POSITIVE))
          {
            
            ok = false;
          }
          if (text.charAt(i) == 'E')
          {
            e_nbr += 1;
          }
          // Separators are counted apart before and after E: "1.5E2.5" passes, "1.5.2" does not.
          if (text.charAt(i) == defSep)
          {
            if (e_nbr == 0)
            {
              dots++;
            }
            else
            {
              dotsApresE++;
            }

          }
        }
        if (dots > 1 || dotsApresE > 1)
        {
          ok = false;
        }
        if (e_nbr > 1)
        {
          ok = false;
        }

        // the second pass counts again from zero
        dots = 0;
        dotsApresE = 0;
        e_nbr = 0;
        for (int i = 0; i < text.length(); i++)
        {
          if (text.charAt(i) == otherSep)
          {
            text = text.replace(otherSep, defSep);
            ((JTextField) e.getSource()).setText(text);
          }
          if (text.charAt(i) == 'e')
          {
            text = text.replace('e', 'E');
            ((JTextField) e.getSource()).setText(text);
          }
          if ((text.charAt(i) < '0' || text.charAt(i) > '9') && text.charAt(i) != defSep && text.charAt(i) != 'E'
              && text.charAt(i) != '-')
          {
            ok = false;
          }
          if (text.charAt(i) == 'E')
          {
            e_nbr += 1;
          }
          if (text.charAt(i) == defSep)
          {
            if (e_nbr == 0)
            {
              dots++;
            }
            else
            {
              dotsApresE++;
            }

          }
        }
        if (dots > 1 || dotsApresE > 1)
        {
          ok = false;
        }
        if (e_nbr > 1)
        {
          ok = false;
        }
        break;
      // Same checks as SCIENTIFIC but without the minus rule, so minus signs pass anywhere and
      // whatever the sign setting.
      case SCIENTIFIC_NUMBER:
        for (int i = 0; i < text.length(); i++)
        {
          if (text.charAt(i) == otherSep)
          {
            text = text.replace(otherSep, defSep);
            ((JTextField) e.getSource()).setText(text);
          }
          if (text.charAt(i) == 'e')
          {
            text = text.replace('e', 'E');
            ((JTextField) e.getSource()).setText(text);
          }
          if ((text.charAt(i) < '0' || text.charAt(i) > '9') && text.charAt(i) != defSep && text.charAt(i) != 'E'
              && text.charAt(i) != '-')
          {
            ok = false;
          }
          if (text.charAt(i) == 'E')
          {
            e_nbr += 1;
          }
          if (text.charAt(i) == defSep)
          {
            if (e_nbr == 0)
            {
              dots++;
            }
            else
            {
              dotsApresE++;
            }

          }
        }
        if (dots > 1 || dotsApresE > 1)
        {
          ok = false;
        }
        if (e_nbr > 1)
        {
          ok = false;
        }
        break;
      case TEXT:
        break;
    }

    if (ok)
    {
      vOld = text;
    }
    else
    {
      ((JTextField) e.getSource()).setText(this.vOld);
      // The rejected key is taken to have added one character before the caret, so the caret goes
      // back one.
      pos -= 1;

    }

    // Re-read because setText may have changed the text; the restored text can be shorter than
    // pos, and setCaretPosition throws IllegalArgumentException outside 0..length.
    text = ((JTextField) e.getSource()).getText();
    if (pos < 0)
    {
      pos = 0;
    }
    else if (pos > text.length())
    {
      pos = text.length();
    }

    ((JTextField) e.getSource()).setCaretPosition(pos);

  }

  /**
   * remplir ? gauche ou ? droite d'une chaine de caract?re
   * 
   * @param in objet qu'il faut remplir
   * @param gaucheTrue true si c'est gauche, false si droite
   * @param charRemp charract?re de remplissage
   * @param maxT la taille maximale que l'on doit remplir
   * @return l'objet String rempli
   */
  public static String remplissageDeZone(final String in,
                                         final boolean gaucheTrue,
                                         final char charRemp,
                                         final int maxT)
  {
    String retour = "";
    String rem = "";
    StringBuffer tem = new StringBuffer();
    // Input at or above maxT is returned as is, never cut. Example: ("7", true, '0', 3) gives
    // "007".
    if (maxT <= in.length())
    {
      return in;
    }
    for (int i = 0; i < (maxT - in.length()); i++)
    {
      tem.append(String.valueOf(charRemp));
    }
    rem = tem.toString();
    if (gaucheTrue)
    {
      retour = rem + in;
    }
    else
    {
      retour = in + rem;
    }
    return retour;
  }

  public static final KeyAdapter getSCIENTIFIC_NUMBER()
  {
    // A new filter on each call, starting from "0E0"; its sign setting has no effect for this
    // format.
    return new TextFieldFormatFilter(SCIENTIFIC_NUMBER);
  }

}
