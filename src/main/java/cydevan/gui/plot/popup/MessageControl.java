/*
 * Tracks message panels drawn on a layered pane. Each added panel is recorded in a list and put in
 * front on the pane, and removing it takes it out of both. Repaints go through repaintCat, which
 * repaints a single category when the pane is a MyLayeredPane and the whole pane otherwise.
 * refreshPopups drops each panel whose model is not marked persistent, then repaints the given
 * category.
 */
package cydevan.gui.plot.popup;

import cydevan.gui.util.MyLayeredPane;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLayeredPane;

public class MessageControl {

    /**
     * Mirrors the panels this class has put on layeredPane. getImages returns this live list, not
     * a copy.
     */
    private List<MessagePanel> images;

    private JLayeredPane layeredPane;

    public MessageControl(JLayeredPane layeredPane) {
        this.layeredPane = layeredPane;
        images = new ArrayList<MessagePanel>();
    }

    public void refreshPopups(int currentCat) {
        removeNonPersistentMessages();
        repaintCat(currentCat);
    }

    private void removeNonPersistentMessages() {
        // Panels are collected first and removed afterwards, because removing from images while
        // looping over it would throw ConcurrentModificationException. Each removal skips its own
        // repaint, and the caller repaints once.
        List<MessagePanel> toRemove = new ArrayList<MessagePanel>();
        for (MessagePanel messagePanel : images) {
            if (!messagePanel.getModel().isVisiblePersitent()) {
                toRemove.add(messagePanel);
            }
        }
        for (MessagePanel element : toRemove) {
            removeImagePanel(element, false, -1);
        }
    }

    public void removeAllMessages() {
        // This copies the list for the same reason as above. Nothing is repainted here, so callers
        // must repaint themselves.
        List<MessagePanel> toRemove = new ArrayList<MessagePanel>();
        for (MessagePanel messagePanel : images) {
            toRemove.add(messagePanel);
        }
        for (MessagePanel messagePanel : toRemove) {
            removeImagePanel(messagePanel, false, -1);
        }
    }

    /**
     *
     * @param text
     *            texte a afficher dans l'image panel
     * @param showImage
     *            si vrai affiche une croix pour fermer l'image panel
     * @param x
     *            localisation x (abscisse)
     * @param y
     *            localisation y (ordonnée)
     * @param xValue
     *            abscisse du message dans le graphe
     * @param yValue
     *            ordonnée du message dans le graphe
     * @param currentCat
     *            catégory de plot
     * @return le panneau image
     */
    public MessagePanel addImagePanel(String text, boolean showImage, int x,
            int y, double xValue, double yValue, int currentCat) {
        MessageModel model = new MessageModel(text, xValue, yValue,
                currentCat);
        MessagePanel imagePanel = new MessagePanel(this, model, showImage);
        imagePanel.setLocation(x, y);
        // The position is clamped so the panel stays inside the pane, but never below 0. For a
        // pane width of 500, an image width of 120 and x=450, 450+120 ≥ 500 gives newx=380. An
        // image wider than the pane gives newx=0, and y works the same way.
        int newx = x;
        int newy = y;
        Dimension myBufferedImageSize = imagePanel.getMyBufferedImageSize();
        Dimension size = layeredPane.getSize();
        if (x + myBufferedImageSize.getWidth() >= size.getWidth()) {
            newx = (int) (size.getWidth() - myBufferedImageSize.getWidth());
            newx = newx < 0 ? 0 : newx;
        }
        if (y + myBufferedImageSize.getHeight() >= size.getHeight()) {
            newy = (int) (size.getHeight() - myBufferedImageSize.getHeight());
            newy = newy < 0 ? 0 : newy;
        }
        imagePanel.setLocation(newx, newy);
        images.add(imagePanel);
        // Position 0 puts the new panel at the front of its layer.
        layeredPane.add(imagePanel, 0);
        repaintCat(currentCat);

        return imagePanel;
    }

    /**
     * cat is used only when repaint is true, which is why callers passing false give -1.
     */
    public void removeImagePanel(MessagePanel message, boolean repaint, int cat) {
        images.remove(message);
        layeredPane.remove(message);
        if (repaint) {
            repaintCat(cat);
        }
    }

    public JLayeredPane getLayeredPane() {
        return layeredPane;
    }

    public void repaintCat(int cat) {
        if (layeredPane instanceof MyLayeredPane) {
            MyLayeredPane mlp = (MyLayeredPane) layeredPane;
            mlp.repaintCat(cat);
        } else {
            layeredPane.repaint();
        }
    }

    public List<MessagePanel> getImages() {
        return images;
    }
}
