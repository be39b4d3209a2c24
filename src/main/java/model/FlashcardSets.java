/*
 * Holds one flashcard set: an id, a slash-separated sequence of word ids, an acquired score, a
 * last-worked date and two word lists. The no-argument constructor draws a random sequence sized
 * by MainActivity.MAXWORDSINAFLASHCARD, which PopulateUnknownWords turns into Words through
 * DatabaseHelper.getToeflWordRow. The set-number constructor pairs with PopulateUnknownWordsMine,
 * which reads a consecutive block of words from a MiniDatabaseHandler. Both populate methods fill
 * unknownWords and shuffle it.
 */
package model;

import gana.nyamas.od00259.vocbuilder.MainActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Random;

public class FlashcardSets {
	
	int id;
    /**
     * Word ids each followed by a slash, such as "5/9/2/"; String.split drops the trailing empty
     * piece when this is read back.
     */
    String sequence;
    double acquired;
    String lastWorked;
    public List<Words> unknownWords;
    public List<Words> knownWords;
    public int selSetNum;
    /**
     * Stamps today's date as yyyy-MM-dd and draws a new sequence, so MainActivity.DBTYPE and the
     * word limits must be set before this runs.
     */
    public FlashcardSets(){
	    setLastWorked(new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
	    unknownWords = new ArrayList<Words>();
	    knownWords = new ArrayList<Words>();
	    CreateRandomNumSeq();
    }
    /**
     * Leaves sequence and lastWorked unset; selSetNum is the 1-based block number that
     * PopulateUnknownWordsMine reads.
     */
    public FlashcardSets(int selSetNum){
	this.selSetNum = selSetNum;	    
	    unknownWords = new ArrayList<Words>();
	    knownWords = new ArrayList<Words>();
    }
    
 
    public void setId(int id) {
        this.id = id;
    }
     
    public void setSequence(String sequence) {
        this.sequence = sequence;
    }
 
    public void setAcquired(double acquired) {
        this.acquired = acquired;
    }
 
    public void setLastWorked(String lastWorked) {
        this.lastWorked = lastWorked;
    }
 
    public int getId() {
        return this.id;
    }
     
    public String getSequence() {
        return this.sequence;
    }
     
    public double getAcquired() {
        return this.acquired;
    }
     
    public String getLastWorked() {
        return this.lastWorked;
    }
    
    
    private void CreateRandomNumSeq(){
    	int totalNum;
		int[] finalRandom = new int[MainActivity.MAXWORDSINAFLASHCARD ];
    	Random rand = new Random();
    	
    	// The upper bound of the draw follows the word list chosen by DBTYPE, in the same branch
    	// order as DatabaseHelper.
    	if (MainActivity.DBTYPE == 2){
    		totalNum  = MainActivity.MAXWORDS_BASIC;
    	}else if(MainActivity.DBTYPE < 2) { //TOEFL db
    		totalNum  = MainActivity.MAXWORDS;
		}else if(MainActivity.DBTYPE == 3) { //SAT db
    		totalNum  = MainActivity.MAXWORDS_SAT;
    	}else{//GRE db
    		totalNum  = MainActivity.MAXWORDS_GRE;
		}
    	
    	int duplicate=0;
    	String randomNumbers="";
    	
    	  
    	for(int i=0;i<MainActivity.MAXWORDSINAFLASHCARD;i++){
    		finalRandom[i] = rand.nextInt(totalNum );// value between 0 and <totalNum
    		
    		// On a repeat, i is stepped back so the loop's increment redraws the same slot and
    		// nothing is appended; with three slots, draws 5, 9, 5, 2 give "5/9/2/".
    		if(i>0) {
	    		for(int j=0;j<=i-1;j++){	     
	    			if(finalRandom[j] == finalRandom[i]){
		    			//comparing each number with previously generated numbers
		    			i--;//on a duplicate, the same position is generated again
		    			duplicate = 1;
		    		}    			
	    		}
    		}
    		if(duplicate == 0){
    			randomNumbers += Integer.toString(finalRandom[i])+"/";
    		}else{
    			duplicate = 0;
    		}
    		
    	}
    	this.sequence = randomNumbers;
    }
    
    public void PopulateUnknownWords(DatabaseHelper myDbHelper) {
		
	    String[] wordIds = this.sequence.split("/");
	    Words word;
	    
	    for(int i=0; i<wordIds.length;i++){
	    	word = new Words();
	    	
	    	// Each id is matched against the id column of the table DBTYPE selects, with one query
	    	// per field.
	    	word.SetWord((myDbHelper.getToeflWordRow(Integer.parseInt(wordIds[i])).GetWord()));
	    	word.SetDescription(myDbHelper.getToeflWordRow(Integer.parseInt(wordIds[i])).GetDescription());
	    	word.SetMonDescription(myDbHelper.getToeflWordRow(Integer.parseInt(wordIds[i])).GetMonDescription());
	    	
	    	this.unknownWords.add(word);
	    }
	 // To randomize ordered words
	    long seedVal = System.nanoTime();  //n.b. higher precision clock 
	    Collections.shuffle(unknownWords, new Random(seedVal));
    }

    public void PopulateUnknownWordsMine(MiniDatabaseHandler db) {
			
	 int j;
	 // Reads ids (selSetNum-1)*MAX+1 through selSetNum*MAX, capped at the word count; MAX 10, set
	 // 3 and 25 words give ids 21 to 25.
	 if(db.getNumberofWords() < (this.selSetNum)*MainActivity.MAXWORDSINAFLASHCARD){
		 		j = db.getNumberofWords();
	 }else{
		 j=this.selSetNum*MainActivity.MAXWORDSINAFLASHCARD;
	 }
	 for(int i=(this.selSetNum-1)*MainActivity.MAXWORDSINAFLASHCARD; i<j;i++ ){
		 Words word = new Words();
		 word.SetWord(db.getEng(i+1));
		 word.SetMonDescription(db.getMon(i+1));
		
		 unknownWords.add(word);
		 
	 }	
	 
	    long seedVal = System.nanoTime();  //n.b. higher precision clock 
	    Collections.shuffle(unknownWords, new Random(seedVal));
    }

}
