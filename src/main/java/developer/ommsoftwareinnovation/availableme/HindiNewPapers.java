package developer.ommsoftwareinnovation.availableme;

/**
 * Hindi newspaper page; see MarathiPapers.
 */
public class HindiNewPapers extends MarathiPapers {
}
