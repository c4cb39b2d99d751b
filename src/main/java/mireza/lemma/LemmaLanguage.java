/*
 * Code depends on the declaration order, so inserting or moving a constant changes which code
 * every later constant matches.
 */
package mireza.lemma;

/**
 * Languages the lemma library knows, in the order of their native codes 0-19 (MireZaLemma.open).
 */
public enum LemmaLanguage {
    KOREAN,
    JAPANESE,
    CHINESE,
    DANISH,
    DUTCH,
    ENGLISH,
    FINNISH,
    FRENCH,
    GERMAN,
    GREEK,
    INDONESIAN,
    ITALIAN,
    NORWEGIAN,
    POLISH,
    PORTUGUESE,
    RUSSIAN,
    SPANISH,
    SWEDISH,
    TURKISH,
    UKRAINIAN
}
