/*
 * Stand-in for the data-analysis host application that loads the plug-in (alvolio.cydevan.*),
 * which cannot be had here. It does the host's part and no more: it registers what the plug-in
 * offers (editors by variable type, outline, perspective and views, preferences page, tool,
 * task), holds the session variables in a list that can be dragged onto editors, opens an editor
 * for a variable, runs the install hook (--install) and reads the spectrum files given at start.
 */
package standin.host;

import cydevan.cassisd.model.FileModel;
import cydevan.common.CommentedSpectrum;
import cydevan.common.CydevanSpectrum;
import cydevan.common.Software;
import cydevan.file.FileReaderCydevan;
import cydevan.gui.PanelFrame;
import cydevan.gui.model.comet.CometModel;
import cydevan.gui.model.lababsorption.LabAbsorptionModel;
import cydevan.gui.model.lineanalysis.LineAnalysisModel;
import cydevan.gui.model.parameter.data.VoListFiles;
import cydevan.gui.model.spectrumanalysis.SpectrumAnalysisModel;
import cydevan.gui.plot.CydevanViewInterface;
import cydevan.gui.plot.rotdiagram.LineListProductVariable;
import cydevan.gui.plot.rotdiagram.RotationalView;
import cydevan.gui.template.ManageTemplateModel;

import alvolio.cydevan.gui.model.comet.CometModelViewer;
import alvolio.cydevan.gui.model.lababsorption.LabAbsorptionModelViewer;
import alvolio.cydevan.gui.model.lineanalysis.LineAnalysisSimpleSpectrumViewer;
import alvolio.cydevan.gui.model.lineanalysis.LineAnalysisSpectrum1dViewer;
import alvolio.cydevan.gui.model.lineanalysis.LineAnalysisSpectrum2dViewer;
import alvolio.cydevan.gui.model.lineanalysis.LineAnalysisViewer;
import alvolio.cydevan.gui.plot.CydevanViewViewer;
import alvolio.cydevan.gui.spectrum.rotdiagram.RotationalLineListProductViewer;
import alvolio.cydevan.gui.spectrum.rotdiagram.RotationalViewer;
import alvolio.cydevan.gui.template.ManageTemplateOutline;
import alvolio.cydevan.gui.template.ManageTemplateViewer;
import alvolio.cydevan.gui.util.CydevanUtil;
import alvolio.cydevan.perspective.CydevanPerspective;
import alvolio.cydevan.preferences.SimplePreferencesPanel;
import alvolio.cydevan.task.DisplayInCydevanTask;
import alvolio.cydevan.tool.SimpleButtonTool;
import alvolio.cydevan.tool.SimpleButtonToolComponent;
import alvolio.cydevan.view.MyView;
import alvolio.cydevan.vo.SsapViewer;
import alvolio.cydevan.vo.VoViewer;
import alvolio.hifi.pipeline.product.HifiSpectrumDataset;
import alvolio.ia.dataset.spectrum.SimpleSpectrum;
import alvolio.ia.dataset.spectrum.Spectrum1d;
import alvolio.ia.dataset.spectrum.Spectrum2d;
import alvolio.ia.gui.apps.components.outline.ObjectOutline;
import alvolio.ia.gui.kernel.AbstractTool;
import alvolio.ia.gui.kernel.Selection;
import alvolio.ia.gui.kernel.ToolSelection;
import alvolio.ia.gui.kernel.VariableSelection;
import alvolio.ia.gui.kernel.event.SelectionEvent;
import alvolio.ia.gui.kernel.parts.AbstractEditorComponent;
import alvolio.ia.gui.kernel.parts.AbstractPerspective;
import alvolio.ia.gui.kernel.parts.ActionBars;
import alvolio.ia.gui.kernel.parts.EditorArea;
import alvolio.ia.gui.kernel.parts.SitePart;
import alvolio.ia.gui.kernel.parts.SitePartBuilder;
import alvolio.ia.gui.kernel.parts.ViewPart;
import alvolio.ia.gui.kernel.parts.ViewPartManager;
import alvolio.ia.gui.kernel.parts.Viewable;
import alvolio.ia.gui.kernel.prefs.AbstractPreferenceHandler;
import alvolio.ia.gui.kernel.prefs.PreferencesPanel;
import alvolio.ia.numeric.Double1d;
import alvolio.ia.task.Task;
import alvolio.ia.task.TaskParameter;
import alvolio.share.interpreter.InterpreterNameSpace;
import alvolio.share.interpreter.InterpreterUtil;

import eu.lormenia.irap.ssap.SsapView;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridLayout;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.function.Supplier;

import javax.swing.Action;
import javax.swing.DefaultListModel;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.TransferHandler;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

public class HostLauncher implements EditorArea {

    /** What a variable dragged from the list carries: its VariableSelection, in this JVM. */
    public static final DataFlavor VARIABLE_FLAVOR = new DataFlavor(
            DataFlavor.javaJVMLocalObjectMimeType + ";class=" + VariableSelection.class.getName(), "Variable");

    final Map<Class<?>, Supplier<? extends AbstractEditorComponent<?>>> editors = new LinkedHashMap<>();

    final Map<Class<?>, Supplier<? extends ObjectOutline>> outlines = new LinkedHashMap<>();

    final Map<String, Supplier<? extends Component>> views = new LinkedHashMap<>();

    final Map<String, AbstractPerspective> perspectives = new LinkedHashMap<>();

    final Map<String, Supplier<? extends PreferencesPanel>> preferences = new LinkedHashMap<>();

    final Map<AbstractTool, Supplier<? extends AbstractEditorComponent<?>>> tools = new LinkedHashMap<>();

    final List<Supplier<? extends Task>> tasks = new ArrayList<>();

    /** Variables › New: the types a user can make a variable of */
    final Map<String, Supplier<?>> newTypes = new LinkedHashMap<>();

    final JFrame frame = new JFrame("Stand-in host");

    final JTabbedPane area = new JTabbedPane();

    final DefaultListModel<String> names = new DefaultListModel<>();

    final JList<String> variables = new JList<>(names);

    final JPanel outline = new JPanel(new BorderLayout());

    final JPanel workspace = new JPanel(new BorderLayout());

    final JTextArea console = new JTextArea();

    /** the actions each open editor inserted in the area's popup */
    private final Map<Component, List<Action>> popups = new HashMap<>();

    private final Map<String, Component> openViews = new HashMap<>();

    private final List<ViewPart> viewParts = new ArrayList<>();

    private AbstractEditorComponent<?> building;

    /**
     * What the plug-in contributes, one line each.
     */
    void register() {
        editors.put(CydevanViewInterface.class, CydevanViewViewer::new);
        editors.put(CometModel.class, CometModelViewer::new);
        editors.put(LabAbsorptionModel.class, LabAbsorptionModelViewer::new);
        editors.put(LineAnalysisModel.class, LineAnalysisViewer::new);
        editors.put(Spectrum1d.class, LineAnalysisSpectrum1dViewer::new);
        editors.put(Spectrum2d.class, LineAnalysisSpectrum2dViewer::new);
        editors.put(SimpleSpectrum.class, LineAnalysisSimpleSpectrumViewer::new);
        editors.put(SsapView.class, SsapViewer::new);
        editors.put(VoListFiles.class, VoViewer::new);
        editors.put(ManageTemplateModel.class, ManageTemplateViewer::new);
        editors.put(LineListProductVariable.class, RotationalLineListProductViewer::new);
        editors.put(RotationalView.class, RotationalViewer::new);
        outlines.put(ManageTemplateModel.class, ManageTemplateOutline::new);
        newTypes.put("ManageTemplateModel", ManageTemplateModel::new);
        newTypes.put("CometModel", CometModel::new);
        newTypes.put("LabAbsorptionModel", LabAbsorptionModel::new);
        newTypes.put("LineAnalysisModel", LineAnalysisModel::new);
        newTypes.put("SpectrumAnalysisModel", SpectrumAnalysisModel::new);
        newTypes.put("RotationalView", () -> new RotationalView(null));
        newTypes.put("LineListProductVariable...", this::askLineList);
        newTypes.put("HifiSpectrumDataset...", this::askSpectrum2d);
        newTypes.put("SimpleSpectrum...", this::askSimpleSpectrum);
        newTypes.put("Double1d...", this::askDouble1d);
        perspectives.put("Cydevan", new CydevanPerspective());
        views.put("Console", () -> new JScrollPane(console));
        views.put("MyView", () -> viewable(new MyView()));
        preferences.put("Cydevan", SimplePreferencesPanel::new);
        tools.put(new SimpleButtonTool(), SimpleButtonToolComponent::new);
        tasks.add(DisplayInCydevanTask::new);
    }

    public static void main(String[] args) throws Exception {
        SwingUtilities.invokeAndWait(() -> start(args));
    }

    /**
     * Builds the window, reads the spectrum files and opens the first; "--install" runs the
     * plug-in's install hook.
     */
    public static HostLauncher start(String[] args) {
        HostLauncher host = new HostLauncher();
        host.register();
        host.build();
        boolean first = true;
        for (String arg : args) {
            if (arg.equals("--install")) {
                SwingUtilities.invokeLater(host::install);
            } else {
                VariableSelection spectrum = host.readSpectrum(new File(arg));
                if (first && spectrum != null) {
                    host.open(spectrum);
                    first = false;
                }
            }
        }
        return host;
    }

    private void build() {
        console.setEditable(false);
        System.setOut(tee(System.out));
        System.setErr(tee(System.err));
        InterpreterNameSpace.addListener(() -> SwingUtilities.invokeLater(this::refresh));
        variables.addListSelectionListener(e -> selected());
        variables.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                if (e.getClickCount() == 2 && getSelectedVariable() != null) {
                    open(getSelectedVariable());
                }
            }
        });
        variables.setDragEnabled(true);
        variables.setTransferHandler(new TransferHandler() {
            private static final long serialVersionUID = 1L;

            @Override
            public int getSourceActions(JComponent c) {
                return COPY;
            }

            @Override
            protected Transferable createTransferable(JComponent c) {
                return transferable(getSelectedVariable());
            }
        });
        JPopupMenu popup = new JPopupMenu();
        popup.addPopupMenuListener(new PopupMenuListener() {
            @Override
            public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
                popup.removeAll();
                for (Action action : popups.getOrDefault(area.getSelectedComponent(), List.of())) {
                    popup.add(action);
                }
                popup.add("Close").addActionListener(a -> {
                    Component editor = area.getSelectedComponent();
                    area.remove(editor);
                    popups.remove(editor);
                });
            }

            @Override
            public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
            }

            @Override
            public void popupMenuCanceled(PopupMenuEvent e) {
            }
        });
        area.setComponentPopupMenu(popup);
        workspace.add(area);
        JSplitPane session = new JSplitPane(JSplitPane.VERTICAL_SPLIT, new JScrollPane(variables), outline);
        session.setResizeWeight(0.6);
        frame.add(new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, session, workspace));
        frame.setJMenuBar(menuBar());
        frame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
        frame.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                try {
                    PanelFrame.recursiveDelete(new File(Software.getCydevanPath(), "tmp"), true);
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
                System.exit(0);
            }
        });
        frame.setSize(1200, 750);
        frame.setVisible(true);
    }

    private JMenuBar menuBar() {
        JMenuBar bar = new JMenuBar();
        JMenu vars = new JMenu("Variables");
        JMenu newVar = new JMenu("New");
        newTypes.forEach((type, factory) -> newVar.add(type).addActionListener(e -> {
            Object value = factory.get();
            if (value != null) {
                String name = InterpreterUtil.makeVariableName(Character.toLowerCase(type.charAt(0)) + type.substring(1).replaceAll("\\W", ""), "p");
                InterpreterNameSpace.set(name, value);
                open(new VariableSelection(name, value));
            }
        }));
        vars.add(newVar);
        vars.add("Open").addActionListener(e -> {
            if (getSelectedVariable() != null) {
                open(getSelectedVariable());
            }
        });
        bar.add(vars);
        JMenu edit = new JMenu("Edit");
        edit.add("Preferences").addActionListener(e -> showPreferences());
        bar.add(edit);
        JMenu toolMenu = new JMenu("Tools");
        toolMenu.addMenuListener(new MenuListener() {
            /** the tools whose parameter the selected variable fits */
            @Override
            public void menuSelected(MenuEvent e) {
                toolMenu.removeAll();
                VariableSelection selection = getSelectedVariable();
                for (AbstractTool tool : tools.keySet()) {
                    JMenuItem item = toolMenu.add(tool.getName());
                    item.setEnabled(selection != null && tool.getParameter().getType().isInstance(selection.getValue()));
                    item.addActionListener(a -> open(new ToolSelection(tool, selection)));
                }
            }

            @Override
            public void menuDeselected(MenuEvent e) {
            }

            @Override
            public void menuCanceled(MenuEvent e) {
            }
        });
        bar.add(toolMenu);
        JMenu taskMenu = new JMenu("Tasks");
        for (Supplier<? extends Task> task : tasks) {
            taskMenu.add(task.get().getName()).addActionListener(e -> runTask(task.get()));
        }
        bar.add(taskMenu);
        JMenu window = new JMenu("Window");
        perspectives.forEach((name, perspective) -> window.add(name).addActionListener(e -> showPerspective(perspective)));
        bar.add(window);
        return bar;
    }

    /** @return the variable selected in the list, or null */
    VariableSelection getSelectedVariable() {
        String name = variables.getSelectedValue();
        return name == null ? null : new VariableSelection(name, InterpreterNameSpace.get(name));
    }

    private void refresh() {
        String selected = variables.getSelectedValue();
        names.clear();
        InterpreterNameSpace.getVariables().keySet().forEach(names::addElement);
        variables.setSelectedValue(selected, false);
    }

    /** Tells the views, and shows the outline of the selected variable's type. */
    private void selected() {
        VariableSelection selection = getSelectedVariable();
        if (selection == null) {
            return;
        }
        for (ViewPart part : viewParts) {
            part.getEventHandler().fire(new SelectionEvent(this, selection));
        }
        outline.removeAll();
        Supplier<? extends ObjectOutline> factory = mostSpecific(outlines, selection.getValue());
        if (factory != null) {
            ObjectOutline o = factory.get();
            o.setSelection(selection);
            outline.add(o);
        }
        outline.revalidate();
        outline.repaint();
    }

    /** @return the entry whose type the value is an instance of, the most specific one */
    private static <T> T mostSpecific(Map<Class<?>, T> byType, Object value) {
        Class<?> best = null;
        for (Class<?> type : byType.keySet()) {
            if (type.isInstance(value) && (best == null || best.isAssignableFrom(type))) {
                best = type;
            }
        }
        return best == null ? null : byType.get(best);
    }

    static Transferable transferable(VariableSelection selection) {
        return new Transferable() {
            @Override
            public DataFlavor[] getTransferDataFlavors() {
                return new DataFlavor[] { VARIABLE_FLAVOR };
            }

            @Override
            public boolean isDataFlavorSupported(DataFlavor flavor) {
                return VARIABLE_FLAVOR.equals(flavor);
            }

            @Override
            public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException {
                if (!isDataFlavorSupported(flavor)) {
                    throw new UnsupportedFlavorException(flavor);
                }
                return selection;
            }
        };
    }

    /**
     * Opens the editor registered for the selection's value (for a tool selection, the tool's);
     * an open singleton editor is handed the selection, or replaced when it does not take it.
     */
    @Override
    public void open(Selection selection) {
        Supplier<? extends AbstractEditorComponent<?>> factory = selection instanceof ToolSelection
                ? tools.get(((ToolSelection) selection).getTool()) : mostSpecific(editors, selection.getValue());
        if (factory == null) {
            System.out.println("No editor for " + selection.getValue());
            return;
        }
        AbstractEditorComponent<?> editor = factory.get();
        if (editor.isSingleton()) {
            for (int i = 0; i < area.getTabCount(); i++) {
                Component open = area.getComponentAt(i);
                if (open.getClass() == editor.getClass()) {
                    if (((AbstractEditorComponent<?>) open).addSelection(selection)) {
                        area.setSelectedIndex(i);
                        return;
                    }
                    area.remove(open);
                    popups.remove(open);
                    break;
                }
            }
        }
        building = editor;
        popups.put(editor, new ArrayList<>());
        if (!editor.init(selection, this)) {
            popups.remove(editor);
            return;
        }
        String title = editor.getName() != null ? editor.getName()
                : selection instanceof VariableSelection ? ((VariableSelection) selection).getName() : "";
        area.addTab(title, editor.getComponentIcon(), editor);
        area.setSelectedComponent(editor);
    }

    @Override
    public String getId() {
        return "editorArea";
    }

    /** Inserts into the right-click popup of the area, shown while the editor being opened is. */
    @Override
    public ActionBars getActionBars(String id) {
        List<Action> actions = popups.get(building);
        return (where, action) -> actions.add(action);
    }

    /**
     * Window › perspective: lays out the editor area and the registered views.
     */
    void showPerspective(AbstractPerspective perspective) {
        List<JSplitPane> splits = new ArrayList<>();
        SitePart root = perspective.doLayout(new SitePartBuilder() {
            @Override
            public ViewPartManager getViewManager() {
                return new ViewPartManager() {
                    @Override
                    public SitePart getEditorArea() {
                        return new SitePart(area);
                    }

                    @Override
                    public SitePart getViewByTitle(String title) {
                        Supplier<? extends Component> view = views.get(title);
                        return view == null ? null : new SitePart(openViews.computeIfAbsent(title, t -> view.get()));
                    }
                };
            }

            /** A part that is not registered is left out. */
            @Override
            public SitePart buildSplit(float ratio, boolean vertical, SitePart first, SitePart second) {
                if (first == null || second == null) {
                    return first == null ? second : first;
                }
                JSplitPane split = new JSplitPane(vertical ? JSplitPane.VERTICAL_SPLIT : JSplitPane.HORIZONTAL_SPLIT,
                        first.getComponent(), second.getComponent());
                split.setResizeWeight(ratio);
                splits.add(split);
                return new SitePart(split);
            }
        });
        workspace.removeAll();
        workspace.add(root.getComponent());
        frame.validate();
        for (JSplitPane split : splits) {
            split.setDividerLocation(split.getResizeWeight());
        }
    }

    /** @return the view's component, once the host has framed it */
    Component viewable(Viewable view) {
        ViewPart part = new ViewPart(view.getTitle());
        viewParts.add(part);
        view.init(part);
        return (Component) view;
    }

    /**
     * Edit › Preferences: each registered page with the stored values (else the defaults); OK
     * stores them in properties/hostPreferences.properties.
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    void showPreferences() {
        Properties stored = new Properties();
        File file = new File(Software.getPropertiesPath(), "hostPreferences.properties");
        if (file.exists()) {
            try (InputStream in = new FileInputStream(file)) {
                stored.load(in);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        JTabbedPane pages = new JTabbedPane();
        Map<String, AbstractPreferenceHandler<?>> handlers = new LinkedHashMap<>();
        preferences.forEach((title, factory) -> {
            PreferencesPanel page = factory.get();
            handlers.putAll(page.build());
            pages.add(title, page);
        });
        handlers.forEach((key, handler) -> {
            Object value = handler.getDefault();
            String text = stored.getProperty(key);
            if (text != null) {
                value = value instanceof Integer ? Integer.valueOf(text) : text;
            }
            ((AbstractPreferenceHandler) handler).setValue(value);
        });
        if (JOptionPane.showConfirmDialog(frame, pages, "Preferences", JOptionPane.OK_CANCEL_OPTION) == JOptionPane.OK_OPTION) {
            handlers.forEach((key, handler) -> {
                Object value = handler.getValue();
                // a value that the field does not hold (null) is not stored
                if (value != null) {
                    stored.setProperty(key, String.valueOf(value));
                }
            });
            try (OutputStream out = new FileOutputStream(file)) {
                stored.store(out, "stand-in host preferences");
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Tasks › task: a variable for each input (one for each mandatory input), then the outputs
     * become variables and open.
     */
    void runTask(Task task) {
        Map<String, Object> vars = InterpreterNameSpace.getVariables();
        JPanel form = new JPanel(new GridLayout(0, 2, 5, 5));
        Map<TaskParameter, JComboBox<String>> inputs = new LinkedHashMap<>();
        for (TaskParameter parameter : task.getParameters()) {
            if (parameter.getType() == TaskParameter.IN) {
                JComboBox<String> box = new JComboBox<>();
                vars.forEach((name, value) -> {
                    if (parameter.getValueType().isInstance(value)) {
                        box.addItem(name);
                    }
                });
                inputs.put(parameter, box);
                form.add(new JLabel(parameter.getName()));
                form.add(box);
            }
        }
        if (JOptionPane.showConfirmDialog(frame, form, task.getName(), JOptionPane.OK_CANCEL_OPTION) != JOptionPane.OK_OPTION) {
            return;
        }
        for (Map.Entry<TaskParameter, JComboBox<String>> input : inputs.entrySet()) {
            if (input.getKey().isMandatory() && input.getValue().getSelectedItem() == null) {
                JOptionPane.showMessageDialog(frame, "No variable for " + input.getKey().getName() + ".", task.getName(), JOptionPane.ERROR_MESSAGE);
                return;
            }
        }
        inputs.forEach((parameter, box) -> task.setValue(parameter.getName(), vars.get(box.getSelectedItem())));
        task.execute();
        for (TaskParameter parameter : task.getParameters()) {
            Object value = task.getValue(parameter.getName());
            if (parameter.getType() == TaskParameter.OUT && value != null) {
                String name = InterpreterUtil.makeVariableName(parameter.getName(), "p");
                InterpreterNameSpace.set(name, value);
                open(new VariableSelection(name, value));
            }
        }
    }

    /** Variables › New › Double1d: the numbers the user types. */
    private Double1d askDouble1d() {
        String text = JOptionPane.showInputDialog(frame, "Values, separated by commas:");
        if (text == null) {
            return null;
        }
        String[] parts = text.split(",");
        double[] values = new double[parts.length];
        try {
            for (int i = 0; i < parts.length; i++) {
                values[i] = Double.parseDouble(parts[i].trim());
            }
        } catch (NumberFormatException e) {
            JOptionPane.showMessageDialog(frame, "The values must be numbers.", "Double1d", JOptionPane.ERROR_MESSAGE);
            return null;
        }
        return new Double1d(values);
    }

    /** @return the file the user chooses, or null */
    private File askFile() {
        JFileChooser chooser = new JFileChooser(Software.getDataPath());
        return chooser.showOpenDialog(frame) == JFileChooser.APPROVE_OPTION ? chooser.getSelectedFile() : null;
    }

    /** Variables › New › LineListProductVariable: the line list file the user chooses. */
    private LineListProductVariable askLineList() {
        File file = askFile();
        return file == null ? null : new LineListProductVariable(file.getPath());
    }

    /** @return the spectrum of the file the user chooses, or null */
    private CommentedSpectrum askSpectrum() {
        File file = askFile();
        return file == null ? null : read(file);
    }

    /**
     * Variables › New › HifiSpectrumDataset: the spectrum file the user chooses as one subband and
     * one scan; the file's LO frequency, in GHz, is the loFrequency meta entry.
     */
    private HifiSpectrumDataset askSpectrum2d() {
        CommentedSpectrum spectrum = askSpectrum();
        if (spectrum == null) {
            return null;
        }
        Spectrum1d one = CydevanUtil.convertCydevanSpectrumToSpectrum1d(spectrum);
        HifiSpectrumDataset dataset = new HifiSpectrumDataset(List.of(List.of(one.getWave())), List.of(List.of((Double1d) one.getFlux())));
        dataset.setDescription(one.getDescription());
        dataset.setWaveUnit(one.getWaveUnit());
        dataset.setFluxUnit(one.getFluxUnit());
        if (spectrum.getLoFreq() != null && spectrum.getLoFreq() != 0) {
            dataset.getMeta().put("loFrequency", spectrum.getLoFreq() / 1000);
        }
        return dataset;
    }

    /** Variables › New › SimpleSpectrum: the spectrum file the user chooses, wrapped. */
    private SimpleSpectrum askSimpleSpectrum() {
        CommentedSpectrum spectrum = askSpectrum();
        return spectrum == null ? null : new SimpleSpectrum(CydevanUtil.convertCydevanSpectrumToSpectrum1d(spectrum));
    }

    /**
     * A spectrum file given at start becomes a Spectrum1d variable named after the file.
     *
     * @return its selection, or null when the file is not read
     */
    VariableSelection readSpectrum(File file) {
        CommentedSpectrum spectrum = read(file);
        if (spectrum == null) {
            return null;
        }
        Object value = CydevanUtil.convertCydevanSpectrumToSpectrum1d(spectrum);
        String name = InterpreterUtil.makeVariableName(file.getName().replaceFirst("\\.[^.]*$", ""), "p");
        InterpreterNameSpace.set(name, value);
        return new VariableSelection(name, value);
    }

    /** @return the spectrum of a file, or null when the file is not read (the console says why) */
    private CommentedSpectrum read(File file) {
        try {
            CydevanSpectrum spectrum = FileReaderCydevan.createCydevanSpectrumFromFile(file);
            return new FileModel(spectrum.getFreqMin(), spectrum.getFreqMax(), true).createSpectrum(spectrum)[0];
        } catch (Exception e) {
            System.out.println(file + ": " + e.getMessage());
            return null;
        }
    }

    /**
     * --install: the plug-in's install hook, a class of the unnamed package, run through the
     * host's interface.
     */
    void install() {
        try {
            Object installer = Class.forName("Installer").getDeclaredConstructor().newInstance();
            Object env = Class.forName("alvolio.ia.gui.apps.plugin.PluginEnv").getDeclaredConstructor().newInstance();
            Object done = Class.forName("alvolio.ia.gui.apps.plugin.Installer").getMethod("install", env.getClass()).invoke(installer, env);
            System.out.println("Install hook: " + done);
        } catch (ReflectiveOperationException e) {
            System.out.println("Install hook: " + e);
        }
    }

    /** @return a stream that writes to the given one and to the console view */
    private PrintStream tee(PrintStream to) {
        return new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                write(new byte[] { (byte) b }, 0, 1);
            }

            @Override
            public void write(byte[] b, int off, int len) {
                to.write(b, off, len);
                String text = new String(b, off, len);
                SwingUtilities.invokeLater(() -> console.append(text));
            }
        }, true);
    }
}
