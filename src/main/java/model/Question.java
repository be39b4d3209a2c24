package model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializable question base. Subclasses supply setInput, setResult and verify.
 */
public abstract class Question implements Serializable
{

    /**
     * Keep this fixed while the serialized form stays compatible.
     */
    private static final long serialVersionUID = 1L;
    // type of the question
    private QuestionType type = null;
    // the instruction text
    protected String instruction = null;
    // the input controls for this question
    protected ArrayList<String> input = null;
    // the correct, accepted results for this question
    protected ArrayList<String> correctResult = null;

    public Question(QuestionType type) {
        this.type = type;
        // Runs during construction, before subclass field initializers.
        arrangeParts();
    }
    // Get/Set methods

    /**
     * @return the type
     */
    public QuestionType getType() {
        return type;
    }

    /**
     * @param type the type to set
     */
    public void setType(QuestionType type) {
        this.type = type;
    }

    /**
     * @return the instruction
     */
    public String getInstruction() {
        return instruction;
    }

    /**
     * @param instruction the instruction to set
     */
    public void setInstruction(String instruction) {
        this.instruction = instruction;
    }

    /**
     * @param input the inputControl to set
     */
    public abstract void setInput(String input);

    /**
     * @param input the input to add
     */
    public void addInput(String input) {
        // input starts null, so this throws until a subclass assigns a list.
        this.input.add(input);
    }

    /**
     * @return the correctResult
     */
    public ArrayList<String> getCorrectResult() {
        // Returns the live list, so callers' changes show here.
        return correctResult;
    }

    /**
     * @param result the result to set
     */
    public abstract void setResult(String result);

    /**
     * @param correctResult the correctResult to set
     */
    public void setCorrectResult(ArrayList<String> correctResult) {
        this.correctResult = correctResult;
    }

    /**
     * @param correctResult the correctResult to add
     */
    public void addCorrectResult(String correctResult) {
        // correctResult starts null, so this throws until a list is set.
        this.correctResult.add(correctResult);
    }

    /**
     * @return true if the given result set is correct; false otherwise
     */
    protected abstract boolean verify();

    private void arrangeParts() {
    }
}
