/*
 * setText shows only the file-name part of a path, cut to the character limit with "...", while
 * the tooltip keeps the full name.
 */
package cydevan.gui.util;

import java.io.File;

import javax.swing.JButton;

public class MyTelescopeButton
  extends JButton
{
  private static final long serialVersionUID = -7835829885371784432L;
  private int               limit;

  public MyTelescopeButton(final String text)
  {
    this(text, 0);
  }

  public MyTelescopeButton(final String text, final int limit)
  {
    super(text);

    this.limit = limit;
    // A limit of 4 or less turns shortening off.
    if (limit <= 4) this.limit = 0;

    if (this.limit <= 0 || text.length() <= this.limit) super.setToolTipText(text);
    else setText(text);
  }

  @Override
  public void setText(final String retext)
  {
    String text = new File(retext).getName();
    super.setToolTipText(text);

    if (limit <= 0 || text.length() <= limit)
    {
      super.setText(text);
    }
    else
    {
      // Example: limit 10 and "observation.fits" give "observa...", so the shown text is exactly
      // as long as the limit.
      text = text.substring(0, limit - 3) + "...";
      super.setText(text);
    }

  }
}
