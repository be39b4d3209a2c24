/*
 * Serializable holder for one test section, so a whole Test can be carried as an Intent extra and
 * read back, as GrammarTest does with "TEST".
 */
package model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One section of a Test: its instruction, its question type ("1", "11", "22", "2222") and its
 * questions.
 */
public class Section implements Serializable {
    private static final long serialVersionUID = 1L;

    private String inst;
    private String type;
    /**
     * Starts empty, so a section that is never given questions reports zero of them rather than
     * null.
     */
    private ArrayList<Question1> questions = new ArrayList<>();

    public String getInst() {
        return inst;
    }

    public void setInst(String inst) {
        this.inst = inst;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public ArrayList<Question1> getQuestions() {
        return questions;
    }

    public void setQuestions(ArrayList<Question1> questions) {
        this.questions = questions;
    }
}
