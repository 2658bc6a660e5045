/*
 * Holds study data column by column and prints value counts over it. The constructor fixes the
 * column names from the header, and addPrimaryStudy appends one row, so every column's list grows
 * by one entry in row order. The print methods build value-to-count maps, which sortFrequencyTable
 * orders by falling count before printFrequencyTable writes them. A cell may hold several values
 * separated by #, and each value is counted on its own.
 */
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class Study {
    
    /**
     * Column name to one entry per added row, each the lower-cased values of that cell; the shared
     * row index is what lets cross-tabs pair cells of the same study.
     */
    LinkedHashMap<String, ArrayList<ArrayList<String>>> data = new LinkedHashMap<String, ArrayList<ArrayList<String>>>();
    
    /**
     * Header names, unchanged, in column order.
     */
    ArrayList<String> variables = new ArrayList<String>();
    
    public Study(String line){
    
        String[] temp = line.split(",");
        
        for(int i = 0; i < temp.length; i++){
            variables.add(temp[i]);
        }
    
    }
    
    public void addPrimaryStudy(String line){
        
        // split drops trailing empty fields, so the row A,2010, gives two tokens for three
        // columns, and the i < temp.length check fills the missing cell with an empty string.
        String[] temp = line.split(",");
        String variable = "";
        ArrayList<String> cur_data = new ArrayList<String>();
        
        for (int i = 0; i < variables.size(); i++) {
            
            variable = variables.get(i);
            
            ArrayList<ArrayList<String>> cur_study_data = new ArrayList<ArrayList<String>>();
            
            cur_data = new ArrayList<String>();
                    
            // Takes the column's existing list if a row was already added; on the first row the
            // fresh empty list is stored instead, which also fixes the map's column order.
            for (Map.Entry<String, ArrayList<ArrayList<String>>> entry : data.entrySet()) {
                String key = entry.getKey();
                ArrayList<ArrayList<String>> value = entry.getValue();

                if(key.equals(variable)){
                    cur_study_data = value;
                }

            }
            
            if(i < temp.length){
                // A cell such as Java#C++ becomes the two values java and c++.
                if(temp[i].contains("#")){
                    String[] temp_array = temp[i].split("#");
                    for (int j = 0; j < temp_array.length; j++) {
                        cur_data.add(temp_array[j].toLowerCase());
                    }
                }
                else{
                    cur_data.add(temp[i].toLowerCase());
                }
            }
            else{
                    cur_data.add("");
            }
            
            cur_study_data.add(cur_data);
            
            data.put(variable, cur_study_data); 
            
        }
        
    }
    
    public int numberOfVariables(){
        return variables.size();
    }
    
    public int numberOfStudies(){
        // With no title column, or no rows added yet, get returns null and this throws.
        return data.get("title").size();
    }
    
    public void printFrequencyTable(LinkedHashMap<String, Integer> freq_table){
        for (Map.Entry<String, Integer> e : freq_table.entrySet()) {
            String key_as_value = e.getKey();
            Integer count = e.getValue();
            
            // Blank values, from empty or missing cells, print as n/d.
            if(key_as_value.equals("")) key_as_value = "n/d";

            System.out.println("\t\t" + key_as_value + ": " + count);
        }
        System.out.println("--------------------------------------------------------\n\n");
    }
    
    /**
     * Orders entries by falling count, and ties keep insertion order because each pass takes the
     * first remaining entry with the wanted count: {a=1, b=3, c=1} gives counts [3,1,1] and the
     * result b=3, a=1, c=1. The input map is left empty.
     */
    public LinkedHashMap<String, Integer> sortFrequencyTable(LinkedHashMap<String, Integer> freq_table){
    
        ArrayList<Integer> list = new ArrayList<Integer>();
        LinkedHashMap<String, Integer> freq_table_sorted = new LinkedHashMap<String,Integer>();
        
        for(Map.Entry<String, Integer> m : freq_table.entrySet()){
            list.add(m.getValue());
        }
        
        Collections.sort(list, Collections.reverseOrder());
            
        for (int i = 0; i < list.size(); i++) {

            for (Map.Entry<String, Integer> e : freq_table.entrySet()) {
                String key_as_value = e.getKey();
                Integer count = e.getValue();

                if(count.equals(list.get(i))){
                    freq_table_sorted.put(key_as_value, count);
                    // The break right after remove means the entry-set iterator is never advanced
                    // after the map changes.
                    freq_table.remove(key_as_value);
                    break;
                }
                
            }
            
        }
    
        return freq_table_sorted;
    }
    
    public void printAllFrequencyTables(){
        
        for (Map.Entry<String, ArrayList<ArrayList<String>>> entry : data.entrySet()) {
            // Counts value occurrences, so a column with multi-valued cells can total more than
            // the number of studies.
            LinkedHashMap<String, Integer> freq_table = new LinkedHashMap<String, Integer>();
            String key = entry.getKey();
            ArrayList<ArrayList<String>> value = entry.getValue();
            //Print Table Header
            System.out.println("\tFrequency Table for: " + key);
            //Feed Frequency Table
            for(int i=0; i < value.size(); i++){
                ArrayList<String> cur_study_value = value.get(i);
                for(int j=0; j < cur_study_value.size(); j++){
                    boolean found = false;
                    for (Map.Entry<String, Integer> e : freq_table.entrySet()) {
                        String key_as_value = e.getKey();
                        Integer count = e.getValue();
                        
                        if(cur_study_value.get(j).equals(key_as_value)){
                            // Integer is immutable, so the new count has to be put back under its
                            // key.
                            count++;
                            freq_table.put(key_as_value, count);
                            found = true;
                            break;
                        }
                    }
                    if(found == false){
                        freq_table.put(cur_study_value.get(j), 1);
                    }
                }
            }
            
            freq_table = sortFrequencyTable(freq_table);
            
            printFrequencyTable(freq_table);
        }
        
    }
    
    public void printCrossTabsTables(String col1, String col2){
        
        LinkedHashMap<String, Integer> freq_table = new LinkedHashMap<String, Integer>();
        
        ArrayList<ArrayList<String>> col1Values = new ArrayList<ArrayList<String>>(); 
        ArrayList<ArrayList<String>> col2Values = new ArrayList<ArrayList<String>>();
        ArrayList<ArrayList<String>> value = new ArrayList<ArrayList<String>>();
        
        // A name missing from the header leaves its list empty: an unknown col1 prints an empty
        // table, while an unknown col2 with a known col1 makes get(i) throw.
        for (Map.Entry<String, ArrayList<ArrayList<String>>> entry : data.entrySet()) {
            String key = entry.getKey();
            value = entry.getValue();
            
            if(key.equals(col1)){
                col1Values = value;
            }
            if(key.equals(col2)){
                col2Values = value;
            }
        }
        
        //Print Table Header
        System.out.println("\tCrossTabs Table for: (" + col1 + " x " + col2 + ")");
        //Feed Frequency Table
        for(int i=0; i < col1Values.size(); i++){
            ArrayList<String> cur_study_var1 = col1Values.get(i);
            ArrayList<String> cur_study_var2 = col2Values.get(i);
            // Each value of the first cell is paired with each value of the second, so the cells
            // [java] and [a, b] add one to java x a and one to java x b.
            for(int j=0; j < cur_study_var1.size(); j++){
                for(int k=0; k < cur_study_var2.size(); k++){
                
                    // The replacement writes into the stored lists, so the Study's own data
                    // changes and later calls see n/d instead of an empty string.
                    if(cur_study_var1.get(j).equals("")){
                        cur_study_var1.set(j, "n/d");
                    }
                    if(cur_study_var2.get(k).equals("")){
                        cur_study_var2.set(k, "n/d");
                    }
                    
                    
                    String new_key = cur_study_var1.get(j) + " x " +  cur_study_var2.get(k);
                    
                    boolean found = false;
                    for (Map.Entry<String, Integer> e : freq_table.entrySet()) {
                        String key_as_value = e.getKey();
                        Integer count = e.getValue();
                        
                        if(new_key.equals(key_as_value)){
                            count++;
                            freq_table.put(key_as_value, count);
                            found = true;
                            break;
                        }
                    }
                    if(found == false){
                        freq_table.put(new_key, 1);
                    }
            
                }
            }
            
        }
        
        freq_table = sortFrequencyTable(freq_table);
        
        printFrequencyTable(freq_table);
    }
    
}
