/*
 * Gives the editor the document passed in instead of a new one, and a view factory that draws
 * markers for blanks. Paragraph, section, component and icon elements get the standard Swing
 * views; any other element, such as the runs of text, gets InvisibleCharsView. That view paints
 * its text as usual and then marks spaces and tabs only while JythonModel's flag and its
 * container's "invisible chars" client property are both true.
 */
package cydevan.gui.scripts;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.Shape;

import javax.swing.JComponent;
import javax.swing.text.AbstractDocument;
import javax.swing.text.BadLocationException;
import javax.swing.text.BoxView;
import javax.swing.text.ComponentView;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.IconView;
import javax.swing.text.LabelView;
import javax.swing.text.ParagraphView;
import javax.swing.text.Position;
import javax.swing.text.Segment;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledEditorKit;
import javax.swing.text.View;
import javax.swing.text.ViewFactory;

/**
 * Editor kit of a script editor: installs its syntax document and, while JythonModel's
 * invisible-characters flag is on, marks spaces with a dot and tabs with an arrow.
 */
public class ExtendedEditorKit extends StyledEditorKit {

	private final MySyntaxDocument document;
	private final ViewFactory factory = new ExtendedViewFactory();

	public ExtendedEditorKit(MySyntaxDocument document) {
		this.document = document;
	}

	@Override
	public Document createDefaultDocument() {
		// Returns the same document instance on every call.
		return document;
	}

	@Override
	public ViewFactory getViewFactory() {
		return factory;
	}

	static class ExtendedViewFactory implements ViewFactory {
		public View create(Element elem) {
			String kind = elem.getName();
			if (AbstractDocument.ParagraphElementName.equals(kind))
				return new ParagraphView(elem);
			if (AbstractDocument.SectionElementName.equals(kind))
				return new BoxView(elem, View.Y_AXIS);
			if (StyleConstants.ComponentElementName.equals(kind))
				return new ComponentView(elem);
			if (StyleConstants.IconElementName.equals(kind))
				return new IconView(elem);
			return new InvisibleCharsView(elem);
		}
	}

	static class InvisibleCharsView extends LabelView {

		InvisibleCharsView(Element elem) {
			super(elem);
		}

		@Override
		public void paint(Graphics g, Shape a) {
			// The text is painted first so the markers lie on top of it.
			super.paint(g, a);
			Component c = getContainer();
			// A component that never sets the "invisible chars" property shows no markers even
			// with the global flag on.
			if (!JythonModel.getInvisibleChars() || !(c instanceof JComponent)
					|| !Boolean.TRUE.equals(((JComponent) c).getClientProperty("invisible chars")))
				return;
			int start = getStartOffset();
			Segment text = getText(start, getEndOffset());
			Rectangle alloc = a.getBounds();
			// Markers are drawn at the vertical middle of the view's allocation.
			int y = alloc.y + alloc.height / 2;
			g.setColor(Color.LIGHT_GRAY);
			for (int i = 0; i < text.count; i++) {
				// The Segment's characters start at its offset inside its array, not at index 0.
				char ch = text.array[text.offset + i];
				if (ch != ' ' && ch != '\t')
					continue;
				try {
					// The box of the single character at start+i, so a tab's box spans the full
					// width it expands to.
					Rectangle r = modelToView(start + i, Position.Bias.Forward, start + i + 1, Position.Bias.Backward, a)
							.getBounds();
					if (ch == ' ') {
						// A 2x2 dot at the centre of the box: a box at x 40, width 8 gives a dot
						// over x 43 and 44.
						g.fillRect(r.x + r.width / 2 - 1, y - 1, 2, 2);
					} else {
						// A line from 2 px inside the left edge to 2 px before the right one, with
						// two 3 px strokes as the arrowhead: x 0, width 32 gives a line from 2 to
						// 30.
						int x2 = r.x + r.width - 2;
						g.drawLine(r.x + 2, y, x2, y);
						g.drawLine(x2 - 3, y - 3, x2, y);
						g.drawLine(x2 - 3, y + 3, x2, y);
					}
				} catch (BadLocationException e) {
					// On a bad offset the rest of this view's blanks go unmarked; its text is
					// already painted.
					return;
				}
			}
		}
	}
}
