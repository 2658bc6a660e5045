/*
 * Loads a comma-separated mapping-study file and prints descriptive statistics for it. The first
 * line is passed to Study as the header, and each later line is added as one primary study. It
 * then prints the study and column counts, one frequency table per column and a fixed list of
 * cross-tabulations to standard output. Any exception raised while reading or tabulating is caught
 * and printed, which ends the run.
 */
import java.io.BufferedReader;
import java.io.FileReader;

public class MappingStudyStats {
    
    public static void main(String[] args) {
    
        try{
            // The first command-line argument, when given, replaces the built-in input path.
            String dataFileName = args.length > 0 ? args[0] : "C:\\Documents\\Eclipse Workspace\\MappingStudyStats\\dist\\dataset_complete_tool_input.csv";
            BufferedReader br = new BufferedReader(new FileReader(dataFileName));
            String line = br.readLine();
            
            // An empty file makes line null, so the constructor throws inside the try.
            Study s = new Study(line);
            
            line = br.readLine();
            
            while (line != null) {
                s.addPrimaryStudy(line);
                
                line = br.readLine();
                
            }
            br.close();

            // numberOfStudies reads the length of the title column, so the header needs a column
            // named exactly title and the file at least one data row, or this call throws.
            System.out.println("Initializing a secondary study of " + s.numberOfStudies() + " studies, and " + s.numberOfVariables() + " variables!!!");
            System.out.println("========================================================\n\n");
            
            System.out.println("Printing Frequency Tables for all Variables: ");
            System.out.println("--------------------------------------------------------");
            // Frequency tables run before the cross-tabs because the cross-tabs rewrite blank
            // values in the stored data to n/d.
            s.printAllFrequencyTables();
            
            System.out.println("========================================================\n\n");
            System.out.println("Printing CrossTabs Tables:");
            System.out.println("--------------------------------------------------------");
            // Names must match header columns exactly, case included.
            s.printCrossTabsTables("name_qm", "names_qa_HL");
            s.printCrossTabsTables("name_qm", "application_domain");
            s.printCrossTabsTables("names_qa_HL", "names_qa");
            s.printCrossTabsTables("names_qa_HL", "development_phase");
            s.printCrossTabsTables("names_qa_HL", "application_domain");
            s.printCrossTabsTables("names_qa_HL", "quantification_qa");
            s.printCrossTabsTables("names_qa_HL", "qa_ass_qmetric");
            s.printCrossTabsTables("names_qa_HL", "name_qmetric");
            s.printCrossTabsTables("granularity", "name_qmetric");
            s.printCrossTabsTables("development_phase", "name_qmetric");
            s.printCrossTabsTables("programming_paradigm", "name_qmetric");
            s.printCrossTabsTables("programming_language", "name_qmetric");
            s.printCrossTabsTables("tool_availability_qm", "name_qmetric");
            s.printCrossTabsTables("evidence_level_qmetric", "name_qmetric");
            
            System.out.println("========================================================\n\n");
	}
        catch(Exception e){
            System.out.println(e);
        }
    
    }
    
}
