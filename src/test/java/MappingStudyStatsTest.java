/*
 * Checks the study-statistics output end to end by running the program and comparing the text it
 * prints to standard output. The captureOut helper stands between each test and the code under
 * test: it redirects System.out, runs the call, and returns what was printed. Some tests run main
 * on a dataset file, and others build a small Study by hand. Assertions compare exact substrings,
 * so they depend on tab indentation and on the order of rows.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.junit.jupiter.api.Test;

public class MappingStudyStatsTest {

    /**
     * Replaces System.out with a buffer and restores the old stream in finally, even if run
     * throws. Platform line separators are turned into "\n" so that the expected strings work on
     * any OS.
     */
    private static String captureOut(Runnable run) {
        PrintStream old = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buffer, true));
        try {
            run.run();
        } finally {
            System.setOut(old);
        }
        return buffer.toString().replace(System.lineSeparator(), "\n");
    }

    @Test
    public void mainPrintsCountsFrequencyAndCrossTabsTablesOfTheShippedDataset() {
        String out = captureOut(() -> MappingStudyStats.main(new String[] {"dataset_complete_tool_input.csv"}));

        assertTrue(out.startsWith("Initializing a secondary study of 5 studies, and 14 variables!!!\n"), out);
        assertTrue(out.contains("\tFrequency Table for: names_qa_HL\n"
                + "\t\tmaintainability: 3\n\t\treliability: 2\n\t\tperformance: 1\n"), out);
        assertTrue(out.contains("\tCrossTabs Table for: (programming_paradigm x name_qmetric)\n\t\too x cbo: 3\n"), out);
        // Splitting with limit -1 keeps trailing empty pieces, so the number of pieces minus one
        // is exactly the number of cross-tab headers printed.
        assertEquals(14, out.split("CrossTabs Table for:", -1).length - 1);
    }

    @Test
    public void addPrimaryStudySplitsCellsLowerCasesAndPadsShortLines() {
        Study s = new Study("title,tags,phase");
        s.addPrimaryStudy("First,A#b,Design");
        // This line has no phase cell, so the expected value is a padded "" that the frequency
        // table prints as n/d.
        s.addPrimaryStudy("Second,B");

        assertEquals(2, s.numberOfStudies());
        assertEquals(List.of(List.of("a", "b"), List.of("b")), s.data.get("tags"));
        assertEquals(List.of(List.of("design"), List.of("")), s.data.get("phase"));
        String out = captureOut(s::printAllFrequencyTables);
        assertTrue(out.contains("\tFrequency Table for: tags\n\t\tb: 2\n\t\ta: 1\n"), out);
        assertTrue(out.contains("\tFrequency Table for: phase\n\t\tdesign: 1\n\t\tn/d: 1\n"), out);
    }

    @Test
    public void sortFrequencyTablePutsHighestCountFirstAndKeepsFirstSeenOrderOnTies() {
        LinkedHashMap<String, Integer> table = new LinkedHashMap<String, Integer>();
        table.put("x", 1);
        table.put("y", 3);
        // x and z tie at 1, and x was inserted first, so the sorted result must keep x before z.
        table.put("z", 1);
        table.put("w", 2);

        LinkedHashMap<String, Integer> sorted = new Study("title").sortFrequencyTable(table);

        assertEquals(List.of("y", "w", "x", "z"), new ArrayList<String>(sorted.keySet()));
        assertEquals(List.of(3, 2, 1, 1), new ArrayList<Integer>(sorted.values()));
    }

    @Test
    public void printCrossTabsTablesCountsEveryPairAndShowsEmptyCellsAsNotDefined() {
        Study s = new Study("title,a,b");
        s.addPrimaryStudy("One,p#q,r#t");
        // Row One gives 2×2 = 4 pairs, and row Two's empty b cell gives the single pair p x n/d.
        s.addPrimaryStudy("Two,p,");

        String out = captureOut(() -> s.printCrossTabsTables("a", "b"));

        assertEquals("\tCrossTabs Table for: (a x b)\n"
                + "\t\tp x r: 1\n\t\tp x t: 1\n\t\tq x r: 1\n\t\tq x t: 1\n\t\tp x n/d: 1\n"
                + "--------------------------------------------------------\n\n\n", out);
    }

    @Test
    public void mainPrintsTheErrorForAMissingFileAndReturns() {
        String out = captureOut(() -> MappingStudyStats.main(new String[] {"no_such_dataset.csv"}));

        // main is expected to print the exception text rather than let it propagate.
        assertTrue(out.startsWith("java.io.FileNotFoundException: no_such_dataset.csv"), out);
    }
}
