package model;

import java.io.Serializable;

/**
 * One question of a Section: the question text, the options, the accepted answer and, once
 * answered, the user's choice.
 */
public class Question1 implements Serializable {
    private static final long serialVersionUID = 1L;

    private String input;
    private String results;
    private String correctResult;
    private String choice;

    public String getInput() {
        return input;
    }

    public void setInput(String input) {
        this.input = input;
    }

    public String getResults() {
        return results;
    }

    public void setResults(String results) {
        this.results = results;
    }

    public String getCorrectResult() {
        return correctResult;
    }

    public void setCorrectResult(String correctResult) {
        this.correctResult = correctResult;
    }

    public String getChoice() {
        return choice;
    }

    public void setChoice(String choice) {
        this.choice = choice;
    }
}
