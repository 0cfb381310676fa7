/*
 * Checks how a MeasureLine takes digits, units and backspaces and how it displays its value. Also
 * checks how splitting a line's value creates a second item in the same list, and how the undo
 * History replays recorded changes. History is a shared singleton, so the undo test clears it
 * before recording anything.
 */
package app.crop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.undo.History;

@RunWith(RobolectricTestRunner.class)
public class MeasureRulesTest {

    /**
     * Builds a 400-pixel horizontal line and gives it the application context and its paints
     * before any test reads its text.
     */
    private static MeasureLine line() {
        MeasureLine line = new MeasureLine(0, 0, 400, 0);
        line.setContext(RuntimeEnvironment.getApplication());
        line.initPaints();
        return line;
    }

    @Test
    public void valueEntryAndUnits() {
        MeasureLine line = line();
        assertEquals("?", line.getDisplayText());
        line.inputDigit("1");
        // "addFraction" acts as the decimal point key here, so 1, point and 5 in unit 1 read as
        // "1.5 cm".
        line.inputDigit("addFraction");
        line.inputDigit("5");
        line.setUnit(1);
        assertEquals("1.5 cm", line.getDisplayText());
        // Two backspaces remove the 5 and the point and leave 1. A third backspace leaves no
        // digits, and the text falls back to "?".
        line.backspace();
        line.backspace();
        line.setUnit(7);
        assertEquals("1 yd", line.getDisplayText());
        line.backspace();
        assertEquals("?", line.getDisplayText());
        assertEquals(Math.PI, line.convertAngle(17, 180), 1e-5);
    }

    @Test
    public void splittingKeepsTwoDecimalDigits() throws Exception {
        MeasureLine line = line();
        line.inputDigit("8");
        line.inputDigit("addFraction");
        line.inputDigit("2");
        List<MeasureItem> items = new ArrayList<>();
        items.add(line);
        line.setUnit(1);
        line.mergeInto(items, 0); // two pieces of 8.2 are 4.10 each
        assertEquals("4.10 cm", line.getDisplayText());
        // The line keeps one half of the value, and the other half is appended to the list as a
        // second item with the same text.
        assertEquals(2, items.size());
        assertEquals("4.10 cm", items.get(1).getDisplayText());
    }

    @Test
    public void undoReversesEachRecordedChange() {
        History history = History.getInstance();
        history.clear();
        List<MeasureItem> items = new ArrayList<>();
        MeasureLine added = line();
        items.add(added);
        // Undo runs from the last record back. The REPLACE record turns edited back to "?", then
        // the REMOVE record takes added out of the list.
        history.record(null, added, History.REMOVE);
        MeasureLine edited = line();
        edited.inputDigit("3");
        MeasureLine before = line();
        history.record(before, edited, History.REPLACE);
        history.undo(items);
        assertEquals("?", edited.getDisplayText());
        history.undo(items);
        assertTrue(items.isEmpty());
        // Undoing an ADD record puts added back at index 0, and after that nothing is left to
        // undo.
        history.record(null, added, History.ADD);
        history.undo(items);
        assertSame(added, items.get(0));
        assertFalse(history.canUndo());
    }
}
