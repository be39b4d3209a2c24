/*
 * Holds a multiple-choice answer: the user's input and a result string, which verify checks for
 * completeness.
 */
package model;

public class Multiplechoice extends Question {
	private static final long serialVersionUID = 1L;

	private String result = null; // result in String

	// input, the answer from user
	protected String input = null;

	public Multiplechoice() {
		super(QuestionType.MULTIPLE_CHOICE);
	}

	public String getResult() {
		return result;
	}

	@Override
	public void setResult(String result) {
		this.result = result;
	}

	public String getInput() {
		return input;
	}

	@Override
	public void setInput(String input) {
		this.input = input;
	}

	@Override
	protected boolean verify() {
		// Passes only when instruction, input and result are all set and exactly one correct
		// result exists.
		if (instruction != null && input != null && result != null
				&& correctResult.size() == 1) {
			return true;
		}
		return false;
	}
}
