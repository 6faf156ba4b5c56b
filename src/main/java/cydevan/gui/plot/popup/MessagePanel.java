/*
 * Draws a plot note as a rotated image and lets the user move, edit or close it. buildImage
 * renders the model's text with a JTextPane, rotates the result into its bounding box and sizes
 * the panel to fit. paintComponent draws that image and, when enabled, a close cross. One mouse
 * adapter shares dragStart between the press and drag events, and it also handles the close click
 * and the double-click that opens the edit dialog. The dialog calls editMessage to redraw the note
 * after its model changes.
 */
package cydevan.gui.plot.popup;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

/**
 * A note on a plot: the model's styled text drawn as an image, turned by its angle. A cross in the
 * top right corner removes it, a double-click edits it, a drag moves it.
 */
public class MessagePanel extends JPanel {

	private static final long serialVersionUID = 1L;

	/**
	 * This is the side in pixels of the top-right square that counts as the close cross.
	 */
	private static final int CROSS = 9;

	private final MessageControl control;

	private final MessageModel model;

	private final boolean cross;

	/**
	 * This holds the rotated rendering; buildImage replaces it, and both painting and sizing read
	 * it.
	 */
	private BufferedImage image;

	/**
	 * This is the press point in panel coordinates.
	 */
	private Point dragStart;

	public MessagePanel(MessageControl control, MessageModel model, boolean cross) {
		this.control = control;
		this.model = model;
		this.cross = cross;
		// The panel is transparent, so the corners of a rotated image show the plot underneath.
		setOpaque(false);
		// The image must exist before the first paint or size query.
		buildImage();
		MouseAdapter mouse = new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent e) {
				dragStart = e.getPoint();
			}

			@Override
			public void mouseDragged(MouseEvent e) {
				Point location = getLocation();
				// The panel moves by how far the mouse went from the press point. For example,
				// location (100,50), press (10,10) and drag (15,12) give (105,52). The panel then
				// moves under the mouse, so the press point stays under the cursor.
				setLocation(location.x + e.getX() - dragStart.x, location.y + e.getY() - dragStart.y);
			}

			@Override
			public void mouseClicked(MouseEvent e) {
				// With width 80, a click at x ≥ 71 and y ≤ 9 closes the note. A single click is
				// enough, and it wins over a double-click.
				if (MessagePanel.this.cross && e.getX() >= getWidth() - CROSS && e.getY() <= CROSS) {
					MessagePanel.this.control.removeImagePanel(MessagePanel.this, true, MessagePanel.this.model.getCurrentSpectrum());
				} else if (e.getClickCount() == 2 && MessagePanel.this.model.isEditAllowed()) {
					Window window = SwingUtilities.getWindowAncestor(MessagePanel.this);
					// The dialog's owner is the enclosing frame, or null when the window is not a
					// JFrame.
					new MessageEditDialog(window instanceof JFrame ? (JFrame) window : null, MessagePanel.this).setVisible(true);
				}
			}
		};
		addMouseListener(mouse);
		addMouseMotionListener(mouse);
	}

	public MessageModel getModel() {
		return model;
	}

	public Dimension getMyBufferedImageSize() {
		return new Dimension(image.getWidth(), image.getHeight());
	}

	/**
	 * Redraws the note from its model.
	 */
	public void editMessage() {
		buildImage();
		revalidate();
		repaint();
	}

	private void buildImage() {
		JTextPane pane;
		// A stored styled document is used as is, keeping its styles for each character. Otherwise
		// the plain message is given one style across its full length.
		if (model.getDoc() != null) {
			pane = new JTextPane((StyledDocument) model.getDoc());
		} else {
			pane = new JTextPane();
			pane.setText(model.getMessage());
			SimpleAttributeSet attributes = new SimpleAttributeSet();
			StyleConstants.setFontFamily(attributes, model.getFontname());
			StyleConstants.setFontSize(attributes, model.getFontSize());
			StyleConstants.setBold(attributes, model.isBold());
			StyleConstants.setItalic(attributes, model.isItalic());
			StyleConstants.setForeground(attributes, model.getColor());
			pane.getStyledDocument().setCharacterAttributes(0, model.getMessage().length(), attributes, false);
			pane.setFont(new Font(model.getFontname(), Font.PLAIN, model.getFontSize()));
		}
		float[] bg = model.getBgColor().getRGBColorComponents(null);
		// The background keeps the model's RGB and uses its transparency as the float alpha.
		pane.setBackground(new Color(bg[0], bg[1], bg[2], model.getTransparency()));
		pane.setOpaque(true);
		Dimension size = pane.getPreferredSize();
		pane.setSize(size);
		// Math.max(1, …) keeps an empty text from asking BufferedImage for a zero size, which it
		// does not accept.
		BufferedImage text = new BufferedImage(Math.max(1, size.width), Math.max(1, size.height), BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = text.createGraphics();
		pane.paint(g);
		g.dispose();

		double angle = Math.toRadians(model.getCurrentAngle());
		double sin = Math.abs(Math.sin(angle));
		double cos = Math.abs(Math.cos(angle));
		// This is the bounding box of the rotated text: 100×20 at 90° gives 20×100, and at 45°
		// gives 85×85.
		int w = (int) Math.round(text.getWidth() * cos + text.getHeight() * sin);
		int h = (int) Math.round(text.getWidth() * sin + text.getHeight() * cos);
		image = new BufferedImage(Math.max(1, w), Math.max(1, h), BufferedImage.TYPE_INT_ARGB);
		g = image.createGraphics();
		g.translate(w / 2.0, h / 2.0);
		// Rotating by -angle about the centre turns positive angles counter-clockwise on screen,
		// where y points down.
		g.rotate(-angle);
		g.drawImage(text, -text.getWidth() / 2, -text.getHeight() / 2, null);
		g.dispose();
		// The panel follows the image size, so layout and the cross position track the rotation.
		setSize(getMyBufferedImageSize());
		setPreferredSize(getMyBufferedImageSize());
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		g.drawImage(image, 0, 0, null);
		if (cross) {
			int x = getWidth() - CROSS;
			g.setColor(Color.GRAY);
			// The cross is drawn after the image so it stays on top, inset by 1 px in the CROSS
			// square.
			g.drawLine(x + 1, 1, getWidth() - 2, CROSS - 2);
			g.drawLine(x + 1, CROSS - 2, getWidth() - 2, 1);
		}
	}
}
