package gana.nyamas.od00259.vocbuilder;

/**
 * Label on the right of the flashcard: what a swipe to the right does next ("param1"), shown as
 * LeftVocFragment shows its own.
 */
public class RightVocFragment extends LeftVocFragment {
}
