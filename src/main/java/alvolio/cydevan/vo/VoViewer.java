/*
 * Hosts a VoListFiles variable in an editor and gives it a loader that turns a chosen path into a
 * Spectrum1d workspace variable. loadData uses the path as a local file if one exists, otherwise
 * it downloads it, giving up silently when that yields null. The file is read into a
 * CydevanSpectrum, cut to a CommentedSpectrum over its own minimum-to-maximum frequency range,
 * converted and added under a new name. The list is then laid out at 900 by 500 in the centre.
 */
package alvolio.cydevan.vo;

import cydevan.cassisd.model.FileModel;
import cydevan.common.CommentedSpectrum;
import cydevan.common.CydevanException;
import cydevan.common.CydevanSpectrum;
import cydevan.file.FileReaderCydevan;
import cydevan.gui.model.parameter.data.LoadVoDataInterface;
import cydevan.gui.model.parameter.data.VoListFiles;
import cydevan.gui.util.FileUtils;

import alvolio.cydevan.VariablesUtilCydevan;
import alvolio.cydevan.gui.util.CydevanUtil;
import alvolio.cydevan.util.CydevanVariableEditorComponent;
import alvolio.ia.dataset.spectrum.Spectrum1d;
import alvolio.share.interpreter.InterpreterUtil;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.io.File;

/**
 * Display in HIPE a list of VO files; loading one adds it as a Spectrum1d variable.
 * 
 */
public class VoViewer extends CydevanVariableEditorComponent<VoListFiles> {

    /**
     * Id version.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Static, so every instance shares it, and each call to makeEditorContent replaces it.
     */
    private static VoListFiles view;

    /** {@inheritDoc} */
    @Override
    protected Class<VoListFiles> getVariableType() {
        return VoListFiles.class;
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
        this.setName("Vo");

        view.setInterface(new LoadVoDataInterface() {

            @Override
            public void loadData(final String path) {
                File f = new File(path);
                // Only a path with no local file is sent to the download helper.
                if (!f.exists()) {
                    f = FileUtils.downloadAndRenameIfNeeded(path, true);
                    if (f == null)
                        return;
                }

                try {
                    CydevanSpectrum spectrum = FileReaderCydevan.createCydevanSpectrumFromFile(f);
                    // The range runs from the spectrum's own minimum to its maximum frequency, so
                    // the whole spectrum is kept, and only the first spectrum returned is used.
                    CommentedSpectrum c = new FileModel(spectrum.getFreqMin(), spectrum.getFreqMax(), true).createSpectrum(spectrum)[0];
                    Spectrum1d spectrum1d = CydevanUtil.convertCydevanSpectrumToSpectrum1d(c);

                    String variableName = InterpreterUtil.makeVariableName("Spectrum1dFromVo", "p");
                    // The variable is only added to the workspace, not opened in an editor.
                    VariablesUtilCydevan.addVariable(variableName, spectrum1d);
                } catch (CydevanException e) {
                    // Only CydevanException is caught here, so any other exception propagates to
                    // the caller of loadData.
                    e.printStackTrace();
                }

            }
        });
        view.setPreferredSize(new Dimension(900, 500));
        add(view, BorderLayout.CENTER);
        return true;
    }
}
