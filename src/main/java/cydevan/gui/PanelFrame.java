/*
 * Builds the application's single main window around a PanelView, sends every close through a
 * confirmation and cleanup path, and can print its content. getInstance(boolean, String[]) creates
 * the frame once and keeps it in a static field. The no-arg getInstance and exitCydevanApp later
 * read that field, so the creating call must come first. Exiting asks the user unless an update is
 * under way, deletes the tmp folder, lets open Jython scripts be saved, then disposes the frame
 * and ends the JVM.
 */
package cydevan.gui;

import cydevan.common.Software;
import cydevan.database.InfoDataBase;
import cydevan.gui.help.CydevanUpdateAutomatic;
import cydevan.gui.help.UpdateControl;
import cydevan.gui.menu.CydevanToolBar;
import cydevan.gui.scripts.JythonFrame;
import cydevan.gui.util.CydevanRessource;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.apache.log4j.Logger;

/**
 * PanelFrame permet de lancer un panelView dans une fenetre.
 * 
 */
public class PanelFrame extends JFrame implements Printable
{

    private static final long     serialVersionUID = -4015578643875499416L;

    private PanelView             panelView;

    private static PanelFrame     panelFrame       = null;

    public static final int       WIDTH            = 1020;

    public static final int       HEIGHT           = 700;

    private final static Logger   logger       = Logger.getLogger(PanelFrame.class);

    /**
     * Called from getInstance(boolean, String[]). PanelView.getInstance receives this frame and
     * the launch arguments, and its menu bar and a new tool bar on the north edge are installed
     * before the first pack.
     */
    protected PanelFrame(boolean mode64Bits, String[] args)
    {
        logger.debug("Creation Java View");
        this.panelView = PanelView.getInstance(this, mode64Bits, args);

        this.setContentPane(this.panelView);
        this.setJMenuBar(this.panelView.getMenuBar());
        this.panelView.add(new CydevanToolBar(), BorderLayout.NORTH);
        // Closing the window does nothing by itself, so every close goes through exitCydevan and
        // its confirmation.
        this.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);

        this.updateTitle();

        this.setIconImage(CydevanRessource.getCydevanIcon());
        this.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e)
            {
                // getInstance() returns the stored frame, which is this frame once the constructor
                // has returned and getInstance has saved it.
                PanelFrame.exitCydevan(getInstance());
            }
        });

        // The separator is hidden so that the first pack sizes the window without it; the tab
        // listener below reveals it later.
        this.panelView.getSeparatorPanel().setVisible(false);
        this.pack();

        // The automatic update check runs only when the software is not in online mode.
        if (!Software.isOnlineMode())
            CydevanUpdateAutomatic.checkUpdateAutomatic(false);

        this.panelView.getTabManager().addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(final ChangeEvent changeEvent)
            {
                // This acts only on the first tab change. The separator is shown, the frame is
                // repacked and then fixed at WIDTH by HEIGHT, 1020 by 700. Later changes find the
                // separator visible and do nothing.
                if (!PanelFrame.this.panelView.getSeparatorPanel().isVisible())
                {
                    PanelFrame.this.panelView.getSeparatorPanel().setVisible(true);
                    PanelFrame.this.pack();
                    PanelFrame.this.setSize(PanelFrame.WIDTH, PanelFrame.HEIGHT);
                }
            }
        });

        
        // The loaded classes are discarded; only their lookup matters, and a missing class leaves
        // startup unaffected.
        try
        {
            ClassLoader.getSystemClassLoader()
                            .loadClass("cydevan.gui.scripts.JythonFrame");

            ClassLoader.getSystemClassLoader()
                            .loadClass("cydevan.gui.scripts.JythonView");
        }
        catch (ClassNotFoundException classNotFoundException)
        {
            /* cas normal... si Jython n'est pas embarqué */
        }
        
        this.setVisible(true);
    }

    /**
     * Quitte cydevan ou non en interrogeant l'utilisateur.
     * 
     * @param parent
     *            la fenêtre parent
     */
    public static void exitCydevan(final Component parent)
    {
        // When tryToUpdate is set, the dialog is skipped and the answer counts as YES. Closing the
        // dialog returns CLOSED_OPTION, which, like NO, leaves the application running.
        int n = -1;
        if (UpdateControl.tryToUpdate)
            n = JOptionPane.YES_OPTION;
        else
            n = JOptionPane.showConfirmDialog(parent, "Do you want to exit?", "Exit", JOptionPane.YES_NO_OPTION);

        if (n == JOptionPane.YES_OPTION)
        {
            // System.exit runs only when the cleanup and script saving did not cancel the exit.
            if (exitCydevanApp())
                System.exit(0);
        }
    }

    /**
     * Returns false, leaving the frame open, when the user cancels the save of the scripts.
     */
    public static boolean exitCydevanApp()
    {
        String cydevanPath = Software.getCydevanPath();
        File tmpPath = new File(cydevanPath + File.separator + "tmp");
        // Failures while deleting tmp are only logged, and the exit carries on.
        if (tmpPath.exists())
        {
            try
            {
                PanelFrame.recursiveDelete(tmpPath, true);

            }
            catch (FileNotFoundException e)
            {
                logger.info("File Not Found Exception: " + tmpPath.getAbsoluteFile());
            }
            catch (IOException e)
            {
                logger.info("IOException: " + tmpPath.getAbsoluteFile());
            }

        }

        // then we have to ask to Jythonview if there are some unsaved changes
        if (!UpdateControl.tryToUpdate)
        {
            // During an update this check is skipped. saveAll(true) returning false aborts the
            // exit before the frame is disposed.
            if (JythonFrame.isInstanced() && !JythonFrame.getInstance(null)
                           .getJythonView()
                           .saveAll(true))
                return false;
        }
        PanelFrame.getInstance()
                  .dispose();
        return true;
    }

    public static void recursiveDelete(final File path, boolean deleteFirstPath) throws IOException,
            FileNotFoundException
    {
        // A missing path returns quietly. Children are deleted depth-first before their directory,
        // because File.delete fails on a non-empty directory.
        if (!path.exists())
            return;

        if (path.isDirectory())
        {
            File[] children = path.listFiles();

            // A null from listFiles is treated as no children; the directory delete that follows
            // may then fail and throw.
            for (int i = 0; children != null && i < children.length; i++)
            {
                PanelFrame.recursiveDelete(children[i], deleteFirstPath);

            }

            // The directory is now empty so delete it
            if (!path.delete())
                throw new IOException("No delete path '" + path.getAbsolutePath() + "'");

        }
        else
        {
            // File is a file so we can delete
            if (!path.delete())
            {
                // The first failed delete throws and stops the rest of the walk, leaving later
                // entries in place.
                throw new IOException("No delete file '" + path.getAbsolutePath() + "'");
            }
        }
    }

    public PanelView getPanelView()
    {
        return this.panelView;
    }

    @Override
    public int print(final Graphics graphics, final PageFormat pageFormat, final int page) throws PrinterException
    {
        // Everything fits on one page, so every index but 0 is refused.
        if (page != 0)
            return Printable.NO_SUCH_PAGE;

        Container cp = this.getContentPane();
        Dimension d = cp.getSize();

        // One factor for both axes keeps the proportions. For example, with content 1020 by 700
        // and an imageable area 468 by 648, the factor is min(0.459, 0.926) = 0.459, so the width
        // fills the page.
        double scaleFactor = Math.min(pageFormat.getImageableWidth() / d.width, pageFormat.getImageableHeight()
                / d.height);

        Graphics2D g2 = (Graphics2D) graphics;
        // Translating before scaling keeps the margin offset in unscaled page units.
        g2.translate(pageFormat.getImageableX(), pageFormat.getImageableY());
        g2.scale(scaleFactor, scaleFactor);
        cp.print(g2);
        return Printable.PAGE_EXISTS;
    }

    public static PanelFrame getInstance(boolean mode64Bits, String[] args)
    {
        // Only the first call builds the frame; later calls ignore their arguments and return the
        // same instance.
        if (panelFrame == null)
            panelFrame = new PanelFrame(mode64Bits, args);

        return panelFrame;
    }

    public static PanelFrame getInstance()
    {
        // Returns null until the creating getInstance has run.
        return panelFrame;
    }

    public void updateTitle()
    {
        // The title is the friendly version, " - ", then the database info. It is set once in the
        // constructor and reset whenever this method is called again.
        StringBuilder t = new StringBuilder();
        t.append(Software.getFriendlyVersion());
        t.append(" - ");
        t.append(InfoDataBase.getInfo());
        this.setTitle(t.toString());
    }

  
}
