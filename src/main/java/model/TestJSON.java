/*
 * Wraps the "test" object of a parsed JSON test and reads sections keyed "sec" plus a number, each
 * with an instruction, a type, an optional inputTextSize and a "questions" array. Each lookup
 * catches its exceptions and returns null or false, so a missing key, index or test object reads
 * as absent. putChoice stores a user's answer in its question object and then scores it, adding to
 * a mistake counter that getFinaltestResult reports.
 */
package model;

import android.util.Log;

import org.json.JSONObject;

/**
 * This will hold a test
 */

public class TestJSON {

    /**
     * Stays null if the wrapped object has no "test" key; every lookup then throws inside its try,
     * and all of them report absent.
     */
    JSONObject testjson = null;
    /**
     * Running mistake total; only calculateMistake changes it, and only by adding, so scoring the
     * same question twice counts it twice.
     */
    int mistake = 0;

    public TestJSON( JSONObject jtest){
        try {
            testjson = jtest.getJSONObject("test");
        }catch(Exception e){}
    }

    public boolean existSection(int secNo){
        boolean existance = false;
        try{
            // For secNo 3 the key is "sec3"; the lookup throws when that key is missing or is not
            // an object, leaving existance false.
            JSONObject obj_sec = testjson.getJSONObject("sec"+String.valueOf(secNo));
            existance = true;
        }catch(Exception e){}
        return existance;
    }

    public boolean existInputTextSize( int secNo ){
        boolean existance = false;
        try{
            JSONObject obj_sec = testjson.getJSONObject("sec"+String.valueOf(secNo));
            // Reaching the next line needs both the section and an "inputTextSize" value readable
            // as a string.
            String inputTextSize = obj_sec.getString("inputTextSize");

            existance = true;
        }catch(Exception e){}
        return existance;
    }

    JSONObject getSection( int secNo ){
        JSONObject obj_sec = null;
        try{
            obj_sec = testjson.getJSONObject("sec"+String.valueOf(secNo));
        }catch(Exception e){}
        return obj_sec;
    }

    public String getInstruction( int secNo ){
        if(getSection(secNo)!=null){
            try{
                return getSection(secNo).getString("inst");
            }catch(Exception e){}
        }
        return null;
    }
    public String getType( int secNo ){
        if(getSection(secNo)!=null){
            try{
                return getSection(secNo).getString("type");
            }catch(Exception e){}
        }
        return null;
    }
    public boolean existQindex( int secNo, int Qid ){
        boolean existance = false;
        try{
            JSONObject current_question = getSection(secNo).getJSONArray( "questions" ).getJSONObject( Qid );
            existance = true;
        }catch(Exception e){}
        return existance;
    }

    public String getInput( int secNo,int Qid ){
        String input = null;
        try{
            JSONObject current_section = getSection(secNo);
            JSONObject current_question = current_section.getJSONArray( "questions" ).getJSONObject( Qid );
            input = current_question.getString("input");
        }catch(Exception e){}
        return input;
    }

    public void putChoice( int secNo,int Qid, String choice,String type ){
        try{
            JSONObject current_section = getSection(secNo);
            JSONObject current_question = current_section.getJSONArray( "questions" ).getJSONObject( Qid );
            current_question.put( "choice", choice );
        }catch(Exception e){}

        // Runs even when storing the choice failed, so the answer is scored either way.
        calculateMistake(secNo, Qid, choice, type);    
    }

    public String getResult( int secNo,int Qid ){
        String result = null;
        try{
            JSONObject current_section = getSection(secNo);
            JSONObject current_question = current_section.getJSONArray( "questions" ).getJSONObject( Qid );
            result = current_question.getString("results");
        }catch(Exception e){} 
        return result;
    }

    public String getChoice( int secNo,int Qid ){
        String choice = null;
        try{
            JSONObject current_section = getSection(secNo);
            JSONObject current_question = current_section.getJSONArray( "questions" ).getJSONObject( Qid );
            choice = current_question.getString("choice");
        }catch(Exception e){} 
        return choice;
    }

    void calculateMistake( int secNo,int QIdx, String choice,String type ){
        String result = getResult( secNo,QIdx );
        String[] users = choice.split( "#" );

        // A type other than "1", "2" or "22" leaves the count unchanged.
        switch( type ){
            case  "1" :{
                // "$" in a result part marks an option that should be chosen. For result "a$,b,c$"
                // and choice "true#true#false", part 1 is true without "$" and part 2 is false
                // with "$", giving 2 mistakes. Parts other than "true" or "false" add nothing.
                String[] results = result.split( "," );
                // When the two part counts differ, nothing is added for this question.
                if( results.length == users.length ){
                    for( int i=0;i< results.length;i++ ){
                        if( users[i].equals( "true" ) && !results[i].contains( "$" ) ){
                            mistake++;
                            System.out.println("here is mistake");
                        }else if( users[i].equals( "false" ) && results[i].contains( "$" ) ){
                            mistake++;
                            System.out.println("here is mistake");
                        }
                    }
                }
                break;
            }
          
            case  "2" :{
                System.out.println("correctResult2="+result);
                System.out.println("userChoice="+choice);
                // Type "2": each part must be a substring of the result. An empty choice splits to
                // [""], which always matches, and "#", "##" and so on split to no parts. Each
                // therefore gets exactly 1 mistake from the check below.
                for( int i=0;i< users.length;i++ ){
                    if( !result.contains( users[i] ) ){
                        mistake++;
                    }
                }
                if(choice.replace("#", "").equals("")){
                  mistake++;  
                }
                break;
            }
            case  "22" :{
                // The whole choice is checked as one substring of the result. An empty choice
                // passes this test and gets 1 only from the check below; "#" also gets 1 below,
                // plus 1 here when the result holds no "#".
                if(!result.contains( choice )){
                    System.out.println("here is mistake");
                    mistake++;
                }
                if(choice.equals("") || choice.equals("#")){
                  System.out.println("here is mistake");
                  mistake++;  
                }
                Log.d("userchoice=",choice);                
                Log.d("calculating",Integer.toString(mistake));
                break;
            }
            
        }
    }
    public int getFinaltestResult(){
        // Total over all putChoice calls on this instance.
        return mistake;
    }
}
