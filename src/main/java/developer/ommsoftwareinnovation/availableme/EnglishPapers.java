package developer.ommsoftwareinnovation.availableme;

/**
 * English newspaper page; see MarathiPapers.
 */
public class EnglishPapers extends MarathiPapers {
}
