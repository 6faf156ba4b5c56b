/*
 * Hosts an SsapView variable in an editor and turns its query results into new workspace
 * variables. makeEditorContent hands the area to the inherited menu manager, takes the edited
 * value and registers a listener on the view's control model. Each non-null result file is parsed
 * as a VOTable, wrapped in a VoListFiles, stored under a freshly made variable name and opened in
 * the area. The view is then laid out at 900 by 500 in the centre.
 */
package alvolio.cydevan.vo;

import cydevan.gui.model.parameter.data.VoListFiles;

import eu.lormenia.irap.ssap.SsapView;
import eu.lormenia.irap.ssap.request.RequestEvent;
import eu.lormenia.irap.ssap.request.RequestListener;

import alvolio.cydevan.VariablesUtilCydevan;
import alvolio.cydevan.util.CydevanVariableEditorComponent;
import alvolio.ia.gui.kernel.VariableSelection;
import alvolio.share.interpreter.InterpreterUtil;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.io.File;
import java.io.IOException;

import uk.ac.starlink.table.StarTable;
import uk.ac.starlink.table.StarTableFactory;
import uk.ac.starlink.table.TableFormatException;

/**
 * Display in HIPE the vo client of spectrum database.
 * 
 */
public class SsapViewer extends CydevanVariableEditorComponent<SsapView> {

    /**
     * Id version.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Static, so every instance shares it, and each call to makeEditorContent overwrites the
     * previous value.
     */
    private static SsapView view;

    /** {@inheritDoc} */
    @Override
    protected Class<SsapView> getVariableType() {
        return SsapView.class;
    }

    /** {@inheritDoc} */
    @Override
    public boolean isSingleton() {
        return true;
    }

    /** {@inheritDoc} */
    @Override
    protected boolean makeEditorContent() {
        manager.setArea(getArea());

        view = getValue();
        this.setName("SSAP Viewer");

        view.getControl().getModel().addFileListener(new RequestListener() {

            @Override
            public void newRequestResult(final RequestEvent event) {
                final File f = (File) event.getResult();
                // A null result means there is nothing to load, so no variable is created.
                if (f == null)
                    return;
                try {
                    // Passing "votable" as the handler name makes the factory parse the file as a
                    // VOTable instead of guessing the format.
                    StarTable table = (new StarTableFactory()).makeStarTable(f.getAbsolutePath(), "votable");
                    VoListFiles list = new VoListFiles(table, null);
                    String variableName = InterpreterUtil.makeVariableName("CydevanVo", "p");
                    VariablesUtilCydevan.addVariable(variableName, list);
                    getArea().open(new VariableSelection(variableName, list));
                } catch (TableFormatException e) {
                    // A parse or read failure is only printed, and no variable is added or opened.
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        });
        view.setPreferredSize(new Dimension(900, 500));
        add(view, BorderLayout.CENTER);
        return true;
    }
}
