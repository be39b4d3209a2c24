/*
 * Plain holder for one word entry: an id, the word, a description and a mon description, each
 * written and read through its own setter and getter with no checks.
 */
package model;

public class Words
{
    String word;
    String description;
    String mon_description;
    int id;

    public void SetId(int id){
        this.id=id;
    }
    public int GetId(){
        return id;
    }
    public void SetWord(String word){
        this.word = word;
    }
    public String GetWord(){
        return word;
    }
    public String GetDescription(){
        return description;
    }
    public void SetDescription(String description){
        this.description = description;
    }
    public String GetMonDescription(){
        return mon_description;
    }
    public void SetMonDescription(String monDescription){
        this.mon_description = monDescription;
    }
}
