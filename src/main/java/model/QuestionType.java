package model;

/*
 * this enum denotes the type of question
 */
public enum QuestionType
{
    /**
     * the multiple choice type
     */
    MULTIPLE_CHOICE,
    /**
     * the sentence completion type
     */
    SENTENCE_COMPLETION,
    /**
     * the sentence error correction type
     */ 
    SENTENCE_CORRECTION,
    /**
     * multi multi dropdown type
     */
    MULTI2MULTI
}
