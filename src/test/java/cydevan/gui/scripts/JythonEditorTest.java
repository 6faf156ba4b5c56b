/*
 * Exercises the Jython script editor through its single frame: running, stepping and stopping
 * scripts, splitting text into blocks, find and replace, toggling comments, saving, reopening,
 * undo and incremental search. Each script is written to a temp directory, and open loads it into
 * a new tab. Runs end on other threads, so the test thread polls with waitFor and waitForWindow,
 * reading state on the event thread through call. The editor writes files under the user's script
 * and properties folders. keepHomeFiles saves those files before each test, and restoreHomeFiles
 * puts them back after closing the frame.
 */
package cydevan.gui.scripts;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cydevan.common.Software;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.StringReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JTextArea;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The script editor, driven through its own window and actions (run under xvfb-run).
 */
class JythonEditorTest {

    /**
     * JUnit gives each test a fresh directory here for its scripts.
     */
    @TempDir
    Path dir;

    /**
     * The editor's own script folder, where last.ini, find.ini and the backup folder live.
     */
    private final Path scriptDir = new File(Software.getScriptPath()).toPath();
    /** Home files that the editor writes, and their contents before each test (null: absent). */
    private final List<Path> homeFiles = Arrays.asList(scriptDir.resolve("last.ini"), scriptDir.resolve("find.ini"),
            new File(Software.getPropertiesPath(), "lastFolder.properties").toPath());
    /**
     * Lines up index by index with homeFiles; filled by keepHomeFiles.
     */
    private final List<byte[]> contents = new ArrayList<>();
    private boolean hadBackup;

    @BeforeEach
    void keepHomeFiles() throws Exception {
        // Records whether the backup folder existed, so cleanup removes it only when a test
        // created it.
        hadBackup = Files.exists(scriptDir.resolve("backup"));
        for (Path file : homeFiles) {
            contents.add(Files.exists(file) ? Files.readAllBytes(file) : null);
        }
        // Each test starts with no last.ini, so no scripts from an earlier start are reopened into
        // its tabs.
        Files.deleteIfExists(scriptDir.resolve("last.ini"));
    }

    @AfterEach
    void restoreHomeFiles() throws Exception {
        // Runs only when a frame exists, since open would otherwise create one. Tabs from index 1
        // on are selected in turn and marked unmodified, so no tab is left marked as changed when
        // the window closes.
        if (JythonFrame.isInstanced()) {
            JythonView view = open(null);
            onEdt(() -> {
                for (int i = 1; i < view.getTabbedPaneTop().getTabCount(); i++) {
                    view.getTabbedPaneTop().setSelectedIndex(i);
                    view.setEditorModified(false);
                }
            });
            // close also asserts that the frame instance is gone.
            close(JythonFrame.getInstance(null));
        }
        for (int i = 0; i < homeFiles.size(); i++) {
            if (contents.get(i) == null) {
                Files.deleteIfExists(homeFiles.get(i));
            } else {
                Files.write(homeFiles.get(i), contents.get(i));
            }
        }
        // Each file is deleted first, because Files.delete fails on a directory that is not empty.
        if (!hadBackup && Files.exists(scriptDir.resolve("backup"))) {
            for (File f : scriptDir.resolve("backup").toFile().listFiles()) {
                f.delete();
            }
            Files.delete(scriptDir.resolve("backup"));
        }
    }

    @Test
    void runAllPrintsToConsoleAndErrorLineIsSelected() throws Exception {
        JythonView view = open(script("answer.py", "print(6*7)\n"));
        // Stop before any run does nothing
        onEdt(() -> view.getControl().stopScript());
        // Ctrl-F5 is the key of the run-all action. The console turns editable again when a run
        // ends, so both conditions together mean a finished run that printed 42.
        onEdt(() -> view.getEditor().getActionMap().get("Ctrl-F5").actionPerformed(null));
        waitFor(() -> view.getConsole().getText().contains("42") && view.getConsole().isEditable());

        JythonView bad = open(script("bad.py", "x = 1\ny = 2\nprint x +\n"));
        onEdt(() -> bad.getEditor().getActionMap().get("Ctrl-F5").actionPerformed(null));
        waitFor(() -> bad.getConsole().getText().contains("at line number 3"));
        // a double click on the error line selects line 3 in the editor
        int errorLine = call(() -> bad.getConsole().getText()).indexOf("at line number 3");
        // the console's line actions work on the focused text component
        onEdt(() -> bad.getConsole().requestFocus());
        waitFor(() -> bad.getConsole().isFocusOwner());
        call(() -> {
            JTextArea console = bad.getConsole();
            console.setCaretPosition(errorLine);
            Rectangle r = console.modelToView(errorLine);
            console.dispatchEvent(new MouseEvent(console, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0,
                    r.x + 2, r.y + r.height / 2, 2, false, MouseEvent.BUTTON1));
            return null;
        });
        waitFor(() -> "print x +".equals(bad.getEditor().getSelectedText()));
    }

    @Test
    void stopEndsTheRunningScript() throws Exception {
        JythonView view = open(script("loop.py", "i = 0\nwhile True:\n    i += 1\n"));
        onEdt(() -> view.getControl().runScript(false));
        // One second lets the loop start. stopScript must have written Aborted. to the console by
        // the time it returns, because the text is read right after.
        Thread.sleep(1000);
        onEdt(() -> view.getControl().stopScript());
        assertTrue(call(() -> view.getConsole().getText()).contains("Aborted."));
        // This script uses the i left by the stopped one, waits half a second and prints whether i
        // is still the same; True shows that the loop no longer counts.
        JythonView next = open(script("check.py", "a = i\nimport time\ntime.sleep(0.5)\nprint(i == a)\n"));
        onEdt(() -> next.getControl().runScript(false));
        waitFor(() -> next.getConsole().getText().contains("True\n"));
    }

    @Test
    void runStepsThroughTheBlocks() throws Exception {
        JythonView view = open(script("steps.py", "x = 5\n\nfor i in range(2):\n    print i\nprint x\n"));
        MyTextEditor editor = (MyTextEditor) call(view::getEditor);
        onEdt(() -> view.getControl().runScript(true));
        waitFor(() -> editor.getSelectedLine() == 3 && view.getConsole().isEditable());
        Thread.sleep(300);
        onEdt(() -> view.getControl().runScript(true));
        waitFor(() -> editor.getSelectedLine() == 5 && view.getConsole().isEditable());
        Thread.sleep(300);
        // The console echoes each block before its output, so the loop's text is followed by 0 and
        // 1.
        assertTrue(call(() -> view.getConsole().getText()).contains("    print i\n0\n1\n"));
        onEdt(() -> view.getControl().runScript(true));
        waitFor(() -> view.getConsole().getText().contains("Script completes, return to the beginning."));
        waitFor(() -> editor.getSelectedLine() == 1);
        assertTrue(call(() -> view.getConsole().getText()).contains("print x\n5\n"));
    }

    @Test
    void blocksAreWhatTheEngineRunsAlone() throws Exception {
        // Each entry is a block's text, a slash and its line count. A blank line is a one-line
        // block of empty text, and a for loop with its indented body is one block.
        assertEquals(Arrays.asList("x = 1/1", "/1", "for i in range(2):\n    print i/2", "print x/1"),
                blocks("x = 1\n\nfor i in range(2):\n    print i\nprint x\n"));
        // Open brackets, a blank line inside an if, an else and a triple-quoted string keep eight
        // lines in one block. A decorator, a def and a backslash continuation make four. Two blank
        // lines give two empty blocks. In the last line the bracket inside quotes and the one
        // after # are ignored, so it stays one line.
        assertEquals(Arrays.asList("# note/1", "if x:\n    a = (1,\n2)\n\nelse:\n    b = '''\nx\n'''/8",
                "@deco\ndef f():\n    return 1 + \\\n2/4", "/1", "/1", "s = 'a # (' # )/1"),
                blocks("# note\nif x:\n    a = (1,\n2)\n\nelse:\n    b = '''\nx\n'''\n"
                        + "@deco\ndef f():\n    return 1 + \\\n2\n\n\ns = 'a # (' # )\n"));
    }

    @Test
    void replaceAllEndsWhenTheReplacementHoldsTheText() throws Exception {
        // find.ini gets fixed content before the dialog opens; keepHomeFiles saved the user's
        // copy.
        Files.write(scriptDir.resolve("find.ini"), "1 0 1 0\n".getBytes());
        JythonView view = open(script("find.py", "a = 1\nb = a + a\n"));
        // the copy of the selection into the find field works on the focused text component
        onEdt(() -> view.getEditor().requestFocus());
        waitFor(() -> view.getEditor().isFocusOwner());
        onEdt(() -> {
            // With the first a selected, Ctrl-F opens Find/Replace with that a in the find box,
            // combo 0; combo 1 is the replacement.
            view.getEditor().select(0, 1);
            view.getEditor().getActionMap().get("Ctrl-F").actionPerformed(null);
        });
        Window dialog = waitForWindow("Find/Replace");
        onEdt(() -> {
            JComboBox<?> replace = (JComboBox<?>) find(dialog, JComboBox.class, 1);
            ((JTextComponent) replace.getEditor().getEditorComponent()).setText("aa");
            ((AbstractButton) findButton(dialog, "Replace All")).doClick();
        });
        // Replacing a with aa must not match the a inside a new aa again, which would never end;
        // each of the three a becomes one aa.
        assertEquals("aa = 1\nb = aa + aa\n", call(() -> view.getEditor().getText()));
        // a shorter replacement with the caret at the end leaves the caret at the new end
        onEdt(() -> {
            // The caret is at the end, 19, of the 19-character text; after aa becomes a the text
            // has 16 characters and the caret is at 16.
            view.getEditor().setCaretPosition(view.getEditor().getDocument().getLength());
            ((JTextComponent) ((JComboBox<?>) find(dialog, JComboBox.class, 0)).getEditor().getEditorComponent()).setText("aa");
            ((JTextComponent) ((JComboBox<?>) find(dialog, JComboBox.class, 1)).getEditor().getEditorComponent()).setText("a");
            ((AbstractButton) findButton(dialog, "Replace All")).doClick();
        });
        assertEquals("a = 1\nb = a + a\n", call(() -> view.getEditor().getText()));
        assertEquals(16, (int) call(() -> view.getEditor().getCaretPosition()));
        onEdt(() -> ((AbstractButton) findButton(dialog, "Close")).doClick());
    }

    @Test
    void commentIsToggledOffWithTheCaretAtTheLineStart() throws Exception {
        // The line is three spaces, #, a space and x.
        JythonView view = open(script("comment.py", "   # x\ny = 2\n"));
        // the line actions work on the focused text component
        onEdt(() -> view.getEditor().requestFocus());
        waitFor(() -> view.getEditor().isFocusOwner());
        onEdt(() -> {
            view.getEditor().setCaretPosition(0);
            view.getEditor().getActionMap().get("Ctrl-Shift-C").actionPerformed(null);
        });
        // Toggling off removes the indentation and the # but keeps the space after it, and the
        // caret at 0 stays at 0.
        assertEquals(" x\ny = 2\n", call(() -> view.getEditor().getText()));
        assertEquals(0, (int) call(() -> view.getEditor().getCaretPosition()));
    }

    @Test
    void runBlockRunsNothingPastTheLastBlock() throws Exception {
        JythonView view = open(script("past.py", "print 6*7\n"));
        MyTextEditor editor = (MyTextEditor) call(view::getEditor);
        // the marked line is the empty line after the only block
        onEdt(() -> editor.setIndicator(1));
        waitFor(() -> editor.getSelectedLine() == 2);
        onEdt(() -> view.getControl().runScript(true));
        waitFor(() -> view.getConsole().isEditable());
        // A step from there finds no block, so 42 is never printed; the editable console shows the
        // run has ended.
        assertFalse(call(() -> view.getConsole().getText()).contains("42"));
        // an empty script runs nothing and gives the console back
        JythonView empty = open(script("empty.py", ""));
        onEdt(() -> empty.getControl().runScript(true));
        waitFor(() -> empty.getConsole().isEditable());
    }

    @Test
    void saveThatCannotWriteKeepsTheScriptModified() throws Exception {
        Path file = script("unwritable.py", "a = 1\n");
        JythonView view = open(file);
        // A directory now sits at the script's path, so writing the file fails.
        Files.delete(file);
        Files.createDirectory(file);
        // The edit comes first so there is something to save; the failed save returns false and
        // the tab stays modified.
        boolean saved = call(() -> {
            view.getEditor().replaceSelection("b = 2\n");
            return view.getControl().saveScript(false);
        });
        assertFalse(saved);
        assertTrue(call(view::isEditorModified));
    }

    @Test
    void closingTheReplaceQuestionKeepsTheFile() throws Exception {
        Path existing = script("existing.py", "old = 1\n");
        JythonView view = open(script("other.py", "new = 1\n"));
        // saveScript(true) opens a modal Save dialog, so it is posted with invokeLater and the
        // test thread waits for the window instead of blocking.
        SwingUtilities.invokeLater(() -> view.getControl().saveScript(true));
        Window chooserDialog = waitForWindow("Save");
        JFileChooser chooser = (JFileChooser) find(chooserDialog, JFileChooser.class, 0);
        // Approving a file that already exists brings up a question titled Jython Script.
        SwingUtilities.invokeLater(() -> {
            chooser.setSelectedFile(existing.toFile());
            chooser.approveSelection();
        });
        Window question = waitForWindow("Jython Script");
        // Closing the question through its window rather than a button returns to the chooser,
        // which is still showing; cancelling it leaves the old text in place.
        onEdt(() -> question.dispatchEvent(new WindowEvent(question, WindowEvent.WINDOW_CLOSING)));
        assertTrue(call(chooserDialog::isShowing));
        onEdt(chooser::cancelSelection);
        assertEquals("old = 1\n", new String(Files.readAllBytes(existing)));
    }

    @Test
    void savedScriptsReopenAtTheNextStart() throws Exception {
        Path first = script("first.py", "a = 1\n");
        Path second = script("second.py", "b = 2\n");
        // a script that no longer exists is skipped, and the list is written anew
        Files.write(scriptDir.resolve("last.ini"), (dir.resolve("gone.py") + "\n").getBytes());
        open(first);
        JythonView view = open(second);
        onEdt(() -> {
            JTextPane editor = view.getEditor();
            editor.setCaretPosition(editor.getDocument().getLength());
            editor.replaceSelection("c = 3\n");
            // Ctrl-S saves the current tab, second, to disk.
            editor.getActionMap().get("Ctrl-S").actionPerformed(null);
        });
        assertEquals("b = 2\nc = 3\n", new String(Files.readAllBytes(second)));

        // Closing writes last.ini. It ends with the two scripts in the order they were opened and
        // has three lines in all.
        close(JythonFrame.getInstance(null));
        List<String> last = Files.readAllLines(scriptDir.resolve("last.ini"));
        assertEquals(Arrays.asList(first.toString(), second.toString()), last.subList(last.size() - 2, last.size()));
        assertEquals(3, last.size());

        // Reopening with no script restores both files, in tabs 1 and 2 in that order, and the
        // current editor holds second's saved text.
        JythonView reopened = open(null);
        TabbedPaneClose tabs = (TabbedPaneClose) reopened.getTabbedPaneTop();
        assertEquals(3, (int) call(tabs::getTabCount));
        assertEquals(first.toString(), call(() -> tabs.getTabFullTitle(1)));
        assertEquals(second.toString(), call(() -> tabs.getTabFullTitle(2)));
        assertEquals("b = 2\nc = 3\n", call(() -> reopened.getEditor().getText()));
    }

    @Test
    void typingIsUndoneWordByWordAndColoursAreNotEdits() throws Exception {
        JythonView view = open(script("undo.py", "x = 1\n"));
        List<String> texts = call(() -> {
            JTextPane editor = view.getEditor();
            editor.setCaretPosition(editor.getDocument().getLength());
            // Characters are typed one at a time. Each undo then removes one word-sized step:
            // first pass, then the four spaces of indentation, then the newline.
            for (char c : "for i in y:\n    pass".toCharArray()) {
                editor.replaceSelection(String.valueOf(c));
            }
            ((MySyntaxDocument) editor.getDocument()).refresh();
            List<String> seen = new ArrayList<>();
            for (int i = 0; i < 3; i++) {
                editor.getActionMap().get("Ctrl-Z").actionPerformed(null);
                seen.add(editor.getText());
            }
            return seen;
        });
        assertEquals(Arrays.asList("x = 1\nfor i in y:\n    ", "x = 1\nfor i in y:\n", "x = 1\nfor i in y:"), texts);
    }

    @Test
    void incrementalSearchSelectsTheMatchesInTurn() throws Exception {
        JythonView view = open(script("search.py", "abc abd abc xabc\n"));
        JTextPane editor = call(view::getEditor);
        onEdt(() -> {
            // The text has abc at 0, abd at 4, abc at 8 and xabc at 12, with abc at 13. From caret
            // 5, typing ab selects 8, because the ab at 4 begins before the caret. Adding c keeps
            // 8, since abc matches there. Enter moves to 13 and then wraps to 0.
            editor.setCaretPosition(5);
            editor.getActionMap().get("Ctrl-I").actionPerformed(null);
            view.getIncrementalSearchTextField().setText("ab");
        });
        assertEquals(8, (int) call(editor::getSelectionStart));
        onEdt(() -> view.getIncrementalSearchTextField().replaceSelection("c"));
        assertEquals(8, (int) call(editor::getSelectionStart));
        List<Integer> next = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            onEdt(() -> view.getIncrementalSearchTextField().dispatchEvent(new java.awt.event.KeyEvent(
                    view.getIncrementalSearchTextField(), java.awt.event.KeyEvent.KEY_PRESSED, 0, 0,
                    java.awt.event.KeyEvent.VK_ENTER, '\n')));
            next.add(call(editor::getSelectionStart));
        }
        assertEquals(Arrays.asList(13, 0), next);
    }

    /**
     * Reads blocks until isEof, recording each text and its line count; once the end is reached
     * getBlock gives null.
     */
    private static List<String> blocks(String text) throws Exception {
        List<String> blocks = new ArrayList<>();
        try (BlockBufferedReader reader = new BlockBufferedReader(new BufferedReader(new StringReader(text)))) {
            while (!reader.isEof()) {
                blocks.add(reader.getBlock() + "/" + reader.getBlockCount());
            }
            assertNull(reader.getBlock());
        }
        return blocks;
    }

    private Path script(String name, String text) throws Exception {
        return Files.write(dir.resolve(name), text.getBytes());
    }

    /** Opens the editor window as the menu does, and the script in a new tab when given. */
    private static JythonView open(Path script) throws Exception {
        // getInstance creates or returns the single frame. The empty onEdt waits until events
        // queued before it have run, and only then is the view read.
        JythonFrame frame = JythonFrame.getInstance(null);
        onEdt(() -> { });
        JythonView view = frame.getJythonView();
        if (script != null) {
            onEdt(() -> view.getControl().loadScript(script.toFile(), true));
        }
        return view;
    }

    private static void close(JythonFrame frame) throws Exception {
        // Closes the frame with a WINDOW_CLOSING event, as the title bar does; afterwards no
        // instance may remain.
        onEdt(() -> frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING)));
        assertFalse(JythonFrame.isInstanced());
    }

    private static Window waitForWindow(String title) throws Exception {
        // Polls every 100 ms, about 10 seconds in all, for a showing dialog with this title.
        for (int i = 0; i < 100; i++) {
            for (Window w : Window.getWindows()) {
                if (w.isShowing() && w instanceof java.awt.Dialog && title.equals(((java.awt.Dialog) w).getTitle())) {
                    return w;
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no window " + title);
    }

    private static Component findButton(Container c, String text) {
        for (Component child : c.getComponents()) {
            if (child instanceof AbstractButton && text.equals(((AbstractButton) child).getText())) {
                return child;
            }
            if (child instanceof Container) {
                Component found = findButton((Container) child, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Collects every component of the type, depth first in child order, and returns the one at
     * index; the list's get throws when there are fewer.
     */
    private static Component find(Container c, Class<?> type, int index) {
        List<Component> all = new ArrayList<>();
        collect(c, type, all);
        return all.get(index);
    }

    private static void collect(Container c, Class<?> type, List<Component> all) {
        for (Component child : c.getComponents()) {
            if (type.isInstance(child)) {
                all.add(child);
            }
            if (child instanceof Container) {
                collect((Container) child, type, all);
            }
        }
    }

    private static void onEdt(Runnable r) throws Exception {
        // invokeAndWait wraps an exception thrown by r in an InvocationTargetException.
        SwingUtilities.invokeAndWait(r);
    }

    /**
     * Runs c on the event thread and returns its value. An exception from c is caught there and
     * thrown again on the calling thread, so it keeps its own type.
     */
    private static <T> T call(Callable<T> c) throws Exception {
        Object[] result = new Object[1];
        Exception[] error = new Exception[1];
        SwingUtilities.invokeAndWait(() -> {
            try {
                result[0] = c.call();
            } catch (Exception e) {
                error[0] = e;
            }
        });
        if (error[0] != null) {
            throw error[0];
        }
        @SuppressWarnings("unchecked")
        T t = (T) result[0];
        return t;
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // Tries up to 300 times, 100 ms apart (about 30 seconds), then fails; each check runs on
        // the event thread.
        for (int i = 0; i < 300; i++) {
            if (call(condition)) {
                return;
            }
            Thread.sleep(100);
        }
        throw new AssertionError("timed out");
    }
}
